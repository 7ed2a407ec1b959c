/*
 * Base view for an inline advertisement. It starts hidden, loads its data through an AdvertManager
 * once AdvertParams are set, and turns each load result into a hidden state or calls to subclass
 * hooks plus a stored current ad. View reports go through reportViewIfNeed, which keeps each ad
 * from being reported twice. The records live either per view instance or, once a page name is
 * bound, in a static cache keyed by Context and page. That lets several views on the same page
 * share them. Visibility changes are forwarded to an optional callback, and load codes to an
 * optional state callback.
 */
package com.lorvonix.lib.advert.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorvonix.lib.advert.data.AdDataCallback;
import com.lorvonix.lib.advert.data.AdvertManager;
import com.lorvonix.lib.advert.data.AdvertParams;
import com.lorvonix.lib.advert.data.Advertisement;
import com.lorvonix.lib.advert.data.IAdvertisement;
import com.lorvonix.lib.advert.data.log.DefaultAdvertHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class AbsAdvertView extends RelativeLayout implements AdDataCallback {

    /**
     * Weak keys let a Context and its page records be dropped once nothing else holds the Context.
     * Inside, each page name maps to the ads already reported on that page.
     */
    private static WeakHashMap<Context, Map<String, List<Advertisement>>> advertCache = new WeakHashMap<>();
    private String pageName = "";
    /**
     * Used only while pageName is empty. The records then last as long as this view instance.
     */
    private Set<Advertisement> reportedAdverts = new HashSet<>();

    @Deprecated
    public void needWebReportForFrequency() {
        needWebReport = true;
    }

    public AbsAdvertView(Context context) {
        super(context);
        // initLayout runs before init. A subclass's getLayoutId therefore executes during
        // construction, before that subclass's own field initialisers have run.
        initLayout();
        init(context, null, 0);
    }

    public AbsAdvertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
        init(context, attrs, 0);
    }

    public AbsAdvertView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
        init(context, attrs, defStyleAttr);
    }

    abstract protected void init(Context context, AttributeSet attrs, int defStyleAttr);

    /**
     * A non-empty name moves view records into the shared per-Context cache. An empty name keeps
     * them per view.
     */
    public void bindPage(String pageName) {
        this.pageName = pageName;
    }

    /**
     * The ad is recorded before reportView is called. Example: two views bound to page "home" in
     * the same Activity both get ad A; only the first call reaches reportView.
     */
    protected void reportViewIfNeed(Advertisement advertisement) {
        if (advertisement == null) {
            return;
        }
        if (isReported(advertisement)) {
            return;
        }
        recordReported(advertisement);
        reportView(advertisement);
    }

    private void recordReported(Advertisement advertisement) {
        if (TextUtils.isEmpty(pageName)) {
            reportedAdverts.add(advertisement);
            return;
        }
        // The map and the list are created on first use for this Context and page.
        Map<String, List<Advertisement>> viewStringMap = advertCache.get(getContext());
        if (viewStringMap == null) {
            viewStringMap = new ArrayMap<>();
            advertCache.put(getContext(), viewStringMap);
        }
        List<Advertisement> advertisements = viewStringMap.get(pageName);
        if (advertisements == null) {
            advertisements = new ArrayList<>();
            viewStringMap.put(pageName, advertisements);
        }
        advertisements.add(advertisement);
    }

    private boolean isReported(Advertisement advertisement) {
        if (TextUtils.isEmpty(pageName)) {
            return reportedAdverts.contains(advertisement);
        }
        Map<String, List<Advertisement>> cache = advertCache.get(getContext());
        if (cache == null || cache.isEmpty()) {
            return false;
        }
        List<Advertisement> advertisements = cache.get(pageName);
        // Returns true only when this page already has a list and that list contains the ad.
        if (advertisement != null && advertisements != null && !advertisements.isEmpty() && advertisements.contains(advertisement)) {
            return true;
        }
        return false;
    }

    protected void reportView(IAdvertisement advertisement) {
        DefaultAdvertHandler.INSTANCE.reportView(advertisement);
    }

    protected void reportClose(IAdvertisement advertisement) {
        DefaultAdvertHandler.INSTANCE.reportClose(advertisement);
    }

    protected void reportClick(IAdvertisement advertisement) {
        DefaultAdvertHandler.INSTANCE.reportClick(advertisement);
    }

    protected void reportAndHandleClick(Context context, IAdvertisement advertisement) {
        DefaultAdvertHandler.INSTANCE.reportAndHandleClick(context, advertisement);
    }

    private void initLayout() {
        int layoutId = getLayoutId();
        // A return of 0 inflates nothing. Otherwise the layout is inflated straight into this view
        // as its children.
        if (layoutId != 0) {
            LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        }
        // Every view starts GONE and becomes visible only when a subclass shows it.
        setVisibility(GONE);
    }

    /**
     * layoutId
     *
     * @return 0 inflates no layout
     */
    protected int getLayoutId() {
        return 0;
    }

    private boolean needWebReport;

    private AdvertStateCallback stateCallback;

    private AdvertParams advertParams;

    private AdvertManager advertManager;

    public void setAdvertStateCallback(AdvertStateCallback callback) {
        stateCallback = callback;
    }

    /**
     * Each call builds a new manager and starts loading at once, with this view as the callback.
     */
    public void setAdParams(AdvertParams params) {
        advertParams = params;
        advertManager = new AdvertManager(params);
        advertManager.load(this);
    }

    protected void onDataReady(List<Advertisement> result) {

    }

    @Override
    public void onAdDataReady(int code, List<Advertisement> result) {
        // Results for a finishing or destroyed Activity are ignored, so neither callback fires.
        if (!AdvertUtil.isActive(getContext())) {
            return;
        }
        // The state callback gets every code, including -1, before the view reacts to it.
        if (stateCallback != null) {
            stateCallback.onDataState(code);
        }
        // A code of -1 hides the view and skips both data hooks.
        if (code == -1) {
            setVisibility(GONE);
            return;
        }
        // The whole list goes to the list hook first. Then only its first entry goes to the
        // single-ad hook and becomes the current ad.
        onDataReady(result);
        onDataReady(result.get(0));
        setCurrentAdvertisement(result.get(0));
    }


    protected void onDataReady(Advertisement e) {
    }

    @Override
    protected void onDetachedFromWindow() {
        // removeCallback is called on the manager only when setAdParams has run.
        if (advertParams != null && advertManager != null) {
            advertManager.removeCallback();
        }
        super.onDetachedFromWindow();
    }


    /**
     * 记录真正展示的广告数据
     */
    private Advertisement currentAdvertisement;

    protected void setCurrentAdvertisement(Advertisement o) {
        currentAdvertisement = o;
    }

    protected Advertisement getCurrentAdvertisement() {
        return currentAdvertisement;
    }


    private AdvertVisibilityCallback visibilityCallback;

    public void setAdvertVisibilityCallback(AdvertVisibilityCallback callback) {
        visibilityCallback = callback;
    }

    protected AdvertVisibilityCallback getAdvertVisibilityCallback() {
        return visibilityCallback;
    }

    @Override
    public void setVisibility(int visibility) {
        // GONE and INVISIBLE both count as hidden. The callback is told before the visibility
        // actually changes.
        if (visibilityCallback != null) {
            if (visibility == View.GONE || visibility == View.INVISIBLE) {
                visibilityCallback.onInVisible();
            } else {
                visibilityCallback.onVisible();
            }
        }
        super.setVisibility(visibility);
    }
}
