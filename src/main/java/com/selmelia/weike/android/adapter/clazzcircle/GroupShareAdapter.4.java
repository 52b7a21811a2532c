package com.selmelia.weike.android.adapter.clazzcircle;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.activity.ActivityHelper;
import com.selmelia.weike.android.activity.clazzcircle.ClassCircleHelper;
import com.selmelia.weike.android.adapter.MBaseAdapter;
import com.selmelia.weike.android.asynctask.BaseHttpTask;
import com.selmelia.weike.android.db.CollectShareDao;
import com.selmelia.weike.android.db.NoticeDB;
import com.selmelia.weike.android.entity.CollectShare;
import com.selmelia.weike.android.entity.GroupShare;
import com.selmelia.weike.android.entity.LoginedUser;
import com.selmelia.weike.android.entity.Params;
import com.selmelia.weike.android.entity.Results;
import com.selmelia.weike.android.enums.ImageEnums;
import com.selmelia.weike.android.interfaces.AsyncTaskDataCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskFailCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskSuccessCallback;
import com.selmelia.weike.android.util.BitmapUtils;
import com.selmelia.weike.android.util.DisplayUtils;
import com.selmelia.weike.android.util.ImageUtils;
import com.selmelia.weike.android.util.JsonEntityUtils;
import com.selmelia.weike.android.util.TextViewHtmlUtil;
import com.selmelia.weike.android.util.ToastUtils;
import com.selmelia.weike.android.video.VideoPlayerView;
import com.selmelia.weike.android.view.MyGridView;
import com.selmelia.weike.android.view.MyListView;
import com.selmelia.weike.android.view.imageview.ClassCircleImageView;
import com.selmelia.weike.android.view.textview.CollapsibleTextView;
import java.util.HashMap;

/**
 * List adapter for class circle posts. Each layout kind has its own holder class, and text and
 * image setup are filled in per holder.
 */
public class GroupShareAdapter extends MBaseAdapter{
    
    private final Context context;
    private final ParamWraper paramWraper;
    private CollectShareDao collectShareDao;
    private NoticeDB noticeDB;

    /**
     * Holder for a post that shares a web link. Only the fields used here are set in this file.
     * The rest are bound elsewhere.
     */
    public class WebHolder {
        ImageView headPortraitImage;
        TextView name;
        ImageView subShareImg;
        TextView shareTitile;
        RelativeLayout failureMessageLayout;
        TextView time;
        TextView shareSource;
        TextView deleteText;
        TextView failureText;
        CollapsibleTextView content;
        RelativeLayout subShareLayout;
        TextView praiseNumView;
        RelativeLayout downLayout;
        LinearLayout praiseListLayout;
        RelativeLayout commentsLayout;
        LinearLayout praiseLayout;
        TextView praiseText;
        LinearLayout operateLayout;
        View commentLayout;
        View lineView;

    }

    /**
     * Holder for a plain post. Its words, pictures and voice share one layout, so content margins
     * depend on whether pictures or sounds exist.
     */
    public class ShareHolder {
        ImageView headPortraitImage;
        TextView name;
        RelativeLayout failureMessageLayout;
        TextView time;
        TextView shareSource;
        TextView deleteText;
        TextView failureText;
        CollapsibleTextView content;
        TextView praiseNumView;
        RelativeLayout downLayout;
        LinearLayout praiseListLayout;
        RelativeLayout commentsLayout;
        LinearLayout praiseLayout;
        TextView praiseText;
        LinearLayout operateLayout;
        View commentLayout;
        View lineView;
        LinearLayout voiceLayout;
        ImageButton voiceBtn;
        TextView voiceLength;
        ClassCircleImageView singleImageView;
        MyGridView imageGridView;
        Button signBtn;

    }
    
    public class VideoHolder {
        ImageView headPortraitImage;
        TextView name;
        RelativeLayout failureMessageLayout;
        TextView time;
        TextView shareSource;
        TextView deleteText;
        TextView failureText;
        CollapsibleTextView content;
        VideoPlayerView videoPlayerView;
        TextView praiseNumView;
        RelativeLayout downLayout;
        LinearLayout praiseListLayout;
        RelativeLayout commentsLayout;
        LinearLayout praiseLayout;
        TextView praiseText;
        LinearLayout operateLayout;
        View commentLayout;
        View lineView;
    }

    public class DocumentHolder {
        ImageView headPortraitImage;
        TextView name;
        RelativeLayout failureMessageLayout;
        TextView time;
        TextView shareSource;
        TextView deleteText;
        TextView failureText;
        CollapsibleTextView content;
        RelativeLayout documentLayout;
        ImageView docImageType;
        TextView docName;
        TextView docSize;
        TextView docAlreadyDel;
        TextView praiseNumView;
        RelativeLayout downLayout;
        LinearLayout praiseListLayout;
        RelativeLayout commentsLayout;
        LinearLayout praiseLayout;
        TextView praiseText;
        LinearLayout operateLayout;
        View commentLayout;
        View lineView;
    }


