package com.selmelia.weike.android.adapter.clazzcircle;

import android.content.Context;
import android.content.Intent;
import android.view.View;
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
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.activity.clazzcircle.ClassCircleHelper;
import com.selmelia.weike.android.adapter.MBaseAdapter;
import com.selmelia.weike.android.asynctask.BaseHttpTask;
import com.selmelia.weike.android.db.GroupShareDaoAdapter;
import com.selmelia.weike.android.db.NoticeDB;
import com.selmelia.weike.android.entity.GroupShare;
import com.selmelia.weike.android.entity.GroupSharePraise;
import com.selmelia.weike.android.entity.MyVoteList;
import com.selmelia.weike.android.entity.Params;
import com.selmelia.weike.android.entity.Results;
import com.selmelia.weike.android.entity.VoteProgress;
import com.selmelia.weike.android.enums.UserType;
import com.selmelia.weike.android.interfaces.AsyncTaskDataCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskFailCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskSuccessCallback;
import com.selmelia.weike.android.model.GroupShareModel;
import com.selmelia.weike.android.util.JsonEntityUtils;
import com.selmelia.weike.android.util.ToastUtils;
import com.selmelia.weike.android.video.VideoPlayerView;
import com.selmelia.weike.android.view.MyGridView;
import com.selmelia.weike.android.view.MyListView;
import com.selmelia.weike.android.view.imageview.ClassCircleImageView;
import com.selmelia.weike.android.view.textview.CollapsibleTextView;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class GroupShareAdapter extends MBaseAdapter{
	private boolean isChu = true;

	private final Context context;

	private final ParamWraper paramWraper;

	private final GroupShareDaoAdapter groupShareDao;

	private final List<ClassCircleItem> classCircleItemList;
	
	private NoticeDB noticeDB;
	


	/**
	 * The number of view types comes from ClassCircleItem, and each item reports its own type, so
	 * convertView recycling only hands a row back to items of the same layout.
	 */
	@Override
	public int getViewTypeCount() {
		return ClassCircleItem.getCacheTypeCount();
	}

	@Override
	public int getItemViewType(int position) {
		ClassCircleItem classCircleItem = classCircleItemList.get(position);
		return classCircleItem.getCacheType();
	}

	

	/**
	 * Sends a praise toggle for a share shown with a ShareHolder row and, on success, updates the
	 * share's praise list locally. This mirrors sendRequestTaskFive, which does the same for
	 * UnknowHolder rows, so a change to the request or the toggle logic belongs in both.
	 */
	private void sendRequestTaskFour(final String topId, final GroupShare share,final ShareHolder shareHolder ) {
		BaseHttpTask task = new BaseHttpTask(context, false);
		task.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback() {
			@Override
			public void successCallback(Results result) {
				    
				    // The praise button is re-enabled on both success and failure, so a second tap
				    // is only possible once the previous request has finished.
				    shareHolder.praiseLayout.setEnabled(true);
				
					// isChu is set back to true once a praise request completes successfully; the
					// fail callback leaves it unchanged.
					isChu = true;
					GroupSharePraise priaise =null;
					priaise = new GroupSharePraise();
					priaise.setUserId(paramWraper.loginedUser.getUserId());
					priaise.setRealName(paramWraper.loginedUser.getNickName());
					// The user's sequence is parsed as an int here; a non-numeric sequence throws
					// inside the success callback, after the server has already recorded the
					// praise.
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
					// An empty or missing praise list is replaced by a new list, so the first like
					// on a share still has somewhere to go and is then stored back on the share.
					if (Validators.isEmpty(praiseList)) {
						praiseList = new ArrayList<GroupSharePraise>();
					}

					// The toggle relies on GroupSharePraise equality: if the current user's praise
					// is already in the list it is removed (unlike), otherwise it is added. The
					// fresh timestamp and names on the new object must not take part in equals, or
					// an unlike would never match.
					if (praiseList.contains(priaise)) {
						praiseList.remove(priaise);
						((ShareHolder)shareHolder).praiseText.setText("赞");
					} else {
						((ShareHolder)shareHolder).praiseText.setText("取消");
						// New praises go to index 0 so the latest liker is shown first.
						praiseList.add(0,priaise);
					}

					share.setPraiseList(praiseList);
					
					// The updated list is saved through GroupShareModel as well as set on the
					// share, so the cached copy matches what the list now shows.
					GroupShareModel.modifySharePraiseList(share.getId(), praiseList);
					
					((ShareHolder)shareHolder).commentsLayout.setVisibility(View.INVISIBLE);
					// The row is redrawn from the share data, which overrides the text set
					// directly on the holder above.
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
		// The salt is the current time in milliseconds, so each request differs even when the
		// other parameters repeat.
		params.put("salt", new Date().getTime() + "");
	
		Params params3 = new Params(params);
		task.execute(params1, params2,params3);
	}

	/**
	 * Same praise toggle as sendRequestTaskFour, for rows shown with an UnknowHolder.
	 */
	private void sendRequestTaskFive(final String topId, final GroupShare share,final UnknowHolder shareHolder) {
		BaseHttpTask task = new BaseHttpTask(context, false);
		task.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback() {
			@Override
			public void successCallback(Results result) {
			
					shareHolder.praiseLayout.setEnabled(true);
					
					isChu = true;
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
	 * Broadcasts the deleted share under the action "clazz.share.delete" so receivers registered
	 * for it can drop the item; the share travels as the "groupShare" extra.
	 */
	private void sendDeleteBroadCast(GroupShare groupShare) {
		Intent intent = new Intent("clazz.share.delete");
		intent.putExtra("groupShare", groupShare);
		context.sendBroadcast(intent);
	}

	/**
	 * Rebuilds the vote result bars from scratch: old rows are removed first, so calling this
	 * again after a vote does not append duplicates.
	 */
	private void addLinerlayout(VoteHolder voteHolder, final List<VoteProgress> voteProgresseslist,GroupShare share) {
		voteHolder.voteProgressBarListView.removeAllViews();
		for (int i = 0; i < voteProgresseslist.size(); i++) {
			// The bar maximum is the number of users who voted, and each option's count is its
			// progress. Counts are taken from the share's option list by the same index as
			// voteProgresseslist, so both lists must be in the same order and of the same length.
			float maxNum = share.getVote().getVoteUserNum();
			float currNum = share.getVote().getOptionList().get(i).getVoteNum();
			View convertionView = View.inflate(context, R.layout.list_item_vote_progressbar, null);
			final TextView txProgressOption = (TextView) convertionView.findViewById(R.id.tx_progress_option);
			txProgressOption.setText(voteProgresseslist.get(i).getContent());
			final ProgressBar voterProgressBar = (ProgressBar) convertionView.findViewById(R.id.voterProgressBar);
			voterProgressBar.setMax((int) maxNum);
			voterProgressBar.setProgress((int) currNum);
			final TextView progressNum = (TextView) convertionView.findViewById(R.id.progressNum);

			// With no voters the percentage would divide by zero, so it is shown as 0%. Otherwise
			// it is rounded down, e.g. 2 of 3 voters gives 66.67, shown as 66%.
			if (share.getVote().getVoteUserNum() >= 1) {
				float f = currNum / maxNum * 100;
				progressNum.setText((int) Math.floor(f) + "%");
			} else {
				progressNum.setText("0%");
			}

			// Only a parent's own chosen option is drawn green; every other bar, and every bar for
			// other user types, stays gray.
			if (paramWraper.userType == UserType.PARENT.getValue()
					&& share.getVote().getCheckOptionSeq().equals(share.getVote().getOptionList().get(i).getOptionSeq())) {

				progressNum.setTextColor(SkinResourcesUtils.getColor(R.color.gressbar_green));
				voterProgressBar.setProgressDrawable(SkinResourcesUtils.getDrawable(R.drawable.progressbar_vote_green));
				// A chosen option sequence of "0" is treated as no choice, so that bar falls back
				// to gray even when it matches.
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
	 * Lists the vote options before the user has voted. Tapping one sends the choice and switches
	 * the holder from the option list to the result bars.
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
			// The option text comes from the share's own option list by position, not from
			// voteSelects; the two are expected to line up.
			holder.txVoteOption.setText(share.getVote().getOptionList().get(position).getContent() );
		
			holder.itemLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The result bars are shown right away, before the server answers, and are
					// filled in when the success callback runs.
					voteHolder.voteOptionListView.setVisibility(View.GONE);
					voteHolder.voteProgressBarListView.setVisibility(View.VISIBLE);
					final VoteProgress vs = voteSelects.get(position);

					BaseHttpTask task = new BaseHttpTask(context, false);
					task.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback() {

						@Override
						public void successCallback(Results results) {
							// Marks this option position as clicked in NoticeDB. The key holds
							// only the position, so it is shared by every vote that has an option
							// at that index.
							noticeDB.setBooleanValue("isOnClick" + position, true);
							Object obj = results.getObject();
							// The parsed result is expected to be an array holding the option list
							// at index 0 and the voter count at index 1. When it is empty, nothing
							// is updated.
							Object[] objs = (Object[]) obj;
							List<VoteProgress> voteProgresslist = new ArrayList<VoteProgress>();
							if (!Validators.isEmpty(objs)) {
								voteProgresslist.addAll((List<VoteProgress>) objs[0]);
								int voteUserNum = (int) objs[1];
								MyVoteList votes = share.getVote();
								votes.setCheckOptionSeq(vs.getOptionSeq());
								votes.setVoteUserNum(voteUserNum);
								votes.setOptionList(voteProgresslist);

								share.setVote(votes);
								addLinerlayout(voteHolder, voteProgresslist, share);

								// The updated vote is written to the share cache for the logged-in
								// user, so the result survives a reload.
								groupShareDao.modifyShareData(share, paramWraper.loginedUser.getUserId());

							}

						}
					});
					task.setAsyncTaskFailCallback(new AsyncTaskFailCallback() {
						@Override
						public void failCallback(Results results) {
							ToastUtils.displayTextShort(context, results.getMessage());
						}
					});
					task.setAsyncTaskDataCallback(new AsyncTaskDataCallback() {

						@Override
						public Object dataCallback(JSONObject json) throws JSONException {
							return JsonEntityUtils.getVoteCheckOption(json);

						}
					});

					Params params1 = new Params(paramWraper.loginedUser.getTicket());
					String url="";
				
					url = paramWraper.loginedUser.getWebsiteConfig().getEtohUrl() + "/group/2/addVoteCheckOption.htm";
					
					Params params2 = new Params(url);
					HashMap<String, String> params = new HashMap<>();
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

	private class SelectViewHolder {

		RelativeLayout itemLayout;

		TextView txVoteOption;
	}

	public class ShareHolder {
		RelativeLayout failureMessageLayout;
		TextView failureText;
		TextView deleteText;

		ImageView headPortraitImage;

		TextView name;// 姓名

		CollapsibleTextView content;// 内容

		TextView time;// 时间
	
		MyGridView imageGridView;// 图片

		TextView shareSource; // 分享来源

		LinearLayout praiseListLayout;

		LinearLayout praiseLayout;

		TextView praiseNumView;

		TextView praiseText;

		RelativeLayout commentsLayout;

		RelativeLayout downLayout;

		LinearLayout operateLayout;

		ImageButton voiceBtn;

		LinearLayout voiceLayout;

		TextView voiceLength;

		Button signBtn;

		View lineView;

		ClassCircleImageView singleImageView;

		View commentLayout;

	}

	public class VideoHolder {
		RelativeLayout failureMessageLayout;
		TextView failureText;
		TextView deleteText;

		ImageView headPortraitImage;

		TextView name;// 姓名

		CollapsibleTextView content;// 内容

		TextView time;// 时间

		VideoPlayerView videoPlayerView;

		TextView shareSource; // 分享来源

		LinearLayout praiseListLayout;

		LinearLayout praiseLayout;

		TextView praiseNumView;

		TextView praiseText;

		RelativeLayout commentsLayout;

		RelativeLayout downLayout;

		LinearLayout operateLayout;

		View lineView;

		View commentLayout;
	}

	public class OperationHolder {
		TextView commentCount;

		LinearLayout newMessageLayout;

	}

	public class WebHolder {
		RelativeLayout failureMessageLayout;
		TextView failureText;
		TextView deleteText;

		ImageView headPortraitImage;

		TextView name;// 姓名

		CollapsibleTextView content;// 内容

		TextView time;// 时间

		TextView shareSource; // 分享来源

		LinearLayout praiseListLayout;

		LinearLayout praiseLayout;

		TextView praiseNumView;

		TextView praiseText;

		RelativeLayout commentsLayout;

		RelativeLayout downLayout;

		LinearLayout operateLayout;

		RelativeLayout subShareLayout;

		ImageView subShareImg;

		TextView shareTitile;

		View lineView;
		View commentLayout;
	}

	public class VoteHolder {
		RelativeLayout failureMessageLayout;
		TextView failureText;
		TextView deleteText;

		ImageView headPortraitImage;

		TextView name;// 姓名

		TextView time;// 时间

		CollapsibleTextView content;// 内容

		TextView shareSource; // 分享来源

		MyListView voteOptionListView;

		LinearLayout voteProgressBarListView;

		LinearLayout praiseListLayout;

		LinearLayout praiseLayout;

		TextView praiseNumView;

		TextView praiseText;

		RelativeLayout commentsLayout;

		RelativeLayout downLayout;

		LinearLayout operateLayout;

		View lineView;
		View commentLayout;
	}

	public class UnknowHolder {
		RelativeLayout failureMessageLayout;
		TextView failureText;
		TextView deleteText;

		ImageView headPortraitImage;

		TextView name;// 姓名

		TextView time;// 时间

		TextView unknowTip;

		TextView shareSource; // 分享来源

		LinearLayout praiseListLayout;

		LinearLayout praiseLayout;

		TextView praiseNumView;

		TextView praiseText;

		RelativeLayout commentsLayout;

		RelativeLayout downLayout;

		LinearLayout operateLayout;

		View lineView;
		
		View commentLayout;
	}

	public class DocumentHolder {
		RelativeLayout failureMessageLayout;
		TextView failureText;
		TextView deleteText;

		ImageView headPortraitImage;

		TextView name;// 姓名

		TextView time;// 时间

		CollapsibleTextView content;// 内容

		RelativeLayout documentLayout;

		ImageView docImageType;

		TextView docName;

		TextView docSize;

		TextView docAlreadyDel;

		TextView shareSource; // 分享来源

		LinearLayout praiseListLayout;

		LinearLayout praiseLayout;

		TextView praiseNumView;

		TextView praiseText;

		RelativeLayout commentsLayout;

		RelativeLayout downLayout;

		LinearLayout operateLayout;

		View lineView;
		View commentLayout;
	}

}
