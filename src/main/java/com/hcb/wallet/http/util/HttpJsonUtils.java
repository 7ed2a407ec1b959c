package com.hcb.wallet.http.util;

/** Another name for {@link JsonUtils}. */
public class HttpJsonUtils extends JsonUtils {
}
