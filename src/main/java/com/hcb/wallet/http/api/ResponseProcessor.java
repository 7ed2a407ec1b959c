/*
 * Runs on OkHttp's thread before the response is closed; a thrown IOException becomes an I/O
 * error.
 */
package com.hcb.wallet.http.api;

import okhttp3.Response;

/** Reads the raw response (decoding it if needed) into the body text. */
public interface ResponseProcessor {
    ParsedResult process(Response response) throws Exception;
}
