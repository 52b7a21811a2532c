/*
 * Shows a swipeable gallery of the image paths passed in the intent, starting at a requested page.
 * Each page is an ImageView that the inner pager adapter builds on demand. The image is loaded
 * from a local file through Glide or from the network through BitmapUtils, depending on the load
 * type. A page-change listener keeps a "current/total" counter in step with the pager, and tapping
 * any image closes the screen.
 */
package com.selmelia.weike.android.activity.viewimage;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selmelia.andframe.bigapple.ioc.InjectView;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.activity.BaseActivity;
import com.selmelia.weike.android.enums.ImageEnums;
import com.selmelia.weike.android.util.BitmapUtils;

import java.io.File;

/**
 * 查看图片：左右滑动浏览传入的图片，点击关闭
 * <p>
 * extras："image_urls"图片地址，"image_index"首先显示的序号，"param.loadtype"加载类型（1为本地文件，其它为网络地址）
 */
public class ViewImageActivity extends BaseActivity {

    public static final String IMAGE_URLS = "image_urls";
    public static final String IMAGE_INDEX = "image_index";
    public static final String PARAM_LOADTYPE = "param.loadtype";

    /**
     * 本地文件
     */
    public static final int LOADTYPE_LOCAL = 1;

    @InjectView(R.id.viewImagePager)
    private ViewPager viewImagePager;
    @InjectView(R.id.viewImageIndex)
    private TextView viewImageIndex;

    private String[] imageUrls;
    private int loadType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_image);

        // The URL array is required: its length is read just below, so a missing extra fails here.
        imageUrls = getIntent().getStringArrayExtra(IMAGE_URLS);
        // The default 2 is not LOADTYPE_LOCAL, so without the extra every image is treated as a
        // network address.
        loadType = getIntent().getIntExtra(PARAM_LOADTYPE, 2);
        int index = getIntent().getIntExtra(IMAGE_INDEX, 0);
        // An out-of-range start falls back to the first image; for example, index 5 with three
        // URLs opens page 0.
        if (index < 0 || index >= imageUrls.length) {
            index = 0;
        }

        viewImagePager.setAdapter(new ImagePagerAdapter());
        viewImagePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        viewImagePager.setCurrentItem(index);
        // This call is needed in addition to the listener. When index is 0 the pager is already on
        // that page, so no selection event fires and the counter would stay empty.
        showIndex(index);
    }

    private void showIndex(int position) {
        // Positions are 0-based and the counter is 1-based, so position 2 of 5 images shows "3/5".
        viewImageIndex.setText((position + 1) + "/" + imageUrls.length);
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ViewImageActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String url = imageUrls[position];
            if (loadType == LOADTYPE_LOCAL) {
                Glide.with(ViewImageActivity.this).load(new File(url)).into(imageView);
            } else {
                BitmapUtils.loadImg4Url(ViewImageActivity.this, imageView, url, ImageEnums.IMAGE_N);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
