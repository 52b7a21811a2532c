package com.selmelia.weike.android.adapter.clazzcircle;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.activity.clazzcircle.ClassCircleHelper;
import com.selmelia.weike.android.adapter.MBaseAdapter;
import com.selmelia.weike.android.asynctask.BaseHttpTask;
import com.selmelia.weike.android.entity.GroupShare;
import com.selmelia.weike.android.entity.GroupSharePraise;
import com.selmelia.weike.android.entity.Params;
import com.selmelia.weike.android.entity.Results;
import com.selmelia.weike.android.enums.UserType;
import com.selmelia.weike.android.interfaces.AsyncTaskDataCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskFailCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskSuccessCallback;
import com.selmelia.weike.android.model.GroupShareModel;
import com.selmelia.weike.android.util.JsonEntityUtils;
import com.selmelia.weike.android.util.ToastUtils;
import com.selmelia.weike.android.video.VideoPlayerView;
import com.selmelia.weike.android.view.MyListView;
import com.selmelia.weike.android.view.textview.CollapsibleTextView;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**微课分享
 * */
public class GroupShareAdapter extends MBaseAdapter{

	private boolean isChu=true;
	private final Context context;
	private final ParamWraper paramWraper;
	
	public class VoteHolder{
		
		ImageView headPortraitImage;//头像
		TextView name;//名称
		TextView shareSource;//分享自**
		TextView time;//分享时间
		
		CollapsibleTextView content;//分享内容
		TextView praiseText;
		TextView praiseNumView;
		TextView deleteText;
		RelativeLayout failureMessageLayout;
		RelativeLayout downLayout;
		LinearLayout praiseLayout;
		TextView failureText;
		RelativeLayout commentsLayout;
		LinearLayout operateLayout;
		
		View lineView;
		MyListView voteOptionListView;
		LinearLayout voteProgressBarListView;
		LinearLayout praiseListLayout;
		View commentLayout;
	}
	
	public class VideoHolder{
		
		ImageView headPortraitImage;//头像
		TextView name;//名称
		TextView shareSource;//分享自**
		TextView time;//分享时间
		
		CollapsibleTextView content;//分享内容
		TextView praiseText;
		TextView praiseNumView;
		TextView deleteText;
		RelativeLayout failureMessageLayout;
		RelativeLayout downLayout;
		LinearLayout praiseLayout;
		TextView failureText;
		RelativeLayout commentsLayout;
		LinearLayout operateLayout;
		
		View lineView;
		VideoPlayerView videoPlayerView;
		LinearLayout praiseListLayout;
		View commentLayout;
	}

	
	public class WebHolder{
	
		ImageView headPortraitImage;//头像
		TextView name;//名称
		TextView shareSource;//分享自**
		TextView time;//分享时间
		
		CollapsibleTextView content;//分享内容
		TextView praiseText;
		TextView praiseNumView;
		TextView deleteText;
		RelativeLayout failureMessageLayout;
		RelativeLayout downLayout;
		LinearLayout praiseLayout;
		TextView failureText;
		RelativeLayout commentsLayout;
		
		RelativeLayout subShareLayout;
		ImageView subShareImg;
		TextView shareTitile;
		
		View lineView;
		LinearLayout praiseListLayout;
		LinearLayout operateLayout;
		View commentLayout;
	}
	
	
	public class DocumentHolder{
		
		ImageView headPortraitImage;//头像
		TextView name;//名称
		TextView shareSource;//分享自**
		TextView time;//分享时间
		
		CollapsibleTextView content;//分享内容
		TextView praiseText;
		TextView praiseNumView;
		TextView deleteText;
		RelativeLayout failureMessageLayout;
		RelativeLayout downLayout;
		LinearLayout praiseLayout;
		TextView failureText;
		RelativeLayout commentsLayout;
		
		RelativeLayout documentLayout;
		TextView docName;
		TextView docSize;
		ImageView docImageType;
		TextView docAlreadyDel;
		
		View lineView;
		LinearLayout praiseListLayout;
		LinearLayout operateLayout;
		View commentLayout;
	}
	
