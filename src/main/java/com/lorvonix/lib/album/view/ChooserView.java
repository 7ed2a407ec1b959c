/*
 * Extra screen calls the multi-select presenter makes after each toggle and when the limit is
 * reached.
 */
package com.lorvonix.lib.album.view;

/**
 * The multi-select screen: a limit toast, item redraws and the confirm button.
 */
public interface ChooserView extends AlbumView {
    void showMaxCountToast();

    void onItemChanged(int position);

    void showConfirmText(String text);

    void setConfirmEnabled(boolean enabled);
}
