/*
 * Calls an album presenter makes on its screen: loading state, the file list, back handling and
 * handing over the final selection.
 */
package com.lorvonix.lib.album.view;

import android.content.Context;

import com.lorvonix.lib.album.AlbumHelper;
import com.lorvonix.lib.album.SelectableItem;

import java.util.List;

/**
 * What an album presenter asks of its screen.
 */
public interface AlbumView {
    Context getActivityContext();

    void showLoading();

    void showAlbumFiles(List<SelectableItem<AlbumHelper.AlbumFile>> dataList);

    void dismissLoading();

    void callSuperOnBackPressed();

    void showCancelDialog();

    /**
     * Receives the chosen files; both presenters call it as the last step of a pick.
     */
    void confirmSelection(List<AlbumHelper.AlbumFile> data);
}
