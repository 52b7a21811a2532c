/*
 * Holds one reference to the video player currently in use and forwards play-button, cover, stop
 * and pause requests to it. Each call is silently ignored while no player has been set.
 */
package com.selmelia.weike.android.video;

/**
 * 记录当前正在使用的视频播放器，保证同一时间只有一个视频在播放
 */
public class VideoPlayerModel {

    private VideoPlayerView playerView;

    public VideoPlayerView getPlayerView() {
        return playerView;
    }

    public void setPlayerView(VideoPlayerView playerView) {
        // Replacing the reference does not stop the previous player; callers that need that must
        // call stopVideo() before swapping.
        this.playerView = playerView;
    }

    public void setPlayBtnVisible(int visibility) {
        if (playerView != null) {
            playerView.setPlayBtnVisible(visibility);
        }
    }

    public void setBackGroundVisible(int visibility) {
        if (playerView != null) {
            playerView.setBackgroundVisible(visibility);
        }
    }

    public void stopVideo() {
        if (playerView != null) {
            playerView.stopVideo();
        }
    }

    public void pauseVideo() {
        if (playerView != null) {
            playerView.pauseVideo();
        }
    }
}
