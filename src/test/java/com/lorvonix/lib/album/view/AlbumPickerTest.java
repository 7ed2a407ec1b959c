/*
 * Robolectric tests of the album picker screens against a fake media store. Setup writes three
 * small JPEGs to the cache dir and inserts their paths through a registered ContentProvider, which
 * lists them newest first. Each test builds the picker intent with CommonAlbumActivity.Builder,
 * starts the activity and pumps the main looper until the photo list has an adapter. It then lays
 * the list out so that view holders exist, taps cells by adapter position and reads the serialized
 * AlbumFile list from the finishing activity.
 */
package com.lorvonix.lib.album.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvonix.lib.album.AlbumHelper;
import com.lorvonix.lib.album.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlbumPickerTest {
    /**
     * Holds the cache-file paths of the inserted images in insertion order; paths[2] is the
     * newest, so it shows first.
     */
    private final String[] paths = new String[3];

    @Before
    public void putImagesInTheMediaStore() throws Exception {
        // The provider is registered before the inserts so that the resolver routes them, and the
        // picker's later queries, to MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        for (int i = 0; i < paths.length; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // A real 40x30 JPEG is written so that each path names an existing file.
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            paths[i] = file.getPath();
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DATA, paths[i]);
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        }
    }

    /** The media store: the images inserted, newest (last inserted) first. */
    public static class MediaProvider extends ContentProvider {
        private final List<String> data = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            // Rows run from the last inserted to the first, with _ID i+1, so three inserts give
            // ids 3, 2, 1 and position 0 is paths[2].
            for (int i = data.size() - 1; i >= 0; i--) {
                cursor.addRow(new Object[]{i + 1, data.get(i)});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            data.add(values.getAsString(MediaStore.Images.Media.DATA));
            // The returned URI carries the new row count as its id, which matches the _ID that
            // query reports for that row.
            return ContentUris.withAppendedId(uri, data.size());
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private <T extends Activity> T open(Class<T> cls, int maxCount) {
        Intent intent = new CommonAlbumActivity.Builder().setContext(RuntimeEnvironment.getApplication())
                .setTargetAlbumClass(cls).setMaxCount(maxCount).build();
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.photo_list);
        // The adapter is set asynchronously. The loop idles the main looper and sleeps 20 ms, at
        // most 100 times (about two seconds), until the adapter appears.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A manual measure and a 480x800 layout create the view holders that tap looks up by
        // adapter position.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return activity;
    }

    private static void tap(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.photo_list);
        // This needs the position to be laid out; otherwise the holder lookup returns null and the
        // click throws.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static List<AlbumHelper.AlbumFile> result(Activity activity) {
        // Asserting RESULT_OK first makes a cancelled picker fail here rather than on a null
        // intent.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return (List<AlbumHelper.AlbumFile>) shadowOf(activity).getResultIntent().getSerializableExtra("result_data");
    }

    @Test
    public void singlePickerListsTheMediaStoreImagesAndReturnsTheTappedOne() {
        AlbumSinglePickerActivity activity = open(AlbumSinglePickerActivity.class, 1);
        RecyclerView list = activity.findViewById(R.id.photo_list);
        assertEquals(3, list.getAdapter().getItemCount());

        // Position 1 of the newest-first list is the second inserted image, which is why paths[1]
        // is expected.
        tap(activity, 1);

        assertTrue(activity.isFinishing());
        assertEquals(paths[1], result(activity).get(0).getPath());
    }

    @Test
    public void chooserStopsAtTheMaximumAndReturnsTheChosenOnes() {
        AlbumChooserActivity activity = open(AlbumChooserActivity.class, 2);
        TextView confirm = activity.findViewById(R.id.btn_confirm);
        assertFalse(confirm.isEnabled());

        // Taps position 0 (paths[2]) and then position 2 (paths[0]). The third tap, at position 1,
        // goes past the maximum of 2, shows the limit toast and is not chosen.
        tap(activity, 0);
        tap(activity, 2);
        tap(activity, 1);

        assertEquals(activity.getString(R.string.pic_arrive_max, 2), ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.btn_ok) + "(2/2)", confirm.getText().toString());
        confirm.performClick();
        List<AlbumHelper.AlbumFile> chosen = result(activity);
        assertEquals(2, chosen.size());
        // The result keeps tap order, not list order: paths[2] from position 0 comes first, then
        // paths[0] from position 2.
        assertEquals(paths[2], chosen.get(0).getPath());
        assertEquals(paths[0], chosen.get(1).getPath());
    }
}
