package com.selmelia.weike.android.adapter.clazzcircle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.activity.clazzcircle.ClassMessageActivity;
import com.selmelia.weike.android.activity.clazzcircle.ClassShareSignActivity;
import com.selmelia.weike.android.activity.common.CommonWebViewActivity;
import com.selmelia.weike.android.adapter.MBaseAdapter;
import com.selmelia.weike.android.entity.GroupShare;
import com.selmelia.weike.android.enums.ShareStatusEnum;
import com.selmelia.weike.android.enums.UserType;
import com.selmelia.weike.android.model.UnknowShareTypeModel;
import com.selmelia.weike.android.util.CacheUtils;
import com.selmelia.weike.android.video.VideoPlayerView;
import com.selmelia.weike.android.view.MyGridView;
import com.selmelia.weike.android.view.MyListView;
import com.selmelia.weike.android.view.imageview.ClassCircleImageView;
import com.selmelia.weike.android.view.textview.CollapsibleTextView;
import java.util.List;

// Adapter that builds the list rows of the group share circle, one row layout per share type.
public class GroupShareAdapter extends MBaseAdapter {

	private final Context context;
	private final ParamWraper paramWraper;

	private final List<ClassCircleItem> classCircleItemList;
	

    @Override
    @SuppressLint("ResourceAsColor")
    public View getView(final int position, View view, ViewGroup parent) {
        // Each row is one ClassCircleItem; position indexes classCircleItemList directly, so it
        // must stay below the list size.
        ClassCircleItem clazzCircleItem = classCircleItemList.get(position);
        GroupShare share = clazzCircleItem.getGroupShare();
        OperationHolder operationHolder = null;
        DocumentHolder documentHolder = null;
        WebHolder webHolder = null;
        VideoHolder videoHolder = null;
        VoteHolder voteHolder = null;
        ShareHolder shareHolder = null;
        UnknowHolder unknowHolder = null;
        // The row type picks the layout, the holder class and the binding branch. The same case
        // labels must appear in all three switches below, or a row binds to the wrong holder.
        int type = getItemViewType(position);

        // A null view means a new row: inflate its layout, look up the child views once, and keep
        // them in a holder stored as the view's tag.
        if (view == null) {
            switch (type) {
                case 0:
                    // Inflating with a null parent means the layout's root layout params are not
                    // applied against the list.
                    view = LayoutInflater.from(context).inflate(R.layout.class_circle_top, null);
                    operationHolder = new OperationHolder();
                    operationHolder.newMessageLayout = (LinearLayout) view.findViewById(R.id.newMessage);
                    operationHolder.commentCount = (TextView) view.findViewById(R.id.comment_count);

                    view.setTag(operationHolder);
                    break;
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
                // Types 1, 2 and 3 share one notice layout and ShareHolder; their differences are
                // handled while binding, not by the layout.
                case 1:
                case 2:
                case 3:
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
                    // The divider is cleared once, when the view is created; recycled vote rows
                    // keep that setting.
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
                // Any type not listed above, including values added later, falls back to the
                // unknown layout. It shows a tip instead of content, so older builds still render
                // newer share types.
                default:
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
            // A recycled view is assumed to come back for the same view type it was created with.
            // The cast to the matching holder depends on getItemViewType and the adapter's type
            // count agreeing; otherwise a ClassCastException follows.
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

        switch (type) {
            case 0:
                // In graduation mode the top row binds nothing, so its new-message layout keeps
                // whatever state it was inflated or recycled with.
                if (!paramWraper.isGraduation) {
                    // 最新消息
                    Object unReadNumObj = CacheUtils.getHomePageCache("noread_num" + paramWraper.groupId);
                    // When the cache has no entry, visibility is left unchanged rather than
                    // hidden, so a recycled header keeps its previous state.
                    if (unReadNumObj != null) {
                        // The cached value must be an Integer; any other type fails this cast.
                        int unReadNum = (Integer) unReadNumObj;
                        if (unReadNum > 0) {
                            operationHolder.newMessageLayout.setVisibility(View.VISIBLE);
                            // The text shows the count followed by a fixed suffix. For example, 3
                            // unread messages become "3" plus the suffix.
                            operationHolder.commentCount.setText(unReadNum + "条新消息");
                        } else {
                            operationHolder.newMessageLayout.setVisibility(View.GONE);
                        }
                    }
                    // The anonymous listener needs a final reference to hide the same layout that
                    // was clicked.
                    final OperationHolder finalOperationHolder = operationHolder;
                    operationHolder.newMessageLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            Intent intent = new Intent();
                            intent.putExtra("groupId", paramWraper.groupId);
                            intent.putExtra("groupName", paramWraper.groupName);
                            intent.putExtra("isNew", "true");
                            intent.setClass(context, ClassMessageActivity.class);
                            ((Activity) context).startActivityForResult(intent, 10022);
                            // The banner is hidden at once on click. It stays hidden until a later
                            // bind reads a positive count from the cache again.
                            finalOperationHolder.newMessageLayout.setVisibility(View.GONE);
                        }
                    });
                }
                break;
            case 1:
            case 2:
            case 3:
                initCommonWidiget(position, view, shareHolder, share, clazzCircleItem);
                initContentText(shareHolder, share);

                // For graduated groups the sign button is hidden unless isShowClass is set. In
                // that case none of the teacher or status rules below apply.
                if(paramWraper.isGraduation && !paramWraper.isShowClass) {
                    shareHolder.signBtn.setVisibility(View.GONE);
                } else {
                    // 是老师时才显示签阅
                    if (paramWraper.userType == UserType.TEACHER.getValue()) {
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
                        // The label is set whenever the user is a teacher, even if the status
                        // check above hid the button.
                        shareHolder.signBtn.setText(share.getSignCount() + "人已读");
                        shareHolder.signBtn.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                // The sign screen receives the share's id, author, words, pictures
                                // and sounds under "param." keys. It reads these back by the same
                                // key strings.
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

                // Images, voice and the praise and comment list are bound after the sign button.
                // These bindings apply to all three notice types alike.
                initImage(shareHolder, share);
                initVoice(shareHolder, share);
                initPraiseAndCommentList(view, shareHolder, share, position);

                break;
            case 4:
                // Each content type follows the same order: common header widgets, then text, then
                // its type-specific body, then praise and comments last.
                initCommonWidiget(position, view, documentHolder, share, clazzCircleItem);
                initContentText(documentHolder, share);
                initDocument(documentHolder, share);
                initPraiseAndCommentList(view, documentHolder, share, position);
                break;
            case 6:
                initCommonWidiget(position, view, webHolder, share, clazzCircleItem);
                initContentText(webHolder, share);
                initSubscriptionShare(webHolder, share);
                initPraiseAndCommentList(view, webHolder, share, position);

                break;
            case 7:
                initCommonWidiget(position, view, videoHolder, share, clazzCircleItem);
                initContentText(videoHolder, share);
                initVideoShare(videoHolder, share);
                initPraiseAndCommentList(view, videoHolder, share, position);

                break;
            case 8:
                initCommonWidiget(position, view, voteHolder, share, clazzCircleItem);
                initContentText(voteHolder, share);
                initVote(voteHolder, share);
                initPraiseAndCommentList(view, voteHolder, share, position);

                break;
            default:
                initCommonWidiget(position, view, unknowHolder, share, clazzCircleItem);
                // The tip text and its link both come from the share type alone, so unknown shares
                // of one type always look the same.
                unknowHolder.unknowTip.setText(UnknowShareTypeModel.getUnknowTypeTip(share.getShareType()));
                final String url = UnknowShareTypeModel.getUnknowTypeUrl(share.getShareType());
                // A recycled unknown row may still carry a listener from an earlier share.
                // Clearing it when there is no URL stops a tap from opening the old link.
                if (url == null) {
                    unknowHolder.unknowTip.setOnClickListener(null);
                } else {
                    unknowHolder.unknowTip.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            // The URL is captured as final, so each click opens the link for the
                            // share bound at the time the listener was set.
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
     * Holder for the top row, type 0. It caches only the new-message banner and its count text.
     */
    public class OperationHolder {
        // 新消息提示
        LinearLayout newMessageLayout;
        TextView commentCount;
    }

    /**
     * Holder for document rows, type 4. It has the shared header, status, praise and comment views
     * plus the document block.
     */
    public class DocumentHolder {
        View commentLayout;
        RelativeLayout commentsLayout;
        CollapsibleTextView content;
        TextView deleteText;
        RelativeLayout downLayout;
        /**
         * Shown when a share failed to send; the text explains the failure.
         */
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

        // 文档
        RelativeLayout documentLayout;
        ImageView docImageType;
        TextView docName;
        TextView docSize;
        TextView docAlreadyDel;
    }

    /**
     * Holder for web-link rows, type 6. The sub-share block holds the link's image and title.
     */
    public class WebHolder {
        View commentLayout;
        RelativeLayout commentsLayout;
        CollapsibleTextView content;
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

        // 分享
        RelativeLayout subShareLayout;
        ImageView subShareImg;
        TextView shareTitile;
    }

    /**
     * Holder for video rows, type 7. It adds one player view to the shared row views.
     */
    public class VideoHolder {
        View commentLayout;
        RelativeLayout commentsLayout;
        CollapsibleTextView content;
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

        // 视频
        VideoPlayerView videoPlayerView;
    }

    /**
     * Holder for vote rows, type 8. Options are listed in a nested list, and results in a separate
     * progress bar layout.
     */
    public class VoteHolder {
        View commentLayout;
        RelativeLayout commentsLayout;
        CollapsibleTextView content;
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

        // 投票
        MyListView voteOptionListView;
        LinearLayout voteProgressBarListView;
    }

    /**
     * Holder for notice rows, types 1 to 3. It carries both grid and single-image views, the voice
     * controls, and the teacher-only sign button.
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
        TextView name;
        LinearLayout operateLayout;
        LinearLayout praiseLayout;
        LinearLayout praiseListLayout;
        TextView praiseNumView;
        TextView praiseText;
        TextView shareSource;
        TextView time;

        // 图片
        MyGridView imageGridView;
        /**
         * The grid and the single image view live in the same layout; initImage decides which of
         * them a share uses.
         */
        ClassCircleImageView singleImageView;

        // 语音
        LinearLayout voiceLayout;
        ImageButton voiceBtn;
        TextView voiceLength;
        
        /**
         * The sign button shows the read count and opens the sign list; only teachers get it.
         */
        Button signBtn;
    }
    
    /**
     * Holder for share types without a dedicated layout. It has no content view, only a tip that
     * may link to a web page.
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

        TextView unknowTip;
    }

}