	/**
	 * 文档分享点赞
	 * @param topid 分享id
	 * @param groupshare
	 * @param documentHolder*/
	private void sendRequestTaskOne(final String topid,final GroupShare groupshare,final DocumentHolder documentHolder)
	{
		// A new task is built on every call, so each tap sends its own request. The task's success
		// and fail callbacks capture the holder and the share passed in here.
		BaseHttpTask task = new BaseHttpTask(context , false);
		task.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback()
		{

			@Override
			public void successCallback(Results results)
			{
				// The praise button is re-enabled on success here and also in the fail callback,
				// so either outcome unlocks it. isChu is reset only on success.
				documentHolder.praiseLayout.setEnabled(true);
				isChu=true;
				//刷新数据
				GroupSharePraise groupSharePraise = new GroupSharePraise();//微课分享点赞
				groupSharePraise.setUserId(paramWraper.loginedUser.getUserId());
				groupSharePraise.setRealName(paramWraper.loginedUser.getNickName());
				// Integer.parseInt throws NumberFormatException if the logged-in user's sequence
				// is null or not a number. That would abort the rest of this callback, after the
				// button has already been re-enabled.
				groupSharePraise.setSequence(Integer.parseInt(paramWraper.loginedUser.getSequence()));
				groupSharePraise.setCreationTime(new Date().getTime());
				groupSharePraise.setHeadIconUrl(paramWraper.loginedUser.getHeadIcon());
				groupSharePraise.setGroupId(groupshare.getGroupId());
				groupSharePraise.setTopId(groupshare.getId());

				// For document shares, the remark name is always the nickname. The web, video and
				// vote variants instead use the child's name plus "家长" for parents.
				groupSharePraise.setRemakName(paramWraper.loginedUser.getNickName());
				List<GroupSharePraise> teacherSharePraiseList = groupshare.getPraiseList();
				// A null or empty praise list is replaced with a fresh ArrayList. It is written
				// back to the share below, so later calls see a non-null list.
				if (Validators.isEmpty(teacherSharePraiseList)) {
					teacherSharePraiseList = new ArrayList<GroupSharePraise>();
				}
				// This is a toggle based on List.contains, which goes through
				// GroupSharePraise.equals. The entry was just built with a new creation time, so
				// whether an existing praise matches depends entirely on which fields equals
				// compares. A match removes the praise and shows "赞". No match adds it and shows
				// "取消".
				if(teacherSharePraiseList.contains(groupSharePraise)){
					teacherSharePraiseList.remove(groupSharePraise);
					documentHolder.praiseText.setText("赞");
				}
				else
				{
					documentHolder.praiseText.setText("取消");
					// Inserting at index 0 keeps the newest praise at the head of the list.
					teacherSharePraiseList.add(0,groupSharePraise);
				}

				// The in-memory share is updated first, then the same list is persisted through
				// GroupShareModel. This keeps the list shown after notifyDataSetChanged consistent
				// with the stored one.
				groupshare.setPraiseList(teacherSharePraiseList); 
				GroupShareModel.modifySharePraiseList(groupshare.getId(), teacherSharePraiseList);
				documentHolder.commentsLayout.setVisibility(View.INVISIBLE);	
				// Rebinding the rows can overwrite the text and visibility set on this holder,
				// since the view may be recycled for another item.
				notifyDataSetChanged();	
			}
		});
		task.setAsyncTaskFailCallback(new AsyncTaskFailCallback()
		{
			
			@Override
			public void failCallback(Results results)
			{
				documentHolder.praiseLayout.setEnabled(true);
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

		// Params are passed to execute in the order ticket, URL, body. The task reads them by
		// position, so this order has to stay.
		Params ticketParam = new Params(paramWraper.loginedUser.getTicket()) ;
		// All four share types post to the same praise endpoint on the user's configured site URL.
		// The server decides whether the request adds or cancels the praise.
		String httpUrl = paramWraper.loginedUser.getWebsiteConfig().getEtohUrl() + "/group/praise.htm";
		Params urlParamsMap = new Params(httpUrl);

		HashMap<String, String> paramsMap = new HashMap<String, String>() ;
		paramsMap.put("topId", topid);
		paramsMap.put("userId", paramWraper.loginedUser.getUserId()) ;
		// The group id comes from the wrapper, not from the share. The praise entry built on
		// success uses the share's own group id.
		paramsMap.put("groupId", paramWraper.groupId) ;
		paramsMap.put("shareUserId", groupshare.getUserId()) ;

		// The salt is the current time in milliseconds as a decimal string, for example
		// 1234567890123 becomes "1234567890123". It makes each request body differ from the
		// previous one.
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
				webHolder.praiseLayout.setEnabled(true);
				// The web share variant has the same flow as the document variant. Only the remark
				// name logic differs.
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
				// This toggle matches on GroupSharePraise.equals against an entry with a fresh
				// creation time, the same as the document variant.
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
		String httpUrl = paramWraper.loginedUser.getWebsiteConfig().getEtohUrl() + "/group/praise.htm";
		Params urlParamsMap = new Params(httpUrl);

		HashMap<String, String> paramsMap = new HashMap<String, String>() ;
		paramsMap.put("topId", topid);
		paramsMap.put("userId", paramWraper.loginedUser.getUserId()) ;
		paramsMap.put("groupId", paramWraper.groupId) ;
		paramsMap.put("shareUserId", groupshare.getUserId()) ;

		// The millisecond salt makes each request body distinct.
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
		// The video share variant is identical to the web variant apart from the holder type.
		BaseHttpTask task = new BaseHttpTask(context , false);
		task.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback()
		{

			@Override
			public void successCallback(Results results)
			{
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
				// The toggle result decides both the list change and the button label: "赞" after
				// removing, "取消" after adding.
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
	 * 投票分享微课分享点赞
	 * @param topid 分享id
	 * @param groupshare
	 * @param voteHolder*/
	private void sendRequestTaskSix(final String topid,final GroupShare groupshare,final VoteHolder voteHolder)
	{
		// The vote share variant follows the same flow as the video and web variants.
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
				// The toggle relies on GroupSharePraise.equals. Removal drops only the first
				// matching entry.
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

		// The millisecond salt makes each request body distinct.
		paramsMap.put("salt", new Date().getTime() + "");	

		Params bodyParamsMap = new Params(paramsMap);

		task.execute(ticketParam, urlParamsMap, bodyParamsMap);
	}
}
