/*
 * Runs the wallet cashier screen. It refuses launches that come too close together, parses the
 * caller's pay or recharge parameters into PaymentCache, checks the wallet account, and may detour
 * through a server dialog or a POS order lookup before loading the order that fills the pay way
 * list. Picking a row goes through confirmPayWay and applyPayWay, which keep selectedPayWay,
 * iouFirstPay, the pay button text and the agreement footer in step. The pay button hands the
 * selection to submitPayment, which either calls the inherited startPay or opens a child screen or
 * dialog; child results come back through onActivityResult, keyed by request code.
 * PaymentResultHolder is cleared on entry and read in finish, so whatever is written to it before
 * the screen closes becomes the caller's result.
 */
package com.solnorix.plugin.wallet.activity.payment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hcb.wallet.http.callback.HttpCallback;
import com.hcb.wallet.http.util.JsonUtils;
import com.hcb.wallet.http.util.StringUtils;
import com.solnorix.plugin.iou.url.ContractModelUrlBuilder;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.activity.password.find.FindPasswordActivity;
import com.solnorix.plugin.wallet.activity.payment.tracker.CashierPayAnalytics;
import com.solnorix.plugin.wallet.activity.payment.tracker.PaymentEventTracker;
import com.solnorix.plugin.wallet.activity.payment.iou.IouPayActivity;
import com.solnorix.plugin.wallet.activity.payment.iou.guide.BaitiaoGuideActivity;
import com.solnorix.plugin.wallet.activity.payment.iou.imprest.OpenImprestActivity;
import com.solnorix.plugin.wallet.activity.payment.newoption.NewOptionActivity;
import com.solnorix.plugin.wallet.activity.result.PaymentResultHolder;
import com.solnorix.plugin.wallet.base.BaseListAdapter;
import com.solnorix.plugin.wallet.config.ConfigHelper;
import com.solnorix.plugin.wallet.dialog.ConfirmDialog;
import com.solnorix.plugin.wallet.dialog.OptionsDialog;
import com.solnorix.plugin.wallet.dialog.ServiceChargeDialog;
import com.solnorix.plugin.wallet.dialog.TipsDialog;
import com.solnorix.plugin.wallet.entity.Coupon;
import com.solnorix.plugin.wallet.entity.DialogInfo;
import com.solnorix.plugin.wallet.entity.PayWay;
import com.solnorix.plugin.wallet.entity.PayWayProperty;
import com.solnorix.plugin.wallet.entity.PaymentOrder;
import com.solnorix.plugin.wallet.entity.PaymentParams;
import com.solnorix.plugin.wallet.entity.PosData;
import com.solnorix.plugin.wallet.entity.ServiceChargeTag;
import com.solnorix.plugin.wallet.entity.SubmitPayWay;
import com.solnorix.plugin.wallet.entity.SubmitProperty;
import com.solnorix.plugin.wallet.entity.WalletMainInfo;
import com.solnorix.plugin.wallet.http.ErrorCode;
import com.solnorix.plugin.wallet.listener.OnSingleClickListener;
import com.solnorix.plugin.wallet.listener.OnSingleItemClickListener;
import com.solnorix.plugin.wallet.payways.PayWayLauncher2;
import com.solnorix.plugin.wallet.payways.PosPayManager;
import com.solnorix.plugin.wallet.request.WalletInfoRequest;
import com.solnorix.plugin.wallet.storage.PaymentCache;
import com.solnorix.plugin.wallet.storage.PreferenceStore2;
import com.solnorix.plugin.wallet.storage.UserInfoStore;
import com.solnorix.plugin.wallet.task.PaymentOrderTask;
import com.solnorix.plugin.wallet.tracking.IouEventTracker;
import com.solnorix.plugin.wallet.tracking.PluginEventTracker;
import com.solnorix.plugin.wallet.tracking.QosTracker;
import com.solnorix.plugin.wallet.type.PayWayType;
import com.solnorix.plugin.wallet.utils.ImageLoadHelper;
import com.solnorix.plugin.wallet.utils.UrlDecoder;
import com.solnorix.plugin.wallet.utils.WalletLog;
import com.solnorix.plugin.wallet.utils.WalletRouter;
import com.solnorix.plugin.wallet.view.GrayedImageView;
import com.solnorix.utils.ErrorReporter;
import com.solnorix.utils.text.TextUtil;

import java.util.Locale;

/**
 * Loading, startPay, closeOnError, finishWithSuccess and the default handlePayFailure are
 * inherited from BaseCashierConsoleActivity. This class decides which pay way is used and how it
 * is started.
 */
public class CashierConsoleActivity extends BaseCashierConsoleActivity {

    private LinearLayout mainLayout;
    /**
     * 待支付的金额
     */
    private TextView amountText;
    private TextView descText;
    /**
     * 优惠券
     */
    private RelativeLayout couponLayout;
    private ImageView iconView;
    private TextView nameText;
    private TextView couponAmountText;
    /**
     * 支付方式列表
     */
    private ListView payWayList;
    /**
     * 确认支付按钮
     */
    private Button payButton;

    /**
     * Holds the current order's pay ways. getView reads selectedPayWay to tick the row whose
     * payWayCode matches, so each selection change must be followed by notifyDataSetChanged, as
     * applyPayWay does.
     */
    private PayWayAdapter adapter;
    /**
     * 当前选定的支付方式
     */
    private PayWay selectedPayWay;
    /**
     * 当前选定的白条支付方式是否为首次支付
     */
    private boolean iouFirstPay;
    /**
     * Agreement footer. It is inflated and added at most once, on the first first-time BAITIAO
     * selection, because addFooterView runs only while it is still null; after that it is only
     * shown or hidden.
     */
    private View iouFooter;

    /**
     * Set by loadPosData when the POS lookup returns data, and read by showPosNotifyDialog when
     * its button is pressed.
     */
    private PosData posData;
    // 是否点击过支付按钮
    private boolean payClicked;
    // 前端支付模式: 进入即提交第一个支付方式
    private boolean frontMode;