    public class VoteHolder {
        ImageView headPortraitImage;
        TextView name;
        RelativeLayout failureMessageLayout;
        TextView time;
        TextView shareSource;
        TextView deleteText;
        TextView failureText;
        CollapsibleTextView content;
        TextView praiseNumView;
        RelativeLayout downLayout;
        LinearLayout praiseListLayout;
        RelativeLayout commentsLayout;
        LinearLayout praiseLayout;
        TextView praiseText;
        LinearLayout operateLayout;
        View commentLayout;
        View lineView;
        LinearLayout voteProgressBarListView;
        MyListView voteOptionListView;
    }


    /**
     * 请求删除班级圈动态，成功后发送删除广播
     */
    private void sendRequestTaskOne( final LoginedUser loginedUser, final GroupShare share) {
        // Each tap creates a new task. Nothing is removed from the list here; removal follows from
        // the broadcast sent on success.
        BaseHttpTask updateTask = new BaseHttpTask(context, false);
        updateTask.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback() {
            @Override
            public void successCallback(Results result) {
                // Only a successful response broadcasts the deletion. A failed request shows a
                // toast and leaves the post in place.
                sendDeleteBroadCast(share);
            }
        });
        updateTask.setAsyncTaskFailCallback(new AsyncTaskFailCallback() {
            @Override
            public void failCallback(Results result) {
                ToastUtils.displayTextShort(context, "请求失败，请重试！");
            }
        });
        updateTask.setAsyncTaskDataCallback(new AsyncTaskDataCallback() {
            @Override
            public Object dataCallback(JSONObject jsonObject) throws JSONException {
                return JsonEntityUtils.getDelClassCircle(jsonObject);
            }
        });

        // Three Params are passed together: the user's ticket, the delete URL built from the site
        // config, then the form fields.
        Params paramu = new Params(loginedUser.getTicket());
        String accessType = loginedUser.getWebsiteConfig().getEtohUrl() + "/group/delShare.htm";
        Params params = new Params(accessType);
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("groupId", share.getGroupId());//groupId
        paramsMap.put("id", share.getId());//班级圈动态id
        // The share type is sent as a string, for example 3 becomes "3".
        paramsMap.put("shareType", share.getShareType() + "");
        Params paramse = new Params(paramsMap);

