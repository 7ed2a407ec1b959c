package com.hcb.wallet.http.json;

/** Another name for {@link com.hcb.wallet.http.util.JsonUtils}. */
public class JsonUtils extends com.hcb.wallet.http.util.JsonUtils {
}
