/*
 * Wires up a comment input bar whose views all come from the given layout: a text field, buttons
 * that swap between typing and hold-to-talk, an emoji-panel toggle and a send button. The
 * constructor installs every click handler and hands the hold-to-talk button to a
 * VoiceRecorderModel, whose start and finish events are relayed to the optional listeners. Text or
 * voice mode is held only in view visibility (toVoiceBtn shown means text mode). Whether the emoji
 * panel opens on the next tap is held in emoticonBtn's tag, which hideFace resets to true.
 */
package com.selmelia.weike.android.inputbox;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.selmelia.weike.android.R;
import com.selmelia.weike.android.voice.VoiceRecorderModel;

/**
 * 评论输入框：文字/语音切换、表情面板、发送按钮、按住录音
 */
public class InputBoxModel {

    public interface OnSendBtnClickListener {
        void OnSendBtnClick();
    }

    public interface OnVoiceRecorderSuccessListener {
        /**
         * @param voiceId 录音文件名
         * @param voiceTimeLength 时长（毫秒）
         * @param voicePath 录音上传后的地址（本输入框不上传，为空串）
         */
        void onVoiceRecorderSuccess(String voiceId, long voiceTimeLength, String voicePath);
    }

    public interface OnVoiceRecorderStartListener {
        void OnVoiceRecorderStart();
    }

    /**
     * Kept only to reach the input method service for showing and hiding the keyboard.
     */
    private final Activity activity;
    private final EmotionEditText content;
    private final Button toVoiceBtn;
    private final Button toTextBtn;
    private final Button emoticonBtn;
    private final Button pressSpeakBtn;
    private final View faceLayout;

    /**
     * @param rootView 录音提示层所在的根布局
     * @param inputBoxLayout 输入框区域
     */
    public InputBoxModel(Activity activity, MediaPlayer mediaPlayer, RelativeLayout rootView,
            InputFaceRelativeLayout inputBoxLayout, final OnSendBtnClickListener onSendBtnClickListener,
            final OnVoiceRecorderSuccessListener onVoiceRecorderSuccessListener,
            final OnVoiceRecorderStartListener onVoiceRecorderStartListener) {
        this.activity = activity;
        // The layout must supply every id looked up here, since the listeners below are set on
        // these views directly.
        content = (EmotionEditText) inputBoxLayout.findViewById(R.id.content);
        toVoiceBtn = (Button) inputBoxLayout.findViewById(R.id.toVoiceBtn);
        toTextBtn = (Button) inputBoxLayout.findViewById(R.id.toTextBtn);
        emoticonBtn = (Button) inputBoxLayout.findViewById(R.id.emoticonBtn);
        pressSpeakBtn = (Button) inputBoxLayout.findViewById(R.id.pressSpeakBtn);
        faceLayout = inputBoxLayout.findViewById(R.id.faceLayout);
        Button sendBtn = (Button) inputBoxLayout.findViewById(R.id.sendBtn);

        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener makes the send button do nothing; no text is passed, so the
                // listener gets no arguments.
                if (onSendBtnClickListener != null) {
                    onSendBtnClickListener.OnSendBtnClick();
                }
            }
        });

        // 切换到语音
        toVoiceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keyboard and emoji panel are both closed before the swap so neither stays open
                // over the hold-to-talk button.
                hideSoftInput();
                hideFace();
                // INVISIBLE, unlike GONE, keeps the text field's layout space while the talk
                // button is shown.
                content.setVisibility(View.INVISIBLE);
                pressSpeakBtn.setVisibility(View.VISIBLE);
                toVoiceBtn.setVisibility(View.INVISIBLE);
                toTextBtn.setVisibility(View.VISIBLE);
            }
        });

        // 切换到文字
        toTextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressSpeakBtn.setVisibility(View.INVISIBLE);
                content.setVisibility(View.VISIBLE);
                toTextBtn.setVisibility(View.INVISIBLE);
                toVoiceBtn.setVisibility(View.VISIBLE);
                // Focus goes to the text field first because the keyboard is requested for that
                // view.
                content.requestFocus();
                showSoftInput();
            }
        });

        // 表情：tag为true（或未设置）时打开表情面板，为false时收起表情面板回到键盘
        emoticonBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = emoticonBtn.getTag();
                // A missing or non-Boolean tag counts as true, so the first tap opens the panel:
                // tag null gives showFace true; after opening the tag is false, so the next tap
                // closes it.
                boolean showFace = !(tag instanceof Boolean) || (Boolean) tag;
                if (showFace) {
                    // In voice mode this first runs the switch-to-text handler, which shows the
                    // keyboard; the hideSoftInput call right after hides it again before the panel
                    // appears.
                    if (toTextBtn.getVisibility() == View.VISIBLE) {
                        toTextBtn.performClick();
                    }
                    hideSoftInput();
                    faceLayout.setVisibility(View.VISIBLE);
                    emoticonBtn.setTag(false);
                    // The keyboard icon marks that the next tap goes back to typing.
                    emoticonBtn.setBackgroundResource(R.drawable.btn_chat_keyboard);
                } else {
                    hideFace();
                    content.requestFocus();
                    showSoftInput();
                }
            }
        });

        // Per the constructor's parameter notes, the recorder gets the hold-to-talk button and the
        // root layout that hosts the recording prompt.
        VoiceRecorderModel voiceRecorderModel = new VoiceRecorderModel(activity, rootView, pressSpeakBtn);
        voiceRecorderModel.initVoiceButton(mediaPlayer, new VoiceRecorderModel.OnRecordFinishedListener() {
            @Override
            public void onSuccess(String voiceFileName, long timeLength, String voicePath) {
                if (onVoiceRecorderSuccessListener != null) {
                    onVoiceRecorderSuccessListener.onVoiceRecorderSuccess(voiceFileName, timeLength, voicePath);
                }
            }
        });
        voiceRecorderModel.setOnRecordStartListener(new VoiceRecorderModel.OnRecordStartListener() {
            @Override
            public void onStart() {
                if (onVoiceRecorderStartListener != null) {
                    onVoiceRecorderStartListener.OnVoiceRecorderStart();
                }
            }
        });
    }

    /**
     * Closes the panel and sets the tag back to true with the emoji icon, so the next emoticon tap
     * opens the panel again; both the voice switch and the panel toggle use it.
     */
    private void hideFace() {
        faceLayout.setVisibility(View.GONE);
        emoticonBtn.setTag(true);
        emoticonBtn.setBackgroundResource(R.drawable.btn_chat_msg_emotion);
    }

    private void showSoftInput() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is only a request; the system may leave the keyboard hidden.
        imm.showSoftInput(content, InputMethodManager.SHOW_IMPLICIT);
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the text field's window token; flag 0 hides the keyboard however it was shown.
        imm.hideSoftInputFromWindow(content.getWindowToken(), 0);
    }
}
