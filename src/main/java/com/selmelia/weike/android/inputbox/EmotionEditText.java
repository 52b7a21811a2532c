/*
 * EditText that inserts emoji text at the cursor and deletes backward one code point at a time, so
 * a character stored as a surrogate pair goes away in one step.
 */
package com.selmelia.weike.android.inputbox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 可插入表情的输入框（表情为Unicode表情字符）
 */
public class EmotionEditText extends EditText {

    public EmotionEditText(Context context) {
        super(context);
    }

    public EmotionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmotionEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 在光标处插入表情
     */
    public void insertEmotion(String emotion) {
        // getSelectionStart() and getSelectionEnd() return -1 when there is no selection, so both
        // are clamped to 0 and the text then goes at the start.
        int start = Math.max(getSelectionStart(), 0);
        int end = Math.max(getSelectionEnd(), 0);
        // The selection may be reversed (start after end), so min and max order the range; any
        // selected text is replaced by the emoji.
        getEditableText().replace(Math.min(start, end), Math.max(start, end), emotion);
    }

    /**
     * 删除光标前的一个字符（表情按一个整体删除）
     */
    public void deleteBeforeCursor() {
        int cursor = getSelectionStart();
        // A cursor of -1 (none) or 0 (at the start) leaves nothing to delete.
        if (cursor <= 0) {
            return;
        }
        // Steps back one code point, not one char. For example, after "ab" plus an emoji made of
        // two chars, a cursor at 4 gives 2, and the whole emoji is deleted.
        int before = Character.offsetByCodePoints(getText(), cursor, -1);
        getEditableText().delete(before, cursor);
    }
}
