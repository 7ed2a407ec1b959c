/*
 * attachView shows loading and reads the album on a new thread, then posts back to the main thread
 * to fill items and show them, so items is only touched on the main thread. The list handed to the
 * view is items itself. Selections made there by the view or a subclass are therefore what
 * getSelectedFiles and onBackPressed see.
 */
package com.lorvonix.lib.album.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lorvonix.lib.album.AlbumHelper;
import com.lorvonix.lib.album.SelectableItem;
import com.lorvonix.lib.album.view.AlbumView;
import com.lorvonix.lib.app.framework.mvp.base.MvpPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the album in the background once the screen attaches, shows it, and handles back: a
 * screen with a selection asks before leaving.
 */
public abstract class AlbumPresenter implements MvpPresenter<AlbumView> {
    protected AlbumView view;
    /**
     * Stored for subclasses; nothing here enforces it.
     */
    protected int maxCount;
    protected final List<SelectableItem<AlbumHelper.AlbumFile>> items = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public void attachView(AlbumView albumView) {
        view = albumView;
        view.showLoading();
        // Only the application context crosses to the loader thread, not the activity.
        final Context context = view.getActivityContext().getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<AlbumHelper.AlbumFile> files = AlbumHelper.loadImages(context);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // The screen may have detached during the load, and the result is then
                        // dropped.
                        if (view == null) {
                            return;
                        }
                        // Cleared before refilling, so a second attach replaces the list instead
                        // of appending to it.
                        items.clear();
                        for (AlbumHelper.AlbumFile file : files) {
                            items.add(new SelectableItem<>(file));
                        }
                        view.dismissLoading();
                        view.showAlbumFiles(items);
                        onAlbumLoaded();
                    }
                });
            }
        }, "album-loader").start();
    }

    @Override
    public void detachView() {
        view = null;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    protected void onAlbumLoaded() {
    }

    protected ArrayList<AlbumHelper.AlbumFile> getSelectedFiles() {
        ArrayList<AlbumHelper.AlbumFile> selected = new ArrayList<>();
        for (SelectableItem<AlbumHelper.AlbumFile> item : items) {
            if (item.isSelected()) {
                selected.add(item.getData());
            }
        }
        return selected;
    }

    public void onBackPressed() {
        // Requires an attached view. With nothing selected, back leaves at once; otherwise the
        // cancel dialog asks first, and onCancelConfirmed leaves.
        if (getSelectedFiles().isEmpty()) {
            view.callSuperOnBackPressed();
        } else {
            view.showCancelDialog();
        }
    }

    public void onCancelConfirmed() {
        view.callSuperOnBackPressed();
    }

    public abstract void onItemClick(SelectableItem<AlbumHelper.AlbumFile> item, int position);
}
