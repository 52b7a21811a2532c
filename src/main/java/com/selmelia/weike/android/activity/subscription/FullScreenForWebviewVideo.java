/*
 * Plays one video full screen from the URI in the "src" extra, with a system media controller
 * attached. A thumbnail image covers the player until the video is prepared, and is then removed
 * for good. The return button closes the screen, leaving the foreground pauses playback, and
 * destruction stops it.
 */
package com.selmelia.weike.android.activity.subscription;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.selmelia.andframe.bigapple.ioc.InjectView;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.activity.BaseActivity;

/**
 * 网页中的视频全屏播放（"src"为视频地址）
 */
public class FullScreenForWebviewVideo extends BaseActivity {

    @InjectView(R.id.returnBtn)
    private RelativeLayout returnBtn;
    @InjectView(R.id.fullScreenVideo)
    private VideoView fullScreenVideo;
    @InjectView(R.id.fullScreenThumbnail)
    private ImageView fullScreenThumbnail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.full_screen_video);

        returnBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The controller gives the user play, pause and seek. Nothing in this class restarts
        // playback after onPause, so resuming is left to the controller.
        fullScreenVideo.setMediaController(new MediaController(this));
        fullScreenVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                fullScreenThumbnail.setVisibility(View.GONE);
            }
        });
        fullScreenVideo.setVideoURI(Uri.parse(getIntent().getStringExtra("src")));
        // Calling start before preparation is allowed: VideoView keeps the request and begins
        // playing once the player is prepared.
        fullScreenVideo.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        fullScreenVideo.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fullScreenVideo.stopPlayback();
    }
}