    /**
     * The tracker hears about entry before super.onCreate runs, and every launch reaches it,
     * including one that is refused as too frequent.
     */
    @Override
    protected void onCreate(@NonNull Bundle savedInstanceState) {
        PaymentEventTracker.enterConsole();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashier_console);
        // Both singletons are reset so that a result or cached order from an earlier launch cannot
        // carry into this one. finish reads the holder, and every later step reads the cache.
        PaymentResultHolder.getInstance().clear();
        PaymentCache.getInstance(this).clear();

        // 上次启动时间 cc_start_time
        long lastAttemptTime = new PreferenceStore2(this, "wallet_cashier").getLong("cc_start_time", 0L);
        final long minInterval = getMinInterval();
        // The last accepted start time is stored under cc_start_time. With the default interval of
        // 2, the window is 2 × 1000 = 2000 ms, so a launch 1500 ms after the stored time is
        // refused. Math.abs also refuses a stored time up to 2000 ms in the future. A refused
        // launch rewrites the time, so repeated quick attempts keep pushing the window forward.
        if (Math.abs(System.currentTimeMillis() - lastAttemptTime) < minInterval * 1000) {
            // 两次启动, 必须间隔X秒以上

            // 更新启动时间
            new PreferenceStore2(getActivity(), "wallet_cashier").putLong("cc_start_time", System.currentTimeMillis());

            // 太频繁启动, 提示
            TipsDialog tipsDialog = new TipsDialog(this, new TipsDialog.Callback2() {
                @Override
                public void onConfirm() {
                    closeOnError("ALERT", "TOO_FREQUENTLY");
                }
            });
            // A refused launch only shows this dialog; confirming it closes the screen with ALERT
            // / TOO_FREQUENTLY.
            tipsDialog.setIcon(R.drawable.img_warning);
            tipsDialog.setMessage(getString(R.string.f_start_cashier_console_frequently, minInterval));
            if (!isFinishing()) {
                tipsDialog.show();
            }
            // Returning here leaves the views unbound and PaymentCache uninitialized, so only the
            // dialog callback may run afterwards.
            return;
        }

        boolean pay_init = true;

        Intent intent = getIntent();
        // Pay params are tried first, and recharge params only when pay params are missing or fail
        // to parse. Each parser shows its own error dialog, so the generic null-params dialog is
        // added only when neither extra is present and no parser ran.
        if (!intent.hasExtra("pay_params") || !parsePayParams(intent.getStringExtra("pay_params"))) {
            if (!intent.hasExtra("recharge_params") || !parseRechargeParams(intent.getStringExtra("recharge_params"))) {
                if (!intent.hasExtra("pay_params") && !intent.hasExtra("recharge_params")) {
                    showErrorDialog(getString(R.string.pay_fail_params_is_null));
                }
                pay_init = false;
            }
        }

