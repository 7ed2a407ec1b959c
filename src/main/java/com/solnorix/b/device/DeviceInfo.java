package com.solnorix.b.device;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.nfc.NfcManager;
import android.os.BatteryManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.solnorix.imagecompress.DeviceAttribute;
import com.solnorix.b.cpu.CpuInfo;
import com.solnorix.imagecompress.observable.BroadcastObservable;
import com.solnorix.imagecompress.observable.SensorObservable;
import com.solnorix.imagecompress.util.ShellUtils;
import com.solnorix.imagecompress.util.SystemPropertyReader;
import com.solnorix.imagecompress.util.ValueFormatter;
import com.solnorix.utils.BrightnessUtils;
import com.solnorix.utils.io.file.FileContentReader;
import com.solnorix.utils.system.DeviceIdUtils;
import com.solnorix.utils.system.ScreenUtils;
import com.solnorix.utils.text.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 专门的手机硬件信息收集器。
 */
public final class DeviceInfo {

    /**
     * 收集设备信息。
     */
    public static Observable<List<DeviceAttribute>> collectDeviceInfo(@NonNull final Context context) {
        // Adds the synchronous attributes first. The list is emitted only from the consumer below,
        // after the gyroscope and battery readings are appended to it.
        return Observable.create(new ObservableOnSubscribe<List<DeviceAttribute>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<DeviceAttribute>> emitter) throws Exception {
                Point size = ScreenUtils.getScreenSize(context);
                final List<DeviceAttribute> attributes = new ArrayList<>();
                attributes.add(DeviceAttribute.create("mac", ValueFormatter.format(StringUtils.formatMac(DeviceIdUtils.getMacAddress()))));
                attributes.add(DeviceAttribute.create("dm", ValueFormatter.format(Build.MODEL)));
                attributes.add(DeviceAttribute.create("dpi", ValueFormatter.format(getScreenDensityDpi(context))));
                // The key imei carries the comma-joined IMEI list, or null when there is none.
                attributes.add(DeviceAttribute.create("imei", ValueFormatter.format(getAccountList(context))));
                attributes.add(DeviceAttribute.create("systemVolume", ValueFormatter.format(getSystemVolume(context))));
                // Height comes before width, e.g. a 1080x1920 portrait screen gives "1920,1080".
                attributes.add(DeviceAttribute.create("sc", String.format("%s,%s", ValueFormatter.format(size.y), ValueFormatter.format(size.x))));
                // nfc holds "true" or "false" while hasNFC holds 1 or 0 for the same check.
                attributes.add(DeviceAttribute.create("nfc", String.valueOf(hasNfc(context))));
                attributes.add(DeviceAttribute.create("hasNFC", ValueFormatter.format(hasNfc(context) ? 1L : 0L)));
                //NFC hce
                attributes.add(getFeatureItem(context, "hasNFCHost", "android.hardware.nfc.hce"));

                attributes.add(DeviceAttribute.create("brightness", ValueFormatter.format(BrightnessUtils.getBrightness(context))));

                attributes.add(DeviceAttribute.create("hasWiFi", ValueFormatter.format(hasWifiNetwork(context) ? 1L : 0L)));
                attributes.add(getFeatureItem(context, "hasWiFiDirect", "android.hardware.wifi.direct"));

                attributes.add(getFeatureItem(context, "hasGps", "android.hardware.location.gps"));
                attributes.add(getFeatureItem(context, "hasTelephony", "android.hardware.telephony"));
                attributes.add(getFeatureItem(context, "hasOTG", "android.hardware.usb.host"));
                attributes.add(getFeatureItem(context, "hasAOA", "android.hardware.usb.accessory"));

                addBluetoothInfo(attributes);
                attributes.add(DeviceAttribute.create("qEmuDriver", ValueFormatter.format(getTtyDrivers())));
                attributes.add(DeviceAttribute.create("characteristic", ValueFormatter.format(SystemPropertyReader.get("ro.build.characteristics", null))));
                addUsbInfo(attributes);

                attributes.add(DeviceAttribute.create("ppi", ValueFormatter.format(getScreenDiagonalInches(context))));
                addCpuInfo(attributes);
                attributes.add(DeviceAttribute.create("hasLightSensor", ValueFormatter.format(hasLightSensor(context) ? 1L : 0L)));

                // Sensor and battery readings are appended after every synchronous attribute, so
                // they come last in the emitted list.
                emitter.setDisposable(Observable.concat(getGyroscopeReadings(context),
                        getBatteryReadings(context))
                        .toList()
                        .toObservable()
                        .doOnNext(new Consumer<List<DeviceAttribute>>() {
                            @Override
                            public void accept(List<DeviceAttribute> readings) throws Exception {
                                attributes.addAll(readings);
                                emitter.onNext(attributes);
                            }
                        })
                        .subscribe());
            }
        });
    }

    /**
     * True only when the NFC service exists and reports a default adapter. It reflects hardware
     * presence, not whether NFC is switched on.
     */
    private static boolean hasNfc(Context context) {
        NfcManager manager = (NfcManager) context.getSystemService(Context.NFC_SERVICE);
        return manager != null && manager.getDefaultAdapter() != null;
    }

    /**
     * Produces a gyro attribute holding a JSON array of x/y/z maps, e.g.
     * [{"x":"0.01","y":"-0.02","z":"0.0"}, ...]. The counter belongs to this call's predicate, so
     * only the first three events of each call pass.
     */
    @NonNull
    private static Observable<DeviceAttribute> getGyroscopeReadings(@NonNull Context context) {
        return SensorObservable
                .observe(context)
                .filter(new Predicate<SensorEvent>() {
                    int count = 0;

                    @Override
                    public boolean test(SensorEvent sensorEvent) throws Exception {
                        count++;
                        return count <= 3;
                    }
                })
                .flatMap(new Function<SensorEvent, Observable<Map<String, String>>>() {
                    @Override
                    public Observable<Map<String, String>> apply(SensorEvent sensorEvent) throws Exception {
                        Map<String, String> values = new HashMap<>();
                        // Reads values[0] to values[2], so each event must carry at least three
                        // values.
                        values.put("x", String.valueOf(sensorEvent.values[0]));
                        values.put("y", String.valueOf(sensorEvent.values[1]));
                        values.put("z", String.valueOf(sensorEvent.values[2]));

                        return Observable.just(values);
                    }
                })
                .buffer(3)
                .map(new Function<List<Map<String, String>>, DeviceAttribute>() {
                    @Override
                    public DeviceAttribute apply(List<Map<String, String>> mapList) throws Exception {
                        JSONArray array = new JSONArray();
                        for (Map<String, String> values : mapList) {
                            array.put(values);
                        }
                        return DeviceAttribute.create("gyro", ValueFormatter.format(array));
                    }
                });
    }

    /**
     * Maps each matching battery broadcast to five attributes. A missing extra stays -1, and a
     * status outside the handled constants gives a null state.
     */
    @NonNull
    private static ObservableSource<DeviceAttribute> getBatteryReadings(@NonNull final Context context) {

        final IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.BATTERY_CHANGED");
        filter.addAction("android.intent.action.BATTERY_LOW");
        filter.addAction("android.intent.action.BATTERY_OKAY");

        return BroadcastObservable.observe(context, filter)
                .flatMap(new Function<Intent, ObservableSource<DeviceAttribute>>() {
                    @Override
                    public ObservableSource<DeviceAttribute> apply(Intent intent) throws Exception {

                        String batterystate = null;
                        int batteryLevel = -1;
                        int batteryTemp = -1;
                        int batteryVoltage = -1;
                        if (intent != null && "android.intent.action.BATTERY_CHANGED".equalsIgnoreCase(intent.getAction())) {
                            batteryLevel = intent.getIntExtra("level", -1);
                            batterystate = getBatteryStatusText(intent.getIntExtra("status", -1));
                            batteryTemp = intent.getIntExtra("temperature", -1);
                            batteryVoltage = intent.getIntExtra("voltage", -1);
                        }
                        // Truncates the reflected capacity, e.g. 3000.0 becomes 3000. It is 0 when
                        // reflection fails.
                        int capacity = (int) getBatteryCapacity(context);

                        return Observable.just(
                                DeviceAttribute.create("batteryLevel", ValueFormatter.format(batteryLevel)),
                                DeviceAttribute.create("batteryState", ValueFormatter.format(batterystate)),
                                DeviceAttribute.create("batteryTemp", ValueFormatter.format(batteryTemp)),
                                DeviceAttribute.create("batteryVoltage", ValueFormatter.format(batteryVoltage)),
                                DeviceAttribute.create("batteryCapacity", ValueFormatter.format(capacity))
                        );
                    }
                });
    }

    /**
     * 获取电池容量
     * 注意：无法经由SDK获取此值。
     */
    private static double getBatteryCapacity(Context context) {
        // PowerProfile is an internal class reached by reflection. Any failure, such as the class
        // or method being absent on a given build, leaves 0.
        double capacity = 0;
        try {
            Object powerProfile = Class.forName("com.android.internal.os.PowerProfile")
                    .getConstructor(Context.class).newInstance(context);
            capacity = (double) Class.forName("com.android.internal.os.PowerProfile")
                    .getMethod("getBatteryCapacity").invoke(powerProfile);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return capacity;
    }

    /**
     * Returns null for any status outside the listed constants.
     */
    private static String getBatteryStatusText(int batteryStatus) {
        String batterystate = null;

        switch (batteryStatus) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                batterystate = "STATUS_CHARGING";
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                batterystate = "STATUS_FULL";
                break;
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                batterystate = "STATUS_NOT_CHARGING";
                break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                batterystate = "STATUS_DISCHARGING";
                break;
            case BatteryManager.BATTERY_STATUS_UNKNOWN:
                batterystate = "unknown";
                break;
            default:
                break;
        }
        return batterystate;
    }

    /**
     * 以逗号拼接设备的 IMEI 列表
     */
    private static String getAccountList(Context mContext) {
        // Null or an empty array gives null. Otherwise the entries are joined with commas, e.g.
        // {"a","b"} gives "a,b".
        String[] accounts = DeviceIdUtils.getImeis(mContext);
        if (accounts == null)
            return null;
        if (accounts.length > 0) {
            StringBuilder strbAccounts = new StringBuilder();
            for (String account : accounts) {
                strbAccounts.append(account).append(",");
            }
            // Removes the comma appended after the last entry.
            strbAccounts.deleteCharAt(strbAccounts.lastIndexOf(","));
            String strAccountList = strbAccounts.toString();
            return strAccountList;
        } else {
            return null;
        }
    }

    /**
     * 获取系统音量
     */
    private static int getSystemVolume(@NonNull Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // A missing audio service reports volume 0.
        return am == null ? 0 : am.getStreamVolume(AudioManager.STREAM_SYSTEM);
    }

    /**
     * 获取当前屏幕密度，单位：dpi
     */
    @NonNull
    private static int getScreenDensityDpi(@NonNull Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * 判断wifi是否存在
     */
    private static boolean hasWifiNetwork(Context context) {
        // Checks only that a WiFi network type exists, not that it is connected.
        ConnectivityManager conn_manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return conn_manager != null && conn_manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null;
    }

    /**
     * 是否有某个功能。
     *
     * @param context     context.
     * @param key         KEY.
     * @param featureName 预定的规定功能，参考系统文档。没有异常捕捉处理。
     * @return DeviceAttribute
     */
    private static DeviceAttribute getFeatureItem(Context context, String key, String featureName) {

        return DeviceAttribute.create(key,
                ValueFormatter.format(
                        context.getPackageManager().hasSystemFeature(featureName) ? 1L : 0L)
        );
    }

    /**
     * 蓝牙相关信息：hasBluetooth、blueMac、blueName。
     */
    private static void addBluetoothInfo(List<DeviceAttribute> attributes) {
        //蓝牙相关。
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // All three Bluetooth keys are always added. Without an adapter, hasBluetooth is 0 and the
        // other two are formatted from null.
        attributes.add(DeviceAttribute.create("hasBluetooth", ValueFormatter.format(bluetoothAdapter != null ? 1L : 0L)));
        attributes.add(DeviceAttribute.create("blueMac", ValueFormatter.format(bluetoothAdapter == null ? null : bluetoothAdapter.getAddress())));
        attributes.add(DeviceAttribute.create("blueName", ValueFormatter.format(bluetoothAdapter != null ? bluetoothAdapter.getName() : null)));
    }

    private static String getTtyDrivers() {
        try {
            // Gives null when the command throws.
            return ShellUtils.runCommand("cat /proc/tty/drivers");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * USB相关
     */
    private static void addUsbInfo(List<DeviceAttribute> list) {
        // Each of the four files is read separately, so one failed read only nulls its own
        // attribute. All four keys are always added.
        File direct = new File("/sys/devices/virtual/android_usb/android0/");
        String vid = null, sn = null, pid = null, muid = null;
        try {
            vid = FileContentReader.readText(new File(direct, "idVendor"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        list.add(DeviceAttribute.create("idVendor", ValueFormatter.format(vid)));
        try {
            sn = FileContentReader.readText(new File(direct, "iManufacturer"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        list.add(DeviceAttribute.create("iManufacturer", ValueFormatter.format(sn)));

        try {
            pid = FileContentReader.readText(new File(direct, "iProduct"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        list.add(DeviceAttribute.create("iProduct", ValueFormatter.format(pid)));
        try {
            muid = FileContentReader.readText(new File(direct, "idProduct"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        list.add(DeviceAttribute.create("idProduct", ValueFormatter.format(muid)));
    }

    /**
     * 获取屏幕像素密度(ppi)，向上取整
     */
    private static int getScreenDiagonalInches(Context context) {
        // Returns pixels per inch, not inches: the diagonal in pixels divided by the diagonal in
        // inches, rounded up. E.g. a 2202.9-pixel diagonal over 5.0 inches is 440.6, reported as
        // 441.
        final DisplayMetrics dm = new DisplayMetrics();
        final WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        if (android.os.Build.VERSION.SDK_INT >= 17) {
            //android 4.2版本后才可以使用
            manager.getDefaultDisplay().getRealMetrics(dm);
        } else {
            // Below API 17 only getMetrics is available, and its size can exclude system
            // decorations.
            manager.getDefaultDisplay().getMetrics(dm);
        }

        //屏幕尺寸
        double screenInches = Math.sqrt(Math.pow(dm.widthPixels / dm.xdpi, 2) + Math.pow(dm.heightPixels / dm.ydpi, 2));
        double diagonalPixels = Math.sqrt(Math.pow(dm.widthPixels, 2) + Math.pow(dm.heightPixels, 2));
        return (int) Math.ceil(diagonalPixels / screenInches);
    }


    /**
     * When /proc/cpuinfo cannot be read, all six keys are still added, with the four text fields
     * formatted from null.
     */
    private static void addCpuInfo(List<DeviceAttribute> attributes) {
        CpuInfo.CpuDetails details = CpuInfo.getCpuInfo();
        if (details == null) {
            details = new CpuInfo.CpuDetails();
        }
        attributes.add(DeviceAttribute.create("CPUSerial", ValueFormatter.format(details.serial)));
        attributes.add(DeviceAttribute.create("cpuStyle", ValueFormatter.format(details.hardware)));
        attributes.add(DeviceAttribute.create("cpuVendorId", ValueFormatter.format(details.vendorId)));
        attributes.add(DeviceAttribute.create("cpuModelName", ValueFormatter.format(details.modelName)));
        // -1 when the cpu directory under sysfs cannot be listed.
        attributes.add(DeviceAttribute.create("cpuCore", ValueFormatter.format(CpuInfo.getCpuCoreCount())));
        attributes.add(DeviceAttribute.create("cpuFrequency", ValueFormatter.format(CpuInfo.getMaxFrequency())));

    }

    private static boolean hasLightSensor(Context context) {
        return ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).getDefaultSensor(Sensor.TYPE_LIGHT) != null;
    }

}
