/*
 * Shared setup for album screens: it inflates album_main, builds a four-column grid, reads launch
 * options from the intent extras and passes the selection limit to the presenter. When the
 * presenter confirms a selection, the chosen files are either returned to the caller or forwarded
 * to a configured next activity. A successful result from that next activity is then passed back
 * to the caller. The nested Builder writes the same extra keys that initView reads.
 */
package com.lorvonix.lib.album.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lorvonix.lib.album.AlbumHelper;
import com.lorvonix.lib.album.R;
import com.lorvonix.lib.album.presenter.AlbumPresenter;
import com.lorvonix.lib.album.util.AlbumUtils;

import java.io.Serializable;
import java.util.List;

public abstract class CommonAlbumActivity<P extends AlbumPresenter> extends BaseAlbumActivity<P> {

    protected String targetPackage;
    protected String nextPageClass;
    protected Bundle nextPageBundle;
    protected int maxCount;


    protected View navBackView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_main);

        // initView runs after setContentView so its view lookups find the inflated layout;
        // subclasses extend it and call super first.
        initView(savedInstanceState);
    }

    protected void initView(Bundle savedInstanceState) {

        navBackView = findViewById(R.id.nav_btn_back);
        navBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onBackPressed();
            }
        });

        recyclerView = findViewById(R.id.photo_list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // Uses the same span count of 4 as the layout manager so first-row detection lines up; 8
        // dp becomes a half gap on each side of a cell.
        recyclerView.addItemDecoration(new CardDecoration(4, dpToPx(8)));

        Bundle extras = getIntent().getExtras();
        targetPackage = (extras == null) ? null : extras.getString("package");
        nextPageClass = (extras == null) ? null : extras.getString("next_page_class");
        nextPageBundle = (extras != null) ? extras.getBundle("key_next_page_bundle") : null;
        // Defaults to 9 when there are no extras or no value under this key.
        maxCount = extras != null ? extras.getInt("KEY_ALBUM_MAX", 9) : 9;
        showBigImage = extras != null ? extras.getBoolean("key_show_bigimage_enabled", false) : false;

        // Sets the presenter's limit to the same value the limit toast reports.
        presenter.setMaxCount(maxCount);
    }


    @Override
    public void onBackPressed() {
        // Back is always delegated to the presenter, which can respond through showCancelDialog or
        // callSuperOnBackPressed.
        presenter.onBackPressed();
    }


    protected void finishWithResult(Intent data) {
        setResult(RESULT_OK, data);
        finish();
    }

    protected int dpToPx(int dp) {
        return AlbumUtils.dp2px(this, (float) dp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10000 is the request code used by confirmSelection; only a successful return from the
        // next page ends this screen, passing that page's result on.
        if (resultCode == RESULT_OK && requestCode == 10000) {
            setResult(resultCode, data);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void confirmSelection(List<AlbumHelper.AlbumFile> data) {
        Intent result = new Intent();
        // A null list produces a result intent with no result_data extra.
        if (null != data) {
            Bundle bundle = new Bundle();
            // The cast throws if the presenter's list implementation is not Serializable.
            bundle.putSerializable("result_data", (Serializable) data);
            result.putExtras(bundle);
        }

        // With neither target set, the result goes straight back to the caller.
        if (targetPackage == null && nextPageClass == null) {
            finishWithResult(result);
        } else {
            if (targetPackage != null && !targetPackage.isEmpty()) {
                result.setPackage(targetPackage);
            }

            if (nextPageClass != null && !nextPageClass.isEmpty()) {
                // Sets the component to this app's package and the named class, making the intent
                // explicit.
                result.setClassName(this, nextPageClass);
            }

            // If nothing can handle the forward intent, the selection is returned to the caller
            // instead.
            if (result.resolveActivity(getPackageManager()) != null) {
                if (nextPageBundle != null) {
                    // Merged after result_data, so a key of the same name in the next-page bundle
                    // replaces the selection.
                    result.putExtras(nextPageBundle);
                }
                startActivityForResult(result, 10000);
            } else {
                finishWithResult(result);
            }
        }
    }


    /**
     * Builds the launch intent for an album activity, using the extra keys that initView reads.
     */
    public static class Builder {
        private Context context;
        private Class targetAlbumClass;

        private Bundle nextPageBundle;
        private String nextPageClass;
        private String targetPackage;
        private int maxCount;
        private boolean showBigImage;

        public Builder setNextPageBundle(Bundle nextPageBundle) {
            this.nextPageBundle = nextPageBundle;
            return this;
        }

        public Builder setNextPageClass(String nextPageClass) {
            this.nextPageClass = nextPageClass;
            return this;
        }

        public Builder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setShowBigImage(boolean showBigImage) {
            this.showBigImage = showBigImage;
            return this;
        }

        public Builder setTargetAlbumClass(Class targetAlbumClass) {
            this.targetAlbumClass = targetAlbumClass;
            return this;
        }

        public Intent build() {
            if (targetAlbumClass == null) {
                // Without a target class there is no activity to launch, so build fails at once.
                throw new IllegalArgumentException("targetAlbumClass cannot be null!");
            }

            Intent intent = new Intent(context, targetAlbumClass);
            intent.putExtra("key_next_page_bundle", nextPageBundle);
            intent.putExtra("package", targetPackage);
            intent.putExtra("next_page_class", nextPageClass);
            // An unset maxCount is written as 0, and initView then reads 0 rather than its default
            // of 9.
            intent.putExtra("KEY_ALBUM_MAX", maxCount);
            intent.putExtra("key_show_bigimage_enabled", showBigImage);
            return intent;
        }
    }
}
