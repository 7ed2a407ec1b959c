package com.solnorix.plugin.wallet.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.hcb.wallet.http.util.UrlUtil;
import com.solnorix.plugin.iou.activity.IouIndexActivity;
import com.solnorix.plugin.iou.activity.IouRepaymentRecordActivity;
import com.solnorix.plugin.iou.activity.IouWaitRepayActivity;
import com.solnorix.plugin.iou.activity.apply.IouApplyActivity;
import com.solnorix.plugin.iou.activity.cashloan.CashLoanActivity;
import com.solnorix.plugin.iou.activity.oilloan.OilCreditActivity;
import com.solnorix.plugin.iou.activity.order.IouOrderActivity;
import com.solnorix.plugin.iou.activity.repayment.DriverRepaymentActivity;
import com.solnorix.plugin.iou.activity.repayment.YYRepayWebActivity;
import com.solnorix.plugin.iou.borrow.BorrowActivity;
import com.solnorix.plugin.iou.debit.DebitListActivity;
import com.solnorix.plugin.iou.driverloan.auth.AuthActivity;
import com.solnorix.plugin.iou.driverloan.auth.SignContractActivity;
import com.solnorix.plugin.iou.driverloan.auth.fourelements.CheckFourElementsActivity;
import com.solnorix.plugin.iou.driverloan.auth.reviewstatus.ReviewStatusActivity;
import com.solnorix.plugin.iou.driverloan.calculateamount.TentativeCalculationActivity;
import com.solnorix.plugin.iou.driverloan.info.PerfectInfoActivity;
import com.solnorix.plugin.iou.driverloan.loanamount.LoanAmountActivity;
import com.solnorix.plugin.iou.driverloan.loanway.LoanWayActivity;
import com.solnorix.plugin.iou.driverloan.result.fail.ApplyFailActivity;
import com.solnorix.plugin.iou.driverloan.result.success.success.ApplySuccessActivity;
import com.solnorix.plugin.iou.insurance.applystatus.ApplyStatusActivity;
import com.solnorix.plugin.iou.insurance.collectinfo.CollectInfoActivity;
import com.solnorix.plugin.iou.insurance.credit.CreditActivity;
import com.solnorix.plugin.iou.insurance.withdraw.WithdrawActivity;
import com.solnorix.plugin.iou.oc.home.IouHomeActivity;
import com.solnorix.plugin.wallet.activity.AddBankCardActivity;
import com.solnorix.plugin.wallet.activity.BankCardActivity;
import com.solnorix.plugin.wallet.activity.BillListActivity;
import com.solnorix.plugin.wallet.activity.MyCouponListActivity;
import com.solnorix.plugin.wallet.activity.PosNotifyManageActivity;
import com.solnorix.plugin.wallet.activity.SpecialAccountActivity;
import com.solnorix.plugin.wallet.activity.WalletMainActivity;
import com.solnorix.plugin.wallet.activity.aml.BasicInfoActivity;
import com.solnorix.plugin.wallet.activity.aml.UploadIdPhotoActivity;
import com.solnorix.plugin.wallet.activity.auth.AuthWriteOffActivity;
import com.solnorix.plugin.wallet.activity.auth.CheckAuthActivity;
import com.solnorix.plugin.wallet.activity.payment.CashierConsoleActivity;
import com.solnorix.plugin.wallet.activity.payment.iou.imprest.OpenImprestActivity;
import com.solnorix.plugin.wallet.activity.payment.newoption.NewOptionActivity;
import com.solnorix.plugin.wallet.activity.phone.verify.VerifyPhoneActivity;
import com.solnorix.plugin.wallet.bridge.AppVersion;
import com.solnorix.plugin.wallet.bridge.ConfigHelper;
import com.solnorix.plugin.wallet.bridge.EventTracker;
import com.solnorix.plugin.wallet.bridge.HostBridge;
import com.solnorix.plugin.wallet.config.LoanRouteConfig;
import com.solnorix.plugin.wallet.hegui.modifycardinfo.ModifyBankCardInfoActivity;
import com.solnorix.plugin.wallet.recharge.RechargeActivity;
import com.solnorix.plugin.wallet.service.CheckWalletPwdServiceActivity;
import com.solnorix.plugin.wallet.type.PluginHostType;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.ErrorReporter;
import com.solnorix.utils.text.StringUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 钱包引擎页面路由
 *
 */
public final class WalletRouter {
    /**
     * Maps route keys to the Activity classes that handleCommand launches directly. Keys from both
     * registration methods land here, and a repeated key replaces the earlier class.
     */
    private static final HashMap<String, Class<? extends Activity>> activityRoutes = new HashMap<>();

