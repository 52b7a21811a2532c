/*
 * Turns a list of class circle items into list rows: a top row with the unread message banner, and
 * share rows whose layout is picked by the item's cached type (notices, pictures and voice,
 * documents, web links, videos, votes, and a fallback for unknown types). getView inflates or
 * reuses a holder for that type, then calls initCommonWidiget for the header and the delete or
 * resend controls, initContentText for collapsible text and long-press menus, one content method
 * for the type, and initPraiseAndCommentList for the praise and comment area. Praise, delete and
 * vote taps start BaseHttpTask requests; their success callbacks change the GroupShare in place,
 * pass it to GroupShareModel or the DAO, and call notifyDataSetChanged so every row is rebuilt.
 * The fields layoutStatus and isChu are shared by all rows so that only one praise/comment popup
 * is open at a time. Text expansion and vote flags are kept in a per-user NoticeDB.
 */
package com.selmelia.weike.android.adapter.clazzcircle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.andframe.bigapple.utils.ContextUtils;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.activity.ActivityHelper;
import com.selmelia.weike.android.activity.BaseActivity;
import com.selmelia.weike.android.activity.UserInfoActivity;
import com.selmelia.weike.android.activity.clazzcircle.ClassCircleHelper;
import com.selmelia.weike.android.activity.clazzcircle.ClassMessageActivity;
import com.selmelia.weike.android.activity.clazzcircle.ClassShareSignActivity;
import com.selmelia.weike.android.activity.common.CommonWebViewActivity;
import com.selmelia.weike.android.activity.common.FullScreenActivity;
import com.selmelia.weike.android.adapter.MBaseAdapter;
import com.selmelia.weike.android.asynctask.BaseHttpTask;
import com.selmelia.weike.android.common.Constants;
import com.selmelia.weike.android.db.CollectShareDao;
import com.selmelia.weike.android.db.DBManager;
import com.selmelia.weike.android.db.GroupShareDaoAdapter;
import com.selmelia.weike.android.db.NoticeDB;
import com.selmelia.weike.android.entity.CollectShare;
import com.selmelia.weike.android.entity.EtohUser;
import com.selmelia.weike.android.entity.GroupShare;
import com.selmelia.weike.android.entity.GroupSharePraise;
import com.selmelia.weike.android.entity.LoginedUser;
import com.selmelia.weike.android.entity.MyVoteList;
import com.selmelia.weike.android.entity.Params;
import com.selmelia.weike.android.entity.Results;
import com.selmelia.weike.android.entity.VoteProgress;
import com.selmelia.weike.android.enums.DocumentTypeEnums;
import com.selmelia.weike.android.enums.ImageEnums;
import com.selmelia.weike.android.enums.ShareStatusEnum;
import com.selmelia.weike.android.enums.ShareTypeEnum;
import com.selmelia.weike.android.enums.UserType;
import com.selmelia.weike.android.interfaces.AsyncTaskDataCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskFailCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskSuccessCallback;
import com.selmelia.weike.android.interfaces.Callback2;
import com.selmelia.weike.android.model.GroupShareModel;
import com.selmelia.weike.android.model.UnknowShareTypeModel;
import com.selmelia.weike.android.service.clazzcircle.HairTewService;
import com.selmelia.weike.android.service.clazzcircle.NoticeService;
import com.selmelia.weike.android.service.clazzcircle.NoticeService2;
import com.selmelia.weike.android.service.clazzcircle.NoticeService3;
import com.selmelia.weike.android.util.BitmapUtils;
import com.selmelia.weike.android.util.CacheUtils;
import com.selmelia.weike.android.util.DateUtils;
import com.selmelia.weike.android.util.DisplayUtils;
import com.selmelia.weike.android.util.FileUtils;
import com.selmelia.weike.android.util.ImageUtils;
import com.selmelia.weike.android.util.JsonEntityUtils;
import com.selmelia.weike.android.util.ProgressBarDialogUtils;
import com.selmelia.weike.android.util.SecurityUtils;
import com.selmelia.weike.android.util.TextViewHtmlUtil;
import com.selmelia.weike.android.util.ToastUtils;
import com.selmelia.weike.android.util.alterdialog.AlterDialogUtils2;
import com.selmelia.weike.android.util.alterdialog.AlterDialogUtils2.CancelOnclickListner;
import com.selmelia.weike.android.util.alterdialog.AlterDialogUtils2.OkOnclickListner;
import com.selmelia.weike.android.video.VideoPlayerView;
import com.selmelia.weike.android.view.MyGridView;
import com.selmelia.weike.android.view.MyListView;
import com.selmelia.weike.android.view.imageview.ClassCircleImageView;
import com.selmelia.weike.android.view.textview.CollapsibleTextView;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import org.apache.commons.lang.StringUtils;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * 微课分享
 * <p>
 * Adapter for the class circle share list: collect-type and view-type constants,
 * the fields and the constructor that sets them up, and the item count.
 * <p>
 * List adapter for class circle posts. Each layout kind has its own holder class, and text and
 * image setup are filled in per holder.
 */
// Adapter that builds the list rows of the group share circle, one row layout per share type.
public class GroupShareAdapter extends MBaseAdapter {

    /**
     * Used as a plain Context for inflation and resources, and in many places cast to Activity:
     * for startActivityForResult, confirmation dialogs, the download dialog and every dp
     * conversion. The adapter must therefore be built with an Activity. An application context
     * would throw ClassCastException as soon as the first row with text is bound.
     */
    private final Context context;
    /**
     * Settings shared by every row: the logged-in user, group id and name, user type, the
     * graduation and isShowClass flags, and the video and voice player models. Rows read it on
     * each bind and again inside click listeners. If the owner changes a field, rows pick up the
     * change on their next bind or click without a new adapter.
     */
    private final ParamWraper paramWraper;
    /**
     * Held by reference, not copied. getCount, getItemViewType and getView read it on every call,
     * so the owner may add or remove items and then call notifyDataSetChanged. Each item supplies
     * both the GroupShare bound to the row and the cache type that picks its layout.
     */
    private final List<ClassCircleItem> classCircleItemList;
    /**
     * Taken from DBManager instead of being passed in. The vote option tap is its only user here:
     * it stores a share whose vote counts and chosen option were replaced by the server reply.
     */
    private final GroupShareDaoAdapter groupShareDao;
    /**
     * Receives comment actions from rows. The comment button sends COMMENT_TO_SHARE with the share
     * id and row position. A tap inside the nested comment list sends REPLY_TO_COMMENT with the
     * tapped comment, the position and the share id. Every call site checks for null, so a null
     * listener quietly turns commenting off.
     */
    private final Callback2 commentListener;
    /**
     * Receives (position, comment) when a nested comment adapter asks to delete a comment. A null
     * listener is allowed, because the forwarding callbacks skip the call.
     */
    private final Callback2 deleteCommentListener;
    /**
     * Passed on to every long-press menu and to the grid image adapter so they can store
     * favourites. The adapter never reads it directly.
     */
    private CollectShareDao collectShareDao;
    /**
     * Key-value store scoped to the logged-in user id. It holds the expanded or collapsed state of
     * each share's text under "classCircle_" plus the share id. Keys starting with "isOnClick" are
     * written by vote option taps and read when deciding whether a vote row shows its options or
     * its results.
     */
    private NoticeDB noticeDB;
    private int dp10;
    /**
     * The commentsLayout popup (the praise/comment menu) last opened or closed through any row's
     * operate button. It lets a tap on one row close the popup of another row, and the row touch
     * listener hides it whenever the list is touched. Rows are recycled, so the view it points to
     * may by now be showing a different share.
     */
    private RelativeLayout layoutStatus;
    /**
     * Open/close toggle for the operate button, shared by all rows. True means the next tap opens
     * a popup. False means a popup is open and the next tap on the same row closes it. A praise
     * reply, a comment tap, and a touch that hides a visible popup all set it back to true.
     */
    private boolean isChu = true;
    /**
     * Created on the thread that builds the adapter and bound to that thread's Looper. Voice and
     * video taps post their playback start through it with a 200 ms delay, so the other player is
     * stopped first.
     */
    private Handler handler = new Handler();

    /**
     * Collection resource types 1 to 6. The single-image path calls getCollectObj with 2, the
     * value of COLLECT_PIC. The other literal type numbers passed to the long-press helper fall in
     * the same range.
     */
    public static final int COLLECT_TEXT = 1;// 纯文本动态
    public static final int COLLECT_PIC = 2;// 图片
    public static final int COLLECT_VOICE = 3;// 语音
    public static final int COLLECT_LINK = 4;// 链接
    public static final int COLLECT_VIDEO = 5;// 视频
    public static final int COLLECT_DOC = 6;// 文档

    /**
     * The TYPE_ values name the cache types returned by getItemViewType. getView switches on the
     * bare numbers 0 to 8, so changing a constant here does not change which layout a row gets.
     * Type 0 is the top operation row with the unread message banner.
     */
    public final int TYPE_OPERATION = 0;

    /**
     * Types 1, 2 and 3 share one case in getView. All three inflate the notice layout and bind a
     * ShareHolder with text, images, voice and the sign button.
     */
    public final int TYPE_SHARE = 1;

    public final int TYPE_NOTICE = 2;

    public final int TYPE_IMAGE_AND_VOICE = 3;

    /**
     * Type 4 binds a DocumentHolder: a document card that opens the local copy of the file or
     * downloads it.
     */
    public final int TYPE_DOCUMENT = 4;

    /**
     * Type 5 has no case of its own in getView and falls to the default branch, which binds an
     * UnknowHolder. Any cache type outside 0 to 8 goes the same way.
     */
    public final int TYPE_ELSE = 5;

    /**
     * Type 6 binds a WebHolder: a link card with a square picture and a title that opens a web
     * view.
     */
    public final int TYPE_WEB = 6;

    /**
     * Type 7 binds a VideoHolder with an inline VideoPlayerView that can switch to full screen.
     */
    public final int TYPE_VIDEO = 7;

    /**
     * Type 8 binds a VoteHolder with a tappable option list and a list of result bars, which
     * replace each other in the same place.
     */
    public final int TYPE_VOTE = 8;


    /**
     * Stores its collaborators and prepares per-user storage. paramWraper and its loginedUser must
     * be non-null here, because the NoticeDB is opened with the user id straight away. A missing
     * user therefore fails in the constructor, not later in getView.
     */
    public GroupShareAdapter(Context context, ParamWraper paramWraper,
            List<ClassCircleItem> classCircleItemList, CollectShareDao collectShareDao,
            Callback2 commentListener, Callback2 deleteCommentListener) {
        groupShareDao = DBManager.getGroupShareDaoAdapter();
        this.context = context;
        this.paramWraper = paramWraper;
        this.classCircleItemList = classCircleItemList;
        this.collectShareDao = collectShareDao;
        this.commentListener = commentListener;
        this.deleteCommentListener = deleteCommentListener;
        // A new NoticeDB for each adapter, scoped to the current user id. Expansion and vote flags
        // stored under one account are not read back under another.
        noticeDB = new NoticeDB(context, paramWraper.loginedUser.getUserId());
        dp10 = context.getResources().getDimensionPixelOffset(R.dimen.dimen10dp);
    }

    /**
     * A null list counts as empty, so the ListView shows nothing instead of failing. The other
     * methods index the list directly and assume it is non-null whenever the count is above zero.
     */
    @Override
    public int getCount() {
        return classCircleItemList != null ? classCircleItemList.size() : 0;
    }

	/**
	 * ListView keeps one recycle pool for each view type and requires every value from
	 * getItemViewType to lie between 0 and this count minus one. The count comes from
	 * ClassCircleItem, so when vote rows return type 8 the count must be at least 9 for recycling
	 * to work.
	 */
	@Override
	public int getViewTypeCount() {
		return ClassCircleItem.getCacheTypeCount();
	}

	/**
	 * The returned type drives both the inflation switch and the holder cast in getView. A
	 * correctly counted ListView only passes back a recycled view created for the same type, which
	 * is why getView can cast the view's tag to the holder class for that type.
	 */
	@Override
	public int getItemViewType(int position) {
		ClassCircleItem classCircleItem = classCircleItemList.get(position);
		return classCircleItem.getCacheType();
	}

