/*
 * Holds the parameters and interim results of one payment flow and mirrors them into the
 * "wallet_payment" preference file, so a later process can rebuild them. initialize starts a flow:
 * it wipes the file, stores the caller's PaymentParams and becomes the current instance. Otherwise
 * getInstance builds an instance from whatever the file holds. Later steps record the submission
 * result, the chosen pay way and the chosen coupon through setters that update both the field and
 * the file. The amount getters combine these values: the deduction is capped at the order amount,
 * and the pay-way fee is added to what remains.
 */
package com.solnorix.plugin.wallet.storage;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.hcb.wallet.http.util.JsonUtils;
import com.hcb.wallet.http.util.StringUtils;
import com.solnorix.plugin.wallet.entity.Coupon;
import com.solnorix.plugin.wallet.entity.CouponProduct;
import com.solnorix.plugin.wallet.entity.PayWay;
import com.solnorix.plugin.wallet.entity.PaymentParams;
import com.solnorix.plugin.wallet.entity.SubmitInfo;
import com.solnorix.plugin.wallet.type.PayWayType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 支付缓存,用于存储本次支付过程中的全部参数
 */
public final class PaymentCache {
    /**
     * volatile for the double-checked getInstance. initialize replaces the instance outright, and
     * clear drops it.
     */
    private static volatile PaymentCache instance;

    private final PreferenceStore2 prefs;
    private final String source;
    private final String voucherId;
    private final String payWayTag;
    private final String outOrderNo;
    private final String qrId;
    private final CouponProduct product;
    private final List<Object> ymmCoupons;

    private final BigDecimal balanceDeduct;
    private final int scene;
    private SubmitInfo submitInfo;
    private String description;
    private String voucherNo;
    private String buzNo;
    private boolean couponEnable;
    private List<Coupon> coupons;
    private Coupon selectedCoupon;
    private double orderAmount;
    private PayWay payWay;
    private boolean dcEnable;
    private boolean ccEnable;
    /** The caller's marketing campaign, sent with the order query; not kept across processes. */
    private Object marketingCampaign;

    /**
     * Restore path. Every value is read back from preferences; a missing key gives an empty
     * string, -1, 0 or false. Object values come from JsonUtils.fromJson applied to a possibly
     * null string.
     */
    private PaymentCache(Context context) {
        prefs = new PreferenceStore2(context, "wallet_payment");
        description = prefs.getString("description", "");
        outOrderNo = prefs.getString("out_order_no", "");
        source = prefs.getString("source", "");
        balanceDeduct = prefs.getObject("balance_deduct", BigDecimal.class);
        // -1 means the scene was never stored, which happens whenever initialize kept no coupons.
        scene = prefs.getInt("scene", -1);
        qrId = prefs.getString("qrid", "");
        product = prefs.getObject("product", CouponProduct.class);
        coupons = prefs.getObject("coupons", new TypeToken<List<Coupon>>() {
        }.getType());

        ymmCoupons = prefs.getObject("ymm_coupons", new TypeToken<List<Object>>() {
        }.getType());
        selectedCoupon = prefs.getObject("selected_coupon", Coupon.class);
        voucherNo = prefs.getString("voucher_no", "");
        buzNo = prefs.getString("buz_no", "");
        couponEnable = prefs.getBoolean("coupon_enable", false);
        submitInfo = prefs.getObject("submit_info", SubmitInfo.class);

        payWayTag = prefs.getString("tag_pay_way", "");
        payWay = prefs.getObject("pay_way", PayWay.class);
        voucherId = prefs.getString("voucher_id", "");
        // order_amount is saved as a string, which is why it is read through getDouble.
        orderAmount = prefs.getDouble("order_amount", 0);

        dcEnable = prefs.getBoolean("dc_enable", false);
        ccEnable = prefs.getBoolean("cc_enable", false);
    }

    /**
     * Start-of-flow path. Fields come from params, and only some of them are written to the file.
     */
    private PaymentCache(Context context, PaymentParams params) {
        prefs = new PreferenceStore2(context, "wallet_payment");

        voucherId = params.voucherId;
        payWayTag = params.payWay;
        outOrderNo = params.outOrderNo;
        source = params.source;
        scene = params.paymentScene;
        // Replaced just below whenever the list is non-null, so a null list stays null.
        coupons = params.couponList;
        balanceDeduct = params.balanceDeduct;
        ymmCoupons = params.ymmCouponList;

        // 只保留状态为1的优惠券
        if (params.couponList != null) {
            coupons = new ArrayList<>();
            for (int n = 0; n < params.couponList.size(); n++) {
                Coupon coupon = params.couponList.get(n);
                // For example, statuses [1, 0, 1] keep two coupons. If no coupon has status 1, the
                // result is an empty, non-null list.
                if (coupon.status == 1) {
                    coupons.add(coupon);
                }
            }
        }

        qrId = params.qrId;
        product = params.getProduct();
        marketingCampaign = params.marketingCampaign;

        // The clear and the puts share one editor, so values from an earlier flow go in the same
        // commit that stores the new ones. Description, pay way, selected coupon and the
        // submission fields are not set here, so they start null, 0 or false.
        prefs.edit().clear()
                .putString("voucher_id", voucherId)
                .putString("out_order_no", outOrderNo)
                .putString("source", source)
                .putString("tag_pay_way", payWayTag)
                .putString("ymm_coupons", JsonUtils.toJson(ymmCoupons))
                .putString("balance_deduct", JsonUtils.toJson(balanceDeduct))
                .apply();

        // scene, qrid and product are saved only when at least one coupon survived the filter.
        // Otherwise a cache restored from the file reads scene as -1 and qrId as empty, even
        // though this instance holds them.
        if (coupons != null && coupons.size() > 0) {
            prefs.edit().putInt("scene", scene)
                    .putString("coupons", JsonUtils.toJson(coupons))
                    .apply();

            if (StringUtils.isNotEmpty(qrId)) {
                prefs.edit().putString("qrid", qrId).apply();
            }
            if (product != null) {
                prefs.edit().putString("product", JsonUtils.toJson(product)).apply();
            }
        }
    }

