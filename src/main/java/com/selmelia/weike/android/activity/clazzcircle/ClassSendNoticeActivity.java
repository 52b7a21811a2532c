/*
 * Composes a class notice (text, up to nine images, one voice clip and an optional urgent flag)
 * or, when a document arrives in the intent under "share.document", a document share. onCreate
 * restores saved voice and image state, reads the target group and document from the intent, then
 * builds the voice popup and the widgets for the chosen mode. Pressing send validates the input
 * and, if there is text, checks it for forbidden words on a background thread. It then builds a
 * GroupShare and hands it to NoticeService2 or ShareService. Picked or captured images come back
 * through onActivityResult and are compressed into new files in selectedImageUrlList, which
 * AlbumAdapter renders with a trailing add tile.
 */
package com.selmelia.weike.android.activity.clazzcircle;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmelia.andframe.bigapple.io.FileUtils;
import com.selmelia.andframe.bigapple.ioc.InjectView;
import com.selmelia.andframe.bigapple.utils.ContextUtils;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.andframe.bigapple.utils.uuid.UUIDUtils;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.activity.BaseTitle2Activity;
import com.selmelia.weike.android.activity.GroupChooseActivity;
import com.selmelia.weike.android.activity.album.TempAlbumResource;
import com.selmelia.weike.android.activity.viewimage.ViewImageActivity;
import com.selmelia.weike.android.adapter.MBaseAdapter;
import com.selmelia.weike.android.entity.GroupShare;
import com.selmelia.weike.android.entity.MyDocument;
import com.selmelia.weike.android.entity.Results;
import com.selmelia.weike.android.enums.DocumentTypeEnums;
import com.selmelia.weike.android.enums.ShareStatusEnum;
import com.selmelia.weike.android.enums.ShareTypeEnum;
import com.selmelia.weike.android.helper.ImageItem;
import com.selmelia.weike.android.inputbox.EmotionEditText;
import com.selmelia.weike.android.model.ActivityManager;
import com.selmelia.weike.android.model.MediaPlayerModel;
import com.selmelia.weike.android.service.clazzcircle.NoticeService2;
import com.selmelia.weike.android.service.clazzcircle.ShareService;
import com.selmelia.weike.android.tabfragment.MainActivity;
import com.selmelia.weike.android.util.DisplayUtils;
import com.selmelia.weike.android.util.ForbiddenWordsHttpUtils;
import com.selmelia.weike.android.util.ImageContextUtils;
import com.selmelia.weike.android.util.ImageUtils;
import com.selmelia.weike.android.util.LogUtils;
import com.selmelia.weike.android.util.PermissionManager;
import com.selmelia.weike.android.util.StringUtil;
import com.selmelia.weike.android.util.ToastUtils;
import com.selmelia.weike.android.util.alterdialog.CommonDialogUtils;
import com.selmelia.weike.android.util.bitmaploader.LocalImageLoaderFace;
import com.selmelia.weike.android.view.NewProgressDialog;
import com.selmelia.weike.android.voice.VoiceRecorderModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 写通知及文档分享界面
 */
public class ClassSendNoticeActivity extends BaseTitle2Activity {

	@InjectView(R.id.sendNoticeRoot)
	private RelativeLayout sendNoticeRoot;

	@InjectView(R.id.classLayout)
	private RelativeLayout classLayout;
	/**
	 * Request code for GroupChooseActivity; onActivityResult also handles code 2 for the camera
	 * and code 1 for multi-image gallery picks.
	 */
	public static final int REQUEST_CHOOSE_CLASS = 1423;
	/**
	 * Used both as an incoming intent extra and as the result extra returned by the class chooser,
	 * so both screens must agree on this key and on GROUP_NAME.
	 */
	public static final String GROUP_ID = "groupId";
	public static final String GROUP_NAME = "groupName";
	public static final String CLASSCIRCLEINTO = "classCircle";

	@InjectView(R.id.className)
	private TextView className;

	@InjectView(R.id.plusClassLayout)
	private RelativeLayout plusClassLayout;

	@InjectView(R.id.content)
	private EmotionEditText content;

	@InjectView(R.id.albumDisplayView)
	private GridView albumDisplayView;

	@InjectView(R.id.voiceBtnLayout)
	private RelativeLayout voiceBtnLayout;

	@InjectView(R.id.voiceLayout)
	private RelativeLayout voiceLayout;

