/*
 * Keeps the album images picked during multi-select in one static map keyed by image path, so the
 * picking screen and the screen that uses the result share one selection without passing it
 * around. Every method is static and synchronized on the class, so adds, removals and the final
 * take-out from different threads do not interleave. Picks are added and removed one at a time,
 * then the whole set is taken out once by getAllImageItemAndSortAndClear, which leaves the map
 * empty for the next selection.
 */
package com.selmelia.weike.android.activity.album;

import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.helper.ImageItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册多选时选中的图片，选择界面写入，调用界面取出
 */
public abstract class TempAlbumResource {

    /**
     * 选中的图片，以图片路径为键
     */
    private static final Map<String, ImageItem> selectedImageItemMap = new HashMap<String, ImageItem>();

    public static synchronized void addImageItem(ImageItem imageItem) {
        // Keyed by path, so adding an item whose path is already present keeps one entry, and the
        // later item replaces the earlier one.
        selectedImageItemMap.put(imageItem.imagePath, imageItem);
    }

    public static synchronized void removeImageItem(ImageItem imageItem) {
        // Removal and lookup match on imagePath only, so a different ImageItem object with the
        // same path counts as the same picture.
        selectedImageItemMap.remove(imageItem.imagePath);
    }

    public static synchronized boolean isSelected(ImageItem imageItem) {
        return selectedImageItemMap.containsKey(imageItem.imagePath);
    }

    public static synchronized int getSelectedCount() {
        return selectedImageItemMap.size();
    }

    public static synchronized void clear() {
        selectedImageItemMap.clear();
    }

    /**
     * 取出全部选中的图片，按修改时间从新到旧排序，并清空选中记录
     */
    public static synchronized List<ImageItem> getAllImageItemAndSortAndClear() {
        // The values are copied into a new list before the clear; iterating the live values() view
        // after clear() would give nothing.
        List<ImageItem> imageItemList = new ArrayList<ImageItem>(selectedImageItemMap.values());
        selectedImageItemMap.clear();
        Collections.sort(imageItemList, new Comparator<ImageItem>() {
            @Override
            public int compare(ImageItem imageItem1, ImageItem imageItem2) {
                // A dateModified that is not a number sorts as 0, which places it after every item
                // with a real time.
                long dateModify1 = Validators.isNumber(imageItem1.dateModified) ? Long.valueOf(imageItem1.dateModified) : 0;
                long dateModify2 = Validators.isNumber(imageItem2.dateModified) ? Long.valueOf(imageItem2.dateModified) : 0;
                // Newest first: a larger time returns -1. For example, 200 against 100 gives -1,
                // so 200 comes first. Comparing avoids subtracting longs, which could overflow.
                return dateModify1 == dateModify2 ? 0 : (dateModify1 < dateModify2) ? 1 : -1;
            }
        });
        return imageItemList;
    }
}
