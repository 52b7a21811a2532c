/*
 * A RelativeLayout that, once inflated, fills its faceLayout child with a seven-column emoji grid
 * tied to the content text field. Tapping a cell inserts that emoji, and the delete cell removes
 * text before the cursor. The grid is built only when both children exist with the expected types,
 * so a layout lacking either gets no grid. InputBoxModel only toggles faceLayout's visibility;
 * filling it happens here.
 */
package com.selmelia.weike.android.inputbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmelia.weike.android.R;

/**
 * 输入框区域：在表情面板（faceLayout）中放入表情，点选后插入输入框（content）
 */
public class InputFaceRelativeLayout extends RelativeLayout {

    /**
     * Matched with equals in the click handler, so no emoji entry may equal it.
     */
    private static final String DELETE = "⌫";
    /**
     * 28 entries, filling exactly four rows of seven, with the delete cell last.
     */
    private static final String[] EMOTIONS = { "😀", "😁", "😂", "😊", "😍", "😘", "😜", "😎", "😏", "😒", "😔", "😢",
            "😭", "😡", "😱", "😴", "👍", "👎", "👏", "🙏", "💪", "🌹", "❤", "🎉", "☕", "🍰", "⭐", DELETE };

    public InputFaceRelativeLayout(Context context) {
        super(context);
    }

    public InputFaceRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputFaceRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        // Child views are reachable only once inflation has finished, so the grid is attached here
        // rather than in the constructors.
        super.onFinishInflate();
        View faceLayout = findViewById(R.id.faceLayout);
        View content = findViewById(R.id.content);
        if (faceLayout instanceof ViewGroup && content instanceof EmotionEditText) {
            initFaceGrid((ViewGroup) faceLayout, (EmotionEditText) content);
        }
    }

    private void initFaceGrid(ViewGroup faceLayout, final EmotionEditText editText) {
        GridView gridView = new GridView(getContext());
        gridView.setNumColumns(7);
        gridView.setGravity(Gravity.CENTER);
        gridView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, EMOTIONS) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // simple_list_item_1 has a TextView as its root, so the cast holds; recycled cells
                // are recentred and resized every time.
                TextView textView = (TextView) super.getView(position, convertView, parent);
                textView.setGravity(Gravity.CENTER);
                // The single-argument setTextSize uses sp units, so this is 22sp.
                textView.setTextSize(22);
                return textView;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes EMOTIONS directly because the adapter is built on that same
                // array.
                if (DELETE.equals(EMOTIONS[position])) {
                    editText.deleteBeforeCursor();
                } else {
                    editText.insertEmotion(EMOTIONS[position]);
                }
            }
        });
        faceLayout.addView(gridView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
