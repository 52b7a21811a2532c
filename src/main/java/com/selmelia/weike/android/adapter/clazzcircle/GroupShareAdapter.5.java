package com.selmelia.weike.android.adapter.clazzcircle;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.activity.clazzcircle.ClassCircleHelper;
import com.selmelia.weike.android.activity.common.CommonWebViewActivity;
import com.selmelia.weike.android.activity.common.FullScreenActivity;
import com.selmelia.weike.android.adapter.MBaseAdapter;
import com.selmelia.weike.android.common.Constants;
import com.selmelia.weike.android.db.CollectShareDao;
import com.selmelia.weike.android.db.NoticeDB;
import com.selmelia.weike.android.entity.CollectShare;
import com.selmelia.weike.android.entity.GroupShare;
import com.selmelia.weike.android.entity.VoteProgress;
import com.selmelia.weike.android.enums.DocumentTypeEnums;
import com.selmelia.weike.android.enums.ImageEnums;
import com.selmelia.weike.android.enums.UserType;
import com.selmelia.weike.android.util.BitmapUtils;
import com.selmelia.weike.android.util.DisplayUtils;
import com.selmelia.weike.android.util.FileUtils;
import com.selmelia.weike.android.util.ProgressBarDialogUtils;
import com.selmelia.weike.android.util.TextViewHtmlUtil;
import com.selmelia.weike.android.video.VideoPlayerView;
import com.selmelia.weike.android.view.MyGridView;
import com.selmelia.weike.android.view.MyListView;
import com.selmelia.weike.android.view.imageview.ClassCircleImageView;
import com.selmelia.weike.android.view.textview.CollapsibleTextView;

