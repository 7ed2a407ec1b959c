/*
 * Shows one advertisement in a dialog with no title, built on an Activity. Callers set
 * AdvertParams first and then call show. That call only starts an AdvertManager load, with this
 * dialog as the AdDataCallback. When the data arrives, onAdDataReady picks one of the returned
 * ads, stores it as the current ad, and lets the subclass inflate its layout, find its views and
 * bind the ad. The window itself appears only when a subclass calls realShow. Close and advert
 * clicks are passed on to listeners set from outside.
 */
package com.lorvonix.lib.advert.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.lorvonix.lib.advert.data.AdDataCallback;
import com.lorvonix.lib.advert.data.AdvertManager;
import com.lorvonix.lib.advert.data.AdvertParams;
import com.lorvonix.lib.advert.data.Advertisement;
import com.lorvonix.lib.advert.data.log.AdvertisementLog;
import com.lorvonix.lib.advert.data.log.IAdLog;

import java.util.List;
import java.util.Random;

public abstract class AbsAdvertDialog extends Dialog implements AdDataCallback {
    /**
     * Set only in onAdDataReady. It stays null until a load has delivered a non-null ad.
     */
    private Advertisement currentAdvertisement;
    private AdvertManager advertManager;

    public Advertisement getCurrentAdvertisementData() {
        return currentAdvertisement;
    }

    private View.OnClickListener closeListener;
    private View.OnClickListener advertClickListener;
    private Activity activity;
    /**
     * One log per dialog, exposed through getLog so subclasses report views and closes against the
     * same instance.
     */
    private AdvertisementLog log = new AdvertisementLog();


    public AbsAdvertDialog(Activity activity) {
        super(activity, R.style.NobackDialog);
        // Must run before any content view is set, which is why it sits in the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.activity = activity;
    }


    public void setAdParams(AdvertParams params) {
        advertManager = new AdvertManager(params);
    }

    public void needWebReportForFrequency() {
        log.needWebReportForFrequency();
    }

    @Override
    public void show() {
        // Once the host Activity is finishing or destroyed, the call is ignored and no load is
        // started.
        if (!AdvertUtil.isActive(activity)) {
            return;
        }
        // setAdParams must run before show. Without it a NullPointerException is thrown rather
        // than the call silently doing nothing.
        if (advertManager == null) {
            throw new NullPointerException("Please setAdParams first");
        } else {
            // Dialog.show is not called here. Rendering waits for onAdDataReady, and the window
            // opens only through realShow.
            advertManager.load(this);
        }
    }

    protected void realShow() {
        // The only path in this class to Dialog.show. Subclasses call it once their views are
        // bound.
        super.show();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dismissing while the window is going away can throw. Such an exception is printed and
        // swallowed so detaching goes on.
        if (isShowing()) {
            try {
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAdDataReady(int code, List<Advertisement> e) {
        // Results that arrive after the Activity has gone are dropped, so no views are touched on
        // a dead window.
        if (!AdvertUtil.isActive(activity)) {
            return;
        }
        // A code of -1 dismisses the dialog instead of rendering it.
        if (code == -1) {
            dismiss();
            return;
        }
        // pick one of the loaded advertisements at random
        Advertisement advertisement = e.get(new Random().nextInt(e.size()));
        // A null entry at the chosen index also dismisses the dialog.
        if (advertisement == null) {
            dismiss();
        } else {
            // Stored before rendering, so initData and later log calls see the same ad.
            currentAdvertisement = advertisement;
            renderAdvertisement(advertisement);
        }
    }

    private void renderAdvertisement(Advertisement advertisement) {
        int layoutId = getLayoutId();
        // A return of -1 keeps whatever content view is already set. Otherwise that layout
        // replaces it.
        if (layoutId != -1) {
            setContentView(getLayoutId());
        }
        initView();
        initData(advertisement);
    }


    /**
     * 添加关闭业务逻辑
     *
     * @param listener 监听下采纳
     */
    public void setOnClickCloseListener(View.OnClickListener listener) {
        closeListener = listener;
    }

    public void setOnClickAdvertListener(View.OnClickListener listener) {
        advertClickListener = listener;
    }


    /**
     * 业务逻辑无法监听到
     *
     * @param v 视图
     */
    protected void onClickClose(View v) {
        if (closeListener != null) {
            closeListener.onClick(v);
        }
    }

    protected void onClickAdvert(View v) {
        if (advertClickListener != null) {
            advertClickListener.onClick(v);
        }
    }


    /**
     * layoutId
     *
     * @return -1 use default
     */

    protected abstract int getLayoutId();

    public IAdLog getLog() {
        return log;
    }

    protected abstract void initView();

    protected abstract void initData(Advertisement advertisement);
}
