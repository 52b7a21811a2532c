/*
 * Binds each GroupComment to a row of styled text, where the commenter and any reply target are
 * coloured, plus a voice bar when the comment has a recording. A voice tap stops any video held by
 * the shared VideoPlayerModel and starts the recording through the shared MediaPlayerModel 200 ms
 * later. Outside graduated circles, tapping your own comment asks for confirmation and sends a
 * delete request, whose success goes to deleteListener; tapping another user's comment goes to
 * replyListener. The adapter only reads commentList, so removing a deleted comment is up to the
 * listener.
 */
package com.selmelia.weike.android.adapter.clazzcircle;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.activity.clazzcircle.ClassCircleHelper;
import com.selmelia.weike.android.asynctask.BaseHttpTask;
import com.selmelia.weike.android.common.UrlConstants;
import com.selmelia.weike.android.entity.GroupComment;
import com.selmelia.weike.android.entity.LoginedUser;
import com.selmelia.weike.android.entity.Params;
import com.selmelia.weike.android.entity.Results;
import com.selmelia.weike.android.enums.ShareTypeEnum;
import com.selmelia.weike.android.interfaces.AsyncTaskDataCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskFailCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskSuccessCallback;
import com.selmelia.weike.android.interfaces.Callback2;
import com.selmelia.weike.android.model.MediaPlayerModel;
import com.selmelia.weike.android.util.JsonEntityUtils;
import com.selmelia.weike.android.util.ToastUtils;
import com.selmelia.weike.android.util.alterdialog.AlterDialogUtils2;
import com.selmelia.weike.android.util.alterdialog.AlterDialogUtils2.CancelOnclickListner;
import com.selmelia.weike.android.util.alterdialog.AlterDialogUtils2.OkOnclickListner;
import com.selmelia.weike.android.video.VideoPlayerModel;

import java.util.HashMap;
import java.util.List;

/**
 * 班级圈动态下的评论列表。
 * 点别人的评论回复他，点自己的评论确认后删除；毕业班圈子只能看。
 */
public class CommentListAdapter extends BaseAdapter {

    private final Context context;
    private final LoginedUser loginedUser;
    private final boolean isGraduation;
    /**
     * Sent with every delete request as the circle the comment belongs to.
     */
    private final String groupId;
    private final List<GroupComment> commentList;
    /**
     * Called with the tapped comment as params[0] when the user replies to it.
     */
    private final Callback2 replyListener;
    /**
     * Called with the deleted comment as params[0] once the server has deleted it.
     */
    private final Callback2 deleteListener;
    private final MediaPlayerModel mediaPlayerModel;
    private final VideoPlayerModel videoPlayerModel;
    /**
     * The handler is bound to the Looper of the thread that creates the adapter, and that thread
     * then runs the delayed voice start.
     */
    private Handler handler = new Handler();

    public CommentListAdapter(Context context, LoginedUser loginedUser, boolean isGraduation, String groupId,
            List<GroupComment> commentList, Callback2 replyListener, Callback2 deleteListener,
            MediaPlayerModel mediaPlayerModel, VideoPlayerModel videoPlayerModel) {
        this.context = context;
        this.loginedUser = loginedUser;
        this.isGraduation = isGraduation;
        this.groupId = groupId;
        this.commentList = commentList;
        this.replyListener = replyListener;
        this.deleteListener = deleteListener;
        this.mediaPlayerModel = mediaPlayerModel;
        this.videoPlayerModel = videoPlayerModel;
    }

    @Override
    public int getCount() {
        return commentList.size();
    }

