package com.solnorix.b.apps;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import com.solnorix.imagecompress.ChannelProvider;
import com.solnorix.imagecompress.DeviceAttribute;
import com.solnorix.imagecompress.util.ValueFormatter;
import com.solnorix.utils.SignatureUtils;
import com.solnorix.utils.collection.CollectionUtils;
import com.solnorix.utils.system.AppInfoUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 专门的应用程序信息收集器。
 */
public final class AppCollector {

    /**
     * Builds the app-related attributes in a fixed order and emits them together as a single list.
     */
    public static Observable<List<DeviceAttribute>> collectAppInfo(@NonNull final Context context,
                                                                   final ChannelProvider channel) {
        return Observable.create(new ObservableOnSubscribe<List<DeviceAttribute>>() {
            @Override
            public void subscribe(ObservableEmitter<List<DeviceAttribute>> emitter) throws Exception {
                final List<DeviceAttribute> attributes = new ArrayList<>();

                // Each of these three calls queries the package manager again. androidAppCnt
                // counts every installed package, system and user, while each name list carries at
                // most 10 names.
                attributes.add(DeviceAttribute.create("androidApp10", ValueFormatter.format(toPackageNameArray(getUserPackages(context)))));
                attributes.add(DeviceAttribute.create("androidAppCnt", ValueFormatter.format(getInstalledPackages(context).size())));
                attributes.add(DeviceAttribute.create("androidSysApp10", ValueFormatter.format(toPackageNameArray(getSystemPackages(context)))));

                attributes.add(DeviceAttribute.create("installtime", ValueFormatter.format(getInstallTime(context))));
                attributes.add(DeviceAttribute.create("ch", ValueFormatter.format(channel.getChannel())));
                attributes.add(DeviceAttribute.create("appVersion", ValueFormatter.format(AppInfoUtils.getAppVersion(context))));
                attributes.add(DeviceAttribute.create("cert", ValueFormatter.format(SignatureUtils.getSignature(context))));
                addRunningPackages(context, attributes);

                emitter.onNext(attributes);
            }
        });
    }

    /**
     * Returns this app's first-install time in milliseconds. Returns -1 when its own package is
     * not in the installed list, for example when the package manager is unavailable.
     */
    private static long getInstallTime(@NonNull Context context) {
        for (PackageInfo info : getInstalledPackages(context)) {
            if (context.getPackageName().equals(info.packageName)) {
                return info.firstInstallTime;
            }
        }

        return -1;
    }

    /**
     * Keeps at most the first 10 package names, in the order the package manager returned them.
     * The list passed in is shortened rather than copied, so callers hand over lists of their own.
     */
    @NonNull
    private static JSONArray toPackageNameArray(List<PackageInfo> packageList) {
        // 只保留前10个包
        if (packageList.size() > 10) {
            CollectionUtils.truncate(packageList, 10, packageList.size());
        }
        JSONArray array = new JSONArray();
        for (PackageInfo info : packageList) {
            array.put(info.packageName);
        }
        return array;
    }

    private static List<PackageInfo> getSystemPackages(@NonNull Context context) {
        List<PackageInfo> packages = getInstalledPackages(context);

        List<PackageInfo> systemPackages = new ArrayList<>();
        for (PackageInfo info : packages) {
            // Every installed package lands in exactly one of the system or user lists, decided by
            // FLAG_SYSTEM alone.
            if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                systemPackages.add(info);
            }
        }
        return new ArrayList<>(systemPackages);
    }

    private static List<PackageInfo> getUserPackages(@NonNull Context context) {
        List<PackageInfo> packages = getInstalledPackages(context);
        List<PackageInfo> userPackages = new ArrayList<>();
        for (PackageInfo info : packages) {
            if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                userPackages.add(info);
            }
        }
        return new ArrayList<>(userPackages);
    }

    @NonNull
    private static List<PackageInfo> getInstalledPackages(@NonNull Context context) {

        PackageManager pm = context.getPackageManager();
        // A missing package manager yields an empty list, so the count becomes 0 and the name
        // arrays stay empty instead of failing.
        return pm == null ? new ArrayList<PackageInfo>(0) : pm.getInstalledPackages(0);
    }


    /**
     * Adds runningPackages as a JSON array string of base-activity package names. Tasks without a
     * base activity are skipped, and a package repeats when several tasks share it.
     */
    private static void addRunningPackages(Context context, List<DeviceAttribute> deviceAttributes) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // Integer.MAX_VALUE asks for every task the system is willing to report.
        List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(Integer.MAX_VALUE);

        JSONArray array = new JSONArray();
        for (ActivityManager.RunningTaskInfo task : runningTasks) {
            if (task.baseActivity != null) {
                array.put(task.baseActivity.getPackageName());
            }
        }

        deviceAttributes.add(DeviceAttribute.create("runningPackages", ValueFormatter.format(array.toString())));
    }

}
