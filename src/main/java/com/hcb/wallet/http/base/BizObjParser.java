package com.hcb.wallet.http.base;

/** The same parser as {@link com.hcb.wallet.http.contract.BizObjParser}. */
public interface BizObjParser<T> extends com.hcb.wallet.http.contract.BizObjParser<T> {
}
