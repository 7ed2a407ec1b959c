/*
 * Builds the apply-pay request and turns its response into a PaymentOrder. The constructor reads
 * the shared CashierDataStore to add trade, coupon, front-mode and no-password parameters, and
 * records in noPwdPayEnabled whether the no-password path applies. The parser tries a no-password
 * order first when that flag is set. Otherwise it reads the trade data, applies the
 * server-selected coupon, filters and sorts the pay ways, and merges quick-pay and online-bank
 * into one bank-card entry. It then reorders the list and writes trade info back to the store. The
 * store is both input and output: the source and marketing campaign stored by the parser are what
 * a later constructor sends.
 */
package com.solnorix.plugin.wallet.task;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.hcb.wallet.http.base.BizObjParser;
import com.hcb.wallet.http.base.HttpCallback;
import com.hcb.wallet.http.json.HttpJsonUtils;
import com.solnorix.plugin.wallet.activity.payment.PaymentLogger;
import com.solnorix.plugin.wallet.config.TestBankConfig;
import com.solnorix.plugin.wallet.data.CashierDataStore;
import com.solnorix.plugin.wallet.entity.CashierGuider;
import com.solnorix.plugin.wallet.entity.CombinationPayWay;
import com.solnorix.plugin.wallet.entity.Coupon;
import com.solnorix.plugin.wallet.entity.CouponProduct;
import com.solnorix.plugin.wallet.entity.LinkLabelInfo;
import com.solnorix.plugin.wallet.entity.Options;
import com.solnorix.plugin.wallet.entity.PalmBankCode;
import com.solnorix.plugin.wallet.entity.PayWay;
import com.solnorix.plugin.wallet.entity.PayWayProperty;
import com.solnorix.plugin.wallet.entity.PaymentOrder;
import com.solnorix.plugin.wallet.entity.SubmitCoupon;
import com.solnorix.plugin.wallet.entity.SubmitInfo;
import com.solnorix.plugin.wallet.entity.TradeInfoMinis;
import com.solnorix.plugin.wallet.http.wallet.WalletHttpTask;
import com.solnorix.plugin.wallet.tracking.EventBuilder;
import com.solnorix.plugin.wallet.type.PayWayType;
import com.solnorix.plugin.wallet.utils.WalletUtils;
import com.solnorix.plugin.wallet.zhangyin.PalmBankSupport;
import com.solnorix.utils.AppContextHolder;
import com.solnorix.utils.collections.CollectionUtils;
import com.solnorix.utils.text.StringUtils;
import com.lorvonix.lib.util.JsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请支付任务
 */
public class ApplyPayTask extends WalletHttpTask<PaymentOrder> {
    /**
     * Set by the constructor only when the data store reports no-password pay as supported. The
     * parser is an inner class of this task and reads this field later to decide whether to try
     * parseNoPwdPayOrder first.
     */
    private boolean noPwdPayEnabled = false;