    private static void registerActivity(String name, Class<? extends Activity> cls) {
        registerActivity(name, cls, null);
    }

    /**
     * Always records the local route. When a map is given, it also adds the host-facing target
     * under the same key, so passing null keeps a route local-only.
     */
    private static void registerActivity(String name, Class<? extends Activity> cls,
            Map<String, String> phantomRouteMap) {
        activityRoutes.put(name, cls);

        if (phantomRouteMap != null) {
            // Host-side target is "<plugin package>/<class name>", e.g. "wallet_main" maps to
            // "com.solnorix.phantom.plugin.wallet/com.solnorix.plugin.wallet.activity.WalletMainActivity".
            phantomRouteMap
                    .put(name, String.format("%s/%s", "com.solnorix.phantom.plugin.wallet", cls.getName()));
        }
    }

    /**
     * Local-only routes come first, then the shared ones. The map handed to HostBridge holds only
     * the keys registered with a map inside buildPhantomRouteMap.
     */
    public static void registerDefaultRoutes() {
        registerActivity("wallet_bill", BillListActivity.class);
        registerActivity("wallet_bank_cards", BankCardActivity.class);
        registerActivity("wallet_iou_main", IouIndexActivity.class);
        registerActivity("wallet_iou_repayment", IouWaitRepayActivity.class);
        registerActivity("wallet_aml_complete_info", BasicInfoActivity.class);
        registerActivity("wallet_verify_phone", VerifyPhoneActivity.class);
        registerActivity("special_account", SpecialAccountActivity.class);
        registerActivity("pos_notify", PosNotifyManageActivity.class);
        registerActivity("wallet_recharge", RechargeActivity.class);
        HostBridge.registerRoutes(buildPhantomRouteMap());
    }

    /**
     * Besides returning the host map, this fills activityRoutes and sets LoanRouteConfig, so
     * calling it on its own still changes routing state.
     */
    public static Map<String, String> buildPhantomRouteMap() {
        final Class<? extends Activity> walletMainActivityClass = WalletMainActivity.class;

        final Map<String, String> phantomRouteMap = new HashMap<>();
        registerActivity("wallet_main", walletMainActivityClass, phantomRouteMap);
        registerActivity("wallet_cashier_console", CashierConsoleActivity.class,
                phantomRouteMap);
        registerActivity("wallet_coupon_list", MyCouponListActivity.class, phantomRouteMap);
        registerActivity("wallet_aml_upload_photo", UploadIdPhotoActivity.class,
                phantomRouteMap);
        // 白条相关
        registerActivity("wallet_iou_apply", IouApplyActivity.class, phantomRouteMap);
        registerActivity("cash_loan_apply", CashLoanActivity.class, phantomRouteMap);
        registerActivity("wallet_auth", CheckAuthActivity.class, phantomRouteMap);
        registerActivity("iou_oil_credit", OilCreditActivity.class, phantomRouteMap);
        registerActivity("iou_driver_repayment", DriverRepaymentActivity.class,
                phantomRouteMap);

        // 保险相关
        registerActivity("policy_credit", CreditActivity.class, phantomRouteMap);
        registerActivity("policy_status", ApplyStatusActivity.class,
                phantomRouteMap);
        registerActivity("policy_withdraw", WithdrawActivity.class, phantomRouteMap);
        registerActivity("policy_collect_info", CollectInfoActivity.class,
                phantomRouteMap);

        // Used only for the two loan-home targets built by string below. The loan_collectinfo
        // routes above still get the wallet package through registerActivity.
        final String phantomPackage = "com.solnorix.phantom.plugin.loan";
        registerActivity("loan_collectinfo_product", LoanWayActivity.class,
                phantomRouteMap);
        registerActivity("loan_collectinfo_auth", CheckFourElementsActivity.class,
                phantomRouteMap);
        registerActivity("loan_collectinfo_sign", SignContractActivity.class,
                phantomRouteMap);
        registerActivity("loan_collectinfo_upload",
                com.solnorix.plugin.iou.driverloan.auth.UploadIdPhotoActivity.class, phantomRouteMap);
        registerActivity("loan_collectinfo_calculator",
                TentativeCalculationActivity.class, phantomRouteMap);
        registerActivity("loan_collectinfo_credit", LoanAmountActivity.class,
                phantomRouteMap);
        registerActivity("loan_collectinfo_status", ReviewStatusActivity.class,
                phantomRouteMap);
        registerActivity("loan_collectinfo", PerfectInfoActivity.class,
                phantomRouteMap);

        registerActivity("iou_oc_recharge",
                com.solnorix.plugin.iou.oc.recharge.RechargeActivity.class, phantomRouteMap);
        registerActivity("wallet_modify_bankcard_info", ModifyBankCardInfoActivity.class,
                phantomRouteMap);
        registerActivity("iou_oc_bankcard_list",
                com.solnorix.plugin.iou.oc.bankcard.BankcardActivity.class, phantomRouteMap);
        registerActivity("iou_oc_info",
                com.solnorix.plugin.iou.oc.info.InfoActivity.class, phantomRouteMap);

        registerActivity("wallet_cancel_auth", AuthWriteOffActivity.class, phantomRouteMap);
        registerActivity("wallet_check_pwd_service", CheckWalletPwdServiceActivity.class,
                phantomRouteMap);
        registerActivity("wallet_add_bankcard", AddBankCardActivity.class, phantomRouteMap);
        registerActivity("wallet_new_bankcard", NewOptionActivity.class, phantomRouteMap);

        registerActivity("loan_apply_success", ApplySuccessActivity.class, phantomRouteMap);
        registerActivity("loan_apply_fail", ApplyFailActivity.class, phantomRouteMap);
        registerActivity("loan_apply_status",
                com.solnorix.plugin.iou.driverloan.result.status.ApplyStatusActivity.class,
                phantomRouteMap);

        registerActivity("wallet_iou_repayment_record", IouRepaymentRecordActivity.class,
                phantomRouteMap);
        registerActivity("wallet_iou_orders", IouOrderActivity.class, phantomRouteMap);
        registerActivity("loan_auth", AuthActivity.class, phantomRouteMap);
        registerActivity("loan_borrow", BorrowActivity.class, phantomRouteMap);
        registerActivity("loan_imprest_open", OpenImprestActivity.class, phantomRouteMap);
        // Passing null keeps these two routes launchable from handleCommand but leaves them out of
        // the map sent to the host.
        registerActivity("loan_yy_repay_web", YYRepayWebActivity.class, null);
        registerActivity("loan_debit_list", DebitListActivity.class, null);


        // The temp key always points at the loan plugin home and has no local Activity, so
        // handleCommand forwards it to the host.
        phantomRouteMap.put("wallet_iou_index_temp",
                phantomPackage + "/com.solnorix.plugin.loan.home.LoanHomeActivity");
        // 满足条件时首页路由到借款插件，否则使用本插件内的页面
        if (shouldRouteToLoanPlugin()) {
            LoanRouteConfig.setRouteToLoanPlugin(true);
            phantomRouteMap.put("wallet_iou_index",
                    phantomPackage + "/com.solnorix.plugin.loan.home.LoanHomeActivity");
        } else {
            LoanRouteConfig.setRouteToLoanPlugin(false);
            registerActivity("wallet_iou_index", IouHomeActivity.class, phantomRouteMap);
        }
        return phantomRouteMap;
    }

