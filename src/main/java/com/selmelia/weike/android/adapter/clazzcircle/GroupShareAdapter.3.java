package com.selmelia.weike.android.adapter.clazzcircle;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.activity.UserInfoActivity;
import com.selmelia.weike.android.activity.clazzcircle.ClassCircleHelper;
import com.selmelia.weike.android.adapter.MBaseAdapter;
import com.selmelia.weike.android.entity.EtohUser;
import com.selmelia.weike.android.entity.GroupShare;
import com.selmelia.weike.android.enums.ImageEnums;
import com.selmelia.weike.android.enums.ShareStatusEnum;
import com.selmelia.weike.android.enums.ShareTypeEnum;
import com.selmelia.weike.android.service.clazzcircle.HairTewService;
import com.selmelia.weike.android.service.clazzcircle.NoticeService;
import com.selmelia.weike.android.service.clazzcircle.NoticeService2;
import com.selmelia.weike.android.service.clazzcircle.NoticeService3;
import com.selmelia.weike.android.util.BitmapUtils;
import com.selmelia.weike.android.util.DateUtils;
import com.selmelia.weike.android.util.alterdialog.AlterDialogUtils2;
import com.selmelia.weike.android.util.alterdialog.AlterDialogUtils2.CancelOnclickListner;
import com.selmelia.weike.android.util.alterdialog.AlterDialogUtils2.OkOnclickListner;
import com.selmelia.weike.android.video.VideoPlayerView;
import com.selmelia.weike.android.view.MyGridView;
import com.selmelia.weike.android.view.MyListView;
import com.selmelia.weike.android.view.imageview.ClassCircleImageView;
import com.selmelia.weike.android.view.textview.CollapsibleTextView;

import org.apache.commons.lang.StringUtils;

public class GroupShareAdapter extends MBaseAdapter {

    private RelativeLayout layoutStatus;

    private boolean isChu = true;

    private final Context context;

    private final ParamWraper paramWraper;

    // 分享
    public class ShareHolder {
        TextView          shareSource, name, time, deleteText, praiseText, praiseNumView;

        MyGridView        imageGridView;

        LinearLayout      praiseListLayout, praiseLayout, operateLayout, voiceLayout;

        RelativeLayout    commentsLayout, downLayout, failureMessageLayout;

        View              lineView, commentLayout;

        ImageView         headPortraitImage;

        ClassCircleImageView singleImageView;

        ImageButton       voiceBtn;

        Button            signBtn;

        TextView          failureText, voiceLength;

        CollapsibleTextView content;
    }

    // 视频
    public class VideoHolder {
        TextView          shareSource, name, time, deleteText, praiseText, praiseNumView;

        LinearLayout      praiseListLayout, praiseLayout, operateLayout;

        ImageView         headPortraitImage;

        RelativeLayout    commentsLayout, downLayout, failureMessageLayout;

        View              lineView, commentLayout;

        VideoPlayerView   videoPlayerView;

        TextView          failureText;

        CollapsibleTextView content;
    }

    // 投票
    public class VoteHolder {
        TextView          shareSource, name, time, deleteText, praiseText, praiseNumView;

        CollapsibleTextView content;

        MyListView        voteOptionListView;

        LinearLayout      voteProgressBarListView;

        LinearLayout      praiseListLayout, praiseLayout, operateLayout;

        ImageView         headPortraitImage;

        RelativeLayout    commentsLayout, downLayout, failureMessageLayout;

        View              commentLayout, lineView;

        TextView          failureText;
    }

    // 网页
    public class WebHolder {
        TextView          shareSource, name, time, deleteText, praiseText, praiseNumView, shareTitile;

        LinearLayout      praiseListLayout, praiseLayout, operateLayout;

        ImageView         headPortraitImage, subShareImg;

        RelativeLayout    commentsLayout, downLayout, failureMessageLayout, subShareLayout;

        View              commentLayout, lineView;

        TextView          failureText;

        CollapsibleTextView content;
    }

    // 文档
    public class DocumentHolder {
        TextView          shareSource, name, time, deleteText, praiseText, praiseNumView, docName, docSize,
                                          docAlreadyDel;

        LinearLayout      praiseListLayout, praiseLayout, operateLayout;

        ImageView         headPortraitImage, docImageType;

        RelativeLayout    commentsLayout, downLayout, failureMessageLayout, documentLayout;
        View              commentLayout, lineView;

        TextView          failureText;

        CollapsibleTextView content;

    }

    // 未知类型
    public class UnknowHolder {
        TextView   shareSource, name, time, deleteText, praiseText, praiseNumView, unknowTip;

        LinearLayout praiseListLayout, praiseLayout, operateLayout;

        ImageView  headPortraitImage;

        RelativeLayout commentsLayout, downLayout, failureMessageLayout;

        View       commentLayout, lineView;

