/*
 * Creates a payment order from the state held in PaymentCache and turns the reply into a
 * PaymentOrder whose pay-way list is ready for display. The constructor copies the voucher, order
 * number, session values, front-mode choice, balance deduction and selected coupons into request
 * parameters. The parser reads the trade info, picks a coupon, computes the amount still to pay
 * and sorts each pay way into enabled or disabled. It then writes the trade details back through
 * saveSubmission. The parser reads the coupons from the cache again, so the cache contents at
 * parse time decide the coupon handling.
 */
package com.solnorix.plugin.wallet.task;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.hcb.wallet.http.core.HttpCallback;
import com.hcb.wallet.http.core.ResponseParser;
import com.hcb.wallet.http.util.JsonUtils;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.entity.Coupon;
import com.solnorix.plugin.wallet.entity.CouponProduct;
import com.solnorix.plugin.wallet.entity.PayWay;
import com.solnorix.plugin.wallet.entity.PayWayProperty;
import com.solnorix.plugin.wallet.entity.PaymentOrder;
import com.solnorix.plugin.wallet.entity.SubmitCoupon;
import com.solnorix.plugin.wallet.entity.SubmitInfo;
import com.solnorix.plugin.wallet.config.AppChannel;
import com.solnorix.plugin.wallet.http.request.BaseRequest;
import com.solnorix.plugin.wallet.payways.PayWayLauncher2;
import com.solnorix.plugin.wallet.storage.PaymentCache;
import com.solnorix.plugin.wallet.storage.SessionManager;
import com.solnorix.plugin.wallet.storage.UserInfoStore;
import com.solnorix.plugin.wallet.type.PayWayType;
import com.solnorix.utils.collection.CollectionUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 创建订单，返回可用支付方式列表
 */
public class PaymentOrderTask extends BaseRequest<PaymentOrder> {

    public PaymentOrderTask(Context context, HttpCallback<PaymentOrder> callback) {
        super(context, "/my/applyPayV2.htm", null, callback);

        PaymentCache cache = PaymentCache.getInstance(context);
        SessionManager sessionManager = SessionManager.getInstance();

        putParam("voucherId", cache.getVoucherId());
        putParam("outerTradeNo", cache.getOutOrderNo());
        putParam("source", cache.getSource());

        putParam("sid", sessionManager.getSessionId());
        putParam("st", sessionManager.getSessionState());

        // The campaign object is serialized to a JSON string and sent as one parameter.
        putParam("marketingCampaign", JsonUtils.toJson(cache.getMarketingCampaign()));

        // The extension map is serialized and sent even when neither of the entries below is
        // added.
        Map<String, String> extension = new HashMap<String, String>();
        // 是否使用钱包直通车
        PayWayType payWayType = cache.getPayWayType();
        // Front mode is asked for only when there are no coupons and the pay way type is known.
        // For example, a couponCount of 1 sends no frontMode even if a pay way type is set.
        if (cache.getCouponCount() == 0 && payWayType != PayWayType.UNKNOWN) {
            extension.put("frontMode", "true");
            extension.put("frontPayWay", payWayType.name());
        }

        // 余额抵扣
        if (cache.getBalanceDeduct() != null) {
            // The map holds strings, so the deduction is sent as its toString form.
            extension.put("balanceDeduct", cache.getBalanceDeduct().toString());
        }

        putParam("extension", JsonUtils.toJson(extension));

        // Urovo 版本
        if (PayWayLauncher2.isUrovoSupported()) {
            // The Urovo version is added only when PayWayLauncher2 reports Urovo support.
            putParam("urovoVersion", PayWayLauncher2.getUrovoVersion(context));
        }

        // 优惠券相关
        List<Coupon> coupons = cache.getCoupons();
        // With a null or empty coupon list, none of couponProduct, coupons, qrId or paymentScene
        // is sent.
        if (coupons != null && !coupons.isEmpty()) {
            String qrCode = cache.getQrId();
            int scene = cache.getScene();
            CouponProduct couponProduct = cache.getProduct();
            // pid stays null when there is no product, so each SubmitCoupon is then built with a
            // null pid.
            String pid = null;
            if (couponProduct != null) {
                pid = couponProduct.pid;
                putParam("couponProduct", JsonUtils.toJson(couponProduct));
            }

            List<SubmitCoupon> submitCouponList = new ArrayList<SubmitCoupon>();
            for (int i = 0; i < coupons.size(); i++) {
                Coupon coupon = coupons.get(i);
                // Every coupon is wrapped with the same pid, qrCode and scene.
                submitCouponList.add(new SubmitCoupon(coupon, pid, qrCode, scene));
            }

            putParam("coupons", JsonUtils.toJson(submitCouponList));
            putParam("qrId", qrCode);
            putParam("paymentScene", scene);
        }
    }

