/*
 * Collects Wi-Fi, DNS, gateway, interface, VPN and proxy details of the device into a list of
 * named DeviceAttribute entries, delivered through an RxJava Observable. Each subscription runs
 * the private helpers in a fixed order, and each helper queries WifiManager, NetworkInterface or
 * system properties on its own, so no state is shared between calls. Most values pass through
 * ValueFormatter.format before they are stored, while dnsAddress and a non-empty proxyInfo are
 * stored as built.
 */
package com.solnorix.netinfo;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.solnorix.imagecompress.DeviceAttribute;
import com.solnorix.imagecompress.util.SystemPropertyReader;
import com.solnorix.imagecompress.util.ValueFormatter;
import com.solnorix.utils.NetworkTypeUtils;
import com.solnorix.utils.common.base.Joiner;
import com.solnorix.utils.text.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members; nothing is cached between calls.
 */
public final class WifiNetworkInfo {

    /**
     * Every subscription repeats all the queries on the subscriber's thread and appends the
     * attributes in the order listed below.
     */
    public static Observable<List<DeviceAttribute>> observeNetworkInfo(
            @NonNull final Context context) {
        return Observable.create(new ObservableOnSubscribe<List<DeviceAttribute>>() {
            @Override
            public void subscribe(ObservableEmitter<List<DeviceAttribute>> emitter) throws Exception {
                List<DeviceAttribute> attributes = new ArrayList<>();
                attributes.add(DeviceAttribute.create("net",
                        ValueFormatter.format(NetworkTypeUtils.getNetworkType(context))));
                attributes.add(DeviceAttribute.create("wifimaclist",
                        ValueFormatter.format(getWifiScanList(context))));
                attributes.add(DeviceAttribute.create("wifiSsid",
                        ValueFormatter.format(getWifiSsid(context))));
                attributes.add(DeviceAttribute.create("wifiMac",
                        ValueFormatter.format(getWifiMac(context))));
                attributes.add(DeviceAttribute.create("wifiLevel",
                        ValueFormatter.format(getWifiRssi(context))));
                attributes.add(DeviceAttribute.create("wifiip",
                        ValueFormatter.format(getWifiIp(context))));
                attributes.add(DeviceAttribute.create("dnsAddress",
                        getDnsAddress(context)));
                attributes.add(DeviceAttribute.create("gateway",
                        ValueFormatter.format(SystemPropertyReader.get("dhcp.wlan0.gateway", null))));
                attributes.add(DeviceAttribute.create("networkNames",
                        ValueFormatter.format(getNetworkInterfaceNames())));
                // These append two entries and one entry, so a completed list holds twelve
                // attributes in this fixed order.
                addVpnInfo(attributes);
                addProxyInfo(attributes);
                // Only a single onNext is issued, and the emitter is not completed here.
                emitter.onNext(attributes);
            }
        });
    }

    /**
     * wifi名字
     */
    private static String getWifiSsid(@NonNull Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
        // Yields null when either the Wi-Fi service or its connection info is unavailable;
        // otherwise the SSID string is passed on unchanged.
        return wifiInfo == null ? null : wifiInfo.getSSID();
    }

