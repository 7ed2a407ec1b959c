// Stand-in for the lorvonix picture picker library: the invisible screen that takes a photo with the
// system camera or picks one in the album library and reports its file Uri.
package com.lorvonix.lib.picker.picture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.lorvonix.lib.album.AlbumHelper;
import com.lorvonix.lib.album.view.AlbumSinglePickerActivity;
import com.lorvonix.lib.album.view.CommonAlbumActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class PickerActivity extends Activity {
    public static final int SOURCE_CAMERA = 0;
    public static final int SOURCE_ALBUM = 1;
    private static Result pending;

    public static void start(Context context, int source, Result result) {
        pending = result;
        context.startActivity(new Intent(context, PickerActivity.class).putExtra("source", source)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int source = getIntent().getIntExtra("source", SOURCE_ALBUM);
        if (source == SOURCE_CAMERA) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), SOURCE_CAMERA);
        } else {
            startActivityForResult(new CommonAlbumActivity.Builder().setContext(this)
                    .setTargetAlbumClass(AlbumSinglePickerActivity.class).setMaxCount(1).build(), SOURCE_ALBUM);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri uri = null;
        if (resultCode == RESULT_OK && data != null) {
            try {
                if (requestCode == SOURCE_CAMERA) {
                    Bitmap photo = (Bitmap) data.getExtras().get("data");
                    File file = new File(getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    }
                    uri = Uri.fromFile(file);
                } else {
                    List<AlbumHelper.AlbumFile> files = (List<AlbumHelper.AlbumFile>) data.getSerializableExtra("result_data");
                    uri = Uri.fromFile(new File(files.get(0).getPath()));
                }
            } catch (Exception e) {
                uri = null;
            }
        }
        Result result = pending;
        pending = null;
        finish();
        if (result != null) {
            if (uri != null) {
                result.onPicked(uri);
            } else {
                result.onCancel();
            }
        }
    }

    public interface Result {
        void onPicked(Uri uri);

        void onCancel();
    }
}
