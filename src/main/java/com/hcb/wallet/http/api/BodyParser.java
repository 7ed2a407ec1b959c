/*
 * A throw is reported as RESPONSE_ERROR, while a failed result keeps its own code.
 */
package com.hcb.wallet.http.api;

/** Turns the response text into the envelope result. */
public interface BodyParser {
    ParsedResult parse(String responseText) throws Exception;
}
