/*
 * Collects a list of named device attributes (kernel, root state, build fields, boot and up time,
 * storage, font and media hashes, the secure Android ID) and publishes it through an RxJava
 * Observable. All gathering runs inside subscribe, so each subscription rereads every source.
 * Helpers read files under /proc and /system, run shell commands, call a hidden system-properties
 * method by reflection, and use MusicQuery and PhotoQuery for media. Each value other than root
 * and android_id passes through ValueFormatter.format before it is wrapped in a DeviceAttribute.
 */
package com.solnorix.deviceinfo;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.annotation.NonNull;

import com.solnorix.imagecompress.deviceinfo.model.MusicEntry;
import com.solnorix.imagecompress.deviceinfo.model.PhotoEntry;
import com.solnorix.imagecompress.ChannelProvider;
import com.solnorix.imagecompress.DeviceAttribute;
import com.solnorix.imagecompress.util.ProcessRunner;
import com.solnorix.imagecompress.util.ValueFormatter;
import com.solnorix.utils.ErrorReporter;
import com.solnorix.utils.StreamUtils;
import com.solnorix.utils.common.base.Joiner;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DeviceInfo {

    @NonNull
    public static Observable<List<DeviceAttribute>> observeDeviceInfo(@NonNull final Context context, final ChannelProvider channelProvider) {
        // Emits exactly one list per subscription via onNext; any exception thrown while building
        // it propagates from subscribe to the Observable.
        return Observable.create(new ObservableOnSubscribe<List<DeviceAttribute>>() {
            @Override
            public void subscribe(ObservableEmitter<List<DeviceAttribute>> emitter) throws Exception {
                PhotoQuery pq = new PhotoQuery(context.getContentResolver());
                MusicQuery mq = new MusicQuery(context.getContentResolver());
                List<DeviceAttribute> deviceAttrs = new ArrayList<>();
                // Order matters below: each media hash must run before its getCount, because the
                // query inside the hash is what sets the count; reading the count first would give
                // -1.
                deviceAttrs.add(DeviceAttribute.create("kernelVersion", ValueFormatter.format(readKernelVersion())));
                deviceAttrs.add(DeviceAttribute.create("root", String.valueOf(checkRoot())));
                deviceAttrs.add(DeviceAttribute.create("buildNumber", ValueFormatter.format(Build.DISPLAY)));
                deviceAttrs.add(DeviceAttribute.create("brand", ValueFormatter.format(Build.BRAND)));
                deviceAttrs.add(DeviceAttribute.create("buildSerial", ValueFormatter.format(Build.SERIAL)));
                deviceAttrs.add(DeviceAttribute.create("os", ValueFormatter.format(Build.VERSION.RELEASE)));
                deviceAttrs.add(DeviceAttribute.create("basebandVersion", ValueFormatter.format(getBasebandVersion())));
                // Wall-clock now minus milliseconds since boot yields the boot instant; e.g. now
                // 10,000,000 and elapsed 4,000 gives 9,996,000.
                deviceAttrs.add(DeviceAttribute.create("bootTime", ValueFormatter.format(System.currentTimeMillis() - SystemClock.elapsedRealtime())));
                deviceAttrs.add(DeviceAttribute.create("upTime", ValueFormatter.format(SystemClock.elapsedRealtime())));
                deviceAttrs.add(DeviceAttribute.create("musicHash", ValueFormatter.format(hashMusic(mq))));
                deviceAttrs.add(DeviceAttribute.create("musicNumber", ValueFormatter.format(mq.getCount())));
                deviceAttrs.add(DeviceAttribute.create("photoHash", ValueFormatter.format(hashPhotos(pq))));
                deviceAttrs.add(DeviceAttribute.create("photoNumber", ValueFormatter.format(pq.getCount())));
                deviceAttrs.add(DeviceAttribute.create("firstlaunchtime", ValueFormatter.format(channelProvider.getFirstLaunchTime())));
                deviceAttrs.add(DeviceAttribute.create("storage", ValueFormatter.format(getStorageSpace())));
                deviceAttrs.add(DeviceAttribute.create("buildFingerprint", ValueFormatter.format(Build.FINGERPRINT)));
                deviceAttrs.add(DeviceAttribute.create("fontHash", ValueFormatter.format(getFontHash())));
                //SSAID
                deviceAttrs.add(DeviceAttribute.create("android_id", Settings.Secure.getString(
                        context.getContentResolver(), Settings.Secure.ANDROID_ID)));
                emitter.onNext(deviceAttrs);
            }
        });
    }

    /**
     * Concatenates the display names of at most the three newest photos and hashes the result. A
     * null list (no resolver) gives -1; a list with no rows hashes the empty string; a null name
     * is appended as the text "null".
     */
    private static int hashPhotos(PhotoQuery query) {
        List<PhotoEntry> photos = query.queryPhotos();
        if (photos == null) {
            return -1;
        }
        StringBuffer sBuffer = new StringBuffer();
        for (int i = 0; i < photos.size(); i++) {
            sBuffer.append(photos.get(i).name);
        }
        return sBuffer.toString().hashCode();
    }

    /**
     * Same scheme as hashPhotos, but queryMusic also returns null when there are no audio rows, so
     * an empty library gives -1 here.
     */
    private static int hashMusic(MusicQuery query) {
        List<MusicEntry> music = query.queryMusic();
        if (music == null) {
            return -1;
        }
        StringBuffer sBuffer = new StringBuffer();
        for (int i = 0; i < music.size(); i++) {
            sBuffer.append(music.get(i).name);
        }
        return sBuffer.toString().hashCode();
    }


    /**
     * Returns usable and total bytes of external storage as "usable,total", e.g. "1000,5000".
     */
    private static String getStorageSpace() {
        return Environment.getExternalStorageDirectory().getUsableSpace()
                + ","
                + Environment.getExternalStorageDirectory().getTotalSpace();
    }

    /**
     * Returns null when /proc/version is missing, a directory or unreadable, or when the process
     * or its stream is null. Lines are joined with no separator. On an exception the error is
     * reported and whatever was read so far is returned, possibly empty.
     */
    private static String readKernelVersion() {
        String KERNEL_VERSION_FILE = "/proc/version";
        File file = new File(KERNEL_VERSION_FILE);
        if (!file.exists() || file.isDirectory() || !file.canRead()) {
            return null;
        }

        Process process = null;
        BufferedReader br = null;
        InputStream inputStream = null;
        InputStreamReader streamReader = null;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            process = ProcessRunner.exec("cat " + KERNEL_VERSION_FILE);
            if (process == null) {
                return null;
            }
            inputStream = process.getInputStream();
            if (inputStream == null) {
                return null;
            }
            streamReader = new InputStreamReader(inputStream);
            br = new BufferedReader(streamReader, 1024);
            String line;
            while ((line = br.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (Exception ex) {
            ErrorReporter.report(ex);
        } finally {
            // Streams are closed and the process destroyed on every path, including the early null
            // returns inside the try.
            StreamUtils.closeAll(inputStream, streamReader, br);
            if (process != null) {
                process.destroy();
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Yields 1 if either standard su location exists and its ls -l listing shows an owner x or s
     * bit, otherwise 0; the /system/xbin check runs only when the /system/bin one fails.
     */
    private static int checkRoot() {
        boolean result = false;
        if ((new File("/system/bin/su").exists() && isSuExecutable("/system/bin/su"))
                ||
                (new File("/system/xbin/su").exists() && isSuExecutable("/system/xbin/su"))) {
            result = true;
        }
        return result ? 1 : 0;
    }

    private static boolean isSuExecutable(String path) {
        Process process = null;
        BufferedReader in = null;
        try {
            process = Runtime.getRuntime().exec("ls -l " + path);
            in = new BufferedReader(new InputStreamReader(
                    process.getInputStream()));
            String str = in.readLine();
            // For a listing such as "-rwsr-xr-x" the character at index 3 is 's'; the length guard
            // keeps charAt in range for short or odd output.
            if (str != null && str.length() >= 4) {
                // owner execute / setuid bit of the "ls -l" permission string
                char flag = str.charAt(3);
                if (flag == 's' || flag == 'x')
                    return true;
            }
        } catch (Throwable e) {
            // Throwable is caught so any failure to run ls counts as not executable instead of
            // escaping.
            ErrorReporter.report(e);
        } finally {
            StreamUtils.closeAll(in);
            if (process != null) {
                process.destroy();
            }
        }
        return false;
    }


    /**
     * Calls the hidden SystemProperties.get(key, default) by reflection; an unset property yields
     * "unknown", while any reflection or invocation failure yields null.
     */
    private static String getBasebandVersion() {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class, String.class);
            return (String) method.invoke(null, "gsm.version.baseband", "unknown");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns 0 when the font directory cannot be listed or is empty.
     */
    private static int getFontHash() {
        File fontDir = new File("/system/fonts");
        File[] files = fontDir.listFiles();
        if (files == null || files.length == 0) {
            return 0;
        }

        List<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }
        // Sorting makes the hash independent of listing order: names b.ttf and a.ttf both become
        // "a.ttf,b.ttf" before hashing.
        Collections.sort(names);
        return Joiner.on(",").join(names).hashCode();
    }

}
