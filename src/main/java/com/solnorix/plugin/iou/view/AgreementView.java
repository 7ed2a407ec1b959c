/*
 * Shows a consent checkbox next to a tappable agreement title that links to a document. The
 * constructor inflates the layout into this view, onFinishInflate binds the checkbox and button
 * through ButterKnife, and the fluent setters then fill in the title and link. Tapping the title
 * runs gotoDetail, which offers the link to an optional delegate before falling back to the
 * wallet's web page router.
 */
package com.solnorix.plugin.iou.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.utils.WalletRouter;

public class AgreementView extends LinearLayout {
    @BindView(R.id.cb_agree)
    CheckBox mCbAgree;
    @BindView(R.id.btn_agreement)
    Button mBtnAgree;

    private String title;
    private String url;
    private DetailDelegate delegate;

    public AgreementView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_agreement, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding happens here rather than in the constructor, so mCbAgree and mBtnAgree stay null
        // until this has run.
        ButterKnife.bind(this, this);
    }

    public boolean isAgreed() {
        return mCbAgree.isChecked();
    }

    public AgreementView setAgreed(boolean agreed) {
        mCbAgree.setChecked(agreed);
        return this;
    }

    public String getTitle() {
        return title;
    }

    public AgreementView setTitle(String title) {
        this.title = title;
        // The title is substituted into a string resource and parsed as HTML, so markup in either
        // the resource or the title renders as styled text.
        mBtnAgree.setText(Html.fromHtml(getResources().getString(
                R.string.f_agreement_title, title
        )));
        return this;
    }

    public AgreementView setUrl(String url) {
        this.url = url;
        return this;
    }

    public void setDelegate(@Nullable DetailDelegate delegate) {
        this.delegate = delegate;
    }

    @OnClick(R.id.btn_agreement)
    public void gotoDetail() {
        // A delegate returning true consumes the click; a null delegate or a false return opens
        // the url in the common web page instead.
        if (delegate == null || !delegate.onDetailClick(url)) {
            WalletRouter.openCommonWeb(url);
        }
    }

    public interface DetailDelegate {
        boolean onDetailClick(@NonNull String url);
    }
}
