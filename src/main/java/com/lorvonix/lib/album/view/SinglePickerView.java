package com.lorvonix.lib.album.view;

/**
 * The single-pick screen: a tap confirms.
 */
public interface SinglePickerView extends AlbumView {
}
