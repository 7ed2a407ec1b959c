/*
 * Builds and signs an order-creation form, posts it to a payment gateway, and maps the JSON reply
 * to InstantTradeResult. createInstantTrade fills an InstantTradeRequest and flattens it into the
 * trade_list parameter with buildSignContent. It signs all form parameters through signParams and
 * rsaSign, and only after that adds the signature fields. The form is built and signed when
 * createInstantTrade is called, but the HTTP call runs only on subscribe, on the io scheduler, and
 * the result arrives on the Android main thread. The host depends on AppChannel's test-environment
 * flag.
 */
package com.solnorix.plugin.wallet.activity.test;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.solnorix.plugin.wallet.config.AppChannel;
import com.solnorix.utils.common.base.Joiner;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 实时交易api
 */
public class InstantTradeApi {

    /**
     * Trade line item that buildSignContent flattens into one string; the values set here go into
     * both the trade_list parameter and the signature computed over it.
     */
    public static class InstantTradeRequest {

        public String requestNo;

        public String sellerId;

        public double unitPrice;

        public int quantity;

        public double totalAmount;

        public String currency;

        public String goodsDesc;

        public String remark;

        public String notifyUrl;

        public String sellerAccount;

        public String extraParams;

        /**
         * Set when the object is constructed, so the signed content includes it even though the
         * caller never assigns it.
         */
        public long createTime = System.currentTimeMillis();

        public String attachment;

        public String returnUrl;

        public String memo;

        /**
         * 按固定顺序拼接各字段，以 "~" 分隔
         */
        public String buildSignContent() {
            // The call order here defines the wire format: each field becomes one segment, so
            // reordering, adding or removing a call changes the trade_list value and the
            // signature.
            StringBuilder sb = new StringBuilder();
            appendSignPart(sb, requestNo);
            appendSignPart(sb, sellerId);
            appendSignPart(sb, unitPrice);
            appendSignPart(sb, quantity);
            appendSignPart(sb, totalAmount);
            appendSignPart(sb, currency);
            appendSignPart(sb, goodsDesc);
            appendSignPart(sb, remark);
            appendSignPart(sb, notifyUrl);
            appendSignPart(sb, sellerAccount);
            appendSignPart(sb, extraParams);
            appendSignPart(sb, createTime);
            appendSignPart(sb, attachment);
            appendSignPart(sb, returnUrl);
            appendSignPart(sb, memo);
            // Every appendSignPart call adds a trailing "~", so the builder is never empty here;
            // this removes only the final separator and leaves 15 segments joined by 14
            // separators.
            sb.deleteCharAt(sb.length() - 1);
            return sb.toString();
        }

        /**
         * A null value is treated as empty text, and numbers use their toString form, so a
         * unitPrice of 12.5 becomes "12.5" and a quantity of 1 becomes "1".
         */
        private void appendSignPart(StringBuilder sb, Object obj) {
            String param = "";
            if (obj != null) {
                param = obj.toString();
            }
            // The format call receives the value's length and the value itself, and a separator
            // follows every part, including the last one.
            sb.append(String.format(Locale.ENGLISH, "", param.length(), param)).append("~");
        }
    }

    /**
     * Gateway reply parsed by Gson; is_success and error_message map from snake_case JSON keys,
     * while outOrderNo has no mapping and createInstantTrade overwrites it after parsing.
     */
    public static class InstantTradeResult {
        @SerializedName("is_success")
        public String successFlag;

        @SerializedName("error_message")
        public String errorMessage;

        public String outOrderNo;

        /**
         * The comparison is called on the constant, so when the is_success key is missing,
         * successFlag stays null and the result is false.
         */
        public boolean isSuccess() {
            return "".equals(successFlag);
        }
    }

