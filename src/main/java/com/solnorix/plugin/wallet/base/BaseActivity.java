/*
 * Gives every wallet screen one set of helpers built on the Android activity. Creation and resume
 * are reported to ActivityTracker, and one lazily made loading dialog lives in progressDialog
 * until onDestroy closes it. Toasts, dialogs, titles, soft input, fragments and navigation each
 * funnel into a single method that the other names call. Screens name themselves through
 * getPageName or getPageAlias, which resolve each other under the resolvingPageName guard, and
 * fragments shown with showFragment share the back stack that goBack pops before it finishes the
 * page.
 */
package com.solnorix.plugin.wallet.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.dialog.ConfirmDialog;
import com.solnorix.plugin.wallet.dialog.ProgressDialog2;
import com.solnorix.plugin.wallet.dialog.TipsDialog;
import com.solnorix.plugin.wallet.view.TitleBarView;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the wallet screens: page name, loading dialog, toasts, title, safe dialogs, fragments
 * and navigation. Helpers the screens call under several names are one method here; the other
 * names call it.
 */
public abstract class BaseActivity extends FragmentActivity implements BaseView2 {

    /**
     * Made on the first showProgressDialog call and reused for the page's life, so every loading
     * helper shows and hides the same window.
     */
    private ProgressDialog2 progressDialog;
    /**
     * Set while one page-name method calls the other; when the call comes back round, the guard
     * ends the loop with the class's simple name.
     */
    private boolean resolvingPageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and hands on the same saved state, so the tracker sees the
        // activity once the framework has set it up.
        ActivityTracker.getInstance().dispatchCreated(this, savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page is recorded before the resume is dispatched, and both run on every resume,
        // including a return from another screen.
        ActivityTracker.getInstance().recordPage(this);
        ActivityTracker.getInstance().dispatchResumed(this);
    }

    @Override
    protected void onDestroy() {
        // The loading dialog is closed before the activity is destroyed, so its window is not left
        // attached to a page that has gone.
        dismissProgressDialog();
        super.onDestroy();
    }

    // ---------------------------------------------------------------------------------------------
    // page name: screens override either getPageName or getPageAlias; each returns the other

    public String getPageName() {
        // Trace for a screen overriding neither method: getPageName sets the flag and calls
        // getPageAlias, which sees the flag and returns, say, "WithdrawActivity", and finally
        // clears the flag. A screen overriding getPageAlias with "withdraw" gets "withdraw" from
        // getPageName, and the reverse also holds.
        if (resolvingPageName) {
            return getClass().getSimpleName();
        }
        resolvingPageName = true;
        try {
            return getPageAlias();
        } finally {
            resolvingPageName = false;
        }
    }

    protected String getPageAlias() {
        if (resolvingPageName) {
            return getClass().getSimpleName();
        }
        resolvingPageName = true;
        try {
            return getPageName();
        } finally {
            resolvingPageName = false;
        }
    }

    /**
     * Hooks a screen may answer: whether it may be left by a swipe, whether its step may be skipped.
     */
    public boolean allowsSwipeBack() {
        return false;
    }

    public boolean isSkippable() {
        return false;
    }

    public String getClazzName() {
        return getClass().getSimpleName();
    }

    /**
     * The values a screen adds to its tracking events: a fresh map each call, callers add to it.
     */
    public Map<String, String> getTrackValues() {
        return new HashMap<>();
    }

    /**
     * Delegates, so overriding getTrackValues changes both names. Each call gets its own map, so
     * one caller's additions never reach a later event.
     */
    public Map<String, String> getExtraTrackValues() {
        return getTrackValues();
    }

    // ---------------------------------------------------------------------------------------------
    // context

    public Activity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    public Activity getActivityContext() {
        return this;
    }

    // ---------------------------------------------------------------------------------------------
    // loading

    public void showProgressDialog(String message) {
        // A finishing page gets no dialog, and the call returns without creating or updating one.
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog2(this);
            // Not cancelable, so back and outside taps leave it up and only a dismiss from code
            // takes it down.
            progressDialog.setCancelable(false);
        }
        // The message is set on every call, so calling again while it is showing only changes the
        // text instead of opening a second dialog.
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void showProgressDialog() {
        // The cast picks the String overload over the @StringRes int one; what a null message
        // shows is up to ProgressDialog2.
        showProgressDialog((String) null);
    }

