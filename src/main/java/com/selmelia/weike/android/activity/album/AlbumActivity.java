/*
 * Shows the device album as a grid for picking up to a limit of images. Selection state lives in
 * the shared TempAlbumResource, not in this class. It is cleared on entry and whenever the user
 * leaves by return or back. Only the done button keeps it, finishing with RESULT_OK so the caller
 * can read the chosen images. Each tile tap updates TempAlbumResource and the tick mark, then
 * refreshes the count on the done button.
 */
package com.selmelia.weike.android.activity.album;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmelia.andframe.bigapple.ioc.InjectView;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.activity.BaseActivity;
import com.selmelia.weike.android.helper.AlbumHelper;
import com.selmelia.weike.android.helper.ImageItem;
import com.selmelia.weike.android.util.ImageContextUtils;
import com.selmelia.weike.android.util.ToastUtils;
import com.selmelia.weike.android.util.bitmaploader.LocalImageLoaderFace;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册多选：选中的图片放入TempAlbumResource，完成后返回RESULT_OK
 */
public class AlbumActivity extends BaseActivity {

    @InjectView(R.id.returnBtn)
    private RelativeLayout returnBtn;
    @InjectView(R.id.title)
    private TextView title;
    @InjectView(R.id.rightBtn)
    private Button rightBtn;
    @InjectView(R.id.albumGridView)
    private GridView albumGridView;

    private int limit;
    private List<ImageItem> imageItemList = new ArrayList<ImageItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_grid);

        // Without the extra, at most 9 images may be picked.
        limit = getIntent().getIntExtra(ImageContextUtils.EXTRA_LIMIT, 9);
        // Leftovers from an earlier pick are dropped, so the count starts at 0.
        TempAlbumResource.clear();

        AlbumHelper albumHelper = AlbumHelper.getHelper();
        albumHelper.init(this);
        imageItemList = albumHelper.getImageItemListSortByDatemodify(true);

        title.setText("相册");
        returnBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving without confirming discards the selection, so the caller never sees a
                // half-made choice.
                TempAlbumResource.clear();
                finish();
            }
        });
        rightBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is left in TempAlbumResource here on purpose, so the caller can
                // read it after RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }
        });
        refreshRightBtn();

        albumGridView.setAdapter(new AlbumAdapter());
    }

    @Override
    public void onBackPressed() {
        TempAlbumResource.clear();
        super.onBackPressed();
    }

    /**
     * The text shows picked over allowed, e.g. "完成(3/9)". The button is disabled at 0, so
     * RESULT_OK always comes with at least one image.
     */
    private void refreshRightBtn() {
        int count = TempAlbumResource.getSelectedCount();
        rightBtn.setText("完成(" + count + "/" + limit + ")");
        rightBtn.setEnabled(count > 0);
    }

    private class AlbumAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return imageItemList.size();
        }

        @Override
        public Object getItem(int position) {
            return imageItemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Holders are stored as the view tag, so a recycled tile skips the findViewById
            // lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(AlbumActivity.this).inflate(R.layout.album_grid_item, null);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.album_item_image);
                holder.check = (ImageView) convertView.findViewById(R.id.album_item_check);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final ImageItem imageItem = imageItemList.get(position);
            LocalImageLoaderFace.display80ForDegree(AlbumActivity.this, holder.image, imageItem.imagePath, imageItem.imagePath);
            // The tick is set from shared state on each bind, so a recycled tile cannot keep the
            // mark of its previous image.
            holder.check.setVisibility(TempAlbumResource.isSelected(imageItem) ? View.VISIBLE : View.GONE);
            // The listener is rebuilt per bind to capture this position's item and holder.
            holder.image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TempAlbumResource.isSelected(imageItem)) {
                        TempAlbumResource.removeImageItem(imageItem);
                        holder.check.setVisibility(View.GONE);
                    } else if (TempAlbumResource.getSelectedCount() >= limit) {
                        ToastUtils.displayTextShort(AlbumActivity.this, "最多只能选择" + limit + "张图片");
                    } else {
                        TempAlbumResource.addImageItem(imageItem);
                        holder.check.setVisibility(View.VISIBLE);
                    }
                    refreshRightBtn();
                }
            });
            return convertView;
        }
    }

    private static class ViewHolder {
        ImageView image;
        ImageView check;
    }
}