        TextView   failureText;

    };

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
        // Runs on every touch of a row. It returns false, so the touch still reaches the row's own
        // click handlers. It hides the shared status layout with INVISIBLE, which keeps its space
        // in the layout. If that layout was showing, isChu goes back to true. The 0 compared here
        // is View.VISIBLE.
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
            public void onClick(View v) {
                EtohUser user = new EtohUser();
                user.setUserId(share.getUserId());
                user.setName(share.getRealName());

                Intent intent = new Intent();
                intent.setClass(context, UserInfoActivity.class);
                intent.putExtra("userinfo", user);
                // setFlags replaces every flag on the intent rather than adding one, so this is
                // the only flag the profile screen is started with.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                context.startActivity(intent);
            }
        };


        // The holder types are unrelated classes, so at most one branch matches and their order
        // does not matter. A holder of any other type leaves the row untouched. Each branch
        // applies the same rules to its own holder's fields.
        if (holder instanceof DocumentHolder) {
            final DocumentHolder documentHolder = (DocumentHolder) holder;
            // Rows are recycled, so the avatar is always set in both cases. An empty URL falls
            // back to the default drawable, so a reused row never keeps the previous user's
            // picture.
            if (!Validators.isEmpty(share.getHeadIconUrl())) {
                BitmapUtils.loadImg4Url(context, documentHolder.headPortraitImage, share.getHeadIconUrl(),
                    ImageEnums.AVATAR_SMALL);
            } else {
                documentHolder.headPortraitImage.setImageResource(R.drawable.avatar_default_80);
            }

            documentHolder.headPortraitImage.setOnClickListener(jumpToUserListener);

            // Hidden with GONE when the source is empty, so the row takes no space for it. It is
            // shown again when a recycled row gets a share that has a source.
            if (Validators.isEmpty(share.getShareSource())) {
                documentHolder.shareSource.setVisibility(View.GONE);
            } else {
                documentHolder.shareSource.setVisibility(View.VISIBLE);
                documentHolder.shareSource.setText(share.getShareSource());
            }

            documentHolder.name.setText(share.getRealName());
            // 添加点击昵称跳转到个人信息页功能
            documentHolder.name.setOnClickListener(jumpToUserListener);
            documentHolder.time.setText(DateUtils.getClassDateString(share.getCreationTime()));
            // Graduated circles never show the delete control or the failure banner, whoever
            // posted the share.
            if (!paramWraper.isGraduation) {
                // share.getUserId() must not be null here, or equals throws.
                // paramWraper.loginedUser must also be set. Only the poster gets delete or retry
                // controls.
                if (share.getUserId().equals(paramWraper.loginedUser.getUserId())) {
                    // Status rules for the poster. SUCCESS allows "删除" through sendRequestTaskOne.
                    // ING shows a disabled "发送中". SENSITIVE and FAILURE allow "清除" through
                    // sendDeleteBroadCast and show the failure banner. Only FAILURE makes the
                    // banner tappable to resend.
                    if (ShareStatusEnum.SUCCESS.getValue() == share.getStatus()) {
                        documentHolder.failureMessageLayout.setVisibility(View.GONE);
                        documentHolder.deleteText.setVisibility(View.VISIBLE);
                        documentHolder.deleteText.setEnabled(true);
                        documentHolder.deleteText.setText("删除");
                        documentHolder.deleteText.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // context is cast to Activity for the dialog, so this adapter must
                                // be built with an Activity context or the cast throws when the
                                // button is tapped.
                                AlterDialogUtils2.show((Activity) context, new OkOnclickListner() {

                                    @Override
                                    public void onClick(View view, DialogInterface dialog, int which) {
                                        // The delete runs only after the user confirms; cancel
                                        // just dismisses the dialog.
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
                        documentHolder.failureMessageLayout.setVisibility(View.GONE);
                        documentHolder.deleteText.setVisibility(View.VISIBLE);
                        // No listener is set in this branch. Because the view is disabled, any
                        // listener left from a recycled row cannot fire.
                        documentHolder.deleteText.setEnabled(false);
                        documentHolder.deleteText.setText("发送中");
                    } else if (ShareStatusEnum.SENSITIVE.getValue() == share.getStatus()) {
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

                        // The banner shows the sensitive-word message but gets no click listener
                        // in this branch, so it offers no resend.
                        documentHolder.failureMessageLayout.setVisibility(View.VISIBLE);
                        documentHolder.failureText.setText("文字中含有敏感词，禁止发送");
                    } else if (ShareStatusEnum.FAILURE.getValue() == share.getStatus()) {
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
                        // Tapping the failure banner resends the share.
                        documentHolder.failureMessageLayout.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The share is reloaded by id instead of reusing the bound object.
                                // If nothing is found, the tap does nothing and the row stays in
                                // its failed state.
                                GroupShare groupShare = ClassCircleHelper.getSingleGroupShareJsonStr(share.getId());
                                if (groupShare != null) {
                                    // The status is marked ING on the reloaded copy before it is
                                    // put into the intent, so the sending service receives it as
                                    // in progress.
                                    groupShare.setStatus(ShareStatusEnum.ING.getValue());

                                    // The share type picks the sending service. TEW uses
                                    // HairTewService, NOTICE uses NoticeService and VIDEO uses
                                    // NoticeService3. VOTE and every other type use
                                    // NoticeService2.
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
                                        // Only this fallback type passes "image_urls".
                                        // StringUtils.split drops empty tokens and returns null
                                        // for a null string. For example, "a.jpg,,b.jpg" becomes
                                        // ["a.jpg", "b.jpg"].
                                        Intent intent = new Intent(context, NoticeService2.class);
                                        intent.putExtra("share", groupShare);
                                        intent.putExtra("loginedUser", paramWraper.loginedUser);
                                        intent.putExtra("image_urls", StringUtils.split(groupShare.getPictures(), ","));
                                        context.startService(intent);
                                    }

                                    // The row is switched to "发送中" in place, without rebinding. It
                                    // stays that way until the list is refreshed with the share's
                                    // new status.
                                    documentHolder.failureMessageLayout.setVisibility(View.GONE);
                                    documentHolder.deleteText.setEnabled(false);
                                    documentHolder.deleteText.setText("发送中");
                                }
                            }
                        });
                    }

                } else {
                    // Other users' shares never show delete or failure controls. Both views are
                    // hidden explicitly because a recycled row may have shown them.
                    documentHolder.failureMessageLayout.setVisibility(View.GONE);
                    documentHolder.deleteText.setVisibility(View.GONE);
                }
            } else {
                // Graduated circle: both controls are hidden for every share, including the
                // poster's own.
                documentHolder.failureMessageLayout.setVisibility(View.GONE);
                documentHolder.deleteText.setVisibility(View.GONE);

            }

        } else if (holder instanceof WebHolder) {
            // Same rules as the document branch, applied to the web-share holder.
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
            // Graduated circles and shares posted by others hide both delete and failure controls.
            // Otherwise the status rules described in the document branch apply.
            if (!paramWraper.isGraduation) {
                if (share.getUserId().equals(paramWraper.loginedUser.getUserId())) {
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
                        webHolder.failureMessageLayout.setVisibility(View.GONE);
                        webHolder.deleteText.setVisibility(View.VISIBLE);
                        // Disabled while sending, so any listener left from a recycled row cannot
                        // fire.
                        webHolder.deleteText.setEnabled(false);
                        webHolder.deleteText.setText("发送中");
                    } else if (ShareStatusEnum.SENSITIVE.getValue() == share.getStatus()) {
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
                                // The share is reloaded by id; a null result makes the tap do
                                // nothing. The status is set to ING and the share is routed by
                                // type as in the document branch.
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
                                        // Only the fallback type passes the comma-split picture
                                        // URLs.
                                        intent.putExtra("image_urls", StringUtils.split(groupShare.getPictures(), ","));
                                        context.startService(intent);
                                    }

                                    // The row is marked as sending in place, without rebinding.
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
            // Same rules as the document branch, applied to the video holder.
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

            if (!paramWraper.isGraduation) {
                // Only the poster of a non-graduated circle's share gets these controls.
                // share.getUserId() must be non-null.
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
                        // Disabled while sending, so no click can start a second delete or send.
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
                                // Resend path: reload by id, mark as ING, then route by share
                                // type. A null reload leaves the row unchanged.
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
            // Same rules as the document branch, applied to the vote holder.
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
                // Only the poster of a non-graduated circle's share gets these controls.
                // share.getUserId() must be non-null.
                if (share.getUserId().equals(paramWraper.loginedUser.getUserId())) {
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
                        // Disabled while sending, so no click can start a second delete or send.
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
                                // Resend path: reload by id, mark as ING, then route by share
                                // type. A null reload leaves the row unchanged.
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
            // Same rules as the document branch, applied to the picture/voice share holder.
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
                // Only the poster of a non-graduated circle's share gets these controls.
                // share.getUserId() must be non-null.
                if (share.getUserId().equals(paramWraper.loginedUser.getUserId())) {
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
                        // Disabled while sending, so no click can start a second delete or send.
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
                                // Resend path: reload by id, mark as ING, then route by share
                                // type. A null reload leaves the row unchanged.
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
                                        // For picture shares, the stored comma-joined picture
                                        // string is passed as an array; empty tokens are dropped.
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
            // Same rules as the document branch, applied to shares of an unrecognised type. The
            // poster can still delete or resend them.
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
                // Only the poster of a non-graduated circle's share gets these controls.
                // share.getUserId() must be non-null.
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
                        // Disabled while sending, so no click can start a second delete or send.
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
                                // Resend path: reload by id, mark as ING, then route by share
                                // type. A null reload leaves the row unchanged.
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
}
