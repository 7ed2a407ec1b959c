/*
 * Measures how long the current advertisement stays visible. A start time is kept, and timing
 * starts or stops as three flags change: manual visibility, page resume/pause state, and whether
 * the configured bottom tab is current. Page lifecycle events come through onPageResume and
 * onPagePause. Tab switches come from the AdvertMainTabChangeMonitor singleton, which this view
 * joins when a tab name is set and leaves on detach. Subclasses react to timing start and stop
 * through onViewAttached and onViewDetached, and can report an elapsed duration with
 * computeSingleAdvertDurationAndReport.
 */
package com.lorvonix.lib.advert.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.lorvonix.lib.advert.data.Advertisement;
import com.lorvonix.lib.advert.data.IAdvertisement;
import com.lorvonix.lib.advert.data.log.DefaultAdvertHandler;

import java.util.List;

/**
 * 计算每一个广告展示时长的, 如果需要统计广告整体展示时长(每个广告在不同tab间滚动时长都会累加)， 可以设置setMainTabPageName接口
 */
public abstract class AbsComputeDurationAdvertView extends AbsLifecycleAdvertView implements AdvertMainTabChangeMonitor.OnTabChangeListener {

    public AbsComputeDurationAdvertView(Context context) {
        super(context);
    }

    public AbsComputeDurationAdvertView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsComputeDurationAdvertView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 当前页面弹窗所在页面名称
     */
    protected String mainTabPageName = "";

    @Deprecated
    public void setTabPositionInMainPage(int position) {

    }

    /**
     * 如果存在底部tab导航栏， 统计时长需要依赖tab页面信息
     *
     * @param tabName
     */
    public void setMainTabPageName(String tabName) {
        if (TextUtils.isEmpty(tabName)) {
            return;
        }
        this.mainTabPageName = tabName;
        AdvertMainTabChangeMonitor.get().registerTabChangeListener(this);
    }

    /**
     * 手动控制广告View是否显示, 从而切换统计时长的开始与暂停
     */
    protected boolean manualVisible = true;

    /**
     * 页面可见性， 页面resume状态视为可见，pause状态视为不可见
     */
    protected boolean pageVisible = true;


    /**
     * Epoch milliseconds when timing started, or 0 when not timing.
     */
    protected long startVisibleTime = 0;


    protected abstract void onViewAttached();

    protected abstract void onViewDetached();


    /**
     * 当广告被view隐藏时，计算显示的时长， 上报曝光时长数据
     */
    protected void computeSingleAdvertDurationAndReport() {
        // Example: with startVisibleTime at 10000 and the clock at 13500, a duration of 3500 ms is
        // reported for the current ad.
        if (startVisibleTime <= 0) {
            return;
        }
        long duration = System.currentTimeMillis() - startVisibleTime;
        reportDuration(getCurrentAdvertisement(), duration);
    }


    protected void reportDuration(IAdvertisement advertisement, long duration) {
        DefaultAdvertHandler.INSTANCE.reportDuration(advertisement, duration);
    }

    @Override
    public String getMainTabPageName() {
        return mainTabPageName;
    }

    @Override
    public void mainTabVisibleChanged(String newTabPageName) {
        // Views without a tab name ignore tab changes, since isTabVisible is always true for them.
        if (TextUtils.isEmpty(mainTabPageName)) {
            return;
        }
        // 只有广告需要展示的这个tab页面被配置在此广告弹窗中，才做统计
        if (mainTabPageName.equals(newTabPageName)) {
            // Returning to the configured tab restarts timing through initLayout, which starts a
            // fresh timing run rather than reading the tab flag.
            initLayout();
        } else {
            // 切换到其他主tab页面，停止计算
            stopDurationTracking();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed from the singleton before detaching, so the monitor no longer calls back into a
        // detached view.
        AdvertMainTabChangeMonitor.get().unRegisterTabChangeListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onPageResume(Context context) {
        super.onPageResume(context);
        pageVisible = true;
        initLayout();
    }

    @Override
    protected void onPagePause(Context context) {
        super.onPagePause(context);
        pageVisible = false;
        stopDurationTracking();
    }

    private void initLayout() {
        // A view that is not VISIBLE never starts timing, whatever the three flags say.
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        if (manualVisible && pageVisible && isTabVisible()) {
            // The start time resets here, so time spent hidden is not counted in the next
            // duration.
            startVisibleTime = System.currentTimeMillis();
            onViewAttached();
        }
    }

    private void stopDurationTracking() {
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        // Only stops when timing is running and at least one visibility condition has become
        // false. After onViewDetached the start time is cleared, so
        // computeSingleAdvertDurationAndReport does nothing until timing restarts.
        if (startVisibleTime > 0
                && (!manualVisible
                || !pageVisible
                || !isTabVisible())) {
            onViewDetached();
            startVisibleTime = 0;
        }
    }


    @Override
    public void onAdDataReady(int code, List<Advertisement> e) {
        super.onAdDataReady(code, e);
        // A code of 1 starts timing as soon as data arrives, without checking the three visibility
        // flags.
        if (code == 1) {
            startVisibleTime = System.currentTimeMillis();
        }
    }

    protected boolean isVisible() {
        return manualVisible && pageVisible && isTabVisible();
    }

    protected boolean isTabVisible() {
        // Example: with mainTabPageName "home", this is true only while the monitor's current tab
        // equals "home". An empty name always yields true.
        return TextUtils.isEmpty(mainTabPageName)
                ? true
                : mainTabPageName.equals(AdvertMainTabChangeMonitor.get().getCurrentTabPageName());
    }

    /**
     * 手动控制广告View是否显示, 从而切换统计时长的开始与暂停
     */
    public void setManualVisible(boolean visible){
        // Setting the same value again changes nothing, so timing is neither restarted nor
        // stopped.
        if (manualVisible == visible){
            return;
        }
        manualVisible = visible;
        if (manualVisible){
            initLayout();
        } else {
            stopDurationTracking();
        }
    }
}
