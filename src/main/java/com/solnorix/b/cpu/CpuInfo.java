package com.solnorix.b.cpu;

import android.support.annotation.Nullable;

import com.solnorix.imagecompress.util.ProcessRunner;
import com.solnorix.imagecompress.util.ShellUtils;
import com.solnorix.utils.collection.CollectionUtils;
import com.solnorix.utils.io.IoUtils;
import com.solnorix.utils.text.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.regex.Pattern;

public final class CpuInfo {

    /**
     * Returns null when /proc/cpuinfo could not be read or came back empty. Otherwise any field
     * whose line is absent stays null.
     */
    @Nullable
    public static CpuDetails getCpuInfo() {
        List<String> lines = readCpuInfoLines();
        if (CollectionUtils.isEmpty(lines)) {
            return null;
        }

        CpuDetails details = new CpuDetails();
        assignValues(details, lines);
        return details;
    }

    private static List<String> readCpuInfoLines() {
        List<String> lines = null;
        try {
            // An IOException is only printed, which leaves lines null.
            lines = ShellUtils.runCommandLines("cat /proc/cpuinfo");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return lines;
    }

    /**
     * Prefix matching is case-sensitive, and a later matching line overwrites an earlier one. On
     * files that repeat a key per core, the last core's value wins.
     */
    private static void assignValues(CpuDetails details, List<String> lines) {
        for (String l : lines) {
            if (l.startsWith("Serial")) {
                details.serial = parseValue(l);
            } else if (l.startsWith("vendor_id")) {
                details.vendorId = parseValue(l);
            } else if (l.startsWith("model name")) {
                details.modelName = parseValue(l);
            } else if (l.startsWith("Hardware")) {
                details.hardware = parseValue(l);
            }
        }
    }

    /**
     * Returns the trimmed text after the first colon, e.g. "Hardware\t: Qualcomm" gives
     * "Qualcomm". A line without a colon, or one that starts with a colon, gives null.
     */
    @Nullable
    private static String parseValue(@Nullable String line) {
        String parsed = null;
        if (!StringUtils.isEmpty(line)) {
            int index = line.indexOf(":");
            if (index > 0) {
                parsed = line.substring(index + 1).trim();
            }
        }
        return parsed;
    }

    public static class CpuDetails {
        public String serial;
        public String hardware;
        public String vendorId;
        public String modelName;

    }

    /**
     * 获取CPU核心数
     */
    public static int getCpuCoreCount() {
        // Private Class to display only CPU devices in the directory listing
        class CpuFilter implements FileFilter {
            /**
             * Only cpu0 to cpu9 match, so a directory such as cpu10 is not counted and the result
             * never exceeds 10.
             */
            @Override
            public boolean accept(File pathname) {
                //Check if filename is "cpu", followed by a single digit number
                return Pattern.matches("cpu[0-9]", pathname.getName());
            }
        }

        try {
            //Get directory containing CPU info
            File dir = new File("/sys/devices/system/cpu/");
            //Filter to only list the devices we care about
            File[] files = dir.listFiles(new CpuFilter());
            // listFiles returns null when the directory cannot be listed; the resulting exception
            // is caught below and -1 is returned.
            return files.length;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

    }

    /**
     * 获取CPU最大频率
     */
    public static String getMaxFrequency() {
        // Returns the first line of output, or null when the file is missing or unreadable, the
        // process did not start, or the read failed.
        File file = new File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
        if (file.exists() && !file.isDirectory() && file.canRead()) {
            BufferedReader reader = null;
            Process process = ProcessRunner.exec("cat " + file.getPath());
            if (process != null) {
                InputStream is = process.getInputStream();
                if (is == null) {
                    process.destroy();
                } else {
                    reader = new BufferedReader(new InputStreamReader(is));
                    try {
                        return reader.readLine();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        IoUtils.closeQuietly(reader);
                        // Runs on every path where a stream was obtained, including after a
                        // successful read.
                        process.destroy();
                    }
                }
            }
        }
        return null;
    }
}