    public void showProgressDialog(@StringRes int message) {
        showProgressDialog(getString(message));
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public boolean isLoading() {
        // True only while the dialog is on screen; a dialog made earlier and since dismissed
        // counts as not loading.
        return progressDialog != null && progressDialog.isShowing();
    }

    /**
     * This and the other loading and hiding names are plain aliases, so behaviour changes belong
     * in showProgressDialog or dismissProgressDialog.
     */
    public void showLoading() {
        showProgressDialog();
    }

    public void showLoadingDialog() {
        showProgressDialog();
    }

    public void showLoadingDialog(@StringRes int message) {
        showProgressDialog(message);
    }

    public void showLoadingMessage(@StringRes int message) {
        showProgressDialog(message);
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    public void dismissLoadingDialog() {
        dismissProgressDialog();
    }

    public void hideLoadingDialog() {
        dismissProgressDialog();
    }

    public void completeLoading() {
        dismissProgressDialog();
    }

    // ---------------------------------------------------------------------------------------------
    // messages

    @Override
    public void showToast(String message) {
        // Null or empty text shows nothing. The application context keeps the toast from holding
        // this activity, so it still shows after finish().
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(@StringRes int message) {
        showToast(getString(message));
    }

    @Override
    public void showToastRes(@StringRes int message) {
        showToast(message);
    }

    public void showToastById(@StringRes int message) {
        showToast(message);
    }

    @Override
    public void showMessageRes(@StringRes int message) {
        showToast(message);
    }

    public void showMessage(@StringRes int message) {
        showToast(message);
    }

    public void showMessage(String message) {
        showToast(message);
    }

    public void showMessageText(String message) {
        showToast(message);
    }

    public void showTip(String message) {
        showToast(message);
    }

    public void showErrorToast(String message) {
        showToast(message);
    }

    @Override
    public void showErrorMessage(String message) {
        showToast(message);
    }

    @Override
    public void showWarning(String message) {
        showToast(message);
    }

    public void showError(@StringRes int message) {
        showToast(message);
    }

    public void showPageError(@StringRes int message) {
        showToast(message);
    }

    public void showToastThenFinish(String message) {
        showToast(message);
        // finish() runs right after the toast is queued, not after it disappears.
        finish();
    }

    public void showToastThenFinish(@StringRes int message) {
        showToastThenFinish(getString(message));
    }

    /**
     * A one-button tip; its button closes the page.
     */
    public void showTipsAndFinish(@StringRes int message) {
        TipsDialog dialog = new TipsDialog(this, new TipsDialog.Callback2() {
            @Override
            public void onConfirm() {
                // Only the button closes the page, and showDialogSafety skips the dialog on a page
                // that is finishing or destroyed.
                finish();
            }
        });
        dialog.setMessageRes(message);
        dialog.setButtonTextRes(R.string.i_known);
        showDialogSafety(dialog);
    }

    // ---------------------------------------------------------------------------------------------
    // dialogs

    /**
     * Shows the dialog only while the page is alive, so a late callback cannot leak a window.
     */
    public boolean showDialogSafety(Dialog dialog) {
        // False means nothing was shown: either the dialog was null, or the page is finishing or
        // destroyed.
        if (dialog == null || isFinishing() || isDestroyed()) {
            return false;
        }
        dialog.show();
        return true;
    }

    public boolean showDialogSafely(Dialog dialog) {
        return showDialogSafety(dialog);
    }

    public boolean displayDialog(Dialog dialog) {
        return showDialogSafety(dialog);
    }

    public boolean showDialog(Dialog dialog) {
        return showDialogSafety(dialog);
    }

    /**
     * Asks whether to leave; on confirm {@link #onExitConfirmed()} runs.
     */
    public void showExitConfirmDialog(@StringRes int message) {
        ConfirmDialog dialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                // Goes through the overridable hook, so a screen can replace the default finish().
                onExitConfirmed();
            }
        });
        dialog.setMessage(message);
        showDialogSafety(dialog);
    }

    public void showAbandonDialog(@StringRes int message) {
        showExitConfirmDialog(message);
    }