    /**
     * Returns the live instance if one exists, so after initialize it returns the params-built
     * object. It rebuilds from preferences only after clear, or when no instance exists yet in the
     * process.
     */
    public static PaymentCache getInstance(Context context) {
        if (instance == null) {
            synchronized (PaymentCache.class) {
                if (instance == null) {
                    instance = new PaymentCache(context);
                }
            }
        }
        return instance;
    }

    /**
     * Always replaces the current instance, even when one already exists.
     */
    public static void initialize(@NonNull Context context, @NonNull PaymentParams params) {
        synchronized (PaymentCache.class) {
            instance = new PaymentCache(context, params);
        }
    }

    /**
     * Wipes the file and drops the singleton. Existing references keep their fields, and the next
     * getInstance reads an empty file and gets the defaults.
     */
    public void clear() {
        prefs.clear();
        instance = null;
    }

    public void setSelectedCoupon(Coupon coupon) {
        selectedCoupon = coupon;
        prefs.putObject("selected_coupon", coupon);
    }


    /**
     * Stores the submission result in one commit. orderAmount becomes the base for both amount
     * getters.
     */
    public void saveSubmission(String voucherNo,
                               String buzNo,
                               double orderAmount,
                               SubmitInfo submitInfo,
                               boolean couponEnable,
                               String desc,
                               boolean dcEnable,
                               boolean ccEnable) {
        this.description = desc;
        this.voucherNo = voucherNo;
        this.buzNo = buzNo;
        this.submitInfo = submitInfo;
        this.couponEnable = couponEnable;
        this.orderAmount = orderAmount;
        this.dcEnable = dcEnable;
        this.ccEnable = ccEnable;
        prefs.edit().putString("description", description)
                .putString("voucher_no", this.voucherNo)
                .putString("buz_no", this.buzNo)
                .putString("submit_info", JsonUtils.toJson(this.submitInfo))
                .putString("order_amount", String.valueOf(this.orderAmount))
                .putBoolean("coupon_enable", this.couponEnable)
                .putBoolean("dc_enable", this.dcEnable)
                .putBoolean("cc_enable", this.ccEnable)
                .apply();
    }

    public void setPayWay(PayWay payWay) {
        this.payWay = payWay;
        prefs.putObject("pay_way", payWay);
    }

    public double getDeductibleAmount() {
        // 可抵扣金额 = 支付方式优惠金额 + 选中优惠券面额，不超过订单金额
        double deductible = 0;
        deductible += getCouponPrice();
        if (selectedCoupon != null) {
            deductible += selectedCoupon.price;
        }
        // With orderAmount 100, coupon price 5 and a selected coupon of 10, the result is 15. With
        // orderAmount 12, the same inputs are capped at 12. Before saveSubmission, orderAmount is
        // 0 in a new flow, so the result is 0 for non-negative prices.
        return Math.min(orderAmount, deductible);
    }

    public PayWay getPayWay() {
        return payWay;
    }


    /**
     * The stored tag is parsed on every call. PayWayType.parse decides what an empty or unknown
     * tag maps to.
     */
    public PayWayType getPayWayType() {
        return PayWayType.parse(payWayTag);
    }

    public String getOutOrderNo() {
        return outOrderNo;
    }

    public String getSource() {
        return source;
    }

    public BigDecimal getBalanceDeduct() {
        return balanceDeduct;
    }

    public int getScene() {
        return scene;
    }

    public List<Coupon> getCoupons() {
        return coupons;
    }

    /**
     * Returns 0 both when no list exists and when the status filter kept nothing.
     */
    public int getCouponCount() {
        return coupons == null ? 0 : coupons.size();
    }

    public String getQrId() {
        return qrId;
    }

    public CouponProduct getProduct() {
        return product;
    }

    public Coupon getSelectedCoupon() {
        return selectedCoupon;
    }

    public boolean isCouponEnabled() {
        return couponEnable;
    }


    /**
     * For example, order 100, deduction 15 and pay-way fee 2 give 87. With no pay way chosen, no
     * fee is added.
     */
    public double getRemainingAmount() {
        double remaining = orderAmount - getDeductibleAmount();
        if (payWay != null) {
            remaining += payWay.fee;
        }
        return remaining;
    }

    public String getVoucherId() {
        return voucherId;
    }

    public SubmitInfo getSubmitInfo() {
        return submitInfo;
    }

    public String getBuzNo() {
        return buzNo;
    }

    public String getVoucherNo() {
        return voucherNo;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public List<Object> getYmmCoupons() {
        return ymmCoupons;
    }

    public boolean isDcEnabled() {
        return dcEnable;
    }

    public boolean isCcEnabled() {
        return ccEnable;
    }

    /**
     * Returns 0 when no pay way or no properties are set, so getDeductibleAmount then adds only
     * the selected coupon.
     */
    public double getCouponPrice() {
        return payWay != null && payWay.properties != null ? payWay.properties.couponPrice : 0;
    }

    public Object getMarketingCampaign() {
        return marketingCampaign;
    }

    /**
     * Uses the same null guards as getCouponPrice, but returns null where that returns 0.
     */
    public String getCouponId() {
        return payWay != null && payWay.properties != null ? payWay.properties.couponId : null;
    }
}