    /**
     * frontModeEnable only allows front mode. Front mode is still requested only when the stored
     * pay mode is 0 and a front pay way type is known.
     */
    public ApplyPayTask(Context context, boolean frontModeEnable, HttpCallback<PaymentOrder> callback) {
        super(context, "/my/applyPayV2.htm", null, callback);
        CashierDataStore dataStore = CashierDataStore.getInstance(context);
        // The tracking event is sent only when both voucherId and outerTradeNo are non-empty. The
        // params below are added either way.
        if (StringUtils.isNotEmpty(dataStore.getVoucherId()) && StringUtils.isNotEmpty(dataStore.getOuterTradeNo())) {
            EventBuilder.create().put("outerTradeNo", dataStore.getOuterTradeNo()).put("voucherId",
                    dataStore.getVoucherId()).send();
        }
        addParam("voucherId", dataStore.getVoucherId());
        addParam("outerTradeNo", dataStore.getOuterTradeNo());
        // The parser below writes source and marketingCampaign from each response, so a task built
        // after a response sends those values back unless they changed in between.
        addParam("source", dataStore.getSource());
        //营销活动参数
        addParam("marketingCampaign", dataStore.getMarketingCampaign());

        //增加前置模式/前置支付参数
        Map<String, String> extMap = new HashMap<>();
        PayWayType defaultPayWay = dataStore.getFrontPayWayType();
        // Example: frontModeEnable true, payMode 0 and front type BALANCE put frontMode true and
        // frontPayWay BALANCE into the extension. Any other payMode leaves both keys out.
        if (frontModeEnable && dataStore.getPayMode() == 0 && defaultPayWay != PayWayType.UNKNOWN) {
            extMap.put("frontMode", "true");
            extMap.put("frontPayWay", defaultPayWay.name());
        }
        //余额抵扣模式
        if (dataStore.getBalanceDeduct() != null) {
            extMap.put("balanceDeduct", dataStore.getBalanceDeduct().toString());
        }
        // applyBusinessParam is put into the map unconditionally, unlike the front-mode and
        // balance keys above.
        extMap.put("applyBusinessParam", dataStore.getApplyBusinessParam());
        addParam("extension", HttpJsonUtils.toJson(extMap));

        List<Coupon> selectedCoupons = dataStore.getSelectedCoupons();
        // Coupon params are only sent when at least one coupon is selected.
        if (selectedCoupons != null && !selectedCoupons.isEmpty()) {
            String qrId = dataStore.getQrId();
            int paymentScene = dataStore.getPaymentScene();
            // couponProduct
            String pid = null;
            CouponProduct couponProduct = dataStore.getCouponProduct();
            if (couponProduct != null) {
                // pid stays null when there is no coupon product, and every SubmitCoupon below is
                // then built with a null pid.
                pid = couponProduct.pid;
                addParam("couponProduct", HttpJsonUtils.toJson(couponProduct));
            }

            // One SubmitCoupon per selected coupon, in selection order, each carrying the same
            // pid, qrId and paymentScene.
            List<SubmitCoupon> submitCoupons = new ArrayList<>();
            for (int i = 0; i < selectedCoupons.size(); i++) {
                submitCoupons.add(new SubmitCoupon(selectedCoupons.get(i), pid, qrId, paymentScene));
            }

            String coupons = HttpJsonUtils.toJson(submitCoupons);
            addParam("coupons", coupons);
            addParam("qrId", qrId);
            addParam("paymentScene", paymentScene);
        }

        //支持免密支付:
        if (dataStore.isNoPwdPaySupported()) {
            // The same supported check that sends noPwdPay also turns on the no-password attempt
            // in the parser.
            noPwdPayEnabled = true;
            addParam("noPwdPay", dataStore.getNoPwdPay());
        }

        // mainSource is only sent when non-empty, while voucherId and the params above are added
        // as read.
        if (!TextUtils.isEmpty(dataStore.getMainSource())) {
            addParam("mainSource", dataStore.getMainSource());
        }
    }