    private static boolean shouldRouteToLoanPlugin() {
        // Both the host check and the remote flag (default false) must pass before the version
        // thresholds are looked at.
        if (PluginHostType.isHcb() && ConfigHelper.getBoolean("set_route_to_plugin_loan", false)) {
            int versionCode = AppVersion.getVersionCode(AppContext.getContext());
            PluginHostType hostType = PluginHostType.getHostType(AppContext.getContext());
            // && binds tighter than ||, so each threshold applies only to its own host type. For
            // example, a DRIVER host at 6079999 stays local even with the flag on, while a
            // CONSIGNOR host at 5020000 routes to the plugin.
            if (hostType == PluginHostType.DRIVER && versionCode >= 6080000
                    || hostType == PluginHostType.CONSIGNOR && versionCode >= 5020000) {
                return true;
            }
        }
        return false;
    }

    @Nullable
    public static String getRouteKey(String command) {
        String key = null;
        // A null or unparsable command makes getPath or substring throw; the exception is
        // swallowed and the method returns null.
        try {
            String path = Uri.parse(command).getPath();
            key = path.substring(path.indexOf('/') + 1);
        } catch (Exception ignored) {
        }
        return key;
    }

    /**
     * -9527 is the sentinel for no request code: it selects startActivity and plain dispatch in
     * the overload below.
     */
    public static void handleCommand(@NonNull Activity host, String command) {
        handleCommand(host, command, -9527);
    }

