/*
 * A list-sized video player built from four stacked layers: the video surface, a cover image, a
 * centered play button and a buffering spinner. setVideoPath() stores the video address and loads
 * the cover through Glide. playVideo() shows the spinner and starts asynchronous preparation, and
 * the prepared callback hides the cover and starts playback. Completion, errors and stopVideo()
 * all return the view to the cover-and-play-button state. The isCanceled flag lets a caller
 * abandon a preparation that is still in progress.
 */
package com.selmelia.weike.android.video;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.selmelia.weike.android.R;

/**
 * 列表中的小视频播放器：封面、播放按钮、缓冲进度、视频
 */
public class VideoPlayerView extends RelativeLayout {

    /**
     * Added first, so the cover, button and spinner draw above it; it stays invisible until
     * playback is requested.
     */
    private final VideoView videoView;
    private final ImageView backgroundView;
    private final ImageView playBtn;
    private final ProgressBar progressBar;

    private String videoPath;
    /** 已被取消（如开始播放其他视频），准备好后不再播放 */
    private boolean isCanceled;

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);

        videoView = new VideoView(context);
        LayoutParams videoParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        videoParams.addRule(CENTER_IN_PARENT);
        addView(videoView, videoParams);
        videoView.setVisibility(INVISIBLE);

        backgroundView = new ImageView(context);
        backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(backgroundView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        playBtn = new ImageView(context);
        playBtn.setImageResource(android.R.drawable.ic_media_play);
        LayoutParams btnParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        btnParams.addRule(CENTER_IN_PARENT);
        addView(playBtn, btnParams);

        progressBar = new ProgressBar(context);
        LayoutParams progressParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        progressParams.addRule(CENTER_IN_PARENT);
        addView(progressBar, progressParams);
        progressBar.setVisibility(INVISIBLE);

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Preparation is asynchronous, so the cancel check happens here; a player
                // cancelled mid-buffer goes straight back to the cover.
                if (isCanceled) {
                    stopVideo();
                    return;
                }
                progressBar.setVisibility(INVISIBLE);
                // The cover sits above the video surface, so it must be hidden before playback
                // becomes visible.
                backgroundView.setVisibility(INVISIBLE);
                videoView.start();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopVideo();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                stopVideo();
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own, and the view resets to the cover.
                return true;
            }
        });
    }

    /**
     * @param thumbnailPath 封面图地址
     * @param videoPath 视频地址
     */
    public void setVideoPath(String thumbnailPath, String videoPath) {
        // Only stores the address; nothing is prepared until playVideo().
        this.videoPath = videoPath;
        // The default image shows while the cover loads; dontAnimate avoids a crossfade, which can
        // show stale covers when list rows are recycled.
        Glide.with(getContext()).load(thumbnailPath).placeholder(R.drawable.bitmap_image_default).dontAnimate()
                .into(backgroundView);
    }

    /**
     * 开始播放：显示缓冲进度，准备好后播放
     */
    public void playVideo() {
        // Without a path set, the call does nothing and the play button stays visible.
        if (videoPath == null) {
            return;
        }
        playBtn.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        videoView.setVisibility(VISIBLE);
        // Setting the path starts asynchronous preparation, which ends in the prepared listener
        // above.
        videoView.setVideoPath(videoPath);
    }

    /**
     * 停止播放，回到封面
     */
    public void stopVideo() {
        // Releases the underlying player, so a later playVideo() prepares the video again from the
        // start.
        videoView.stopPlayback();
        videoView.setVisibility(INVISIBLE);
        progressBar.setVisibility(INVISIBLE);
        backgroundView.setVisibility(VISIBLE);
        playBtn.setVisibility(VISIBLE);
    }

    public void pauseVideo() {
        // Only pauses an active playback, so a call while buffering or stopped changes nothing.
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    public void setIsCanceled(boolean isCanceled) {
        this.isCanceled = isCanceled;
    }

    public void setPlayBtnVisible(int visibility) {
        playBtn.setVisibility(visibility);
    }

    public void setBackgroundVisible(int visibility) {
        backgroundView.setVisibility(visibility);
    }

    public VideoView getVideoView() {
        return videoView;
    }

    public ImageView getPlayBtn() {
        return playBtn;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }
}
