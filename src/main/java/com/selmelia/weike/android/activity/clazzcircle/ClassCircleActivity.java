/*
 * Shows the class circle feed of one group and lets the user comment on its shares by text or
 * voice. classCircleItemList always starts with a type-0 header row at index 0, followed by shares
 * loaded first from groupShareDao and then refreshed from the server. The adapter, the broadcast
 * receivers, the paging code and the comment input all read and change this one list, so size 1
 * means empty. Pull-down reloads the list from the local store once the server request succeeds,
 * while pull-up appends pages keyed by the last row's creation time. Comment drafts are kept in
 * NoticeDB per share or per comment and swapped as the reply target changes. When opened with
 * isGraduation, neither the receivers nor the input box are set up.
 */
package com.selmelia.weike.android.activity.clazzcircle;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.andframe.bigapple.asynctask.helper.Result;
import com.selmelia.andframe.bigapple.bitmap.cache.LruMemoryCache;
import com.selmelia.andframe.bigapple.http.client.RequestCallBack;
import com.selmelia.andframe.bigapple.ioc.InjectView;
import com.selmelia.andframe.bigapple.utils.ContextUtils;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.activity.AddressBookClassActivity;
import com.selmelia.weike.android.activity.BaseActivity;
import com.selmelia.weike.android.activity.NewRecordVideoActivity;
import com.selmelia.weike.android.adapter.clazzcircle.ClassCircleItem;
import com.selmelia.weike.android.adapter.clazzcircle.GroupShareAdapter;
import com.selmelia.weike.android.adapter.clazzcircle.ParamWraper;
import com.selmelia.weike.android.asynctask.BaseHttpTask;
import com.selmelia.weike.android.asynctask.CloudUploadTask;
import com.selmelia.weike.android.broadcastreceiver.RemarkNameModifyReceiver;
import com.selmelia.weike.android.common.PreferenceConstants;
import com.selmelia.weike.android.db.CollectShareDao;
import com.selmelia.weike.android.db.DBManager;
import com.selmelia.weike.android.db.GroupShareDaoAdapter;
import com.selmelia.weike.android.db.NoticeDB;
import com.selmelia.weike.android.entity.GroupComment;
import com.selmelia.weike.android.entity.GroupShare;
import com.selmelia.weike.android.entity.GroupSharePraise;
import com.selmelia.weike.android.entity.LoginedUser;
import com.selmelia.weike.android.entity.Params;
import com.selmelia.weike.android.entity.Results;
import com.selmelia.weike.android.enums.EventTypeEnum;
import com.selmelia.weike.android.enums.NewMsgTypeEnum;
import com.selmelia.weike.android.enums.ShareStatusEnum;
import com.selmelia.weike.android.enums.ShareTypeEnum;
import com.selmelia.weike.android.enums.SignStatus;
import com.selmelia.weike.android.enums.UserType;
import com.selmelia.weike.android.inputbox.EmotionEditText;
import com.selmelia.weike.android.inputbox.InputBoxModel;
import com.selmelia.weike.android.inputbox.InputFaceRelativeLayout;
import com.selmelia.weike.android.interfaces.AsyncTaskDataCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskFailCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskSuccessCallback;
import com.selmelia.weike.android.interfaces.Callback2;
import com.selmelia.weike.android.model.GroupShareModel;
import com.selmelia.weike.android.model.MediaPlayerModel;
import com.selmelia.weike.android.util.CacheUtils;
import com.selmelia.weike.android.util.DateUtils;
import com.selmelia.weike.android.util.DisplayUtils;
import com.selmelia.weike.android.util.FileUtils;
import com.selmelia.weike.android.util.HttpUtils;
import com.selmelia.weike.android.util.JsonEntityUtils;
import com.selmelia.weike.android.util.LogUtils;
import com.selmelia.weike.android.util.StringUtil;
import com.selmelia.weike.android.util.ToastUtils;
import com.selmelia.weike.android.util.popupwindow.PopupWindowUtils;
import com.selmelia.weike.android.util.remarkname.RemarkNameUtil;
import com.selmelia.weike.android.video.VideoPlayerModel;
import com.selmelia.weike.android.view.NewProgressDialog;
import com.selmelia.weike.android.view.pulltorefresh.PullToRefreshBase;
import com.selmelia.weike.android.view.pulltorefresh.PullToRefreshListView;
import com.selmelia.weike.android.view.textview.CanDoubleClickTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 班级圈
 */
public class ClassCircleActivity extends BaseActivity{
    public static final String TAG = "ClassCircleActivity";
    /** 班级ID */
    public static final String PRARM_GROUPID = "groupId";
    /** 班级名称 */
    public static final String PRARM_GROUPNAME = "groupName";
    /** 未读消息数 */
    public static final String PRARM_MESSAHENUM = "messageNum";
    /** 分页加载每页条数 */
    public static final int PAGE_SIZE = 10;
    /** 请求码：消息 */
    public static final int REQUEST_MESSAGE = 10022;
    /** 通知 */
    public static final int REQUEST_SEND_NOTICE = 10023;

    @InjectView(R.id.returnBtn)
    private ImageButton returnBtn;
    @InjectView(R.id.title)
    private CanDoubleClickTextView title;
    @InjectView(R.id.writeIv)
    private ImageView writeIv;
    @InjectView(R.id.noticeBtn)
    private RelativeLayout noticeBtn;
    @InjectView(R.id.alumniRecordBtn)
    private RelativeLayout alumniRecordBtn;
    @InjectView(R.id.classCircleListView)
    private PullToRefreshListView classCircleListView;
    @InjectView(R.id.empty_view)
    private RelativeLayout emptyView;
    @InjectView(R.id.noticeContent)
    private TextView noticeContent;
    @InjectView(R.id.noticeImage)
    private ImageView noticeImage;
    /**
     * Rows bound to the adapter. Index 0 is always a type-0 header with no share, which is why
     * every loop over this list skips type 0 or checks for a null share, and why size() <= 1 means
     * there is nothing to show.
     */
    private final List<ClassCircleItem> classCircleItemList = new ArrayList<>();
    /**
     * Bundle of group, user, player and mode values handed to GroupShareAdapter; it is filled once
     * by prepareParamWraper.
     */
    private ParamWraper paramWraper;
    private GroupShareAdapter groupShareAdapter;
    private String groupId;
    /** 班级名称 */
    private String groupName;
    /** 未读消息数 */
    private int messageNum;
    private final GroupShareDaoAdapter groupShareDao = DBManager.getGroupShareDaoAdapter();
    private final CollectShareDao collectShareDao = DBManager.getCollectShareDao();
    // 播放音频变量
    private MediaPlayerModel mediaPlayerModel;
    // 右上角弹出菜单
    private Dialog dialog;
    /**
     * When true, no receivers and no comment input box are created, and the header buttons and
     * pull modes follow the isShowClass rules instead.
     */
    private boolean isGraduation; // 是否是校友录进入
    private boolean isShowClass; // 是否显示班级
    private BroadcastReceiver clazzCircleReceiver; // 广播接收者
    private BroadcastReceiver clazzShareReceiver; // 广播接收者
    /** 滚动到首位 */
    private ListView mListView;
    //----------------------发送消息--------------------------------//
    @InjectView(R.id.weixinToolGridView)
    private GridView weixinToolGridView;
    @InjectView(R.id.weixinTool)
    private View weixinTool;
    @InjectView(R.id.addBtn)
    private Button addBtn;
    @InjectView(R.id.content)
    private EmotionEditText content;
    @InjectView(R.id.sendBtn)
    private Button sendBtn;
    @InjectView(R.id.r3)
    private RelativeLayout r3;
    @InjectView(R.id.emoticonBtn)
    private Button emoticonBtn;
    @InjectView(R.id.pressSpeakBtn)
    private Button pressSpeakBtn;
    @InjectView(R.id.toVoiceBtn)
    private Button toVoiceBtn;
    @InjectView(R.id.toTextBtn)
    private Button toTextBtn;
    @InjectView(R.id.faceLayout)
    private RelativeLayout faceLayout;
    @InjectView(R.id.inputBoxLayout)
    private InputFaceRelativeLayout inputBoxLayout;
    /**
     * Created only outside graduation mode, in initInputBox; its send and voice callbacks lead to
     * sendComment.
     */
    private InputBoxModel inputBoxModel;
    /**
     * topId, replyUserId and replyName describe the current comment target. The adapter's comment
     * callback sets them, the send request carries them, and a successful send clears them.
     */
    private String topId; // 回复ID
    private String replyUserId;
    private String replyName;
    private String conStr;
    /**
     * Voice state of the pending comment. lastVoiceId and lastVoiceTimeLength are set when
     * recording ends, but lastVoicePath only once an upload returns the stored path. A non-empty
     * lastVoicePath makes sendComment send the voice and ignore any typed text.
     */
    private String lastVoiceId = "";
    private long lastVoiceTimeLength = 0L;
    private String lastVoicePath = "";
    /**
     * Index in classCircleItemList of the share being commented on. A value of 0, the header,
     * means no target, and a successful send resets it to 0.
     */
    private int position;// 回复item的索引
    private RelativeLayout rootView;
    private final Handler handler = new Handler();
    // 2dp对应的像素
    private int dp2;
    /** 草稿类型：0评论，1回复 */
    private int commentType = 0;
    /**
     * curTopId and curCommentId name the draft now in the edit box; they are used when saving on
     * touch and pause and when deleting after a send. lastTopId and lastCommentId name the draft
     * to save before switching targets, and after any switch only one of the two is non-null.
     */
    private String curTopId;
    private String curCommentId;
    private String lastTopId;
    private String lastCommentId;
    private VideoPlayerModel videoPlayerModel = new VideoPlayerModel();
    private BroadcastReceiver deleteShareReceiver; // 广播接收者
    private BroadcastReceiver videoReceiver; // 广播接收者

