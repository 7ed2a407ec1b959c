/*
 * Multi-select album screen that reuses the shared grid and launch-option parsing of
 * CommonAlbumActivity and adds a confirm button that hands control to ChooserPresenter. The
 * presenter calls back into this screen to redraw one cell, set the button's label and enabled
 * state, and warn when the selection limit is reached. The button is looked up only after
 * super.initView has run, so every callback that touches it needs initView to have completed
 * first.
 */
package com.lorvonix.lib.album.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorvonix.lib.album.R;
import com.lorvonix.lib.album.presenter.ChooserPresenter;
import com.lorvonix.lib.album.util.AlbumUtils;
import com.lorvonix.lib.util.UiTools;

public class AlbumChooserActivity
        extends CommonAlbumActivity<ChooserPresenter>
        implements ChooserView {

    protected TextView confirmButton;


    @Override
    protected ChooserPresenter providePresenter() {
        // Goes through createPresenter so a subclass can supply a different ChooserPresenter by
        // overriding that one hook.
        return createPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        confirmButton = findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.confirm();
            }
        });
    }

    protected ChooserPresenter createPresenter() {
        return new ChooserPresenter();
    }

    @Override
    public void showMaxCountToast() {
        // maxCount comes from the launching intent in CommonAlbumActivity.initView, defaulting to
        // 9, and is formatted into the limit message.
        UiTools.showToast(this, String.format(
                getString(R.string.pic_arrive_max),
                maxCount)
        );
    }

    @Override
    public void onItemChanged(int position) {
        // The adapter is created lazily by showAlbumFiles, so a change reported before the first
        // list arrives is ignored.
        if (null != adapter) {
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void showConfirmText(String text) {
        String title = AlbumUtils.getString(this, R.string.btn_ok);
        // The presenter's text is appended directly to the localized OK label with no separator
        // added here.
        confirmButton.setText(title + text);
    }

    @Override
    public void setConfirmEnabled(boolean enabled) {
        confirmButton.setEnabled(enabled);
    }
}
