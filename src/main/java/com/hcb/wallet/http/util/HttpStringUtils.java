package com.hcb.wallet.http.util;

/** Another name for {@link StringUtils}. */
public class HttpStringUtils extends StringUtils {
}
