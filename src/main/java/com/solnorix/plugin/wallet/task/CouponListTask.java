/*
 * Queries one page of the user's coupons, twenty per page, for the given coupon status. It goes
 * through HcbHttpTask against ApiConfig.HCB_HOST with Dispatch.OLD rather than through
 * BaseRequest, and the reply is read as a list of Coupon.
 */
package com.solnorix.plugin.wallet.task;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.hcb.wallet.http.core.HttpCallback;
import com.solnorix.plugin.wallet.entity.Coupon;
import com.solnorix.plugin.wallet.http.ApiConfig;
import com.solnorix.plugin.wallet.http.hcb.Dispatch;
import com.solnorix.plugin.wallet.http.hcb.HcbHttpTask;
import com.solnorix.plugin.wallet.storage.UserInfoStore;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 查询用户优惠券列表
 */
public class CouponListTask extends HcbHttpTask<List<Coupon>> {

    public CouponListTask(Context context, int couponType, int currentPage, HttpCallback<List<Coupon>> callback) {
        super(context,
                ApiConfig.HCB_HOST,
                "/mobile/query-coupons-list",
                Dispatch.OLD,
                null,
                true,
                false,
                true,
                false,
                false,
                callback);

        // The uid is read from UserInfoStore when the task is built, so it is the uid stored at
        // that moment.
        putParam("s_uid", UserInfoStore.getInstance(context).getUid());
        // The couponType argument is sent under the key "status", and scene is always 0.
        putParam("status", couponType);
        putParam("scene", 0);
        putParam("pageSize", 20);
        putParam("pageNum", currentPage);
    }

    @Override
    public Type getResultType() {
        // The TypeToken keeps the Coupon element type for the inherited parsing.
        return new TypeToken<List<Coupon>>() {
        }.getType();
    }
}
