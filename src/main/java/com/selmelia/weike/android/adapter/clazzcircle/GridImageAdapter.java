/*
 * Backs a grid of one share's images. Each cell loads the "m" form of its path at small size, and
 * a tap opens the image viewer at that cell over all the "m" paths. The "m" paths and one
 * CollectShare describing the share's author are prepared in the constructor and shared by every
 * cell. Unless the circle is graduated, each cell also gets a long-press menu, with an anonymous
 * report option only on other users' shares.
 */
package com.selmelia.weike.android.adapter.clazzcircle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selmelia.weike.android.R;
import com.selmelia.weike.android.activity.ActivityHelper;
import com.selmelia.weike.android.activity.clazzcircle.ClassCircleHelper;
import com.selmelia.weike.android.db.CollectShareDao;
import com.selmelia.weike.android.entity.CollectShare;
import com.selmelia.weike.android.entity.GroupShare;
import com.selmelia.weike.android.enums.ImageEnums;
import com.selmelia.weike.android.util.BitmapUtils;
import com.selmelia.weike.android.util.ImageUtils;

/**
 * 班级圈动态的多图九宫格。
 * 每格显示一张图片，点击进入图片查看（从点击的那张开始），长按可收藏、举报。
 */
public class GridImageAdapter extends BaseAdapter {

    private final Context context;
    private final String[] imagePath;
    private final GroupShare share;
    private final String userId;
    private final boolean isGraduation;
    private final ParamWraper paramWraper;
    private final CollectShareDao collectShareDao;
    /**
     * The images opened in the viewer, in their "m" form, in the same order as imagePath.
     */
    private final String[] imagePathMiddle;
    private final CollectShare collectShare;
    private final int singleImagePx;

    public GridImageAdapter(Context context, String[] imagePath, GroupShare share, String userId,
            boolean isGraduation, ParamWraper paramWraper, CollectShareDao collectShareDao) {
        this.context = context;
        this.imagePath = imagePath;
        this.share = share;
        this.userId = userId;
        this.isGraduation = isGraduation;
        this.paramWraper = paramWraper;
        this.collectShareDao = collectShareDao;
        // The array is built once so that binding a cell does no path conversion; index i here
        // always matches index i of imagePath.
        imagePathMiddle = new String[imagePath.length];
        for (int i = 0; i < imagePath.length; i++) {
            imagePathMiddle[i] = ImageUtils.getImageForType(imagePath[i], "m");
        }
        // This must run after share and userId are assigned, because getCollectObj reads both.
        collectShare = getCollectObj();
        // 每格的大小和GroupShareAdapter计算九宫格宽高用的是同一个尺寸
        singleImagePx = (int) context.getResources().getDimension(R.dimen.classShareImages);
    }

    @Override
    public int getCount() {
        return imagePath.length;
    }

    @Override
    public Object getItem(int position) {
        return imagePath[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageHolder holder;
        if (convertView != null) {
            holder = (ImageHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.gridview_class_image_item, null);
            // The cell is a child of an AbsListView, so it needs that class's layout params; every
            // cell is a square of singleImagePx.
            convertView.setLayoutParams(new AbsListView.LayoutParams(singleImagePx, singleImagePx));
            holder = new ImageHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.gridImage);
            convertView.setTag(holder);
        }

        BitmapUtils.loadImg4Url(context, holder.image, imagePathMiddle[position], ImageEnums.IMAGE_S);
        // As for a single image: paths without "http" open the viewer with 3, the others with 2.
        final int loadType = imagePath[position].indexOf("http") == -1 ? 3 : 2;
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The viewer gets the whole "m" array and the cell's position, so it opens at the
                // tapped image and can swipe to the rest.
                ActivityHelper.gotoViewImageActivity(context, loadType, position, collectShare, imagePathMiddle);
            }
        });

        // 往届生不能长按；别人的动态可收藏、匿名举报，自己的只能收藏
        if (!isGraduation) {
            // Compares the share's author with the current user; share.getUserId() must be
            // non-null.
            if (!share.getUserId().equals(userId)) {
                // The menu is registered on every bind so that a recycled cell's menu refers to
                // the image it now shows.
                ClassCircleHelper.showDialogForLongPressed(context, holder.image, paramWraper.loginedUser, share,
                        collectShareDao, new String[] { "收藏", "匿名举报" }, 2, imagePathMiddle[position]);
            } else {
                ClassCircleHelper.showDialogForLongPressed(context, holder.image, paramWraper.loginedUser, share,
                        collectShareDao, new String[] { "收藏" }, 2, imagePathMiddle[position]);
            }
        }
        return convertView;
    }

    /**
     * 收藏的图片记在动态作者名下，归当前用户所有
     */
    private CollectShare getCollectObj() {
        // Every field comes from the share and the viewer, not from a single image, so one object
        // serves every cell.
        CollectShare collectShare = new CollectShare();
        collectShare.setAvatarUrl(share.getHeadIconUrl());
        collectShare.setFromType(1);
        collectShare.setResType(GroupShareAdapter.COLLECT_PIC);
        collectShare.setSourceId(share.getUserId());
        collectShare.setSourceName(share.getRealName());
        collectShare.setUserId(userId);
        return collectShare;
    }

    private class ImageHolder {
        ImageView image;
    }

}