    public void showAbandonOperationDialog(@StringRes int message) {
        showExitConfirmDialog(message);
    }

    public void onExitConfirmed() {
        finish();
    }

    // ---------------------------------------------------------------------------------------------
    // title

    /**
     * Into the screen's title bar (R.id.title_bar) when it has one.
     */
    public void setTitleText(CharSequence title) {
        // Sets the activity title too. Without an R.id.title_bar view of type TitleBarView, only
        // the activity title changes.
        setTitle(title);
        View titleBar = findViewById(R.id.title_bar);
        if (titleBar instanceof TitleBarView) {
            ((TitleBarView) titleBar).setTitle(title);
        }
    }

    public void setTitleText(@StringRes int title) {
        setTitleText(getString(title));
    }

    public void setActivityTitle(@StringRes int title) {
        setTitleText(title);
    }

    @Override
    public void setTitleRes(@StringRes int title) {
        setTitleText(title);
    }

    public void setPageTitle(String title) {
        setTitleText(title);
    }

    @Override
    public void showTitle(String title) {
        setTitleText(title);
    }

    // ---------------------------------------------------------------------------------------------
    // soft input

    public void showSoftInput(View view) {
        if (view == null) {
            return;
        }
        // Focuses first so the keyboard request has a focused target.
        view.requestFocus();
        if (view instanceof EditText) {
            EditText editText = (EditText) view;
            // Puts the cursor after the last character, for example at index 3 after "123", so
            // typing appends.
            editText.setSelection(editText.getText().length());
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT is a soft request that the system may decline; if there is no input
            // service, the keyboard is simply skipped.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void showKeyboard(View view) {
        showSoftInput(view);
    }

    public void focusInput(EditText editText) {
        showSoftInput(editText);
    }

    public void focusEditText(EditText editText) {
        showSoftInput(editText);
    }

    @Override
    public void bindEditText(EditText editText) {
        showSoftInput(editText);
    }

    // ---------------------------------------------------------------------------------------------
    // fragments: shown in R.id.fragment_container (else the content view); every fragment after
    // the first goes on the back stack

    @Override
    public void showFragment(BaseFragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        int container = findViewById(R.id.fragment_container) != null
                ? R.id.fragment_container : android.R.id.content;
        // An empty container marks the first fragment, which stays off the back stack, so back
        // from it finishes the page. Trace: show A, then B; B is stacked under its class name,
        // goBack pops to A, and a second goBack finishes.
        boolean first = fm.findFragmentById(container) == null;
        android.support.v4.app.FragmentTransaction ft = fm.beginTransaction()
                .replace(container, fragment, fragment.getClass().getName());
        if (!first) {
            ft.addToBackStack(fragment.getClass().getName());
        }
        // commitAllowingStateLoss does not throw after onSaveInstanceState, but a change made then
        // can be lost if the activity is recreated. executePendingTransactions applies it at once,
        // so findFragmentById sees the new fragment straight after the call.
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    public void addFragment(BaseFragment fragment) {
        showFragment(fragment);
    }

    public boolean hasBackStack() {
        return getSupportFragmentManager().getBackStackEntryCount() > 0;
    }

    public boolean shouldConfirmBack() {
        // Any stacked fragment means back would step within the page rather than leave it.
        return hasBackStack();
    }

    /**
     * Back one fragment, or leave the page when there is none.
     */
    public void goBack() {
        if (hasBackStack()) {
            getSupportFragmentManager().popBackStackImmediate();
        } else {
            finish();
        }
    }

    public void performBack() {
        goBack();
    }

    @Override
    public void refresh() {
    }

    // ---------------------------------------------------------------------------------------------
    // navigation

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    public void navigateTo(Class<? extends Activity> clazz) {
        startActivity(clazz);
    }

    public void openActivity(Class<? extends Activity> clazz) {
        startActivity(clazz);
    }

    public void openActivityForResult(Class<? extends Activity> clazz, int requestCode) {
        startActivityForResult(new Intent(this, clazz), requestCode);
    }

    public void startForResult(Class<? extends Activity> clazz, int requestCode) {
        openActivityForResult(clazz, requestCode);
    }

    public void launchForResult(Class<? extends Activity> clazz, int requestCode) {
        openActivityForResult(clazz, requestCode);
    }
}
