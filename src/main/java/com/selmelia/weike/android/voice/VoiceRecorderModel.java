/*
 * Drives hold-to-talk voice recording from a single button. Pressing down requests audio focus,
 * starts a VoiceRecorder and shows the speaking overlay. Sliding up more than UP_SLIDE_SPACE
 * pixels marks the take as cancelled, and releasing stops the recording and judges it. A kept
 * recording reaches the OnRecordFinishedListener either directly with an empty path or after an
 * upload that yields a remote path. The constructor builds the overlay and the recorder,
 * initVoiceButton must then attach the touch listener, and setInterrupt(true) turns every gesture
 * into a no-op.
 */
package com.selmelia.weike.android.voice;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.selmelia.andframe.bigapple.http.client.RequestCallBack;
import com.selmelia.andframe.bigapple.utils.ContextUtils;
import com.selmelia.weike.android.asynctask.CloudUploadTask;
import com.selmelia.weike.android.db.NoticeDB;
import com.selmelia.weike.android.entity.LoginedUser;
import com.selmelia.weike.android.entity.Params;
import com.selmelia.weike.android.entity.Results;
import com.selmelia.weike.android.interfaces.AsyncTaskFailCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskSuccessCallback;
import com.selmelia.weike.android.util.DateUtils;
import com.selmelia.weike.android.util.FileUtils;
import com.selmelia.weike.android.util.HttpUtils;
import com.selmelia.weike.android.util.ImageUtils;
import com.selmelia.weike.android.util.LogUtils;
import com.selmelia.weike.android.util.PermissionManager;
import com.selmelia.weike.android.util.ProgressDialogUtils;
import com.selmelia.weike.android.util.ToastUtils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 语音工具封装
 */
public class VoiceRecorderModel {

	private String TAG = VoiceRecorderModel.class.getSimpleName();

	private Button voiceButton;
	/**
	 * Holds two meanings in turn: startRecord stores the start time in epoch milliseconds for the
	 * length check, recordEnd overwrites it with the clamped duration in milliseconds that
	 * listeners receive, and interruptRecord sets it to 0.
	 */
	private long recordTimeLength = 0;
	private boolean isVoiceForceStop; // 录音超时停止标志
	/**
	 * Replaced by the button's trimmed text in the constructor when a button is given;
	 * interruptRecord restores the button to this text.
	 */
	private String beforeText = "按住录音"; // 按钮默认的文字
	/**
	 * When true, the touch listener skips every recording step, and a recording that has just
	 * started is torn down through interruptRecord.
	 */
	private boolean isInterrupt = false;

	private VoiceRecorder voiceRecorder;
	private SpeakingRelativeLayout speakingLayout;
	private RelativeLayout topParentLayout; // 最顶层的容器
	private MediaPlayer mediaPlayer;
	private Context context;
	private LoginedUser loginedUser;
	private OnRecordFinishedListener onRecordFinishedListener;
	private OnRecordStartListener onRecordStartListener;
	private boolean isUploadVoice;// 是否是待上传文件的语音

	/**
	 * Pixels the finger must be above the button's top edge (negative touch Y) for the gesture to
	 * count as a cancel.
	 */
	private static int UP_SLIDE_SPACE = 100;
	private static int RECORD_MAX_TIME_LENGTH = 60;
	private Handler handler = new Handler();
	private static final int POLL_INTERVAL = 300;

