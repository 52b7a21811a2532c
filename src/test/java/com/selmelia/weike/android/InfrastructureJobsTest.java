/*
 * Drives two app features under Robolectric. The Glide test loads a small local file and checks
 * where Glide's disk cache puts the copy. The album test fills an in-memory media store, opens
 * AlbumActivity through ImageContextUtils, and checks the order, thumbnails, buckets and selection
 * limit. MediaRows is registered under MediaStore.AUTHORITY, so every media-store query the album
 * makes reaches its SQLite tables. Its image and thumbnail helpers must only be called after
 * setupContentProvider has run onCreate.
 */
package com.selmelia.weike.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.GridView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.selmelia.weike.android.activity.album.AlbumActivity;
import com.selmelia.weike.android.activity.album.TempAlbumResource;
import com.selmelia.weike.android.common.Constants;
import com.selmelia.weike.android.helper.AlbumHelper;
import com.selmelia.weike.android.helper.ImageBucket;
import com.selmelia.weike.android.helper.ImageItem;
import com.selmelia.weike.android.util.ImageContextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.Executors;

/** Jobs J56 (Glide disk cache through MyGlideModule) and J60 (photo album scan, shown by AlbumActivity). */
@RunWith(RobolectricTestRunner.class)
public class InfrastructureJobsTest {

    /** J56: Glide, set up from the manifest, keeps downloaded images in the module's directory */
    @Test
    public void glideCachesImagesInTheModulesDirectory() throws Exception {
        // Glide keeps a process-wide singleton. The private tearDown clears it, so the next
        // Glide.with builds it again from the manifest's module setup instead of reusing an
        // existing instance.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        // Five known bytes give a cache file whose length can be compared exactly at the end.
        File image = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[] {1, 2, 3, 4, 5});
        }
        FutureTarget<File> target = Glide.with(RuntimeEnvironment.getApplication()).load(image)
                .downloadOnly(100, 100);
        // Polls at most 100 times at 20 ms each, about two seconds, and pumps the main looper
        // every round because Glide posts completion there. The loop stops early once the target
        // is done.
        for (int i = 0; i < 100 && !target.isDone(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Glide hands the file over on a background thread only
        File cached = Executors.newSingleThreadExecutor().submit(() -> target.get()).get();
        // The cached file must lie inside Constants.IMAGE_PATH_CACHE. The added slash stops a
        // sibling directory that merely shares the prefix from passing.
        assertTrue(cached.getPath(), cached.getPath().startsWith(new File(Constants.IMAGE_PATH_CACHE).getPath() + "/"));
        assertEquals(5, cached.length());
    }

    /** J60: the album lists the media store's images newest first, with their thumbnails and buckets */
    @Test
    public void albumListsMediaStoreImagesNewestFirst() {
        // setupContentProvider creates the provider, runs its onCreate and registers it for the
        // media-store authority, so the returned instance already has its tables.
        MediaRows media = Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        // The date values 100, 300 and 200 give the expected newest-first order: b.jpg (300),
        // c.jpg (200), a.jpg (100). Ids 1 and 3 share bucket b1.
        media.image(1, "b1", "Camera", "/sdcard/DCIM/a.jpg", 100);
        media.image(2, "b2", "微信", "/sdcard/wx/b.jpg", 300);
        media.image(3, "b1", "Camera", "/sdcard/DCIM/c.jpg", 200);
        // Only image 3 gets a thumbnail row, so c.jpg must show it and the other items must have a
        // null thumbnail path.
        media.thumbnail(3, "/sdcard/thumbs/c.jpg");

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The later toast and the 完成(2/2) label both report a selection limit of 2, which comes
        // from these arguments.
        ImageContextUtils.getMediaStoreImageForMulti(caller, 1, 2);
        // The album intent is taken from the caller's started-activity queue, so AlbumActivity
        // receives exactly the extras the helper set.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
        GridView grid = album.findViewById(R.id.albumGridView);
        assertEquals(3, grid.getAdapter().getCount());
        ImageItem first = (ImageItem) grid.getAdapter().getItem(0);
        ImageItem second = (ImageItem) grid.getAdapter().getItem(1);
        assertEquals("/sdcard/wx/b.jpg", first.imagePath);
        assertEquals("/sdcard/DCIM/c.jpg", second.imagePath);
        assertEquals("/sdcard/thumbs/c.jpg", second.thumbnailPath);
        assertNull(first.thumbnailPath);
        assertEquals("/sdcard/DCIM/a.jpg", ((ImageItem) grid.getAdapter().getItem(2)).imagePath);

        Map<String, ImageBucket> buckets = AlbumHelper.getHelper().getImagesBucketMap(true);
        assertEquals(2, buckets.size());
        assertEquals("Camera", buckets.get("b1").bucketName);
        // Inside bucket b1 the same newest-first order holds: c.jpg (200) comes before a.jpg
        // (100).
        assertEquals("/sdcard/DCIM/c.jpg", buckets.get("b1").imageList.get(0).imagePath);
        assertEquals("/sdcard/DCIM/a.jpg", buckets.get("b1").imageList.get(1).imagePath);
        assertEquals("微信", buckets.get("b2").bucketName);

        // choosing: at most the caller's limit, then the choice is handed back
        Button done = album.findViewById(R.id.rightBtn);
        // Nothing is selected yet, so the done button starts disabled.
        assertFalse(done.isEnabled());
        // Clicks all three items against a limit of 2. The third click is refused with the toast,
        // and the label then counts 2 of 2.
        for (int i = 0; i < 3; i++) {
            // A null convertView makes getView inflate a fresh item view on each call, so items
            // can be clicked without the grid laying out its children.
            grid.getAdapter().getView(i, null, grid).findViewById(R.id.album_item_image).performClick();
        }
        assertEquals("最多只能选择2张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("完成(2/2)", done.getText().toString());
        done.performClick();
        // Done sets RESULT_OK and finishes the screen. The chosen items are read back through
        // TempAlbumResource, and the first of them is b.jpg, the first one clicked.
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        assertTrue(album.isFinishing());
        assertEquals("/sdcard/wx/b.jpg", TempAlbumResource.getAllImageItemAndSortAndClear().get(0).imagePath);
    }

    /** The media store as the album reads it: image and thumbnail rows in a database. */
    public static class MediaRows extends ContentProvider {

        /**
         * Created by SQLiteDatabase.create(null) in onCreate, so it exists only in memory for the
         * life of this provider instance.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images (_id INTEGER, bucket_id TEXT, bucket_display_name TEXT, _data TEXT,"
                    + " date_added INTEGER, date_modified INTEGER)");
            db.execSQL("CREATE TABLE thumbnails (image_id INTEGER, _data TEXT)");
            return true;
        }

        void image(int id, String bucketId, String bucketName, String path, long modified) {
            db.execSQL("INSERT INTO images VALUES (?, ?, ?, ?, ?, ?)",
                    new Object[] {id, bucketId, bucketName, path, modified, modified});
        }

        void thumbnail(int imageId, String path) {
            db.execSQL("INSERT INTO thumbnails VALUES (?, ?)", new Object[] {imageId, path});
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Thumbnail queries are told apart only by their exact URI. Every other URI, including
            // the images URI, reads the images table.
            String table = uri.equals(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI) ? "thumbnails" : "images";
            // Projection, selection, arguments and sort order pass through unchanged, so every
            // column the album asks for must exist in these tables.
            return db.query(table, projection, selection, args, null, null, sortOrder);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The album only reads from the media store, so all write methods throw.
            throw new UnsupportedOperationException();
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            throw new UnsupportedOperationException();
        }
    }
}
