/*
 * Multi-select album presenter: taps toggle selection up to maxCount. After every change, the
 * confirm label and its enabled state are refreshed through the view cast to ChooserView.
 */
package com.lorvonix.lib.album.presenter;

import com.lorvonix.lib.album.AlbumHelper;
import com.lorvonix.lib.album.SelectableItem;
import com.lorvonix.lib.album.view.ChooserView;

/**
 * Several photos up to maxCount; the confirm button shows "(n/max)" and is enabled once one is
 * chosen.
 */
public class ChooserPresenter extends AlbumPresenter {

    @Override
    protected void onAlbumLoaded() {
        updateConfirm();
    }

    @Override
    public void onItemClick(SelectableItem<AlbumHelper.AlbumFile> item, int position) {
        // Only a new selection is capped; deselecting is always allowed. With maxCount 9 and 9
        // chosen, tapping an unchosen item shows the toast, while tapping a chosen one drops the
        // count to 8.
        if (!item.isSelected() && getSelectedFiles().size() >= maxCount) {
            chooserView().showMaxCountToast();
            return;
        }
        item.setSelected(!item.isSelected());
        chooserView().onItemChanged(position);
        updateConfirm();
    }

    public void confirm() {
        view.confirmSelection(getSelectedFiles());
    }

    private void updateConfirm() {
        int count = getSelectedFiles().size();
        // With 3 of 9 chosen the label reads "(3/9)"; with none chosen it is empty and the button
        // is disabled.
        chooserView().showConfirmText(count > 0 ? "(" + count + "/" + maxCount + ")" : "");
        chooserView().setConfirmEnabled(count > 0);
    }

    private ChooserView chooserView() {
        // The view must implement ChooserView, or this cast throws ClassCastException.
        return (ChooserView) view;
    }
}
