/*
 * Base for the steps of the older auth flow. Every helper forwards to the host activity cast to
 * AuthFlowView, so a subclass works only while attached to an activity that implements it.
 */
package com.solnorix.plugin.wallet.activity.auth;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseFragment;

/**
 * A step of the older auth flow; the flow's state lives on the host activity (AuthFlowView).
 */
public abstract class BaseAuthFragment extends BaseFragment {

    private AuthFlowView flow() {
        // The cast throws ClassCastException if the host does not implement AuthFlowView. After
        // detach, getActivity() returns null, so the helpers then fail.
        return (AuthFlowView) getActivity();
    }

    protected void saveAuthInfo(String realName, String idNo, String bankCardNo) {
        flow().saveAuthInfo(realName, idNo, bankCardNo);
    }

    /**
     * The server accepted the elements; result is the phone the SMS code goes to (null: no code
     * step, only the password when none is set).
     */
    protected void onAuthSubmitted(String result) {
        flow().goToIdentify(result);
    }

    /**
     * The card is checked on the bank's own form (a recharge the bank confirms) instead of by SMS:
     * chosen when the user goes on although the reserved phone did not match.
     */
    private boolean bankFormAuth;

    protected boolean needsBankFormAuth() {
        return bankFormAuth;
    }

    /** Goes on with the same elements, now through the bank's form. */
    protected void continueAuth() {
        bankFormAuth = true;
        // The flag is set before the click, so the button's handler already sees bankFormAuth as
        // true when it resubmits.
        findView(R.id.btn_next_step).performClick();
    }

    /** Checked and the pay password set already: nothing left to do. */
    protected void onAuthFinished() {
        notifyAuthSuccess();
    }

    protected boolean isIdentifyCodeSkipped() {
        return flow().getPhone() == null;
    }

    protected String getPhoneNumber() {
        return flow().getPhone();
    }

    protected String getAuthInfo() {
        return flow().getBankCardNo();
    }

    protected void notifyAuthSuccess() {
        // Hides the loading indicator first, then tells the host the flow succeeded.
        hideLoading();
        flow().onAuthSuccess();
    }
}