    private NewProgressDialog newProgressDialog;

    /**
     * Set when initClassCircleList starts a refresh on entry. In that case only the empty view is
     * decided up front, and the pull mode waits for the checkData call posted by the refresh.
     */
    private boolean isNeedAutoRefresh = false;

    /**
     * Inflates rootView itself so the same view can be passed to InputBoxModel. mediaPlayerModel
     * is created before init() because both prepareParamWraper and initInputBox read it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        rootView = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.class_circle,null);
        setContentView(rootView);
        mediaPlayerModel = new MediaPlayerModel(this);
        noticeImage.setBackgroundResource(R.drawable.not_available_content);
        noticeContent.setText("暂无内容");
        // When a user's remark name changes, this updates in place every name that belongs to that
        // user: share author, praises, comment authors and reply targets, then redraws. The header
        // row is skipped by the null check.
        setNameChangeModifyCallBack(new RemarkNameModifyReceiver.ChangeNameInPage(){
            @Override
            public void callBack(String targetId,String newRemarkName){
                for(ClassCircleItem classCircleItem : classCircleItemList){
                    GroupShare groupShare = classCircleItem.getGroupShare();
                    if(groupShare != null){
                        if(targetId.equals(groupShare.getUserId())){
                            groupShare.setRealName(newRemarkName);
                        }
                        List<GroupSharePraise> praiseList = groupShare.getPraiseList();
                        if(!Validators.isEmpty(praiseList)){
                            for(GroupSharePraise praise : praiseList){
                                if(targetId.equals(praise.getUserId())){
                                    praise.setRemakName(newRemarkName);
                                }
                            }
                        }
                        List<GroupComment> commentList = groupShare.getCommentList();
                        if(!Validators.isEmpty(commentList)){
                            for(GroupComment comment : commentList){
                                if(targetId.equals(comment.getUserId())){
                                    comment.setCommentRemarkName(newRemarkName);
                                }
                                if(targetId.equals(comment.getReplyUserId())){
                                    comment.setReplyRemarkName(newRemarkName);
                                }
                            }
                        }
                    }
                }
                groupShareAdapter.notifyDataSetChanged();
            }
        });
        init();
    }

    /**
     * Wires the comment bar. When recording starts, audio playback stops. When it ends, the clip's
     * id and length are stored, any old path is cleared and the file is uploaded. The upload
     * callback then calls sendComment again, this time with lastVoicePath set. The upload method
     * used depends on the "enable" state in getNoticeDB().
     */
    private void initInputBox(RelativeLayout view){
        // An empty click listener makes r3 clickable, so taps on the bar are consumed and don't
        // fall through to the list behind it.
        r3.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
            }
        });
        inputBoxModel = new InputBoxModel(this,mediaPlayerModel.getMediaPlayer(),view,inputBoxLayout,new InputBoxModel.OnSendBtnClickListener(){
            @Override
            public void OnSendBtnClick(){
                sendComment();
            }
        },new InputBoxModel.OnVoiceRecorderSuccessListener(){
            @Override
            public void onVoiceRecorderSuccess(String voiceId,long voiceTimeLength,String voicePath){
                lastVoiceId = voiceId;
                lastVoiceTimeLength = voiceTimeLength;
                // Cleared so that a sendComment call made before the upload finishes treats the
                // comment as text. Only an upload success callback sets it again.
                lastVoicePath = "";
                if(getNoticeDB().getNoticeState("enable")){
                    uploadVoice2Upy(voiceId);
                }else{
                    uploadVoice2Wp(voiceId);
                }
            }
        },new InputBoxModel.OnVoiceRecorderStartListener(){
            @Override
            public void OnVoiceRecorderStart(){
                if(mediaPlayerModel != null){
                    mediaPlayerModel.stop();
                }
            }
        });
    }

    /**
     * Redraws all rows on every return to the screen and hides the soft keyboard.
     */
    @Override
    protected void onResume(){
        super.onResume();
        groupShareAdapter.notifyDataSetChanged();
        setSoftInputStatus(content,false);
    }

    /**
     * Reads the launch extras before building paramWraper, because the wrapper copies these field
     * values when it is built. Receivers and the input box are skipped in graduation mode.
     * initClassCircleList runs after initTitle and after any receivers are registered.
     */
    private void init(){
        dp2 = (int)DisplayUtils.getPxByDp(this,2);

        Intent intent = getIntent();
        groupId = intent.getStringExtra(PRARM_GROUPID);
        // 清理缓存
        CacheUtils.setHomePageCache("nostatus_banjiquan" + groupId,0);
        groupName = intent.getStringExtra(PRARM_GROUPNAME);
        messageNum = intent.getIntExtra(PRARM_MESSAHENUM,0);
        isGraduation = intent.getBooleanExtra("isGraduation",false);
        isShowClass = intent.getBooleanExtra("isShowClass",false);

        prepareParamWraper();

        if(!isGraduation){
            initBroadcastReceiver();
        }

        initTitle();
        initClassCircleList();

        if(!isGraduation){
            // 初始化输入框
            initInputBox(rootView);
        }
    }

    /**
     * Copies the group, user, players and mode flags into the wrapper the adapter receives. The
     * strings and booleans are copied by value, so later changes to these activity fields are not
     * seen through the wrapper.
     */
    private void prepareParamWraper(){
        paramWraper = new ParamWraper();
        paramWraper.groupId = groupId;
        paramWraper.groupName = groupName;
        paramWraper.classCircleListView = classCircleListView;
        paramWraper.loginedUser = getLoginedUser();
        paramWraper.mediaPlayerModel = mediaPlayerModel;
        paramWraper.videoPlayerModel = videoPlayerModel;
        paramWraper.userType = getLoginedUser().getUserType().getValue();
        paramWraper.isGraduation = isGraduation;
        paramWraper.isShowClass = isShowClass;
    }

    /**
     * Registers four app-internal receivers that keep classCircleItemList in step with changes
     * made on other screens: a share's content update, a publishing status change, a posted video
     * (scroll to top) and a share deletion. Each receiver is unregistered in onDestroy.
     */
    private void initBroadcastReceiver(){
        clazzCircleReceiver = new BroadcastReceiver(){
            @Override
            public void onReceive(Context context,Intent intent){
                String shareId = intent.getStringExtra("shareId");
                GroupShare temp = ClassCircleHelper.getSingleGroupShareJsonStr(shareId);
                for(ClassCircleItem classCircleItem : classCircleItemList){
                    // Row 0 is the header and has no share, so it is skipped before
                    // getGroupShare() would be dereferenced.
                    if(classCircleItem.getType() == 0){
                        continue;
                    }
                    GroupShare groupShare = classCircleItem.getGroupShare();
                    if(shareId.equals(groupShare.getId())){
                        // The existing share object takes the fetched data, so its row stays in
                        // place. If the fetch returns null, the row is left as it was.
                        if(temp != null){
                            getGroupShareItem(temp);
                            groupShare.setGroupShare(temp);
                        }
                        break;
                    }
                }
                groupShareAdapter.notifyDataSetChanged();
                checkData();
            }
        };
        registerAppReceiver(clazzCircleReceiver,"clazz.circle.update");
        clazzShareReceiver = new BroadcastReceiver(){
            @Override
            public void onReceive(Context context,Intent intent){
                // The success extra carries a ShareStatusEnum value that picks one of four
                // branches: in progress, success, sensitive, or any other value, which is handled
                // as failure.
                int type = intent.getIntExtra("success",0);
                if(type == ShareStatusEnum.ING.getValue()){
                    boolean isAddData = true;
                    GroupShare groupShare = (GroupShare)intent.getSerializableExtra("share");
                    if(groupShare == null){
                        return;
                    }
                    // While publishing, a share that is already listed only gets its status
                    // updated. Otherwise the serialized share is inserted at index 1, right below
                    // the header, and the empty state is rechecked.
                    for(ClassCircleItem item : classCircleItemList){
                        if(item.getType() != 0){
                            if(item.getGroupShare().getId().equals(groupShare.getId())){
                                item.getGroupShare().setStatus(type);
                                isAddData = false;
                                break;
                            }
                        }
                    }
                    if(isAddData){
                        ClassCircleItem classCircleItem = new ClassCircleItem(groupShare.getShareType());
                        getGroupShareItem(groupShare);
                        classCircleItem.setGroupShare(groupShare);
                        classCircleItemList.add(1,classCircleItem);
                        groupShareAdapter.notifyDataSetChanged();
                        checkData();
                    }
                }else if(type == ShareStatusEnum.SUCCESS.getValue()){
                    String shareId = intent.getStringExtra("shareId");

                    boolean isWebShare = intent.getBooleanExtra("isWebShare",false);
                    // A web share can target several groups. shareId and groupId are
                    // comma-separated lists aligned by position, and the id whose group matches
                    // this screen's group is fetched and inserted at index 1. For example, shareId
                    // "s1,s2" with groupId "g1,g2" on group g2 gives index 1 and fetches s2. With
                    // no match, index stays -1 and nothing is added.
                    if(isWebShare){
                        String groupId = intent.getStringExtra("groupId");
                        String[] ids = StringUtils.split(shareId,",");
                        String[] groupIds = StringUtils.split(groupId,",");
                        int index = -1;

                        for(int i = 0; i < ids.length; i++){
                            if(groupIds[i].equals(getIntent().getStringExtra(PRARM_GROUPID))){
                                index = i;
                                break;
                            }
                        }

                        GroupShare temp = index != -1 ? ClassCircleHelper.getSingleGroupShareJsonStr(ids[index]) : null;
                        if(temp != null){
                            ClassCircleItem classCircleItem = new ClassCircleItem(temp.getShareType());
                            getGroupShareItem(temp);
                            classCircleItem.setGroupShare(temp);
                            classCircleItemList.add(1,classCircleItem);
                            groupShareAdapter.notifyDataSetChanged();
                        }

                        return;
                    }

                    // For a normal share, the listed row is refreshed from the fetched data. If
                    // nothing could be fetched, only its status is set to success.
                    GroupShare temp = ClassCircleHelper.getSingleGroupShareJsonStr(shareId);
                    for(ClassCircleItem classCircleItem : classCircleItemList){
                        if(classCircleItem.getType() == 0){
                            continue;
                        }
                        GroupShare groupShare = classCircleItem.getGroupShare();
                        if(shareId.equals(groupShare.getId())){
                            if(temp != null){
                                getGroupShareItem(temp);
                                groupShare.setGroupShare(temp);
                            }else{
                                groupShare.setStatus(type);
                            }
                            groupShareAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }else if(type == ShareStatusEnum.SENSITIVE.getValue()){
                    // Sensitive and failed shares stay in the list; only their status changes.
                    String shareId = intent.getStringExtra("shareId");
                    for(ClassCircleItem classCircleItem : classCircleItemList){
                        if(classCircleItem.getType() == 0){
                            continue;
                        }
                        GroupShare groupShare = classCircleItem.getGroupShare();
                        if(shareId.equals(groupShare.getId())){
                            groupShare.setStatus(type);
                            groupShareAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }else{ // failed状态
                    String shareId = intent.getStringExtra("shareId");
                    for(ClassCircleItem classCircleItem : classCircleItemList){
                        if(classCircleItem.getType() == 0){
                            continue;
                        }
                        GroupShare groupShare = classCircleItem.getGroupShare();
                        if(shareId.equals(groupShare.getId())){
                            groupShare.setStatus(type);
                            groupShareAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        };
        registerAppReceiver(clazzShareReceiver,"clazz.notice.update");
        videoReceiver = new BroadcastReceiver(){
            @Override
            public void onReceive(Context context,Intent intent){
                // Waits 200 ms and then requests focus from touch before setSelection(0), the same
                // sequence used by onActivityResult.
                handler.postDelayed(new Runnable(){

                    @Override
                    public void run(){
                        mListView.setFocusable(true);
                        mListView.setFocusableInTouchMode(true);
                        mListView.requestFocus();
                        mListView.requestFocusFromTouch();
                        mListView.setSelection(0);
                    }
                },200);
            }
        };
        registerAppReceiver(videoReceiver,"clazz.video.update");
        deleteShareReceiver = new BroadcastReceiver(){
            @Override
            public void onReceive(Context context,Intent intent){
                GroupShare share = (GroupShare)intent.getSerializableExtra("groupShare");
                if(share != null){
                    // Iterates over a copy because matching rows are removed from
                    // classCircleItemList inside the loop. Removing from the list being iterated
                    // would throw ConcurrentModificationException.
                    ArrayList<ClassCircleItem> copyList = new ArrayList<>(classCircleItemList);
                    for(ClassCircleItem classCircleItem : copyList){
                        if(classCircleItem.getType() == 0){
                            continue;
                        }
                        GroupShare groupShare = classCircleItem.getGroupShare();
                        if(share.getId().equals(groupShare.getId())){
                            classCircleItemList.remove(classCircleItem);
                            groupShareDao.removeById(groupShare.getId());
                            // After a delete, the home page message entry for this group is
                            // rewritten from the share now at index 1. With no shares left, it
                            // falls back to the placeholder text and time 0, which is the epoch
                            // date.
                            String content = "暂无消息";
                            long time = 0;
                            // 更新模块最新展示信息-删除完成后未读消息展示
                            if(classCircleItemList.size() > 1){
                                ClassCircleItem newFirstItem = classCircleItemList.get(1);
                                GroupShare newFirstShare = newFirstItem.getGroupShare();
                                content = newFirstShare.getRealName() + " : ";
                                time = newFirstShare.getCreationTime();
                                // The summary is the author's display name plus " : " and a
                                // bracketed label chosen by row type. Type 6 is a document, using
                                // docName when docId is set and title otherwise. Type 7 is a link
                                // with its title, 8 is a video and 9 is a vote with its words.
                                // Other types show a picture label, else a voice label, else the
                                // plain words.
                                if(6 == newFirstItem.getType()){
                                    if(!Validators.isEmpty(newFirstShare.getDocId())){
                                        content += "[文档]" + newFirstShare.getDocName();
                                    }else{
                                        content += "[文档]" + newFirstShare.getTitle();
                                    }
                                }else if(7 == newFirstItem.getType()){
                                    content += "[链接]" + newFirstShare.getTitle();
                                }else if(8 == newFirstItem.getType()){
                                    content += "[视频]";
                                }else if(9 == newFirstItem.getType()){
                                    content += "[投票]" + newFirstShare.getWords();
                                }else{
                                    if(!Validators.isEmpty(newFirstShare.getPics())){
                                        content += "[图片]";
                                    }else if(!Validators.isEmpty(newFirstShare.getSounds())){
                                        content += "[语音]";
                                    }else{
                                        content += newFirstShare.getWords();
                                    }
                                }
                            }
                            // The entry is keyed by the deleted share's group, the class-circle
                            // message type and the logged-in user.
                            DBManager.getHomePageMsgListDaoAdapter().modifyModifyTime(share.getGroupId(),NewMsgTypeEnum.BANJIQUAN.getValue(),
                                    getLoginedUser().getUserId(),new Date(time),content);
                            groupShareAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        };
        registerAppReceiver(deleteShareReceiver,"clazz.share.delete");
    }

    /**
     * Registers a receiver for one action. From API 33 (TIRAMISU), RECEIVER_NOT_EXPORTED is
     * passed, so only broadcasts sent from within this app are delivered. Older versions use the
     * two-argument call.
     */
    private void registerAppReceiver(BroadcastReceiver receiver,String action){
        IntentFilter filter = new IntentFilter(action);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            registerReceiver(receiver,filter,Context.RECEIVER_NOT_EXPORTED);
        }else{
            registerReceiver(receiver,filter);
        }
    }

    /**
     * Builds the popup menu for notice, short video and vote, and stores it in dialog. It is
     * rebuilt on each noticeBtn click. All three entries start their screen with
     * REQUEST_SEND_NOTICE, so returning OK from any of them scrolls the list to the top.
     */
    private void initRightPopWindow(){
        List<PopupWindowUtils.OnPopupItemClick> clicks = new ArrayList<>();
        PopupWindowUtils.OnPopupItemClick click1 = new PopupWindowUtils.OnPopupItemClick(){
            public void onClick(){
                Intent intent = new Intent();
                intent.putExtra("groupId",groupId);
                intent.putExtra("groupName",groupName);
                intent.putExtra("classCircleInto",true);
                intent.setClass(ClassCircleActivity.this,ClassSendNoticeActivity.class);
                startActivityForResult(intent,REQUEST_SEND_NOTICE);
            }
        };
        clicks.add(click1);

        // 跳转录制视频页面
        PopupWindowUtils.OnPopupItemClick click2 = new PopupWindowUtils.OnPopupItemClick(){
            public void onClick(){
                Intent intent = new Intent();
                intent.putExtra("groupId",groupId);
                intent.putExtra("groupName",groupName);
                intent.setClass(ClassCircleActivity.this,NewRecordVideoActivity.class);
                startActivityForResult(intent,REQUEST_SEND_NOTICE);
            }
        };
        clicks.add(click2);

        // 跳转投票页面
        PopupWindowUtils.OnPopupItemClick click3 = new PopupWindowUtils.OnPopupItemClick(){
            public void onClick(){
                Intent intent = new Intent();
                intent.putExtra("groupId",groupId);
                intent.putExtra("groupName",groupName);
                intent.setClass(ClassCircleActivity.this,ClassCircleVoteActivity.class);
                startActivityForResult(intent,REQUEST_SEND_NOTICE);
            }
        };
        clicks.add(click3);

        dialog = PopupWindowUtils.show(this,new String[]{"通知","小视频","投票"},clicks,"",null,true);
    }

    /**
     * 初始化顶部导航栏
     *
     */
    private void initTitle(){
        // Back closes the input box and hides the keyboard before finishing; onBackPress goes
        // through this same button.
        returnBtn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0){
                if(inputBoxLayout.getVisibility() == View.VISIBLE){
                    inputBoxLayout.setVisibility(View.GONE);
                    setSoftInputStatus(content,false);
                }
                finish();
            }
        });
        title.setText(groupName);
        title.setOnDoubleClickListener(new CanDoubleClickTextView.OnDoubleClickListener(){
            public void onDoubleClick(View view){
                mListView.requestFocusFromTouch();//先获取焦点
                mListView.setSelection(0);
            }
        });
        // 校友录入口处理
        if(isGraduation){
            // In graduation mode, noticeBtn is INVISIBLE and keeps its space. The alumni record
            // button shows only when isShowClass is false, and it opens the class address book
            // flagged as graduated.
            noticeBtn.setVisibility(View.INVISIBLE);
            alumniRecordBtn.setVisibility(View.VISIBLE);
            if(isShowClass){
                alumniRecordBtn.setVisibility(View.GONE);
            }
            alumniRecordBtn.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    Intent intent = new Intent();
                    intent.setClass(ClassCircleActivity.this,AddressBookClassActivity.class);
                    intent.putExtra("groupId",groupId);
                    intent.putExtra("groupName",groupName);
                    intent.putExtra("is_graduated",true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    startActivity(intent);
                }
            });
        }else{
            alumniRecordBtn.setVisibility(View.GONE);
            // Outside graduation mode only teachers see noticeBtn; for other users it is
            // INVISIBLE, though its click listener is still attached.
            if(getLoginedUser().getUserType() == UserType.TEACHER){
                noticeBtn.setVisibility(View.VISIBLE);
            }else{
                noticeBtn.setVisibility(View.INVISIBLE);
            }
            noticeBtn.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){

                    // Pauses audio before the menu opens. initRightPopWindow assigns dialog just
                    // before it is shown.
                    if(mediaPlayerModel != null){
                        mediaPlayerModel.pause();
                    }

                    initRightPopWindow();
                    dialog.show();
                }
            });
        }
    }

    /**
     * 初始化信息栏
     *
     */
    private void initClassCircleList(){
        // 添加头部占位
        classCircleItemList.add(new ClassCircleItem(0));
        // Fills the list with the header row plus any locally stored shares, with names resolved,
        // so rows show before the network answers. It then attaches the adapter, decides whether
        // to refresh on entry, installs the pull and touch listeners, and sets the empty view.
        List<ClassCircleItem> localClassCircleList = groupShareDao.getClassCircleListById(groupId,getLoginedUser().getUserId());
        if(!Validators.isEmpty(localClassCircleList)){
            getClassCircleItem(localClassCircleList);
            classCircleItemList.addAll(localClassCircleList);
        }
        // 消息适配器
        groupShareAdapter = new GroupShareAdapter(this,paramWraper,classCircleItemList,collectShareDao,
                new Callback2(){
                    // Called by the adapter when the user taps comment or reply. params[0] is the
                    // action and params[2] the row index. For a comment, params[1] is the share
                    // id; for a reply, params[1] is the GroupComment and params[3] the share id.
                    // The callback opens the keyboard in text mode and swaps drafts.
                    @Override
                    public void callback(Object... params){
                        content.setFocusableInTouchMode(true);
                        content.requestFocus();
                        setSoftInputStatus(content,true);
                        inputBoxLayout.setVisibility(View.VISIBLE);
                        // 切换到文字模式后，回复会调用emoticonBtn导致切换到表情布局，判断后重新改变
                        if(faceLayout.getVisibility() == View.VISIBLE){
                            emoticonBtn.setTag(false);
                            emoticonBtn.performClick();
                        }
                        // 如果切换到输入文字模式
                        if(toTextBtn.getVisibility() == View.VISIBLE){
                            toTextBtn.performClick();
                        }
                        int type = (Integer)params[0];// 操作类型（评论和回复）
                        position = (Integer)params[2];// 评论父条目索引
                        if(type == COMMENT_TO_SHARE){
                            pressSpeakBtn.setText(getResources().getString(R.string.an_zhu_comment));
                            topId = (String)params[1];// 评论ID
                            replyUserId = "";
                            replyName = "";
                            content.setHint("");
                            commentType = 0;
                            // Before the new target's draft is loaded, the text in the box is
                            // saved as the draft of whichever target was active: lastTopId as a
                            // comment draft or lastCommentId as a reply draft. Only one of them is
                            // non-null, and insertCacheBySp ignores an empty id, so at most one
                            // save takes effect.
                            insertCacheBySp(lastTopId,commentType,content.getText().toString().trim());
                            insertCacheBySp(lastCommentId,1,content.getText().toString().trim());
                            lastCommentId = null;
                            lastTopId = topId;
                            curTopId = topId;
                            String draft = findCacheBySp(topId,commentType);
                            content.setText(draft);
                            content.setSelection(draft.length());
                        }else if(type == REPLY_TO_COMMENT){
                            pressSpeakBtn.setText(getResources().getString(R.string.an_zhu_reply));
                            topId = (String)params[3];
                            GroupComment comment = (GroupComment)params[1];// 回复对象
                            replyUserId = comment.getUserId();
                            replyName = comment.getRealName();
                            content.setHint("回复" + comment.getCommentRemarkName() + ":");
                            commentType = 1;
                            insertCacheBySp(lastCommentId,commentType,content.getText().toString().trim());
                            insertCacheBySp(lastTopId,0,content.getText().toString().trim());
                            lastTopId = null;
                            lastCommentId = comment.getId();
                            curCommentId = comment.getId();
                            String draft = findCacheBySp(comment.getId(),commentType);
                            content.setText(draft);
                            content.setSelection(draft.length());
                        }else{
                            topId = "";
                            replyUserId = "";
                            replyName = "";
                        }
                    }
                },new Callback2(){
                    @Override
                    public void callback(Object... params){
                        // Delete-comment callback: params[0] is the row index and params[1] the
                        // removed comment. The comment is dropped from the share's list, the
                        // updated list is written back through GroupShareModel, and the empty
                        // state is rechecked.
                        int position = (Integer)params[0];
                        final GroupComment groupComment = (GroupComment)params[1];
                        final GroupShare share = classCircleItemList.get(position).getGroupShare();
                        share.getCommentList().remove(groupComment);
                        GroupShareModel.addShareCommentList(share.getId(),share.getCommentList());
                        groupShareAdapter.notifyDataSetChanged();
                        checkData();
                    }
                });
        mListView = classCircleListView.getRefreshableView();
        mListView.setAdapter(groupShareAdapter);
        // 上次进入班级圈时间
        boolean firstRefresh = getPreferenceModel().getBoolean(PreferenceConstants.getIsFirstInClassCircle(groupId,getLoginedUser().getUserId()),true);
        // Defaults to now when nothing is stored. The stored value is then overwritten with now,
        // so each visit is compared against the previous visit's time.
        String lastInTime = getPreferenceModel().getString(PreferenceConstants.getLastInClassCircleTime(groupId,getLoginedUser().getUserId()),
                DateUtils.date2StringBySecond(new Date()));
        // 保存当前的时间
        getPreferenceModel().putString(PreferenceConstants.getLastInClassCircleTime(groupId,getLoginedUser().getUserId()),
                DateUtils.date2StringBySecond(new Date()));
        if(firstRefresh){
            isNeedAutoRefresh = true;
            newProgressDialog = new NewProgressDialog(this,"正在加载，请稍后");
            newProgressDialog.show();
            refreshClassCircleList(true);
        }else{
            // Later visits refresh automatically when there are unread messages or the previous
            // visit was more than five minutes ago, except in graduation mode without isShowClass.
            // For example, a previous visit at 10:00 plus 5 gives 10:05, which is before 10:07, so
            // a visit at 10:07 refreshes and one at 10:04 does not. setRefreshing is posted, so it
            // runs after onCreate returns.
            if(!isGraduation || (isGraduation && isShowClass)){
                if(messageNum > 0){
                    isNeedAutoRefresh = true;
                    handler.post(new Runnable(){
                        public void run(){
                            classCircleListView.setRefreshing();
                        }
                    });
                }else if(DateUtils.addMinute(DateUtils.string2DateTime(lastInTime),5).before(new Date())){
                    isNeedAutoRefresh = true;
                    handler.post(new Runnable(){
                        public void run(){
                            classCircleListView.setRefreshing();
                        }
                    });
                }
            }
        }
        classCircleListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){
            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView){
                refreshClassCircleList(false);
            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView){
                // With only the header present there is no share to page from, so the pull-up ends
                // at once. This also keeps sendRequestTask from reading the header's share.
                if(classCircleItemList.size() <= 1){
                    classCircleListView.onRefreshComplete();
                    return;
                }
                loadMore();
            }
        });
        // 空数据处理
        if(isNeedAutoRefresh){
            // While an automatic refresh is pending, only the empty view is set here; the pull
            // mode is left to checkData, which the refresh's success callback posts.
            if(classCircleItemList.size() == 1){
                emptyView.setVisibility(View.VISIBLE);
            }else{
                emptyView.setVisibility(View.GONE);
            }
        }else{
            checkData();
        }
        // 手势监听
        mListView.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v,MotionEvent event){
                // Any touch on the list collapses the input bar to text mode, saves the text as
                // the current target's draft and hides the keyboard. Returning false lets the list
                // still scroll and handle clicks.
                inputBoxToTextFormAndGone();
                switch(commentType){
                    case 0:
                        insertCacheBySp(curTopId,commentType,content.getText().toString().trim());
                        break;
                    case 1:
                        insertCacheBySp(curCommentId,commentType,content.getText().toString().trim());
                        break;
                    default:
                        break;
                }
                setSoftInputStatus(content,false);
                return false;
            }
        });
    }

    /**
     * 变成文字模式并隐藏输入框
     */
    private void inputBoxToTextFormAndGone(){
        // Resets the comment bar to its default text layout. The bar is hidden, the text field and
        // send button are shown, the voice and extra tools are hidden, and the emoticon button is
        // placed left of send with 2dp margins and tag true. It runs on list touch, after a
        // successful send and in onStop.
        inputBoxLayout.setVisibility(View.GONE);
        emoticonBtn.setVisibility(View.VISIBLE);
        addBtn.setVisibility(View.GONE);
        sendBtn.setVisibility(View.VISIBLE);
        pressSpeakBtn.setVisibility(View.INVISIBLE);
        toVoiceBtn.setVisibility(View.VISIBLE);
        toTextBtn.setVisibility(View.INVISIBLE);
        content.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        p.leftMargin = dp2;
        p.rightMargin = dp2;
        p.addRule(RelativeLayout.CENTER_VERTICAL);
        p.addRule(RelativeLayout.LEFT_OF,R.id.sendBtn);
        emoticonBtn.setLayoutParams(p);
        emoticonBtn.setTag(true);
        emoticonBtn.setBackgroundResource(R.drawable.btn_chat_msg_emotion);
        weixinTool.setVisibility(View.GONE);
        weixinToolGridView.setVisibility(View.GONE);
        faceLayout.setVisibility(View.GONE);
    }

    /**
     * Resolves display names for each row of a batch before it joins the list.
     */
    private void getClassCircleItem(List<ClassCircleItem> classCircleList){
        for(ClassCircleItem classCircleItem : classCircleList){
            GroupShare groupShare = classCircleItem.getGroupShare();
            getGroupShareItem(groupShare);
        }
    }

    /**
     * Rewrites the names shown for a share: the author, each praise, and each comment's author and
     * reply target. Each goes through RemarkNameUtil.getShowName with the logged-in user's id, the
     * person's id and the name the share carries. Every path in this class that adds shares to the
     * list calls this first.
     */
    private void getGroupShareItem(GroupShare groupShare){
        // 转换具体信息
        groupShare.setRealName(RemarkNameUtil.getShowName(getLoginedUser().getUserId(),groupShare.getUserId(),groupShare.getRealName()));
        List<GroupSharePraise> praiseList = groupShare.getPraiseList();
        if(!Validators.isEmpty(praiseList)){
            for(GroupSharePraise praise : praiseList){
                praise.setRemakName(RemarkNameUtil.getShowName(getLoginedUser().getUserId(),praise.getUserId(),praise.getRealName()));
            }
        }
        List<GroupComment> commentList = groupShare.getCommentList();
        if(!Validators.isEmpty(commentList)){
            for(GroupComment comment : commentList){
                String realName = RemarkNameUtil.getShowName(getLoginedUser().getUserId(),comment.getUserId(),comment.getRealName());
                comment.setCommentRemarkName(realName);
                String replyName = RemarkNameUtil.getShowName(getLoginedUser().getUserId(),comment.getReplyUserId(),comment.getReplyName());
                comment.setReplyRemarkName(replyName);
            }
        }
    }

    /**
     * 下拉刷新处理
     */
    private void refreshClassCircleList(boolean isForFirst){
        // Stops audio and any playing video, resetting its player view, before the list is
        // rebuilt. It then starts the page-down request; loadMore does the same before appending.
        if(mediaPlayerModel != null){
            mediaPlayerModel.stop();
        }
        if(videoPlayerModel != null && videoPlayerModel.getPlayerView() != null){
            videoPlayerModel.setPlayBtnVisible(View.VISIBLE);
            videoPlayerModel.setBackGroundVisible(View.VISIBLE);
            videoPlayerModel.getPlayerView().getProgressBar().setVisibility(View.INVISIBLE);
            videoPlayerModel.stopVideo();
            videoPlayerModel.getPlayerView().setIsCanceled(true);
        }
        sendRequestTaskTwo(isForFirst);
    }

    /**
     * Page-down request with an empty salt. On success, the list is reloaded from groupShareDao
     * rather than taken from the result object. On failure, only the pull indicator and, for the
     * entry load, the progress dialog are closed.
     */
    private void sendRequestTaskTwo(final boolean isForFirst){
        final int eventType = EventTypeEnum.PAGE_DOWN.getValue();
        final LoginedUser loginedUser = getLoginedUser();
        BaseHttpTask task = new BaseHttpTask(this,false);
        task.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback(){
            public void successCallback(final Results result){
                // Clears the notice flags of the rows held before the reload, since refreshFlag
                // walks the current list and that list is replaced below.
                refreshFlag();
                List<ClassCircleItem> newClassCircleItemList = groupShareDao.getClassCircleListById(groupId,getLoginedUser().getUserId());
                if(!Validators.isEmpty(newClassCircleItemList)){
                    // 标记已读
                    if(!isGraduation && (getLoginedUser().getUserType() == UserType.PARENT || getLoginedUser().getUserType() == UserType.STUDENT)){
                        markReaded(newClassCircleItemList);
                    }
                    getClassCircleItem(newClassCircleItemList);
                    // 刷新列表
                    classCircleItemList.clear();
                    // 添加头部占位
                    classCircleItemList.add(new ClassCircleItem(0));
                    // Inserting each item at index 1 while walking backwards keeps the DAO order.
                    // For [A,B,C], the list goes [H,C], then [H,B,C], then [H,A,B,C].
                    for(int i = newClassCircleItemList.size() - 1; i >= 0; i--){
                        classCircleItemList.add(1,newClassCircleItemList.get(i));
                    }
                    groupShareAdapter.notifyDataSetChanged();
                    // The first share after the header becomes this group's home page summary. It
                    // is built with the same type rules as the delete receiver and stamped with
                    // that share's creation time.
                    ClassCircleItem newFirstItem = classCircleItemList.get(1);
                    GroupShare newFirstShare = newFirstItem.getGroupShare();
                    String content = newFirstShare.getRealName() + " : ";
                    long time = newFirstShare.getCreationTime();
                    if(6 == newFirstItem.getType()){
                        if(!Validators.isEmpty(newFirstShare.getDocId())){
                            content += "[文档]" + newFirstShare.getDocName();
                        }else{
                            content += "[文档]" + newFirstShare.getTitle();
                        }
                    }else if(7 == newFirstItem.getType()){
                        content += "[链接]" + newFirstShare.getTitle();
                    }else if(8 == newFirstItem.getType()){
                        content += "[视频]";
                    }else if(9 == newFirstItem.getType()){
                        content += "[投票]" + newFirstShare.getWords();
                    }else{
                        if(!Validators.isEmpty(newFirstShare.getPics())){
                            content += "[图片]";
                        }else if(!Validators.isEmpty(newFirstShare.getSounds())){
                            content += "[语音]";
                        }else{
                            content += newFirstShare.getWords();
                        }
                    }
                    DBManager.getHomePageMsgListDaoAdapter().modifyModifyTime(newFirstShare.getGroupId(),NewMsgTypeEnum.BANJIQUAN.getValue(),
                            getLoginedUser().getUserId(),new Date(time),content);
                }else{
                    classCircleItemList.clear();
                    // 添加头部占位
                    classCircleItemList.add(new ClassCircleItem(0));
                    groupShareAdapter.notifyDataSetChanged();
                }
                // Ends the pull indicator and recomputes the empty view and pull mode 200 ms
                // later, after the adapter has been notified.
                handler.postDelayed(new Runnable(){
                    @Override
                    public void run(){
                        classCircleListView.onRefreshComplete();
                        checkData();
                    }
                },200);
                // Only the entry load owns newProgressDialog and clears the first-visit flag, and
                // only on success, so a failed first load is tried again on the next visit.
                if(isForFirst){
                    newProgressDialog.dismiss();
                    getPreferenceModel().putBoolean(PreferenceConstants.getIsFirstInClassCircle(groupId,getLoginedUser().getUserId()),false);
                }
            }
        });
        task.setAsyncTaskFailCallback(new AsyncTaskFailCallback(){
            public void failCallback(Results result){
                classCircleListView.onRefreshComplete();
                if(isForFirst){
                    newProgressDialog.dismiss();
                }
            }
        });
        task.setAsyncTaskDataCallback(new AsyncTaskDataCallback(){
            public Object dataCallback(JSONObject jsonObject) throws JSONException{
                return JsonEntityUtils.getClassShareList(jsonObject,groupId,eventType,loginedUser);// 返回集合
            }
        });
        // 加载列表信息
        Params param1 = new Params(getLoginedUser().getTicket());
        String httpUrl = getLoginedUser().getWebsiteConfig().getEtohUrl() + "/group/getShareContentByGroupId.htm";
        Params param2 = new Params(httpUrl);
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("groupId",groupId);
        paramsMap.put("userId",loginedUser.getUserId());
        // Page-down sends an empty salt with the PAGE_DOWN event type; page-up sends the last
        // row's creation time with PAGE_UP.
        paramsMap.put("salt","");
        paramsMap.put("eventType",String.valueOf(eventType));
        Params param3 = new Params(paramsMap);
        task.execute(param1,param2,param3);
        LogUtils.info("info.out","已经执行了");
    }

    /**
     * 上拉加载更多
     */
    private void loadMore(){
        if(mediaPlayerModel != null){
            mediaPlayerModel.stop();
        }
        if(videoPlayerModel != null && videoPlayerModel.getPlayerView() != null){
            videoPlayerModel.setPlayBtnVisible(View.VISIBLE);
            videoPlayerModel.setBackGroundVisible(View.VISIBLE);
            videoPlayerModel.getPlayerView().getProgressBar().setVisibility(View.INVISIBLE);
            videoPlayerModel.stopVideo();
            videoPlayerModel.getPlayerView().setIsCanceled(true);
        }
        sendRequestTask();
    }

    /**
     * Page-up request. Unlike page-down, it uses the result object: the object is cast to
     * Result<List<GroupShare>> and converted to rows. The rows are marked read when applicable,
     * name-resolved and appended after the existing rows.
     */
    private void sendRequestTask(){
        final int eventType = EventTypeEnum.PAGE_UP.getValue();
        final LoginedUser loginedUser = getLoginedUser();
        BaseHttpTask task = new BaseHttpTask(this,false);
        task.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback(){
            @SuppressWarnings("unchecked")
            public void successCallback(Results result){
                LogUtils.info("TAG","result1" + result.getObject());
                Result<List<GroupShare>> value = (Result<List<GroupShare>>)result.getObject();
                classCircleListView.onRefreshComplete();
                List<ClassCircleItem> newClassCircleItemList = ClassCircleHelper.getClassCircleItemList(value.getValue());
                if(!Validators.isEmpty(newClassCircleItemList)){
                    // 标记已读
                    if(!isGraduation && (getLoginedUser().getUserType() == UserType.PARENT || getLoginedUser().getUserType() == UserType.STUDENT)){
                        markReaded(newClassCircleItemList);
                    }
                    getClassCircleItem(newClassCircleItemList);
                    for(ClassCircleItem classCircleItem : newClassCircleItemList){
                        classCircleItemList.add(classCircleItem);
                    }
                    groupShareAdapter.notifyDataSetChanged();
                }else{
                    // An empty page turns off pull-up. Only pull-down is left, or all pulling is
                    // disabled in graduation mode without isShowClass.
                    if(!(isGraduation && !isShowClass)){
                        classCircleListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }else{
                        classCircleListView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                }
            }
        });
        task.setAsyncTaskFailCallback(new AsyncTaskFailCallback(){
            public void failCallback(Results result){
                classCircleListView.onRefreshComplete();
            }
        });
        task.setAsyncTaskDataCallback(new AsyncTaskDataCallback(){
            public Object dataCallback(JSONObject jsonObject) throws JSONException{
                return JsonEntityUtils.getClassShareList(jsonObject,groupId,eventType,loginedUser);// 返回集合
            }
        });
        // 加载列表信息
        Params param1 = new Params(getLoginedUser().getTicket());
        String httpUrl = getLoginedUser().getWebsiteConfig().getEtohUrl() + "/group/getShareContentByGroupId.htm";
        Params param2 = new Params(httpUrl);
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("groupId",groupId);
        paramsMap.put("userId",loginedUser.getUserId());
        // The salt is the creation time of the last row in the list. onPullUpToRefresh guarantees
        // this row is a share, not the header.
        String salt = String.valueOf(classCircleItemList.get(classCircleItemList.size() - 1).getGroupShare().getCreationTime());
        paramsMap.put("salt",salt);
        paramsMap.put("eventType",String.valueOf(eventType));
        Params param3 = new Params(paramsMap);
        task.execute(param1,param2,param3);
        LogUtils.info("info.out","已经执行了");
    }

    /**
     * 加载信息时标记已读消息
     *
     * @param newClassCircleItemList
     */
    private void markReaded(List<ClassCircleItem> newClassCircleItemList){
        // Collects the shares that still need a read mark and sends them in one request. Shares
        // already signed, or with signSwitch 0, are skipped. Shares found in the group's cache of
        // signed ids are marked signed and saved locally without a request.
        List<GroupShare> needSignList = new ArrayList<GroupShare>();
        if(!Validators.isEmpty(newClassCircleItemList)){
            @SuppressWarnings("unchecked")
            Map<String, LruMemoryCache<String, Long>> signedMap = (Map<String, LruMemoryCache<String, Long>>)CacheUtils.getObjectFromCache("classSignedList");
            // classSignedList maps a group id to a cache of signed share ids; sendSignRequestTask
            // fills it after a successful request.
            LruMemoryCache<String, Long> singleSignedMap = null;
            if(signedMap != null){
                singleSignedMap = signedMap.get(groupId);
            }
            StringBuilder markShareIds = new StringBuilder();
            boolean hasCache = false;
            if(singleSignedMap != null){
                hasCache = true;
            }
            for(int i = 0, n = newClassCircleItemList.size() - 1; i <= n; i++){
                GroupShare share = newClassCircleItemList.get(i).getGroupShare();
                // 消息是已读的过滤掉
                if(share.getSignStatus() == SignStatus.SIGNED.getValue()){
                    continue;
                }
                // 系统设置为不能签收的过滤掉
                if(share.getSignSwitch() == 0){
                    continue;
                }
                // 判断是否在已签收列表里
                if(hasCache){
                    boolean hasKey = false;
                    if(singleSignedMap.get(share.getId()) != null){
                        hasKey = true;
                    }
                    if(hasKey){
                        // 在直接更新数据库
                        share.setSignStatus(SignStatus.SIGNED.getValue());
                        groupShareDao.modifyShareData(share,getLoginedUser().getUserId());
                        continue;
                    }
                }
                needSignList.add(share);
                markShareIds.append(share.getId());
                if(i < n){
                    markShareIds.append(",");
                }
            }
            LogUtils.debug(TAG,markShareIds.toString());
            // No request is sent when every share was skipped or found in the cache.
            if(markShareIds.length() != 0){
                sendSignRequestTask(markShareIds.toString(),needSignList);
            }
        }
    }

    /**
     * 标记已读处理
     *
     * @param shareIds 需要标记的条目
     */
    private void sendSignRequestTask(final String shareIds,final List<GroupShare> needSignList){
        // Sends the comma-joined ids to the sign endpoint, with the user's type as ownerType. On
        // success, each share in needSignList is marked signed and saved, and its id goes into the
        // group's signed-id cache. On failure nothing changes, so those shares are offered again
        // on the next load.
        BaseHttpTask task = new BaseHttpTask(this,false);
        task.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback(){
            public void successCallback(Results result){
                LogUtils.debug(TAG,"signTask successCallback: 标记已读成功");
                if(!Validators.isEmpty(needSignList)){
                    @SuppressWarnings("unchecked")
                    Map<String, LruMemoryCache<String, Long>> signedMap = (Map<String, LruMemoryCache<String, Long>>)CacheUtils.getObjectFromCache("classSignedList");
                    if(signedMap == null){
                        signedMap = new HashMap<String, LruMemoryCache<String, Long>>();
                    }
                    LruMemoryCache<String, Long> singleSignedMap = signedMap.get(groupId);
                    if(singleSignedMap == null){
                        // A new per-group cache is created with size 20.
                        singleSignedMap = new LruMemoryCache<String, Long>(20);
                    }
                    // Each id is stored with a time 10 * 60 * 1000 = 600000 ms from now, passed
                    // both as the value and as the third argument.
                    long timePoint = System.currentTimeMillis() + 10 * 60 * 1000;
                    for(GroupShare share : needSignList){
                        share.setSignStatus(SignStatus.SIGNED.getValue());
                        groupShareDao.modifyShareData(share,getLoginedUser().getUserId());
                        singleSignedMap.put(share.getId(),timePoint,timePoint);
                    }
                    signedMap.put(groupId,singleSignedMap);
                    CacheUtils.setObjectToCache("classSignedList",signedMap);
                }
            }
        });
        task.setAsyncTaskFailCallback(new AsyncTaskFailCallback(){
            public void failCallback(Results result){
                LogUtils.debug(TAG,"signTask failCallback: 标记已读失败");
            }
        });
        task.setAsyncTaskDataCallback(new AsyncTaskDataCallback(){
            public Object dataCallback(JSONObject jsonObject) throws JSONException{
                return JsonEntityUtils.getSign(jsonObject);
            }
        });
        // 加载列表信息
        Params param1 = new Params(getLoginedUser().getTicket());
        String httpUrl = getLoginedUser().getWebsiteConfig().getEtohUrl() + "/group/sign.htm";
        Params param2 = new Params(httpUrl);
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("groupId",groupId);
        paramsMap.put("userId",getLoginedUser().getUserId());
        paramsMap.put("shareId",shareIds);
        paramsMap.put("ownerType",String.valueOf(getLoginedUser().getUserType().getValue()));
        Params param3 = new Params(paramsMap);
        task.execute(param1,param2,param3);
        LogUtils.info("info.out","已经执行了");
    }

    /**
     * 发送新的评论
     */
    private void sendComment(){
        // Validates and sends the pending comment. Typed text is used only when there is no
        // uploaded voice path, so a voice comment carries no words. Empty text with no voice shows
        // a prompt, and text longer than 1000 by StringUtil.getRealLength shows an error.
        if(!ContextUtils.hasNetwork(this)){
            ToastUtils.displayTextShort(this,"请先连接Wifi或蜂窝网络");
        }else{
            conStr = "";
            if(Validators.isEmpty(lastVoicePath)){
                conStr = content.getEditableText().toString().trim();
            }
            int shareType = ShareTypeEnum.COMMENT.getValue();
            if(Validators.isEmpty(conStr) && Validators.isEmpty(lastVoicePath)){
                ToastUtils.displayTextLong(this,"亲，写点啥嘞");
            }else{
                if(StringUtil.getRealLength(conStr) <= 1000){
                    if(Validators.isEmpty(lastVoicePath)){
                        // A text send disables the send button until the request answers, and both
                        // callbacks enable it again. A voice send arrives from the upload callback
                        // and leaves the button alone.
                        sendBtn.setEnabled(false);
                    }
                    sendRequestTask(lastVoicePath,shareType,ClassCircleHelper.getStringTimeLength(lastVoiceTimeLength));
                }else{
                    ToastUtils.displayTextShort(this,"文字内容不能超过500个汉字");
                }
            }
        }
    }

    /**
     * 发送新的评论请求
     */
    private void sendRequestTask(String voicePath,int shareType,String timeLength){
        // Posts the comment to the share endpoint against topId, adding the reply fields only when
        // they are set. storeType is "1" when the "enable" state of this NoticeDB is set and "0"
        // otherwise. Words go out with needForbidden "true", and the salt is the current time in
        // milliseconds.
        NoticeDB nd = new NoticeDB(this,"upYun");
        String s = "0";
        if(nd.getNoticeState("enable")){
            s = "1";
        }

        BaseHttpTask task = new BaseHttpTask(this,true);
        task.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback(){
            public void successCallback(final Results result){
                sendBtn.setEnabled(true);
                setSoftInputStatus(content,false);
                // The sent draft is deleted, keyed by the share or by the replied comment
                // depending on commentType.
                switch(commentType){
                    case 0:
                        deleteCacheBySp(curTopId,commentType);
                        break;
                    case 1:
                        deleteCacheBySp(curCommentId,commentType);
                        break;
                    default:
                        break;
                }
                // The new comment is built locally from the id the server returned and the current
                // target fields, so its row updates without reloading the share.
                final GroupComment comment = new GroupComment();
                comment.setId((String)result.getObject());
                comment.setTopId(topId);
                comment.setUserId(getLoginedUser().getUserId());
                comment.setRealName(getLoginedUser().getNickName());
                comment.setReplyUserId(replyUserId);
                comment.setReplyName(replyName);
                comment.setWords(conStr);
                comment.setSounds(lastVoiceId);
                comment.setTimeLength(Integer.parseInt(ClassCircleHelper.getStringTimeLength(lastVoiceTimeLength)));// 如果没有语音的时候
                comment.setHeadIconUrl(getLoginedUser().getHeadIcon());
                comment.setCreationTime(new Date().getTime());
                // Position 0 is the header and means no target, so the comment is attached only to
                // a real row. A null comment list is replaced by a new one before adding.
                if(position > 0 && classCircleItemList.size() > 1){
                    GroupShare share = classCircleItemList.get(position).getGroupShare();
                    List<GroupComment> commentList = share.getCommentList();
                    if(commentList == null){
                        commentList = new ArrayList<GroupComment>();
                    }
                    comment.setCommentRemarkName(getLoginedUser().getNickName());
                    comment.setReplyRemarkName(RemarkNameUtil.getShowName(getLoginedUser().getUserId(),comment.getReplyUserId(),replyName));
                    commentList.add(comment);
                    share.setCommentList(commentList);
                    GroupShareModel.addShareCommentList(share.getId(),commentList);
                    groupShareAdapter.notifyDataSetChanged();
                }
                if(Validators.isEmpty(lastVoicePath)){
                    content.setText("");
                }
                inputBoxToTextFormAndGone();
                // All target and voice state is reset for the next send. The text box is cleared
                // only for text comments, since a voice send never read it.
                lastVoiceId = "";
                lastVoicePath = "";
                lastVoiceTimeLength = 0L;
                position = 0;
                topId = "";
                replyUserId = "";
                replyName = "";
                conStr = "";
            }
        });
        task.setAsyncTaskFailCallback(new AsyncTaskFailCallback(){
            public void failCallback(Results result){
                sendBtn.setEnabled(true);
                ToastUtils.displayTextShort(ClassCircleActivity.this,result.getMessage());
            }
        });
        task.setAsyncTaskDataCallback(new AsyncTaskDataCallback(){
            public Object dataCallback(JSONObject jsonObject) throws JSONException{
                return JsonEntityUtils.getClassAddComments(jsonObject);
            }
        });
        Params param1 = new Params(getLoginedUser().getTicket());
        String httpUrl = getLoginedUser().getWebsiteConfig().getEtohUrl() + "/group/share.htm";
        Params param2 = new Params(httpUrl);
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("userId",getLoginedUser().getUserId());
        paramsMap.put("groupId",groupId);
        if(!Validators.isEmpty(conStr)){
            paramsMap.put("words",conStr);
            paramsMap.put("needForbidden","true");
        }
        if(!Validators.isEmpty(voicePath)){
            paramsMap.put("sounds",voicePath);
        }
        paramsMap.put("shareType","" + shareType);
        paramsMap.put("topId",topId);
        if(!Validators.isEmpty(replyUserId)){
            paramsMap.put("replyUserId",replyUserId);
        }
        if(!Validators.isEmpty(replyName)){
            paramsMap.put("replyName",replyName);
        }
        paramsMap.put("timeLength",timeLength);
        paramsMap.put("salt","" + new Date().getTime());
        paramsMap.put("storeType",s);
        Params param3 = new Params(paramsMap);
        task.execute(param1,param2,param3);
    }

    /**
     * Uploads the recorded file as fileItem, with the ticket in the query string. On success, the
     * response's message field becomes lastVoicePath and sendComment runs again. A response that
     * can't be parsed is only logged.
     */
    private void uploadVoice2Wp(String fileId){
        String userId = getLoginedUser().getUserId();
        String url = getLoginedUser().getWebsiteConfig().getEtohUrl() + "/uploadSound.htm" + "?ticket=" + getLoginedUser().getTicket();
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("userId",userId);
        HashMap<String, File> fileMap = new HashMap<String, File>();
        fileMap.put("fileItem",new File(FileUtils.getVoiceFile(fileId)));
        HttpUtils.uploadFile(url,paramsMap,userId,fileMap,new RequestCallBack<String>(){
            public void onSuccess(String retStr){
                LogUtils.debug("debug.out",retStr);
                try{
                    JSONObject retObj = JSON.parseObject(retStr);
                    lastVoicePath = retObj.getString("message");
                    sendComment();
                }catch(Throwable e){
                    LogUtils.error("error.out",e);
                }
            }

            public void onFailure(Throwable t,int errorNo,String strMsg){
                ToastUtils.displayTextShort(ClassCircleActivity.this,"音频上传失败");
            }
        });
    }

    /**
     * Uploads the recorded file through CloudUploadTask to a path built from
     * DateUtils.getIndexName(), the file id and an .amr suffix. The returned object becomes
     * lastVoicePath before sendComment runs again.
     */
    private void uploadVoice2Upy(String fileId){
        Params params = new Params(FileUtils.getVoiceFile(fileId));
        String saveFilePath = "/upload/class/" + DateUtils.getIndexName() + fileId + ".amr";
        CloudUploadTask task = new CloudUploadTask(this,false,saveFilePath);
        task.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback(){
            public void successCallback(Results result){
                lastVoicePath = (String)result.getObject();
                sendComment();
            }
        });
        task.setAsyncTaskFailCallback(new AsyncTaskFailCallback(){
            public void failCallback(Results result){
                ToastUtils.displayTextShort(ClassCircleActivity.this,"音频上传失败");
            }
        });
        task.execute(params);
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        // REQUEST_MESSAGE redraws and rechecks only when the result asks for it.
        // REQUEST_SEND_NOTICE scrolls to the top after 200 ms, using the same focus sequence as
        // the video receiver.
        if(resultCode == Activity.RESULT_OK){
            switch(requestCode){
                case REQUEST_MESSAGE:
                    if(data != null){
                        boolean needRefresh = data.getBooleanExtra("needRefresh",false);
                        if(needRefresh){
                            groupShareAdapter.notifyDataSetChanged();
                            checkData();
                        }
                    }
                    break;
                case REQUEST_SEND_NOTICE:
                    handler.postDelayed(new Runnable(){

                        @Override
                        public void run(){
                            mListView.setFocusable(true);
                            mListView.setFocusableInTouchMode(true);
                            mListView.requestFocus();
                            mListView.requestFocusFromTouch();
                            mListView.setSelection(0);
                        }
                    },200);
                    break;
            }
        }
    }

    /**
     * Back goes through returnBtn so the input box is closed before finishing.
     */
    @Override
    protected void onBackPress(){
        returnBtn.performClick();
    }

    /**
     * Pauses playback and saves the text in the box as the current target's draft, so it is
     * restored when that target is opened again.
     */
    @Override
    protected void onPause(){
        super.onPause();
        if(mediaPlayerModel != null){
            mediaPlayerModel.pause();
        }
        if(videoPlayerModel != null){
            videoPlayerModel.pauseVideo();
        }
        switch(commentType){
            case 0:
                insertCacheBySp(curTopId,commentType,content.getText().toString().trim());
                break;
            case 1:
                insertCacheBySp(curCommentId,commentType,content.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    /**
     * Collapses the input bar and drops focus from the text field before the screen is hidden.
     */
    @Override
    protected void onStop(){
        inputBoxToTextFormAndGone();
        setSoftInputStatus(content,false);
        content.clearFocus();
        super.onStop();
    }

    /**
     * Releases the players and unregisters each receiver that was created; in graduation mode all
     * four are null and skipped. refreshFlag then clears the notice flags of the rows still
     * loaded.
     */
    @Override
    protected void onDestroy(){
        super.onDestroy();
        if(mediaPlayerModel != null){
            mediaPlayerModel.release();
        }
        if(videoPlayerModel != null){
            videoPlayerModel.stopVideo();
        }
        if(clazzShareReceiver != null){
            this.unregisterReceiver(clazzShareReceiver);
        }
        if(clazzCircleReceiver != null){
            this.unregisterReceiver(clazzCircleReceiver);
        }
        if(videoReceiver != null){
            this.unregisterReceiver(videoReceiver);
        }
        if(deleteShareReceiver != null){
            this.unregisterReceiver(deleteShareReceiver);
        }
        refreshFlag();
    }

    /**
     * Removes the classCircle_ notice key of every loaded share; the header row has no share and
     * is skipped by the null check.
     */
    public void refreshFlag(){
        // 清理通知信息的标识
        for(ClassCircleItem classCircleItem : classCircleItemList){
            GroupShare share = classCircleItem.getGroupShare();
            if(share != null){
                getNoticeDB().removeKey("classCircle_" + share.getId());
            }
        }
    }

    /**
     * Sets the empty view and pull mode from the row count. With only the header, the empty view
     * shows and pulling is disabled.
     */
    private void checkData(){
        if(classCircleItemList.size() <= 1){
            emptyView.setVisibility(View.VISIBLE);
            classCircleListView.setMode(PullToRefreshBase.Mode.DISABLED);
        }else{
            emptyView.setVisibility(View.GONE);
            // The header counts as a row, so size 11 means a full page of PAGE_SIZE shares and
            // enables pull-up, while size 10 (9 shares) allows pull-down only. In graduation mode
            // without isShowClass, pull-down is never allowed, and pull-up appears only once a
            // full page is loaded.
            if(classCircleItemList.size() < PAGE_SIZE + 1){
                if(isGraduation && !isShowClass){
                    classCircleListView.setMode(PullToRefreshBase.Mode.DISABLED);
                }else{
                    classCircleListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }else{
                if(isGraduation && !isShowClass){
                    classCircleListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                }else{
                    classCircleListView.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }
        }
    }

    /**
     * 将草稿转换成sp存储
     *
     * @param shareId
     * @param content
     */
    private void insertCacheBySp(String shareId,int commentType,String content){
        // Saves a draft in NoticeDB under comment_ plus the share id (type 0) or reply_ plus the
        // comment id (type 1). Empty text removes any existing draft instead of storing an empty
        // one, and a null or empty id does nothing.
        if(!Validators.isEmpty(shareId)){
            String key = "";
            switch(commentType){
                case 0:
                    key = "comment_" + shareId;
                    break;
                case 1:
                    key = "reply_" + shareId;
                    break;
                default:
                    break;
            }
            if(!Validators.isEmpty(content)){
                getNoticeDB().setStringValue(key,content);
            }else{
                String beforeCache = getNoticeDB().getStringValue(key);
                if(!Validators.isEmpty(beforeCache)){
                    getNoticeDB().removeKey(key);
                }
            }
        }
    }

    /**
     * Removes the draft for the given target once it has been sent; a null or empty id does
     * nothing.
     */
    private void deleteCacheBySp(String shareId,int commentType){
        if(!Validators.isEmpty(shareId)){
            String key = "";
            switch(commentType){
                case 0:
                    key = "comment_" + shareId;
                    break;
                case 1:
                    key = "reply_" + shareId;
                    break;
                default:
                    break;
            }
            getNoticeDB().removeKey(key);
        }
    }

    /**
     * Reads the draft for a target using the same key scheme as insertCacheBySp, returning an
     * empty string when no id is given.
     */
    private String findCacheBySp(String shareId,int commentType){
        if(Validators.isEmpty(shareId)){
            return "";
        }
        String key = "";
        switch(commentType){
            case 0:
                key = "comment_" + shareId;
                break;
            case 1:
                key = "reply_" + shareId;
                break;
            default:
                break;
        }
        return getNoticeDB().getStringValue(key);
    }
}
