/*
 * Plays short voice clips and flips the tapped ImageButton's icon between play and stop, one clip
 * at a time. Remote http(s) URLs are first downloaded on a worker thread into a local cache file,
 * and playback is then posted back through the handler. A single MediaPlayer, the isPlaying flag
 * and playingImageButton are shared by every call, so starting a clip on one button resets the
 * icon of the previous one. Audio focus is requested before playing and given up when a clip ends,
 * is toggled off, stopped or paused, fails, or when release() is called.
 */
package com.selmelia.weike.android.model;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.ImageButton;

import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.base.wpcf.util.SecurityUtils;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.common.Constants;
import com.selmelia.weike.android.util.FileUtils;
import com.selmelia.weike.android.util.LogUtils;
import com.selmelia.weike.android.util.ToastUtils;

import java.io.File;

public class MediaPlayerModel {
	/**
	 * Log tag for the audio-focus messages.
	 */
	private String TAG = "MediaPlayerModel";
	// 当前正在播放的按钮
	private ImageButton playingImageButton;
	// 当前播放状态
	private boolean isPlaying;

	/**
	 * The one player for every button; each stop or completion path calls reset so the next
	 * setDataSource finds it idle.
	 */
	private MediaPlayer mediaPlayer = new MediaPlayer();
	/**
	 * Set by a granted request or the focus listener, so requestAudioFocus and abandonAudioFocus
	 * act only when the state actually changes.
	 */
	private boolean mAudioFocus;
	private AudioManager mAudioManager;

	/**
	 * Bound to the constructing thread's looper; the download thread posts playback here.
	 */
	private Handler handler = new Handler();
	/**
	 * Set by release(); a download that finishes afterwards then skips playback.
	 */
	private boolean released;

	public MediaPlayerModel() {
	}

