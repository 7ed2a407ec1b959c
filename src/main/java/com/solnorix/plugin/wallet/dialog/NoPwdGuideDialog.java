/*
 * Turns ConfirmDialog's positive and negative clicks into onAgree and onSkip, each given the guide
 * the dialog was built with. The constructor sets the message to guide.title and the buttons to
 * the confirm and cancel strings. getGuide returns that same guide.
 */
package com.solnorix.plugin.wallet.dialog;

import android.content.Context;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.entity.NoPswPayGuide;

/**
 * Offers no-password pay after a payment: agree or skip.
 */
public class NoPwdGuideDialog extends ConfirmDialog {
    private final NoPswPayGuide guide;

    /**
     * Both arguments must be non-null: guide.title is read here, and listener is called without a
     * check.
     */
    public NoPwdGuideDialog(Context context, final NoPswPayGuide guide, final Listener listener) {
        super(context, new ConfirmDialog.Listener() {
            @Override
            public void onPositiveClick() {
                listener.onAgree(guide);
            }

            @Override
            public void onNegativeClick() {
                listener.onSkip(guide);
            }
        });
        this.guide = guide;
        setMessage(guide.title);
        setPositiveText(R.string.confirm);
        setNegativeText(R.string.cancel);
    }

    public NoPswPayGuide getGuide() {
        return guide;
    }

    public interface Listener {
        void onSkip(NoPswPayGuide guide);

        void onAgree(NoPswPayGuide guide);

        void onAgreementClick(String name, String url, NoPswPayGuide guide);
    }
}