    @Override
    public ResponseParser<PaymentOrder> getResponseParser() {
        return new ResponseParser<PaymentOrder>() {
            @Override
            public PaymentOrder parse(Context context, String jsonData, Type type) throws Exception {
                PaymentOrder paymentOrder = new PaymentOrder();
                PaymentCache cache = PaymentCache.getInstance(context);

                JSONObject jsonObject = new JSONObject(jsonData);

                // getJSONObject, getString and getDouble throw when a field is missing, so a reply
                // without full tradeInfo fails the whole parse.
                JSONObject tradeJsonObject = jsonObject.getJSONObject("tradeInfo");
                String tradeVoucherNo = tradeJsonObject.getString("tradeVoucherNo");
                double tradeAmount = tradeJsonObject.getJSONObject("price").getDouble("amount");
                String description = tradeJsonObject.getString("description");
                String businessType = tradeJsonObject.getString("businessType");

                // A null submitInfo is allowed. The checks below then treat it as no front mode
                // and no baitiao guide.
                SubmitInfo submitInfo = JsonUtils.fromJson(jsonObject.getString("submitInfo"), SubmitInfo.class);

                paymentOrder.description = description;
                paymentOrder.orderAmount = tradeAmount;

                // 支付方式列表
                String payWayJson;
                // optJSONObject returns null when "payWayList" is absent, and the code below then
                // falls back to an empty list.
                JSONObject payWayListObj = jsonObject.optJSONObject("payWayList");
                List<PayWay> rawPayWayList = null;
                if (payWayListObj != null) {
                    payWayJson = payWayListObj.optString("items");
                    rawPayWayList = (List<PayWay>) JsonUtils.fromJson(payWayJson, new TypeToken<List<PayWay>>() {
                    }.getType());
                }
                if (rawPayWayList == null) {
                    rawPayWayList = new ArrayList<PayWay>();
                }

                // 处理优惠券
                double realAmount = tradeAmount;
                List<Coupon> coupons = cache.getCoupons();
                // Coupon handling runs only when the cache holds coupons, and it enables coupons
                // only if the reply lists a COUPON pay way. The first such pay way is kept.
                if (!CollectionUtils.isEmpty(coupons)) {
                    // 检查支付方式列表中是否存在优惠券支付方式
                    for (int i = 0; i < rawPayWayList.size(); i++) {
                        PayWay payWay = rawPayWayList.get(i);
                        if (payWay.getType() == PayWayType.COUPON) {
                            paymentOrder.couponPayWay = payWay;
                            paymentOrder.isCouponEnable = true;
                            break;
                        }
                    }

                    // 支持优惠券支付
                    if (paymentOrder.isCouponEnable) {
                        // 选择最贵优惠券
                        Coupon coupon = cache.getSelectedCoupon();
                        // With no coupon chosen yet, the first coupon is the start, and any later
                        // coupon priced at most tradeAmount and above the current pick replaces
                        // it. For example, with an amount of 50 and prices 30, 80 and 40, the pick
                        // goes 30, skips 80, then becomes 40.
                        if (coupon == null) {
                            for (int i = 0; i < coupons.size(); i++) {
                                Coupon tempCoupon = coupons.get(i);
                                if (coupon == null) {
                                    coupon = tempCoupon;
                                }

                                if (tempCoupon.price <= tradeAmount && tempCoupon.price > coupon.price) {
                                    coupon = tempCoupon;
                                }
                            }
                            // Storing the pick means later parses reuse it instead of choosing
                            // again.
                            cache.setSelectedCoupon(coupon);
                        }

                        paymentOrder.selectCoupon = coupon;

                        // For example, with an amount of 50, a coupon of 60 gives realAmount 0 and
                        // isCouponPay true. A coupon of 40 gives realAmount 10 and isCouponPay
                        // false.
                        if (coupon.price >= tradeAmount) {
                            // 使用优惠券全额支付
                            paymentOrder.isCouponPay = true;
                            realAmount = 0;
                        } else {
                            // 部分付款
                            paymentOrder.isCouponPay = false;
                            realAmount = tradeAmount - coupon.price;
                        }
                    }
                }

                // 更新支付方式使能状态
                List<PayWay> enablePayWayList = new ArrayList<PayWay>();
                List<PayWay> disablePayWayList = new ArrayList<PayWay>();

                boolean isBaitiao = false;
                boolean isPayeco = false;
                boolean isQPay = false;
                // When the coupon covers the whole amount, this block is skipped, both lists stay
                // empty and payWayList ends up empty.
                if (!paymentOrder.isCouponEnable || !paymentOrder.isCouponPay) {
                    // 未使用优惠券支付或者优惠券无法全额支付
                    if (!rawPayWayList.isEmpty()) {
                        // 更新支付组件状态
                        for (int i = 0; i < rawPayWayList.size(); i++) {
                            PayWay payWay = rawPayWayList.get(i);
                            PayWayType payWayType = payWay.getType();
                            // UNKNOWN and COUPON entries go into neither list, so they disappear
                            // from the final list.
                            if (payWayType == PayWayType.UNKNOWN || payWayType == PayWayType.COUPON) {
                                // 跳过无法识别的支付方式和优惠券
                                continue;
                            }

                            // Ways disabled by the server go straight to the disabled list without
                            // any local checks.
                            if (!payWay.enable) {
                                // 后端禁用的支付方式
                                disablePayWayList.add(payWay);
                                continue;
                            }

                            switch (payWayType) {
                                case BALANCE:
                                case SPECIAL_BALANCE_OIL:
                                case SPECIAL_BALANCE_ETC:
                                    // Without authentication, the balance ways are disabled and
                                    // given the not_auth description instead of the server's text.
                                    if (!UserInfoStore.getInstance(context).hasAuthenticated()) {
                                        payWay.enable = false;
                                        payWay.description = context.getString(R.string.not_auth);
                                        disablePayWayList.add(payWay);
                                    } else {
                                        if (payWay.properties != null) {
                                            // 判断余额是否支持当前订单
                                            PayWayProperty property = payWay.properties;
                                            // For example, a balance of 100, a realAmount of 90, a
                                            // couponPrice of 5 and a fee of 2 need 87, so the way
                                            // stays enabled. With null properties, the server's
                                            // enable flag stands.
                                            payWay.enable = property.balance >= (realAmount - property.couponPrice + payWay.fee);
                                        }

                                        if (payWay.enable) {
                                            // 充足的余额支付
                                            enablePayWayList.add(payWay);
                                        } else {
                                            // 余额不足，无法完成全额支付
                                            disablePayWayList.add(payWay);
                                        }
                                    }
                                    break;
                                case BAITIAO:
                                    if (payWay.properties != null) {
                                        // 判断白条是否支持当前订单
                                        PayWayProperty property = payWay.properties;
                                        // This uses the same sufficiency check as the balance
                                        // ways, applied to the baitiao balance.
                                        payWay.enable = property.balance >= (realAmount - property.couponPrice + payWay.fee);
                                    }

                                    if (payWay.enable) {
                                        // isBaitiao is set only for an enabled baitiao way and
                                        // later decides the guide.
                                        isBaitiao = true;
                                        enablePayWayList.add(payWay);
                                    } else {
                                        // 白条不可用
                                        disablePayWayList.add(payWay);
                                    }
                                    break;
                                case PAYECO:
                                    // The isPayeco and isQPay flags are passed to saveSubmission
                                    // at the end.
                                    isPayeco = true;
                                    enablePayWayList.add(payWay);
                                    break;
                                case BANKCARD_QPAY:
                                    isQPay = true;
                                    enablePayWayList.add(payWay);
                                    break;
                                case TESTBANK:
                                    // Outside test channels, TESTBANK goes into neither list and
                                    // is dropped.
                                    if (AppChannel.isTestEnabled()) {
                                        enablePayWayList.add(payWay);
                                    }
                                    break;
                                // On a Urovo device this case falls through to default and is
                                // enabled. Otherwise the break drops it from both lists.
                                case UROVOPOS:
                                    // 仅在 Urovo 设备上显示 POS 组件
                                    if (!PayWayLauncher2.isUrovoDevice()) {
                                        break;
                                    }
                                default:
                                    // 其他支付方式
                                    enablePayWayList.add(payWay);
                                    break;
                            }
                        }
                    }
                }

                // 当只有一个支付方式，且该支付方式可用时，直接使用钱包直通车
                boolean isPayWayEnable = rawPayWayList.size() == 1 && rawPayWayList.get(0).enable;
                // rawPayWayList still holds every entry the server sent, COUPON and UNKNOWN
                // included, with enable flags as changed above. The size of 1 is counted before
                // filtering.
                paymentOrder.isFrontMode = submitInfo != null
                        && submitInfo.frontMode
                        && isPayWayEnable;

                // 是否显示白条开通引导，如果走直通车，则不显示
                paymentOrder.isBaitiaoGuide = isBaitiao
                        && !paymentOrder.isFrontMode
                        && !paymentOrder.isCouponPay
                        && submitInfo != null
                        && submitInfo.baitiaoGuide != null
                        && submitInfo.baitiaoGuide.canEnter;

                // 重新组装支付方式列表
                rawPayWayList.clear();
                rawPayWayList.addAll(enablePayWayList);
                rawPayWayList.addAll(disablePayWayList);

                paymentOrder.payWayList = rawPayWayList;

                // 更新数据
                cache.saveSubmission(tradeVoucherNo, businessType, tradeAmount, submitInfo, paymentOrder.isCouponEnable, paymentOrder.description, isQPay, isPayeco);

                return paymentOrder;
            }
        };
    }

    @Override
    public Type getResultType() {
        return PaymentOrder.class;
    }
}
