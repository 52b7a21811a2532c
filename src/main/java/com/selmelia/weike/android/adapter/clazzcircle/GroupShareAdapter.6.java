package com.selmelia.weike.android.adapter.clazzcircle;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.selmelia.andframe.bigapple.utils.ContextUtils;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.activity.BaseActivity;
import com.selmelia.weike.android.adapter.MBaseAdapter;
import com.selmelia.weike.android.entity.GroupShare;
import com.selmelia.weike.android.entity.GroupSharePraise;
import com.selmelia.weike.android.enums.ShareStatusEnum;
import com.selmelia.weike.android.interfaces.Callback2;
import com.selmelia.weike.android.util.ToastUtils;
import com.selmelia.weike.android.video.VideoPlayerView;
import com.selmelia.weike.android.view.MyGridView;
import com.selmelia.weike.android.view.MyListView;
import com.selmelia.weike.android.view.imageview.ClassCircleImageView;
import com.selmelia.weike.android.view.textview.CollapsibleTextView;
import java.util.ArrayList;
import java.util.List;

/**
 * Binds the praise and comment area under each group share. Six holder types share the same praise
 * and comment fields, and each holder type has its own branch below.
 */
public class GroupShareAdapter extends MBaseAdapter
{
    private final Context context;
    private final Callback2 commentListener;
    private final Callback2 deleteCommentListener;
    private final ParamWraper paramWraper;
    /**
     * Tells whether the next tap on an operate layout should open the comments layout. It is
     * shared by every row, so it only tracks the one layout held in layoutStatus.
     */
    private boolean isChu = true;
    /**
     * The comments layout that was toggled last, from any row. Opening another row's layout first
     * hides this one, so at most one is shown at a time.
     */
    private RelativeLayout layoutStatus;
    
    public class DocumentHolder
    {
        ImageView headPortraitImage;
        TextView name;
        TextView time;
        TextView shareSource;
        TextView deleteText;
        TextView failureText;
        CollapsibleTextView content;
        
        RelativeLayout documentLayout;
        ImageView docImageType;
        TextView docName;
        TextView docSize;
        TextView docAlreadyDel;// 已被删除
        
        RelativeLayout downLayout;
        RelativeLayout failureMessageLayout;
        LinearLayout praiseListLayout;
        TextView praiseNumView;
        View lineView;
        RelativeLayout commentsLayout;
        LinearLayout operateLayout;
        LinearLayout praiseLayout;
        TextView praiseText;
        View commentLayout;
    }
    
    public class WebHolder
    {
        ImageView headPortraitImage;
        TextView name;
        TextView time;
        TextView shareSource;
        TextView deleteText;
        TextView failureText;
        CollapsibleTextView content;
        
        RelativeLayout subShareLayout;
        ImageView subShareImg;
        TextView shareTitile;
        
        RelativeLayout downLayout;
        RelativeLayout failureMessageLayout;
        LinearLayout praiseListLayout;
        TextView praiseNumView;
        View lineView;
        RelativeLayout commentsLayout;
        LinearLayout operateLayout;
        LinearLayout praiseLayout;
        TextView praiseText;
        View commentLayout;
    }
    
    public class VideoHolder
    {
        ImageView headPortraitImage;
        TextView name;
        TextView time;
        TextView shareSource;
        TextView deleteText;
        TextView failureText;
        CollapsibleTextView content;
        
        VideoPlayerView videoPlayerView;
        
        RelativeLayout downLayout;
        RelativeLayout failureMessageLayout;
        LinearLayout praiseListLayout;
        TextView praiseNumView;
        View lineView;
        RelativeLayout commentsLayout;
        LinearLayout operateLayout;
        LinearLayout praiseLayout;
        TextView praiseText;
        View commentLayout;
    }
    
    
    public class VoteHolder
    {
        ImageView headPortraitImage;
        TextView name;
        TextView time;
        TextView shareSource;
        TextView deleteText;
        TextView failureText;
        CollapsibleTextView content;
        MyListView voteOptionListView;//投票选项
        LinearLayout voteProgressBarListView;//投票结果
        