        if (pay_init) {
            // 参数解析成功, 记录启动时间
            new PreferenceStore2(this, "wallet_cashier").putLong("cc_start_time", System.currentTimeMillis());
            // Reached only after a successful parse, so a launch with bad parameters never starts
            // the throttle window. Views are bound before checkLogin because its callbacks fill
            // the adapter and the text views.
            initViews();
            checkLogin();
        }
    }

    @Override
    public void finish() {
        // setResult copies the holder's code and data, so whatever dialogs stored there earlier
        // decides what the caller gets. The success tracker fires only for RESULT_OK.
        PaymentResultHolder holder = PaymentResultHolder.getInstance();
        String debugMessage = String.format(Locale.ENGLISH, "resultCode: %d, resultData: %s",
                holder.getResultCode(),
                holder.getResultData().getStringExtra("result"));
        ErrorReporter.log("CashierConsoleActivity", debugMessage);
        setResult(holder.getResultCode(), holder.getResultData());
        if (holder.getResultCode() == RESULT_OK) {
            PaymentEventTracker.onPaySuccess();
        }
        super.finish();
    }

    /**
     * The value is in seconds, not milliseconds; onCreate multiplies it by 1000. The config
     * default is 2.
     */
    private long getMinInterval() {
        return ConfigHelper.getLong("plugin_wallet_min_interval_between_2_entrances", 2L);
    }

    private void initViews() {
        mainLayout = (LinearLayout) findViewById(R.id.ll_main);
        amountText = (TextView) findViewById(R.id.tv_amount);
        descText = (TextView) findViewById(R.id.tv_desc);
        couponLayout = (RelativeLayout) findViewById(R.id.rl_coupon);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        nameText = (TextView) findViewById(R.id.tv_name);
        couponAmountText = (TextView) findViewById(R.id.tv_coupon_amount);
        payWayList = (ListView) findViewById(R.id.lv_list);
        payButton = (Button) findViewById(R.id.btn_pay);

        adapter = new PayWayAdapter(this);
        payWayList.setAdapter(adapter);
        // Taps on the row that is already selected, or on a disabled row, are ignored, so
        // confirmPayWay only runs for a real change to an enabled pay way.
        payWayList.setOnItemClickListener(new OnSingleItemClickListener(100L) {
            @Override
            public void onSingleItemClick(AdapterView<?> parent, View view, int position, long id) {
                PayWay payWay = (PayWay) adapter.getItem(position);
                if (payWay != selectedPayWay && payWay.enable) {
                    confirmPayWay(payWay);
                }
            }
        });

        // payClicked stays true for the rest of the session and makes a later back press report
        // pay_fail. With no selection, the pay button reloads the order instead of paying.
        payButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // 用来控制离开控制台的返回结果
                payClicked = true;
                PaymentEventTracker.onPayButtonClick();

                if (selectedPayWay == null) {
                    queryOrderInfo();
                } else {
                    submitPayment();
                }
            }
        });

        couponLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Request 1001: a RESULT_OK from the coupon screen reloads the order, so the
                // amounts and pay ways reflect the chosen coupon.
                launchForResult(SelectCouponActivity.class, 1001);
            }
        });
    }

    private boolean parsePayParams(String payParams) {
        // URL decoding is on unless the config flag turns it off. A valid pay request needs a
        // non-empty outOrderNo and source. On success the tracker is seeded and PaymentCache is
        // initialized, which every later request depends on. Each failure shows an error dialog
        // and returns false.
        final boolean urlDecodeEnabled = ConfigHelper.getBoolean("wallet_cashier_param_url_decode_enable", true);
        if (urlDecodeEnabled) {
            payParams = UrlDecoder.decode(payParams);
        }
        WalletLog.logChunked("CashierConsoleActivity", payParams + "");
        QosTracker.reportWalletPayment("CashierConsoleActivity", payParams + "");

        PaymentParams params = JsonUtils.fromJson(payParams, PaymentParams.class);
        if (params == null) {
            showErrorDialog(getString(R.string.pay_fail_params_is_null));
        } else if (StringUtils.isEmpty(params.outOrderNo)) {
            showErrorDialog(getString(R.string.pay_fail_order_no_is_null));
        } else if (StringUtils.isEmpty(params.source)) {
            showErrorDialog(getString(R.string.pay_fail_source_is_null));
        } else {
            PaymentEventTracker.setPaySource(params.source);
            PaymentEventTracker.enterScene(params.businessName);
            PaymentEventTracker.setOutOrderNo(params.outOrderNo);
            PaymentCache.initialize(this, params);
            return true;
        }
        return false;
    }

    /**
     * Recharge parameters are parsed without URL decoding and are keyed by voucherId instead of
     * outOrderNo; source is not required here. An empty voucherId reuses the order-number error
     * message.
     */
    private boolean parseRechargeParams(String payParams) {
        WalletLog.logChunked("CashierConsoleActivity", payParams + "");
        QosTracker.reportWalletPayment("CashierConsoleActivity", payParams + "");

        PaymentParams params = JsonUtils.fromJson(payParams, PaymentParams.class);
        if (params == null) {
            showErrorDialog(getString(R.string.pay_fail_params_is_null));
        } else if (StringUtils.isEmpty(params.voucherId)) {
            showErrorDialog(getString(R.string.pay_fail_order_no_is_null));
        } else {
            PaymentEventTracker.setPaySource(params.source);
            PaymentEventTracker.enterScene(params.businessName);
            PaymentEventTracker.setOutOrderNo(params.outOrderNo);
            PaymentCache.initialize(this, params);
            return true;
        }
        return false;
    }

    private void showErrorDialog(final String message) {
        // Storing the message first means the caller receives it through finish once the confirm
        // button closes the screen.
        PaymentResultHolder.getInstance().setErrorMessage(message);
        TipsDialog tipsDialog = new TipsDialog(this, new TipsDialog.Callback2() {
            @Override
            public void onConfirm() {
                closeOnError("PAY_PARAM_ERROR", message);
            }
        });
        tipsDialog.setIcon(R.drawable.img_warning);
        tipsDialog.setMessage(message);
        if (!isFinishing()) {
            tipsDialog.show();
        }
    }

    private void checkLogin() {
        // The loading state started here stays up along the success path until queryOrderInfo or
        // the POS lookup hides it. An error offers a retry dialog that restarts from this method.
        // A failure only hides the loading state and leaves the screen as it is.
        showLoading();
        CashierPayAnalytics.reportStart("login");
        new WalletInfoRequest(this, new HttpCallback<WalletMainInfo>() {
            @Override
            public void onSuccess(WalletMainInfo info) {
                // A server dialog that should show and has not been shown pauses the flow; its
                // action returns through request 1005, which calls checkLogin again. Otherwise POS
                // devices first query PosData for the out order number, and other devices load the
                // order directly.
                DialogInfo dialogInfo = info.getConfig().getDialogInfo();
                if (dialogInfo != null && dialogInfo.shouldShow() && !dialogInfo.isShown()) {
                    hideLoading();
                    showDialogInfo(dialogInfo);
                } else {
                    if (PayWayLauncher2.isPosDevice()) {
                        loadPosData();
                    } else {
                        queryOrderInfo();
                    }
                }
            }

            @Override
            public void onError(String code, String message) {
                CashierPayAnalytics.reportFailure("login", message);
                hideLoading();
                showRetryDialog(message);
            }

            @Override
            public void onFailure(String message) {
                CashierPayAnalytics.reportFailure("login", message);
                hideLoading();
            }
        }).execute();
    }

    private void showDialogInfo(@NonNull final DialogInfo dialogInfo) {
        // The left button exits with ALERT and the dialog's message. The right button routes the
        // action URI with request 1005.
        ConfirmDialog confirmDialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onLeftClick() {
                closeOnError("ALERT", dialogInfo.getMessage());
            }

            @Override
            public void onRightClick() {
                WalletRouter.handleCommand(getActivity(), dialogInfo.getActionUri(), 1005);
            }
        });
        confirmDialog.setLeftButtonText(R.string.exits);
        confirmDialog.setRightButtonText(R.string.confirm);
        confirmDialog.setMessage(dialogInfo.getMessage());
        if (!isFinishing()) {
            confirmDialog.show();
        }
    }

    private void queryOrderInfo() {
        showLoading();
        CashierPayAnalytics.reportStart("query_order_info");
        new PaymentOrderTask(this, new HttpCallback<PaymentOrder>() {
            @Override
            public void onSuccess(PaymentOrder order) {

                // 埋点, 支付订单
                PaymentEventTracker.trackOrderDetail(order);

                // The adapter is refilled on every load, so a reload after a coupon change or a
                // retry replaces all rows. selectedPayWay keeps the previous object until a new
                // one is applied below.
                adapter.setData(order.payWayList);
                descText.setText(order.description);
                amountText.setText(getString(R.string.f_amount_unit, order.orderAmount));

                // 前端支付模式, 在 onActivityResult 等处进行特殊处理
                frontMode = order.isFrontMode;

                // Set when IouPayActivity is launched below, so the guide is not also opened on
                // top of it.
                boolean iouPayOpened = false;

                // An empty list is fatal in front mode, or when the order is not fully paid by
                // coupon; outside front mode a coupon payment needs no list entry.
                if (adapter.isEmpty() && (!order.isCouponPay || frontMode)) {// 未获取到支付方式
                    // Example: with isCouponPay true, frontMode false and an empty list, this
                    // branch is skipped and the coupon branch below is taken. Confirming the
                    // dialog exits with ALERT / NO_PAY_WAY.
                    hideLoading();
                    showNoPayWayDialog();
                } else if (frontMode) {
                    // 前端支付模式
                    hideLoading();
                    // Front mode never shows the main layout here. It applies the first entry,
                    // whether or not it is enabled, and submits at once; the check above
                    // guarantees the list is not empty.
                    applyPayWay(order.payWayList.get(0));
                    submitPayment();
                } else {
                    PayWay couponPayWay = null;
                    // Whenever coupons are enabled, order.selectCoupon and order.couponPayWay must
                    // both be present, because showCoupon dereferences both.
                    if (order.isCouponEnable) {// 支持优惠券支付
                        couponLayout.setVisibility(View.VISIBLE);
                        showCoupon(order.selectCoupon, order.couponPayWay);

                        if (order.isCouponPay) {// 满足优惠券支付条件
                            // 优惠券支付方式:
                            couponPayWay = order.couponPayWay;
                            // INVISIBLE rather than GONE hides the list but keeps its space in the
                            // layout.
                            payWayList.setVisibility(View.INVISIBLE);
                        } else {
                            payWayList.setVisibility(View.VISIBLE);
                        }
                    } else {
                        couponLayout.setVisibility(View.GONE);
                    }

                    // When the coupon does not cover the whole order, the choice goes in this
                    // order: an enabled entry of the same type as the previous selection, then the
                    // first row if it is enabled. Example: a previous selection of type T with
                    // rows [disabled T, enabled T] picks the second row. Rows [disabled X, enabled
                    // Y] with no previous match pick nothing.
                    final PayWay suitPayWay;
                    if (order.isCouponPay) {
                        suitPayWay = couponPayWay;
                    } else {
                        PayWay foundPayWay = null;
                        // 记录的支付方式不为null & 且该支付方式存在其中
                        if (selectedPayWay != null && order.payWayList != null) {
                            for (int i = 0; i < order.payWayList.size(); i++) {
                                PayWay payWay = order.payWayList.get(i);
                                // 1. 判断是否同一类型支付方式(忽略相同类型但可能不同卡号的情况)
                                // 2. 可用
                                if (selectedPayWay.getType() == payWay.getType() && payWay.enable) {
                                    foundPayWay = payWay;
                                    break;
                                }
                            }
                        }

                        if (foundPayWay != null) {
                            suitPayWay = foundPayWay;
                        } else if (couponPayWay != null) {
                            suitPayWay = couponPayWay;
                        } else if (!adapter.isEmpty()) {
                            PayWay firstPayWay = (PayWay) adapter.getItem(0);
                            suitPayWay = firstPayWay.enable ? firstPayWay : null;
                        } else {
                            suitPayWay = null;
                        }
                    }

                    hideLoading();

                    // With nothing usable, the selection is cleared so that submitPayment would
                    // reload. The dialog offers a retry of this method or an exit.
                    if (suitPayWay == null) {
                        setSelectedPayWay(null);
                        showNoEnablePayWayDialog();
                    } else {
                        // After applyPayWay, selectedPayWay is the chosen entry. A recommended
                        // BAITIAO entry that is not a first payment jumps straight into
                        // IouPayActivity with request 1002, without waiting for the pay button;
                        // null properties count as not first.
                        applyPayWay(suitPayWay);

                        // 推荐的白条且非首次支付时, 直接进入白条支付
                        boolean openIouPay = selectedPayWay.getType() == PayWayType.BAITIAO
                                && selectedPayWay.recommend
                                && (selectedPayWay.properties == null || !selectedPayWay.properties.firstPay);

                        // 新埋点
                        if (openIouPay) {
                            // 是否有渠道优惠
                            boolean hasChannelCoupon = selectedPayWay.properties != null
                                    && selectedPayWay.properties.hasChannelCoupon();
                            // The event label depends on two flags. With order coupons enabled, a
                            // channel coupon gives enter_with_coupons and no channel coupon gives
                            // enter_with_coupon. With coupons disabled, the labels are
                            // enter_with_channel_coupon and plain enter.
                            if (order.isCouponEnable) {
                                if (hasChannelCoupon) {
                                    IouEventTracker.reportRecommendPay("enter_with_coupons");
                                } else {
                                    IouEventTracker.reportRecommendPay("enter_with_coupon");
                                }
                            } else {
                                if (hasChannelCoupon) {
                                    IouEventTracker.reportRecommendPay("enter_with_channel_coupon");
                                } else {
                                    IouEventTracker.reportRecommendPay("enter");
                                }
                            }
                            IouPayActivity.start(getActivity(), selectedPayWay, true, 1002);
                            iouPayOpened = true;
                        }
                    }

                    // The guide can appear only while the main layout is still hidden. Once this
                    // method or a 1002 or 1007 result shows it, later reloads keep it visible.
                    // Launching IouPayActivity also takes the else branch and reveals the layout
                    // behind it.
                    if (mainLayout.getVisibility() != View.VISIBLE && order.isBaitiaoGuide && !iouPayOpened) {
                        // 主页面未显示, 且未进入白条支付, 显示白条激活引导
                        showBaitiaoGuide();
                    } else {
                        mainLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(String code, String message) {
                CashierPayAnalytics.reportFailure("query_order_info", message);
                hideLoading();
                showRetryDialog(message);
            }

            @Override
            public void onFailure(String message) {
                CashierPayAnalytics.reportFailure("query_order_info", message);
                hideLoading();
            }
        }).execute();
    }

    private void showBaitiaoGuide() {
        // Only the first BAITIAO row is used. If the list has none, nothing is launched and the
        // main layout stays hidden. The guide's result returns through request 1007.
        for (PayWay payWay : adapter.getData()) {
            if (payWay.getType() == PayWayType.BAITIAO) {
                applyPayWay(payWay);
                BaitiaoGuideActivity.start(this, payWay, 1007);
                break;
            }
        }
    }

    /**
     * 无可用的支付方式
     */
    private void showNoPayWayDialog() {
        // Confirming exits with ALERT / NO_PAY_WAY. The message includes the business number from
        // PaymentCache.
        TipsDialog tipsDialog = new TipsDialog(this, new TipsDialog.Callback2() {
            @Override
            public void onConfirm() {
                // 无可用支付方式, 直接退出
                closeOnError("ALERT", "NO_PAY_WAY");
            }
        });
        tipsDialog.setMessage(getString(R.string.f_no_pay_way, PaymentCache.getInstance(this).getBuzNo()));
        tipsDialog.setButtonTextRes(R.string.exits);
        if (!isFinishing()) {
            tipsDialog.show();
        }
    }

    /**
     * 没有可用的支付方式
     */
    private void showNoEnablePayWayDialog() {
        // Retry reloads the order only; it does not re-run the account check.
        ConfirmDialog confirmDialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onLeftClick() {
                closeOnError("ALERT", "NO_ENABLE_PAY_WAY");
            }

            @Override
            public void onRightClick() {
                queryOrderInfo();
            }
        });
        confirmDialog.setMessage(R.string.no_enable_pay_way);
        confirmDialog.setLeftButtonText(R.string.exits);
        confirmDialog.setRightButtonText(R.string.re_try);
        if (!isFinishing()) {
            confirmDialog.show();
        }
    }

    /**
     * @param message 错误信息
     */
    private void showRetryDialog(final String message) {
        // Unlike the no-enabled-pay-way dialog, retry restarts at checkLogin, so the account
        // check, the server dialog and the POS lookup all run again. The message is stored first
        // so that an exit reports it.
        PaymentResultHolder.getInstance().setErrorMessage(message);
        ConfirmDialog confirmDialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onLeftClick() {
                closeOnError("ALERT", message);
            }

            @Override
            public void onRightClick() {
                checkLogin();
            }
        });
        confirmDialog.setIcon(R.drawable.img_warning);
        confirmDialog.setMessage(message);
        confirmDialog.setLeftButtonText(R.string.exits);
        confirmDialog.setRightButtonText(R.string.re_try);
        if (!isFinishing()) {
            confirmDialog.show();
        }
    }

    private void showCoupon(Coupon coupon, PayWay couponPayWay) {
        // Falls back to a default bank icon. The amount shown is the coupon's price, not the order
        // total.
        ImageLoadHelper.displayImage(couponPayWay.icon, iconView, R.drawable.def_ic_bank);
        nameText.setText(couponPayWay.title);
        couponAmountText.setText(getString(R.string.f_amount_unit, coupon.price));
    }

    private void confirmPayWay(final PayWay payWay) {
        // Leaving a BAITIAO selection that carries leaveConfirmMsg needs confirmation. The left
        // button applies the new pay way; the right button keeps the current one and changes
        // nothing. Any other switch is applied at once. The choice is tracked before the dialog in
        // both cases.
        PaymentEventTracker.onChoosePayWay(payWay);
        if (selectedPayWay != null
                && selectedPayWay.getType() == PayWayType.BAITIAO
                && selectedPayWay.properties != null
                && StringUtils.isNotEmpty(selectedPayWay.properties.leaveConfirmMsg)) {
            // 白条支付, 向用户展示确认框
            IouEventTracker.reportStayPopups("show");
            ConfirmDialog confirmDialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onLeftClick() {
                    IouEventTracker.reportStayPopups("cancel");
                    applyPayWay(payWay);
                }

                @Override
                public void onRightClick() {
                    IouEventTracker.reportStayPopups("stay");
                }
            });
            confirmDialog.setLeftButtonText(R.string.give_up_coupon);
            confirmDialog.setRightButtonText(R.string.use_coupon);
            confirmDialog.setIcon(R.drawable.img_iou_pay_coupon);
            confirmDialog.setMessage(selectedPayWay.properties.leaveConfirmMsg);
            if (!isFinishing()) {
                confirmDialog.show();
            }
        } else {
            applyPayWay(payWay);
        }
    }

    /**
     * 真正应用支付方式
     */
    private void applyPayWay(PayWay payWay) {
        // 缓存选中的支付方式
        PaymentCache cache = PaymentCache.getInstance(this);
        // The pay way is cached first, because the button text below reads the remaining amount
        // from the same cache. The adapter refresh at the end must come after setSelectedPayWay,
        // because getView reads that field.
        cache.setPayWay(payWay);

        // 判断白条是否是第一次使用
        iouFirstPay = false;
        // Reset first, so switching away from a first-time BAITIAO entry clears the flag. It
        // becomes true only when properties exist, which submitPayment relies on when it reads
        // them without a null check.
        PayWayProperty property = payWay.properties;
        if (property != null) {
            iouFirstPay = payWay.getType() == PayWayType.BAITIAO && property.firstPay;
        }

        // Example: a fee of 2 uses the service-charge format with the remaining amount and 2. A
        // fee of 0 or less shows the plain amount.
        if (payWay.fee > 0) {
            payButton.setText(getString(R.string.f_pay_amount_yuan_with_service_charge, cache.getRemainingAmount(), payWay.fee));
        } else {
            payButton.setText(getString(R.string.f_pay_amount_yuan, cache.getRemainingAmount()));
        }
        // Footer visibility follows iouFirstPay. For any other selection the footer is hidden, not
        // removed.
        if (iouFirstPay) {
            if (iouFooter == null) {
                iouFooter = LayoutInflater.from(getActivity()).inflate(R.layout.footer_iou_agreement, payWayList, false);
                iouFooter.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        IouEventTracker.reportFirstPay("agreement");
                        // The URL is built at click time from the uid, the remaining amount, the
                        // business number and the current selection's productCode. Any exception
                        // is reported, and the tap then does nothing more.
                        try {
                            PaymentCache cache = PaymentCache.getInstance(getActivity());
                            String url = ContractModelUrlBuilder.getUrl(
                                    UserInfoStore.getInstance(getActivity()).getUid(),
                                    cache.getRemainingAmount(),
                                    cache.getBuzNo(),
                                    selectedPayWay.properties.productCode);
                            WalletRouter.openUrl(url);
                        } catch (Exception e) {
                            ErrorReporter.report(e);
                        }
                    }
                });
                payWayList.addFooterView(iouFooter);
            }
            iouFooter.setVisibility(View.VISIBLE);
        } else {
            if (iouFooter != null) {
                iouFooter.setVisibility(View.GONE);
            }
        }

        // Every change goes through setSelectedPayWay so the tracker sees it. notifyDataSetChanged
        // redraws the checkboxes, which getView derives from this field.
        setSelectedPayWay(payWay);
        adapter.notifyDataSetChanged();
    }

    public void setSelectedPayWay(PayWay selectedPayWay) {
        // Also called with null when no usable pay way exists.
        PaymentEventTracker.onSwitchPayWay(selectedPayWay);
        this.selectedPayWay = selectedPayWay;
    }

    private void submitPayment() {
        // Routes the selection to one of four paths: reload when nothing is selected, BAITIAO, pay
        // ways with options, or an immediate startPay for the rest. The child screens use request
        // 1002, so their results share one handler.
        if (selectedPayWay == null) { // 选则支付方式不全可能为空
            queryOrderInfo();
        } else if (selectedPayWay.getType() == PayWayType.BAITIAO) { // 白条支付
            if (iouFirstPay) { // 首次支付
                IouEventTracker.reportFirstPay("start");

                // Only for a first-time BAITIAO payment. Properties are non-null here because
                // iouFirstPay is set only when they exist. The submission gets its own
                // SubmitProperty carrying the coupon and BAITIAO fields, instead of the entry's
                // properties.
                PayWayProperty ccProperties = selectedPayWay.properties;
                // 新建临时支付方式包装对象(用于传递相关参数)
                SubmitPayWay secondaryPayWay;
                SubmitProperty tempProperty = new SubmitProperty();
                tempProperty.setCoupon(ccProperties.couponId, ccProperties.couponPrice);
                tempProperty.setBaitiao(ccProperties.baitiaoProductId,
                        ccProperties.productCode,
                        ccProperties.getInstallment());
                secondaryPayWay = new SubmitPayWay(selectedPayWay);
                secondaryPayWay.properties = tempProperty;
                startPay(secondaryPayWay);
            } else {
                // A later BAITIAO payment opens IouPayActivity. When forwardAddress is set it
                // opens OpenImprestActivity instead, passing the source query parameter parsed
                // from that address.
                if (TextUtil.isEmpty(selectedPayWay.forwardAddress)) {
                    IouPayActivity.start(this, selectedPayWay, false, 1002);
                } else {
                    String source = (String) WalletRouter.parseQueryParams(selectedPayWay.forwardAddress).get("source");
                    OpenImprestActivity.start(this, selectedPayWay, source, 1002);
                }
            }
        } else if (selectedPayWay.showOptions) {
            // A pay way with options first goes to NewOptionActivity when needNewOption says so.
            // Otherwise a wallet password is required before the options dialog can open.
            if (selectedPayWay.needNewOption()) {
                openNewOption(selectedPayWay);
            } else {
                if (!UserInfoStore.getInstance(this).hasPassword()) {
                    // Request 1003 calls submitPayment on any result, so a cancelled password
                    // setup simply reaches this check again and re-prompts. The dialog is
                    // cancelable and its left button does nothing.
                    ConfirmDialog confirmDialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onLeftClick() {
                        }

                        @Override
                        public void onRightClick() {
                            PaymentEventTracker.onGotoSetPassword();
                            launchForResult(SetPasswordActivity.class, 1003);
                        }
                    });
                    confirmDialog.setCancelable(true);
                    confirmDialog.setMessage(R.string.pay_way_need_set_pwd);
                    confirmDialog.setRightButtonText(R.string.set_immediately);
                    if (!isFinishing()) {
                        confirmDialog.show();
                    }
                } else {
                    showOptionDialog(selectedPayWay);
                }
            }
        } else {
            // Plain pay ways are submitted at once. The coupon fields are copied only when
            // properties exist; otherwise an empty SubmitProperty is sent.
            SubmitPayWay secondaryPayWay;
            PayWayProperty ccProperties = selectedPayWay.properties;
            SubmitProperty tempProperty = new SubmitProperty();
            if (ccProperties != null) {
                tempProperty.setCoupon(ccProperties.couponId, ccProperties.couponPrice);
            }
            secondaryPayWay = new SubmitPayWay(selectedPayWay);
            secondaryPayWay.properties = tempProperty;
            startPay(secondaryPayWay);
        }
    }

    /**
     * Only a password error on a pay way with options is handled here. Re-input calls
     * submitPayment, which reopens the options dialog. Forgot password uses request 1006, whose
     * RESULT_OK resubmits. Every other error goes to the base handling.
     */
    @Override
    protected void handlePayFailure(String code, String message) {
        if (selectedPayWay != null
                && selectedPayWay.showOptions
                && ErrorCode.PASSWORD_ERROR.is(code)) {
            ConfirmDialog confirmDialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onLeftClick() {
                    // 重新输入
                    submitPayment();
                }

                @Override
                public void onRightClick() {
                    // 忘记密码
                    launchForResult(FindPasswordActivity.class, 1006);
                }
            });
            confirmDialog.setLeftButtonText(R.string.re_input);
            confirmDialog.setRightButtonText(R.string.forget_password);
            confirmDialog.setMessage(message);
            if (!isFinishing()) {
                confirmDialog.show();
            }
        } else {
            super.handlePayFailure(code, message);
        }
    }

    private void openNewOption(PayWay payWay) {
        NewOptionActivity.start(this, payWay, 1002);
    }

    /**
     * In front mode the dialog is not cancelable, and a cancel closes the screen with NO_OPTION,
     * since front mode never shows the main page. Otherwise cancelling leaves the console as it
     * is. New card opens NewOptionActivity, and submit passes the chosen SubmitPayWay to startPay.
     */
    private void showOptionDialog(PayWay payWay) {
        PaymentEventTracker.onCardPayDialogShown();
        OptionsDialog optionsDialog = new OptionsDialog(this, payWay, new OptionsDialog.Callback2() {
            @Override
            public void onCancel() {
                if (frontMode) {
                    closeOnError("ALERT", "NO_OPTION");
                }
            }

            @Override
            public void onNewCard(PayWay payWay) {
                PaymentEventTracker.trackSceneAction("newcard");
                openNewOption(payWay);
            }

            @Override
            public void onSubmit(SubmitPayWay payWay) {
                startPay(payWay);
            }
        });
        optionsDialog.setCancelable(!frontMode);
        if (!isFinishing()) {
            optionsDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class sees the result first.
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 1001 is the coupon screen, 1002 the pay child screens, 1003 password
        // setup, 1004 POS pay, 1006 forgotten password and 1007 the BAITIAO guide. Both 1005 and
        // 9527 re-run checkLogin.
        switch (requestCode) {
            case 1001:
                if (resultCode == RESULT_OK) {
                    queryOrderInfo();
                }
                break;
            // RESULT_OK finishes with success; result code 2 reloads the order; other codes leave
            // the current state. In every case the main layout is shown afterwards, except in
            // front mode.
            case 1002:
                if (resultCode == RESULT_OK) {
                    if (iouFirstPay) {
                        IouEventTracker.reportFirstPay("success");
                    }
                    finishWithSuccess();
                } else if (resultCode == 2) {
                    queryOrderInfo();
                }

                if (!frontMode) {
                    mainLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 1003:
                submitPayment();
                break;
            case 1005:
            case 9527:
                checkLogin();
                break;
            case 1006:
                // 用户从忘记密码页面, 成功修改密码回到控制台
                if (resultCode == RESULT_OK) {
                    submitPayment();
                }
                break;
            // A successful POS payment is confirmed through showPosPaidDialog. Any other result
            // closes with POS_FAIL and a null code.
            case 1004: {
                if (resultCode == RESULT_OK) {
                    PluginEventTracker.reportPosNotify("successCashierConsole");
                    showPosPaidDialog();
                } else {
                    closeOnError(null, "POS_FAIL");
                }
                break;
            }
            // RESULT_OK with no data reveals the main page so the user can pay normally. RESULT_OK
            // with data counts as success. Any other result closes with no code and no message.
            case 1007:
                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        mainLayout.setVisibility(View.VISIBLE);
                    } else {
                        finishWithSuccess();
                    }
                } else {
                    closeOnError(null, null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * queryPosData runs on the thread pool, and the outcome is handled on the main thread in
     * onPostExecute. With no data, the normal order load follows while the loading state from
     * checkLogin is still up. With data, it is stored and the notify dialog replaces the loading
     * state.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadPosData() {
        AsyncTask<Void, Void, PosData> task =
                new AsyncTask<Void, Void, PosData>() {
                    @Override
                    protected PosData doInBackground(Void... params) {
                        return PosPayManager.getInstance(getActivity())
                                .queryPosData(PaymentCache.getInstance(getActivity()).getOutOrderNo());
                    }

                    @Override
                    protected void onPostExecute(PosData posData) {
                        if (posData == null) {
                            queryOrderInfo();
                        } else {
                            hideLoading();
                            CashierConsoleActivity.this.posData = posData;
                            showPosNotifyDialog();
                        }
                    }
                };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 指当POS机返回， 如是一个成功支付结果
     */
    private void showPosPaidDialog() {
        // Confirming reports success to the caller.
        TipsDialog tipsDialog = new TipsDialog(this, new TipsDialog.Callback2() {
            @Override
            public void onConfirm() {
                finishWithSuccess();
            }
        });
        tipsDialog.setMessageRes(R.string.pos_pay_had_payed);
        if (!isFinishing()) {
            tipsDialog.show();
        }
    }

    private void showPosNotifyDialog() {
        // Confirm starts the POS payment for the stored orderNo, fiNo and amount with request
        // 1004. A null posData closes with NO_POS_DATA.
        TipsDialog tipsDialog = new TipsDialog(this, new TipsDialog.Callback2() {
            @Override
            public void onConfirm() {
                if (posData == null) {
                    closeOnError("ALERT", "NO_POS_DATA");
                } else {
                    PluginEventTracker.reportPosNotify("startCashierConsole");

                    PayWayLauncher2.startPosPay(
                            getActivity(),
                            posData.orderNo,
                            posData.fiNo,
                            posData.amount,
                            1004);
                }
            }
        });
        tipsDialog.setButtonTextRes(R.string.re_notify);
        tipsDialog.setMessageRes(R.string.order_had_payed_by_pos_need_notify);
        if (!isFinishing()) {
            tipsDialog.show();
        }
    }

    @Override
    public String getPageName() {
        return "wallet_cashier_console";
    }

    /**
     * super is not called, so back never finishes the activity directly. While loading, back is
     * ignored. Otherwise the screen closes as USER_CANCEL, with pay_fail only if the pay button
     * was pressed.
     */
    @Override
    public void onBackPressed() {
        if (!isLoading()) {
            // 点击过支付按钮时, 返回支付失败
            closeOnError("USER_CANCEL", payClicked ? "pay_fail" : null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PaymentEventTracker.exitConsole();
    }

    /**
     * Three view types keep convertView recycling within one layout: 0 is the first row when
     * enabled, 1 is any other enabled row, and 2 is any disabled row. Example: [enabled A, enabled
     * B, disabled C] gives 0, 1, 2, and a disabled first row gets 2.
     */
    private class PayWayAdapter extends BaseListAdapter<PayWay> {
        PayWayAdapter(@NonNull Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final int type = getItemViewType(position);
            final ViewHolder holder;
            View view;
            // A recycled view always comes from the same view type, so its tag is a ViewHolder for
            // a matching layout.
            if (convertView == null) {
                if (type == 0) {
                    view = inflate(R.layout.item_pay_way_top);
                } else if (type == 1) {
                    view = inflate(R.layout.item_pay_way_normal);
                } else {
                    view = inflate(R.layout.item_pay_way_disable);
                }
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            // 第二项为可用的支付方式时, 隐藏它的分割线
            if (position == 1 && ((PayWay) getItem(position)).enable) {
                // Row 1 sits directly under the top row and drops its divider only when enabled.
                // Every other row, including a recycled one, resets the divider to visible.
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }

            final PayWay payWay = (PayWay) getItem(position);
            ImageLoadHelper.displayImage(payWay.icon, holder.icon, R.drawable.def_ic_bank);
            holder.nameText.setText(payWay.title);
            if (StringUtils.isEmpty(payWay.description)) {
                holder.descText.setVisibility(View.GONE);
            } else {
                holder.descText.setVisibility(View.VISIBLE);
                holder.descText.setText(payWay.description);
            }
            holder.recommendText.setVisibility(payWay.showRecommendTag ? View.VISIBLE : View.GONE);
            // Matching by payWayCode instead of object identity keeps the tick on the right row
            // after a reload creates new PayWay objects. A disabled selection ticks no row.
            boolean checked = selectedPayWay != null
                    && selectedPayWay.enable
                    && StringUtils.isEqual(selectedPayWay.payWayCode, payWay.payWayCode);
            holder.checkBox.setChecked(checked);
            // Up to three labels are shown. Each is hidden when empty, so a recycled row does not
            // keep old text.
            String label1 = payWay.getLabel(0);
            if (TextUtils.isEmpty(label1)) {
                holder.label1.setVisibility(View.GONE);
            } else {
                holder.label1.setText(label1);
                holder.label1.setVisibility(View.VISIBLE);
            }
            String label2 = payWay.getLabel(1);
            if (TextUtils.isEmpty(label2)) {
                holder.label2.setVisibility(View.GONE);
            } else {
                holder.label2.setText(label2);
                holder.label2.setVisibility(View.VISIBLE);
            }
            String label3 = payWay.getLabel(2);
            if (TextUtils.isEmpty(label3)) {
                holder.label3.setVisibility(View.GONE);
            } else {
                holder.label3.setText(label3);
                holder.label3.setVisibility(View.VISIBLE);
            }
            // Tag style 0 opens ServiceChargeDialog for this pay way, and style 1 shows the tag's
            // HTML content in a tips dialog. Any other style clears the listener, so a recycled
            // row does not keep the previous row's handler.
            final ServiceChargeTag tag = payWay.getServiceChargeTag();
            if (tag != null) {
                holder.serviceChargeText.setVisibility(View.VISIBLE);
                holder.serviceChargeText.setText(tag.title);
                if (tag.style == 0) {
                    holder.serviceChargeText.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            ServiceChargeDialog dialog = new ServiceChargeDialog(getContext(), payWay);
                            if (!CashierConsoleActivity.this.isFinishing()) {
                                dialog.show();
                            }
                        }
                    });
                } else if (tag.style == 1) {
                    holder.serviceChargeText.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            TipsDialog dialog = new TipsDialog(getContext(), null);
                            dialog.setMessage(Html.fromHtml(tag.content));
                            dialog.setButtonTextRes(R.string.known);
                            if (!CashierConsoleActivity.this.isFinishing()) {
                                dialog.show();
                            }
                        }
                    });
                } else {
                    holder.serviceChargeText.setOnClickListener(null);
                }
            } else {
                holder.serviceChargeText.setVisibility(View.GONE);
            }
            return view;
        }

        /**
         * Disabled is checked before position, so a disabled first row uses the disabled layout.
         */
        @Override
        public int getItemViewType(int position) {
            // 不可用的支付方式
            if (!((PayWay) getItem(position)).enable) {
                return 2;
            } else if (position == 0) {
                return 0;
            }
            return 1;
        }

        /**
         * Must match the number of values getItemViewType returns: 0, 1 and 2.
         */
        @Override
        public int getViewTypeCount() {
            return 3;
        }
    }

    /**
     * Caches the child view lookups for one row. getView uses every field without null checks, so
     * each inflated row layout needs all of these ids.
     */
    private static class ViewHolder {
        public GrayedImageView icon;
        public CheckBox checkBox;
        public TextView nameText;
        public TextView recommendText;
        public TextView serviceChargeText;
        public TextView label1;
        public TextView label2;
        public TextView label3;
        public TextView descText;
        public View divider;

        ViewHolder(View view) {
            icon = (GrayedImageView) view.findViewById(R.id.iv_icon);
            checkBox = (CheckBox) view.findViewById(R.id.cb_selected);
            nameText = (TextView) view.findViewById(R.id.tv_name);
            recommendText = (TextView) view.findViewById(R.id.tv_recommend);
            serviceChargeText = (TextView) view.findViewById(R.id.tv_service_charge);
            label1 = (TextView) view.findViewById(R.id.tv_label1);
            label2 = (TextView) view.findViewById(R.id.tv_label2);
            label3 = (TextView) view.findViewById(R.id.tv_label3);
            descText = (TextView) view.findViewById(R.id.tv_desc);
            divider = view.findViewById(R.id.line_view);
        }
    }

    /**
     * 启动器
     */
    public static void start(Fragment fragment, String payParams, int requestCode) {
        // Any exception is swallowed and nothing starts, for example when the fragment is not
        // attached. The result is delivered to the fragment with requestCode.
        try {
            Activity activity = fragment.getActivity();
            Intent intent = new Intent(activity, CashierConsoleActivity.class);
            intent.putExtra("pay_params", payParams);
            fragment.startActivityForResult(intent, requestCode);
        } catch (Exception ignore) {
        }
    }

    /**
     * 启动器
     */
    public static void start(Activity activity, String payParams, int requestCode) {
        // Same launch from an Activity, but without the exception guard.
        Intent intent = new Intent(activity, CashierConsoleActivity.class);
        intent.putExtra("pay_params", payParams);
        activity.startActivityForResult(intent, requestCode);
    }

}