        // The task receives the Params in this order: ticket, URL, fields.
        updateTask.execute(paramu, params, paramse);

    }

    /**
     * 把数据变成spanable
     */
    private void initContentText(Object holderObj, final GroupShare share) {
        // The holder type decides which branch runs. A holder not matched by any branch is left
        // untouched.
        String words = share.getWords();
        if (holderObj instanceof DocumentHolder) {
            final DocumentHolder documentHolder = (DocumentHolder) holderObj;
            // Empty words hide the text view. The long-press dialog below is still attached either
            // way.
            if (Validators.isEmpty(words)) {
                documentHolder.content.setVisibility(View.GONE);
            } else {

                // The context is cast to Activity for dp conversion, so this adapter must be built
                // with an Activity context or this cast throws.
                documentHolder.content.getmText().setLineSpacing(DisplayUtils.getPxByDp((Activity) context, 3), 1.0f);

                documentHolder.content.setVisibility(View.VISIBLE);
                // The expand state is saved per post under "classCircle_" plus the post id. A post
                // with no saved value reads as true, which maps to state 2; false maps to state 1.
                boolean isShowAll = noticeDB.getBooleanValue("classCircle_" + share.getId(), true);
                if (isShowAll) {
                    documentHolder.content.setmState(2);
                } else {
                    documentHolder.content.setmState(1);
                }

                // The callback writes back the same mapping it was read with (state 1 to false,
                // state 2 to true). This keeps a recycled row showing the state the user last
                // chose. Any other state value is not saved.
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
                // Rich text is set after the state and callback, so the view already knows its
                // state when the text is laid out.
                TextViewHtmlUtil.setTextFinalVersion(context, documentHolder.content, documentHolder.content.getmText(), words, true);    // 内容 处理 TextView富文本

                
            }

            // 处理长按事件
            if (paramWraper.isGraduation) { // 如果是往届生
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
                // In this branch, the graduation case passes 4 as the mode argument, while the
                // other two cases pass 1.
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
                // In this branch, the graduation case passes 5 as the mode argument, while the
                // other two cases pass 1.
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
                // The graduation case passes 5 here, the same value as the video branch.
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
            final ShareHolder shareHolder = (ShareHolder) holderObj;

            // Margins are changed on the existing layout params object in place, without calling
            // setLayoutParams.
            RelativeLayout.LayoutParams layoutparam = (RelativeLayout.LayoutParams) shareHolder.content.getLayoutParams();
            // The top margin is always 9dp. A 10dp bottom margin is added only when the post has
            // pictures or sounds below the text.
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
        // The image mode is set before the picture check, so it is applied even when no picture is
        // shown.
        shareHolder.singleImageView.setImageMode(1, share.getPicsTip());
        if (!Validators.isEmpty(share.getPics())) {
            // "a.jpg,b.jpg" gives two paths. String.split drops trailing empty entries, so
            // "a.jpg," gives one path and takes the single-image branch.
            final String[] imagePath = share.getPics().split(",");  // 每个图片用逗号隔开
            // Exactly one path shows the single image view and hides the grid. Recycled rows need
            // both visibilities reset each time.
            if (imagePath.length == 1) {
                shareHolder.singleImageView.setVisibility(View.VISIBLE);
                shareHolder.imageGridView.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutparam = (RelativeLayout.LayoutParams) shareHolder.singleImageView.getLayoutParams();
                // With no words above it, the single image gets a 9dp top margin. Otherwise its
                // margins are all zero.
                if (Validators.isEmpty(share.getWords())) {
                    layoutparam.setMargins(0, (int)DisplayUtils.getPxByDp((Activity) context, 9), 0, 0);
                } else {
                    layoutparam.setMargins(0, 0, 0, 0);
                }

                // The image is loaded and opened in its "m" form from ImageUtils.
                final String imagePathMiddle = ImageUtils.getImageForType(imagePath[0], "m");
                final CollectShare collectShare = getCollectObj(share, 2);
                // The check uses only the first path. Paths without "http" open the viewer with 3,
                // and the others open it with 2. Both cases load the same URL the same way.
                if(imagePath[0].indexOf("http")==-1){
                	// The IMAGE_N enum value is passed as the default image while loading.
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

                // Graduation users get no long-press dialog on the single image. Other users get
                // collect, plus anonymous report when the post belongs to someone else.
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
                shareHolder.imageGridView.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutparam = (RelativeLayout.LayoutParams) shareHolder.imageGridView
                        .getLayoutParams();

                // A grid with no words above it gets a 6dp top margin. When words are present, a
                // -6dp margin pulls the grid up toward the text.
                if (Validators.isEmpty(share.getWords())) {
                    layoutparam.setMargins(0, (int)DisplayUtils.getPxByDp((Activity) context, 6), 0, 0);
                } else {
                    layoutparam.setMargins(0, (int)DisplayUtils.getPxByDp((Activity) context, -6), 0, 0);
                }

                // A new GridImageAdapter is created each time the row is bound, with the full path
                // array and the user's graduation flag.
                GridImageAdapter gridAdapter = new GridImageAdapter(context, imagePath, share,
                        paramWraper.loginedUser.getUserId(), paramWraper.isGraduation, paramWraper, collectShareDao);
                shareHolder.imageGridView.setAdapter(gridAdapter);
                // Size of one grid cell in pixels, read from the classShareImages dimension.
                int singleImagePx = (int)context.getResources().getDimension(R.dimen.classShareImages);
                // Exactly four images use two columns. Any other count above one uses three
                // columns.
                if (imagePath.length == 4) {

                    shareHolder.imageGridView.setNumColumns(2); // 如果是4张图片的话，我们设置显示 2 列，2 行
                    RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) shareHolder.imageGridView
                            .getLayoutParams();
                    // Two cells plus 10px of spacing. With a 100px cell, width and height are both
                    // 210px.
                    linearParams.width = singleImagePx * 2 + 10;
                    linearParams.height = singleImagePx * 2 + 10;
                    shareHolder.imageGridView.setLayoutParams(linearParams);

                } else {
                    shareHolder.imageGridView.setNumColumns(3); // 如果不是4张的话，就显示 3 个 一行，共有多少行
                    RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) shareHolder.imageGridView
                            .getLayoutParams();
                    // Three cells plus 15px of spacing. With a 100px cell, both sides are 315px.
                    // This size is used for every count other than four.
                    linearParams.width = singleImagePx * 3 + 15;
                    linearParams.height = singleImagePx * 3 + 15;
                    shareHolder.imageGridView.setLayoutParams(linearParams);

                }
            }
        } else {
            // No pictures hides both the single image and the grid, so a recycled row shows no
            // leftover images.
            shareHolder.singleImageView.setVisibility(View.GONE);
            shareHolder.imageGridView.setVisibility(View.GONE);

        }
    }

}