        RelativeLayout downLayout;
        RelativeLayout failureMessageLayout;
        LinearLayout praiseListLayout;
        TextView praiseNumView;
        View lineView;
        RelativeLayout commentsLayout;
        LinearLayout operateLayout;
        LinearLayout praiseLayout;
        TextView praiseText;
        View commentLayout;
    }
    
    
    public class ShareHolder
    {
        ImageView headPortraitImage;
        TextView name;
        TextView time;
        TextView shareSource;
        TextView deleteText;
        TextView failureText;
        CollapsibleTextView content;
        MyGridView imageGridView;
        ClassCircleImageView singleImageView;
        ImageButton voiceBtn;
        LinearLayout voiceLayout;
        TextView voiceLength;
        View lineView;
        
        RelativeLayout downLayout;
        RelativeLayout failureMessageLayout;
        LinearLayout praiseListLayout;
        TextView praiseNumView;
        RelativeLayout commentsLayout;
        LinearLayout operateLayout;
        LinearLayout praiseLayout;
        TextView praiseText;
        View commentLayout;
        Button signBtn;
    }
    
    public class UnknowHolder
    {
        ImageView headPortraitImage;
        TextView name;
        TextView time;
        TextView shareSource;
        TextView deleteText;
        TextView failureText;
        TextView unknowTip;
        
        RelativeLayout downLayout;
        RelativeLayout failureMessageLayout;
        LinearLayout praiseListLayout;
        TextView praiseNumView;
        View lineView;
        RelativeLayout commentsLayout;
        LinearLayout operateLayout;
        LinearLayout praiseLayout;
        TextView praiseText;
        View commentLayout;
    }
    
