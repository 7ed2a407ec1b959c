package com.hcb.wallet.http.util;

public class UrlUtil {
    public static boolean isWebUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }
}
