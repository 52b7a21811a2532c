/*
 * Puts plain text into a TextView and, when asked, turns web addresses in it into clickable links.
 * The collapsible overload delegates to the plain one and then re-lays out its container. The vote
 * overload delegates to the collapsible one and only afterwards greys the expired-vote prefix, so
 * the link pass always runs before the coloring.
 */
package com.selmelia.weike.android.util;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.widget.TextView;

import com.selmelia.weike.android.view.textview.CollapsibleTextView;

/**
 * TextView富文本：网址变为可点击的链接
 */
public abstract class TextViewHtmlUtil {

    /** “[投票已过期]”等前缀的颜色 */
    private static final int PREFIX_COLOR = Color.parseColor("#999999");
    /**
     * Prefix matched against the raw text; when present, PREFIX_COLOR covers exactly its length
     * from index 0.
     */
    private static final String VOTE_EXPIRED = "[投票已过期]";

    /**
     * @param linkable 是否把网址处理成可点击的链接
     */
    public static void setTextFinalVersion(Context context, TextView textView, String text, boolean linkable) {
        // Null text becomes an empty string, so setText and Linkify never see null.
        textView.setText(text == null ? "" : text);
        if (linkable) {
            // Linkify rewrites the view's text as spannable text with URL spans; the movement
            // method is what lets those spans respond to taps.
            Linkify.addLinks(textView, Linkify.WEB_URLS);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * 可伸缩文本：内容设到其内部的TextView上
     */
    public static void setTextFinalVersion(Context context, CollapsibleTextView collapsibleTextView, TextView textView,
            String text, boolean linkable) {
        setTextFinalVersion(context, textView, text, linkable);
        // The inner TextView's content changed, so the collapsible container is asked to measure
        // and lay out again.
        collapsibleTextView.requestLayout();
    }

    /**
     * 投票内容：开头的“[投票已过期]”显示为灰色
     */
    public static void setTextFinalVersionVote(Context context, CollapsibleTextView collapsibleTextView, TextView textView,
            String text, boolean linkable) {
        setTextFinalVersion(context, collapsibleTextView, textView, text, linkable);
        if (text != null && text.startsWith(VOTE_EXPIRED)) {
            // Wraps the already linkified text, so the color span is added on top of any URL spans
            // instead of discarding them.
            SpannableString spannable = new SpannableString(textView.getText());
            spannable.setSpan(new ForegroundColorSpan(PREFIX_COLOR), 0, VOTE_EXPIRED.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannable);
        }
    }
}
