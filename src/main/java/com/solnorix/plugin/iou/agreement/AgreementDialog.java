package com.solnorix.plugin.iou.agreement;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseDialog;
import com.solnorix.plugin.wallet.listener.ItemClickListener;
import com.solnorix.plugin.wallet.utils.WalletRouter;
import com.solnorix.plugin.wallet.view.ptr.SwipeToLoadListView;
import com.solnorix.plugin.wallet.view.ptr.SwipeToLoadView;

import java.util.List;

/**
 * Bottom-anchored, cancelable dialog listing agreements. The listener hears each link click and
 * the final accept or decline.
 */
public class AgreementDialog extends BaseDialog {
    @BindView(R.id.ptr_list)
    SwipeToLoadListView mListView;

    private final List<Agreement> items;
    private final OnAgreementListener listener;

    public AgreementDialog(Context context, List<Agreement> items,
                           OnAgreementListener listener) {
        super(context);
        setCancelable(true);
        // The caller's list is kept by reference and indexed on every row click, so it must stay
        // in step with what the adapter shows.
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_agreement;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        mListView.setMode(SwipeToLoadView.Mode.DISABLE);
        mListView.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
                // the list's first row is a header, so item positions are shifted by one
                String url = items.get(position - 1).url;
                // The listener gets the url before the web page is opened.
                listener.onAgreementClick(url);
                WalletRouter.openCommonWeb(url);
            }
        });
        AgreementAdapter adapter = new AgreementAdapter(getContext());
        adapter.setData(items);
        mListView.setAdapter(adapter);
    }

    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Every button dismisses first and then reports. Only btn_confirm reports true;
                // close and cancel both report false.
                dismiss();
                listener.onAgreementResult(false);
                break;
            case R.id.btn_confirm:
                dismiss();
                listener.onAgreementResult(true);
                break;
            case R.id.btn_cancel:
                dismiss();
                listener.onAgreementResult(false);
                break;
        }
    }

    public interface OnAgreementListener {
        void onAgreementClick(@NonNull String url);

        void onAgreementResult(boolean confirm);
    }
}
