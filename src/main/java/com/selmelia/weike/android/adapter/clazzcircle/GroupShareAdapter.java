package com.selmelia.weike.android.adapter.clazzcircle;

import android.content.Context;
import android.os.Handler;
import android.widget.RelativeLayout;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.adapter.MBaseAdapter;
import com.selmelia.weike.android.db.CollectShareDao;
import com.selmelia.weike.android.db.DBManager;
import com.selmelia.weike.android.db.GroupShareDaoAdapter;
import com.selmelia.weike.android.db.NoticeDB;
import com.selmelia.weike.android.interfaces.Callback2;
import java.util.List;

/**
 * Adapter for the class circle share list: collect-type and view-type constants,
 * the fields and the constructor that sets them up, and the item count.
 */
public class GroupShareAdapter extends MBaseAdapter {

    private final Context context;
    private final ParamWraper paramWraper;
    private final List<ClassCircleItem> classCircleItemList;
    private final GroupShareDaoAdapter groupShareDao;
    private final Callback2 commentListener;
    private final Callback2 deleteCommentListener;
    private CollectShareDao collectShareDao;
    private NoticeDB noticeDB;
    private int dp10;
    private RelativeLayout layoutStatus;
    private boolean isChu = true;
    /**
     * Created while the adapter is built, so it is bound to the looper of the constructing thread.
     */
    private Handler handler = new Handler();

    /**
     * Content-kind codes for collected shares. They are a separate numbering from the view types
     * below, so the same number can mean different things in each set.
     */
    public static final int COLLECT_TEXT = 1;// 纯文本动态
    public static final int COLLECT_PIC = 2;// 图片
    public static final int COLLECT_VOICE = 3;// 语音
    public static final int COLLECT_LINK = 4;// 链接
    public static final int COLLECT_VIDEO = 5;// 视频
    public static final int COLLECT_DOC = 6;// 文档

    /**
     * View-type ids for the list rows. They are numbered from zero with no gaps, which is the form
     * the adapter view-type contract expects.
     */
    public final int TYPE_OPERATION = 0;

    public final int TYPE_SHARE = 1;

    public final int TYPE_NOTICE = 2;

    public final int TYPE_IMAGE_AND_VOICE = 3;

    public final int TYPE_DOCUMENT = 4;

    public final int TYPE_ELSE = 5;

    public final int TYPE_WEB = 6;

    public final int TYPE_VIDEO = 7;

    public final int TYPE_VOTE = 8;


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
        // Needs a non-null loginedUser, because the notice store is opened per logged-in user and
        // this dereferences it at construction time.
        noticeDB = new NoticeDB(context, paramWraper.loginedUser.getUserId());
        dp10 = context.getResources().getDimensionPixelOffset(R.dimen.dimen10dp);
    }

    @Override
    public int getCount() {
        // A null list is allowed and shows as an empty list rather than throwing; the reference is
        // final, so callers change the contents of the same list to update it.
        return classCircleItemList != null ? classCircleItemList.size() : 0;
    }

}
