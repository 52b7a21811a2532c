/*
 * Builds the input form for one fill-in-the-blank question. The form is a vertical stack: an
 * optional 120dp square image loaded from the entity's URL, then one single-line text field for
 * each blank item. udpateView rebuilds the whole stack on every call, so it can be called again
 * with another entity.
 */
package com.ixnevel.mockexam.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.example.ui.utils.DisplayUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixnevel.corelib.utils.ImageLoaderUtils;
import com.ixnevel.mockexam.entity.blanks.BlanksEntity;

/**
 * 填空题：题目图片（有地址时）和每个空一个输入框
 */
public class FillInTheBlanksView extends LinearLayout {

    public FillInTheBlanksView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void udpateView(BlanksEntity entity) {
        // Clears the earlier children so a repeated call replaces the views instead of appending
        // to them; text typed into the old fields is lost.
        removeAllViews();
        if (!TextUtils.isEmpty(entity.iconUrl)) {
            SimpleDraweeView iconView = new SimpleDraweeView(getContext());
            int size = DisplayUtil.dip2px(getContext(), 120);
            addView(iconView, new LayoutParams(size, size));
            ImageLoaderUtils.loadImage(getContext(), iconView, entity.iconUrl, size, size);
        }
        // A null list gives only the image, or nothing at all. The items' contents are never read,
        // only how many there are.
        if (entity.blanksItems != null) {
            int margin = DisplayUtil.dip2px(getContext(), 8);
            for (int i = 0; i < entity.blanksItems.size(); i++) {
                EditText blankView = new EditText(getContext());
                blankView.setSingleLine(true);
                // The hint is the 1-based blank number, e.g. the third item gets the hint "3".
                blankView.setHint(String.valueOf(i + 1));
                LayoutParams blankLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                blankLp.topMargin = margin;
                addView(blankView, blankLp);
            }
        }
    }
}