	public MediaPlayerModel(Context context) {
		mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	public void playVoiceByUrl(final Context context, final String url, final ImageButton imageButton) {
		if (Validators.isEmpty(url)) {
			return;
		}

		if (url.startsWith("http")) {
			// The name is the MD5 of the full URL, so the same URL always maps to the same cached
			// file and is downloaded only once.
			final String localUrl = Constants.VOICE_PATH_CLASS + SecurityUtils.encodeByMD5(url) + ".amr";
			if (!new File(localUrl).exists()) {
				Thread thread = new Thread(new Runnable() {

					@Override
					public void run() {
						FileUtils.loadVoiceUrl(url, localUrl);
						handler.post(new Runnable() {
							@Override
							public void run() {
								// release() may have run while the download was in progress, and
								// the player must not be touched then.
								if (!released) {
									playVoiceByLocalUrl(context, localUrl, imageButton);
								}
							}
						});
					}
				});
				thread.setName("mediaDownload");
				thread.start();
			} else {
				playVoiceByLocalUrl(context, localUrl, imageButton);
			}
		} else {
			playVoiceByLocalUrl(context, url, imageButton);
		}
	}

	public void playVoiceByLocalUrl(final Context context, final String localUrl, final ImageButton imageButton) {
		// Returns without any feedback for an empty path, a null button or a file that doesn't
		// exist.
		if (Validators.isEmpty(localUrl) || imageButton == null || !new File(localUrl).exists()) {
			return;
		}

		// 每一次播放前重新获取音频焦点
		requestAudioFocus();

		// 如果正在播放
		if (mediaPlayer.isPlaying()) {
			// Any current clip is stopped first, so tapping the playing button ends it in the
			// toggle-off branch below.
			mediaPlayer.stop();
			mediaPlayer.reset();
		}

		// 声音播放按钮被切换
		if (playingImageButton != null && imageButton != playingImageButton) {
			isPlaying = false;
			playingImageButton.setBackgroundResource(R.drawable.icon_topic_voice_play);
		}

		// Still true only when the same button was tapped again while its clip was playing.
		if (isPlaying) {
			// 暂停播放
			isPlaying = false;
			playingImageButton.setBackgroundResource(R.drawable.icon_topic_voice_play);
			abandonAudioFocus();
		} else {
			// 播放
			requestAudioFocus();

			imageButton.setBackgroundResource(R.drawable.icon_topic_voice_stop);
			isPlaying = true;
			// Recorded before prepare so the catch block and the completion listener can clear it.
			playingImageButton = imageButton;
			try {
				mediaPlayer.setDataSource(localUrl);
				// Synchronous prepare, which blocks the calling thread while the file is opened.
				mediaPlayer.prepare();
				mediaPlayer.start();
				mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mediaPlayer) {
						// 播放结束后回归初始状态
						mediaPlayer.reset();
						isPlaying = false;
						playingImageButton = null;
						// Uses the button captured for this clip, which is the one whose icon was
						// switched to stop.
						imageButton.setBackgroundResource(R.drawable.icon_topic_voice_play);
						abandonAudioFocus();
					}
				});
			} catch (Exception e) {
				LogUtils.error("error.out", e.getMessage(), e);
				// Any failure in setDataSource, prepare or start lands here; reset returns the
				// player to idle for the next attempt.
				mediaPlayer.reset();
				ToastUtils.displayTextShort(context, "播放似乎有点问题，请稍后再试！");
				isPlaying = false;
				playingImageButton = null;
				imageButton.setBackgroundResource(R.drawable.icon_topic_voice_play);
				abandonAudioFocus();
			}
		}
	}

	/**
	 * Call last: the player cannot be used after release.
	 */
	public void release() {
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
			mediaPlayer.reset();
		}
		released = true;
		mediaPlayer.release();
		abandonAudioFocus();
	}

	public MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}

	/**
	 * Stops and resets rather than pausing, so the next play starts the clip from the beginning.
	 */
	public void pause() {
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
			isPlaying = false;
			playingImageButton.setBackgroundResource(R.drawable.icon_topic_voice_play);
			mediaPlayer.reset();
		}
		abandonAudioFocus();
	}

	public void stop() {
		// Does nothing when no button is tracked, e.g. after a clip has completed.
		if (playingImageButton != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			isPlaying = false;
			playingImageButton.setBackgroundResource(R.drawable.icon_topic_voice_play);
			mediaPlayer.reset();
			abandonAudioFocus();
		}
	}

	/**
	 * Only records whether focus is held and logs the change; playback itself is not paused or
	 * resumed here.
	 */
	AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
		@Override
		public void onAudioFocusChange(int focusChange) {
			switch (focusChange) {
			case AudioManager.AUDIOFOCUS_GAIN:// AUDIOFOCUS_GAIN 获得音频焦点
				LogUtils.debug(TAG, "AudioFocusChange AUDIOFOCUS_GAIN");
				mAudioFocus = true;
				break;
			case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:// AUDIOFOCUS_GAIN_TRANSIENT 暂时获得音频焦点
				LogUtils.debug(TAG, "AudioFocusChange AUDIOFOCUS_GAIN_TRANSIENT");
				mAudioFocus = true;
				break;
			case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:// AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK 暂时获得音频焦点，其他应用可压低音量继续播放
				LogUtils.debug(TAG, "AudioFocusChange AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK");
				mAudioFocus = true;
				break;
			case AudioManager.AUDIOFOCUS_LOSS:// AUDIOFOCUS_LOSS 失去音频焦点
				LogUtils.debug(TAG, "AudioFocusChange AUDIOFOCUS_LOSS");
				mAudioFocus = false;
				break;
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:// 暂时失去对焦点，会很快回来
				LogUtils.debug(TAG, "AudioFocusChange AUDIOFOCUS_LOSS_TRANSIENT");
				mAudioFocus = false;
				break;
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:// 暂时失去对焦点，允许压低音量继续播放
				LogUtils.debug(TAG, "AudioFocusChange AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
				mAudioFocus = false;
				break;
			default:
				LogUtils.debug(TAG, "AudioFocusChange focus = " + focusChange);
			}
		}
	};

	/**
	 * 获取音频焦点
	 */
	private void requestAudioFocus() {
		LogUtils.debug(TAG, "requestAudioFocus mAudioFocus = " + mAudioFocus);
		if (!mAudioFocus) {
			// Asks for transient focus on the music stream; if it is refused the flag stays false,
			// the result is logged and playback goes ahead anyway.
			int result = mAudioManager.requestAudioFocus(afChangeListener, AudioManager.STREAM_MUSIC,
					AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
			if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
				mAudioFocus = true;
			} else {
				LogUtils.error(TAG, "AudioManager request Audio Focus result = " + result);
			}
		}
	}

	/**
	 * 放弃音频焦点
	 */
	private void abandonAudioFocus() {
		LogUtils.debug(TAG, "abandonAudioFocus mAudioFocus = " + mAudioFocus);
		if (mAudioFocus) {
			mAudioManager.abandonAudioFocus(afChangeListener);
			mAudioFocus = false;
		}
	}
}