	@InjectView(R.id.voiceShowImage)
	private ImageButton voiceShowImage;

	@InjectView(R.id.voiceShowText)
	private TextView voiceShowText;

	@InjectView(R.id.voiceShowDelete)
	private ImageButton voiceShowDelete;

	@InjectView(R.id.voiceShowLayout)
	private LinearLayout voiceShowLayout;

	@InjectView(R.id.documentArea)
	private RelativeLayout documentArea;

	@InjectView(R.id.documentIcon)
	private ImageView documentIcon;

	@InjectView(R.id.documentName)
	private TextView documentName;

	@InjectView(R.id.documentSize)
	private TextView documentSize;

	private MediaPlayerModel mediaPlayerModel;
	private VoiceRecorderModel voiceRecorderModel;
	private PopupWindow voicePopupWindow;
	/**
	 * May hold several group ids separated by commas; uploadNotice splits it to create one share
	 * id per group.
	 */
	private String groupId;
	private String groupName;
	/**
	 * Voice length in milliseconds as reported by the recorder; uploadNotice divides by 1000 to
	 * send seconds.
	 */
	private int timeLength;
	/**
	 * Local path of the single recorded voice file; empty or null means no voice. The file is
	 * deleted when replaced, removed, or when the screen is left through the back title button.
	 */
	private String voiceUrl;

	@InjectView(R.id.urgent_notice_layout)
	private RelativeLayout urgentNoticeLayout;

	@InjectView(R.id.urgentNotice_checkbox)
	private CheckBox urgentCheckbox;
	/**
	 * Urgent flag sent as the string "1" or "0"; only the checkbox listener in notice mode changes
	 * it.
	 */
	private String isClicked = "0";

	/**
	 * 是否从主界面多选方式进入发通知
	 */
	private boolean isMulSel;

	private AlbumAdapter albumAdapter;

	/**
	 * Pixel sizes converted from 30, 150 and 160 by DisplayUtils.getRealPx; AlbumAdapter uses them
	 * to size every grid cell.
	 */
	private int px30;
	private int px150;
	private int px160;

	// 图片路径
	private ArrayList<String> selectedImageUrlList = new ArrayList<String>();
	/**
	 * Gates the add-picture tile; set at creation and kept current by onGranted and onDenied.
	 */
	private boolean hasReadPermission = false;
	private Dialog dialog;

	// 当前选中的文档
	private MyDocument doc;

