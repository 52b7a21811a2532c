/*
 * A full-screen overlay that stays hidden until one of its show methods is called. It centres a
 * 150dp dark square holding a spinner, a volume image and a tip line. Each public show method
 * calls show() with its own choice of visible parts, tip text and tip background, makes the
 * overlay visible and brings it to the front of its parent. hideVoiceSpeak hides it again.
 */
package com.selmelia.weike.android.voice;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 按住录音时屏幕中间的提示层：准备中、音量、上滑取消、录音结果
 */
public class SpeakingRelativeLayout extends RelativeLayout {

    /**
     * The tip background used in every state except the cancel prompt.
     */
    private static final int COLOR_NORMAL = Color.TRANSPARENT;
    /**
     * The tip background for the cancel prompt only, so that state stands out.
     */
    private static final int COLOR_CANCEL = Color.parseColor("#99D0021B");

    private final ProgressBar progressBar;
    private final ImageView speakVoice;
    private final TextView tipText;

    public SpeakingRelativeLayout(Context context) {
        super(context);
        // Fills the parent so the panel can be centred over the whole area.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        float density = context.getResources().getDisplayMetrics().density;
        // The panel is a 150dp square; for example, 450px at density 3.
        int size = (int) (150 * density);
        int padding = (int) (12 * density);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setPadding(padding, padding, padding, padding);
        panel.setBackgroundColor(Color.parseColor("#99000000"));
        LayoutParams panelParams = new LayoutParams(size, size);
        // The panel stays in the centre of the overlay.
        panelParams.addRule(CENTER_IN_PARENT);
        addView(panel, panelParams);

        progressBar = new ProgressBar(context);
        panel.addView(progressBar);
        speakVoice = new ImageView(context);
        panel.addView(speakVoice);
        tipText = new TextView(context);
        tipText.setTextColor(Color.WHITE);
        tipText.setTextSize(13);
        tipText.setGravity(Gravity.CENTER);
        tipText.setPadding(padding / 2, padding / 2, padding / 2, padding / 2);
        panel.addView(tipText);

        // Hidden at first; the first show call makes it visible.
        setVisibility(GONE);
    }

    /**
     * The volume image is returned so the caller can change its picture with the recording level.
     */
    public ImageView getSpeakVoice() {
        return speakVoice;
    }

    /** 准备录音 */
    public void showProgress() {
        // Only the spinner is visible in this state.
        show(true, false, "准备中...", COLOR_NORMAL);
    }

    /** 录音中 */
    public void showSpeaking() {
        // The volume image is shown together with the instruction to slide up to cancel.
        show(false, true, "手指上滑，取消发送", COLOR_NORMAL);
    }

    /** 上滑到取消区域 */
    public void showCancelSpeaking() {
        // Same parts as showSpeaking; only the tip text and background differ.
        show(false, true, "松开手指，取消发送", COLOR_CANCEL);
    }

    /**
     * The result states show text only, with no spinner and no volume image.
     */
    public void showCancelText() {
        show(false, false, "已取消", COLOR_NORMAL);
    }

    public void showErrorText() {
        show(false, false, "录音时间太短", COLOR_NORMAL);
    }

    public void showSuccessText() {
        show(false, false, "录音成功", COLOR_NORMAL);
    }

    public void hideVoiceSpeak() {
        setVisibility(GONE);
    }

    /**
     * Every state sets the visibility of both the spinner and the image, so nothing is left over
     * from an earlier state.
     */
    private void show(boolean progress, boolean voice, String tip, int tipBackground) {
        setVisibility(VISIBLE);
        // Moves the overlay to the end of its parent's children so it draws over its siblings.
        bringToFront();
        progressBar.setVisibility(progress ? VISIBLE : GONE);
        speakVoice.setVisibility(voice ? VISIBLE : GONE);
        tipText.setText(tip);
        tipText.setBackgroundColor(tipBackground);
    }
}