    /**
     * 创建订单，实时交易
     */
    public Observable<InstantTradeResult> createInstantTrade(final String source, final String requestNo, final String buyerId,
                                                      final String goodsDes, final String sellerId, final double amount) {

        // The request's own requestNo is a new timestamp, separate from the requestNo argument
        // sent as request_no; callers get this inner one back as outOrderNo.
        final InstantTradeRequest request = new InstantTradeRequest();
        request.sellerId = sellerId;
        request.sellerAccount = request.sellerId;
        request.requestNo = String.valueOf(System.currentTimeMillis());
        request.totalAmount = amount;
        request.quantity = 1;
        // Quantity is fixed at 1, so unitPrice always equals totalAmount: an amount of 20.0 gives
        // a unitPrice of 20.0.
        request.unitPrice = request.totalAmount / request.quantity;
        request.goodsDesc = goodsDes;
        request.remark = "";
        request.returnUrl = "";

        // HashMap order is unspecified; signParams sorts the pairs before signing, while the form
        // body follows the map's own iteration order.
        Map<String, String> params = new HashMap<>();
        params.put("service", "create_instant_trade");
        params.put("version", "1.0");
        params.put("partner_id", source);
        params.put("_input_charset", "UTF-8");
        params.put("request_no", requestNo);
        params.put("buyer_id_type", "UID");
        params.put("buyer_id", buyerId);
        params.put("go_cashier", "");
        params.put("trade_list", request.buildSignContent());

        // The signature is computed before sign and sign_type are added, so those two keys are not
        // part of the signed text.
        String sign = signParams(params);

        params.put("sign", sign);
        params.put("sign_type", "RSA");

        final FormBody.Builder formBuilder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            formBuilder.add(entry.getKey(), entry.getValue());
        }

        // Observable.create passes exceptions thrown inside subscribe, such as I/O or JSON parsing
        // failures, to the subscriber's onError; each subscription sends a new request with the
        // same pre-built form.
        return Observable.create(new ObservableOnSubscribe<InstantTradeResult>() {
            @Override
            public void subscribe(ObservableEmitter<InstantTradeResult> emitter) throws Exception {
                Response response = new OkHttpClient.Builder().build().newCall(new Request.Builder()
                        .url(InstantTradeApi.this.getBaseUrl() + "/mag/gateway/receiveOrder.do")
                        .post(formBuilder.build())
                        .build())
                        .execute();
                InstantTradeResult result = new Gson().fromJson(response.body().string(), InstantTradeResult.class);
                // Replaces any parsed value with the timestamp-based number generated above.
                result.outOrderNo = request.requestNo;
                emitter.onNext(result);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Turns the map into key=value pairs, sorts them case-insensitively and joins them with '&';
     * for {b=2, A=1} the signed text is "A=1&b=2". Signing exceptions are only printed, and the
     * initial value is returned.
     */
    private String signParams(Map<String, String> originParams) {
        List<String> params = new ArrayList<>();

        for (Map.Entry<String, String> it : originParams.entrySet()) {
            params.add(it.getKey() + "=" + it.getValue());
        }

        Collections.sort(params, String.CASE_INSENSITIVE_ORDER);

        String sign = "";

        try {
            // getBytes() with no argument encodes with the platform default charset.
            sign = rsaSign(Joiner.on('&').join(params).getBytes(),
                    "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sign;
    }

    /**
     * Decodes a Base64 PKCS#8 RSA private key, signs the content with the Signature algorithm
     * named in getInstance, and returns the result in Base64; the DEFAULT flag wraps the output
     * lines and ends it with a newline.
     */
    private String rsaSign(byte[] content, String privateKey) throws Exception {
        byte[] keyBytes = Base64.decode(privateKey, Base64.DEFAULT);
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PrivateKey priKey = keyFactory.generatePrivate(pkcs8KeySpec);
        Signature signature = Signature.getInstance("");
        signature.initSign(priKey);
        signature.update(content);
        byte[] signed = signature.sign();
        return Base64.encodeToString(signed, Base64.DEFAULT);
    }

    /**
     * Only the host changes with the test-environment flag; createInstantTrade appends the gateway
     * path.
     */
    private String getBaseUrl() {
        return AppChannel.isTestEnv() ? "http://tprod.wallet.example" : "https://pay.wallet.example";
    }
}