    /**
     * Builds or reuses the row for one position. With no recycled view it inflates the layout for
     * the type and fills a holder; otherwise it takes the holder from the view's tag. It then
     * binds that holder through the init methods for the type. Every branch resets its listeners
     * and visibilities, because a recycled view still carries the state of the share it showed
     * before.
     */
    @Override
    @SuppressLint("ResourceAsColor")
    public View getView(final int position, View view, ViewGroup parent) {
        // The share is read for every row, but the operation row (type 0) never touches it, so
        // that item may carry none.
        ClassCircleItem clazzCircleItem = classCircleItemList.get(position);
        GroupShare share = clazzCircleItem.getGroupShare();
        OperationHolder operationHolder = null;
        DocumentHolder documentHolder = null;
        WebHolder webHolder = null;
        VideoHolder videoHolder = null;
        VoteHolder voteHolder = null;
        ShareHolder shareHolder = null;
        UnknowHolder unknowHolder = null;
        // Computed once and used by both switches below. For a given type, the holder made at
        // inflation and the one read back from the tag are therefore always of the same class.
        int type = getItemViewType(position);

        // Layouts are inflated with a null parent, so the root element's own layout_ attributes
        // from XML are not applied and the ListView supplies default list layout params instead.
        if (view == null) {
            switch (type) {
                case 0:
                    // The operation row needs only the unread banner and its count text.
                    view = LayoutInflater.from(context).inflate(R.layout.class_circle_top, null);
                    operationHolder = new OperationHolder();
                    operationHolder.newMessageLayout = (LinearLayout) view.findViewById(R.id.newMessage);
                    operationHolder.commentCount = (TextView) view.findViewById(R.id.comment_count);

                    view.setTag(operationHolder);
                    break;
                // Document rows: the header, text, failure and praise views common to all share
                // rows, plus the document card views.
                case 4:
                    view = LayoutInflater.from(context).inflate(R.layout.listview_class_document_item, null);
                    documentHolder = new DocumentHolder();
                    documentHolder.headPortraitImage = (ImageView) view.findViewById(R.id.headPortraitImage);
                    documentHolder.shareSource = (TextView) view.findViewById(R.id.shareSource);
                    documentHolder.name = (TextView) view.findViewById(R.id.name);
                    documentHolder.time = (TextView) view.findViewById(R.id.time);
                    documentHolder.failureMessageLayout = (RelativeLayout) view.findViewById(R.id.failureMessageLayout); // 分享失败提示
                    documentHolder.failureText = (TextView) view.findViewById(R.id.failureText); // 分享失败提示
                    documentHolder.deleteText = (TextView) view.findViewById(R.id.deleteText);
                    documentHolder.content = (CollapsibleTextView) view.findViewById(R.id.content);
                    documentHolder.documentLayout = (RelativeLayout) view.findViewById(R.id.documentLayout);
                    documentHolder.docImageType = (ImageView) view.findViewById(R.id.documentImageType);
                    documentHolder.docName = (TextView) view.findViewById(R.id.documentName);
                    documentHolder.docSize = (TextView) view.findViewById(R.id.documentSize);
                    documentHolder.docAlreadyDel = (TextView) view.findViewById(R.id.docAlreadyDel);
                    documentHolder.operateLayout = (LinearLayout) view.findViewById(R.id.operateLayout);
                    documentHolder.commentsLayout = (RelativeLayout) view.findViewById(R.id.commentsLayout);
                    documentHolder.praiseLayout = (LinearLayout) view.findViewById(R.id.praiseLayout);
                    documentHolder.praiseText = (TextView) view.findViewById(R.id.praiseText);
                    documentHolder.praiseNumView = (TextView) view.findViewById(R.id.praiseNumView);
                    documentHolder.downLayout = (RelativeLayout) view.findViewById(R.id.downLayout);
                    documentHolder.lineView = view.findViewById(R.id.comment_line);
                    documentHolder.praiseListLayout = (LinearLayout) view.findViewById(R.id.praiseListLayout);
                    documentHolder.commentLayout = view.findViewById(R.id.commentLayout);

                    view.setTag(documentHolder);
                    break;
                // Web link rows: the common views plus the link card with its picture and title.
                case 6:
                    view = LayoutInflater.from(context).inflate(R.layout.listview_class_web_item, null);
                    webHolder = new WebHolder();
                    webHolder.headPortraitImage = (ImageView) view.findViewById(R.id.headPortraitImage);
                    webHolder.shareSource = (TextView) view.findViewById(R.id.shareSource);
                    webHolder.name = (TextView) view.findViewById(R.id.name);
                    webHolder.time = (TextView) view.findViewById(R.id.time);
                    webHolder.failureMessageLayout = (RelativeLayout) view.findViewById(R.id.failureMessageLayout); // 分享失败提示
                    webHolder.failureText = (TextView) view.findViewById(R.id.failureText); // 分享失败提示
                    webHolder.deleteText = (TextView) view.findViewById(R.id.deleteText);
                    webHolder.content = (CollapsibleTextView) view.findViewById(R.id.content);
                    webHolder.subShareLayout = (RelativeLayout) view.findViewById(R.id.shareLayout);
                    webHolder.subShareImg = (ImageView) view.findViewById(R.id.shareImg);
                    webHolder.shareTitile = (TextView) view.findViewById(R.id.shareTitle);
                    webHolder.operateLayout = (LinearLayout) view.findViewById(R.id.operateLayout);
                    webHolder.commentsLayout = (RelativeLayout) view.findViewById(R.id.commentsLayout);
                    webHolder.praiseLayout = (LinearLayout) view.findViewById(R.id.praiseLayout);
                    webHolder.praiseText = (TextView) view.findViewById(R.id.praiseText);
                    webHolder.praiseNumView = (TextView) view.findViewById(R.id.praiseNumView);
                    webHolder.downLayout = (RelativeLayout) view.findViewById(R.id.downLayout);
                    webHolder.lineView = view.findViewById(R.id.comment_line);
                    webHolder.praiseListLayout = (LinearLayout) view.findViewById(R.id.praiseListLayout);
                    webHolder.commentLayout = view.findViewById(R.id.commentLayout);

                    view.setTag(webHolder);
                    break;
                // Video rows: the common views plus the embedded player.
                case 7:
                    view = LayoutInflater.from(context).inflate(R.layout.listview_class_video_item, null);
                    videoHolder = new VideoHolder();
                    videoHolder.headPortraitImage = (ImageView) view.findViewById(R.id.headPortraitImage);
                    videoHolder.shareSource = (TextView) view.findViewById(R.id.shareSource);
                    videoHolder.name = (TextView) view.findViewById(R.id.name);
                    videoHolder.time = (TextView) view.findViewById(R.id.time);
                    videoHolder.failureMessageLayout = (RelativeLayout) view.findViewById(R.id.failureMessageLayout); // 分享失败提示
                    videoHolder.failureText = (TextView) view.findViewById(R.id.failureText); // 分享失败提示
                    videoHolder.deleteText = (TextView) view.findViewById(R.id.deleteText);
                    videoHolder.content = (CollapsibleTextView) view.findViewById(R.id.content);
                    videoHolder.videoPlayerView = (VideoPlayerView) view.findViewById(R.id.videoPlayerView);
                    videoHolder.operateLayout = (LinearLayout) view.findViewById(R.id.operateLayout);
                    videoHolder.commentsLayout = (RelativeLayout) view.findViewById(R.id.commentsLayout);
                    videoHolder.praiseLayout = (LinearLayout) view.findViewById(R.id.praiseLayout);
                    videoHolder.praiseText = (TextView) view.findViewById(R.id.praiseText);
                    videoHolder.praiseNumView = (TextView) view.findViewById(R.id.praiseNumView);
                    videoHolder.downLayout = (RelativeLayout) view.findViewById(R.id.downLayout);
                    videoHolder.lineView = view.findViewById(R.id.comment_line);
                    videoHolder.praiseListLayout = (LinearLayout) view.findViewById(R.id.praiseListLayout);
                    videoHolder.commentLayout = view.findViewById(R.id.commentLayout);

                    view.setTag(videoHolder);
                    break;
                case 1:
                case 2:
                case 3:
                    // Types 1 to 3 all inflate the notice layout. It holds the sign button, a grid
                    // for several images, a single image view, and the voice bar with its play
                    // button and length text.
                    view = LayoutInflater.from(context).inflate(R.layout.listview_class_notice_item, null);
                    shareHolder = new ShareHolder();
                    shareHolder.signBtn = (Button) view.findViewById(R.id.signBtn);
                    shareHolder.headPortraitImage = (ImageView) view.findViewById(R.id.headPortraitImage);
                    shareHolder.shareSource = (TextView) view.findViewById(R.id.shareSource);
                    shareHolder.name = (TextView) view.findViewById(R.id.name);
                    shareHolder.time = (TextView) view.findViewById(R.id.time);
                    shareHolder.failureMessageLayout = (RelativeLayout) view.findViewById(R.id.failureMessageLayout);
                    shareHolder.failureText = (TextView) view.findViewById(R.id.failureText); // 分享失败提示
                    shareHolder.deleteText = (TextView) view.findViewById(R.id.deleteText);
                    shareHolder.content = (CollapsibleTextView) view.findViewById(R.id.content);
                    shareHolder.imageGridView = (MyGridView) view.findViewById(R.id.imageGridView);
                    shareHolder.singleImageView = (ClassCircleImageView) view.findViewById(R.id.singleImage);
                    shareHolder.voiceLayout = (LinearLayout) view.findViewById(R.id.voiceLayout);
                    shareHolder.voiceBtn = (ImageButton) view.findViewById(R.id.voiceBtn);
                    shareHolder.voiceLength = (TextView) view.findViewById(R.id.voiceLength);
                    shareHolder.operateLayout = (LinearLayout) view.findViewById(R.id.operateLayout);
                    shareHolder.commentsLayout = (RelativeLayout) view.findViewById(R.id.commentsLayout);
                    shareHolder.praiseLayout = (LinearLayout) view.findViewById(R.id.praiseLayout);
                    shareHolder.praiseText = (TextView) view.findViewById(R.id.praiseText);
                    shareHolder.praiseNumView = (TextView) view.findViewById(R.id.praiseNumView);
                    shareHolder.downLayout = (RelativeLayout) view.findViewById(R.id.downLayout);
                    shareHolder.lineView = view.findViewById(R.id.comment_line);
                    shareHolder.praiseListLayout = (LinearLayout) view.findViewById(R.id.praiseListLayout);
                    shareHolder.commentLayout = view.findViewById(R.id.commentLayout);

                    view.setTag(shareHolder);
                    break;
                case 8:
                    // Vote rows: the common views plus two option areas that take turns in the
                    // same place, the tappable option list and the result bars.
                    view = LayoutInflater.from(context).inflate(R.layout.listview_class_vote_item, null);
                    voteHolder = new VoteHolder();
                    voteHolder.headPortraitImage = (ImageView) view.findViewById(R.id.headPortraitImage);
                    voteHolder.shareSource = (TextView) view.findViewById(R.id.shareSource);
                    voteHolder.name = (TextView) view.findViewById(R.id.name);
                    voteHolder.time = (TextView) view.findViewById(R.id.time);
                    voteHolder.failureMessageLayout = (RelativeLayout) view.findViewById(R.id.failureMessageLayout); // 分享失败提示
                    voteHolder.failureText = (TextView) view.findViewById(R.id.failureText); // 分享失败提示
                    voteHolder.deleteText = (TextView) view.findViewById(R.id.deleteText);
                    voteHolder.content = (CollapsibleTextView) view.findViewById(R.id.content);
                    voteHolder.voteOptionListView = (MyListView) view.findViewById(R.id.voteOptionListView);
                    // Clearing the divider removes the separator lines between vote options.
                    voteHolder.voteOptionListView.setDivider(null);
                    voteHolder.voteProgressBarListView = (LinearLayout) view.findViewById(R.id.voteProgressBarListView);
                    voteHolder.operateLayout = (LinearLayout) view.findViewById(R.id.operateLayout);
                    voteHolder.commentsLayout = (RelativeLayout) view.findViewById(R.id.commentsLayout);
                    voteHolder.praiseLayout = (LinearLayout) view.findViewById(R.id.praiseLayout);
                    voteHolder.praiseText = (TextView) view.findViewById(R.id.praiseText);
                    voteHolder.praiseNumView = (TextView) view.findViewById(R.id.praiseNumView);
                    voteHolder.downLayout = (RelativeLayout) view.findViewById(R.id.downLayout);
                    voteHolder.lineView = view.findViewById(R.id.comment_line);
                    voteHolder.praiseListLayout = (LinearLayout) view.findViewById(R.id.praiseListLayout);
                    voteHolder.commentLayout = view.findViewById(R.id.commentLayout);

                    view.setTag(voteHolder);
                    break;
                default:
                    // Any other type gets the unknown layout, which shows a tip text in place of
                    // the content.
                    view = LayoutInflater.from(context).inflate(R.layout.listview_class_unknow_item, null);
                    unknowHolder = new UnknowHolder();
                    unknowHolder.headPortraitImage = (ImageView) view.findViewById(R.id.headPortraitImage);
                    unknowHolder.shareSource = (TextView) view.findViewById(R.id.shareSource);
                    unknowHolder.name = (TextView) view.findViewById(R.id.name);
                    unknowHolder.time = (TextView) view.findViewById(R.id.time);
                    unknowHolder.failureMessageLayout = (RelativeLayout) view.findViewById(R.id.failureMessageLayout); // 分享失败提示
                    unknowHolder.failureText = (TextView) view.findViewById(R.id.failureText); // 分享失败提示
                    unknowHolder.deleteText = (TextView) view.findViewById(R.id.deleteText);
                    unknowHolder.unknowTip = (TextView) view.findViewById(R.id.unknowTip);
                    unknowHolder.operateLayout = (LinearLayout) view.findViewById(R.id.operateLayout);
                    unknowHolder.commentsLayout = (RelativeLayout) view.findViewById(R.id.commentsLayout);
                    unknowHolder.praiseLayout = (LinearLayout) view.findViewById(R.id.praiseLayout);
                    unknowHolder.praiseText = (TextView) view.findViewById(R.id.praiseText);
                    unknowHolder.praiseNumView = (TextView) view.findViewById(R.id.praiseNumView);
                    unknowHolder.downLayout = (RelativeLayout) view.findViewById(R.id.downLayout);
                    unknowHolder.lineView = view.findViewById(R.id.comment_line);
                    unknowHolder.praiseListLayout = (LinearLayout) view.findViewById(R.id.praiseListLayout);
                    unknowHolder.commentLayout = view.findViewById(R.id.commentLayout);

                    view.setTag(unknowHolder);
                    break;
            }
        } else {
            // A recycled view already holds its holder in the tag. Only the holder variable for
            // this type is set; the others stay null and are never used below.
            switch (type) {
                case 0:
                    operationHolder = (OperationHolder) view.getTag();
                    break;
                case 4:
                    documentHolder = (DocumentHolder) view.getTag();
                    break;
                case 6:
                    webHolder = (WebHolder) view.getTag();
                    break;
                case 7:
                    videoHolder = (VideoHolder) view.getTag();
                    break;
                case 1:
                case 2:
                case 3:
                    shareHolder = (ShareHolder) view.getTag();
                    break;
                case 8:
                    voteHolder = (VoteHolder) view.getTag();
                    break;
                default:
                    unknowHolder = (UnknowHolder) view.getTag();
                    break;
            }
        }

        // Binding step. Each share case runs initCommonWidiget first, then its content methods,
        // and initPraiseAndCommentList last.
        switch (type) {
            case 0:
                // In a graduation group the banner is neither updated nor given a tap handler, so
                // it keeps whatever visibility the layout or an earlier bind left on it.
                if (!paramWraper.isGraduation) {
                    // 最新消息
                    Object unReadNumObj = CacheUtils.getHomePageCache("noread_num" + paramWraper.groupId);
                    if (unReadNumObj != null) {
                        // The cached object must be an Integer; any other type throws
                        // ClassCastException here.
                        int unReadNum = (Integer) unReadNumObj;
                        if (unReadNum > 0) {
                            operationHolder.newMessageLayout.setVisibility(View.VISIBLE);
                            operationHolder.commentCount.setText(unReadNum + "条新消息");
                        } else {
                            operationHolder.newMessageLayout.setVisibility(View.GONE);
                        }
                    }
                    // A final copy so the anonymous tap listener can hide this row's banner.
                    final OperationHolder finalOperationHolder = operationHolder;
                    // Opens the class message screen for this group, with isNew passed as the
                    // string "true", then hides the banner at once. The cached unread count is not
                    // changed here, so a later bind shows the banner again unless the cache is
                    // updated somewhere else.
                    operationHolder.newMessageLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            Intent intent = new Intent();
                            intent.putExtra("groupId", paramWraper.groupId);
                            intent.putExtra("groupName", paramWraper.groupName);
                            intent.putExtra("isNew", "true");
                            intent.setClass(context, ClassMessageActivity.class);
                            ((Activity) context).startActivityForResult(intent, 10022);
                            finalOperationHolder.newMessageLayout.setVisibility(View.GONE);
                        }
                    });
                }
                break;
            case 1:
            case 2:
            case 3:
                // Header, delete state and text come first; the sign button, images, voice and
                // praise area follow.
                initCommonWidiget(position, view, shareHolder, share, clazzCircleItem);
                initContentText(shareHolder, share);

                // In a graduation group the sign button is hidden unless isShowClass is set. When
                // it is set, the normal rules below apply.
                if(paramWraper.isGraduation && !paramWraper.isShowClass) {
                    shareHolder.signBtn.setVisibility(View.GONE);
                } else {
                    // 是老师时才显示签阅
                    if (paramWraper.userType == UserType.TEACHER.getValue()) {
                        // Visibility is decided in two passes: first by user type, then by share
                        // status, which can hide the button again. A teacher looking at a share
                        // that is still sending, has failed or was rejected as sensitive sees no
                        // button.
                        shareHolder.signBtn.setVisibility(View.VISIBLE);
                    } else {
                        shareHolder.signBtn.setVisibility(View.GONE);
                    }
                    // 分享中、分享失败、敏感内容时不显示签阅
                    if (ShareStatusEnum.ING.getValue() == share.getStatus() || ShareStatusEnum.FAILURE.getValue() == share.getStatus() || ShareStatusEnum.SENSITIVE.getValue() == share
                            .getStatus()) {
                        shareHolder.signBtn.setVisibility(View.GONE);
                    }
                    if (paramWraper.userType == UserType.TEACHER.getValue()) {
                        // Only teachers get the label and the listener. For other users the button
                        // is GONE, so a listener left by an earlier bind of this recycled view
                        // cannot be reached. The label counts readers: a sign count of 12 shows
                        // "12人已读".
                        shareHolder.signBtn.setText(share.getSignCount() + "人已读");
                        shareHolder.signBtn.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                // The sign screen receives the group, share and author ids, plus
                                // the words, picture list and sound path, so it can show the share
                                // beside the list of readers.
                                Intent intent = new Intent();
                                intent.setClass(context, ClassShareSignActivity.class);
                                intent.putExtra("param.groupid", paramWraper.groupId);
                                intent.putExtra("param.shareid", share.getId());
                                intent.putExtra("param.userid", share.getUserId());
                                intent.putExtra("param.words", share.getWords());
                                intent.putExtra("param.pics", share.getPics());
                                intent.putExtra("param.sounds", share.getSounds());
                                context.startActivity(intent);
                            }
                        });
                    }
                }

                // Pictures come before voice because initVoice sets its top margin from whether
                // pictures exist above it.
                initImage(shareHolder, share);
                initVoice(shareHolder, share);
                initPraiseAndCommentList(view, shareHolder, share, position);

                break;
            case 4:
                // Document rows have no sign button, images or voice; the document card takes
                // their place.
                initCommonWidiget(position, view, documentHolder, share, clazzCircleItem);
                initContentText(documentHolder, share);
                initDocument(documentHolder, share);
                initPraiseAndCommentList(view, documentHolder, share, position);
                break;
            case 6:
                // Web rows bind the link card between the text and the praise area.
                initCommonWidiget(position, view, webHolder, share, clazzCircleItem);
                initContentText(webHolder, share);
                initSubscriptionShare(webHolder, share);
                initPraiseAndCommentList(view, webHolder, share, position);

                break;
            case 7:
                // Video rows bind the player between the text and the praise area.
                initCommonWidiget(position, view, videoHolder, share, clazzCircleItem);
                initContentText(videoHolder, share);
                initVideoShare(videoHolder, share);
                initPraiseAndCommentList(view, videoHolder, share, position);

                break;
            case 8:
                initCommonWidiget(position, view, voteHolder, share, clazzCircleItem);
                // initContentText does not render the words for vote rows. initVote renders them
                // next, so these two calls must keep this order.
                initContentText(voteHolder, share);
                initVote(voteHolder, share);
                initPraiseAndCommentList(view, voteHolder, share, position);

                break;
            default:
                // Unknown rows have no text area; the tip and its optional link take its place.
                initCommonWidiget(position, view, unknowHolder, share, clazzCircleItem);
                // The tip text and its link both come from UnknowShareTypeModel, looked up by
                // share type.
                unknowHolder.unknowTip.setText(UnknowShareTypeModel.getUnknowTypeTip(share.getShareType()));
                final String url = UnknowShareTypeModel.getUnknowTypeUrl(share.getShareType());
                // A null link clears the listener, so a recycled tip cannot open the link of the
                // share it showed before.
                if (url == null) {
                    unknowHolder.unknowTip.setOnClickListener(null);
                } else {
                    unknowHolder.unknowTip.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            CommonWebViewActivity.showWebViewPageByUrl(context, url);
                        }
                    });
                }

                initPraiseAndCommentList(view, unknowHolder, share, position);

                break;
        }

        return view;
    }

    /**
     * 初始化一些共用的控件，如：头像、时间、删除按钮等。
     * 有删除功能的班级圈
     * @param position
     * @param convertView
     * @param holder
     * @param share
     */
    private void initCommonWidiget(final int position, View convertView, Object holder, final GroupShare share,
                                   ClassCircleItem clazzCircleItem) {
        // Any touch on the row hides the open praise/comment popup and returns false, so the touch
        // still reaches the row's own tap handling. isChu is reset only when the popup was
        // actually visible (0 is View.VISIBLE), which keeps the open/close toggle in step with
        // what the user sees.
        convertView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (layoutStatus != null) {
                    if (layoutStatus.getVisibility() == 0) {
                        isChu = true;
                    }
                    layoutStatus.setVisibility(View.INVISIBLE);
                }

                return false;

            }
        });
        // 点击跳转到个人信息页
        OnClickListener jumpToUserListener = new OnClickListener() {
            // Opens the profile of the share's author, passing only the id and real name in a new
            // EtohUser. FLAG_ACTIVITY_NO_USER_ACTION stops onUserLeaveHint from being called on
            // the activity being left.
            public void onClick(View v) {
                EtohUser user = new EtohUser();
                user.setUserId(share.getUserId());
                user.setName(share.getRealName());

                Intent intent = new Intent();
                intent.setClass(context, UserInfoActivity.class);
                intent.putExtra("userinfo", user);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                context.startActivity(intent);
            }
        };


        // The holder classes share no supertype, so each class has its own branch with the same
        // steps: avatar, source, name and time, then the delete and failure controls chosen by the
        // graduation flag, the author and the share status.
        if (holder instanceof DocumentHolder) {
            final DocumentHolder documentHolder = (DocumentHolder) holder;
            // An empty avatar URL falls back to the bundled default image. This also replaces an
            // avatar left from a recycled row.
            if (!Validators.isEmpty(share.getHeadIconUrl())) {
                BitmapUtils.loadImg4Url(context, documentHolder.headPortraitImage, share.getHeadIconUrl(),
                    ImageEnums.AVATAR_SMALL);
            } else {
                documentHolder.headPortraitImage.setImageResource(R.drawable.avatar_default_80);
            }

            // Both the avatar and the name open the author's profile through the same listener.
            documentHolder.headPortraitImage.setOnClickListener(jumpToUserListener);

            // The source line is hidden when empty, and shown again when a recycled row gets a
            // share that has a source.
            if (Validators.isEmpty(share.getShareSource())) {
                documentHolder.shareSource.setVisibility(View.GONE);
            } else {
                documentHolder.shareSource.setVisibility(View.VISIBLE);
                documentHolder.shareSource.setText(share.getShareSource());
            }

            documentHolder.name.setText(share.getRealName());
            // 添加点击昵称跳转到个人信息页功能
            documentHolder.name.setOnClickListener(jumpToUserListener);
            // Creation time is formatted by DateUtils.getClassDateString.
            documentHolder.time.setText(DateUtils.getClassDateString(share.getCreationTime()));
            // Graduation groups never show delete or failure controls, whoever wrote the share.
            if (!paramWraper.isGraduation) {
                // Only the author sees delete and status controls. share.getUserId() must be
                // non-null, because equals is called on it.
                if (share.getUserId().equals(paramWraper.loginedUser.getUserId())) {
                    // A share that was sent successfully is deleted on the server first. Only a
                    // successful reply broadcasts the removal; see sendRequestTaskOne.
                    if (ShareStatusEnum.SUCCESS.getValue() == share.getStatus()) {
                        documentHolder.failureMessageLayout.setVisibility(View.GONE);
                        documentHolder.deleteText.setVisibility(View.VISIBLE);
                        documentHolder.deleteText.setEnabled(true);
                        documentHolder.deleteText.setText("删除");
                        documentHolder.deleteText.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                AlterDialogUtils2.show((Activity) context, new OkOnclickListner() {

                                    @Override
                                    public void onClick(View view, DialogInterface dialog, int which) {
                                        // The dialog is dismissed as soon as the request starts;
                                        // the result arrives later through the task callbacks.
                                        sendRequestTaskOne(paramWraper.loginedUser, share);
                                        dialog.dismiss();
                                    }

                                }, new CancelOnclickListner() {

                                    @Override
                                    public void onClick(View view, DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, "确定删除吗？", "确定", "取消");

                            }
                        });
                    } else if (ShareStatusEnum.ING.getValue() == share.getStatus()) {
                        // While sending, the button reads "发送中" and is disabled. Its listener is
                        // not replaced, but a disabled view does not deliver taps, so a listener
                        // left from an earlier state cannot fire.
                        documentHolder.failureMessageLayout.setVisibility(View.GONE);
                        documentHolder.deleteText.setVisibility(View.VISIBLE);
                        documentHolder.deleteText.setEnabled(false);
                        documentHolder.deleteText.setText("发送中");
                    } else if (ShareStatusEnum.SENSITIVE.getValue() == share.getStatus()) {
                        // A share rejected for sensitive words is removed without a server
                        // request: confirming only broadcasts the delete, and the prompt asks to
                        // clear rather than delete.
                        documentHolder.deleteText.setVisibility(View.VISIBLE);
                        documentHolder.deleteText.setEnabled(true);
                        documentHolder.deleteText.setText("删除");
                        documentHolder.deleteText.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                AlterDialogUtils2.show((Activity) context, new OkOnclickListner() {

                                    @Override
                                    public void onClick(View view, DialogInterface dialog, int which) {
                                        sendDeleteBroadCast(share);
                                        dialog.dismiss();
                                    }

                                }, new CancelOnclickListner() {

                                    @Override
                                    public void onClick(View view, DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, "确定清除吗？", "确定", "取消");
                            }
                        });

                        // The failure bar shows the reason for the rejection. Unlike the FAILURE
                        // case, it is given no resend handler here.
                        documentHolder.failureMessageLayout.setVisibility(View.VISIBLE);
                        documentHolder.failureText.setText("文字中含有敏感词，禁止发送");
                    } else if (ShareStatusEnum.FAILURE.getValue() == share.getStatus()) {
                        // A failed share is also cleared locally by broadcast, and its failure bar
                        // offers a resend.
                        documentHolder.deleteText.setVisibility(View.VISIBLE);
                        documentHolder.deleteText.setEnabled(true);
                        documentHolder.deleteText.setText("删除");
                        documentHolder.deleteText.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                AlterDialogUtils2.show((Activity) context, new OkOnclickListner() {

                                    @Override
                                    public void onClick(View view, DialogInterface dialog, int which) {
                                        sendDeleteBroadCast(share);
                                        dialog.dismiss();
                                    }

                                }, new CancelOnclickListner() {

                                    @Override
                                    public void onClick(View view, DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, "确定清除吗？", "确定", "取消");

                            }
                        });

                        documentHolder.failureMessageLayout.setVisibility(View.VISIBLE);
                        documentHolder.failureText.setText("发送失败，请点击重新发送");
                        // Resend reloads the share by id through ClassCircleHelper; if nothing is
                        // found, the tap does nothing. The reloaded copy is marked as sending and
                        // handed, with the user, to a service chosen by share type: TEW to
                        // HairTewService, NOTICE to NoticeService, VIDEO to NoticeService3, and
                        // VOTE and all other types to NoticeService2.
                        documentHolder.failureMessageLayout.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                GroupShare groupShare = ClassCircleHelper.getSingleGroupShareJsonStr(share.getId());
                                if (groupShare != null) {
                                    groupShare.setStatus(ShareStatusEnum.ING.getValue());

                                    if (ShareTypeEnum.TEW.getValue() == groupShare.getShareType()) {
                                        Intent intent = new Intent(context, HairTewService.class);
                                        intent.putExtra("share", groupShare);
                                        intent.putExtra("loginedUser", paramWraper.loginedUser);
                                        context.startService(intent);
                                    } else if (ShareTypeEnum.NOTICE.getValue() == groupShare.getShareType()) {// 通知
                                        Intent intent = new Intent(context, NoticeService.class);
                                        intent.putExtra("share", groupShare);
                                        intent.putExtra("loginedUser", paramWraper.loginedUser);
                                        context.startService(intent);
                                    } else if (ShareTypeEnum.VIDEO.getValue() == groupShare.getShareType()) {// 视频
                                        Intent intent = new Intent(context, NoticeService3.class);
                                        intent.putExtra("share", groupShare);
                                        intent.putExtra("loginedUser", paramWraper.loginedUser);
                                        context.startService(intent);
                                    } else if (ShareTypeEnum.VOTE.getValue() == groupShare.getShareType()) {// 投票
                                        Intent intent = new Intent(context, NoticeService2.class);
                                        intent.putExtra("share", groupShare);
                                        intent.putExtra("loginedUser", paramWraper.loginedUser);
                                        context.startService(intent);
                                    } else { // 班级圈分享
                                        Intent intent = new Intent(context, NoticeService2.class);
                                        intent.putExtra("share", groupShare);
                                        intent.putExtra("loginedUser", paramWraper.loginedUser);
                                        // Only the fallback case passes picture URLs, split on
                                        // commas by commons-lang StringUtils. "a.jpg,b.jpg" gives
                                        // two entries, empty pieces are dropped, and null pictures
                                        // give null.
                                        intent.putExtra("image_urls", StringUtils.split(groupShare.getPictures(), ","));
                                        context.startService(intent);
                                    }

                                    // The row switches to the sending look at once, without
                                    // waiting for the service. Only the reloaded copy was given
                                    // status ING; the row's own share keeps its status until the
                                    // list data is refreshed.
                                    documentHolder.failureMessageLayout.setVisibility(View.GONE);
                                    documentHolder.deleteText.setEnabled(false);
                                    documentHolder.deleteText.setText("发送中");
                                }
                            }
                        });
                    }

                } else {
                    // Someone else's share: no delete or failure controls.
                    documentHolder.failureMessageLayout.setVisibility(View.GONE);
                    documentHolder.deleteText.setVisibility(View.GONE);
                }
            } else {
                // Graduation group: both the failure bar and the delete button are hidden.
                documentHolder.failureMessageLayout.setVisibility(View.GONE);
                documentHolder.deleteText.setVisibility(View.GONE);

            }

        } else if (holder instanceof WebHolder) {
            // Same header and status handling as the document branch, bound to a WebHolder. The
            // holder is final because the resend listener below updates its views when tapped.
            final WebHolder webHolder = (WebHolder) holder;
            if (!Validators.isEmpty(share.getHeadIconUrl())) {
                BitmapUtils.loadImg4Url(context, webHolder.headPortraitImage, share.getHeadIconUrl(),
                    ImageEnums.AVATAR_SMALL);
            } else {
                webHolder.headPortraitImage.setImageResource(R.drawable.avatar_default_80);
            }

            webHolder.headPortraitImage.setOnClickListener(jumpToUserListener);

            if (Validators.isEmpty(share.getShareSource())) {
                webHolder.shareSource.setVisibility(View.GONE);
            } else {
                webHolder.shareSource.setVisibility(View.VISIBLE);
                webHolder.shareSource.setText(share.getShareSource());
            }

            webHolder.name.setText(share.getRealName());
            // 添加点击昵称跳转到个人信息页功能
            webHolder.name.setOnClickListener(jumpToUserListener);
            webHolder.time.setText(DateUtils.getClassDateString(share.getCreationTime()));
            if (!paramWraper.isGraduation) {
                if (share.getUserId().equals(paramWraper.loginedUser.getUserId())) {
                    // SUCCESS enables a server delete; the other statuses below only clear the row
                    // locally through the broadcast.
                    if (ShareStatusEnum.SUCCESS.getValue() == share.getStatus()) {
                        webHolder.failureMessageLayout.setVisibility(View.GONE);
                        webHolder.deleteText.setVisibility(View.VISIBLE);
                        webHolder.deleteText.setEnabled(true);
                        webHolder.deleteText.setText("删除");
                        webHolder.deleteText.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                AlterDialogUtils2.show((Activity) context, new OkOnclickListner() {

                                    @Override
                                    public void onClick(View view, DialogInterface dialog, int which) {
                                        sendRequestTaskOne(paramWraper.loginedUser, share);
                                        dialog.dismiss();
                                    }

                                }, new CancelOnclickListner() {

                                    @Override
                                    public void onClick(View view, DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, "确定删除吗？", "确定", "取消");

                            }
                        });
                    } else if (ShareStatusEnum.ING.getValue() == share.getStatus()) {
                        // Sending: a disabled "发送中" label and no failure bar.
                        webHolder.failureMessageLayout.setVisibility(View.GONE);
                        webHolder.deleteText.setVisibility(View.VISIBLE);
                        webHolder.deleteText.setEnabled(false);
                        webHolder.deleteText.setText("发送中");
                    } else if (ShareStatusEnum.SENSITIVE.getValue() == share.getStatus()) {
                        // Sensitive content: cleared by broadcast, with the sensitive-word notice
                        // shown in the failure bar.
                        webHolder.deleteText.setVisibility(View.VISIBLE);
                        webHolder.deleteText.setEnabled(true);
                        webHolder.deleteText.setText("删除");
                        webHolder.deleteText.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                AlterDialogUtils2.show((Activity) context, new OkOnclickListner() {

                                    @Override
                                    public void onClick(View view, DialogInterface dialog, int which) {
                                        sendDeleteBroadCast(share);
                                        dialog.dismiss();
                                    }

                                }, new CancelOnclickListner() {

                                    @Override
                                    public void onClick(View view, DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, "确定清除吗？", "确定", "取消");
                            }
                        });

                        webHolder.failureMessageLayout.setVisibility(View.VISIBLE);
                        webHolder.failureText.setText("文字中含有敏感词，禁止发送");
                    } else if (ShareStatusEnum.FAILURE.getValue() == share.getStatus()) {
                        // Failure: cleared by broadcast, or a tap on the failure bar resends.
                        webHolder.deleteText.setVisibility(View.VISIBLE);
                        webHolder.deleteText.setEnabled(true);
                        webHolder.deleteText.setText("删除");
                        webHolder.deleteText.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                AlterDialogUtils2.show((Activity) context, new OkOnclickListner() {

                                    @Override
                                    public void onClick(View view, DialogInterface dialog, int which) {
                                        sendDeleteBroadCast(share);
                                        dialog.dismiss();
                                    }

                                }, new CancelOnclickListner() {

                                    @Override
                                    public void onClick(View view, DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, "确定清除吗？", "确定", "取消");

                            }
                        });

                        webHolder.failureMessageLayout.setVisibility(View.VISIBLE);
                        webHolder.failureText.setText("发送失败，请点击重新发送");
                        webHolder.failureMessageLayout.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Resend for web rows. The share is reloaded by id, so the service
                                // receives the stored version, not the object shown in the list.
                                GroupShare groupShare = ClassCircleHelper.getSingleGroupShareJsonStr(share.getId());
                                if (groupShare != null) {
                                    groupShare.setStatus(ShareStatusEnum.ING.getValue());

                                    if (ShareTypeEnum.TEW.getValue() == groupShare.getShareType()) {
                                        Intent intent = new Intent(context, HairTewService.class);
                                        intent.putExtra("share", groupShare);
                                        intent.putExtra("loginedUser", paramWraper.loginedUser);
                                        context.startService(intent);
                                    } else if (ShareTypeEnum.NOTICE.getValue() == groupShare.getShareType()) {// 通知
                                        Intent intent = new Intent(context, NoticeService.class);
                                        intent.putExtra("share", groupShare);
                                        intent.putExtra("loginedUser", paramWraper.loginedUser);
                                        context.startService(intent);
                                    } else if (ShareTypeEnum.VIDEO.getValue() == groupShare.getShareType()) {// 视频
                                        Intent intent = new Intent(context, NoticeService3.class);
                                        intent.putExtra("share", groupShare);
                                        intent.putExtra("loginedUser", paramWraper.loginedUser);
                                        context.startService(intent);
                                    } else if (ShareTypeEnum.VOTE.getValue() == groupShare.getShareType()) {// 投票
                                        Intent intent = new Intent(context, NoticeService2.class);
                                        intent.putExtra("share", groupShare);
                                        intent.putExtra("loginedUser", paramWraper.loginedUser);
                                        context.startService(intent);
                                    } else { // 班级圈分享
                                        Intent intent = new Intent(context, NoticeService2.class);
                                        intent.putExtra("share", groupShare);
                                        intent.putExtra("loginedUser", paramWraper.loginedUser);
                                        intent.putExtra("image_urls", StringUtils.split(groupShare.getPictures(), ","));
                                        context.startService(intent);
                                    }

                                    // The sending look appears as soon as the service has been
                                    // started.
                                    webHolder.failureMessageLayout.setVisibility(View.GONE);
                                    webHolder.deleteText.setEnabled(false);
                                    webHolder.deleteText.setText("发送中");
                                }
                            }
                        });
                    }

                } else {
                    webHolder.failureMessageLayout.setVisibility(View.GONE);
                    webHolder.deleteText.setVisibility(View.GONE);
                }
            } else {
                webHolder.failureMessageLayout.setVisibility(View.GONE);
                webHolder.deleteText.setVisibility(View.GONE);

            }

        } else if (holder instanceof VideoHolder) {
            // Same header and status handling for video rows.
            final VideoHolder videoHolder = (VideoHolder) holder;
            if (!Validators.isEmpty(share.getHeadIconUrl())) {
                BitmapUtils.loadImg4Url(context, videoHolder.headPortraitImage, share.getHeadIconUrl(),
                    ImageEnums.AVATAR_SMALL);
            } else {
                videoHolder.headPortraitImage.setImageResource(R.drawable.avatar_default_80);
            }

            videoHolder.headPortraitImage.setOnClickListener(jumpToUserListener);

            if (Validators.isEmpty(share.getShareSource())) {
                videoHolder.shareSource.setVisibility(View.GONE);
            } else {
                videoHolder.shareSource.setVisibility(View.VISIBLE);
                videoHolder.shareSource.setText(share.getShareSource());
            }

            videoHolder.name.setText(share.getRealName());

            // 添加点击昵称跳转到个人信息页功能
            videoHolder.name.setOnClickListener(jumpToUserListener);
            videoHolder.time.setText(DateUtils.getClassDateString(share.getCreationTime()));

            // Status controls appear only outside graduation groups and only on the author's own
            // shares. SUCCESS, ING, SENSITIVE and FAILURE each set the delete label, whether it is
            // enabled, and the failure bar.
            if (!paramWraper.isGraduation) {
                if (share.getUserId().equals(paramWraper.loginedUser.getUserId())) {
                    if (ShareStatusEnum.SUCCESS.getValue() == share.getStatus()) {
                        videoHolder.failureMessageLayout.setVisibility(View.GONE);
                        videoHolder.deleteText.setVisibility(View.VISIBLE);
                        videoHolder.deleteText.setEnabled(true);
                        videoHolder.deleteText.setText("删除");
                        videoHolder.deleteText.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                AlterDialogUtils2.show((Activity) context, new OkOnclickListner() {

                                    @Override
                                    public void onClick(View view, DialogInterface dialog, int which) {
                                        sendRequestTaskOne(paramWraper.loginedUser, share);
                                        dialog.dismiss();
                                    }

                                }, new CancelOnclickListner() {

                                    @Override
                                    public void onClick(View view, DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, "确定删除吗？", "确定", "取消");

                            }
                        });
                    } else if (ShareStatusEnum.ING.getValue() == share.getStatus()) {
                        videoHolder.failureMessageLayout.setVisibility(View.GONE);
                        videoHolder.deleteText.setVisibility(View.VISIBLE);
                        videoHolder.deleteText.setEnabled(false);
                        videoHolder.deleteText.setText("发送中");
                    } else if (ShareStatusEnum.SENSITIVE.getValue() == share.getStatus()) {
                        videoHolder.deleteText.setVisibility(View.VISIBLE);
                        videoHolder.deleteText.setEnabled(true);
                        videoHolder.deleteText.setText("删除");
                        videoHolder.deleteText.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                AlterDialogUtils2.show((Activity) context, new OkOnclickListner() {

                                    @Override
                                    public void onClick(View view, DialogInterface dialog, int which) {
                                        sendDeleteBroadCast(share);
                                        dialog.dismiss();
                                    }

                                }, new CancelOnclickListner() {

                                    @Override
                                    public void onClick(View view, DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, "确定清除吗？", "确定", "取消");

                            }

                        });

                        videoHolder.failureMessageLayout.setVisibility(View.VISIBLE);
                        videoHolder.failureText.setText("文字中含有敏感词，禁止发送");
                    } else if (ShareStatusEnum.FAILURE.getValue() == share.getStatus()) {
                        videoHolder.deleteText.setVisibility(View.VISIBLE);
                        videoHolder.deleteText.setEnabled(true);
                        videoHolder.deleteText.setText("删除");
                        videoHolder.deleteText.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                AlterDialogUtils2.show((Activity) context, new OkOnclickListner() {

                                    @Override
                                    public void onClick(View view, DialogInterface dialog, int which) {
                                        sendDeleteBroadCast(share);
                                        dialog.dismiss();
                                    }

                                }, new CancelOnclickListner() {

                                    @Override
                                    public void onClick(View view, DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, "确定清除吗？", "确定", "取消");
                            }
                        });

                        videoHolder.failureMessageLayout.setVisibility(View.VISIBLE);
                        videoHolder.failureText.setText("发送失败，请点击重新发送");
                        videoHolder.failureMessageLayout.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Resend for video rows; a reloaded VIDEO share goes to
                                // NoticeService3.
                                GroupShare groupShare = ClassCircleHelper.getSingleGroupShareJsonStr(share.getId());
                                if (groupShare != null) {
                                    groupShare.setStatus(ShareStatusEnum.ING.getValue());

                                    if (ShareTypeEnum.TEW.getValue() == groupShare.getShareType()) {
                                        Intent intent = new Intent(context, HairTewService.class);
                                        intent.putExtra("share", groupShare);
                                        intent.putExtra("loginedUser", paramWraper.loginedUser);
                                        context.startService(intent);
                                    } else if (ShareTypeEnum.NOTICE.getValue() == groupShare.getShareType()) {// 通知
                                        Intent intent = new Intent(context, NoticeService.class);
                                        intent.putExtra("share", groupShare);
                                        intent.putExtra("loginedUser", paramWraper.loginedUser);
                                        context.startService(intent);
                                    } else if (ShareTypeEnum.VIDEO.getValue() == groupShare.getShareType()) {// 视频
                                        Intent intent = new Intent(context, NoticeService3.class);
                                        intent.putExtra("share", groupShare);
                                        intent.putExtra("loginedUser", paramWraper.loginedUser);
                                        context.startService(intent);
                                    } else if (ShareTypeEnum.VOTE.getValue() == groupShare.getShareType()) {// 投票
                                        Intent intent = new Intent(context, NoticeService2.class);
                                        intent.putExtra("share", groupShare);
                                        intent.putExtra("loginedUser", paramWraper.loginedUser);
                                        context.startService(intent);
                                    } else { // 班级圈分享
                                        Intent intent = new Intent(context, NoticeService2.class);
                                        intent.putExtra("share", groupShare);
                                        intent.putExtra("loginedUser", paramWraper.loginedUser);
                                        intent.putExtra("image_urls", StringUtils.split(groupShare.getPictures(), ","));
                                        context.startService(intent);
                                    }

                                    // The sending look is set straight after the service starts.
                                    videoHolder.failureMessageLayout.setVisibility(View.GONE);
                                    videoHolder.deleteText.setEnabled(false);
                                    videoHolder.deleteText.setText("发送中");
                                }
                            }
                        });
                    }

                } else {
                    videoHolder.failureMessageLayout.setVisibility(View.GONE);
                    videoHolder.deleteText.setVisibility(View.GONE);
                }
            } else {
                videoHolder.failureMessageLayout.setVisibility(View.GONE);
                videoHolder.deleteText.setVisibility(View.GONE);

            }

        } else if (holder instanceof VoteHolder) {
            // Same header and status handling for vote rows.
            final VoteHolder voteHolder = (VoteHolder) holder;
            if (!Validators.isEmpty(share.getHeadIconUrl())) {
                BitmapUtils.loadImg4Url(context, voteHolder.headPortraitImage, share.getHeadIconUrl(),
                    ImageEnums.AVATAR_SMALL);
            } else {
                voteHolder.headPortraitImage.setImageResource(R.drawable.avatar_default_80);
            }

            voteHolder.headPortraitImage.setOnClickListener(jumpToUserListener);

            if (Validators.isEmpty(share.getShareSource())) {
                voteHolder.shareSource.setVisibility(View.GONE);
            } else {
                voteHolder.shareSource.setVisibility(View.VISIBLE);
                voteHolder.shareSource.setText(share.getShareSource());
            }

            voteHolder.name.setText(share.getRealName());
            // 添加点击昵称跳转到个人信息页功能
            voteHolder.name.setOnClickListener(jumpToUserListener);
            voteHolder.time.setText(DateUtils.getClassDateString(share.getCreationTime()));
            if (!paramWraper.isGraduation) {
                if (share.getUserId().equals(paramWraper.loginedUser.getUserId())) {
                    // Deleting a vote share that was sent successfully goes through the server
                    // request.
                    if (ShareStatusEnum.SUCCESS.getValue() == share.getStatus()) {
                        voteHolder.failureMessageLayout.setVisibility(View.GONE);
                        voteHolder.deleteText.setVisibility(View.VISIBLE);
                        voteHolder.deleteText.setEnabled(true);
                        voteHolder.deleteText.setText("删除");
                        voteHolder.deleteText.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                AlterDialogUtils2.show((Activity) context, new OkOnclickListner() {

                                    @Override
                                    public void onClick(View view, DialogInterface dialog, int which) {
                                        sendRequestTaskOne(paramWraper.loginedUser, share);
                                        dialog.dismiss();
                                    }

                                }, new CancelOnclickListner() {

                                    @Override
                                    public void onClick(View view, DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, "确定删除吗？", "确定", "取消");

                            }
                        });
                    } else if (ShareStatusEnum.ING.getValue() == share.getStatus()) {
                        voteHolder.failureMessageLayout.setVisibility(View.GONE);
                        voteHolder.deleteText.setVisibility(View.VISIBLE);
                        voteHolder.deleteText.setEnabled(false);
                        voteHolder.deleteText.setText("发送中");
                    } else if (ShareStatusEnum.SENSITIVE.getValue() == share.getStatus()) {
                        voteHolder.deleteText.setVisibility(View.VISIBLE);
                        voteHolder.deleteText.setEnabled(true);
                        voteHolder.deleteText.setText("删除");
                        voteHolder.deleteText.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                AlterDialogUtils2.show((Activity) context, new OkOnclickListner() {

                                    @Override
                                    public void onClick(View view, DialogInterface dialog, int which) {
                                        sendDeleteBroadCast(share);
                                        dialog.dismiss();
                                    }

                                }, new CancelOnclickListner() {

                                    @Override
                                    public void onClick(View view, DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, "确定清除吗？", "确定", "取消");
                            }
                        });

                        voteHolder.failureMessageLayout.setVisibility(View.VISIBLE);
                        voteHolder.failureText.setText("文字中含有敏感词，禁止发送");
                    } else if (ShareStatusEnum.FAILURE.getValue() == share.getStatus()) {
                        voteHolder.deleteText.setVisibility(View.VISIBLE);
                        voteHolder.deleteText.setEnabled(true);
                        voteHolder.deleteText.setText("删除");
                        voteHolder.deleteText.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                AlterDialogUtils2.show((Activity) context, new OkOnclickListner() {

                                    @Override
                                    public void onClick(View view, DialogInterface dialog, int which) {
                                        sendDeleteBroadCast(share);
                                        dialog.dismiss();
                                    }

                                }, new CancelOnclickListner() {

                                    @Override
                                    public void onClick(View view, DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, "确定清除吗？", "确定", "取消");

                            }
                        });

                        voteHolder.failureMessageLayout.setVisibility(View.VISIBLE);
                        voteHolder.failureText.setText("发送失败，请点击重新发送");
                        voteHolder.failureMessageLayout.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Resend for vote rows; a reloaded VOTE share goes to
                                // NoticeService2 without picture URLs.
                                GroupShare groupShare = ClassCircleHelper.getSingleGroupShareJsonStr(share.getId());
                                if (groupShare != null) {
                                    groupShare.setStatus(ShareStatusEnum.ING.getValue());

                                    if (ShareTypeEnum.TEW.getValue() == groupShare.getShareType()) {
                                        Intent intent = new Intent(context, HairTewService.class);
                                        intent.putExtra("share", groupShare);
                                        intent.putExtra("loginedUser", paramWraper.loginedUser);
                                        context.startService(intent);
                                    } else if (ShareTypeEnum.NOTICE.getValue() == groupShare.getShareType()) {// 通知
                                        Intent intent = new Intent(context, NoticeService.class);
                                        intent.putExtra("share", groupShare);
                                        intent.putExtra("loginedUser", paramWraper.loginedUser);
                                        context.startService(intent);
                                    } else if (ShareTypeEnum.VIDEO.getValue() == groupShare.getShareType()) {// 视频
                                        Intent intent = new Intent(context, NoticeService3.class);
                                        intent.putExtra("share", groupShare);
                                        intent.putExtra("loginedUser", paramWraper.loginedUser);
                                        context.startService(intent);
                                    } else if (ShareTypeEnum.VOTE.getValue() == groupShare.getShareType()) {// 投票
                                        Intent intent = new Intent(context, NoticeService2.class);
                                        intent.putExtra("share", groupShare);
                                        intent.putExtra("loginedUser", paramWraper.loginedUser);
                                        context.startService(intent);
                                    } else { // 班级圈分享
                                        Intent intent = new Intent(context, NoticeService2.class);
                                        intent.putExtra("share", groupShare);
                                        intent.putExtra("loginedUser", paramWraper.loginedUser);
                                        intent.putExtra("image_urls", StringUtils.split(groupShare.getPictures(), ","));
                                        context.startService(intent);
                                    }

                                    voteHolder.failureMessageLayout.setVisibility(View.GONE);
                                    voteHolder.deleteText.setEnabled(false);
                                    voteHolder.deleteText.setText("发送中");
                                }
                            }
                        });
                    }

                } else {
                    voteHolder.failureMessageLayout.setVisibility(View.GONE);
                    voteHolder.deleteText.setVisibility(View.GONE);
                }
            } else {
                voteHolder.failureMessageLayout.setVisibility(View.GONE);
                voteHolder.deleteText.setVisibility(View.GONE);

            }

        } else if (holder instanceof ShareHolder) {
            // Same header and status handling for notice and picture rows.
            final ShareHolder shareHolder = (ShareHolder) holder;
            if (!Validators.isEmpty(share.getHeadIconUrl())) {
                BitmapUtils.loadImg4Url(context, shareHolder.headPortraitImage, share.getHeadIconUrl(),
                    ImageEnums.AVATAR_SMALL);
            } else {
                shareHolder.headPortraitImage.setImageResource(R.drawable.avatar_default_80);
            }

            shareHolder.headPortraitImage.setOnClickListener(jumpToUserListener);

            if (Validators.isEmpty(share.getShareSource())) {
                shareHolder.shareSource.setVisibility(View.GONE);
            } else {
                shareHolder.shareSource.setVisibility(View.VISIBLE);
                shareHolder.shareSource.setText(share.getShareSource());
            }

            shareHolder.name.setText(share.getRealName());
            // 添加点击昵称跳转到个人信息页功能
            shareHolder.name.setOnClickListener(jumpToUserListener);
            shareHolder.time.setText(DateUtils.getClassDateString(share.getCreationTime()));
            if (!paramWraper.isGraduation) {
                if (share.getUserId().equals(paramWraper.loginedUser.getUserId())) {
                    // For the author's sent notice or picture share, delete asks for confirmation
                    // and then calls the server.
                    if (ShareStatusEnum.SUCCESS.getValue() == share.getStatus()) {
                        shareHolder.failureMessageLayout.setVisibility(View.GONE);
                        shareHolder.deleteText.setVisibility(View.VISIBLE);
                        shareHolder.deleteText.setEnabled(true);
                        shareHolder.deleteText.setText("删除");
                        shareHolder.deleteText.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                AlterDialogUtils2.show((Activity) context, new OkOnclickListner() {

                                    @Override
                                    public void onClick(View view, DialogInterface dialog, int which) {
                                        sendRequestTaskOne(paramWraper.loginedUser, share);
                                        dialog.dismiss();
                                    }

                                }, new CancelOnclickListner() {

                                    @Override
                                    public void onClick(View view, DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, "确定删除吗？", "确定", "取消");

                            }
                        });
                    } else if (ShareStatusEnum.ING.getValue() == share.getStatus()) {
                        shareHolder.failureMessageLayout.setVisibility(View.GONE);
                        shareHolder.deleteText.setVisibility(View.VISIBLE);
                        shareHolder.deleteText.setEnabled(false);
                        shareHolder.deleteText.setText("发送中");
                    } else if (ShareStatusEnum.SENSITIVE.getValue() == share.getStatus()) {
                        shareHolder.deleteText.setVisibility(View.VISIBLE);
                        shareHolder.deleteText.setEnabled(true);
                        shareHolder.deleteText.setText("删除");
                        shareHolder.deleteText.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                AlterDialogUtils2.show((Activity) context, new OkOnclickListner() {

                                    @Override
                                    public void onClick(View view, DialogInterface dialog, int which) {
                                        sendDeleteBroadCast(share);
                                        dialog.dismiss();
                                    }

                                }, new CancelOnclickListner() {

                                    @Override
                                    public void onClick(View view, DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, "确定清除吗？", "确定", "取消");

                            }
                        });

                        shareHolder.failureMessageLayout.setVisibility(View.VISIBLE);
                        shareHolder.failureText.setText("文字中含有敏感词，禁止发送");
                    } else if (ShareStatusEnum.FAILURE.getValue() == share.getStatus()) {
                        shareHolder.deleteText.setVisibility(View.VISIBLE);
                        shareHolder.deleteText.setEnabled(true);
                        shareHolder.deleteText.setText("删除");
                        shareHolder.deleteText.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                AlterDialogUtils2.show((Activity) context, new OkOnclickListner() {

                                    @Override
                                    public void onClick(View view, DialogInterface dialog, int which) {
                                        sendDeleteBroadCast(share);
                                        dialog.dismiss();
                                    }

                                }, new CancelOnclickListner() {

                                    @Override
                                    public void onClick(View view, DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, "确定清除吗？", "确定", "取消");

                            }
                        });

                        shareHolder.failureMessageLayout.setVisibility(View.VISIBLE);
                        shareHolder.failureText.setText("发送失败，请点击重新发送");
                        shareHolder.failureMessageLayout.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Resend for notice and picture rows. A NOTICE share goes to
                                // NoticeService. Types not matched by the earlier checks fall to
                                // NoticeService2 together with the comma-split picture URLs.
                                GroupShare groupShare = ClassCircleHelper.getSingleGroupShareJsonStr(share.getId());
                                if (groupShare != null) {
                                    groupShare.setStatus(ShareStatusEnum.ING.getValue());

                                    if (ShareTypeEnum.TEW.getValue() == groupShare.getShareType()) {
                                        Intent intent = new Intent(context, HairTewService.class);
                                        intent.putExtra("share", groupShare);
                                        intent.putExtra("loginedUser", paramWraper.loginedUser);
                                        context.startService(intent);
                                    } else if (ShareTypeEnum.NOTICE.getValue() == groupShare.getShareType()) {// 通知
                                        Intent intent = new Intent(context, NoticeService.class);
                                        intent.putExtra("share", groupShare);
                                        intent.putExtra("loginedUser", paramWraper.loginedUser);
                                        context.startService(intent);
                                    } else if (ShareTypeEnum.VIDEO.getValue() == groupShare.getShareType()) {// 视频
                                        Intent intent = new Intent(context, NoticeService3.class);
                                        intent.putExtra("share", groupShare);
                                        intent.putExtra("loginedUser", paramWraper.loginedUser);
                                        context.startService(intent);
                                    } else if (ShareTypeEnum.VOTE.getValue() == groupShare.getShareType()) {// 投票
                                        Intent intent = new Intent(context, NoticeService2.class);
                                        intent.putExtra("share", groupShare);
                                        intent.putExtra("loginedUser", paramWraper.loginedUser);
                                        context.startService(intent);
                                    } else { // 班级圈分享
                                        Intent intent = new Intent(context, NoticeService2.class);
                                        intent.putExtra("share", groupShare);
                                        intent.putExtra("loginedUser", paramWraper.loginedUser);
                                        intent.putExtra("image_urls", StringUtils.split(groupShare.getPictures(), ","));
                                        context.startService(intent);
                                    }

                                    shareHolder.failureMessageLayout.setVisibility(View.GONE);
                                    shareHolder.deleteText.setEnabled(false);
                                    shareHolder.deleteText.setText("发送中");
                                }
                            }
                        });
                    }

                } else {
                    shareHolder.failureMessageLayout.setVisibility(View.GONE);
                    shareHolder.deleteText.setVisibility(View.GONE);
                }
            } else {
                shareHolder.failureMessageLayout.setVisibility(View.GONE);
                shareHolder.deleteText.setVisibility(View.GONE);
            }

        } else if (holder instanceof UnknowHolder) {
            // Same header and status handling for rows of unknown type, so their author can still
            // delete or resend them.
            final UnknowHolder unknowHolder = (UnknowHolder) holder;
            if (!Validators.isEmpty(share.getHeadIconUrl())) {
                BitmapUtils.loadImg4Url(context, unknowHolder.headPortraitImage, share.getHeadIconUrl(),
                    ImageEnums.AVATAR_SMALL);
            } else {
                unknowHolder.headPortraitImage.setImageResource(R.drawable.avatar_default_80);
            }

            unknowHolder.headPortraitImage.setOnClickListener(jumpToUserListener);

            if (Validators.isEmpty(share.getShareSource())) {
                unknowHolder.shareSource.setVisibility(View.GONE);
            } else {
                unknowHolder.shareSource.setVisibility(View.VISIBLE);
                unknowHolder.shareSource.setText(share.getShareSource());
            }

            unknowHolder.name.setText(share.getRealName());
            // 添加点击昵称跳转到个人信息页功能
            unknowHolder.name.setOnClickListener(jumpToUserListener);
            unknowHolder.time.setText(DateUtils.getClassDateString(share.getCreationTime()));
            if (!paramWraper.isGraduation) {
                if (share.getUserId().equals(paramWraper.loginedUser.getUserId())) {
                    if (ShareStatusEnum.SUCCESS.getValue() == share.getStatus()) {
                        unknowHolder.failureMessageLayout.setVisibility(View.GONE);
                        unknowHolder.deleteText.setVisibility(View.VISIBLE);
                        unknowHolder.deleteText.setEnabled(true);
                        unknowHolder.deleteText.setText("删除");
                        unknowHolder.deleteText.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                AlterDialogUtils2.show((Activity) context, new OkOnclickListner() {

                                    @Override
                                    public void onClick(View view, DialogInterface dialog, int which) {
                                        sendRequestTaskOne(paramWraper.loginedUser, share);
                                        dialog.dismiss();
                                    }

                                }, new CancelOnclickListner() {

                                    @Override
                                    public void onClick(View view, DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, "确定删除吗？", "确定", "取消");

                            }
                        });
                    } else if (ShareStatusEnum.ING.getValue() == share.getStatus()) {
                        unknowHolder.failureMessageLayout.setVisibility(View.GONE);
                        unknowHolder.deleteText.setVisibility(View.VISIBLE);
                        unknowHolder.deleteText.setEnabled(false);
                        unknowHolder.deleteText.setText("发送中");
                    } else if (ShareStatusEnum.SENSITIVE.getValue() == share.getStatus()) {
                        unknowHolder.deleteText.setVisibility(View.VISIBLE);
                        unknowHolder.deleteText.setEnabled(true);
                        unknowHolder.deleteText.setText("删除");
                        unknowHolder.deleteText.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                AlterDialogUtils2.show((Activity) context, new OkOnclickListner() {

                                    @Override
                                    public void onClick(View view, DialogInterface dialog, int which) {
                                        sendDeleteBroadCast(share);
                                        dialog.dismiss();
                                    }

                                }, new CancelOnclickListner() {

                                    @Override
                                    public void onClick(View view, DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, "确定清除吗？", "确定", "取消");

                            }
                        });

                        unknowHolder.failureMessageLayout.setVisibility(View.VISIBLE);
                        unknowHolder.failureText.setText("文字中含有敏感词，禁止发送");
                    } else if (ShareStatusEnum.FAILURE.getValue() == share.getStatus()) {
                        unknowHolder.deleteText.setVisibility(View.VISIBLE);
                        unknowHolder.deleteText.setEnabled(true);
                        unknowHolder.deleteText.setText("删除");
                        unknowHolder.deleteText.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                AlterDialogUtils2.show((Activity) context, new OkOnclickListner() {

                                    @Override
                                    public void onClick(View view, DialogInterface dialog, int which) {
                                        sendDeleteBroadCast(share);
                                        dialog.dismiss();
                                    }

                                }, new CancelOnclickListner() {

                                    @Override
                                    public void onClick(View view, DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, "确定清除吗？", "确定", "取消");

                            }
                        });

                        unknowHolder.failureMessageLayout.setVisibility(View.VISIBLE);
                        unknowHolder.failureText.setText("发送失败，请点击重新发送");
                        unknowHolder.failureMessageLayout.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Resend for unknown-type rows, choosing the service by the
                                // reloaded share's type just like the other branches.
                                GroupShare groupShare = ClassCircleHelper.getSingleGroupShareJsonStr(share.getId());
                                if (groupShare != null) {
                                    groupShare.setStatus(ShareStatusEnum.ING.getValue());

                                    if (ShareTypeEnum.TEW.getValue() == groupShare.getShareType()) {
                                        Intent intent = new Intent(context, HairTewService.class);
                                        intent.putExtra("share", groupShare);
                                        intent.putExtra("loginedUser", paramWraper.loginedUser);
                                        context.startService(intent);
                                    } else if (ShareTypeEnum.NOTICE.getValue() == groupShare.getShareType()) {// 通知
                                        Intent intent = new Intent(context, NoticeService.class);
                                        intent.putExtra("share", groupShare);
                                        intent.putExtra("loginedUser", paramWraper.loginedUser);
                                        context.startService(intent);
                                    } else if (ShareTypeEnum.VIDEO.getValue() == groupShare.getShareType()) {// 视频
                                        Intent intent = new Intent(context, NoticeService3.class);
                                        intent.putExtra("share", groupShare);
                                        intent.putExtra("loginedUser", paramWraper.loginedUser);
                                        context.startService(intent);
                                    } else if (ShareTypeEnum.VOTE.getValue() == groupShare.getShareType()) {// 投票
                                        Intent intent = new Intent(context, NoticeService2.class);
                                        intent.putExtra("share", groupShare);
                                        intent.putExtra("loginedUser", paramWraper.loginedUser);
                                        context.startService(intent);
                                    } else { // 班级圈分享
                                        Intent intent = new Intent(context, NoticeService2.class);
                                        intent.putExtra("share", groupShare);
                                        intent.putExtra("loginedUser", paramWraper.loginedUser);
                                        intent.putExtra("image_urls", StringUtils.split(groupShare.getPictures(), ","));
                                        context.startService(intent);
                                    }

                                    unknowHolder.failureMessageLayout.setVisibility(View.GONE);
                                    unknowHolder.deleteText.setEnabled(false);
                                    unknowHolder.deleteText.setText("发送中");
                                }
                            }
                        });
                    }
                } else {
                    unknowHolder.failureMessageLayout.setVisibility(View.GONE);
                    unknowHolder.deleteText.setVisibility(View.GONE);
                }
            } else {
                unknowHolder.failureMessageLayout.setVisibility(View.GONE);
                unknowHolder.deleteText.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 把数据变成spanable
     */
    private void initContentText(Object holderObj, final GroupShare share) {
        // Each branch does the same for its holder. It hides the text when there are no words;
        // otherwise it restores the saved expand state, registers a callback that saves state
        // changes, and renders the words. It then installs a long-press menu whose items depend on
        // the graduation flag and on who wrote the share.
        String words = share.getWords();
        if (holderObj instanceof DocumentHolder) {
            final DocumentHolder documentHolder = (DocumentHolder) holderObj;
            if (Validators.isEmpty(words)) {
                documentHolder.content.setVisibility(View.GONE);
            } else {

                // Adds 3 dp of extra line spacing and leaves the multiplier at 1.0.
                documentHolder.content.getmText().setLineSpacing(DisplayUtils.getPxByDp((Activity) context, 3), 1.0f);

                documentHolder.content.setVisibility(View.VISIBLE);
                // Expansion is remembered per share under "classCircle_" plus the id, for example
                // "classCircle_42". With nothing stored, the default true selects state 2; a
                // stored false selects state 1. A collapsed post therefore stays collapsed after
                // its row is recycled or the list reloads.
                boolean isShowAll = noticeDB.getBooleanValue("classCircle_" + share.getId(), true);
                if (isShowAll) {
                    documentHolder.content.setmState(2);
                } else {
                    documentHolder.content.setmState(1);
                }

                // Called when the user toggles the text; it writes the new state back so the next
                // bind restores it. State 1 stores false and state 2 stores true; other states are
                // not saved.
                documentHolder.content.setChangeStateCallBack(new CollapsibleTextView.changeState() {//回调判断是否伸缩功能
                            @Override
                            public void changeFlag(View linkView) {
                                if (documentHolder.content.getmState() == 1) {
                                    noticeDB.setBooleanValue("classCircle_" + share.getId(), false);
                                } else if (documentHolder.content.getmState() == 2) {
                                    noticeDB.setBooleanValue("classCircle_" + share.getId(), true);
                                }
                            }
                        }
                );
                // Rendering comes after the state is set, so the collapsible view starts in the
                // saved state.
                TextViewHtmlUtil.setTextFinalVersion(context, documentHolder.content, documentHolder.content.getmText(), words, true);    // 内容 处理 TextView富文本

                
            }

            // 处理长按事件
            if (paramWraper.isGraduation) { // 如果是往届生
                // Graduation groups offer only copy. Other people's shares add collect and
                // anonymous report; the user's own shares offer collect and copy. The long-press
                // is registered on the inner text view even when the content view is hidden.
                ClassCircleHelper.showDialogForLongPressed(context, documentHolder.content.getmText(), paramWraper.loginedUser, share,
                        collectShareDao, new String[] { "复制" }, 1, null);
            } else if (!share.getUserId().equals(paramWraper.loginedUser.getUserId())) {
                ClassCircleHelper.showDialogForLongPressed(context, documentHolder.content.getmText(), paramWraper.loginedUser, share,
                        collectShareDao, new String[] { "收藏", "复制", "匿名举报" }, 1,
                        null);

            } else {
                ClassCircleHelper.showDialogForLongPressed(context, documentHolder.content.getmText(), paramWraper.loginedUser, share,
                        collectShareDao, new String[] { "收藏", "复制" }, 1, null);
            }
        } else if (holderObj instanceof WebHolder) {
            // Web text follows the same steps. In a graduation group the long-press type passed is
            // 4 instead of 1.
            final WebHolder webHolder = (WebHolder) holderObj;
            if (Validators.isEmpty(words)) {
                webHolder.content.setVisibility(View.GONE);
            } else {
                webHolder.content.getmText().setLineSpacing(DisplayUtils.getPxByDp((Activity) context, 3), 1.0f);
                webHolder.content.setVisibility(View.VISIBLE);
                boolean isShowAll = noticeDB.getBooleanValue("classCircle_" + share.getId(), true);
                if (isShowAll) {
                    webHolder.content.setmState(2);
                } else {
                    webHolder.content.setmState(1);
                }
                webHolder.content.setChangeStateCallBack(new CollapsibleTextView.changeState() {//回调判断是否伸缩功能
                            @Override
                            public void changeFlag(View linkView) {
                                if (webHolder.content.getmState() == 1) {
                                    noticeDB.setBooleanValue("classCircle_" + share.getId(), false);
                                } else if (webHolder.content.getmState() == 2) {
                                    noticeDB.setBooleanValue("classCircle_" + share.getId(), true);
                                }
                            }

                        }
                );

                TextViewHtmlUtil.setTextFinalVersion(context, webHolder.content, webHolder.content.getmText(), words, true);    // 内容 处理 TextView富文本

            }
            // 处理长按事件
            if (paramWraper.isGraduation) { // 如果是往届生
                ClassCircleHelper.showDialogForLongPressed(context, webHolder.content.getmText(), paramWraper.loginedUser, share,
                        collectShareDao, new String[] { "复制" }, 4, null);
            } else if (!share.getUserId().equals(paramWraper.loginedUser.getUserId())) {
                ClassCircleHelper.showDialogForLongPressed(context, webHolder.content.getmText(), paramWraper.loginedUser, share,
                        collectShareDao, new String[] { "收藏", "复制", "匿名举报" }, 1,
                        null);

            } else {
                ClassCircleHelper.showDialogForLongPressed(context, webHolder.content.getmText(), paramWraper.loginedUser, share,
                        collectShareDao, new String[] { "收藏", "复制" }, 1, null);
            }
        } else if (holderObj instanceof VideoHolder) {
            // Video text follows the same steps. In a graduation group the long-press type passed
            // is 5.
            final VideoHolder videoHolder = (VideoHolder) holderObj;
            if (Validators.isEmpty(words)) {
                videoHolder.content.setVisibility(View.GONE);
            } else {
                videoHolder.content.getmText().setLineSpacing(DisplayUtils.getPxByDp((Activity) context, 3), 1.0f);
                videoHolder.content.setVisibility(View.VISIBLE);
                boolean isShowAll = noticeDB.getBooleanValue("classCircle_" + share.getId(), true);
                if (isShowAll) {
                    videoHolder.content.setmState(2);
                } else {
                    videoHolder.content.setmState(1);
                }

                videoHolder.content.setChangeStateCallBack(new CollapsibleTextView.changeState() {//回调判断是否伸缩功能
                            @Override
                            public void changeFlag(View linkView) {
                                if (videoHolder.content.getmState() == 1) {
                                    noticeDB.setBooleanValue("classCircle_" + share.getId(), false);
                                } else if (videoHolder.content.getmState() == 2) {
                                    noticeDB.setBooleanValue("classCircle_" + share.getId(), true);
                                }
                            }

                        }
                );

                TextViewHtmlUtil.setTextFinalVersion(context, videoHolder.content, videoHolder.content.getmText(), words, true);    // 内容 处理 TextView富文本

            }
            // 处理长按事件
            if (paramWraper.isGraduation) { // 如果是往届生
                ClassCircleHelper.showDialogForLongPressed(context, videoHolder.content.getmText(), paramWraper.loginedUser, share,
                        collectShareDao, new String[] { "复制" }, 5, null);
            } else if (!share.getUserId().equals(paramWraper.loginedUser.getUserId())) {
                ClassCircleHelper.showDialogForLongPressed(context, videoHolder.content.getmText(), paramWraper.loginedUser, share,
                        collectShareDao, new String[] { "收藏", "复制", "匿名举报" },
                        1, null);

            } else {
                ClassCircleHelper.showDialogForLongPressed(context, videoHolder.content.getmText(), paramWraper.loginedUser, share,
                        collectShareDao, new String[] { "收藏", "复制" }, 1, null);
            }
        } else if (holderObj instanceof VoteHolder) {
            // Vote text sets the state and the callback but does not render the words; initVote
            // renders them, with a prefix when the vote has expired.
            final VoteHolder voteHolder = (VoteHolder) holderObj;
            if (Validators.isEmpty(words)) {
                voteHolder.content.setVisibility(View.GONE);
            } else {
                voteHolder.content.getmText().setLineSpacing(DisplayUtils.getPxByDp((Activity) context, 3), 1.0f);
                voteHolder.content.setVisibility(View.VISIBLE);
                boolean isShowAll = noticeDB.getBooleanValue("classCircle_" + share.getId(), true);
                if (isShowAll) {
                    voteHolder.content.setmState(2);
                } else {
                    voteHolder.content.setmState(1);
                }
                voteHolder.content.setChangeStateCallBack(new CollapsibleTextView.changeState() {//回调判断是否伸缩功能
                            @Override
                            public void changeFlag(View linkView) {
                                if (voteHolder.content.getmState() == 1) {
                                    noticeDB.setBooleanValue("classCircle_" + share.getId(), false);
                                } else if (voteHolder.content.getmState() == 2) {
                                    noticeDB.setBooleanValue("classCircle_" + share.getId(), true);
                                }
                            }
                        }
                );

            }

            // 处理长按事件
            if (paramWraper.isGraduation) { // 如果是往届生
                ClassCircleHelper.showDialogForLongPressed(context, voteHolder.content.getmText(), paramWraper.loginedUser, share,
                        collectShareDao, new String[] { "复制" }, 5, null);
            } else if (!share.getUserId().equals(paramWraper.loginedUser.getUserId())) {
                ClassCircleHelper.showDialogForLongPressed(context, voteHolder.content.getmText(), paramWraper.loginedUser, share,
                        collectShareDao, new String[] { "收藏", "复制", "匿名举报" },
                        1, null);

            } else {
                ClassCircleHelper.showDialogForLongPressed(context, voteHolder.content.getmText(), paramWraper.loginedUser, share,
                        collectShareDao, new String[] { "收藏", "复制" }, 1, null);
            }
        } else if (holderObj instanceof ShareHolder) {
            // Notice and picture rows also set the text margins: 9 dp on top always, and 10 dp
            // below when pictures or sounds follow. The params object is changed in place and
            // takes effect when the row is next laid out.
            final ShareHolder shareHolder = (ShareHolder) holderObj;

            RelativeLayout.LayoutParams layoutparam = (RelativeLayout.LayoutParams) shareHolder.content.getLayoutParams();
            if (Validators.isEmpty(share.getPics()) && Validators.isEmpty(share.getSounds())) {
                layoutparam.setMargins(0, (int)DisplayUtils.getPxByDp((Activity) context, 9), 0, 0);
            } else {
                layoutparam.setMargins(0, (int)DisplayUtils.getPxByDp((Activity) context, 9), 0, (int)DisplayUtils.getPxByDp((Activity) context, 10));
            }

            if (Validators.isEmpty(words)) {
                shareHolder.content.setVisibility(View.GONE);
            } else {
                shareHolder.content.getmText().setLineSpacing(DisplayUtils.getPxByDp((Activity) context, 3), 1.0f);
                shareHolder.content.setVisibility(View.VISIBLE);
                boolean isShowAll = noticeDB.getBooleanValue("classCircle_" + share.getId(), true);
                if (isShowAll) {
                    shareHolder.content.setmState(2);
                } else {
                    shareHolder.content.setmState(1);
                }
                shareHolder.content.setChangeStateCallBack(new CollapsibleTextView.changeState() {//回调判断是否伸缩功能
                            @Override
                            public void changeFlag(View linkView) {
                                if (shareHolder.content.getmState() == 1) {
                                    noticeDB.setBooleanValue("classCircle_" + share.getId(), false);
                                } else if (shareHolder.content.getmState() == 2) {
                                    noticeDB.setBooleanValue("classCircle_" + share.getId(), true);
                                }
                            }
                        }
                );

                TextViewHtmlUtil.setTextFinalVersion(context, shareHolder.content, shareHolder.content.getmText(), words, true);    // 内容 处理 TextView富文本
            }

            // 处理长按事件
            if (paramWraper.isGraduation) { // 如果是往届生
                ClassCircleHelper.showDialogForLongPressed(context, shareHolder.content.getmText(), paramWraper.loginedUser, share,
                        collectShareDao, new String[] { "复制" }, 1, null);
            } else if (!share.getUserId().equals(paramWraper.loginedUser.getUserId())) {
                ClassCircleHelper.showDialogForLongPressed(context, shareHolder.content.getmText(), paramWraper.loginedUser, share,
                        collectShareDao, new String[] { "收藏", "复制", "匿名举报" }, 1,
                        null);

            } else {
                ClassCircleHelper.showDialogForLongPressed(context, shareHolder.content.getmText(), paramWraper.loginedUser, share,
                        collectShareDao, new String[] { "收藏", "复制" }, 1, null);
            }
        }

    }

    /**
     * 给图片赋值
     */
    private void initImage(final ShareHolder shareHolder, final GroupShare share) {
        // The image mode and the pictures tip are set even when the share has no pictures.
        shareHolder.singleImageView.setImageMode(1, share.getPicsTip());
        if (!Validators.isEmpty(share.getPics())) {
            // Pictures arrive as one comma-separated string. String.split drops trailing empty
            // parts, so "a.jpg," still counts as one picture and takes the single-image path.
            final String[] imagePath = share.getPics().split(",");  // 每个图片用逗号隔开
            if (imagePath.length == 1) {
                // One picture: the single large view is shown and the grid is hidden.
                shareHolder.singleImageView.setVisibility(View.VISIBLE);
                shareHolder.imageGridView.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutparam = (RelativeLayout.LayoutParams) shareHolder.singleImageView.getLayoutParams();
                // 9 dp top margin when there is no text above, none otherwise.
                if (Validators.isEmpty(share.getWords())) {
                    layoutparam.setMargins(0, (int)DisplayUtils.getPxByDp((Activity) context, 9), 0, 0);
                } else {
                    layoutparam.setMargins(0, 0, 0, 0);
                }

                // The middle-size variant of the path is both displayed and passed to the viewer.
                final String imagePathMiddle = ImageUtils.getImageForType(imagePath[0], "m");
                // The collect object for the viewer uses type 2, the value of COLLECT_PIC.
                final CollectShare collectShare = getCollectObj(share, 2);
                // A path without "http" in it opens the viewer with mode 3; a path containing it
                // opens with mode 2. Loading is the same in both branches, and the viewer starts
                // at index 0 because there is only one picture.
                if(imagePath[0].indexOf("http")==-1){
                	BitmapUtils.loadImg4Url(context, shareHolder.singleImageView, imagePathMiddle, ImageEnums.IMAGE_N);	// 设置加了默认图片
                	shareHolder.singleImageView.setOnClickListener(new View.OnClickListener() {
	                    @Override
	                    public void onClick(View arg0) {
	                    	// 只有一张图片，角标是0
	                        ActivityHelper
	                                .gotoViewImageActivity(context, 3, 0, collectShare, imagePathMiddle);
	                    }
	                });
                }else{
                	BitmapUtils.loadImg4Url(context, shareHolder.singleImageView, imagePathMiddle, ImageEnums.IMAGE_N);	// 设置加了默认图片
	                shareHolder.singleImageView.setOnClickListener(new View.OnClickListener() {
	                    @Override
	                    public void onClick(View arg0) {
	                        // 只有一张图片，角标是0
	                        ActivityHelper.gotoViewImageActivity(context, 2, 0, collectShare,
	                                imagePathMiddle);
	                    }
	                });
                }

                // Long-press menu only outside graduation groups: collect and anonymous report on
                // other people's pictures, collect alone on the user's own.
                if (!paramWraper.isGraduation) {
                    if (!share.getUserId().equals(paramWraper.loginedUser.getUserId())) {
                        ClassCircleHelper.showDialogForLongPressed(context, shareHolder.singleImageView, paramWraper.loginedUser, share,
                                collectShareDao, new String[] { "收藏", "匿名举报" }, 2, imagePathMiddle);
                    } else {
                        ClassCircleHelper.showDialogForLongPressed(context, shareHolder.singleImageView, paramWraper.loginedUser, share,
                                collectShareDao, new String[] { "收藏" }, 2, imagePathMiddle);
                    }
                }
            } else {
                shareHolder.singleImageView.setVisibility(View.GONE);
                // Several pictures: the grid is shown and the single view is hidden.
                shareHolder.imageGridView.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutparam = (RelativeLayout.LayoutParams) shareHolder.imageGridView
                        .getLayoutParams();

                if (Validators.isEmpty(share.getWords())) {
                    layoutparam.setMargins(0, (int)DisplayUtils.getPxByDp((Activity) context, 6), 0, 0);
                } else {
                    // With text above, the grid gets a negative 6 dp top margin that pulls it up
                    // toward the text; without text it gets 6 dp.
                    layoutparam.setMargins(0, (int)DisplayUtils.getPxByDp((Activity) context, -6), 0, 0);
                }

                // A new GridImageAdapter is built on each bind with all picture paths, so the grid
                // always shows the current share.
                GridImageAdapter gridAdapter = new GridImageAdapter(context, imagePath, share,
                        paramWraper.loginedUser.getUserId(), paramWraper.isGraduation, paramWraper, collectShareDao);
                shareHolder.imageGridView.setAdapter(gridAdapter);
                int singleImagePx = (int)context.getResources().getDimension(R.dimen.classShareImages);
                // Four pictures use a 2 by 2 grid, sized two cells plus 10 px on each side; with a
                // 100 px cell that is 210 by 210 px.
                if (imagePath.length == 4) {

                    shareHolder.imageGridView.setNumColumns(2); // 如果是4张图片的话，我们设置显示 2 列，2 行
                    RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) shareHolder.imageGridView
                            .getLayoutParams();
                    linearParams.width = singleImagePx * 2 + 10;
                    linearParams.height = singleImagePx * 2 + 10;
                    shareHolder.imageGridView.setLayoutParams(linearParams);

                } else {
                    // Any other count uses 3 columns and a square of three cells plus 15 px, which
                    // is 315 px for a 100 px cell. The height is always set for three rows, even
                    // for two or three pictures.
                    shareHolder.imageGridView.setNumColumns(3); // 如果不是4张的话，就显示 3 个 一行，共有多少行
                    RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) shareHolder.imageGridView
                            .getLayoutParams();
                    linearParams.width = singleImagePx * 3 + 15;
                    linearParams.height = singleImagePx * 3 + 15;
                    shareHolder.imageGridView.setLayoutParams(linearParams);

                }
            }
        } else {
            // No pictures: both image views are hidden.
            shareHolder.singleImageView.setVisibility(View.GONE);
            shareHolder.imageGridView.setVisibility(View.GONE);

        }
    }

    /**
     * 初始化投票文件样式
     */
    private void initVote(VoteHolder voteHolder, final GroupShare share) {
        // Without vote data only the words are rendered, and both option areas are hidden.
        if (share.getVote() == null) {
            TextViewHtmlUtil.setTextFinalVersion(context, voteHolder.content, voteHolder.content.getmText(), share
                    .getWords(), true);
            voteHolder.voteProgressBarListView.setVisibility(View.GONE);
            voteHolder.voteOptionListView.setVisibility(View.GONE);
        } else {
            final List<VoteProgress> voteSelects = share.getVote().getOptionList();

            // A new option adapter and new result bars are built on every bind, so they always
            // reflect the share's current vote.
            VoteSelectAdpater selectAdpater = new VoteSelectAdpater(voteSelects, share, voteHolder);
            voteHolder.voteOptionListView.setAdapter(selectAdpater);

            addLinerlayout(voteHolder, voteSelects, share);

            // An empty option list leaves both areas with whatever visibility they had.
            if (!Validators.isEmpty(share.getVote().getOptionList())) {
                //标识已点击过的选项  isOnClick + 选项
                if (paramWraper.userType == UserType.PARENT.getValue() && share.getVote().getState() == 1
                        && share.getVote().getVoteEnable()&&share.getVote().getCheckOptionSeq().equals("0")) {
                    // Options can be chosen only by a parent, and only while the vote state is 1,
                    // voting is enabled, and checkOptionSeq is "0". checkOptionSeq must be
                    // non-null. In every other case the result bars are shown.
                    voteHolder.voteOptionListView.setVisibility(View.VISIBLE);

                    // Each pass overwrites both visibilities, so only the stored flag for the last
                    // option decides what is shown.
                    for (int i = 0; i < voteSelects.size(); i++) {
                        boolean isOnClick = noticeDB.getBooleanValue("isOnClick" + voteSelects.get(i));
                        if (!isOnClick) {
                            voteHolder.voteProgressBarListView.setVisibility(View.GONE);
                            voteHolder.voteOptionListView.setVisibility(View.VISIBLE);
                        } else {
                            voteHolder.voteProgressBarListView.setVisibility(View.VISIBLE);
                            voteHolder.voteOptionListView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Result bars for everyone who cannot choose.
                    voteHolder.voteProgressBarListView.setVisibility(View.VISIBLE);
                    voteHolder.voteOptionListView.setVisibility(View.GONE);
                }
            }
            // State 2 marks an expired vote: the words are rendered through the vote variant with
            // "[投票已过期]" in front.
            if (!Validators.isEmpty(share.getVote().getState() + "") && share.getVote().getState() == 2) {

                TextViewHtmlUtil.setTextFinalVersionVote(context, voteHolder.content, voteHolder.content.getmText(),
                        "[投票已过期]" + share.getWords(), true);

            } else {
                TextViewHtmlUtil.setTextFinalVersion(context, voteHolder.content, voteHolder.content.getmText(), share
                        .getWords(), true);
            }
        }

    }

    /**
     * 初始化语音样式
     */
    private void initVoice(final ShareHolder shareHolder, final GroupShare share) {
        // Hidden first, so a recycled row whose new share has no sound does not keep the old voice
        // bar.
        shareHolder.voiceLayout.setVisibility(View.GONE);
        if (!Validators.isEmpty(share.getSounds())) {
            shareHolder.voiceLayout.setVisibility(View.VISIBLE);

            boolean hasWords = !Validators.isEmpty(share.getWords()) ? true : false;
            boolean hasPics = !Validators.isEmpty(share.getPics()) ? true : false;

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)shareHolder.voiceLayout.getLayoutParams();
            // The top margin depends on what sits above: 9 dp when nothing does, 0 when only text
            // does, 10 dp when there are pictures.
            if (!hasWords && !hasPics) {
                lp.setMargins(0, (int)DisplayUtils.getPxByDp((Activity)context, 9), 0, 0);
            } else if (hasWords && !hasPics) {
                lp.setMargins(0, 0, 0, 0);
            } else {
                lp.setMargins(0, (int)DisplayUtils.getPxByDp((Activity)context, 10), 0, 0);
            }
            // The length is stored in seconds and converted to milliseconds, in long arithmetic,
            // for the formatter; 15 becomes 15000.
            shareHolder.voiceLength.setText(ClassCircleHelper.getTimeLength(share.getTimeLength() * 1000L));
            shareHolder.voiceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starting a voice stops any video playing in the shared player model: its
                    // play button and background come back, its progress bar is hidden, and it is
                    // marked canceled.
                    if (paramWraper.videoPlayerModel.getPlayerView() != null) {
                        paramWraper.videoPlayerModel.setPlayBtnVisible(View.VISIBLE);
                        paramWraper.videoPlayerModel.setBackGroundVisible(View.VISIBLE);
                        paramWraper.videoPlayerModel.getPlayerView().getProgressBar().setVisibility(View.INVISIBLE);
                        paramWraper.videoPlayerModel.stopVideo();
                        paramWraper.videoPlayerModel.getPlayerView().setIsCanceled(true);
                    }
                    // Playback starts 200 ms later through the handler, after the video has been
                    // stopped.
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            paramWraper.mediaPlayerModel.playVoiceByUrl(context, share.getSounds(),
                                    shareHolder.voiceBtn);

                        }
                    }, 200);
                }
            });
            // Collect and report for other people's voice shares, collect only for the user's own.
            // Graduation groups get no menu, and any old one is removed.
            if (!paramWraper.isGraduation) {
                if (!share.getUserId().equals(paramWraper.loginedUser.getUserId())) {
                    ClassCircleHelper.showDialogForLongPressed(context, shareHolder.voiceLayout, paramWraper.loginedUser,
                            share, collectShareDao, new String[] { "收藏", "匿名举报" }, 3, null);
                } else {
                    ClassCircleHelper.showDialogForLongPressed(context, shareHolder.voiceLayout, paramWraper.loginedUser,
                            share, collectShareDao, new String[] { "收藏" }, 3, null);
                }
            } else {
                shareHolder.voiceLayout.setOnLongClickListener(null);
            }
        }
    }

    /**
     * 初始化文档样式
     */
    private void initDocument(DocumentHolder documentHolder, final GroupShare share) {
        // 9 dp top margin without text, none with text.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)documentHolder.documentLayout.getLayoutParams();
        if (Validators.isEmpty(share.getWords())) {
            lp.setMargins(0, (int)DisplayUtils.getPxByDp((Activity)context, 9), 0, 0);
        } else {
            lp.setMargins(0, 0, 0, 0);
        }
        // A non-empty docId marks a document that still exists. An empty or null one shows the
        // removed notice instead.
        if (!StringUtils.isEmpty(share.getDocId())) {
            /**
             * 文档未被删除，正常文档
             */
            documentHolder.docAlreadyDel.setVisibility(View.GONE);
            documentHolder.docImageType.setVisibility(View.VISIBLE);
            documentHolder.docName.setVisibility(View.VISIBLE);
            documentHolder.docSize.setVisibility(View.VISIBLE);
            documentHolder.documentLayout.setVisibility(View.VISIBLE);

            // Icon chosen by document type, then the name and size text.
            documentHolder.docImageType.setImageResource(DocumentTypeEnums.getTypeImage(share.getDocType()));
            documentHolder.docName.setText(share.getDocName());
            documentHolder.docSize.setText(share.getDocSize());
			/*
			 * 打开文档
			 */
            documentHolder.documentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening uses the local copy when it exists, otherwise downloads the file.
                    openDoc(share);
                }
            });
            // Other people's documents get add-to-documents and anonymous report on long press;
            // the user's own documents and graduation groups get no menu.
            if (!paramWraper.isGraduation) {
                if (!paramWraper.loginedUser.getUserId().equals(share.getUserId())) {
                    ClassCircleHelper.showDialogForLongPressed(
                            context,
                            documentHolder.documentLayout,
                            paramWraper.loginedUser,
                            share,
                            collectShareDao,
                            new String[] { "添加到文档", "匿名举报" }, 6, null);
                } else {
                    documentHolder.documentLayout.setOnLongClickListener(null);
                }
            } else {
                documentHolder.documentLayout.setOnLongClickListener(null);
            }
        } else {
            /**
             * 文档已被删除
             */
            documentHolder.docImageType.setVisibility(View.GONE);
            // Removed document: type, name and size are hidden, the notice is shown, and the tap
            // is cleared so nothing opens.
            documentHolder.docName.setVisibility(View.GONE);
            documentHolder.docSize.setVisibility(View.GONE);
            documentHolder.documentLayout.setVisibility(View.VISIBLE);
            documentHolder.docAlreadyDel.setVisibility(View.VISIBLE);
            documentHolder.documentLayout.setOnClickListener(null);
            if (!paramWraper.isGraduation) {
                if (!paramWraper.loginedUser.getUserId().equals(share.getUserId())) {
                    // Report is attached to both the hidden name view and the card. The user's own
                    // removed documents and graduation groups get no menu.
                    ClassCircleHelper.showDialogForLongPressed(context, documentHolder.docName, paramWraper.loginedUser,
                            share, collectShareDao, new String[] { "匿名举报" }, 6,
                            null);
                    ClassCircleHelper.showDialogForLongPressed(context, documentHolder.documentLayout,
                            paramWraper.loginedUser, share, collectShareDao,
                            new String[] { "匿名举报" }, 6, null);
                } else {
                    documentHolder.documentLayout.setOnLongClickListener(null);
                }
            } else {
                documentHolder.documentLayout.setOnLongClickListener(null);
            }
        }
    }

    /**
     * 初始化订阅网页分享样式
     */
    private void initSubscriptionShare(WebHolder webHolder, final GroupShare share) {
        // All three views are made visible on every bind, since nothing in this adapter hides
        // them.
        webHolder.subShareImg.setVisibility(View.VISIBLE);
        webHolder.shareTitile.setVisibility(View.VISIBLE);
        webHolder.subShareLayout.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)webHolder.subShareLayout.getLayoutParams();

        if (Validators.isEmpty(share.getWords())) {
            lp.setMargins(0, (int)DisplayUtils.getPxByDp((Activity)context, 9), 0, 0);
        } else {
            lp.setMargins(0, 0, 0, 0);
        }

        // 默认分享图标地址按无图处理
        if ("http://files.example/mnt/sdcard/app/share_icon.png".equals(share.getSquarePic())) {
            // A fixed default share icon address counts as no picture. The share object itself is
            // changed, so later binds go straight to the bundled icon.
            share.setSquarePic("");
        }
        // The remote picture when one is set, otherwise the bundled share_icon.
        if (!Validators.isEmpty(share.getSquarePic())) {

            BitmapUtils.loadImg4Url(context, webHolder.subShareImg, share.getSquarePic(), ImageEnums.IMAGE_S);
        } else {
            webHolder.subShareImg.setImageResource(R.drawable.share_icon);
        }
        webHolder.shareTitile.setText(share.getTitle());

        webHolder.subShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares with a publicId open CommonWebViewActivity in public mode with the title,
                // summary, picture, source and link; title and remark are trimmed and so must be
                // non-null. Without a publicId only the link is opened.
                if (!Validators.isEmpty(share.getPublicId())) {
                    Intent intent = new Intent(context, CommonWebViewActivity.class);
                    intent.putExtra("isPublic", true);
                    intent.putExtra("publicId", share.getPublicId());
                    intent.putExtra("shareTitle", share.getTitle().trim());
                    intent.putExtra("shareSummary", share.getRemark().trim());
                    intent.putExtra("shareImagUrl", share.getSquarePic());
                    intent.putExtra("shareSource", share.getShareSource());
                    intent.putExtra("content.url", share.getLinkUrl());
                    context.startActivity(intent);
                } else {
                    CommonWebViewActivity.showWebViewPageByUrl(context, share.getLinkUrl());
                }
            }
        });
        // The long-press menu is installed whatever the graduation flag: collect and report for
        // other people's links, collect only for the user's own.
        if (!share.getUserId().equals(paramWraper.loginedUser.getUserId())) {
            ClassCircleHelper
                    .showDialogForLongPressed(context, webHolder.subShareLayout, paramWraper.loginedUser, share,
                            collectShareDao, new String[] { "收藏", "匿名举报" }, 4, null);
        } else {
            ClassCircleHelper
                    .showDialogForLongPressed(context, webHolder.subShareLayout, paramWraper.loginedUser, share,
                            collectShareDao, new String[] { "收藏" },
                            4, null);
        }

    }

    /**
     * 初始化视频分享
     */
    private void initVideoShare(final VideoHolder videoHolder, final GroupShare share) {

        // sounds holds the video path and pics its thumbnail, as the extras passed to the
        // full-screen screen show. Without a video path the player is hidden.
        if (!Validators.isEmpty(share.getSounds())) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)videoHolder.videoPlayerView.getLayoutParams();
            if (Validators.isEmpty(share.getWords())) {
                lp.setMargins(0, (int)DisplayUtils.getPxByDp((Activity)context, 9), 0, 0);
            } else {
                lp.setMargins(0, 0, 0, 0);
            }
            videoHolder.videoPlayerView.setVisibility(View.VISIBLE);
            videoHolder.videoPlayerView.setPlayBtnVisible(View.VISIBLE);
            videoHolder.videoPlayerView.setBackgroundVisible(View.VISIBLE);
            // A recycled player is reset to its idle look: play button and background shown, video
            // view hidden, and playback stopped if it was running.
            videoHolder.videoPlayerView.getVideoView().setVisibility(View.INVISIBLE);
            if (videoHolder.videoPlayerView.getVideoView().isPlaying()) {
                videoHolder.videoPlayerView.getVideoView().stopPlayback();
            }

            videoHolder.videoPlayerView.setVideoPath(share.getPics(), share.getSounds());
            // Play stops whatever video the shared player model holds, pauses voice playback,
            // makes this player the current one, hides its play button, and starts it 200 ms
            // later.
            videoHolder.videoPlayerView.getPlayBtn().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (paramWraper.videoPlayerModel.getPlayerView() != null) {
                        paramWraper.videoPlayerModel.setPlayBtnVisible(View.VISIBLE);
                        paramWraper.videoPlayerModel.setBackGroundVisible(View.VISIBLE);
                        paramWraper.videoPlayerModel.getPlayerView().getProgressBar().setVisibility(View.INVISIBLE);
                        paramWraper.videoPlayerModel.stopVideo();
                        paramWraper.videoPlayerModel.getPlayerView().setIsCanceled(true);
                    }

                    if (paramWraper.mediaPlayerModel != null) {
                        paramWraper.mediaPlayerModel.pause();
                    }
                    paramWraper.videoPlayerModel.setPlayerView(videoHolder.videoPlayerView);
                    paramWraper.videoPlayerModel.getPlayerView().setIsCanceled(false);
                    videoHolder.videoPlayerView.setPlayBtnVisible(View.GONE);

                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            videoHolder.videoPlayerView.playVideo();

                        }
                    }, 200);

                }
            });

            videoHolder.videoPlayerView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A tap on the player starts it while the play button is showing. Once it is
                    // playing, and only when the progress bar is not visible, the tap stops the
                    // inline video and opens full screen with the thumbnail, the path, a collect
                    // object of type 5, the share, and from set to 0.
                    if (videoHolder.videoPlayerView.getPlayBtn().getVisibility() == View.VISIBLE) {
                        videoHolder.videoPlayerView.getPlayBtn().performClick();
                    } else {
                        if (videoHolder.videoPlayerView.getProgressBar().getVisibility() != View.VISIBLE) {
                            videoHolder.videoPlayerView.stopVideo();
                            Intent intent = new Intent(context, FullScreenActivity.class);
                            intent.putExtra("videoThumbnailPath", share.getPics());
                            intent.putExtra("videoPath", share.getSounds());
                            intent.putExtra("collectShare", ClassCircleHelper.getCollectFullVideoObj(paramWraper.loginedUser, share, 5, ""));
                            intent.putExtra("groupShare", share);
                            intent.putExtra("from", 0);
                            ((Activity)context).startActivity(intent);
                        }
                    }
                }
            });
            RelativeLayout.LayoutParams lpVideo = (RelativeLayout.LayoutParams)videoHolder.videoPlayerView.getLayoutParams();
            // The size is fixed from 430 by 310 through DisplayUtils.getRealPx.
            lpVideo.width = (int)DisplayUtils.getRealPx(430);
            lpVideo.height = (int)DisplayUtils.getRealPx(310);

            videoHolder.videoPlayerView.setLayoutParams(lpVideo);
            // Save, collect and report for other people's videos; save and collect for the user's
            // own.
            if (!share.getUserId().equals(paramWraper.loginedUser.getUserId())) {
                ClassCircleHelper.showDialogForLongPressed(context, videoHolder.videoPlayerView,
                        paramWraper.loginedUser, share, collectShareDao, new String[] { "保存", "收藏", "匿名举报" }, 5, null);
            } else {
                ClassCircleHelper.showDialogForLongPressed(context, videoHolder.videoPlayerView,
                        paramWraper.loginedUser, share, collectShareDao, new String[] { "保存", "收藏" }, 5, null);
            }
        } else {
            videoHolder.videoPlayerView.setVisibility(View.GONE);
        }

    }

    /**
     * 初始化praise,comment列表
     * <p>
     * Binds the praise and comment area under each group share. Six holder types share the same praise
     * and comment fields, and each holder type has its own branch below.
     */
    private void initPraiseAndCommentList(View view, Object holder, final GroupShare share, final int position) {
        if (holder instanceof DocumentHolder) {
            final DocumentHolder documentHolder = (DocumentHolder) holder;
            // The area below the share is hidden only when it has neither praises nor comments.
            if (Validators.isEmpty(share.getPraiseList()) && Validators.isEmpty(share.getCommentList())) {
                documentHolder.downLayout.setVisibility(View.GONE);
            }
            else {
                documentHolder.downLayout.setVisibility(View.VISIBLE);
            }
            
            // 如果是毕业班圈子
            if (paramWraper.isGraduation) {
                // Graduation groups get no operate button or popup. INVISIBLE keeps their space,
                // so the row height stays the same.
                documentHolder.operateLayout.setVisibility(View.INVISIBLE);
                documentHolder.commentsLayout.setVisibility(View.INVISIBLE);
            }
            else {
                // Shown and enabled by default. For the author only, SUCCESS keeps it, while ING
                // and FAILURE hide and disable it; any other status, such as SENSITIVE, leaves it
                // shown.
                documentHolder.operateLayout.setVisibility(View.VISIBLE);
                documentHolder.operateLayout.setEnabled(true);
                // 如果是自己的
                if (share.getUserId().equals(paramWraper.loginedUser.getUserId())) {
                    if (ShareStatusEnum.SUCCESS.getValue() == share.getStatus()) {
                        documentHolder.operateLayout.setEnabled(true);
                        // 分享成功,可评论赞
                        documentHolder.operateLayout.setVisibility(View.VISIBLE);
                    }
                    else if (ShareStatusEnum.ING.getValue() == share.getStatus()) {
                        documentHolder.operateLayout.setEnabled(false);
                        // 分享中,不可评论赞
                        documentHolder.operateLayout.setVisibility(View.GONE);
                    }
                    else if (ShareStatusEnum.FAILURE.getValue() == share.getStatus()) {
                        documentHolder.operateLayout.setEnabled(false);
                        // 分享失败,不能评论赞
                        documentHolder.operateLayout.setVisibility(View.GONE);
                    }
                }
               
                documentHolder.operateLayout.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                    	// One popup at a time. A tap on a different row's button closes the
                    	// previous popup and resets isChu, so this tap opens. A second tap on the
                    	// same row finds isChu false and closes. Example: open row A, tap row B, A
                    	// hides and B opens; tap B again and B hides.
                    	if (layoutStatus != null && layoutStatus != documentHolder.commentsLayout) {
                    		isChu = true;
                    		layoutStatus.setVisibility(View.INVISIBLE);
                    	}
                    	if (isChu) {
                    		documentHolder.commentsLayout.setVisibility(View.VISIBLE);
                    		isChu = false;
                    		layoutStatus = documentHolder.commentsLayout;
                    	}else {
                    		documentHolder.commentsLayout.setVisibility(View.INVISIBLE);
                    		isChu = true;
							layoutStatus = documentHolder.commentsLayout;
						}
                    }
                });
                
                documentHolder.praiseLayout.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View arg0) {
                        // Without a network the tap only shows a toast. Otherwise the praise
                        // button is disabled until the request returns, so a double tap cannot
                        // send a second request.
                        if (!ContextUtils.hasNetwork(context)) {
                            ToastUtils.displayTextShort(context, "请先连接Wifi或蜂窝网络");
                            return;
                        }
                        
                        documentHolder.praiseLayout.setEnabled(false);
                        sendRequestTaskOne(share.getId(), share, documentHolder);
                    }
                });
                
                documentHolder.commentLayout.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View arg0) {
                        // Hands the share id and row position to the owner to start a comment,
                        // then closes the popup.
                        if (commentListener != null) {
                            commentListener.callback(BaseActivity.COMMENT_TO_SHARE, share.getId(), position);
                        }
                        isChu = true;
                        documentHolder.commentsLayout.setVisibility(View.INVISIBLE);
                    }
                });
            }
            
            // praise
            List<GroupSharePraise> praiseList = share.getPraiseList();
            // The praise label and summary are rebuilt only when there are praises.
            if (!Validators.isEmpty(praiseList)) {
                List<String> userIdList = new ArrayList<String>();
                for (GroupSharePraise praise : praiseList) {
                    userIdList.add(praise.getUserId());
                }
                
                // The label reads "取消" when the current user is among those who praised, otherwise
                // "赞".
                if (userIdList.contains(paramWraper.loginedUser.getUserId())) {
                    // 赞过
                    documentHolder.praiseText.setText("取消");
                }
                else {
                    // 未赞过
                    documentHolder.praiseText.setText("赞");
                }
                
                // The summary shows at most three names. Four praises A, Bb, C, D give "A,Bb,C
                // 等4人赞"; three or fewer give the names followed by a single space.
                int index = praiseList.size();
                String praiseNum = "";
                if (index > 3) {
                    praiseNum = " 等" + index + "人赞";
                }
                else {
                    praiseNum = " ";
                }
                StringBuffer praiseSb = new StringBuffer();
                int length = 0;
                if (index > 3) {
                    length = 3;
                } else {
                	length = index;
				}
                ForegroundColorSpan praiseTip = new ForegroundColorSpan(Color.parseColor("#9b9b9b"));
                for (int i = 0; i < length; i++) {
                    praiseSb.append(praiseList.get(i).getRemakName() + ",");
                }
                // Drops the trailing comma. The list is non-empty here, so the buffer holds at
                // least one character.
                String str = praiseSb.substring(0, praiseSb.length() - 1);
                String praiseNmaeList = str + praiseNum;
                SpannableStringBuilder style = new SpannableStringBuilder(praiseNmaeList);
                // Colors each separating comma #333333 by adding up name lengths. For "A,Bb,C
                // 等4人赞": after A, nameSize is 1 and the comma spans 1 to 2; after Bb it is 4,
                // comma 4 to 5; after C it is 6. The grey #9b9b9b span then covers index 6 to the
                // end.
                int nameSize = 0;
                for (int i = 0; i < length; i++) {
					nameSize += praiseList.get(i).getRemakName().length();
					if (i != length -1) {
						ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#333333"));
						style.setSpan(span, nameSize, ++nameSize, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);	
					}
				}
                style.setSpan(praiseTip, nameSize, style.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                documentHolder.praiseNumView.setText(style);
            }else {
            	// No praises: the label is reset; the summary text is left as it was because its
            	// layout is hidden below.
            	documentHolder.praiseText.setText("赞");
			}
            
            // comment
            MyListView commentListView = (MyListView) view.findViewById(R.id.commentListView);
            // The comment list view is looked up on each bind instead of being kept in the holder.
            // A new adapter is set only when comments exist; with none, the old adapter stays but
            // the list is hidden.
            if(!Validators.isEmpty(share.getCommentList())) {
	            CommentListAdapter commentAdapter = new CommentListAdapter(context,
	                    paramWraper.loginedUser,
	                    paramWraper.isGraduation,
	                    share.getGroupId(),
	                    share.getCommentList(),
	                    new Callback2() {
	                        
	                        @Override
	                        public void callback(Object... params) {
	                            if (commentListener != null) {
	                                // A reply forwards the tapped comment, the row position and
	                                // the share id.
	                                commentListener.callback(BaseActivity.REPLY_TO_COMMENT, params[0], position, share.getId());
	                            }
	                        }
	                    },
	                    new Callback2() {
	                        
	                        @Override
	                        public void callback(Object... params) {
	                            if (deleteCommentListener != null) {
	                                // A delete forwards the row position and the comment.
	                                deleteCommentListener.callback(position, params[0]);
	                            }
	                        }
	                    },paramWraper.mediaPlayerModel,paramWraper.videoPlayerModel);
	            commentListView.setAdapter(commentAdapter);
            }
            
            // The divider line shows only when there are both praises and comments; each list
            // shows only when it has entries.
            if(!Validators.isEmpty(praiseList)) {
                documentHolder.praiseListLayout.setVisibility(View.VISIBLE);
                if(!Validators.isEmpty(share.getCommentList())) {
                    commentListView.setVisibility(View.VISIBLE);
                    documentHolder.lineView.setVisibility(View.VISIBLE);
                }else {
                    commentListView.setVisibility(View.GONE);
                    documentHolder.lineView.setVisibility(View.GONE);
                }
            }else {
                documentHolder.praiseListLayout.setVisibility(View.GONE);
                documentHolder.lineView.setVisibility(View.GONE);
                if(!Validators.isEmpty(share.getCommentList())) {
                    commentListView.setVisibility(View.VISIBLE);
                }else {
                    commentListView.setVisibility(View.GONE);
                }
            }
            
        }
        else if (holder instanceof WebHolder) {
            // Same praise and comment binding for web rows.
            final WebHolder webHolder = (WebHolder) holder;
            if (Validators.isEmpty(share.getPraiseList()) && Validators.isEmpty(share.getCommentList())) {
                webHolder.downLayout.setVisibility(View.GONE);
            }
            else {
                webHolder.downLayout.setVisibility(View.VISIBLE);
            }
            
            // 如果是毕业班圈子
            if (paramWraper.isGraduation) {
                webHolder.operateLayout.setVisibility(View.INVISIBLE);
                webHolder.commentsLayout.setVisibility(View.INVISIBLE);
            }
            else {
                webHolder.operateLayout.setVisibility(View.VISIBLE);
                webHolder.operateLayout.setEnabled(true);
                // 如果是自己的
                if (share.getUserId().equals(paramWraper.loginedUser.getUserId())) {
                    if (ShareStatusEnum.SUCCESS.getValue() == share.getStatus()) {
                        webHolder.operateLayout.setEnabled(true);
                        // 分享成功,可评论赞
                        webHolder.operateLayout.setVisibility(View.VISIBLE);
                    }
                    else if (ShareStatusEnum.ING.getValue() == share.getStatus()) {
                        webHolder.operateLayout.setEnabled(false);
                        // 分享中,不可评论赞
                        webHolder.operateLayout.setVisibility(View.GONE);
                    }
                    else if (ShareStatusEnum.FAILURE.getValue() == share.getStatus()) {
                        webHolder.operateLayout.setEnabled(false);
                        // 分享失败,不能评论赞
                        webHolder.operateLayout.setVisibility(View.GONE);
                    }
                }
               
                webHolder.operateLayout.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                    	// Same single-popup toggle as the document rows, using this row's popup.
                    	if (layoutStatus != null && layoutStatus != webHolder.commentsLayout) {
                    		isChu = true;
                    		layoutStatus.setVisibility(View.INVISIBLE);
                    	}
                    	if (isChu) {
                    		webHolder.commentsLayout.setVisibility(View.VISIBLE);
                    		isChu = false;
                    		layoutStatus = webHolder.commentsLayout;
                    	}else {
                    		webHolder.commentsLayout.setVisibility(View.INVISIBLE);
                    		isChu = true;
							layoutStatus = webHolder.commentsLayout;
						}
                    }
                });
                
                webHolder.praiseLayout.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View arg0) {
                        if (!ContextUtils.hasNetwork(context)) {
                            ToastUtils.displayTextShort(context, "请先连接Wifi或蜂窝网络");
                            return;
                        }
                        
                        // Praise for web rows goes through sendRequestTaskTwo, which labels
                        // parents by their child's name.
                        webHolder.praiseLayout.setEnabled(false);
                        sendRequestTaskTwo(share.getId(), share, webHolder);
                    }
                });
                
                webHolder.commentLayout.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View arg0) {
                        if (commentListener != null) {
                            commentListener.callback(BaseActivity.COMMENT_TO_SHARE, share.getId(), position);
                        }
                        isChu = true;
                        webHolder.commentsLayout.setVisibility(View.INVISIBLE);
                    }
                });
            }
            
            // praise
            List<GroupSharePraise> praiseList = share.getPraiseList();
            if (!Validators.isEmpty(praiseList)) {
                List<String> userIdList = new ArrayList<String>();
                for (GroupSharePraise praise : praiseList) {
                    userIdList.add(praise.getUserId());
                }
                
                if (userIdList.contains(paramWraper.loginedUser.getUserId())) {
                    // 赞过
                    webHolder.praiseText.setText("取消");
                }
                else {
                    // 未赞过
                    webHolder.praiseText.setText("赞");
                }
                
                // Same summary of up to three names; a single praise shows just that name followed
                // by a space.
                int index = praiseList.size();
                String praiseNum = "";
                if (index > 3) {
                    praiseNum = " 等" + index + "人赞";
                }
                else {
                    praiseNum = " ";
                }
                StringBuffer praiseSb = new StringBuffer();
                int length = 0;
                if (index > 3) {
                    length = 3;
                } else {
                	length = index;
				}
                ForegroundColorSpan praiseTip = new ForegroundColorSpan(Color.parseColor("#9b9b9b"));
                for (int i = 0; i < length; i++) {
                    praiseSb.append(praiseList.get(i).getRemakName() + ",");
                }
                String str = praiseSb.substring(0, praiseSb.length() - 1);
                String praiseNmaeList = str + praiseNum;
                SpannableStringBuilder style = new SpannableStringBuilder(praiseNmaeList);
                int nameSize = 0;
                for (int i = 0; i < length; i++) {
					nameSize += praiseList.get(i).getRemakName().length();
					if (i != length -1) {
						ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#333333"));
						style.setSpan(span, nameSize, ++nameSize, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);	
					}
				}
                style.setSpan(praiseTip, nameSize, style.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                webHolder.praiseNumView.setText(style);
            }else {
            	webHolder.praiseText.setText("赞");
			}
            
            // comment
            MyListView commentListView = (MyListView) view.findViewById(R.id.commentListView);
            // Comment adapter for web rows, forwarding replies and deletes with this row's
            // position.
            if(!Validators.isEmpty(share.getCommentList())) {
	            CommentListAdapter commentAdapter = new CommentListAdapter(context,
	                    paramWraper.loginedUser,
	                    paramWraper.isGraduation,
	                    share.getGroupId(),
	                    share.getCommentList(),
	                    new Callback2() {
	                        
	                        @Override
	                        public void callback(Object... params) {
	                            if (commentListener != null) {
	                                commentListener.callback(BaseActivity.REPLY_TO_COMMENT, params[0], position, share.getId());
	                            }
	                        }
	                    },
	                    new Callback2() {
	                        
	                        @Override
	                        public void callback(Object... params) {
	                            if (deleteCommentListener != null) {
	                                deleteCommentListener.callback(position, params[0]);
	                            }
	                        }
	                    },paramWraper.mediaPlayerModel,paramWraper.videoPlayerModel);
	                commentListView.setAdapter(commentAdapter);
            }
            
            if(!Validators.isEmpty(praiseList)) {
                webHolder.praiseListLayout.setVisibility(View.VISIBLE);
                if(!Validators.isEmpty(share.getCommentList())) {
                    commentListView.setVisibility(View.VISIBLE);
                    webHolder.lineView.setVisibility(View.VISIBLE);
                }else {
                    commentListView.setVisibility(View.GONE);
                    webHolder.lineView.setVisibility(View.GONE);
                }
            }else {
                webHolder.praiseListLayout.setVisibility(View.GONE);
                webHolder.lineView.setVisibility(View.GONE);
                if(!Validators.isEmpty(share.getCommentList())) {
                    commentListView.setVisibility(View.VISIBLE);
                }else {
                    commentListView.setVisibility(View.GONE);
                }
            }
        }
        else if(holder instanceof VideoHolder) {
            // Same praise and comment binding for video rows.
            final VideoHolder videoHolder = (VideoHolder) holder;
            if (Validators.isEmpty(share.getPraiseList()) && Validators.isEmpty(share.getCommentList())) {
                videoHolder.downLayout.setVisibility(View.GONE);
            }
            else {
                videoHolder.downLayout.setVisibility(View.VISIBLE);
            }
            
             // 如果是毕业班圈子
            if (paramWraper.isGraduation) {
                videoHolder.operateLayout.setVisibility(View.INVISIBLE);
                videoHolder.commentsLayout.setVisibility(View.INVISIBLE);
            }
            else {
                videoHolder.operateLayout.setVisibility(View.VISIBLE);
                videoHolder.operateLayout.setEnabled(true);
                // 如果是自己的
                if (share.getUserId().equals(paramWraper.loginedUser.getUserId())) {
                    if (ShareStatusEnum.SUCCESS.getValue() == share.getStatus()) {
                        videoHolder.operateLayout.setEnabled(true);
                        // 分享成功,可评论赞
                        videoHolder.operateLayout.setVisibility(View.VISIBLE);
                    }
                    else if (ShareStatusEnum.ING.getValue() == share.getStatus()) {
                        videoHolder.operateLayout.setEnabled(false);
                        // 分享中,不可评论赞
                        videoHolder.operateLayout.setVisibility(View.GONE);
                    }
                    else if (ShareStatusEnum.FAILURE.getValue() == share.getStatus()) {
                        videoHolder.operateLayout.setEnabled(false);
                        // 分享失败,不能评论赞
                        videoHolder.operateLayout.setVisibility(View.GONE);
                    }
                }
               
                videoHolder.operateLayout.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                    	if (layoutStatus != null && layoutStatus != videoHolder.commentsLayout) {
                    		isChu = true;
                    		layoutStatus.setVisibility(View.INVISIBLE);
                    	}
                    	if (isChu) {
                    		videoHolder.commentsLayout.setVisibility(View.VISIBLE);
                    		isChu = false;
                    		layoutStatus = videoHolder.commentsLayout;
                    	}else {
                    		videoHolder.commentsLayout.setVisibility(View.INVISIBLE);
                    		isChu = true;
							layoutStatus = videoHolder.commentsLayout;
						}
                    }
                });
                
                videoHolder.praiseLayout.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View arg0) {
                        if (!ContextUtils.hasNetwork(context)) {
                            ToastUtils.displayTextShort(context, "请先连接Wifi或蜂窝网络");
                            return;
                        }
                        
                        // Praise for video rows goes through sendRequestTaskThree.
                        videoHolder.praiseLayout.setEnabled(false);
                        sendRequestTaskThree(share.getId(), share, videoHolder);
                    }
                });
                
                videoHolder.commentLayout.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View arg0) {
                        if (commentListener != null) {
                            commentListener.callback(BaseActivity.COMMENT_TO_SHARE, share.getId(), position);
                        }
                        isChu = true;
                        videoHolder.commentsLayout.setVisibility(View.INVISIBLE);
                    }
                });
            }
            
            // praise
            List<GroupSharePraise> praiseList = share.getPraiseList();
            if (!Validators.isEmpty(praiseList)) {
                List<String> userIdList = new ArrayList<String>();
                for (GroupSharePraise praise : praiseList) {
                    userIdList.add(praise.getUserId());
                }
                
                if (userIdList.contains(paramWraper.loginedUser.getUserId())) {
                    // 赞过
                    videoHolder.praiseText.setText("取消");
                }
                else {
                    // 未赞过
                    videoHolder.praiseText.setText("赞");
                }
                
                // Same three-name summary as the other rows.
                int index = praiseList.size();
                String praiseNum = "";
                
                if (index > 3 ) {
                    praiseNum = " 等" + index + "人赞";
                }
                else {
                    praiseNum = " ";
                }
                StringBuffer praiseSb = new StringBuffer();
                int length = 0;
                if (index > 3) {
                    length = 3;
                } else {
                	length = index;
				}
                ForegroundColorSpan praiseTip = new ForegroundColorSpan(Color.parseColor("#9b9b9b"));
                for (int i = 0; i < length; i++) {
                    praiseSb.append(praiseList.get(i).getRemakName() + ",");
                }
                String str = praiseSb.substring(0, praiseSb.length() - 1);
                String praiseNmaeList = str + praiseNum;
                SpannableStringBuilder style = new SpannableStringBuilder(praiseNmaeList);
                int nameSize = 0;
                for (int i = 0; i < length; i++) {
					nameSize += praiseList.get(i).getRemakName().length();
					if (i != length -1) {
						ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#333333"));
						style.setSpan(span, nameSize, ++nameSize, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);	
					}
				}
                style.setSpan(praiseTip, nameSize, style.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                videoHolder.praiseNumView.setText(style);
            }else {
            	videoHolder.praiseText.setText("赞");
			}
            
            // comment
            MyListView commentListView = (MyListView) view.findViewById(R.id.commentListView);
            // Comment adapter for video rows; it also receives the voice and video player models.
            if(!Validators.isEmpty(share.getCommentList())) {
	            CommentListAdapter commentAdapter = new CommentListAdapter(context,
	                    paramWraper.loginedUser,
	                    paramWraper.isGraduation,
	                    share.getGroupId(),
	                    share.getCommentList(),
	                    new Callback2() {
	                        
	                        @Override
	                        public void callback(Object... params) {
	                            if (commentListener != null) {
	                                commentListener.callback(BaseActivity.REPLY_TO_COMMENT, params[0], position, share.getId());
	                            }
	                        }
	                    },
	                    new Callback2() {
	                        
	                        @Override
	                        public void callback(Object... params) {
	                            if (deleteCommentListener != null) {
	                                deleteCommentListener.callback(position, params[0]);
	                            }
	                        }
	                    },paramWraper.mediaPlayerModel,paramWraper.videoPlayerModel);
	                commentListView.setAdapter(commentAdapter);
            }
            
            if(!Validators.isEmpty(praiseList)) {
                videoHolder.praiseListLayout.setVisibility(View.VISIBLE);
                if(!Validators.isEmpty(share.getCommentList())) {
                    commentListView.setVisibility(View.VISIBLE);
                    videoHolder.lineView.setVisibility(View.VISIBLE);
                }else {
                    commentListView.setVisibility(View.GONE);
                    videoHolder.lineView.setVisibility(View.GONE);
                }
            }else {
                videoHolder.praiseListLayout.setVisibility(View.GONE);
                videoHolder.lineView.setVisibility(View.GONE);
                if(!Validators.isEmpty(share.getCommentList())) {
                    commentListView.setVisibility(View.VISIBLE);
                }else {
                    commentListView.setVisibility(View.GONE);
                }
            }
        }else if (holder instanceof VoteHolder) {
            // Same praise and comment binding for vote rows.
            final VoteHolder voteHolder = (VoteHolder)holder;
            if (Validators.isEmpty(share.getPraiseList()) && Validators.isEmpty(share.getCommentList())) {
                voteHolder.downLayout.setVisibility(View.GONE);
            }
            else {
                voteHolder.downLayout.setVisibility(View.VISIBLE);
            }
            
            // 如果是毕业班圈子
            if (paramWraper.isGraduation) {
                voteHolder.operateLayout.setVisibility(View.INVISIBLE);
                voteHolder.commentsLayout.setVisibility(View.INVISIBLE);
            }
            else {
                voteHolder.operateLayout.setVisibility(View.VISIBLE);
                voteHolder.operateLayout.setEnabled(true);
                // 如果是自己的
                if (share.getUserId().equals(paramWraper.loginedUser.getUserId())) {
                    if (ShareStatusEnum.SUCCESS.getValue() == share.getStatus()) {
                        voteHolder.operateLayout.setEnabled(true);
                        // 分享成功,可评论赞
                        voteHolder.operateLayout.setVisibility(View.VISIBLE);
                    }
                    else if (ShareStatusEnum.ING.getValue() == share.getStatus()) {
                        voteHolder.operateLayout.setEnabled(false);
                        // 分享中,不可评论赞
                        voteHolder.operateLayout.setVisibility(View.GONE);
                    }
                    else if (ShareStatusEnum.FAILURE.getValue() == share.getStatus()) {
                        voteHolder.operateLayout.setEnabled(false);
                        // 分享失败,不能评论赞
                        voteHolder.operateLayout.setVisibility(View.GONE);
                    }
                }
               
                voteHolder.operateLayout.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                    	if (layoutStatus != null && layoutStatus != voteHolder.commentsLayout) {
                    		isChu = true;
                    		layoutStatus.setVisibility(View.INVISIBLE);
                    	}
                    	if (isChu) {
                    		voteHolder.commentsLayout.setVisibility(View.VISIBLE);
                    		isChu = false;
                    		layoutStatus = voteHolder.commentsLayout;
                    	}else {
                    		voteHolder.commentsLayout.setVisibility(View.INVISIBLE);
                    		isChu = true;
							layoutStatus = voteHolder.commentsLayout;
						}
                    }
                });
                
                voteHolder.praiseLayout.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View arg0) {
                        if (!ContextUtils.hasNetwork(context)) {
                            ToastUtils.displayTextShort(context, "请先连接Wifi或蜂窝网络");
                            return;
                        }
                        
                        voteHolder.praiseLayout.setEnabled(false);
                        
                        // Praise for vote rows goes through sendRequestTaskSix.
                        sendRequestTaskSix(share.getId(), share, voteHolder);//投票的赞接口
                    }
                });
                
                voteHolder.commentLayout.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View arg0) {
                        if (commentListener != null) {
                            commentListener.callback(BaseActivity.COMMENT_TO_SHARE, share.getId(), position);
                        }
                        isChu = true;
                        voteHolder.commentsLayout.setVisibility(View.INVISIBLE);
                    }
                });
            }
            
            // praise
            List<GroupSharePraise> praiseList = share.getPraiseList();
            if (!Validators.isEmpty(praiseList)) {
                List<String> userIdList = new ArrayList<String>();
                for (GroupSharePraise praise : praiseList) {
                    userIdList.add(praise.getUserId());
                }
                
                if (userIdList.contains(paramWraper.loginedUser.getUserId())) {
                    // 赞过
                    voteHolder.praiseText.setText("取消");
                }
                else {
                    // 未赞过
                    voteHolder.praiseText.setText("赞");
                }
                
                int index = praiseList.size();
                String praiseNum = "";
                // With exactly three praises no count is added: "A,B,C ".
                if (index > 3) {
                    praiseNum = " 等" + index + "人赞";
                }
                else {
                    praiseNum = " ";
                }
                StringBuffer praiseSb = new StringBuffer();
                int length = 0;
                if (index > 3) {
                    length = 3;
                } else {
                	length = index;
				}
                ForegroundColorSpan praiseTip = new ForegroundColorSpan(Color.parseColor("#9b9b9b"));
                for (int i = 0; i < length; i++) {
                    praiseSb.append(praiseList.get(i).getRemakName() + ",");
                }
                String str = praiseSb.substring(0, praiseSb.length() - 1);
                String praiseNmaeList = str + praiseNum;
                SpannableStringBuilder style = new SpannableStringBuilder(praiseNmaeList);
                int nameSize = 0;
                for (int i = 0; i < length; i++) {
					nameSize += praiseList.get(i).getRemakName().length();
					if (i != length -1) {
						ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#333333"));
						style.setSpan(span, nameSize, ++nameSize, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);	
					}
				}
                style.setSpan(praiseTip, nameSize, style.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                voteHolder.praiseNumView.setText(style);
            }else {
            	voteHolder.praiseText.setText("赞");
			}
            
            // comment
            MyListView commentListView = (MyListView) view.findViewById(R.id.commentListView);
            // Comment adapter for vote rows.
            if(!Validators.isEmpty(share.getCommentList())) {
	            CommentListAdapter commentAdapter = new CommentListAdapter(context,
	                    paramWraper.loginedUser,
	                    paramWraper.isGraduation,
	                    share.getGroupId(),
	                    share.getCommentList(),
	                    new Callback2() {
	                        
	                        @Override
	                        public void callback(Object... params) {
	                            if (commentListener != null) {
	                                commentListener.callback(BaseActivity.REPLY_TO_COMMENT, params[0], position, share.getId());
	                            }
	                        }
	                    },
	                    new Callback2() {
	                        
	                        @Override
	                        public void callback(Object... params) {
	                            if (deleteCommentListener != null) {
	                                deleteCommentListener.callback(position, params[0]);
	                            }
	                        }
	                    },paramWraper.mediaPlayerModel,paramWraper.videoPlayerModel);
	                commentListView.setAdapter(commentAdapter);
            }
            
            if(!Validators.isEmpty(praiseList)) {
                voteHolder.praiseListLayout.setVisibility(View.VISIBLE);
                if(!Validators.isEmpty(share.getCommentList())) {
                    commentListView.setVisibility(View.VISIBLE);
                    voteHolder.lineView.setVisibility(View.VISIBLE);
                }else {
                    commentListView.setVisibility(View.GONE);
                    voteHolder.lineView.setVisibility(View.GONE);
                }
            }else {
                voteHolder.praiseListLayout.setVisibility(View.GONE);
                voteHolder.lineView.setVisibility(View.GONE);
                if(!Validators.isEmpty(share.getCommentList())) {
                    commentListView.setVisibility(View.VISIBLE);
                }else {
                    commentListView.setVisibility(View.GONE);
                }
            }
        }
        
        else if (holder instanceof ShareHolder) {
            // Same praise and comment binding for notice and picture rows.
            final ShareHolder shareHolder = (ShareHolder) holder;
            if (Validators.isEmpty(share.getPraiseList()) && Validators.isEmpty(share.getCommentList())) {
                shareHolder.downLayout.setVisibility(View.GONE);
            }
            else {
                shareHolder.downLayout.setVisibility(View.VISIBLE);
            }
            
            // 如果是毕业班圈子
            if (paramWraper.isGraduation) {
                shareHolder.operateLayout.setVisibility(View.INVISIBLE);
                shareHolder.commentsLayout.setVisibility(View.INVISIBLE);
            }
            else {
                shareHolder.operateLayout.setVisibility(View.VISIBLE);
                shareHolder.operateLayout.setEnabled(true);
                // 如果是自己的
                if (share.getUserId().equals(paramWraper.loginedUser.getUserId())) {
                    if (ShareStatusEnum.SUCCESS.getValue() == share.getStatus()) {
                        shareHolder.operateLayout.setEnabled(true);
                        // 分享成功,可评论赞
                        shareHolder.operateLayout.setVisibility(View.VISIBLE);
                    }
                    else if (ShareStatusEnum.ING.getValue() == share.getStatus()) {
                        shareHolder.operateLayout.setEnabled(false);
                        // 分享中,不可评论赞
                        shareHolder.operateLayout.setVisibility(View.GONE);
                    }
                    else if (ShareStatusEnum.FAILURE.getValue() == share.getStatus()) {
                        shareHolder.operateLayout.setEnabled(false);
                        // 分享失败,不能评论赞
                        shareHolder.operateLayout.setVisibility(View.GONE);
                    }
                }
               
                shareHolder.operateLayout.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                    	if (layoutStatus != null && layoutStatus != shareHolder.commentsLayout) {
                    		isChu = true;
                    		layoutStatus.setVisibility(View.INVISIBLE);
                    	}
                    	if (isChu) {
                    		shareHolder.commentsLayout.setVisibility(View.VISIBLE);
                    		isChu = false;
                    		layoutStatus = shareHolder.commentsLayout;
                    	}else {
                    		shareHolder.commentsLayout.setVisibility(View.INVISIBLE);
                    		isChu = true;
							layoutStatus = shareHolder.commentsLayout;
						}
                    }
                });
                
                shareHolder.praiseLayout.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View arg0) {
                        if (!ContextUtils.hasNetwork(context)) {
                            ToastUtils.displayTextShort(context, "请先连接Wifi或蜂窝网络");
                            return;
                        }
                        
                        shareHolder.praiseLayout.setEnabled(false);
                        // Praise for notice and picture rows goes through sendRequestTaskFour.
                        sendRequestTaskFour(share.getId(), share, shareHolder);
                    }
                });
                
                shareHolder.commentLayout.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View arg0) {
                        if (commentListener != null) {
                            commentListener.callback(BaseActivity.COMMENT_TO_SHARE, share.getId(), position);
                        }
                        isChu = true;
                        shareHolder.commentsLayout.setVisibility(View.INVISIBLE);
                    }
                });
            }
            
            // praise
            List<GroupSharePraise> praiseList = share.getPraiseList();
            if (!Validators.isEmpty(praiseList)) {
                List<String> userIdList = new ArrayList<String>();
                for (GroupSharePraise praise : praiseList) {
                    userIdList.add(praise.getUserId());
                }
                
                if (userIdList.contains(paramWraper.loginedUser.getUserId())) {
                    // 赞过
                    shareHolder.praiseText.setText("取消");
                }
                else {
                    // 未赞过
                    shareHolder.praiseText.setText("赞");
                }
                
                // With two praises the summary is "A,B " and one comma span is applied.
                int index = praiseList.size();
                String praiseNum = "";
                if (index > 3) {
                    praiseNum = " 等" + index + "人赞";
                }
                else {
                    praiseNum = " ";
                }
                StringBuffer praiseSb = new StringBuffer();
                int length = 0;
                if (index > 3) {
                    length = 3;
                } else {
                	length = index;
				}
                ForegroundColorSpan praiseTip = new ForegroundColorSpan(Color.parseColor("#9b9b9b"));
                for (int i = 0; i < length; i++) {
                    praiseSb.append(praiseList.get(i).getRemakName() + ",");
                }
                String str = praiseSb.substring(0, praiseSb.length() - 1);
                String praiseNmaeList = str + praiseNum;
                SpannableStringBuilder style = new SpannableStringBuilder(praiseNmaeList);
                int nameSize = 0;
                for (int i = 0; i < length; i++) {
					nameSize += praiseList.get(i).getRemakName().length();
					if (i != length -1) {
						ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#333333"));
						style.setSpan(span, nameSize, ++nameSize, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);	
					}
				}
                style.setSpan(praiseTip, nameSize, style.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                shareHolder.praiseNumView.setText(style);
            }else {
            	shareHolder.praiseText.setText("赞");
			}
            
            // comment
            MyListView commentListView = (MyListView) view.findViewById(R.id.commentListView);
            // Comment adapter for notice and picture rows.
            if(!Validators.isEmpty(share.getCommentList())) {
	            CommentListAdapter commentAdapter = new CommentListAdapter(context,
	                    paramWraper.loginedUser,
	                    paramWraper.isGraduation,
	                    share.getGroupId(),
	                    share.getCommentList(),
	                    new Callback2() {
	                        
	                        @Override
	                        public void callback(Object... params) {
	                            if (commentListener != null) {
	                                commentListener.callback(BaseActivity.REPLY_TO_COMMENT, params[0], position, share.getId());
	                            }
	                        }
	                    },
	                    new Callback2() {
	                        
	                        @Override
	                        public void callback(Object... params) {
	                            if (deleteCommentListener != null) {
	                                deleteCommentListener.callback(position, params[0]);
	                            }
	                        }
	                    },paramWraper.mediaPlayerModel,paramWraper.videoPlayerModel);
	                commentListView.setAdapter(commentAdapter);
            }
            
            if(!Validators.isEmpty(praiseList)) {
                shareHolder.praiseListLayout.setVisibility(View.VISIBLE);
                if(!Validators.isEmpty(share.getCommentList())) {
                    commentListView.setVisibility(View.VISIBLE);
                    shareHolder.lineView.setVisibility(View.VISIBLE);
                }else {
                    commentListView.setVisibility(View.GONE);
                    shareHolder.lineView.setVisibility(View.GONE);
                }
            }else {
                shareHolder.praiseListLayout.setVisibility(View.GONE);
                shareHolder.lineView.setVisibility(View.GONE);
                if(!Validators.isEmpty(share.getCommentList())) {
                    commentListView.setVisibility(View.VISIBLE);
                }else {
                    commentListView.setVisibility(View.GONE);
                }
            }
            
        }else if (holder instanceof UnknowHolder) {
            // Same praise and comment binding for rows of unknown type, so people can still praise
            // and comment on them.
            final UnknowHolder unknowHolder = (UnknowHolder) holder;
            if (Validators.isEmpty(share.getPraiseList()) && Validators.isEmpty(share.getCommentList())) {
                unknowHolder.downLayout.setVisibility(View.GONE);
            }
            else {
                unknowHolder.downLayout.setVisibility(View.VISIBLE);
            }
            
            // 如果是毕业班圈子
            if (paramWraper.isGraduation) {
                unknowHolder.operateLayout.setVisibility(View.INVISIBLE);
                unknowHolder.commentsLayout.setVisibility(View.INVISIBLE);
            }
            else {
                unknowHolder.operateLayout.setVisibility(View.VISIBLE);
                unknowHolder.operateLayout.setEnabled(true);
                // 如果是自己的
                if (share.getUserId().equals(paramWraper.loginedUser.getUserId())) {
                    if (ShareStatusEnum.SUCCESS.getValue() == share.getStatus()) {
                        unknowHolder.operateLayout.setEnabled(true);
                        // 分享成功,可评论赞
                        unknowHolder.operateLayout.setVisibility(View.VISIBLE);
                    }
                    else if (ShareStatusEnum.ING.getValue() == share.getStatus()) {
                        unknowHolder.operateLayout.setEnabled(false);
                        // 分享中,不可评论赞
                        unknowHolder.operateLayout.setVisibility(View.GONE);
                    }
                    else if (ShareStatusEnum.FAILURE.getValue() == share.getStatus()) {
                        unknowHolder.operateLayout.setEnabled(false);
                        // 分享失败,不能评论赞
                        unknowHolder.operateLayout.setVisibility(View.GONE);
                    }
                }
               
                unknowHolder.operateLayout.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                    	if (layoutStatus != null && layoutStatus != unknowHolder.commentsLayout) {
                    		isChu = true;
                    		layoutStatus.setVisibility(View.INVISIBLE);
                    	}
                    	if (isChu) {
                    		unknowHolder.commentsLayout.setVisibility(View.VISIBLE);
                    		isChu = false;
                    		layoutStatus = unknowHolder.commentsLayout;
                    	}else {
                    		unknowHolder.commentsLayout.setVisibility(View.INVISIBLE);
                    		isChu = true;
							layoutStatus = unknowHolder.commentsLayout;
						}
                    }
                });
                
                unknowHolder.praiseLayout.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View arg0) {
                        if (!ContextUtils.hasNetwork(context)) {
                            ToastUtils.displayTextShort(context, "请先连接Wifi或蜂窝网络");
                            return;
                        }
                        
                        unknowHolder.praiseLayout.setEnabled(false);
                        // Praise for unknown-type rows goes through sendRequestTaskFive.
                        sendRequestTaskFive(share.getId(), share, unknowHolder);
                    }
                });
                
                unknowHolder.commentLayout.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View arg0) {
                        if (commentListener != null) {
                            commentListener.callback(BaseActivity.COMMENT_TO_SHARE, share.getId(), position);
                        }
                        isChu = true;
                        unknowHolder.commentsLayout.setVisibility(View.INVISIBLE);
                    }
                });
            }
            
            // praise
            List<GroupSharePraise> praiseList = share.getPraiseList();
            if (!Validators.isEmpty(praiseList)) {
                List<String> userIdList = new ArrayList<String>();
                for (GroupSharePraise praise : praiseList) {
                    userIdList.add(praise.getUserId());
                }
                
                if (userIdList.contains(paramWraper.loginedUser.getUserId())) {
                    // 赞过
                    unknowHolder.praiseText.setText("取消");
                }
                else {
                    // 未赞过
                    unknowHolder.praiseText.setText("赞");
                }
                
                // Same summary rules as the other rows.
                int index = praiseList.size();
                String praiseNum = "";
                if (index > 3) {
                    praiseNum = " 等" + index + "人赞";
                }
                else {
                    praiseNum = " ";
                }
                StringBuffer praiseSb = new StringBuffer();
                int length = 0;
                if (index > 3) {
                    length = 3;
                } else {
                	length = index;
				}
                ForegroundColorSpan praiseTip = new ForegroundColorSpan(Color.parseColor("#9b9b9b"));
                for (int i = 0; i < length; i++) {
                    praiseSb.append(praiseList.get(i).getRemakName() + ",");
                }
                String str = praiseSb.substring(0, praiseSb.length() - 1);
                String praiseNmaeList = str + praiseNum;
                SpannableStringBuilder style = new SpannableStringBuilder(praiseNmaeList);
                int nameSize = 0;
                for (int i = 0; i < length; i++) {
					nameSize += praiseList.get(i).getRemakName().length();
					if (i != length -1) {
						ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#333333"));
						style.setSpan(span, nameSize, ++nameSize, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);	
					}
				}
                style.setSpan(praiseTip, nameSize, style.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                unknowHolder.praiseNumView.setText(style);
            }else {
            	unknowHolder.praiseText.setText("赞");
			}
            
            // comment
            MyListView commentListView = (MyListView) view.findViewById(R.id.commentListView);
            // Comment adapter for unknown-type rows.
            if(!Validators.isEmpty(share.getCommentList())) {
	            CommentListAdapter commentAdapter = new CommentListAdapter(context,
	                    paramWraper.loginedUser,
	                    paramWraper.isGraduation,
	                    share.getGroupId(),
	                    share.getCommentList(),
	                    new Callback2() {
	                        
	                        @Override
	                        public void callback(Object... params) {
	                            if (commentListener != null) {
	                                commentListener.callback(BaseActivity.REPLY_TO_COMMENT, params[0], position, share.getId());
	                            }
	                        }
	                    },
	                    new Callback2() {
	                        
	                        @Override
	                        public void callback(Object... params) {
	                            if (deleteCommentListener != null) {
	                                deleteCommentListener.callback(position, params[0]);
	                            }
	                        }
	                    },paramWraper.mediaPlayerModel,paramWraper.videoPlayerModel);
	                commentListView.setAdapter(commentAdapter);
            }
            
            if(!Validators.isEmpty(praiseList)) {
                unknowHolder.praiseListLayout.setVisibility(View.VISIBLE);
                if(!Validators.isEmpty(share.getCommentList())) {
                    commentListView.setVisibility(View.VISIBLE);
                    unknowHolder.lineView.setVisibility(View.VISIBLE);
                }else {
                    commentListView.setVisibility(View.GONE);
                    unknowHolder.lineView.setVisibility(View.GONE);
                }
            }else {
                unknowHolder.praiseListLayout.setVisibility(View.GONE);
                unknowHolder.lineView.setVisibility(View.GONE);
                if(!Validators.isEmpty(share.getCommentList())) {
                    commentListView.setVisibility(View.VISIBLE);
                }else {
                    commentListView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 请求删除班级圈动态，成功后发送删除广播
     */
    private void sendRequestTaskOne( final LoginedUser loginedUser, final GroupShare share) {
        BaseHttpTask updateTask = new BaseHttpTask(context, false);
        updateTask.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback() {
            @Override
            public void successCallback(Results result) {
                // Success only broadcasts "clazz.share.delete" with the share; removing the row is
                // left to whoever receives the broadcast.
                sendDeleteBroadCast(share);
            }
        });
        updateTask.setAsyncTaskFailCallback(new AsyncTaskFailCallback() {
            @Override
            public void failCallback(Results result) {
                // Failure shows a retry toast and leaves the row unchanged.
                ToastUtils.displayTextShort(context, "请求失败，请重试！");
            }
        });
        updateTask.setAsyncTaskDataCallback(new AsyncTaskDataCallback() {
            @Override
            public Object dataCallback(JSONObject jsonObject) throws JSONException {
                // The reply is parsed by JsonEntityUtils.getDelClassCircle; the success callback
                // does not read the result.
                return JsonEntityUtils.getDelClassCircle(jsonObject);
            }
        });

        // Arguments go in a fixed order: ticket, then URL, then the body map. The praise and vote
        // requests use the same order.
        Params paramu = new Params(loginedUser.getTicket());
        // The host comes from the user's website config; this request calls /group/delShare.htm.
        String accessType = loginedUser.getWebsiteConfig().getEtohUrl() + "/group/delShare.htm";
        Params params = new Params(accessType);
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("groupId", share.getGroupId());//groupId
        paramsMap.put("id", share.getId());//班级圈动态id
        // The body carries the group id, the share id, and the share type as text.
        paramsMap.put("shareType", share.getShareType() + "");
        Params paramse = new Params(paramsMap);

        updateTask.execute(paramu, params, paramse);

    }

	/**
	 * 文档分享点赞
	 * @param topid 分享id
	 * @param groupshare
	 * @param documentHolder*/
	private void sendRequestTaskOne(final String topid,final GroupShare groupshare,final DocumentHolder documentHolder)
	{
		BaseHttpTask task = new BaseHttpTask(context , false);
		task.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback()
		{

			@Override
			public void successCallback(Results results)
			{
				// Re-enabled first, so the button works again whatever happens below.
				documentHolder.praiseLayout.setEnabled(true);
				// Resets the popup toggle; the popup itself is hidden further down.
				isChu=true;
				//刷新数据
				GroupSharePraise groupSharePraise = new GroupSharePraise();//微课分享点赞
				// Builds a local praise record matching the one on the server, so the list updates
				// without a reload. The document version always uses the nickname as the remark
				// name.
				groupSharePraise.setUserId(paramWraper.loginedUser.getUserId());
				groupSharePraise.setRealName(paramWraper.loginedUser.getNickName());
				// The sequence must parse as an int; a non-numeric value throws
				// NumberFormatException inside the success callback.
				groupSharePraise.setSequence(Integer.parseInt(paramWraper.loginedUser.getSequence()));
				groupSharePraise.setCreationTime(new Date().getTime());
				groupSharePraise.setHeadIconUrl(paramWraper.loginedUser.getHeadIcon());
				groupSharePraise.setGroupId(groupshare.getGroupId());
				groupSharePraise.setTopId(groupshare.getId());

				groupSharePraise.setRemakName(paramWraper.loginedUser.getNickName());
				List<GroupSharePraise> teacherSharePraiseList = groupshare.getPraiseList();
				if (Validators.isEmpty(teacherSharePraiseList)) {
					teacherSharePraiseList = new ArrayList<GroupSharePraise>();
				}
				// Mirrors the server's toggle. An entry equal to the new record is removed and the
				// label becomes "赞"; otherwise the record is added at the front and the label
				// becomes "取消". Matching depends on GroupSharePraise.equals.
				if(teacherSharePraiseList.contains(groupSharePraise)){
					teacherSharePraiseList.remove(groupSharePraise);
					documentHolder.praiseText.setText("赞");
				}
				else
				{
					documentHolder.praiseText.setText("取消");
					teacherSharePraiseList.add(0,groupSharePraise);
				}

				// Stored back on the share because an empty list may have been replaced by a new
				// one, then passed to GroupShareModel so the stored copy stays in step.
				groupshare.setPraiseList(teacherSharePraiseList); 
				GroupShareModel.modifySharePraiseList(groupshare.getId(), teacherSharePraiseList);
				documentHolder.commentsLayout.setVisibility(View.INVISIBLE);	
				// Redraws every row, which rebuilds the praise summary from the updated list.
				notifyDataSetChanged();	
			}
		});
		task.setAsyncTaskFailCallback(new AsyncTaskFailCallback()
		{
			
			@Override
			public void failCallback(Results results)
			{
				documentHolder.praiseLayout.setEnabled(true);
				// Failure re-enables the button and shows the server message.
				ToastUtils.displayTextLong(context, "发送失败：" + results.getMessage());
			}
		});
		task.setAsyncTaskDataCallback(new AsyncTaskDataCallback()
		{

			@Override
			public Object dataCallback(JSONObject jsonDatas) throws JSONException
			{
				// The reply is parsed with getClassAddPraise; the success callback does not read
				// the result.
				return JsonEntityUtils.getClassAddPraise(jsonDatas);
			}
		});

		Params ticketParam = new Params(paramWraper.loginedUser.getTicket()) ;
		String httpUrl = paramWraper.loginedUser.getWebsiteConfig().getEtohUrl() + "/group/praise.htm";
		Params urlParamsMap = new Params(httpUrl);

		HashMap<String, String> paramsMap = new HashMap<String, String>() ;
		paramsMap.put("topId", topid);
		paramsMap.put("userId", paramWraper.loginedUser.getUserId()) ;
		// The group id comes from paramWraper and the share owner from the share.
		paramsMap.put("groupId", paramWraper.groupId) ;
		paramsMap.put("shareUserId", groupshare.getUserId()) ;

		// Every praise request carries the current time in milliseconds as a salt.
		paramsMap.put("salt", new Date().getTime() + "");	

		Params bodyParamsMap = new Params(paramsMap);

		task.execute(ticketParam, urlParamsMap, bodyParamsMap);
	}

	/**
	 * 网页分享点赞
	 * @param topid 分享id
	 * @param groupshare
	 * @param webHolder*/
	private void sendRequestTaskTwo(final String topid,final GroupShare groupshare,final WebHolder webHolder)
	{
		BaseHttpTask task = new BaseHttpTask(context , false);
		task.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback()
		{

			@Override
			public void successCallback(Results results)
			{
				// Praise reply for web rows: re-enable, reset the toggle, and build the local
				// record.
				webHolder.praiseLayout.setEnabled(true);
				isChu=true;
				//刷新数据
				GroupSharePraise groupSharePraise = new GroupSharePraise();//微课分享点赞
				groupSharePraise.setUserId(paramWraper.loginedUser.getUserId());
				groupSharePraise.setRealName(paramWraper.loginedUser.getNickName());
				groupSharePraise.setSequence(Integer.parseInt(paramWraper.loginedUser.getSequence()));
				groupSharePraise.setCreationTime(new Date().getTime());
				groupSharePraise.setHeadIconUrl(paramWraper.loginedUser.getHeadIcon());
				groupSharePraise.setGroupId(groupshare.getGroupId());
				groupSharePraise.setTopId(groupshare.getId());

				//添加备注
				if (paramWraper.userType == UserType.PARENT.getValue())
				{
					// Parents are labeled by their child's name in this group followed by 家长, so a
					// child name X gives "X家长". With no child name found, the nickname is used.
					String childnameAll = ClassCircleHelper.getChildName(paramWraper.loginedUser, paramWraper.groupId);
					if (!Validators.isEmpty(childnameAll))
					{
						groupSharePraise.setRemakName(childnameAll + "家长");
					}
					else
					{
						groupSharePraise.setRemakName(paramWraper.loginedUser.getNickName());
					}
				}
				else
				{
					groupSharePraise.setRemakName(paramWraper.loginedUser.getNickName());
				}
				List<GroupSharePraise> teacherSharePraiseList = groupshare.getPraiseList();
				if (Validators.isEmpty(teacherSharePraiseList)) {
					teacherSharePraiseList = new ArrayList<GroupSharePraise>();
				}
				// Same local toggle as the document version.
				if(teacherSharePraiseList.contains(groupSharePraise)){
					teacherSharePraiseList.remove(groupSharePraise);
					webHolder.praiseText.setText("赞");
				}
				else
				{
					webHolder.praiseText.setText("取消");
					teacherSharePraiseList.add(0,groupSharePraise);
				}

				groupshare.setPraiseList(teacherSharePraiseList); 
				GroupShareModel.modifySharePraiseList(groupshare.getId(), teacherSharePraiseList);
				webHolder.commentsLayout.setVisibility(View.INVISIBLE);
				
				// Redraw after the web row's list changed.
				notifyDataSetChanged();	
			}
		});
		task.setAsyncTaskFailCallback(new AsyncTaskFailCallback()
		{
			
			@Override
			public void failCallback(Results results)
			{
				webHolder.praiseLayout.setEnabled(true);
				ToastUtils.displayTextLong(context, "发送失败：" + results.getMessage());
			}
		});
		task.setAsyncTaskDataCallback(new AsyncTaskDataCallback()
		{

			@Override
			public Object dataCallback(JSONObject jsonDatas) throws JSONException
			{
				return JsonEntityUtils.getClassAddPraise(jsonDatas);
			}
		});

		Params ticketParam = new Params(paramWraper.loginedUser.getTicket()) ;
		// Same praise endpoint for every share type.
		String httpUrl = paramWraper.loginedUser.getWebsiteConfig().getEtohUrl() + "/group/praise.htm";
		Params urlParamsMap = new Params(httpUrl);

		HashMap<String, String> paramsMap = new HashMap<String, String>() ;
		paramsMap.put("topId", topid);
		paramsMap.put("userId", paramWraper.loginedUser.getUserId()) ;
		paramsMap.put("groupId", paramWraper.groupId) ;
		paramsMap.put("shareUserId", groupshare.getUserId()) ;

		paramsMap.put("salt", new Date().getTime() + "");	

		Params bodyParamsMap = new Params(paramsMap);

		task.execute(ticketParam, urlParamsMap, bodyParamsMap);
	}

	/**
	 * 视频分享微课分享点赞
	 * @param topid 分享id
	 * @param groupshare
	 * @param videoplayHolder*/
	private void sendRequestTaskThree(final String topid,final GroupShare groupshare,final VideoHolder videoplayHolder)
	{
		BaseHttpTask task = new BaseHttpTask(context , false);
		task.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback()
		{

			@Override
			public void successCallback(Results results)
			{
				// Praise reply for video rows.
				videoplayHolder.praiseLayout.setEnabled(true);
				isChu=true;
				//刷新数据
				GroupSharePraise groupSharePraise = new GroupSharePraise();//微课分享点赞
				groupSharePraise.setUserId(paramWraper.loginedUser.getUserId());
				groupSharePraise.setRealName(paramWraper.loginedUser.getNickName());
				groupSharePraise.setSequence(Integer.parseInt(paramWraper.loginedUser.getSequence()));
				groupSharePraise.setCreationTime(new Date().getTime());
				groupSharePraise.setHeadIconUrl(paramWraper.loginedUser.getHeadIcon());
				groupSharePraise.setGroupId(groupshare.getGroupId());
				groupSharePraise.setTopId(groupshare.getId());

				//添加备注
				if (paramWraper.userType == UserType.PARENT.getValue())
				{
					// Same parent remark rule as the web version.
					String childnameAll = ClassCircleHelper.getChildName(paramWraper.loginedUser, paramWraper.groupId);
					if (!Validators.isEmpty(childnameAll))
					{
						groupSharePraise.setRemakName(childnameAll + "家长");
					}
					else
					{
						groupSharePraise.setRemakName(paramWraper.loginedUser.getNickName());
					}
				}
				else
				{
					groupSharePraise.setRemakName(paramWraper.loginedUser.getNickName());
				}
				List<GroupSharePraise> teacherSharePraiseList = groupshare.getPraiseList();
				if (Validators.isEmpty(teacherSharePraiseList)) {
					teacherSharePraiseList = new ArrayList<GroupSharePraise>();
				}
				// Same local toggle, using the video holder's label.
				if(teacherSharePraiseList.contains(groupSharePraise)){
					teacherSharePraiseList.remove(groupSharePraise);
					videoplayHolder.praiseText.setText("赞");
				}
				else
				{
					videoplayHolder.praiseText.setText("取消");
					teacherSharePraiseList.add(0,groupSharePraise);
				}

				groupshare.setPraiseList(teacherSharePraiseList); 
				// Passes the updated list to GroupShareModel so it persists beyond this adapter.
				GroupShareModel.modifySharePraiseList(groupshare.getId(), teacherSharePraiseList);
				videoplayHolder.commentsLayout.setVisibility(View.INVISIBLE);
				notifyDataSetChanged();	
			}
		});
		task.setAsyncTaskFailCallback(new AsyncTaskFailCallback()
		{
			
			@Override
			public void failCallback(Results results)
			{
				videoplayHolder.praiseLayout.setEnabled(true);
				ToastUtils.displayTextLong(context, "发送失败：" + results.getMessage());
			}
		});
		task.setAsyncTaskDataCallback(new AsyncTaskDataCallback()
		{

			@Override
			public Object dataCallback(JSONObject jsonDatas) throws JSONException
			{
				return JsonEntityUtils.getClassAddPraise(jsonDatas);
			}
		});

		Params ticketParam = new Params(paramWraper.loginedUser.getTicket()) ;
		String httpUrl = paramWraper.loginedUser.getWebsiteConfig().getEtohUrl() + "/group/praise.htm";
		Params urlParamsMap = new Params(httpUrl);

		HashMap<String, String> paramsMap = new HashMap<String, String>() ;
		paramsMap.put("topId", topid);
		paramsMap.put("userId", paramWraper.loginedUser.getUserId()) ;
		paramsMap.put("groupId", paramWraper.groupId) ;
		paramsMap.put("shareUserId", groupshare.getUserId()) ;

		paramsMap.put("salt", new Date().getTime() + "");	

		Params bodyParamsMap = new Params(paramsMap);

		task.execute(ticketParam, urlParamsMap, bodyParamsMap);
	}

	/**
	 * Praise request for notice and picture rows. It sends the same request and applies the same
	 * local toggle as the other praise methods, with the parent remark rule; only the holder type
	 * differs.
	 */
	private void sendRequestTaskFour(final String topId, final GroupShare share,final ShareHolder shareHolder ) {
		BaseHttpTask task = new BaseHttpTask(context, false);
		task.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback() {
			@Override
			public void successCallback(Results result) {
				    
				    shareHolder.praiseLayout.setEnabled(true);
				
					isChu = true;
					// Local praise record for the current user, filled from paramWraper.
					GroupSharePraise priaise =null;
					priaise = new GroupSharePraise();
					priaise.setUserId(paramWraper.loginedUser.getUserId());
					priaise.setRealName(paramWraper.loginedUser.getNickName());
					priaise.setSequence(Integer.parseInt(paramWraper.loginedUser.getSequence()));
					priaise.setCreationTime(new Date().getTime());
					priaise.setHeadIconUrl(paramWraper.loginedUser.getHeadIcon());
					priaise.setGroupId(share.getGroupId());
					priaise.setTopId(share.getId());
					if (paramWraper.userType == UserType.PARENT.getValue()) {
						String childrenName = ClassCircleHelper.getChildName(paramWraper.loginedUser, paramWraper.groupId);
						if (!Validators.isEmpty(childrenName)) {
							priaise.setRemakName(childrenName+"家长");
						} else {
							priaise.setRemakName(paramWraper.loginedUser.getNickName());
						}
					} else {
						priaise.setRemakName(paramWraper.loginedUser.getNickName());
					}

					List<GroupSharePraise> praiseList = share.getPraiseList();
					if (Validators.isEmpty(praiseList)) {
						praiseList = new ArrayList<GroupSharePraise>();
					}

					// Remove when already present, otherwise insert at the front, matching the
					// label change.
					if (praiseList.contains(priaise)) {
						praiseList.remove(priaise);
						((ShareHolder)shareHolder).praiseText.setText("赞");
					} else {
						((ShareHolder)shareHolder).praiseText.setText("取消");
						praiseList.add(0,priaise);
					}

					share.setPraiseList(praiseList);
					
					// Passes the new list to GroupShareModel.
					GroupShareModel.modifySharePraiseList(share.getId(), praiseList);
					
					((ShareHolder)shareHolder).commentsLayout.setVisibility(View.INVISIBLE);
					notifyDataSetChanged();
				
			}
		});

		task.setAsyncTaskFailCallback(new AsyncTaskFailCallback() {
			@Override
			public void failCallback(Results result) {
				shareHolder.praiseLayout.setEnabled(true);
				ToastUtils.displayTextLong(context, "发送失败：" + result.getMessage());
			}
		});
		task.setAsyncTaskDataCallback(new AsyncTaskDataCallback() {
			@Override
			public Object dataCallback(JSONObject jsonObj) throws JSONException {
				return JsonEntityUtils.getClassAddPraise(jsonObj);
			}
		});

		Params params1 = new Params(paramWraper.loginedUser.getTicket());
		String url ="";
		url = paramWraper.loginedUser.getWebsiteConfig().getEtohUrl() + "/group/praise.htm";

		Params params2 = new Params(url);

		HashMap<String, String> params = new HashMap<>();
		params.put("topId", topId);
		params.put("userId", paramWraper.loginedUser.getUserId());
		params.put("groupId", paramWraper.groupId);
		params.put("shareUserId", share.getUserId());
		params.put("salt", new Date().getTime() + "");
	
		Params params3 = new Params(params);
		task.execute(params1, params2,params3);
	}

	/**
	 * Praise request for unknown-type rows, built the same way as the other praise methods.
	 */
	private void sendRequestTaskFive(final String topId, final GroupShare share,final UnknowHolder shareHolder) {
		BaseHttpTask task = new BaseHttpTask(context, false);
		task.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback() {
			@Override
			public void successCallback(Results result) {
			
					shareHolder.praiseLayout.setEnabled(true);
					
					isChu = true;
					// Local praise record for the current user.
					GroupSharePraise priaise =null;
					priaise = new GroupSharePraise();
					priaise.setUserId(paramWraper.loginedUser.getUserId());
					priaise.setRealName(paramWraper.loginedUser.getNickName());
					priaise.setSequence(Integer.parseInt(paramWraper.loginedUser.getSequence()));
					priaise.setCreationTime(new Date().getTime());
					priaise.setHeadIconUrl(paramWraper.loginedUser.getHeadIcon());
					priaise.setGroupId(share.getGroupId());
					priaise.setTopId(share.getId());
					if (paramWraper.userType == UserType.PARENT.getValue()) {
						String childrenName = ClassCircleHelper.getChildName(paramWraper.loginedUser, paramWraper.groupId);
						if (!Validators.isEmpty(childrenName)) {
							priaise.setRemakName(childrenName+"家长");
						} else {
							priaise.setRemakName(paramWraper.loginedUser.getNickName());
						}
					} else {
						priaise.setRemakName(paramWraper.loginedUser.getNickName());
					}

					List<GroupSharePraise> praiseList = share.getPraiseList();
					if (Validators.isEmpty(praiseList)) {
						praiseList = new ArrayList<GroupSharePraise>();
					}

					// Same toggle as the other praise replies.
					if (praiseList.contains(priaise)) {
						praiseList.remove(priaise);
						((UnknowHolder)shareHolder).praiseText.setText("赞");
					} else {
						((UnknowHolder)shareHolder).praiseText.setText("取消");
						praiseList.add(0,priaise);
					}

					share.setPraiseList(praiseList);
					
					GroupShareModel.modifySharePraiseList(share.getId(), praiseList);
					
					((UnknowHolder)shareHolder).commentsLayout.setVisibility(View.INVISIBLE);
					notifyDataSetChanged();
			
			}
		});

		task.setAsyncTaskFailCallback(new AsyncTaskFailCallback() {
			@Override
			public void failCallback(Results result) {
				shareHolder.praiseLayout.setEnabled(true);
				ToastUtils.displayTextLong(context, "发送失败：" + result.getMessage());
			}
		});
		task.setAsyncTaskDataCallback(new AsyncTaskDataCallback() {
			@Override
			public Object dataCallback(JSONObject jsonObj) throws JSONException {
				return JsonEntityUtils.getClassAddPraise(jsonObj);
			}
		});

		Params params1 = new Params(paramWraper.loginedUser.getTicket());
		String url ="";
		url = paramWraper.loginedUser.getWebsiteConfig().getEtohUrl() + "/group/praise.htm";

		Params params2 = new Params(url);

		HashMap<String, String> params = new HashMap<>();
		params.put("topId", topId);
		params.put("userId", paramWraper.loginedUser.getUserId());
		params.put("groupId", paramWraper.groupId);
		params.put("shareUserId", share.getUserId());
		params.put("salt", new Date().getTime() + "");
	
		Params params3 = new Params(params);
		task.execute(params1, params2,params3);
	}

	/**
	 * 投票分享微课分享点赞
	 * @param topid 分享id
	 * @param groupshare
	 * @param voteHolder*/
	private void sendRequestTaskSix(final String topid,final GroupShare groupshare,final VoteHolder voteHolder)
	{
		// Praise request for vote rows.
		BaseHttpTask task = new BaseHttpTask(context , false);
		task.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback()
		{

			@Override
			public void successCallback(Results results)
			{
				voteHolder.praiseLayout.setEnabled(true);
				isChu=true;
				//刷新数据
				GroupSharePraise groupSharePraise = new GroupSharePraise();//微课分享点赞
				groupSharePraise.setUserId(paramWraper.loginedUser.getUserId());
				groupSharePraise.setRealName(paramWraper.loginedUser.getNickName());
				groupSharePraise.setSequence(Integer.parseInt(paramWraper.loginedUser.getSequence()));
				groupSharePraise.setCreationTime(new Date().getTime());
				groupSharePraise.setHeadIconUrl(paramWraper.loginedUser.getHeadIcon());
				groupSharePraise.setGroupId(groupshare.getGroupId());
				groupSharePraise.setTopId(groupshare.getId());

				//添加备注
				if (paramWraper.userType == UserType.PARENT.getValue())
				{
					// Same parent remark rule.
					String childnameAll = ClassCircleHelper.getChildName(paramWraper.loginedUser, paramWraper.groupId);
					if (!Validators.isEmpty(childnameAll))
					{
						groupSharePraise.setRemakName(childnameAll + "家长");
					}
					else
					{
						groupSharePraise.setRemakName(paramWraper.loginedUser.getNickName());
					}
				}
				else
				{
					groupSharePraise.setRemakName(paramWraper.loginedUser.getNickName());
				}
				List<GroupSharePraise> teacherSharePraiseList = groupshare.getPraiseList();
				if (Validators.isEmpty(teacherSharePraiseList)) {
					teacherSharePraiseList = new ArrayList<GroupSharePraise>();
				}
				// Same toggle as the other praise replies.
				if(teacherSharePraiseList.contains(groupSharePraise)){
					teacherSharePraiseList.remove(groupSharePraise);
					voteHolder.praiseText.setText("赞");
				}
				else
				{
					voteHolder.praiseText.setText("取消");
					teacherSharePraiseList.add(0,groupSharePraise);
				}

				groupshare.setPraiseList(teacherSharePraiseList); 
				GroupShareModel.modifySharePraiseList(groupshare.getId(), teacherSharePraiseList);
				voteHolder.commentsLayout.setVisibility(View.INVISIBLE);
				notifyDataSetChanged();	
			}
		});
		task.setAsyncTaskFailCallback(new AsyncTaskFailCallback()
		{
			
			@Override
			public void failCallback(Results results)
			{
				voteHolder.praiseLayout.setEnabled(true);
				ToastUtils.displayTextLong(context, "发送失败：" + results.getMessage());
			}
		});
		task.setAsyncTaskDataCallback(new AsyncTaskDataCallback()
		{

			@Override
			public Object dataCallback(JSONObject jsonDatas) throws JSONException
			{
				return JsonEntityUtils.getClassAddPraise(jsonDatas);
			}
		});

		Params ticketParam = new Params(paramWraper.loginedUser.getTicket()) ;
		String httpUrl = paramWraper.loginedUser.getWebsiteConfig().getEtohUrl() + "/group/praise.htm";
		Params urlParamsMap = new Params(httpUrl);

		HashMap<String, String> paramsMap = new HashMap<String, String>() ;
		paramsMap.put("topId", topid);
		paramsMap.put("userId", paramWraper.loginedUser.getUserId()) ;
		paramsMap.put("groupId", paramWraper.groupId) ;
		paramsMap.put("shareUserId", groupshare.getUserId()) ;

		paramsMap.put("salt", new Date().getTime() + "");	

		Params bodyParamsMap = new Params(paramsMap);

		task.execute(ticketParam, urlParamsMap, bodyParamsMap);
	}

	/**
	 * Announces a deleted share by broadcasting the action "clazz.share.delete" with the share as
	 * an extra. Both the server-delete success and the local clearing of failed or rejected shares
	 * end here. The row disappears only if a receiver updates the list.
	 */
	private void sendDeleteBroadCast(GroupShare groupShare) {
		Intent intent = new Intent("clazz.share.delete");
		intent.putExtra("groupShare", groupShare);
		context.sendBroadcast(intent);
	}

	/**
	 * Rebuilds the vote result bars, one inflated row per option. Existing views are removed
	 * first, so repeated binds and the refresh after a vote do not stack rows. It loops over the
	 * passed list but reads counts from share.getVote().getOptionList(); both callers pass that
	 * same list.
	 */
	private void addLinerlayout(VoteHolder voteHolder, final List<VoteProgress> voteProgresseslist,GroupShare share) {
		voteHolder.voteProgressBarListView.removeAllViews();
		for (int i = 0; i < voteProgresseslist.size(); i++) {
			// The total number of voters is the bar maximum; the option's own votes are its
			// progress.
			float maxNum = share.getVote().getVoteUserNum();
			float currNum = share.getVote().getOptionList().get(i).getVoteNum();
			View convertionView = View.inflate(context, R.layout.list_item_vote_progressbar, null);
			final TextView txProgressOption = (TextView) convertionView.findViewById(R.id.tx_progress_option);
			txProgressOption.setText(voteProgresseslist.get(i).getContent());
			final ProgressBar voterProgressBar = (ProgressBar) convertionView.findViewById(R.id.voterProgressBar);
			voterProgressBar.setMax((int) maxNum);
			voterProgressBar.setProgress((int) currNum);
			final TextView progressNum = (TextView) convertionView.findViewById(R.id.progressNum);

			if (share.getVote().getVoteUserNum() >= 1) {
				// The percentage is rounded down: 3 votes of 7 gives 42.86, shown as 42%. With no
				// voters it shows 0% and skips the division.
				float f = currNum / maxNum * 100;
				progressNum.setText((int) Math.floor(f) + "%");
			} else {
				progressNum.setText("0%");
			}

			// A parent's chosen option is shown green and all others grey. When the chosen
			// sequence is "0", this branch falls back to grey.
			if (paramWraper.userType == UserType.PARENT.getValue()
					&& share.getVote().getCheckOptionSeq().equals(share.getVote().getOptionList().get(i).getOptionSeq())) {

				// Green comes from the skin library, so it follows the current skin; grey is read
				// from the app's own resources.
				progressNum.setTextColor(SkinResourcesUtils.getColor(R.color.gressbar_green));
				voterProgressBar.setProgressDrawable(SkinResourcesUtils.getDrawable(R.drawable.progressbar_vote_green));
				if (share.getVote().getCheckOptionSeq().equals("0")) {
					progressNum.setTextColor(context.getResources().getColor(R.color.gressbar_gray));
					voterProgressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progressbar_vote_gray));
				}
			} else {
				progressNum.setTextColor(context.getResources().getColor(R.color.gressbar_gray));
				voterProgressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progressbar_vote_gray));
			}
			voteHolder.voteProgressBarListView.addView(convertionView);
		
		}

	}

    /**
     * Collect record that describes the share's author for the image viewer: source id and name,
     * avatar, fromType 1 and the given resource type, owned by the logged-in user.
     */
    private CollectShare getCollectObj(GroupShare share, int collectType) {
        CollectShare collectShare = new CollectShare();
        collectShare.setAvatarUrl(share.getHeadIconUrl());
        collectShare.setFromType(1);
        collectShare.setResType(collectType);
        collectShare.setSourceId(share.getUserId());
        collectShare.setSourceName(share.getRealName());
        collectShare.setUserId(paramWraper.loginedUser.getUserId());
        return collectShare;
    }

    /**
     * Opens a shared document. It uses the cached file when one exists and otherwise shows a
     * download dialog.
     */
    private void openDoc(GroupShare share) {
        String netUrl = FileUtils.encodeDocumentUrl(share.getDocPath());
        // The local cache path is the download folder, then a folder named after the document's
        // URL, then the bare document name and the extension for its type. The same document
        // therefore always maps to the same file, and a second open reuses the earlier download.
        String savePath = Constants.FILE_PATH + SecurityUtils.encodeByMD5(netUrl) + "/"
                + getLocalDocName(share.getDocName())
                + DocumentTypeEnums.getTypeExt(share.getDocType());
        // A local copy exists: open it with an intent for its document type.
        if (new File(savePath).exists()) {
            FileUtils.getLocalFileIntent(context, share.getDocType(), savePath);
        } else {
            // Otherwise ProgressBarDialogUtils downloads netUrl to savePath; cancel only dismisses
            // the dialog.
            ProgressBarDialogUtils.show((Activity)context, share.getDocType(), netUrl, savePath,
                    new ProgressBarDialogUtils.CancelOnclickListner() {

                        @Override
                        public void onClick(View view, DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
    }

    /**
     * Keeps only the last path segment of the document name, so a name such as "a/b/report" is
     * saved as "report" directly in the document's folder. A null name returns null, and the path
     * string then contains the text "null".
     */
    private static String getLocalDocName(String docName) {
        if (docName == null) {
            return null;
        }
        return new File(docName).getName();
    }


    /**
     * Views of the top operation row: the unread banner and its count.
     */
    public class OperationHolder {
        // 新消息提示
        LinearLayout newMessageLayout;
        TextView commentCount;
    }

    /**
     * Views of a document row. The first group is common to all share rows; the second is the
     * document card.
     */
    public class DocumentHolder {
        View commentLayout;
        RelativeLayout commentsLayout;
        CollapsibleTextView content;//分享内容
        TextView deleteText;
        RelativeLayout downLayout;
        RelativeLayout failureMessageLayout;
        TextView failureText;
        ImageView headPortraitImage;//头像
        View lineView;
        TextView name;//名称
        LinearLayout operateLayout;
        LinearLayout praiseLayout;
        LinearLayout praiseListLayout;
        TextView praiseNumView;
        TextView praiseText;
        TextView shareSource;//分享自**
        TextView time;//分享时间

        // 文档
        RelativeLayout documentLayout;
        ImageView docImageType;
        TextView docName;
        TextView docSize;
        TextView docAlreadyDel;// 已被删除
    }

    /**
     * Views of a web link row.
     */
    public class WebHolder {
        View commentLayout;
        RelativeLayout commentsLayout;
        CollapsibleTextView content;//分享内容
        TextView deleteText;
        RelativeLayout downLayout;
        RelativeLayout failureMessageLayout;
        TextView failureText;
        ImageView headPortraitImage;//头像
        View lineView;
        TextView name;//名称
        LinearLayout operateLayout;
        LinearLayout praiseLayout;
        LinearLayout praiseListLayout;
        TextView praiseNumView;
        TextView praiseText;
        TextView shareSource;//分享自**
        TextView time;//分享时间

        // 分享
        RelativeLayout subShareLayout;
        ImageView subShareImg;
        TextView shareTitile;
    }

    /**
     * Views of a video row.
     */
    public class VideoHolder {
        View commentLayout;
        RelativeLayout commentsLayout;
        CollapsibleTextView content;//分享内容
        TextView deleteText;
        RelativeLayout downLayout;
        RelativeLayout failureMessageLayout;
        TextView failureText;
        ImageView headPortraitImage;//头像
        View lineView;
        TextView name;//名称
        LinearLayout operateLayout;
        LinearLayout praiseLayout;
        LinearLayout praiseListLayout;
        TextView praiseNumView;
        TextView praiseText;
        TextView shareSource;//分享自**
        TextView time;//分享时间

        // 视频
        VideoPlayerView videoPlayerView;
    }

    /**
     * Views of a vote row. The option list and the result bars take turns in the same place.
     */
    public class VoteHolder {
        View commentLayout;
        RelativeLayout commentsLayout;
        CollapsibleTextView content;//分享内容
        TextView deleteText;
        RelativeLayout downLayout;
        RelativeLayout failureMessageLayout;
        TextView failureText;
        ImageView headPortraitImage;//头像
        View lineView;
        TextView name;//名称
        LinearLayout operateLayout;
        LinearLayout praiseLayout;
        LinearLayout praiseListLayout;
        TextView praiseNumView;
        TextView praiseText;
        TextView shareSource;//分享自**
        TextView time;//分享时间

        // 投票
        MyListView voteOptionListView;//投票选项
        LinearLayout voteProgressBarListView;//投票结果
    }

    /**
     * Holder for notice rows, types 1 to 3. It carries both grid and single-image views, the voice
     * controls, and the teacher-only sign button.
     * <p>
     * Holder for a plain post. Its words, pictures and voice share one layout, so content margins
     * depend on whether pictures or sounds exist.
     * <p>
     * The row holders differ only in their content area. The header, comment, failure, praise and
     * delete views are common to every type.
     */
    public class ShareHolder {
        View commentLayout;
        RelativeLayout commentsLayout;
        CollapsibleTextView content;
        TextView deleteText;
        RelativeLayout downLayout;
        RelativeLayout failureMessageLayout;
        TextView failureText;
        ImageView headPortraitImage;
        View lineView;
        TextView name;// 姓名
        LinearLayout operateLayout;
        LinearLayout praiseLayout;
        LinearLayout praiseListLayout;
        TextView praiseNumView;
        TextView praiseText;
        TextView shareSource; // 分享来源
        TextView time;// 时间

        // 图片
        MyGridView imageGridView;
        ClassCircleImageView singleImageView;

        // 语音
        LinearLayout voiceLayout;
        ImageButton voiceBtn;
        TextView voiceLength;
        
        Button signBtn;
    }
    
    /**
     * Views of an unknown-type row. It has no content text, only the tip.
     */
    public class UnknowHolder {
        View commentLayout;
        RelativeLayout commentsLayout;
        TextView deleteText;
        RelativeLayout downLayout;
        RelativeLayout failureMessageLayout;
        TextView failureText;
        ImageView headPortraitImage;
        View lineView;
        TextView name;
        LinearLayout operateLayout;
        LinearLayout praiseLayout;
        LinearLayout praiseListLayout;
        TextView praiseNumView;
        TextView praiseText;
        TextView shareSource;
        TextView time;

        // 未知类型
        TextView unknowTip;
    }

	/**
	 * Adapter for a vote's tappable options. Tapping an option sends the choice at once. It holds
	 * the share and the row holder so the reply can update the vote and redraw the result bars.
	 */
	private class VoteSelectAdpater extends BaseAdapter {
		private List<VoteProgress> voteSelects;
		private GroupShare share;
		private VoteHolder voteHolder;

		public VoteSelectAdpater(List<VoteProgress> voteSelects, GroupShare share, VoteHolder voteHolder) {
			this.voteSelects = voteSelects;
			this.share = share;
			this.voteHolder = voteHolder;
		}

		@Override
		public int getCount() {
			// Counts the list given at construction.
			return voteSelects.size();
		}

		@Override
		public Object getItem(int position) {
			return voteSelects.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses the row view and its SelectViewHolder from the tag when it can.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			SelectViewHolder holder;
			if (convertView != null) {
				holder = (SelectViewHolder) convertView.getTag();
			} else {
				convertView = View.inflate(context, R.layout.list_item_vote_select, null);
				holder = new SelectViewHolder();
				holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.itemLayout);
				holder.txVoteOption = (TextView) convertView.findViewById(R.id.tx_vote_option );
				
				convertView.setTag(holder);
			}
			// The label is read from the share's current option list by position.
			holder.txVoteOption.setText(share.getVote().getOptionList().get(position).getContent() );
		
			holder.itemLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Switches to the result bars before the request is sent; a failure only shows
					// a toast and does not switch back.
					voteHolder.voteOptionListView.setVisibility(View.GONE);
					voteHolder.voteProgressBarListView.setVisibility(View.VISIBLE);
					final VoteProgress vs = voteSelects.get(position);

					BaseHttpTask task = new BaseHttpTask(context, false);
					task.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback() {

						@Override
						public void successCallback(Results results) {
							// Stores a flag keyed by "isOnClick" plus the option position.
							noticeDB.setBooleanValue("isOnClick" + position, true);
							Object obj = results.getObject();
							// The parsed result must be an Object array holding the new option
							// list and the voter count; any other shape throws ClassCastException.
							Object[] objs = (Object[]) obj;
							List<VoteProgress> voteProgresslist = new ArrayList<VoteProgress>();
							if (!Validators.isEmpty(objs)) {
								voteProgresslist.addAll((List<VoteProgress>) objs[0]);
								// Unboxing needs an Integer in the second slot.
								int voteUserNum = (int) objs[1];
								// Updates the share's vote in place with the chosen sequence, the
								// voter count and the options, redraws the bars, and saves the
								// share through the DAO for this user.
								MyVoteList votes = share.getVote();
								votes.setCheckOptionSeq(vs.getOptionSeq());
								votes.setVoteUserNum(voteUserNum);
								votes.setOptionList(voteProgresslist);

								share.setVote(votes);
								addLinerlayout(voteHolder, voteProgresslist, share);

								groupShareDao.modifyShareData(share, paramWraper.loginedUser.getUserId());

							}

						}
					});
					task.setAsyncTaskFailCallback(new AsyncTaskFailCallback() {
						@Override
						public void failCallback(Results results) {
							// Failure shows the server message.
							ToastUtils.displayTextShort(context, results.getMessage());
						}
					});
					task.setAsyncTaskDataCallback(new AsyncTaskDataCallback() {

						@Override
						public Object dataCallback(JSONObject json) throws JSONException {
							// The reply is parsed with getVoteCheckOption.
							return JsonEntityUtils.getVoteCheckOption(json);

						}
					});

					Params params1 = new Params(paramWraper.loginedUser.getTicket());
					String url="";
				
					// Vote choices go to /group/2/addVoteCheckOption.htm on the user's host.
					url = paramWraper.loginedUser.getWebsiteConfig().getEtohUrl() + "/group/2/addVoteCheckOption.htm";
					
					Params params2 = new Params(url);
					HashMap<String, String> params = new HashMap<>();
					// The body holds the chosen sequence, the group id, the share id and the user
					// id.
					params.put("checkOptionSeq", vs.getOptionSeq());
					
					params.put("groupId", share.getGroupId());
					params.put("id", share.getId());
					params.put("userId", paramWraper.loginedUser.getUserId());
			
					Params params3 = new Params(params);
					task.execute(params1, params2, params3);

				}

			});

			return convertView;
		}
	}

	/**
	 * Views of one vote option row.
	 */
	private class SelectViewHolder {

		RelativeLayout itemLayout;

		TextView txVoteOption;
	}

}
