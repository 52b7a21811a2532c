/*
 * Plays one video full screen from the "videoPath" extra and shows the "videoThumbnailPath" image
 * as a cover until the player is prepared. Playback starts in onCreate, is paused in onPause and
 * is stopped in onDestroy, and the return button finishes the activity. Only those two extras are
 * read here.
 */
package com.selmelia.weike.android.activity.common;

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
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.activity.BaseActivity;
import com.selmelia.weike.android.enums.ImageEnums;
import com.selmelia.weike.android.util.BitmapUtils;

/**
 * 班级圈视频全屏播放
 * <p>
 * extras："videoPath"视频地址，"videoThumbnailPath"封面，"collectShare"收藏对象，"groupShare"所属分享，"from"来源
 */
public class FullScreenActivity extends BaseActivity {

    @InjectView(R.id.returnBtn)
    private RelativeLayout returnBtn;
    @InjectView(R.id.fullScreenVideo)
    private VideoView fullScreenVideo;
    @InjectView(R.id.fullScreenThumbnail)
    private ImageView fullScreenThumbnail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this window so the video can use the whole screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.full_screen_video);

        String videoPath = getIntent().getStringExtra("videoPath");
        String thumbnailPath = getIntent().getStringExtra("videoThumbnailPath");

        returnBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The cover is loaded only for a non-empty path; otherwise the thumbnail view keeps
        // whatever its layout gives it.
        if (!Validators.isEmpty(thumbnailPath)) {
            BitmapUtils.loadImg4Url(this, fullScreenThumbnail, thumbnailPath, ImageEnums.IMAGE_N);
        }
        fullScreenVideo.setMediaController(new MediaController(this));
        // Once the player is prepared the cover is removed, so it sits over the video area only
        // while loading.
        fullScreenVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                fullScreenThumbnail.setVisibility(View.GONE);
            }
        });
        fullScreenVideo.setVideoURI(Uri.parse(videoPath));
        fullScreenVideo.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here keeps the video from playing on while the screen is not in the foreground.
        fullScreenVideo.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stopPlayback releases the player held by the VideoView as the activity goes away.
        fullScreenVideo.stopPlayback();
    }
}
