/*
 * A plain holder of public, mutable fields with no logic. Whoever builds it fills the fields and
 * adapters read them, as GridImageAdapter reads loginedUser. Nothing checks that a field is set
 * before use.
 */
package com.selmelia.weike.android.adapter.clazzcircle;

import com.selmelia.weike.android.entity.LoginedUser;
import com.selmelia.weike.android.model.MediaPlayerModel;
import com.selmelia.weike.android.video.VideoPlayerModel;
import com.selmelia.weike.android.view.pulltorefresh.PullToRefreshListView;

/**
 * 班级圈界面传给列表适配器的公共参数
 */
public class ParamWraper {

    public String groupId;
    public String groupName;
    public PullToRefreshListView classCircleListView;
    public LoginedUser loginedUser;
    public MediaPlayerModel mediaPlayerModel;
    public VideoPlayerModel videoPlayerModel;
    /** 当前用户类型，UserType的值 */
    public int userType;
    /** 是否往届（毕业）班级 */
    public boolean isGraduation;
    public boolean isShowClass;
}