    /**
     * 初始化praise,comment列表
     */
    private void initPraiseAndCommentList(View view, Object holder, final GroupShare share, final int position) {
        if (holder instanceof DocumentHolder) {
            final DocumentHolder documentHolder = (DocumentHolder) holder;
            // The whole lower area is hidden only when both the praise list and the comment list
            // are empty.
            if (Validators.isEmpty(share.getPraiseList()) && Validators.isEmpty(share.getCommentList())) {
                documentHolder.downLayout.setVisibility(View.GONE);
            }
            else {
                documentHolder.downLayout.setVisibility(View.VISIBLE);
            }
            
            // 如果是毕业班圈子
            if (paramWraper.isGraduation) {
                documentHolder.operateLayout.setVisibility(View.INVISIBLE);
                documentHolder.commentsLayout.setVisibility(View.INVISIBLE);
            }
            else {
                documentHolder.operateLayout.setVisibility(View.VISIBLE);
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
                    	// Another row's comments layout is open. Hide it and reset the flag, so
                    	// this tap opens the current row's layout instead of closing it.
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
							// The current layout is recorded in both branches, so the next tap on
							// another row can find and hide it.
							layoutStatus = documentHolder.commentsLayout;
						}
                    }
                });
                
                documentHolder.praiseLayout.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View arg0) {
                        // No request is sent without a network; the tap only shows a toast.
                        if (!ContextUtils.hasNetwork(context)) {
                            ToastUtils.displayTextShort(context, "请先连接Wifi或蜂窝网络");
                            return;
                        }
                        
                        // The praise button is disabled before the request starts, so repeat taps
                        // cannot send it twice while it is still pending.
                        documentHolder.praiseLayout.setEnabled(false);
                        sendRequestTaskOne(share.getId(), share, documentHolder);
                    }
                });
                
                documentHolder.commentLayout.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View arg0) {
                        if (commentListener != null) {
                            commentListener.callback(BaseActivity.COMMENT_TO_SHARE, share.getId(), position);
                        }
                        // Resetting the flag means the next operate tap opens the layout again
                        // instead of first trying to close it.
                        isChu = true;
                        documentHolder.commentsLayout.setVisibility(View.INVISIBLE);
                    }
                });
            }
            
            // praise
            List<GroupSharePraise> praiseList = share.getPraiseList();
            if (!Validators.isEmpty(praiseList)) {
                // The praise list is reduced to user ids, so the button can show "取消" when the
                // logged-in user already praised and "赞" otherwise.
                List<String> userIdList = new ArrayList<String>();
                for (GroupSharePraise praise : praiseList) {
                    userIdList.add(praise.getUserId());
                }
                
                if (userIdList.contains(paramWraper.loginedUser.getUserId())) {
                    // 赞过
                    documentHolder.praiseText.setText("取消");
                }
                else {
                    // 未赞过
                    documentHolder.praiseText.setText("赞");
                }
                
                // More than 3 praisers adds a " 等N人赞" suffix with the full count; 3 or fewer get a
                // single space. For example, 5 praisers give " 等5人赞".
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
                // At most the first 3 names are listed, in list order.
                if (index > 3) {
                    length = 3;
                } else {
                	length = index;
				}
                ForegroundColorSpan praiseTip = new ForegroundColorSpan(Color.parseColor("#9b9b9b"));
                for (int i = 0; i < length; i++) {
                    praiseSb.append(praiseList.get(i).getRemakName() + ",");
                }
                // This drops the trailing comma. The buffer is never empty here, because the list
                // has at least one entry, so length is at least 1.
                String str = praiseSb.substring(0, praiseSb.length() - 1);
                String praiseNmaeList = str + praiseNum;
                SpannableStringBuilder style = new SpannableStringBuilder(praiseNmaeList);
                // nameSize walks the joined text, and each comma after a name but the last gets
                // the #333333 span. Example: "Li", "Wang", "Zhao" with 5 praisers form
                // "Li,Wang,Zhao 等5人赞". The loop colours [2,3) and [7,8), then ends with nameSize
                // at 12.
                int nameSize = 0;
                for (int i = 0; i < length; i++) {
					nameSize += praiseList.get(i).getRemakName().length();
					if (i != length -1) {
						ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#333333"));
						// The pre-increment makes the span exactly one character, the comma, and
						// moves nameSize past it before the next name length is added.
						style.setSpan(span, nameSize, ++nameSize, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);	
					}
				}
                // From the end of the last name to the end of the text, everything (the space or
                // the count suffix) is grey #9b9b9b.
                style.setSpan(praiseTip, nameSize, style.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                documentHolder.praiseNumView.setText(style);
            }else {
            	// With no praisers, the praise count text is not touched here, because its layout
            	// is hidden further down.
            	documentHolder.praiseText.setText("赞");
			}
            
            // comment
            MyListView commentListView = (MyListView) view.findViewById(R.id.commentListView);
            // A new comment adapter is built only when comments exist. With an empty list the old
            // adapter stays, but the list view is hidden below.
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
	                                // Reply callbacks carry the comment from the child adapter as
	                                // params[0], plus the row position and share id the caller
	                                // needs.
	                                commentListener.callback(BaseActivity.REPLY_TO_COMMENT, params[0], position, share.getId());
	                            }
	                        }
	                    },
	                    new Callback2() {
	                        
	                        @Override
	                        public void callback(Object... params) {
	                            if (deleteCommentListener != null) {
	                                // The delete callback passes the row position first and then
	                                // the comment item from the child adapter.
	                                deleteCommentListener.callback(position, params[0]);
	                            }
	                        }
	                    },paramWraper.mediaPlayerModel,paramWraper.videoPlayerModel);
	            commentListView.setAdapter(commentAdapter);
            }
            
            // The separator line is shown only when both praises and comments are present. Each
            // list is shown only when it has entries.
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
            // Same binding as the document branch, with the praise request sent through
            // sendRequestTaskTwo.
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
                    	// Same single open layout rule as the other rows, shared through isChu and
                    	// layoutStatus.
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
                // Same formatting as the document branch: up to 3 names, commas coloured, and the
                // suffix in grey.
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
            // Same binding as the document branch, with the praise request sent through
            // sendRequestTaskThree.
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
                // Each comma between names gets its own one-character span; the last name has no
                // comma after it.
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
            // Same binding as the other branches. Here the praise request goes through
            // sendRequestTaskSix.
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
                // The span offsets follow the text built above, so changing the separator or the
                // suffix means updating these offsets as well.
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
            // Same binding as the document branch, with the praise request sent through
            // sendRequestTaskFour.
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
            // Same binding as the document branch, with the praise request sent through
            // sendRequestTaskFive.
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
                // Offsets use String.length, which counts UTF-16 units, the same units that
                // setSpan uses.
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
}
