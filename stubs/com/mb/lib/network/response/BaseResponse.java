// Stand-in for the maker's network library (com.mb.lib.network): the business envelope.
package com.mb.lib.network.response;

/** {"result":1,...} is success; otherwise errorCode and errorMsg tell the business error. */
public class BaseResponse implements IGsonBean {
    public int result;
    public int errorCode;
    public String errorMsg;

    public boolean isSuccess() {
        return result == 1;
    }
}