	/**
	 * Both buttons are wired here: back finishes and discards the recording, and send disables
	 * itself before validating.
	 */
	@Override
	protected TitleBarWraper initTitle() {
		return new TitleBarWraper("写通知", new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();

				// Removes an unsent recording so it is not left on disk when the user abandons the
				// notice.
				FileUtils.deleteFileOrDirectoryQuietly(voiceUrl);
			}
		}, "发送", new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Blocks repeated taps; every failure path in sendNotice and the handler turn the
				// button back on.
				rightBtn.setEnabled(false);
				setSoftInputStatus(content, false);
				sendNotice();
			}
		});
	}

	/**
	 * Restores the voice clip and image list after the activity is recreated; the keys must match
	 * saveIfdestroy. addAll appends to the field's existing empty list.
	 */
	private void loadIfdestroy(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			timeLength = savedInstanceState.getInt("timeLength");
			voiceUrl = savedInstanceState.getString("voiceUrl");
			ArrayList<String> temp = savedInstanceState.getStringArrayList("selectedImageUrlList");
			if (!Validators.isEmpty(temp)) {
				this.selectedImageUrlList.addAll(temp);
			}
		}
	}

	private void saveIfdestroy(Bundle outState) {
		outState.putInt("timeLength", timeLength);
		outState.putString("voiceUrl", voiceUrl);
		outState.putStringArrayList("selectedImageUrlList", selectedImageUrlList);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		saveIfdestroy(outState);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before the widgets are set up, because initWidgits decides which voice and image
		// views to show from the restored voiceUrl and list.
		loadIfdestroy(savedInstanceState);

		RelativeLayout view = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.class_send_notice, null);
		setContentView(view);

		mediaPlayerModel = new MediaPlayerModel(this);

		hasReadPermission = PermissionManager.readExternalPermission(this);
		Intent intent = getIntent();
		groupId = intent.getStringExtra(GROUP_ID);
		groupName = intent.getStringExtra(GROUP_NAME);
		isMulSel = intent.getBooleanExtra("isMulSel", false);
		// A non-null document switches initWidgits and uploadNotice into document-share mode.
		doc = (MyDocument) intent.getSerializableExtra("share.document");

		// 语音
		if (!Validators.isEmpty(voiceUrl)) {
			voiceLayout.setVisibility(View.VISIBLE);
			voiceShowText.setText(getStringTimeLength(timeLength));
		} else {
			voiceLayout.setVisibility(View.GONE);
		}

		px30 = DisplayUtils.getRealPx(this, 30);
		px150 = DisplayUtils.getRealPx(this, 150);
		px160 = DisplayUtils.getRealPx(this, 160);

		// The popup is built first because the voice button listener set in initWidgits shows
		// voicePopupWindow.
		initPopWindow();
		initWidgits();
	}

	@Override
	public void onDenied(final String permission) {
		super.onDenied(permission);

		hasReadPermission = false;
	}

	@Override
	public void onGranted() {
		super.onGranted();

		hasReadPermission = true;
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (mediaPlayerModel != null) {
			mediaPlayerModel.pause();
		}
	}

	/**
	 * Builds the bottom popup that hosts the record button. A finished recording replaces any
	 * previous one, fills in the voice row and closes the popup.
	 */
	private void initPopWindow() {
		View popupWindow = LayoutInflater.from(this).inflate(R.layout.class_voice_popup, null);
		voicePopupWindow = new PopupWindow(popupWindow, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

		Button cancel = (Button) popupWindow.findViewById(R.id.cancel);
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				voicePopupWindow.dismiss();
			}
		});
		Button voiceBtn = (Button) popupWindow.findViewById(R.id.voiceBtn);
		voiceRecorderModel = new VoiceRecorderModel(ClassSendNoticeActivity.this, sendNoticeRoot, voiceBtn);
		voiceRecorderModel.initVoiceButton(mediaPlayer, new VoiceRecorderModel.OnRecordFinishedListener() {
			@Override
			public void onSuccess(String voiceId, long voiceTimeLength, String voicePath) {
				// Only one recording is kept: the previous file is deleted before voiceUrl points
				// at the new one.
				FileUtils.deleteFileOrDirectoryQuietly(voiceUrl);
				voiceUrl = com.selmelia.weike.android.util.FileUtils.getVoiceFileName(voiceId);
				// Narrows the recorder's long length to int; the value stays in milliseconds.
				timeLength = (int) voiceTimeLength;

				// 初始化语音布局
				voiceLayout.setVisibility(View.VISIBLE);
				voiceBtnLayout.setVisibility(View.GONE);
				// 设置时长
				voiceShowText.setText(getStringTimeLength(timeLength));

				setSoftInputStatus(content, false);

				voicePopupWindow.dismiss();
			}

		});
		voicePopupWindow.setOutsideTouchable(true);
		voicePopupWindow.setTouchable(true);
		// A transparent but non-null background lets the popup be dismissed by touches outside it,
		// together with setOutsideTouchable.
		ColorDrawable dw = new ColorDrawable(0x0);
		voicePopupWindow.setBackgroundDrawable(dw);
		voicePopupWindow.setAnimationStyle(R.style.anim_popupwindow);
		// Tapping any part of the popup's root view that is not a button also closes it.
		popupWindow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				voicePopupWindow.dismiss();
			}
		});

	}

	/**
	 * Configures one of two modes. Notice mode shows the image grid, the voice controls and, for
	 * SMS-enabled users, the urgent option. Document mode hides those and shows the document's
	 * icon, name and size. The class name row, the multi-class picker and the text, voice and grid
	 * listeners are set up in both modes.
	 */
	private void initWidgits() {
		if (this.doc == null) {
			title.setText("写通知");

			albumDisplayView.setVisibility(View.VISIBLE);
			voiceBtnLayout.setVisibility(Validators.isEmpty(voiceUrl) ? View.VISIBLE : View.GONE);
			voiceLayout.setVisibility(Validators.isEmpty(voiceUrl) ? View.GONE : View.VISIBLE);
			this.documentArea.setVisibility(View.GONE);

			// The urgent option appears only when the logged-in user's SMS flag equals 1.
			if (getLoginedUser().getSmsEnable() == 1) {
				// 开通短信功能
				boolean isFirst = getNoticeDB().getBooleanValue("urgentIsFirst");
				// The explanation dialog shows each time until the user taps its button, which
				// stores "urgentIsFirst" as true.
				if (!isFirst) {
					CommonDialogUtils.show(ClassSendNoticeActivity.this, "你可以打开紧急通知功能\n1小时后自动给未读用户发送短信", null, null, null, null, null, "知道了",
							new CommonDialogUtils.NeutralOnclickListner() {
								@Override
								public void onClick(View view, DialogInterface dialog, int which) {
									dialog.dismiss();
									getNoticeDB().setBooleanValue("urgentIsFirst", true);
								}
							});
				}
				urgentNoticeLayout.setVisibility(View.VISIBLE);
			} else {
				urgentNoticeLayout.setVisibility(View.GONE);
			}
			urgentCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
					if (isChecked) {
						isClicked = "1";
					} else {
						isClicked = "0";
					}
				}
			});
		} else { // 文档分享
			title.setText("文档分享");
			urgentNoticeLayout.setVisibility(View.GONE);
			albumDisplayView.setVisibility(View.GONE);
			voiceLayout.setVisibility(View.GONE);
			voiceBtnLayout.setVisibility(View.GONE);
			this.documentArea.setVisibility(View.VISIBLE);

			// 进行赋值操作
			documentIcon.setImageResource(DocumentTypeEnums.getTypeImage(this.doc.getFileType()));
			documentName.setText(doc.getFileName());
			documentSize.setText(doc.getFileSize());
		}

		className.setText(splitClassName(groupName));

		// 多选的时候可以发送多个班级
		if (isMulSel) {
			classLayout.setVisibility(View.VISIBLE);
			plusClassLayout.setVisibility(View.VISIBLE);
			plusClassLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// 跳转页面,选择班级
					Intent intent = new Intent(ClassSendNoticeActivity.this, GroupChooseActivity.class);
					intent.putExtra("groupId", groupId);
					intent.putExtra("isMulSel", true);
					startActivityForResult(intent, REQUEST_CHOOSE_CLASS);
				}
			});
		}

		// Stops the parent scroll container from stealing touches while the text box is dragged,
		// so the box can scroll its own text. Interception is allowed again on ACTION_UP.
		// Returning false lets the text box handle the event normally.
		content.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {

				// Disallow the touch request for parent scroll on touch of
				// child view
				if (view.getId() == R.id.content) {
					view.getParent().requestDisallowInterceptTouchEvent(true);
					switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_UP:
						view.getParent().requestDisallowInterceptTouchEvent(false);
						break;
					}
				}
				return false;
			}
		});

		voiceBtnLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Hides the keyboard so the bottom popup is not covered by it.
				setSoftInputStatus(content, false);
				voicePopupWindow.showAtLocation(sendNoticeRoot, Gravity.BOTTOM, 0, 0);
			}
		});

		albumAdapter = new AlbumAdapter();
		albumDisplayView.setAdapter(albumAdapter);

		voiceShowLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mediaPlayerModel.playVoiceByUrl(ClassSendNoticeActivity.this, voiceUrl, voiceShowImage);
			}
		});

		// Pauses playback before deleting the file so the player is not left reading a removed
		// recording; voiceUrl is then cleared so sendNotice sees no voice.
		voiceShowDelete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 隐藏布局,显示录制按钮
				voiceLayout.setVisibility(View.GONE);
				voiceBtnLayout.setVisibility(View.VISIBLE);
				// 停止播放
				if (mediaPlayerModel != null) {
					mediaPlayerModel.pause();
				}
				FileUtils.deleteFileOrDirectoryQuietly(voiceUrl);
				voiceUrl = "";
			}
		});
	}

	/**
	 * 发送
	 */
	private void sendNotice() {
		// 停止播放
		if (mediaPlayerModel != null) {
			mediaPlayerModel.pause();
		}
		// 判断数据
		String words = content.getEditableText().toString().trim();

		if (Validators.isEmpty(words) && Validators.isEmpty(selectedImageUrlList) && Validators.isEmpty(voiceUrl) && doc == null) {
			showToastShort("请填写通知内容");
			rightBtn.setEnabled(true);
			return;
		}

		// The limit is 2000 as measured by StringUtil.getRealLength, while the message states it
		// as 1000 Chinese characters.
		if (StringUtil.getRealLength(words) > 2000) {
			showToastShort("文字内容不能超过1000个汉字");
			rightBtn.setEnabled(true);
			return;
		}

		if (!ContextUtils.hasNetwork(this)) {
			showToastShort("请先连接Wifi或蜂窝网络");
			rightBtn.setEnabled(true);
			return;
		}

		if (Validators.isEmpty(groupId)) {
			showToastShort("请先加入班级");
			rightBtn.setEnabled(true);
			return;
		}

		// 判断是否违禁
		if (!Validators.isEmpty(words)) {// 文字内容是否为空
			checkForbiddenWords(words);
		} else {
			uploadNotice();
		}
	}

	/**
	 * Created while the activity is built on the main thread, so its messages run there. Any
	 * message re-enables send, and onActivityResult also posts UI work through it.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			rightBtn.setEnabled(true);
		}
	};

	/**
	 * Queries the forbidden-word service off the main thread. On success the upload continues on
	 * that same background thread. A forbidden result or any other failure shows a toast and
	 * messages the handler to re-enable send.
	 */
	private void checkForbiddenWords(final String words) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				Results results = ForbiddenWordsHttpUtils.queryForbiddenWords(ClassSendNoticeActivity.this, getLoginedUser(), words);
				if (results.isSuccess()) {
					uploadNotice();
				} else if (results.isForbidden()) {
					ToastUtils.displayTextShort2Ui(ClassSendNoticeActivity.this, "文字中含有敏感词，不能发送");
					handler.sendEmptyMessage(0);
				} else {
					ToastUtils.displayTextShort2Ui(ClassSendNoticeActivity.this, results.getMessage());
					handler.sendEmptyMessage(0);
				}
			}
		};
		thread.setName("classSendNotice");
		thread.start();
	}

	/**
	 * Builds one GroupShare covering every target group and starts the matching upload service,
	 * then leaves the screen. shareIds gets one fresh id per group in the same order; for example,
	 * groupId "a,b,c" yields three comma-joined ids. Commons Lang split treats adjacent commas as
	 * one separator, so empty entries add no ids.
	 */
	private void uploadNotice() {
		String[] groupIds = org.apache.commons.lang.StringUtils.split(groupId, ",");
		StringBuilder shareIds = new StringBuilder();

		for (int i = 0, n = groupIds.length; i < n; i++) {
			if (i == 0) {
				shareIds.append(UUIDUtils.createId());
			} else {
				shareIds.append("," + UUIDUtils.createId());
			}
		}

		GroupShare share = new GroupShare();
		share.setId(shareIds.toString());
		share.setGroupId(groupId);
		share.setUrgent(isClicked);
		LogUtils.debug("TAG", "share.setUrgent;" + isClicked);
		share.setUserId(getLoginedUser().getUserId());
		share.setWords(content.getEditableText().toString().trim());
		// Image paths are joined with commas; an empty list gives an empty string.
		share.setPictures(StringUtils.join(selectedImageUrlList.iterator(), ","));
		share.setSounds(voiceUrl);
		share.setShareType(ShareTypeEnum.SHARE.getValue());
		share.setCreationTime(new Date().getTime());
		// Integer division truncates; for example, 12500 ms becomes 12 seconds.
		share.setTimeLength(timeLength / 1000);// 秒为单位
		share.setStatus(ShareStatusEnum.ING.getValue());
		share.setRealName(getLoginedUser().getNickName());
		share.setHeadIconUrl(getLoginedUser().getHeadIcon());
		share.setData("");
		share.setSignSwitch(1);
		share.setSignCount(0);
		share.setOwnerUserId(getLoginedUser().getUserId());
		share.setShareSource("");

		// 个人文档分享信息填写
		if (this.doc != null) {
			share.setDocId(doc.getId());
			share.setDocName(doc.getFileName());
			share.setDocPath(doc.getFilePath());
			share.setDocType(doc.getFileType());
			share.setDocSize(doc.getFileSize());
			share.setShareType(ShareTypeEnum.DOC.getValue());
			share.setSignSwitch(0);
		}

		if (this.doc == null) {
			// 启动通知上传任务服务
			Intent intent = new Intent(this, NoticeService2.class);
			intent.putExtra("share", share);
			intent.putExtra("loginedUser", getLoginedUser());
			// The notice service also gets the image paths as an array, in grid order, separately
			// from the joined string inside the share.
			intent.putExtra("image_urls", selectedImageUrlList.toArray(new String[selectedImageUrlList.size()]));
			startService(intent);
		} else {
			// 启动分享上传任务服务
			Intent intent = new Intent(this, ShareService.class);
			intent.putExtra("share", share);
			intent.putExtra("loginedUser", getLoginedUser());
			startService(intent);
		}

		// A single-class send returns RESULT_OK to the caller. A multi-select send instead goes to
		// MainActivity for a notice, or back to "MyDocumentActivity" for a document.
		if (!isMulSel) {
			setResult(RESULT_OK);
			finish();
		} else {
			if (this.doc == null) {
				Intent intent = new Intent();
				intent.setClass(this, MainActivity.class);
				startActivity(intent);
			} else {
				ActivityManager.backToActivity("MyDocumentActivity");
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled results are ignored for all three request codes.
		if (resultCode == RESULT_OK) {
			if (REQUEST_CHOOSE_CLASS == requestCode) {
				groupId = data.getStringExtra(GROUP_ID);
				groupName = data.getStringExtra(GROUP_NAME);
				className.setText(splitClassName(groupName));
			} else if (2 == requestCode) {
				// The camera result carries no data; the captured file path is read from the
				// preference key "take.pic.temp.url". The image is compressed into a new file
				// under a fresh id, and that new path is what gets sent.
				String imagePath = this.getPreferenceModel().getString("take.pic.temp.url", null);
				if (Validators.isEmpty(imagePath)) {
					LogUtils.error("error.out", "拍照返回的结果result是null");
				} else {
					try {
						String newImagePath = com.selmelia.weike.android.util.FileUtils.getImageFileName(UUIDUtils.createId());
						ImageUtils.compressImage(this, imagePath, newImagePath);
						selectedImageUrlList.add(newImagePath);
						albumAdapter.notifyDataSetChanged();
					} catch (Throwable e) {
						LogUtils.error("error.out", e.getMessage(), e);
					}
				}
			} else if (1 == requestCode) {
				// Gallery picks are compressed on a background thread behind a progress dialog.
				// Each success is added to the list through handler.post, so the list the adapter
				// reads only changes on the main thread. A failed item is dropped from the
				// temporary album list and reported by toast. The dialog is dismissed in finally
				// even if processing throws.
				final NewProgressDialog newProgressDialog = new NewProgressDialog(this);
				newProgressDialog.show();
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// Takes the items the gallery picker stored in TempAlbumResource; the
							// method name indicates the store is emptied for the next pick.
							List<ImageItem> allImageItemAndSortAndClear = TempAlbumResource.getAllImageItemAndSortAndClear();
							for (Iterator<ImageItem> iter = allImageItemAndSortAndClear.iterator(); iter.hasNext();) {
								ImageItem item = iter.next();
								final String newImagePath = com.selmelia.weike.android.util.FileUtils.getImageFileName(UUIDUtils.createId());
								Bitmap temp = ImageUtils.compressImage(ClassSendNoticeActivity.this, item.imagePath, newImagePath);
								if (temp != null) {
									handler.post(new Runnable() {
										@Override
										public void run() {
											selectedImageUrlList.add(newImagePath);
										}
									});
								} else {
									iter.remove();
									ToastUtils.displayTextShort2Ui(ClassSendNoticeActivity.this, "图片地址[" + item.imagePath + "]选择失败");
								}
								// Refreshes the grid after every item, success or failure, so
								// images appear one by one.
								handler.post(new Runnable() {
									@Override
									public void run() {
										albumAdapter.notifyDataSetChanged();
									}
								});
							}
						} catch (Throwable e) {
							LogUtils.error("error.out", e.getMessage(), e);
							ToastUtils.displayTextShort2Ui(ClassSendNoticeActivity.this, "图片处理失败，请重新尝试");
						} finally {
							handler.post(new Runnable() {
								@Override
								public void run() {
									newProgressDialog.dismiss();
								}
							});
						}
					}
				});
				thread.setName("classSendPic");
				thread.start();
			}
		}
	}

	/**
	 * Frees the player; onPause only pauses it.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mediaPlayerModel != null) {
			mediaPlayerModel.release();
		}
	}

	/**
	 * Shows the chosen images plus one trailing add tile while fewer than nine are chosen. Views
	 * are recycled through ViewHolder, so sizes, listeners and visibility are reset on every call.
	 */
	private class AlbumAdapter extends MBaseAdapter {

		@Override
		public View getView(final int position, View view, ViewGroup viewGroup) {
			ViewHolder holder = null;
			if (view == null) {
				view = LayoutInflater.from(ClassSendNoticeActivity.this).inflate(R.layout.listview_share_item3, null);
				holder = new ViewHolder();

				holder.albumItemLayout = (RelativeLayout) view.findViewById(R.id.album_item_Layout);
				holder.image = (ImageView) view.findViewById(R.id.album_item_photo);
				holder.deleteLayout = (RelativeLayout) view.findViewById(R.id.album_item_delete_layout);
				holder.delete = (ImageButton) view.findViewById(R.id.album_item_delete);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			// Sizes are applied on each call, since a recycled view may last have been the add
			// tile or an image.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(px160, px160);
			holder.albumItemLayout.setLayoutParams(params);

			RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
			params1.width = px150;
			params1.height = px150;
			holder.image.setLayoutParams(params1);

			RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) holder.delete.getLayoutParams();
			params2.width = px30;
			params2.height = px30;
			holder.delete.setLayoutParams(params2);

			int selectedImageSize = selectedImageUrlList.size();
			// The add tile is the cell at position equal to the list size. With no images the grid
			// uses one column so the tile stands alone; otherwise four columns are set.
			if (selectedImageSize < 9 && position == selectedImageSize) {
				if (selectedImageSize == 0) {
					albumDisplayView.setNumColumns(1);
				}
				holder.deleteLayout.setVisibility(View.GONE);
				holder.image.setImageDrawable(null);
				holder.image.setBackgroundResource(R.drawable.btn_add_picture);
				holder.image.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
						if (imm.isActive()) {
							imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
						}
						if (!hasReadPermission) {
							ToastUtils.displayTextShort(ClassSendNoticeActivity.this, "没有文件读取权限，无法正常使用相册");
						} else {
							dialog = initPicSelectPopupWindow("", new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									ImageContextUtils.getImageFromCamera(ClassSendNoticeActivity.this, 2);
								}
							}, new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									// 图片最多只能选择9张图片
									int limitSelect = 9 - selectedImageUrlList.size();
									ImageContextUtils.getMediaStoreImageForMulti(ClassSendNoticeActivity.this, 1, limitSelect);
								}
							});
							dialog.show();
						}
					}

				});
			} else {
				ClassSendNoticeActivity.this.albumDisplayView.setNumColumns(4);
				final String imagePath = selectedImageUrlList.get(position);
				holder.image.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent();
						intent.setClass(ClassSendNoticeActivity.this, ViewImageActivity.class);
						// The viewer gets the whole list and the tapped index so the user can
						// swipe through every chosen image.
						intent.putExtra("image_urls", selectedImageUrlList.toArray(new String[selectedImageUrlList.size()]));
						intent.putExtra("image_index", position);
						intent.putExtra("param.loadtype", 1);
						ClassSendNoticeActivity.this.startActivity(intent);
					}
				});
				LocalImageLoaderFace.display80ForDegree(ClassSendNoticeActivity.this, holder.image, imagePath, imagePath);
				holder.deleteLayout.setVisibility(View.VISIBLE);
				holder.delete.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Removes by the position captured when the view was bound, then rebinds
						// so later cells get their new positions.
						selectedImageUrlList.remove(position);
						notifyDataSetChanged();
					}
				});
			}

			return view;
		}

		@Override
		public int getCount() {
			// Returns the image count plus one for the add tile, capped at nine. For example,
			// three images give four cells, and nine images give nine cells with no add tile.
			int selectedImageSize = selectedImageUrlList.size();
			if (selectedImageSize < 9) {
				return selectedImageSize + 1;
			} else {
				return 9;
			}
		}

		class ViewHolder {
			RelativeLayout albumItemLayout;
			ImageView image;
			RelativeLayout deleteLayout;
			ImageButton delete;
		}
	}

	/**
	 * Turns comma-separated group names into slash-separated text, for example "A,B" becomes
	 * "A/B". The final substring drops the trailing slash added after the last name.
	 */
	private String splitClassName(String className) {
		StringBuilder sb = new StringBuilder();
		String[] names = className.split(",");
		for (String name : names) {
			sb.append(name).append("/");
		}
		return sb.substring(0, sb.length() - 1);
	}

}