    @Override
    public BizObjParser<PaymentOrder> getBizObjParser() {
        // The type argument is not used. Parsing is done by hand over org.json so the pay ways can
        // be filtered and merged while the order is built.
        return new BizObjParser() {
            @Override
            public PaymentOrder parse(String data, Type type) throws Exception {
                return parsePaymentOrder(data, type);
            }

            // With no-password enabled, the response is first read as a no-password order and
            // returned only if that order reports itself usable. Otherwise the same data is parsed
            // again in full. By then parseNoPwdPayOrder has already stored tradeVoucherNo and may
            // have stored a selected coupon. It throws if payWayList is missing, which ends the
            // parse instead of falling through.
            public PaymentOrder parsePaymentOrder(String data, Type type) throws Exception {
                if (noPwdPayEnabled) {
                    PaymentOrder order = parseNoPwdPayOrder(data);
                    if (order.noPwdPayUsable()) {
                        return order;
                    }
                }

                PaymentLogger.PaymentLogger2.log("cashier", data);

                PaymentOrder paymentOrder = new PaymentOrder();
                CashierDataStore dataStore = CashierDataStore.getInstance(AppContextHolder.getContext());

                // Fields read with getX are required and throw JSONException when absent:
                // tradeInfo, tradeVoucherNo, price.amount, description, businessType and
                // submitInfo. optX fields default instead, so a missing frontCalFee becomes false.
                JSONObject root = new JSONObject(data);
                paymentOrder.frontCalFee = root.optBoolean("frontCalFee");

                JSONObject tradeInfoJo = root.getJSONObject("tradeInfo");
                String tradeVoucherNo = tradeInfoJo.getString("tradeVoucherNo");
                JSONObject jo = tradeInfoJo.getJSONObject("price");
                double orderAmount = jo.getDouble("amount");
                String description = tradeInfoJo.getString("description");
                String businessType = tradeInfoJo.getString("businessType");
                SubmitInfo submitInfo = HttpJsonUtils.fromJson(root.getString("submitInfo"), SubmitInfo.class);
                paymentOrder.guider = HttpJsonUtils.fromJson(root.optString("guide"), CashierGuider.class);

                // tradeInfoMinis stays null rather than empty when the array is absent, and is
                // passed to saveTradeInfo that way.
                JSONArray tradeInfoMinisJo = tradeInfoJo.optJSONArray("tradeInfoMinis");
                List<TradeInfoMinis> tradeInfoMinis = tradeInfoMinisJo == null ? null :
                        (List<TradeInfoMinis>) HttpJsonUtils.fromJsonType(tradeInfoMinisJo.toString(), new TypeToken<List<TradeInfoMinis>>() {
                        }.getType());
                // optString gives an empty string when source is missing, and that empty value is
                // stored too.
                String source = tradeInfoJo.optString("source");
                dataStore.setSource(source);

                JSONArray campaign = tradeInfoJo.optJSONArray("marketingCampaign");
                dataStore.setMarketingCampaign(campaign);

                paymentOrder.description = description;
                paymentOrder.orderAmount = orderAmount;

                // 支付方式
                List<PayWay> payWays = null;
                // When payWayList is absent, payWays stays null and becomes an empty list below,
                // and the stored balance-combination flag is left unchanged.
                JSONObject payWayJsonObj = root.optJSONObject("payWayList");
                if (payWayJsonObj != null) {
                    payWays = HttpJsonUtils.fromJsonType(payWayJsonObj.optString("items"), new TypeToken<List<PayWay>>() {
                    }.getType());
                    paymentOrder.linkLabelInfo = HttpJsonUtils.fromJson(payWayJsonObj.optString("authRiskLevel"),
                            LinkLabelInfo.class);
                    paymentOrder.balanceCombinationItem = HttpJsonUtils
                            .fromJson(payWayJsonObj.optString("balanceCombinationItem"), CombinationPayWay.class);
                    // The stored combination flag follows whether balanceCombinationItem parsed to
                    // an object.
                    dataStore.setBalanceCombinationEnabled(paymentOrder.balanceCombinationItem != null);
                }

                if (payWays == null) {
                    payWays = new ArrayList<>();
                }
                PayWay palmBankWay = null;
                PayWay qpayWay = null;
                PayWay payecoWay = null;
                // couponPrice starts as the full order amount. It is lowered only when the
                // server-selected coupon is found among the locally selected ones.
                double couponPrice = orderAmount;

                // 卡券
                List<Coupon> coupons = dataStore.getSelectedCoupons();
                if (!CollectionUtils.isEmpty(coupons)) {
                    // 判断支付方式中是否有可用卡券, 没有的话不走卡券支付流程
                    java.util.Optional<PayWay> couponPayWayOp = payWays.stream()
                            .filter(payWay -> payWay.getPayWayType() == PayWayType.COUPON)
                            .findAny();
                    // isCouponEnable takes the COUPON pay way's enable flag. It is left untouched
                    // when no COUPON way is returned.
                    if (couponPayWayOp.isPresent()) {
                        paymentOrder.couponPayWay = couponPayWayOp.get();
                        paymentOrder.isCouponEnable = couponPayWayOp.get().enable;
                    }

                    // 后端判断卡券是否可用
                    if (paymentOrder.isCouponEnable) {
                        // The coupon is matched by the server's submitInfo.selectedCouponId, so a
                        // locally selected coupon the server did not pick is ignored. This step
                        // needs submitInfo to be present.
                        java.util.Optional<Coupon> selectCouponOp = coupons.stream()
                                .filter(coupon -> coupon.couponId.equals(submitInfo.selectedCouponId))
                                .findAny();
                        if (selectCouponOp.isPresent()) {
                            Coupon coupon = selectCouponOp.get();
                            dataStore.setSelectedCoupon(coupon);
                            paymentOrder.selectCoupon = coupon;

                            // 使用卡券后订单价格
                            if (coupon.price >= orderAmount) {
                                paymentOrder.isCouponPay = true;
                                couponPrice = 0;
                            } else {
                                paymentOrder.isCouponPay = false;
                                couponPrice = orderAmount - coupon.price;
                            }
                        }
                    }
                }

                List<PayWay> newPayWays = new ArrayList<>();
                List<PayWay> disablePayWays = new ArrayList<>();
                // When an enabled coupon pays the whole amount this block is skipped, so no
                // Baitiao is picked and payWayList ends up empty.
                if (!paymentOrder.isCouponEnable || !paymentOrder.isCouponPay) {
                    // 非仅前置支付时取出白条支付方式
                    if (!isFrontModeOnly(submitInfo, payWays)) {
                        paymentOrder.baiTiao = pickBaiTiao(payWays, couponPrice);
                    }
                    if (!payWays.isEmpty()) {
                        // 循环便利以后来生成前端需要的直接数据
                        for (int i = 0; i < payWays.size(); i++) {
                            PayWay payWay = payWays.get(i);

                            // 过滤掉未知和卡券支付方式
                            PayWayType payWayType = payWay.getPayWayType();
                            // UNKNOWN and COUPON ways are dropped outright, not even placed in the
                            // disabled list.
                            if (payWayType == PayWayType.UNKNOWN || payWayType == PayWayType.COUPON) {
                                continue;
                            }

                            // 一手掌银行需可用且有可用选项
                            if (PayWay.isPalmBank(payWay)) {
                                if (payWay.enable && filterPalmBankOptions(payWay)) {
                                    palmBankWay = payWay;
                                } else {
                                    continue;
                                }
                            }

                            // 去掉不可用的支付方式
                            if (!payWay.enable) {
                                disablePayWays.add(payWay);
                            } else {
                                // 对于各种特殊处理的支付方式进行二次数据处理
                                switch (payWayType) {
                                    // 余额支付方式
                                    case SPECIAL_BALANCE_OIL:
                                    case SPECIAL_BALANCE_ETC:
                                    case BALANCE: {
                                        // 判断余额是否大于需要支付的价格
                                        if (payWay.properties != null) {
                                            PayWayProperty payWayProperty = payWay.properties;
                                            double balance = payWayProperty.balance;
                                            payWay.enable = balance >= couponPrice - payWayProperty.couponPrice +
                                                    payWay.fee;
                                        }
                                        if (payWay.enable) {
                                            newPayWays.add(payWay);
                                        } else {
                                            disablePayWays.add(payWay);
                                        }
                                        break;
                                    }
                                    // 合并快捷和网银支付
                                    case BANKCARD_QPAY: {
                                        // Quick-pay and online-bank ways are added as usual and
                                        // remembered, so after the loop they can be swapped for
                                        // one merged bank-card entry.
                                        newPayWays.add(payWay);
                                        qpayWay = payWay;
                                        break;
                                    }
                                    case PAYECO: {
                                        newPayWays.add(payWay);
                                        payecoWay = payWay;
                                        break;
                                    }
                                    // 不展示 NJABCAPPPAY 支付方式
                                    case NJABCAPPPAY: {
                                        // NJABCAPPPAY is neither shown nor put in the disabled
                                        // list.
                                        break;
                                    }
                                    case TESTBANK: {
                                        // TESTBANK is shown only when the test-bank config is on;
                                        // otherwise it is dropped like NJABCAPPPAY.
                                        if (TestBankConfig.isTestBankEnabled()) {
                                            newPayWays.add(payWay);
                                        }
                                        break;
                                    }
                                    default: {
                                        newPayWays.add(payWay);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

                // prepareWay works on the palm-bank way in place, filling option clones, empty tag
                // and coupon lists, the recommended option and the icon. The palmBankWay variable
                // is then reused to hold the merged bank-card way.
                prepareWay(palmBankWay, paymentOrder);
                // mergeBankCardWays returns null only when neither quick-pay nor online-bank was
                // found, so the block below runs exactly when at least one exists.
                palmBankWay = mergeBankCardWays(qpayWay != null, payecoWay != null, qpayWay, payecoWay,
                        paymentOrder);
                // 合并快捷支付和各种网银以后, 放到快捷支付的位置
                if (palmBankWay != null) {
                    if (qpayWay != null && payecoWay != null) {
                        // Example: [A, qpay, B, payeco] gives indexes 1 and 3. After both
                        // removals, [A, B] gets the merged way at index 1, giving [A, merged, B].
                        // Taking the smaller index keeps it valid once the list has shrunk by two.
                        int qpayIndex = newPayWays.indexOf(qpayWay);
                        int payecoIndex = newPayWays.indexOf(payecoWay);
                        int insertIndex = Math.min(qpayIndex, payecoIndex);

                        newPayWays.remove(qpayWay);
                        newPayWays.remove(payecoWay);
                        newPayWays.add(insertIndex, palmBankWay);
                    } else if (qpayWay != null) {
                        int addIndex = newPayWays.indexOf(qpayWay);
                        newPayWays.remove(qpayWay);
                        newPayWays.add(addIndex, palmBankWay);
                    } else {
                        int addIndex = newPayWays.indexOf(payecoWay);
                        newPayWays.remove(payecoWay);
                        newPayWays.add(addIndex, palmBankWay);
                    }
                }

                // 重新添加支付方式
                paymentOrder.isFrontMode = isFrontModeOnly(submitInfo, payWays);
                // payWays is reused as the result list: enabled ways first, then disabled ones,
                // with folded ways then moved to the end.
                payWays.clear();
                payWays.addAll(newPayWays);
                payWays.addAll(disablePayWays);
                // fold 修饰的支付方式需要放置到最后
                moveFoldedLast(payWays);
                paymentOrder.payWayList = payWays;


                // 在支付之前需要存储交易信息
                dataStore.saveTradeInfo(tradeVoucherNo, businessType, orderAmount, submitInfo, tradeInfoMinis, paymentOrder
                        .isCouponEnable, paymentOrder.description, qpayWay != null, payecoWay != null);

                return paymentOrder;
            }
        };
    }

    /**
     * 判断是否仅使用前置支付
     */
    private boolean isFrontModeOnly(SubmitInfo submitInfo, List<PayWay> payWays) {
        // True only for a single returned way that is enabled while submitInfo asks for front
        // mode; a null submitInfo gives false. The count is taken over whatever payWays holds at
        // call time.
        return submitInfo != null && submitInfo.frontMode && payWays.size() == 1 && payWays.get(0).enable;
    }

    /**
     * 过滤一手掌银行选项
     */
    private boolean filterPalmBankOptions(PayWay payWay) {
        // Only MOBILE_BANK ways are filtered; other palm-bank ways pass unchanged.
        if (!PayWayType.MOBILE_BANK.name().equals(payWay.payWayCode)) {
            return true;
        }
        if (payWay.options == null) {
            return false;
        }
        boolean hasEnableBank = false;
        List<Options> options = new ArrayList<>();
        // An option is kept only when its bank code is whitelisted, PalmBankSupport reports it
        // supported, and WalletUtils.isPalmBankEnabled() is true. option.properties must not be
        // null.
        for (Options option : payWay.options) {
            String bankCode = option.properties.bankCode;
            if (PalmBankCode.isPalmBankWhiteName(bankCode)
                    && PalmBankSupport.get(bankCode).isSupported()
                    && WalletUtils.isPalmBankEnabled()) {
                options.add(option);
                //只要有一个银行是可用的，整个一手掌银行就是可用的
                if (option.enable) {
                    hasEnableBank = true;
                }
            }
        }

        //所有银行都不可用时清空选项
        if (hasEnableBank) {
            payWay.options = options;
        } else {
            payWay.options = null;
        }
        return !CollectionUtils.isEmpty(payWay.options);
    }

    /**
     * 白条去特殊处理
     */
    private PayWay pickBaiTiao(List<PayWay> payWays, double couponPrice) {
        // Removes the Baitiao way from the passed list when found, shrinking it by one. Example: a
        // limit of 50 against couponPrice 70, properties.couponPrice 10 and fee 0 needs 60, so
        // Baitiao is disabled. An already disabled Baitiao stays disabled whatever the limit.
        java.util.Optional<PayWay> baitiaoWayOp = payWays.stream()
                .filter(payWay -> payWay.getPayWayType() == PayWayType.BAITIAO)
                .findAny();
        if (baitiaoWayOp.isPresent()) {
            PayWay baiTiao = baitiaoWayOp.get();
            if (baiTiao.properties != null) {
                PayWayProperty payWayProperty = baiTiao.properties;
                double limit = payWayProperty.balance;
                baiTiao.enable = baiTiao.enable && limit >= couponPrice - payWayProperty.couponPrice +
                        baiTiao.fee;
            }
            payWays.remove(baiTiao);

            // 设置属性
            baiTiao.fold = false;
            baiTiao.isFinancePayWay = true;
            return baiTiao;
        } else {
            return null;
        }
    }

    /**
     * 填充选项信息并选出推荐选项
     */
    private PayWay prepareWay(PayWay qpay, PaymentOrder paymentOrder) {
        if (qpay == null) {
            return null;
        }

        // 给每一个选项填充上支付方式信息
        if (!CollectionUtils.isEmpty(qpay.options)) {
            for (Options options : qpay.options) {
                // Each option gets its own copy made by a JSON round trip, so the copy is a
                // separate object from the way itself.
                options.payWayClone = (PayWay) JsonUtils.fromJson(JsonUtils.toJson(qpay), PayWay.class);
            }
        }

        // Null coupon and tag lists become empty lists, so later readers get an empty list instead
        // of null.
        if (qpay.bankCodeCoupons == null) {
            qpay.bankCodeCoupons = new ArrayList<>();
        }
        if (qpay.effectiveTags == null) {
            qpay.effectiveTags = new ArrayList<>();
        }

        // 获取推荐选项
        Options bestOption = selectBestOption(qpay.options, paymentOrder);
        qpay.selectedOptions = bestOption;
        if (qpay.selectedOptions != null) {
            qpay.icon = qpay.selectedOptions.iconUrl;
        }
        return qpay;
    }

    /**
     * Builds a new bank-card way from a clone of quick-pay, or of online-bank when quick-pay is
     * absent, and attaches clones of both as CCPayWay and DCPayWay. As called here, hasQpay and
     * hasPayeco equal qpay and payeco being non-null. The original ways are left in the list for
     * the caller to swap out.
     */
    private PayWay mergeBankCardWays(boolean hasQpay, boolean hasPayeco, PayWay qpay, PayWay payeco, PaymentOrder
            paymentOrder) {
        if (qpay == null && payeco == null) {
            return null;
        }

        PayWay base = qpay != null ? qpay.getClone() : payeco.getClone();
        if (payeco != null) {
            base.CCPayWay = payeco.getClone();
        }
        if (qpay != null) {
            base.DCPayWay = qpay.getClone();
        }

        if (qpay != null && payeco != null) {
            // These fields are combined only when both ways exist. The merged way folds only if
            // both fold, and it shows the recommend tag or needs a face check if either way does.
            base.fold = payeco.fold && qpay.fold;
            base.showRecommendTag = qpay.showRecommendTag || payeco.showRecommendTag;
            List effectiveTags = new ArrayList<>();
            effectiveTags.addAll(qpay.effectiveTags == null ? new ArrayList<>() : qpay.effectiveTags);
            effectiveTags.addAll(payeco.effectiveTags == null ? new ArrayList<>() : payeco.effectiveTags);
            base.effectiveTags = effectiveTags;
            base.tags = pickTags(qpay, payeco);
            base.strongTags = pickStrongTags(qpay, payeco);
            base.needFaceCheck = payeco.needFaceCheck || qpay.needFaceCheck;
        }

        // 合并选项
        List<Options> options = new ArrayList<>();
        // 快捷添加在最前端
        if (hasQpay && !CollectionUtils.isEmpty(qpay.options)) {
            for (Options options1 : qpay.options) {
                options1.payWayClone = qpay.getClone();
            }

            options.addAll(qpay.options != null ? qpay.options : new ArrayList<>());
        }
        if (hasPayeco && !CollectionUtils.isEmpty(payeco.options)) {
            // 网银是否优先
            boolean shouldFirst = payeco.showRecommendTag;
            for (Options options1 : payeco.options) {
                options1.payWayClone = payeco.getClone();
            }

            options.addAll(shouldFirst ? 0 : options.size(), payeco.options != null ? payeco.options : new
                    ArrayList<>());
        }

        // 设置选项
        base.options = options;
        // 获取推荐选项
        Options bestOption = selectBestOption(options, paymentOrder);
        base.selectedOptions = bestOption;
        // The merged way takes its icon, fee, properties and combination properties from the
        // recommended option's payWayClone. With no enabled option, it keeps the values cloned
        // from the base way.
        if (base.selectedOptions != null) {
            base.icon = base.selectedOptions.iconUrl;
            base.fee = base.selectedOptions.payWayClone.fee;
            base.properties = base.selectedOptions.payWayClone.properties;
            base.combinationProperties = base.selectedOptions.payWayClone.combinationProperties;
        }
        // 设置 payWayCode
        base.payWayCode = PayWayType.BANKCARD_LOCAL.name();
        // cardTypeMask
        base.setBankCardTypeMask(hasQpay, hasPayeco);

        // Bank-code coupons from both ways are concatenated with quick-pay first, and null lists
        // count as empty.
        List bankCodeCouponInfos = new ArrayList<>();
        if (hasQpay) {
            bankCodeCouponInfos.addAll(qpay.bankCodeCoupons != null ? qpay.bankCodeCoupons : new ArrayList<>());
        }
        if (hasPayeco) {
            bankCodeCouponInfos.addAll(payeco.bankCodeCoupons != null ? payeco.bankCodeCoupons : new
                    ArrayList<>());
        }
        base.bankCodeCoupons = bankCodeCouponInfos;

        return base;
    }

    // 取最大优惠金额较高一方的强标签
    public String[] pickStrongTags(PayWay qpay, PayWay payeco) {
        // A missing properties object counts as 0, and ties go to quick-pay. Example: 5 vs 5 picks
        // quick-pay's strong tags, while 3 vs 8 picks online-bank's.
        float qpayTagPrice = qpay.properties != null ? qpay.properties.maxCouponPrice : 0;
        float netTagPrice = payeco.properties != null ? payeco.properties.maxCouponPrice : 0;
        return qpayTagPrice >= netTagPrice ? qpay.strongTags : payeco.strongTags;
    }

    // 取最大优惠金额较高一方的标签
    public String[] pickTags(PayWay qpay, PayWay payeco) {
        // Uses the same comparison and tie rule as pickStrongTags, but returns the plain tags.
        float qpayTagPrice = qpay.properties != null ? qpay.properties.maxCouponPrice : 0;
        float netTagPrice = payeco.properties != null ? payeco.properties.maxCouponPrice : 0;
        return qpayTagPrice >= netTagPrice ? qpay.tags : payeco.tags;
    }

    /**
     * Returns the enabled option with the highest getCouponPrice and skips disabled options. Ties
     * keep the earlier option, and null comes back when the list is empty or nothing is enabled.
     * Example: enabled prices 2, 5, 5 pick the first 5.
     */
    private Options selectBestOption(List<Options> options, PaymentOrder paymentOrder) {
        if (CollectionUtils.isEmpty(options)) {
            return null;
        }

        // Defaults to false when there is no balance-combination item, and is passed to
        // getCouponPrice for every comparison.
        boolean combinationInitOpened = false;
        if (paymentOrder.balanceCombinationItem != null) {
            combinationInitOpened = paymentOrder.balanceCombinationItem.combinationInitOpened;
        }
        Options bestOption = null;
        for (Options option : options) {
            if (!option.enable) {
                continue;
            }

            if (bestOption == null) {
                bestOption = option;
                continue;
            }

            double bestPrice = bestOption.getCouponPrice(combinationInitOpened);
            double currentPrice = option.getCouponPrice(combinationInitOpened);
            if (bestPrice < currentPrice) {
                bestOption = option;
            }
        }

        return bestOption;
    }

    /**
     * The move is stable, keeping the relative order of both groups. Example: [A folded, B, C
     * folded] becomes [B, A, C].
     */
    private void moveFoldedLast(List<PayWay> payWays) {
        List<PayWay> foldPayWayList = new ArrayList<>();
        for (PayWay payWay : payWays) {
            if (payWay.fold) {
                foldPayWayList.add(payWay);
            }
        }
        payWays.removeAll(foldPayWayList);
        payWays.addAll(foldPayWayList);
    }

    /**
     * Parses only what the no-password path needs. tradeInfo, submitInfo, tradeVoucherNo and
     * payWayList are required and throw JSONException when absent. tradeVoucherNo is stored before
     * any check, so the store changes even when the caller later falls back to the full parse.
     */
    private PaymentOrder parseNoPwdPayOrder(String data) throws JSONException {

        PaymentOrder paymentOrder = new PaymentOrder();
        CashierDataStore dataStore = CashierDataStore.getInstance(AppContextHolder.getContext());

        JSONObject root = new JSONObject(data);
        JSONObject tradeInfoJo = root.getJSONObject("tradeInfo");
        paymentOrder.tradeInfo = tradeInfoJo;
        paymentOrder.submitInfo = HttpJsonUtils.fromJson(root.getString("submitInfo"), SubmitInfo.class);
        dataStore.setTradeVoucherNo(tradeInfoJo.getString("tradeVoucherNo"));

        JSONObject payWayListJo = root.getJSONObject("payWayList");
        List<PayWay> noPwdPayWayList = HttpJsonUtils.fromJsonType(
                payWayListJo.optString("noPwdPayItems"),
                new TypeToken<List<PayWay>>() {
                }.getType());
        paymentOrder.noPwdPayWayList = noPwdPayWayList;

        // An empty or missing noPwdPayItems list returns early, with no coupon handling.
        if (CollectionUtils.isEmpty(noPwdPayWayList)) {
            return paymentOrder;
        }

        // 卡券支付的场景
        List<Coupon> coupons = dataStore.getSelectedCoupons();
        if (CollectionUtils.isEmpty(coupons)) {
            return paymentOrder;
        }

        // Unlike the full parse, the COUPON way must also be enabled here before any coupon is
        // matched.
        java.util.Optional<PayWay> couponPayWayOp = noPwdPayWayList.stream()
                .filter(payWay -> payWay.getPayWayType() == PayWayType.COUPON && payWay.enable)
                .findAny();
        if (!couponPayWayOp.isPresent()) {
            return paymentOrder;
        }

        java.util.Optional<Coupon> selectCouponOp = coupons.stream()
                .filter(coupon -> coupon.couponId.equals(paymentOrder.submitInfo.selectedCouponId))
                .findAny();
        // A matched coupon is written to both the store and selectCouponInNoPwdPay; no price is
        // computed on this path.
        if (selectCouponOp.isPresent()) {
            Coupon coupon = selectCouponOp.get();
            dataStore.setSelectedCoupon(coupon);
            paymentOrder.selectCouponInNoPwdPay = coupon;
        }

        return paymentOrder;
    }

    @Override
    public Type getResultType() {
        return PaymentOrder.class;
    }
}