    public static void handleCommand(@NonNull Activity host, String command, int requestCode) {
        // Commands dropped here (empty, or repeated within a second) do nothing at all: there is
        // no launch and no dispatch.
        if (shouldHandleCommand(command)) {
            // 是否可以转为 Activity Command 并响应某个页面
            if (command.startsWith("wlqq://activity/")) {
                String key = getRouteKey(command);
                if (!TextUtils.isEmpty(key) && activityRoutes.containsKey(key)) {
                    // Every query parameter becomes a String extra, including tracking markers
                    // such as _trackLabel_.
                    Intent intent = new Intent(host, activityRoutes.get(key));

                    HashMap<String, String> queryParams = parseQueryParams(command);
                    for (Map.Entry<String, String> param : queryParams.entrySet()) {
                        intent.putExtra(param.getKey(), param.getValue());
                    }

                    // The method returns only after a successful start. If starting throws, the
                    // command falls through to the host dispatch below, just as an unknown key
                    // does.
                    try {
                        if (requestCode != -9527) {
                            host.startActivityForResult(intent, requestCode);
                        } else {
                            host.startActivity(intent);
                        }
                        return;
                    } catch (Exception ignored) {
                    }
                }
            }

            if (requestCode != -9527) {
                // 带了 requestCode 时，构造请求参数，由上游拦截处理
                StringBuilder builder = new StringBuilder(command);
                if (!command.contains("_rc=")) {
                    if (command.endsWith("?")) {
                        builder.append("_rc=");
                    } else if (command.contains("?")) {
                        builder.append("&_rc=");
                    } else {
                        builder.append("?_rc=");
                    }
                    builder.append(requestCode);
                }

                HostBridge.dispatchForResult(host, builder.toString());
            } else {
                // 没有带 requestCode 时，将命令由上游拦截处理
                HostBridge.dispatch(command);
            }
        }
    }

    /**
     * 执行 URL 命令
     *
     * @param url link url
     */
    public static void openUrl(String url) {
        // Goes only through the host dispatch and never checks activityRoutes, so even registered
        // activity commands are handled by the host here.
        if (shouldHandleCommand(url)) {
            HostBridge.dispatch(url);
        }
    }

    public static void dialPhone(@NonNull Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phone));
            // NEW_TASK lets a non-Activity context start the dialer. Failures such as no dialer
            // being installed are reported, not thrown.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }
    }

    public static boolean isActivityCommand(String command) {
        // Uses the same prefix as handleCommand's local-launch branch; null gives false.
        return command != null && command.startsWith("wlqq://activity/");
    }

    public static void openCommonWeb(@NonNull String url) {
        // Non-web URLs are ignored. A web URL is encoded into the url parameter of a common_web
        // activity command and sent through openUrl, so the host opens it.
        if (UrlUtil.isWebUrl(url)) {
            openUrl(
                    "wlqq://activity/common_web?url=" + URLEncoder.encode(url));
        }
    }

    private static boolean shouldHandleCommand(@Nullable String command) {
        if (StringUtils.isEmpty(command)) {
            ErrorReporter.log("WalletRouter", "[onBeforeHandleCommand] empty command");
            return false;
        }

        // Only the last accepted command and its time are kept, and only an accepted command
        // resets the timer. The same string within 1000 ms of that acceptance is dropped, while a
        // different command always passes and becomes the new last command.
        if (TextUtils.equals(lastCommand, command) && SystemClock.elapsedRealtime() - lastCommandTime < 1000) {
            ErrorReporter.log("WalletRouter", "[onBeforeHandleCommand] ignore command: " + command);
            return false;
        }

        lastCommand = command;
        lastCommandTime = SystemClock.elapsedRealtime();

        // Tracking runs once per accepted command, before any launch or dispatch.
        trackCommand(command);

        return true;
    }

    /**
     * Shared by all callers through shouldHandleCommand. elapsedRealtime is used so that
     * wall-clock changes do not shift the one-second window.
     */
    private static String lastCommand;
    private static long lastCommandTime;

    /**
     * 统计用户的点击事件，如果命令中既不带 `_trackEid_` 也不带 `_trackLabel_`、`_trackKey_` 参数，那么就不做统计
     */
    private static void trackCommand(@NonNull String command) {
        HashMap<String, String> query = parseQueryParams(command);

        // _trackLabel_ takes precedence over _trackKey_ as the event title. The event is still
        // sent when only one of eid and title is present, so the other may be null.
        String title = query.get("_trackLabel_");
        if (StringUtils.isEmpty(title)) {
            title = query.get("_trackKey_");
        }

        String eid = query.get("_trackEid_");
        if (StringUtils.isEmpty(eid) && StringUtils.isEmpty(title)) {
            return;
        }

        EventTracker.trackEvent(eid, title);
    }

    @NonNull
    public static HashMap<String, String> parseQueryParams(String url) {
        // Always returns a map; a null, opaque or unparsable URL yields an empty one. For a
        // repeated key, getQueryParameter keeps the first value.
        HashMap<String, String> params = new HashMap<>();
        try {
            params = new HashMap<>();
            Uri uri = Uri.parse(url);
            for (String key : uri.getQueryParameterNames()) {
                params.put(key, uri.getQueryParameter(key));
            }
        } catch (Exception ignored) {
        }
        return params;
    }
}