	/**
	 * The overlay is added to topParentLayout here, so that layout must be non-null; a null button
	 * only leaves beforeText at its default.
	 */
	public VoiceRecorderModel(Context context, LoginedUser loginedUser, RelativeLayout topParentLayout, Button voiceButton) {
		this.context = context;
		this.loginedUser = loginedUser;
		this.topParentLayout = topParentLayout;
		this.voiceButton = voiceButton;
		if (voiceButton != null) {
			this.beforeText = voiceButton.getText().toString().trim();
		}
		initSpeakingLayout();
		voiceRecorder = new VoiceRecorder();
		mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	public VoiceRecorderModel(Context context, RelativeLayout topParentLayout, Button voiceButton) {
		this(context, null, topParentLayout, voiceButton);
	}

	public void initVoiceButton(MediaPlayer mediaPlayer, OnRecordFinishedListener onRecordFinishedListener) {
		initVoiceButton(mediaPlayer, onRecordFinishedListener, false);
	}

	/**
	 * 初始化，设置按钮事件
	 *
	 * @param mediaPlayer             播放器
	 * @param onRecordFinishedListener
	 * @param isUploadVoice           是否是待上传的文件，true表示待上传文件，false表示用服务器保存的文件路径
	 */
	public void initVoiceButton(MediaPlayer mediaPlayer, OnRecordFinishedListener onRecordFinishedListener, boolean isUploadVoice) {
		// Stores the player, listener and upload mode that the touch listener reads later, then
		// attaches that listener; voiceButton must be non-null here.
		this.mediaPlayer = mediaPlayer;
		this.onRecordFinishedListener = onRecordFinishedListener;
		this.isUploadVoice = isUploadVoice;
		voiceButton.setOnTouchListener(VOICE_BUTTON_TOUCH);
	}

	public void setOnRecordStartListener(OnRecordStartListener onRecordStartListener) {
		this.onRecordStartListener = onRecordStartListener;
	}

	/** 初始化 按着 说话的 layout **/
	private void initSpeakingLayout() {
		speakingLayout = new SpeakingRelativeLayout(context);
		topParentLayout.addView(speakingLayout);
	}

	/**
	 * 录音按钮点击事件
	 */
	private View.OnTouchListener VOICE_BUTTON_TOUCH = new View.OnTouchListener() {
		// Button text saved on press and put back by recordEnd.
		private String voiceButtonText;
		// Tracks whether the overlay shows the cancel hint, so the overlay switches only when the
		// finger crosses the threshold, not on every move.
		private boolean isCancel;
		private boolean isRejected; // 按下时未通过网络或SD卡检查

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			boolean isError = false;
			if (event.getAction() != MotionEvent.ACTION_DOWN) {
				// 检查只在按下时进行，后续事件沿用按下时的结果
				isError = isRejected;
			} else if (!ContextUtils.hasNetwork(v.getContext())) {
				isError = true;
				ToastUtils.displayTextShort(v.getContext(), "请先连接Wifi或蜂窝网络");
			} else if (!ContextUtils.hasSdCard()) {
				isError = true;
				ToastUtils.displayTextShort(v.getContext(), "没有安装SD卡时不能使用图片、语音等功能，请安装SD卡");
			}
			isRejected = isError;

			if (!isError) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (!isInterrupt) {
						requestAudioFocus();
						isVoiceForceStop = false;
						voiceButtonText = voiceButton.getText().toString();
						voiceButton.setText("松开 结束");
						LogUtils.debug(TAG, "准备录音");
						speakingLayout.showProgress();
						// A playing clip is stopped and reset before the recorder starts.
						if (mediaPlayer != null && mediaPlayer.isPlaying()) {
							mediaPlayer.stop();
							mediaPlayer.reset();
						}
						startRecord();
						if (onRecordStartListener != null) {
							onRecordStartListener.onStart();
						}
					}
				} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
					if (!isInterrupt) {
						// Y is relative to the button's top, so dragging to 150 px above it gives
						// y = -150 and moveSpace = 150, which passes the 100 threshold.
						int moveSpace = (int) (0 - event.getY());
						if (moveSpace > UP_SLIDE_SPACE) {
							if (!isCancel) {
								isCancel = true;
								LogUtils.debug(TAG, "取消录音");
								// After a forced stop the overlay already shows a result, so the
								// cancel hint is not drawn over it.
								if (!isVoiceForceStop) {
									speakingLayout.showCancelSpeaking();
								}
							}
						} else {
							if (isCancel) {
								isCancel = false;
								LogUtils.debug(TAG, "正常录音");
								speakingLayout.showSpeaking();
							}
						}

						long currentTime = System.currentTimeMillis();
						LogUtils.debug(TAG, "当前录音时间:" + (currentTime - recordTimeLength));
						// The limit is checked only on MOVE events, against the start time held in
						// recordTimeLength; integer division means the stop comes once at least 61
						// 000 ms have passed (61 > 60), while the finger is still down.
						if ((currentTime - recordTimeLength) / 1000 > RECORD_MAX_TIME_LENGTH && isVoiceForceStop == false) {
							isVoiceForceStop = true;
							recordEnd(event);
							ToastUtils.displayTextShort(context, "亲，录音时长最多60秒哦");
						}
					}
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					if (!isInterrupt) {
						LogUtils.debug(TAG, "MotionEvent.ACTION_UP;isVoiceForceStop:" + isVoiceForceStop);
						// A forced stop has already run recordEnd, so the release only clears the
						// flag and does not end the recording a second time.
						if (isVoiceForceStop) {
							isVoiceForceStop = false;
						} else {
							recordEnd(event);
						}
					}
				} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					// A gesture cancelled by the system ends the same way as a release.
					if (!isInterrupt) {
						LogUtils.debug(TAG, "MotionEvent.ACTION_CANCEL;isVoiceForceStop:" + isVoiceForceStop);
						if (isVoiceForceStop) {
							isVoiceForceStop = false;
						} else {
							recordEnd(event);
						}
					}
				}
			}

			// Returning true for a rejected press consumes the event, so the button's own touch
			// handling does not run for it.
			return isError;
		}

		// Decides the outcome from where the finger is on the ending event: above the threshold
		// the file is deleted, a take under one second is deleted as too short, and otherwise it
		// is kept, with the overlay showing the matching text.
		private void recordEnd(final MotionEvent event) {
			abandonAudioFocus();
			voiceButton.setText(voiceButtonText);

			// Final so the delayed Runnable can read the decision.
			final boolean temp;
			int moveSpace = (int) (0 - event.getY());
			if (moveSpace > UP_SLIDE_SPACE) {
				stopRecord();
				deleteVoiceFile();
				temp = false;
				LogUtils.debug(TAG, "录音被取消");
				speakingLayout.showCancelText();
			} else {
				stopRecord();
				// The recorder's reported length is clamped to 60 000 ms, so 65 000 becomes 60
				// 000, while 800 falls under 1000 and is discarded.
				recordTimeLength = getVoiceFileLength();
				if (recordTimeLength > RECORD_MAX_TIME_LENGTH * 1000) {
					recordTimeLength = RECORD_MAX_TIME_LENGTH * 1000;
				}
				LogUtils.debug(TAG, "录音时间：" + recordTimeLength);
				if (recordTimeLength < 1000) {
					deleteVoiceFile();
					temp = false;
					LogUtils.debug(TAG, "显示录音时间太短");
					speakingLayout.showErrorText();
				} else {
					LogUtils.debug(TAG, "录音成功,保存中...");
					speakingLayout.showSuccessText();
					temp = true;
				}
			}

			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					LogUtils.debug(TAG, "隐藏录音区");
					speakingLayout.hideVoiceSpeak();
					if (temp) {
						String fileId = getVoiceFileName();
						// In upload mode with a logged-in user, the NoticeDB "enable" state picks
						// between the cloud upload task and the server upload; otherwise the
						// listener gets the local file id and an empty path.
						if (isUploadVoice && loginedUser != null) {
							if (new NoticeDB(context, loginedUser.getUserId()).getNoticeState("enable")) {
								LogUtils.debug(TAG, "语音文件上传又拍云");
								upyUpload(fileId);
							} else {
								LogUtils.debug(TAG, "语音文件上传服务器");
								uploadVoice(fileId);
							}
						} else {
							LogUtils.debug(TAG, "语音完成回调");
							if (onRecordFinishedListener != null) {
								onRecordFinishedListener.onSuccess(fileId, recordTimeLength, "");
							}
						}
					}
				}
			}, 50);
		}

		// 上传又拍云
		private void upyUpload(final String voiceId) {
			// The remote path joins DateUtils.getIndexName() and the voice id with an .amr
			// extension; on success the task's result object is cast to the stored path string.
			String saveFilePath = "/upload/study/" + DateUtils.getIndexName() + voiceId + ".amr";
			Params params = new Params(FileUtils.getVoiceFile(voiceId));
			CloudUploadTask task = new CloudUploadTask(voiceButton.getContext(), false, saveFilePath);
			task.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback() {
				@Override
				public void successCallback(Results result) {
					String voicePath = (String) result.getObject();
					if (onRecordFinishedListener != null) {
						onRecordFinishedListener.onSuccess(voiceId, recordTimeLength, voicePath);
					}
				}
			});
			task.setAsyncTaskFailCallback(new AsyncTaskFailCallback() {
				@Override
				public void failCallback(Results result) {
					// On failure the listener is not called; the progress dialog is dismissed and
					// a toast is shown.
					ProgressDialogUtils.instance(voiceButton.getContext()).dismiss(voiceButton.getContext());
					ToastUtils.displayTextShort(voiceButton.getContext(), "图片上传失败");
				}
			});

			task.execute(params);
		}

		// 上传服务器
		private void uploadVoice(final String voiceId) {

			String userId = loginedUser.getUserId();
			// The URL comes from the user's website config with the login ticket as a query
			// parameter, and the file goes in the multipart field fileItem alongside userId.
			String url = loginedUser.getWebsiteConfig().getEtohUrl() + "/uploadSound.htm?ticket=" + loginedUser.getTicket();
			// 参数
			HashMap<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("userId", userId);

			HashMap<String, File> fileMap = new HashMap<String, File>();
			fileMap.put("fileItem", new File(FileUtils.getVoiceFile(voiceId)));

			HttpUtils.uploadFile(url, paramsMap, userId, fileMap, new RequestCallBack<String>() {
				@Override
				public void onSuccess(String retStr) {
					LogUtils.debug("debug.out", retStr);
					try {
						// The JSON field message is taken as the stored path; if parsing fails,
						// the error is logged and the listener is not called, but the dialog is
						// still dismissed below.
						JSONObject json = new JSONObject(retStr);
						String voicePath = json.getString("message");
						if (onRecordFinishedListener != null) {
							onRecordFinishedListener.onSuccess(voiceId, recordTimeLength, voicePath);
						}
					} catch (Exception e) {
						LogUtils.error("error.out", e);
					}
					ProgressDialogUtils.instance(voiceButton.getContext()).dismiss(voiceButton.getContext());
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					ProgressDialogUtils.instance(voiceButton.getContext()).dismiss(voiceButton.getContext());
					ToastUtils.displayTextShort(voiceButton.getContext(), "音频上传失败");
				}
			});

		}
	};

	/**
	 * 更新音量
	 *
	 * @param maxAmplitude
	 */
	private void updateAmplitude(float maxAmplitude) {
		LogUtils.debug(TAG, "更新音量" + maxAmplitude);
		speakingLayout.getSpeakVoice().setImageBitmap(ImageUtils.getVoiceBitmap(context, maxAmplitude));
	}

	/**
	 * 開始錄音
	 */
	private void startRecord() {
		try {
			// Without RECORD_AUDIO permission nothing starts, and interruptRecord resets the
			// button and overlay that onTouch has already changed.
			boolean isOk = PermissionManager.checkPermission(context, "android.permission.RECORD_AUDIO");
			if (!isOk) {
				ToastUtils.displayTextShort(context, "录音错误，请确保录音权限已被授予");
				interruptRecord();
			} else {
				voiceRecorder.start();
				// Start time read by the 60-second check in the MOVE branch.
				recordTimeLength = System.currentTimeMillis();
				LogUtils.debug(TAG, "开始录音时间:" + recordTimeLength);
				// An interrupt set while the recorder was starting tears the take down at once,
				// and neither the overlay update nor polling is scheduled.
				if (isInterrupt) {
					interruptRecord();
				} else {
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							LogUtils.debug(TAG, "开始录音");
							speakingLayout.showSpeaking();
						}
					}, 50);

					// Starts the amplitude loop that pollTask keeps re-posting.
					handler.postDelayed(pollTask, POLL_INTERVAL);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.displayTextShort(context, "录音错误，请确保录音权限已被授予");
			interruptRecord();
		}
	}

	/**
	 * 錄音結束
	 */
	private void stopRecord() {
		// Removing pollTask first stops the loop from redrawing after the recorder stops; the
		// level image is then reset to the zero-amplitude image.
		handler.removeCallbacks(pollTask);
		voiceRecorder.stop();
		LogUtils.debug(TAG, "录音结束");
		speakingLayout.getSpeakVoice().setImageBitmap(ImageUtils.getVoiceBitmap(context, 0));
	}

	/**
	 * 刪除錄音文件
	 */
	private void deleteVoiceFile() {
		voiceRecorder.deleteVoiceFile();
	}

	/**
	 * 獲取錄音文件時長
	 *
	 * @return
	 */
	private long getVoiceFileLength() {
		return voiceRecorder.getVoiceFileLength();
	}

	/**
	 * 獲取錄音文件名
	 *
	 * @return
	 */
	private String getVoiceFileName() {
		return voiceRecorder.getVoiceFileName();
	}

	/**
	 * 更新音量（handler调用）
	 */
	private Runnable pollTask = new Runnable() {
		// Re-posts itself every POLL_INTERVAL ms, so it runs until stopRecord removes it from the
		// handler.
		public void run() {
			float amp = voiceRecorder.getAmplitude();
			updateAmplitude(amp);
			handler.postDelayed(pollTask, POLL_INTERVAL);
		}
	};

	public interface OnRecordFinishedListener {
		/**
		 * 录制完成操作
		 *
		 * @param voiceFileName 语音文件名
		 * @param timeLength    语音时长（ms）
		 * @param voicePath     语音路径
		 */
		void onSuccess(String voiceFileName, long timeLength, String voicePath);
	}

	public interface OnRecordStartListener {
		void onStart();
	}

	/**
	 * 音乐焦点处理
	 */

	private AudioManager mAudioManager;
	/**
	 * Whether this object believes it holds audio focus; it keeps repeated request and abandon
	 * calls from reaching AudioManager, and the listener below updates it.
	 */
	private boolean mAudioFocus;
	/**
	 * Every loss kind clears the flag and every gain kind sets it; other codes are only logged.
	 */
	AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
		public void onAudioFocusChange(int focusChange) {
			switch (focusChange) {
				case AudioManager.AUDIOFOCUS_LOSS: {
					LogUtils.debug(TAG, "AudioFocusChange AUDIOFOCUS_LOSS");
					mAudioFocus = false;
					break;
				}
				case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: {
					LogUtils.debug(TAG, "AudioFocusChange AUDIOFOCUS_LOSS_TRANSIENT");
					mAudioFocus = false;
					break;
				}
				case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: {
					LogUtils.debug(TAG, "AudioFocusChange AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
					mAudioFocus = false;
					break;
				}
				case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT: {
					LogUtils.debug(TAG, "AudioFocusChange AUDIOFOCUS_GAIN_TRANSIENT");
					mAudioFocus = true;
					break;
				}
				case AudioManager.AUDIOFOCUS_GAIN: {
					LogUtils.debug(TAG, "AudioFocusChange AUDIOFOCUS_GAIN");
					mAudioFocus = true;
					break;
				}
				case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK: {
					LogUtils.debug(TAG, "AudioFocusChange AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK");
					mAudioFocus = true;
					break;
				}
				default:
					LogUtils.debug(TAG, "AudioFocusChange focus = " + focusChange);
					break;
			}
		}
	};

	private void requestAudioFocus() {
		LogUtils.debug(TAG, "requestAudioFocus mAudioFocus = " + mAudioFocus);
		if (!mAudioFocus) {
			// Requests transient focus on the music stream; the flag is set only when the request
			// is granted, and a refusal is logged while recording still goes ahead.
			int result = mAudioManager.requestAudioFocus(afChangeListener, AudioManager.STREAM_MUSIC,
					AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
			if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
				mAudioFocus = true;
			} else {
				LogUtils.error(TAG, "AudioManager request Audio Focus result = " + result);
			}
		}
	}

	private void abandonAudioFocus() {
		LogUtils.debug(TAG, "abandonAudioFocus mAudioFocus = " + mAudioFocus);
		if (mAudioFocus) {
			mAudioManager.abandonAudioFocus(afChangeListener);
			mAudioFocus = false;
		}
	}

	/**
	 * 手动处理录音阻断逻辑
	 */
	public void interruptRecord() {
		// Puts the button back to beforeText, not the text saved on press, then stops recording
		// and polling, hides the overlay, deletes the file and clears recordTimeLength. It runs on
		// a missing permission, on an exception while starting, or when an interrupt is set during
		// start, and outside callers can invoke it.
		LogUtils.debug(TAG, "录音被阻断");
		abandonAudioFocus();
		voiceButton.setText(beforeText);
		stopRecord();
		speakingLayout.hideVoiceSpeak();
		deleteVoiceFile();
		recordTimeLength = 0;
	}

	public void setInterrupt(boolean interrupt) {
		// Read on every touch event and again right after the recorder starts.
		this.isInterrupt = interrupt;
	}
}
