/*
 * Gives each wallet fragment one content view built during onCreateView, plus helpers that pass
 * through to the hosting BaseActivity. onCreateView keeps the inflater and container so
 * setContentLayout can inflate against them, runs the init hook, and returns whatever rootView the
 * hook set. Helpers resolve the host on each call, and they do nothing, or fall back to plain
 * Android calls, when the fragment is detached or hosted elsewhere.
 */
package com.solnorix.plugin.wallet.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.dialog.TipsDialog;

/**
 * Base of the wallet fragments. The init hook ({@code initView}, {@code initViews} or
 * {@code onInitView}: each falls through to the next) sets the content with
 * {@link #setContentLayout(int)} and finds its views with {@link #findView(int)}. Loading, toasts
 * and navigation go to the hosting {@link BaseActivity} when there is one.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Stays null until the init hook sets content, and findView answers null while it is.
     */
    protected View rootView;
    private LayoutInflater inflater;
    private ViewGroup container;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        // Cleared on each view creation, so a hook that sets no content returns null and the
        // fragment has no view, rather than reusing the old one.
        rootView = null;
        initView(savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // release runs before super.onDestroyView, while the views still exist.
        release();
        super.onDestroyView();
    }

    protected void initView(Bundle savedInstanceState) {
        initViews(savedInstanceState);
    }

    protected void initViews(Bundle savedInstanceState) {
        onInitView(savedInstanceState);
    }

    protected void onInitView(Bundle savedInstanceState) {
    }

    /**
     * Called when the fragment's views go away.
     */
    protected void release() {
    }

    public String getPageName() {
        return getClass().getSimpleName();
    }

    public boolean isSoftInputEnabled() {
        return false;
    }

    /**
     * True once the fragment can no longer show anything.
     */
    public boolean isHostInvalid() {
        return !isAdded() || getActivity() == null || getActivity().isFinishing();
    }

    /**
     * Lets the fragment handle back; false leaves it to the activity.
     */
    public boolean onBackPressed() {
        return false;
    }

    // ---------------------------------------------------------------------------------------------
    // content

    public void setContentLayout(@LayoutRes int layoutId) {
        // Before the first onCreateView there is no stored inflater, so one is made from the
        // fragment's context. Passing attachToRoot as false lets the container's layout params
        // apply without adding the view, since the returned rootView is added by the fragment
        // manager.
        LayoutInflater li = inflater != null ? inflater : LayoutInflater.from(getContext());
        setContentView(li.inflate(layoutId, container, false));
    }

    public void setContentView(@LayoutRes int layoutId) {
        setContentLayout(layoutId);
    }

    public void setContentView(View view) {
        rootView = view;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // where the result is assigned.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    public <T extends View> T findViewById(int id) {
        return findView(id);
    }

    public String formatString(@StringRes int format, Object... args) {
        return getString(format, args);
    }

    // ---------------------------------------------------------------------------------------------
    // loading and messages

    private BaseActivity host() {
        // Null when the fragment is detached or the activity is not a BaseActivity; each helper
        // asks again on every call.
        return getActivity() instanceof BaseActivity ? (BaseActivity) getActivity() : null;
    }

    public void showLoading() {
        if (host() != null) {
            host().showLoading();
        }
    }

    public void hideLoading() {
        if (host() != null) {
            host().hideLoading();
        }
    }

    public void showLoadingDialog() {
        showLoading();
    }

    public void dismissLoadingDialog() {
        hideLoading();
    }

    /**
     * Without a BaseActivity host, the toast goes straight through the fragment's context and
     * skips only null text. With no context at all, nothing shows.
     */
    public void showToast(String message) {
        if (host() != null) {
            host().showToast(message);
        } else if (getContext() != null && message != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(@StringRes int message) {
        // getString needs an attached fragment, so a detached one drops the message instead of
        // throwing.
        if (getContext() != null) {
            showToast(getString(message));
        }
    }

    public void showError(@StringRes int message) {
        showToast(message);
    }

    public void showPageError(@StringRes int message) {
        showToast(message);
    }

    public void showErrorToast(String message) {
        showToast(message);
    }

    /**
     * A one-button tip with the message.
     */
    public void showErrorDialog(String message) {
        // A detached or finishing host gets no dialog, and the dialog is built on the activity
        // rather than the fragment's context.
        if (isHostInvalid()) {
            return;
        }
        TipsDialog dialog = new TipsDialog(getActivity());
        dialog.setMessage(message);
        dialog.setButtonTextRes(R.string.i_known);
        dialog.show();
    }

    public void focusInput(View view) {
        if (host() != null) {
            // The host also moves the cursor to the end and asks for the keyboard; elsewhere the
            // view only takes focus.
            host().showSoftInput(view);
        } else if (view != null) {
            view.requestFocus();
        }
    }

    public void requestInputFocus(View view) {
        focusInput(view);
    }

    // ---------------------------------------------------------------------------------------------
    // navigation

    public void showFragment(BaseFragment fragment) {
        if (host() != null) {
            // Without a BaseActivity host, the fragment is not shown at all.
            host().showFragment(fragment);
        }
    }

    public void switchFragment(BaseFragment fragment) {
        showFragment(fragment);
    }

    public void launchActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(getActivity(), clazz));
    }

    public void setResult(int resultCode) {
        // Both the result and finish calls do nothing once the fragment has no activity.
        if (getActivity() != null) {
            getActivity().setResult(resultCode);
        }
    }

    public void setActivityResult(int resultCode) {
        setResult(resultCode);
    }

    public void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void closePage() {
        finishActivity();
    }
}
