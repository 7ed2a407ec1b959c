/*
 * Album screen driven by SinglePickerPresenter, reusing the common grid setup and hiding the
 * confirm button, so picking is left to the presenter's item-click handling.
 */
package com.lorvonix.lib.album.view;

import android.os.Bundle;
import android.view.View;

import com.lorvonix.lib.album.R;
import com.lorvonix.lib.album.presenter.SinglePickerPresenter;

public class AlbumSinglePickerActivity
        extends CommonAlbumActivity<SinglePickerPresenter>
        implements SinglePickerView{

    @Override
    protected SinglePickerPresenter providePresenter() {
        return createPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // INVISIBLE rather than GONE keeps the button's space in the layout, so neighbouring views
        // keep their positions.
        findViewById(R.id.btn_confirm).setVisibility(View.INVISIBLE);
    }

    protected SinglePickerPresenter createPresenter() {
        return new SinglePickerPresenter();
    }
}
