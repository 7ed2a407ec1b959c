/*
 * Base MVP activity for the album screens, providing the view side that an AlbumPresenter drives.
 * It shows and dismisses a loading dialog, builds or refreshes the grid adapter when file lists
 * arrive, asks before cancelling, and lets the presenter trigger the real back navigation. Grid
 * taps flow from AlbumViewHolder through the inner click handler either to the presenter or to an
 * external big-image screen. A subclass must set recyclerView and showBigImage before
 * showAlbumFiles first runs, as CommonAlbumActivity.initView does.
 */
package com.lorvonix.lib.album.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvonix.lib.album.AlbumHelper;
import com.lorvonix.lib.album.R;
import com.lorvonix.lib.album.SelectableItem;
import com.lorvonix.lib.album.presenter.AlbumPresenter;
import com.lorvonix.lib.album.util.AlbumUtils;
import com.lorvonix.lib.app.framework.mvp.base.BaseMvpActivity;

import java.util.List;

public abstract class BaseAlbumActivity<P extends AlbumPresenter> extends BaseMvpActivity<P>
        implements AlbumView {


    protected RecyclerView recyclerView;
    protected Dialog loadingDialog;
    protected AlbumGridAdapter adapter;
    /**
     * Copied into the adapter only when it is first created, so changing it afterwards does not
     * affect the grid.
     */
    protected boolean showBigImage = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public Context getActivityContext() {
        return BaseAlbumActivity.this;
    }

    @Override
    public void showLoading() {
        // Each call creates a new dialog and overwrites the field, so dismissLoading closes only
        // the most recent one.
        loadingDialog = AlbumUtils.createLoadingDialog(this, R.string.loading, false);
        loadingDialog.show();
    }

    @Override
    public void showAlbumFiles(List<SelectableItem<AlbumHelper.AlbumFile>> dataList) {
        // For the first list, the listener and flag are set before setAdapter so every holder
        // picks them up; later lists reuse the adapter and redraw every cell.
        if (null == adapter) {
            adapter = new AlbumGridAdapter(dataList);
            adapter.setOnPhotoItemClickListener(new PhotoClickHandler());
            adapter.setShowBigImageEnabled(showBigImage);
            recyclerView.setAdapter(adapter);

        } else {
            adapter.setData(dataList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void dismissLoading() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void callSuperOnBackPressed() {
        // Gives the presenter a way to reach the default back behaviour, because this activity's
        // onBackPressed is routed to the presenter in CommonAlbumActivity.
        super.onBackPressed();
    }

    @Override
    public void showCancelDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(BaseAlbumActivity.this);
        builder.setTitle(R.string.msg_cancel_dialog);
        builder.setPositiveButton(R.string.msg_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (presenter != null) {
                    // Only the positive button acts; the negative button's empty handler just lets
                    // the dialog close.
                    presenter.onCancelConfirmed();
                }
            }
        }).setNegativeButton(R.string.msg_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create()
                .show();
    }

    /**
     * Returns the package name the package manager reports for the context's own package, or null
     * if the lookup throws.
     */
    public static synchronized String getAppPackageName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private class PhotoClickHandler implements AlbumViewHolder.OnPhotoItemClickListener {

        @Override
        public void onItemClick(SelectableItem<AlbumHelper.AlbumFile> itemData, int position) {
            if (presenter != null) {
                presenter.onItemClick(itemData, position);
            }
        }

        @Override
        public void onBigImageClick(String bigImageUrl) {
            // Limiting the implicit intent to this app's package makes only the app's own
            // activities match; if no name is found, any activity handling the action can match.
            String package_str = getAppPackageName(BaseAlbumActivity.this);
            Intent intent = new Intent();
            intent.setAction("com.lorvonix.lib.ShowBigImageActivity");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            if (!TextUtils.isEmpty(package_str)) {
                intent.setPackage(package_str);
            }
            intent.putExtra("localUrl", bigImageUrl);
            // The viewer receives one image, so it starts at index 0 with the download icon
            // hidden.
            intent.putExtra("startPosition", 0);
            intent.putExtra("isShowDownIcon", false);
            startActivity(intent);
        }
    }

}
