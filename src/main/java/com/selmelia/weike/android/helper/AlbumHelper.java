/*
 * Builds and caches an index of the device's images from the Android media store, grouped into
 * albums by bucket id. One shared instance comes from getHelper and must get a context through
 * init before any getter runs. Each getter either returns the cached results or, on refresh or
 * first use, clears them and rebuilds. A rebuild reads thumbnail paths into a map by image id
 * first, then reads image rows newest-modified first. Each row becomes an item added both to the
 * flat list and to its bucket. The map and list handed out are the live cached objects, so a later
 * rebuild empties and refills what callers already hold.
 */
package com.selmelia.weike.android.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.selmelia.andframe.bigapple.utils.Validators;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册文件夹获取
 * 
 */

public class AlbumHelper {

    /**
     * Static, so it outlives any single call and is shared by every getter. It becomes true only
     * after a complete build; a null media cursor leaves it false so the next call tries again.
     */
    private static boolean hasBuildImagesBucketList = false;
    private Context context;
    private ContentResolver cr;

    /** 缩略图列表 */
    private HashMap<String, String> thumbnailList = new HashMap<String, String>();
    /** 专辑列表 */
    private Map<String, ImageBucket> bucketMap = new HashMap<String, ImageBucket>();

    /**
     * Every image in cursor order across all buckets; the same ImageItem objects also sit in their
     * bucket's imageList.
     */
    private List<ImageItem> itemList = new ArrayList<ImageItem>();

    private static AlbumHelper instance;

    /**
     * Lazily creates one shared instance; the caches live on it, so every caller sees the same
     * maps and lists.
     */
    public static AlbumHelper getHelper() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    /**
     * 初始化
     * 
     * @param context
     */
    public void init(Context context) {
        // Only the first context is kept and later calls change nothing. cr is set only here, so
        // init must run before any getter builds the lists, or the query runs on a null resolver.
        if (this.context == null) {
            this.context = context;
            cr = context.getContentResolver();
        }
    }

    public Map<String, ImageBucket> getImagesBucketMap(boolean refresh) {
        // The caches are cleared before rebuilding because buildImagesBucketList only adds to
        // them; without refresh, a prior build's map is returned untouched.
        if (refresh || !hasBuildImagesBucketList) {
            thumbnailList.clear();
            bucketMap.clear();
            itemList.clear();
            buildImagesBucketList();
        }
        return bucketMap;
    }

    /**
     * 得到缩略图
     */
    private void getThumbnail() {
        // Reads each thumbnail's image id and file path from external storage so
        // buildImagesBucketList can join them to images by id.
        String[] projection = {MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};
        Cursor cursor = cr
                .query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null, null);
        getThumbnailColumnData(cursor);
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * 从数据库中得到缩略图
     * 
     * @param cur
     */
    private void getThumbnailColumnData(Cursor cur) {
        if (cur != null) {
            if (cur.moveToFirst()) {
                int image_id;
                String image_path;
                int image_idColumn = cur.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
                int dataColumn = cur.getColumnIndex(MediaStore.Images.Thumbnails.DATA);

                do {
                    // Get the field values
                    image_id = cur.getInt(image_idColumn);
                    image_path = cur.getString(dataColumn);
                    // Keyed by the id as a string so it matches the _id string read in
                    // buildImagesBucketList; a later row with the same image id replaces the
                    // earlier path.
                    thumbnailList.put("" + image_id, image_path);
                } while (cur.moveToNext());
            }
            cur.close();
        }
    }

    /**
     * 得到原图
     */
    private void buildImagesBucketList() {

        // 构造缩略图索引
        getThumbnail();

        // 构造相册索引
        String columns[] = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.DATE_MODIFIED};
        // 得到一个游标
        Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // thumbnailList is already filled at this point, but the flag stays false, so the next
        // getter call rebuilds.
        if (cur == null) {
            return;
        }
        // Rows arrive newest-modified first and are appended in that order, so itemList and each
        // bucket's imageList keep it.
        if (cur.moveToFirst()) {
            // 获取指定列的索引
            int photoIDIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            // photoPathIndex points at BUCKET_ID and photoNameIndex at BUCKET_DISPLAY_NAME; the
            // reads below rely on these pairings.
            int photoPathIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
            int photoNameIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int photoUriIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int photoTimeIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED);
            int dateModifiedIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED);

            do {
                String _id = cur.getString(photoIDIndex);
                // name holds the bucket id and keys bucketMap, path holds the display name, and
                // add holds the image file path from DATA.
                String name = cur.getString(photoPathIndex);
                String path = cur.getString(photoNameIndex);
                String add = cur.getString(photoUriIndex);
                String dateAdded = cur.getString(photoTimeIndex);
                String dateModified = cur.getString(dateModifiedIndex);

                // A bucket is made on the first image of each bucket id, e.g. three rows with
                // bucket id 7 give one bucket holding all three in cursor order.
                ImageBucket bucket = bucketMap.get(name);
                if (bucket == null) {
                    bucket = new ImageBucket();
                    bucketMap.put(name, bucket);
                    bucket.imageList = new ArrayList<ImageItem>();
                    bucket.bucketName = path;
                    bucket.bucketId = name;
                }
                ImageItem imageItem = new ImageItem();
                imageItem.imageId = _id;
                imageItem.imagePath = add;
                // Null when no thumbnail row exists for this image id.
                imageItem.thumbnailPath = thumbnailList.get(_id);
                imageItem.dateAdded = dateAdded;
                imageItem.dateModified = dateModified;

                itemList.add(imageItem);
                bucket.imageList.add(imageItem);

            } while (cur.moveToNext());
        }
        cur.close();

        // Set only after the whole cursor has been read.
        hasBuildImagesBucketList = true;
    }

    public Map<String, ImageBucket> getImagesBucketMapSortByDatemodify(boolean needRefresh) {
        if (needRefresh || !hasBuildImagesBucketList) {
            // Unlike getImagesBucketMap this does not clear thumbnailList; the rebuild's put calls
            // overwrite entries for ids still present, and others stay.
            bucketMap.clear();
            itemList.clear();
            buildImagesBucketList();
        }
        return bucketMap;
    }

    /**
     * Returns the flat list over all buckets, already newest first from the query order;
     * thumbnailList is likewise not cleared here.
     */
    public List<ImageItem> getImageItemListSortByDatemodify(boolean needRefresh) {
        if (needRefresh || !hasBuildImagesBucketList) {
            itemList.clear();
            bucketMap.clear();
            buildImagesBucketList();
        }
        return itemList;
    }

    private void sortByDatemodify() {

        for (Map.Entry<String, ImageBucket> entry : bucketMap.entrySet()) {
            ImageBucket imageBucket = entry.getValue();
            if (imageBucket.imageList != null) {
                Collections.sort(imageBucket.imageList, new Comparator<ImageItem>() {

                    @Override
                    public int compare(ImageItem imageItem1, ImageItem imageItem2) {

                        if (!Validators.isNumber(imageItem1.dateModified)) {
                            imageItem1.dateModified = "0";
                        }

                        if (!Validators.isNumber(imageItem2.dateModified)) {
                            imageItem2.dateModified = "0";
                        }

                        long dateModifyLong1 = Long.valueOf(imageItem1.dateModified);
                        long dateModifyLong2 = Long.valueOf(imageItem2.dateModified);

                        // item1大则返回-1
                        return dateModifyLong1 == dateModifyLong2 ? 0
                                : (dateModifyLong1 < dateModifyLong2) ? 1 : -1;
                    }
                });
            }
        }

    }
}