    @Override
    public Object getItem(int position) {
        return commentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CommentHolder holder;
        if (convertView != null) {
            holder = (CommentHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.listview_class_comment_item, null);
            holder = new CommentHolder();
            holder.commentContent = (TextView) convertView.findViewById(R.id.commentContent);
            holder.voiceLayout = (LinearLayout) convertView.findViewById(R.id.commentVoiceLayout);
            holder.voiceBtn = (ImageButton) convertView.findViewById(R.id.commentVoiceBtn);
            holder.voiceLength = (TextView) convertView.findViewById(R.id.commentVoiceLength);
            // The play icon is set only when a row is created; a recycled row is not reset to it
            // here.
            holder.voiceBtn.setBackgroundResource(R.drawable.icon_topic_voice_play);
            convertView.setTag(holder);
        }
        // Declared final because the click listeners below capture it.
        final GroupComment comment = commentList.get(position);

        // "张三: 内容" or, for a reply, "张三回复李四: 内容"; the names are dark, the rest keeps the
        // text colour of the layout.
        String commentName = comment.getCommentRemarkName();
        String text = commentName;
        // A value of -1 means the comment is not a reply, so only the commenter's name is
        // coloured.
        int replyStart = -1;
        if (!Validators.isEmpty(comment.getReplyUserId())) {
            text += "回复";
            replyStart = text.length();
            text += comment.getReplyRemarkName();
        }
        int nameEnd = text.length();
        text += ": ";
        // With no words, the text ends in ": ", for example "Ann: ".
        if (!Validators.isEmpty(comment.getWords())) {
            text += comment.getWords();
        }
        // For commenter "Ann" replying to "Bob" with "hi", the text is "Ann回复Bob: hi". replyStart
        // is 5 and nameEnd is 8, so the spans cover 0–3 and 5–8.
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, commentName.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (replyStart >= 0) {
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), replyStart, nameEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.commentContent.setText(style);

        // 语音评论
        if (!Validators.isEmpty(comment.getSounds())) {
            holder.voiceLayout.setVisibility(View.VISIBLE);
            // The stored length is in seconds and is converted to milliseconds before formatting,
            // so 15 becomes 15000.
            holder.voiceLength.setText(ClassCircleHelper.getTimeLength(comment.getTimeLength() * 1000L));
            // The listener is replaced on every bind so that a recycled row plays the recording of
            // the comment it now shows.
            holder.voiceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // As for a voice share: a playing video is reset and stopped first, and the
                    // voice starts 200 ms later so the two players do not overlap.
                    if (videoPlayerModel.getPlayerView() != null) {
                        videoPlayerModel.setPlayBtnVisible(View.VISIBLE);
                        videoPlayerModel.setBackGroundVisible(View.VISIBLE);
                        videoPlayerModel.getPlayerView().getProgressBar().setVisibility(View.INVISIBLE);
                        videoPlayerModel.stopVideo();
                        videoPlayerModel.getPlayerView().setIsCanceled(true);
                    }
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            mediaPlayerModel.playVoiceByUrl(context, comment.getSounds(), holder.voiceBtn);
                        }
                    }, 200);
                }
            });
        } else {
            // A recycled row keeps its old voice listener, but the bar is hidden, so it cannot be
            // tapped.
            holder.voiceLayout.setVisibility(View.GONE);
        }

        // 毕业班圈子不能回复、删除
        if (!isGraduation) {
            // The listener is set only when the circle is not graduated. isGraduation is fixed for
            // the whole adapter, so a recycled row never carries a listener across that boundary.
            holder.commentContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ownership is decided by user id alone; a match with the logged-in user
                    // offers deletion instead of a reply.
                    if (comment.getUserId().equals(loginedUser.getUserId())) {
                        // 自己的评论：删除
                        AlterDialogUtils2.show((Activity) context, new OkOnclickListner() {

                            @Override
                            public void onClick(View view, DialogInterface dialog, int which) {
                                // The request runs asynchronously, so the dialog closes before the
                                // result arrives, and the row stays until deleteListener acts on
                                // success.
                                sendDeleteRequest(comment);
                                dialog.dismiss();
                            }

                        }, new CancelOnclickListner() {

                            @Override
                            public void onClick(View view, DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, "确定删除该评论吗？", "确定", "取消");
                    } else {
                        // 别人的评论：回复
                        replyListener.callback(comment);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * 请求删除评论，成功后交给deleteListener从动态的评论列表中移除
     */
    private void sendDeleteRequest(final GroupComment comment) {
        BaseHttpTask task = new BaseHttpTask(context, false);
        // Success hands the same comment object to deleteListener, which can then find it in its
        // list. Failure only shows a retry toast and leaves the comment in place.
        task.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback() {
            @Override
            public void successCallback(Results result) {
                deleteListener.callback(comment);
            }
        });
        task.setAsyncTaskFailCallback(new AsyncTaskFailCallback() {
            @Override
            public void failCallback(Results result) {
                ToastUtils.displayTextShort(context, "请求失败，请重试！");
            }
        });
        task.setAsyncTaskDataCallback(new AsyncTaskDataCallback() {
            @Override
            public Object dataCallback(JSONObject jsonObject) throws JSONException {
                // Parses the server reply with the same parser used for deleting a class circle
                // share.
                return JsonEntityUtils.getDelClassCircle(jsonObject);
            }
        });

        // A comment is a class circle share of the comment type, so it is deleted the same way.
        Params paramu = new Params(loginedUser.getTicket());
        // The endpoint is the logged-in user's configured base address followed by the delete
        // path.
        Params params = new Params(loginedUser.getWebsiteConfig().getEtohUrl() + UrlConstants.DEL_CLASS_CIRCLE);
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("groupId", groupId);
        paramsMap.put("id", comment.getId());
        // Marks the id as a comment rather than another kind of share; the enum value is sent as
        // text.
        paramsMap.put("shareType", ShareTypeEnum.COMMENT.getValue() + "");
        Params paramse = new Params(paramsMap);
        // The ticket, the URL and the form fields are passed as three Params in this order.
        task.execute(paramu, params, paramse);
    }

    /**
     * Caches the row's views so that recycling skips findViewById.
     */
    private class CommentHolder {
        TextView commentContent;
        // 语音
        LinearLayout voiceLayout;
        ImageButton voiceBtn;
        TextView voiceLength;
    }

}
