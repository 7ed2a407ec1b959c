/*
 * Mutable holder with fields for every reply outcome; readers check type before deciding which
 * fields matter.
 */
package com.solnorix.host.client.model;

import com.solnorix.host.client.http.wlqq.WlqqTaskResult;

/** A parsed host reply. type: 0 = success, 1 = server error code, 2 = request error. */
public class RequestResult<T> {
    public int type;
    public T data;
    public String msg;
    public String errorCode;
    public String errorMsg;
    public WlqqTaskResult.Status status;
}
