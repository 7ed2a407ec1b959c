package com.hcb.wallet.http.utils;

/** Another name for {@link com.hcb.wallet.http.util.StringUtils}. */
public class StringChecker extends com.hcb.wallet.http.util.StringUtils {
}