    /**
     * wifi地址Mac
     */
    private static String getWifiMac(@NonNull Context context) {

        final WifiManager manager = (WifiManager) context
                .getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = manager == null ? null : manager.getConnectionInfo();

        // Android reports the fixed address 02:00:00:00:00:00 when the real one is hidden, so in
        // that case, or when no connection info exists, the address is read from the wlan0
        // interface instead.
        if (wifiInfo != null && !"02:00:00:00:00:00".equalsIgnoreCase(wifiInfo.getMacAddress())) {
            return wifiInfo.getMacAddress();
        } else {
            // 使用NetworkInterface获取wlan0的MAC地址
            try {
                List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
                for (NetworkInterface ni : interfaces) {
                    // The name match ignores case, and the first matching interface decides the
                    // result.
                    if (!"wlan0".equalsIgnoreCase(ni.getName())) {
                        continue;
                    }

                    byte[] macBytes = ni.getHardwareAddress();
                    // A wlan0 interface without a hardware address ends the search with null, and
                    // later interfaces are not checked.
                    if (macBytes == null) {
                        return null;
                    }

                    StringBuilder res1 = new StringBuilder();
                    // Each byte becomes two uppercase hex digits plus a colon, and the trailing
                    // colon is then removed, so the bytes 0x1A and 0x2B give "1A:2B".
                    for (byte b : macBytes) {
                        res1.append(String.format("%02X:", b));
                    }

                    if (res1.length() > 0) {
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    return res1.toString();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }
    }

    /**
     * wifi信号强度
     */
    private static int getWifiRssi(@NonNull Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = manager == null ? null : manager.getConnectionInfo();
        // -1 marks a missing service or connection; otherwise this is the RSSI that WifiInfo
        // reports.
        return wifiInfo == null ? -1 : wifiInfo.getRssi();
    }

    /**
     * wifi 扫描结果
     */
    private static String getWifiScanList(@NonNull Context context) {
        WifiManager wifiManager =
                (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        if (wifiManager == null) {
            return null;
        }
        List<ScanResult> results = wifiManager.getScanResults();
        // Sorts the returned list in place by the absolute signal level, in ascending order.
        // Because levels are negative dBm, -40 sorts before -70, which puts the strongest networks
        // first.
        Collections.sort(results, new Comparator<ScanResult>() {
            @Override
            public int compare(ScanResult o1, ScanResult o2) {
                return compareByLevel(o1, o2);
            }

            public int compareByLevel(ScanResult left, ScanResult right) {
                return Math.abs(left.level) - Math.abs(right.level);
            }
        });
        // count starts at 1 and grows only when an entry is added, so at most three entries are
        // collected.
        int max = 3;
        int count = 1;

        Set<JSONObject> set = new LinkedHashSet<>();
        for (int i = 0; i < results.size() && count <= max; i++) {
            ScanResult scanResult = results.get(i);
            String ssid = scanResult.SSID;
            String bssid = scanResult.BSSID;
            int level = scanResult.level;

            // Entries with an empty SSID or BSSID are skipped and do not count toward the three.
            if (!TextUtils.isEmpty(ssid) && !TextUtils.isEmpty(bssid)) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("ssid", ssid);
                    jsonObject.put("bssid", bssid);

                    // LinkedHashSet keeps insertion order, so the output stays strongest-first,
                    // for example [{"ssid":"a","bssid":"b"}, ...].
                    if (set.add(jsonObject)) {
                        count++;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // null means that no scan result met the conditions above.
        return set.size() == 0 ? null : set.toString();
    }

    /**
     * wifi ip地址
     */
    private static String getWifiIp(@NonNull Context context) {
        final WifiManager manager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiinfo = manager == null ? null : manager.getConnectionInfo();
        return wifiinfo == null ? null : intToIpString(wifiinfo.getIpAddress());
    }

    private static String intToIpString(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "."
                + (i >> 24 & 0xFF);
    }

    private static String getDnsAddress(Context context) {
        String[] servers = new DnsServerReader(context).read();
        // A null array from the reader gives null; otherwise the servers are joined with commas.
        return servers == null ? null : Joiner.on(",").join(servers);
    }

    /**
     * Names are sorted alphabetically and joined with commas, for example "lo,wlan0". A null
     * enumeration gives an empty string, and any exception gives null.
     */
    private static String getNetworkInterfaceNames() {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            List<String> names = new ArrayList<>();
            if (networkInterfaces != null) {
                List<NetworkInterface> interfaces = Collections.list(networkInterfaces);
                for (NetworkInterface ni : interfaces) {
                    names.add(ni.getName());
                }
            }
            Collections.sort(names);
            return Joiner.on(",").join(names);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void addVpnInfo(List<DeviceAttribute> attributes) {
        String vpnIp = null;
        String vpnNetmask = null;
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface ni : interfaces) {

                // Only interfaces named tun0 or ppp0 that are up and have an address qualify. If
                // both match, the one enumerated later overwrites the earlier values.
                if (ni.isUp() && ni.getInterfaceAddresses().size() > 0
                        && ("tun0".equals(ni.getName()) || "ppp0".equals(ni.getName()))) {

                    List<InterfaceAddress> addresses = ni.getInterfaceAddresses();
                    if (addresses.size() > 0) {
                        // Only the first address is used, and it may be IPv4 or IPv6, depending on
                        // the order the interface reports.
                        InterfaceAddress ifAddress = addresses.get(0);

                        vpnIp = ifAddress.getAddress().getHostAddress();
                        vpnNetmask = prefixToNetmask(ifAddress.getNetworkPrefixLength());
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // Both entries are always added, with null handed to the formatter when no VPN interface
        // matched or a SocketException occurred.
        attributes.add(DeviceAttribute.create("vpnIp",
                ValueFormatter.format(vpnIp)));
        attributes.add(DeviceAttribute.create("vpnNetmask",
                ValueFormatter.format(vpnNetmask)));
    }

    // 将前缀长度转换为点分十进制子网掩码
    private static String prefixToNetmask(int prefix) {
        String preStr = "";
        for (int i = 0; i < 32; i++) {
            if (i < prefix) {
                preStr += "1";
            } else {
                preStr += "0";
            }
        }

        String netmask = "";
        for (int i = 0; i < 4; i++) {
            int fragment = Integer.parseInt(preStr.substring(i * 8, (i + 1) * 8), 2);
            netmask = netmask + fragment;
            if (i != 3) {
                netmask = netmask + ".";
            }
        }
        return netmask;
    }

    private static void addProxyInfo(List<DeviceAttribute> attributes) {
        // Reads the JVM-wide HTTP proxy properties, not per-network proxy settings.
        String httpHost = System.getProperty("http.proxyHost");
        String httpPort = System.getProperty("http.proxyPort");

        // The formatted null is used only when both values are empty; otherwise the entry is the
        // raw text host:port.
        if (StringUtils.isEmpty(httpHost) && StringUtils.isEmpty(httpPort)) {
            attributes.add(DeviceAttribute.create("proxyInfo",
                    ValueFormatter.format(null)));
        } else {
            attributes.add(DeviceAttribute.create("proxyInfo",
                    httpHost + ":" + httpPort));
        }

    }
}
