// Stand-in for the maker's util library (com.lorvonix.lib.util): Gson helpers.
package com.lorvonix.lib.util;

/** The same helpers as com.hcb.wallet.http.util.JsonUtils (Void or empty text gives null). */
public class JsonUtils extends com.hcb.wallet.http.util.JsonUtils {
}
