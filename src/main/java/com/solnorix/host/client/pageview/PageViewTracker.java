/*
 * Forwards page-view start and end events to the host's "hostService" communication service as
 * JSON. Both events carry module name, alias, class name and extra values. A start is sent as
 * TrackService operation 1 and an end as operation 2. A lazily created singleton is the intended
 * entry point.
 */
package com.solnorix.host.client.pageview;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.solnorix.host.client.utils.JsonUtils;
import com.solnorix.phantom.communication.CommunicationServiceManager;
import com.solnorix.phantom.communication.IService;

/**
 * 参见: {@link com.solnorix.host.HostService} 类
 * 将统计任务交给宿主处理
 */
public class PageViewTracker {
    /**
     * volatile together with the double check in getInstance means other threads see a fully built
     * instance without taking the lock on every call.
     */
    private static volatile PageViewTracker instance;

    public static PageViewTracker getInstance() {
        if (instance == null) {
            synchronized (PageViewTracker.class) {
                if (instance == null) {
                    instance = new PageViewTracker();
                }
            }
        }
        return instance;
    }

    public void trackPageStart(String moduleName, String alias, String className, ArrayMap<String, String> values) {
        // An event whose module name, alias or class name is empty is dropped silently; values may
        // be null.
        if (!TextUtils.isEmpty(moduleName) && !TextUtils.isEmpty(alias) && !TextUtils.isEmpty(className)) {
            PageViewParam param = new PageViewParam();
            param.moduleName = moduleName;
            param.alias = alias;
            param.className = className;
            param.values = values;
            callHostService("TrackService", 1, JsonUtils.toJson(param));
        }
    }

    public void trackPageEnd(String moduleName, String alias, String className, ArrayMap<String, String> values) {
        if (!TextUtils.isEmpty(moduleName) && !TextUtils.isEmpty(alias) && !TextUtils.isEmpty(className)) {
            PageViewParam param = new PageViewParam();
            param.moduleName = moduleName;
            param.alias = alias;
            param.className = className;
            param.values = values;
            callHostService("TrackService", 2, JsonUtils.toJson(param));
        }
    }

    /**
     * Every failure, including a missing service, is logged and swallowed, so tracking never
     * throws to the caller. The trailing null fills the callback slot, so no reply is expected.
     */
    private void callHostService(String module, int operation, String data) {
        try {
            IService service = CommunicationServiceManager.getService("hostService");
            if (service == null) {
                throw new Exception("service is null");
            }
            service.call("hostServiceMethod", new Object[]{module, operation, data, null});
        } catch (Exception e) {
            Log.e("PageViewTracker", "error call HostService.TrackService", e);
        }
    }
}
