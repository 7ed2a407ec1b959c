/*
 * Turns an HTTP response into a result for ResponseParser, undoing up to two layers of encryption.
 * When the key-version header is present, its value is parsed as a long key version and the body
 * bytes go through KeyDecryptor. Otherwise the body is read as text. A second layer is undone when
 * the "encryptedVersion" header is non-empty, and an empty result there becomes a decrypt-error
 * result, not an exception.
 */
package com.solnorix.plugin.wallet.http.request;

import com.hcb.wallet.http.HttpResult;
import com.hcb.wallet.http.api.ParsedResult;
import com.hcb.wallet.http.api.ResponseProcessor;
import com.hcb.wallet.http.util.HttpStringUtils;
import com.solnorix.plugin.wallet.http.ErrorCode;
import com.solnorix.plugin.wallet.http.request.secure.SecureCodec;
import com.solnorix.plugin.wallet.support.KeyDecryptor;
import com.solnorix.plugin.wallet.utils.CryptoConstants;
import com.solnorix.utils.text.StringUtils;

import okhttp3.Response;

final class ResponseDecryptor implements ResponseProcessor {

    private static volatile ResponseDecryptor instance;

    public static ResponseDecryptor getInstance() {
        if (instance == null) {
            synchronized (ResponseDecryptor.class) {
                if (instance == null) {
                    instance = new ResponseDecryptor();
                }
            }
        }
        return instance;
    }

    private ResponseDecryptor() {
    }

    @Override
    public ParsedResult process(Response response) throws Exception {
        String body = null;
        String keyVersion = response.headers().get("x-lorentz-de-key-v3");
        if(StringUtils.isEmpty(keyVersion)){
            // The body can be read only once, so exactly one branch consumes it.
            body = response.body().string();
        } else {
            // A header that is not numeric makes parseLong throw, and process passes that
            // exception to its caller.
            byte[] result = KeyDecryptor.decrypt(Long.parseLong(keyVersion), response.body().bytes());
            // A null result from KeyDecryptor leaves body null for the checks below.
            if(result != null){
                body = new String(result, CryptoConstants.CHARSET);
            }
        }

        HttpResult httpResult;
        boolean isEncrypted = !HttpStringUtils.isEmpty(response.header("encryptedVersion"));
        if (isEncrypted) {
            body = SecureCodec.decryptResponse(body);
            if (HttpStringUtils.isNotEmpty(body)) {
                httpResult = new HttpResult(body);
            } else {
                // Uses the plugin's decrypt-error code, so the failure goes through the normal
                // error handling.
                httpResult = new HttpResult(ErrorCode.RESPONSE_DECRYPT_ERROR.getErrorCode(),
                        "Response decrypt error");
            }
        } else {
            httpResult = new HttpResult(body);
        }

        return httpResult;
    }
}
