/*
 * Single-pick album presenter: a tap confirms at once with a one-element list holding that item's
 * file, and no selection state is touched.
 */
package com.lorvonix.lib.album.presenter;

import com.lorvonix.lib.album.AlbumHelper;
import com.lorvonix.lib.album.SelectableItem;

import java.util.ArrayList;

/**
 * One photo: a tap returns it at once.
 */
public class SinglePickerPresenter extends AlbumPresenter {

    @Override
    public void onItemClick(SelectableItem<AlbumHelper.AlbumFile> item, int position) {
        ArrayList<AlbumHelper.AlbumFile> picked = new ArrayList<>();
        picked.add(item.getData());
        view.confirmSelection(picked);
    }
}