import java.io.File;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class GroupShareAdapter extends MBaseAdapter {

    private final Context context;

    private final ParamWraper paramWraper;

    private Handler handler;

    private CollectShareDao collectShareDao;

    private NoticeDB noticeDB;

    /**
     * The row holders differ only in their content area. The header, comment, failure, praise and
     * delete views are common to every type.
     */
    public class ShareHolder {

        ImageView headPortraitImage;

        TextView name;

        TextView time;

        RelativeLayout downLayout;

        TextView shareSource;

        CollapsibleTextView content;

        ClassCircleImageView singleImageView;

        MyGridView imageGridView;

        LinearLayout voiceLayout;

        Button signBtn;

        ImageButton voiceBtn;

        TextView voiceLength;

        RelativeLayout commentsLayout;

        View commentLayout;

        RelativeLayout failureMessageLayout;

        View lineView;

        LinearLayout operateLayout;

        LinearLayout praiseLayout;

        TextView praiseText;

        TextView praiseNumView;

        LinearLayout praiseListLayout;

        TextView failureText;

        TextView deleteText;

    }

    public class VoteHolder {

        ImageView headPortraitImage;

        TextView name;

        TextView time;

        RelativeLayout downLayout;

        TextView shareSource;

        CollapsibleTextView content;

        MyListView voteOptionListView;

        LinearLayout voteProgressBarListView;

        RelativeLayout commentsLayout;

        View commentLayout;

        RelativeLayout failureMessageLayout;

        View lineView;

        LinearLayout operateLayout;

        LinearLayout praiseLayout;

        TextView praiseText;

        TextView praiseNumView;

        LinearLayout praiseListLayout;

        TextView failureText;

        TextView deleteText;

    }

    public class WebHolder {

        ImageView headPortraitImage;

        TextView name;

        TextView time;

        RelativeLayout downLayout;

        TextView shareSource;

        CollapsibleTextView content;

        RelativeLayout subShareLayout;

        ImageView subShareImg;

        TextView shareTitile;

        RelativeLayout commentsLayout;

        View commentLayout;

        RelativeLayout failureMessageLayout;

        View lineView;

        LinearLayout operateLayout;

        LinearLayout praiseLayout;

        TextView praiseText;

        TextView praiseNumView;

        LinearLayout praiseListLayout;

        TextView failureText;

        TextView deleteText;

    }

    public class VideoHolder {

        ImageView headPortraitImage;

        TextView name;

        TextView time;

        RelativeLayout downLayout;

        TextView shareSource;

        CollapsibleTextView content;

        VideoPlayerView videoPlayerView;

        RelativeLayout commentsLayout;

        View commentLayout;

        RelativeLayout failureMessageLayout;

        View lineView;

        LinearLayout operateLayout;

        LinearLayout praiseLayout;

        TextView praiseText;

        TextView praiseNumView;

        LinearLayout praiseListLayout;

        TextView failureText;

        TextView deleteText;

    }

    public class DocumentHolder {

        ImageView headPortraitImage;

        TextView name;

        TextView time;

        RelativeLayout downLayout;

        TextView shareSource;

        CollapsibleTextView content;

        RelativeLayout documentLayout;

        ImageView docImageType;

        TextView docName;

        TextView docSize;

        TextView docAlreadyDel;

        RelativeLayout commentsLayout;

        View commentLayout;

        RelativeLayout failureMessageLayout;

        View lineView;

        LinearLayout operateLayout;

        LinearLayout praiseLayout;

        TextView praiseText;

        TextView praiseNumView;

        LinearLayout praiseListLayout;

        TextView failureText;

        TextView deleteText;

    }

    /**
     * 初始化投票文件样式
     */
    private void initVote(VoteHolder voteHolder, final GroupShare share) {
        // A share without a vote shows only its words, and both vote areas are hidden.
        if (share.getVote() == null) {
            TextViewHtmlUtil.setTextFinalVersion(context, voteHolder.content, voteHolder.content.getmText(), share
                    .getWords(), true);
            voteHolder.voteProgressBarListView.setVisibility(View.GONE);
            voteHolder.voteOptionListView.setVisibility(View.GONE);
        } else {
            final List<VoteProgress> voteSelects = share.getVote().getOptionList();

            VoteSelectAdpater selectAdpater = new VoteSelectAdpater(voteSelects, share, voteHolder);
            voteHolder.voteOptionListView.setAdapter(selectAdpater);

            addLinerlayout(voteHolder, voteSelects, share);

            // Options stay hidden while the list is empty; otherwise this block picks between the
            // option list and the results bars.
            if (!Validators.isEmpty(share.getVote().getOptionList())) {
                //标识已点击过的选项  isOnClick + 选项
                if (paramWraper.userType == UserType.PARENT.getValue() && share.getVote().getState() == 1
                        && share.getVote().getVoteEnable()&&share.getVote().getCheckOptionSeq().equals("0")) {
                    voteHolder.voteOptionListView.setVisibility(View.VISIBLE);

                    // Each option's stored "isOnClick" flag switches between the options and the
                    // results. Every pass overwrites both visibilities, so the result is decided
                    // by the last option in the list.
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
                    voteHolder.voteProgressBarListView.setVisibility(View.VISIBLE);
                    voteHolder.voteOptionListView.setVisibility(View.GONE);
                }
            }
            // State 2 marks an expired vote, and its text gets the expired prefix. The empty check
            // on the state can never fail, because concatenation always yields a non-empty string.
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
        // The voice layout is hidden first so a recycled row never keeps a previous share's voice
        // item.
        shareHolder.voiceLayout.setVisibility(View.GONE);
        if (!Validators.isEmpty(share.getSounds())) {
            shareHolder.voiceLayout.setVisibility(View.VISIBLE);

            boolean hasWords = !Validators.isEmpty(share.getWords()) ? true : false;
            boolean hasPics = !Validators.isEmpty(share.getPics()) ? true : false;

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)shareHolder.voiceLayout.getLayoutParams();
            // The top margin depends on the content above. It is 9 dp with no words and no
            // pictures, zero with words only, and 10 dp when pictures are present.
            if (!hasWords && !hasPics) {
                lp.setMargins(0, (int)DisplayUtils.getPxByDp((Activity)context, 9), 0, 0);
            } else if (hasWords && !hasPics) {
                lp.setMargins(0, 0, 0, 0);
            } else {
                lp.setMargins(0, (int)DisplayUtils.getPxByDp((Activity)context, 10), 0, 0);
            }
            // The time length is in seconds and is converted to milliseconds for formatting, so 12
            // becomes 12000.
            shareHolder.voiceLength.setText(ClassCircleHelper.getTimeLength(share.getTimeLength() * 1000L));
            shareHolder.voiceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only one media item plays at a time. Whatever video view is currently
                    // registered is reset to its idle look and stopped before the voice is played.
                    if (paramWraper.videoPlayerModel.getPlayerView() != null) {
                        paramWraper.videoPlayerModel.setPlayBtnVisible(View.VISIBLE);
                        paramWraper.videoPlayerModel.setBackGroundVisible(View.VISIBLE);
                        paramWraper.videoPlayerModel.getPlayerView().getProgressBar().setVisibility(View.INVISIBLE);
                        paramWraper.videoPlayerModel.stopVideo();
                        paramWraper.videoPlayerModel.getPlayerView().setIsCanceled(true);
                    }
                    // Playback of the voice starts 200 ms after any running video is stopped and
                    // its view marked cancelled. This keeps the two players from overlapping.
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            paramWraper.mediaPlayerModel.playVoiceByUrl(context, share.getSounds(),
                                    shareHolder.voiceBtn);

                        }
                    }, 200);
                }
            });
            // On a graduation view the long-press menu is removed. Otherwise other users' voice
            // items offer collect and report, while the user's own items offer only collect.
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
        // The document card gets a 9 dp top margin only when there are no words above it.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)documentHolder.documentLayout.getLayoutParams();
        if (Validators.isEmpty(share.getWords())) {
            lp.setMargins(0, (int)DisplayUtils.getPxByDp((Activity)context, 9), 0, 0);
        } else {
            lp.setMargins(0, 0, 0, 0);
        }
        // An empty document id means the document was deleted. The card stays visible with the
        // deleted label and no click action.
        if (!StringUtils.isEmpty(share.getDocId())) {
            /**
             * 文档未被删除，正常文档
             */
            documentHolder.docAlreadyDel.setVisibility(View.GONE);
            documentHolder.docImageType.setVisibility(View.VISIBLE);
            documentHolder.docName.setVisibility(View.VISIBLE);
            documentHolder.docSize.setVisibility(View.VISIBLE);
            documentHolder.documentLayout.setVisibility(View.VISIBLE);

            documentHolder.docImageType.setImageResource(DocumentTypeEnums.getTypeImage(share.getDocType()));
            documentHolder.docName.setText(share.getDocName());
            documentHolder.docSize.setText(share.getDocSize());
			/*
			 * 打开文档
			 */
            documentHolder.documentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDoc(share);
                }
            });
            // A long press on another user's document offers add-to-documents and report. On the
            // user's own document, or on a graduation view, long press is cleared.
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
            documentHolder.docName.setVisibility(View.GONE);
            documentHolder.docSize.setVisibility(View.GONE);
            documentHolder.documentLayout.setVisibility(View.VISIBLE);
            documentHolder.docAlreadyDel.setVisibility(View.VISIBLE);
            documentHolder.documentLayout.setOnClickListener(null);
            // A deleted document offers only report, attached to both the name and the card so
            // either target responds.
            if (!paramWraper.isGraduation) {
                if (!paramWraper.loginedUser.getUserId().equals(share.getUserId())) {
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
            share.setSquarePic("");
        }
        if (!Validators.isEmpty(share.getSquarePic())) {

            BitmapUtils.loadImg4Url(context, webHolder.subShareImg, share.getSquarePic(), ImageEnums.IMAGE_S);
        } else {
            webHolder.subShareImg.setImageResource(R.drawable.share_icon);
        }
        webHolder.shareTitile.setText(share.getTitle());

        webHolder.subShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares with a public id open the web page in public-account mode with title,
                // summary, image and source extras. All other shares open the link URL alone.
                // Title and remark are trimmed, so both must be non-null in the public case.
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
        // Unlike the voice and document items, this menu is attached even on a graduation view.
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

        // For a video share, the sounds field holds the video path and the pics field holds its
        // thumbnail, as passed to setVideoPath. With no video path the player is hidden.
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
            // Rows are recycled, so a reused view may still hold another share's video. The video
            // surface is hidden and any playback is stopped before the new path is set.
            videoHolder.videoPlayerView.getVideoView().setVisibility(View.INVISIBLE);
            if (videoHolder.videoPlayerView.getVideoView().isPlaying()) {
                videoHolder.videoPlayerView.getVideoView().stopPlayback();
            }

            videoHolder.videoPlayerView.setVideoPath(share.getPics(), share.getSounds());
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
                    // This view becomes the single registered player, so the next play tap on any
                    // row or voice item can stop it. It is un-cancelled here because the branch
                    // above may have cancelled this same view.
                    paramWraper.videoPlayerModel.setPlayerView(videoHolder.videoPlayerView);
                    paramWraper.videoPlayerModel.getPlayerView().setIsCanceled(false);
                    videoHolder.videoPlayerView.setPlayBtnVisible(View.GONE);

                    // The video starts 200 ms later, after the previous player has been stopped
                    // and the voice player paused.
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
                    // Tapping the video area while idle acts as the play button. While it is
                    // playing and not buffering, the tap stops the inline video and opens it full
                    // screen. While the progress bar is showing, the tap is ignored.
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
            // The player gets a fixed size of 430 by 310 real-pixel units whatever the video's own
            // aspect ratio is.
            lpVideo.width = (int)DisplayUtils.getRealPx(430);
            lpVideo.height = (int)DisplayUtils.getRealPx(310);

            videoHolder.videoPlayerView.setLayoutParams(lpVideo);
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
     * Builds a collect record attributed to the share's author and owned by the logged-in user.
     * The from type is fixed at 1 and the resource type is supplied by the caller.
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

    private void openDoc(GroupShare share) {
        String netUrl = FileUtils.encodeDocumentUrl(share.getDocPath());
        // The local cache path is the download folder, then the bare document name, then the
        // extension for its type. The same document therefore always maps to the same file, and a
        // second open reuses the earlier download.
        String savePath = Constants.FILE_PATH + getLocalDocName(share.getDocName())
                + DocumentTypeEnums.getTypeExt(share.getDocType());
        // An existing local copy is opened directly without any network access. Otherwise the
        // progress dialog downloads from the encoded URL into the same save path.
        if (new File(savePath).exists()) {
            FileUtils.getLocalFileIntent(context, share.getDocType(), savePath);
        } else {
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
     * saved as "report" directly under the download folder. A null name returns null, and the path
     * string then contains the text "null".
     */
    private static String getLocalDocName(String docName) {
        if (docName == null) {
            return null;
        }
        return new File(docName).getName();
    }

}
