/*
 * Shows the wallet home page: balance, menu grids, sub-account list, notices, a message box and ad
 * slots, filled from one home-info request. onCreate builds the views, wires listeners and starts
 * WalletHomeInfoTask, whose callback hands the result to bindHomeInfo, which keeps it in homeInfo
 * and fills each section. Click handlers read homeInfo, check authentication and open web pages,
 * mostly with request code 1001 so that returning reloads the data through onActivityResult. The
 * class also observes WalletRefreshNotifier and defers the reload it asks for until onResume.
 */
package com.solnorix.plugin.wallet.activity.main;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Outline;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hcb.wallet.http.callback.HttpCallback;
import com.hcb.wallet.http.utils.StringChecker;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.activity.main.mvp.message.MessageBoxPresenter;
import com.solnorix.plugin.wallet.activity.main.mvp.message.WalletMainView;
import com.solnorix.plugin.wallet.activity.payment.ErrorMessageResolver;
import com.solnorix.plugin.wallet.ad.AdConfig;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.config.UrlBuilder;
import com.solnorix.plugin.wallet.customer.CustomerService;
import com.solnorix.plugin.wallet.data.WalletAccountManager;
import com.solnorix.plugin.wallet.dialog.OneButtonDialog;
import com.solnorix.plugin.wallet.dialog.TwoButtonDialog;
import com.solnorix.plugin.wallet.entity.AccountData;
import com.solnorix.plugin.wallet.entity.DialogInfo;
import com.solnorix.plugin.wallet.entity.HomeTopInfo;
import com.solnorix.plugin.wallet.entity.MessageBoxResponse;
import com.solnorix.plugin.wallet.entity.WalletHomeInfo;
import com.solnorix.plugin.wallet.entity.WalletMenuGrid;
import com.solnorix.plugin.wallet.http.WalletUrlProvider;
import com.solnorix.plugin.wallet.listeners.OnSafeClickListener;
import com.solnorix.plugin.wallet.notify.WalletRefreshNotifier;
import com.solnorix.plugin.wallet.payways.PosConfig;
import com.solnorix.plugin.wallet.payways.PosRecordManager;
import com.solnorix.plugin.wallet.task.DialogShownReportTask;
import com.solnorix.plugin.wallet.task.WalletHomeInfoTask;
import com.solnorix.plugin.wallet.tracking.AnalyticsTracker;
import com.solnorix.plugin.wallet.type.PluginHostType;
import com.solnorix.plugin.wallet.utils.AsyncTaskUtils;
import com.solnorix.plugin.wallet.utils.DebugUtils;
import com.solnorix.plugin.wallet.utils.PasswordUtils;
import com.solnorix.plugin.wallet.utils.ScreenUtils;
import com.solnorix.plugin.wallet.utils.WebNavigator;
import com.solnorix.plugin.wallet.view.MessageBoxView;
import com.solnorix.plugin.wallet.view.TitleBarView;
import com.solnorix.plugin.wallet.view.decoration.ExcludeBorderDecoration;
import com.solnorix.plugin.wallet.view.decoration.GridSpaceItemDecoration;
import com.solnorix.utils.AppHolder;
import com.solnorix.utils.collection.CollectionUtils;
import com.lorvonix.lib.advert.data.AdvertParams;
import com.lorvonix.lib.advert.data.frequency.AdvertFrequencyFilter;
import com.lorvonix.lib.advert.view.banner.AdvertisementBanner;
import com.lorvonix.lib.advert.view.dialog.AdvertisementDialog;
import com.lorvonix.lib.advert.view.image.AdvertisementImageView;

import java.util.function.Consumer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class WalletMainV2Activity extends BaseActivity implements WalletMainView, Observer {
    /**
     * Kept invisible from initViews until bindBalanceAndAds runs, so no empty page is shown before
     * the first data arrives.
     */
    private NestedScrollView scrollView;
    private TextView amountText;
    private CheckBox hideAmountCheckBox;
    private TextView rechargeText;
    private TextView withdrawText;
    private CheckedTextView moreAccountToggle;

    /**
     * Adapters start with empty lists; the bind methods replace their contents after each
     * home-info load.
     */
    private OtherActionQuickAdapter otherActionAdapter;
    private WalletActionQuickAdapter walletActionAdapter;
    private AccountQuickAdapter accountAdapter;
    private RecyclerView accountRecycler;
    private MessageBoxView messageBox;

    /**
     * Last home-info result; it is assigned first in bindHomeInfo, and the click handlers and the
     * hide-amount toggle read it later.
     */
    private WalletHomeInfo homeInfo;
    /**
     * Set by WalletRefreshNotifier through update and consumed in onResume.
     */
    private boolean needRefresh;

    /**
     * authBar and marqueeView stay null until their ViewStubs are inflated on first need; null
     * means "not inflated yet".
     */
    private LinearLayout authBar;
    private TextView marqueeView;

    private MessageBoxPresenter presenter;

    /**
     * Views must exist before bindListeners touches them. The presenter must also exist before the
     * home callback's showHomeInfo runs, because that calls presenter.loadMessageBox.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_main_new);
        initViews();
        bindListeners();
        loadHomeData();
        presenter = new MessageBoxPresenter(this);
        // The registration is removed in onDestroy, so the notifier drops this activity when it is
        // destroyed.
        WalletRefreshNotifier.getInstance().register(this);
    }

    /**
     * Only records the request; the reload happens in onResume, when the page is visible again.
     */
    @Override
    public void update(Observable o, Object arg) {
        needRefresh = (Boolean) arg;
    }

    @Override
    protected void onDestroy() {
        WalletRefreshNotifier.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * needRefresh is cleared before reloading, so one notification causes one reload however often
     * the activity resumes afterwards.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            reloadHomeData();
        }
    }

    /**
     * Called back by MessageBoxPresenter after loadMessageBox; the box becomes visible only once
     * messages arrive.
     */
    @Override
    public void showMessageBox(MessageBoxResponse response) {
        messageBox.setVisibility(View.VISIBLE);
        messageBox.setMessages(response);
    }

    /**
     * Builds the three lists: sub-accounts in a 3-column grid, wallet actions in a 4-column grid
     * spaced by dp5, and other actions as a vertical list. It also sets the version text and ties
     * the title bar color to scrolling.
     */
    private void initViews() {
        View title = buildTitleBarView();
        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        titleBarView.setRightView(title);
        scrollView = (NestedScrollView) findViewById(R.id.scroll_view);
        amountText = (TextView) findViewById(R.id.tv_amount);
        hideAmountCheckBox = (CheckBox) findViewById(R.id.cb_hide_amount);
        scrollView.setVisibility(View.INVISIBLE);
        rechargeText = (TextView) findViewById(R.id.tv_recharge);
        withdrawText = (TextView) findViewById(R.id.tv_withdraw);
        moreAccountToggle = (CheckedTextView) findViewById(R.id.tv_more_account);
        accountRecycler = (RecyclerView) findViewById(R.id.rv_account);
        RecyclerView walletRecycler = (RecyclerView) findViewById(R.id.rv_wallet);
        RecyclerView otherRecycler = (RecyclerView) findViewById(R.id.rv_other);

        final GridLayoutManager accountLayoutManager = new GridLayoutManager(this, 3);
        accountRecycler.setLayoutManager(accountLayoutManager);
        accountAdapter = new AccountQuickAdapter(R.layout.item_wallet_account, new ArrayList<AccountData>());
        ExcludeBorderDecoration accountSpaceDecoration = new ExcludeBorderDecoration(this, 0);
        accountRecycler.addItemDecoration(accountSpaceDecoration);
        accountRecycler.setAdapter(accountAdapter);

        otherRecycler.setLayoutManager(new LinearLayoutManager(this));
        otherActionAdapter = new OtherActionQuickAdapter(this, R.layout.item_wallet_main_ext, new ArrayList<WalletMenuGrid>());
        otherRecycler.setAdapter(otherActionAdapter);

        walletRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        GridSpaceItemDecoration walletSpaceDecoration = new GridSpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp5), false);
        walletSpaceDecoration.setNoShowSpace(0, 0);
        walletRecycler.addItemDecoration(walletSpaceDecoration);
        walletActionAdapter = new WalletActionQuickAdapter(this, R.layout.item_wallet_main_fn, new ArrayList<WalletMenuGrid>());
        walletRecycler.setAdapter(walletActionAdapter);

        TextView versionText = (TextView) findViewById(R.id.tv_version);
        // The debug build uses a separate format string with an extra trailing argument.
        if (DebugUtils.isDebug()) {
            versionText.setText(getString(R.string.f_version_debug, "3.5.2", PluginHostType.getAppType(), 915, ""));
        } else {
            versionText.setText(getString(R.string.f_version, "3.5.2", PluginHostType.getAppType(), 915));
        }

        // The title bar color blends over the first 100dp of scrolling.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // At a density of 3, maxDistance is 300 px. A scrollY of 150 gives a fraction of
                // 0.5, a color halfway between the two, and anything past 300 is clamped to 1.
                int maxDistance = PasswordUtils.dip2px(getContext(), 100);
                if (scrollY > maxDistance) {
                    setTitleBarFraction(1);
                } else {
                    float fraction = (float) scrollY / maxDistance;
                    setTitleBarFraction(fraction);
                }
            }
        });
        // This is the same title_bar view found above; its divider is hidden for this page.
        TitleBarView leftButton = (TitleBarView) findViewById(R.id.title_bar);
        leftButton.setDividerVisibility(View.GONE);
        // Starts the title bar at the unscrolled color, since no scroll event has fired yet.
        setTitleBarFraction(0);
        bindMessageBox();
    }

    /**
     * The click hides the red dot and reports the target URL even when it is empty, but only a
     * non-empty URL is opened.
     */
    private void bindMessageBox() {
        messageBox = (MessageBoxView) findViewById(R.id.msg_box);
        messageBox.setOnClickListener(new OnSafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                messageBox.hideRedDot();
                Map<String, String> param = new HashMap<>();
                param.put("targetUrl", messageBox.getTargetUrl());
                AnalyticsTracker.trackClick(getPageAlias(), "click_msg_cell", param);
                if (!TextUtils.isEmpty(messageBox.getTargetUrl())) {
                    WebNavigator.openLink(WalletMainV2Activity.this, messageBox.getTargetUrl());
                }
            }
        });
    }

    /**
     * On API 23 and later, the window draws its own status bar background and is no longer
     * translucent, so setStatusBarColor takes effect. The light-status-bar flag asks for dark
     * status icons. The title bar background is set on every API level.
     */
    private void setStatusBarColor2(int color) {
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(color);
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        TitleBarView leftButton = (TitleBarView) findViewById(R.id.title_bar);
        leftButton.setTitleBackgroundColor(color);
    }

    /**
     * ArgbEvaluator blends each ARGB channel separately: a fraction of 0 gives hcb_vi_common and 1
     * gives hcb_neutral_10.
     */
    private void setTitleBarFraction(float fraction) {
        Integer color = (Integer) new ArgbEvaluator()
                .evaluate(fraction, getResources().getColor(R.color.hcb_vi_common), getResources().getColor(R.color.hcb_neutral_10));
        setStatusBarColor2(color);
    }

    /**
     * An account with a forwardUrl opens it with request code 1000, so the page reloads only if
     * that screen returns RESULT_OK. Otherwise the user must be authenticated, and the sub-account
     * creation page opens with the account type appended as a query parameter.
     */
    private void openAccount(AccountData item) {
        if (!TextUtils.isEmpty(item.forwardUrl)) {
            WebNavigator.openForResult(getContext(), item.forwardUrl, 1000);
        } else if (checkAuthenticated()) {
            final String webCreateUrl = WalletUrlProvider.getUrl("subaccount");
            // The accountType query goes on the raw remote URL before buildWebUrl encodes it, so
            // it stays part of the url parameter instead of becoming a parameter of the prefix
            // URI.
            final String url = buildWebUrl(webCreateUrl.concat("?accountType=" + item.accountType));
            WebNavigator.openForResult(this, url, 1001);
        }
    }

    /**
     * The prefix comes from UrlBuilder under "useMbWebView", with a built-in default. The whole
     * remote URL is percent-encoded, so its own '?' and '&' survive as one parameter value.
     * Returns null only if UTF-8 encoding throws.
     */
    private String buildWebUrl(String remoteUrl) {
        String prefix = UrlBuilder.getValue("useMbWebView", "wlqq://activity/common_web?useMBWebView=true&url=");
        String url = null;
        try {
            url = prefix.concat(URLEncoder.encode(remoteUrl, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        return url;
    }

    /**
     * The customer-service icon is hidden when CustomerService.isHidden reports true; its click
     * listener is still attached.
     */
    private View buildTitleBarView() {
        View titleBarView = getLayoutInflater().inflate(R.layout.layout_title_im_main, null);
        ImageView imageView = (ImageView) titleBarView.findViewById(R.id.iv_im);
        boolean isDriver = CustomerService.isHidden(AppHolder.getContext());
        if (isDriver) {
            imageView.setVisibility(View.GONE);
        }
        imageView.setOnClickListener(new OnSafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                callCustomerService();
            }
        });
        return titleBarView;
    }

    /**
     * Wires every click on the page. List items are looked up by adapter position at click time,
     * so they reflect the list bound by the most recent load.
     */
    private void bindListeners() {
        hideAmountCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Masks both the sub-account amounts in the adapter and the total; unchecking
                // restores the total from the last bound homeInfo.
                accountAdapter.setHideModel(isChecked);
                amountText.setText(isChecked ? "****" : homeInfo.account.totalBalance);
                AnalyticsTracker.trackClick(getPageAlias(), "click_money_eye", null);
            }
        });

        rechargeText.setOnClickListener(new OnSafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                AnalyticsTracker.trackClick(getPageAlias(), "wallet_recharge_start_btn", null);
                AnalyticsTracker.trackClick(getPageAlias(), "click_recharge_btn", null);
                onRechargeClick();
            }
        });
        withdrawText.setOnClickListener(new OnSafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                AnalyticsTracker.trackClick(getPageAlias(), "wallet_withdraw_start_btn", null);
                AnalyticsTracker.trackClick(getPageAlias(), "click_withdraw_btn", null);
                onWithdrawClick();
            }
        });
        moreAccountToggle.setOnClickListener(new OnSafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // The view is toggled first, so isChecked() already returns the new state passed
                // to toggleAccountList.
                moreAccountToggle.toggle();
                toggleAccountList(moreAccountToggle.isChecked());
            }
        });
        accountAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                AccountData item = accountAdapter.getItem(position);
                HashMap param = new HashMap();
                param.put("title", item.accountName);
                AnalyticsTracker.trackClick(getPageAlias(), "click_sub_account", param);
                openAccount(item);
            }
        });
        // Wallet-grid items use request code 1001 and reload the page when the target returns;
        // other-list items below open without waiting for a result.
        walletActionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                WalletMenuGrid item = walletActionAdapter.getItem(position);
                onMenuGridClick(item);
                HashMap param = new HashMap();
                param.put("title", item.title);
                AnalyticsTracker.trackClick(getPageAlias(), "click_list_item", param);
            }
        });
        otherActionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WalletMenuGrid item = otherActionAdapter.getItem(position);
                onMenuGridClickNoRequest(item);
                HashMap param = new HashMap();
                param.put("title", item.title);
                AnalyticsTracker.trackClick(getPageAlias(), "click_list_item", param);
            }
        });
    }

    private void onMenuGridClick(WalletMenuGrid item) {
        handleMenuGrid(item, 1001);
    }

    private void onMenuGridClickNoRequest(WalletMenuGrid item) {
        handleMenuGrid(item, -1);
    }

    // A non-positive request code opens the target without waiting for a result.
    private void handleMenuGrid(WalletMenuGrid item, int requestCode) {
        // Priority per item: a showInfo dialog replaces navigation entirely. Next, a clickable
        // item opens its action URL unless isUnauthenticatedUri blocks it with the auth dialog. A
        // non-clickable item shows its disable tip as a toast and reports the toast's exposure.
        if (item != null) {
            if (item.showInfo != null) {
                showInfoDialog(item.showInfo, item.title);
            } else {
                final boolean canClick = item.isClickable();
                if (canClick) {
                    final String url = item.actionUri;
                    if (isUnauthenticatedUri(url)) {
                        showAuthDialog();
                        return;
                    }
                    // The click is reported under the item's clientBuriedPoint only after the
                    // authentication check has passed.
                    AnalyticsTracker.trackClickInModule("", getPageAlias(), item.clientBuriedPoint, null);
                    if (requestCode > 0) {
                        WebNavigator.openForResult(getContext(), item.getActionUrl(), requestCode);
                    } else {
                        WebNavigator.open(getContext(), item.getActionUrl());
                    }
                } else {
                    String tips = item.getDisableTips();
                    showToast(tips);
                    HashMap params = new HashMap();
                    params.put("msg", tips);
                    AnalyticsTracker.trackExposure(getPageAlias(), "exposure_toast", params);
                }
            }
        }
    }

    /**
     * When homeInfo says withdrawal should be blocked, only the one-button alert with the
     * account's alertMsg appears and nothing is opened. Otherwise an authenticated user gets the
     * withdraw web page with request code 1001.
     */
    private void onWithdrawClick() {
        final boolean hasAccount = homeInfo.shouldAlertWithdraw();
        if (hasAccount) {
            showAlertDialog(homeInfo.account, this::trackUnableWithdrawOk, this::trackUnableWithdrawExposure);
        } else {
            if (checkAuthenticated()) {
                final String webUrl = WalletUrlProvider.getUrl("withdraw");
                final String url = buildWebUrl(webUrl);
                WebNavigator.openForResult(this, url, 1001);
            }
        }
    }

    /**
     * The Void parameters let these method references fit the Consumer<Void> slots of
     * showAlertDialog; they are always called with null.
     */
    private void trackUnableWithdrawOk(Void input) {
        AnalyticsTracker.trackClick(getPageAlias(), "click_unable_withdraw_alert_ok", null);
    }

    private void trackUnableWithdrawExposure(Void input) {
        AnalyticsTracker.trackExposure(getPageAlias(), "exposure_unable_withdraw_alert", null);
    }

    /**
     * Recharge passes three gates in order: the recharge config must be enabled (else a toast),
     * the account must not require the alert, and the user must be authenticated.
     */
    private void onRechargeClick() {
        final boolean canRecharge = homeInfo.getRechargeConfig().isEnabled();
        if (canRecharge) {
            final boolean hasAccount = homeInfo.shouldAlertRecharge();
            if (hasAccount) {
                showAlertDialog(homeInfo.account, this::trackUnableRechargeOk, this::trackUnableRechargeExposure);
            } else {
                if (checkAuthenticated()) {
                    final String remoteUrl = WalletUrlProvider.getUrl("recharge");
                    final String url = buildWebUrl(remoteUrl);
                    WebNavigator.openForResult(this, url, 1001);
                }
            }
        } else {
            showToast(R.string.recharge_disable);
        }
    }

    private void trackUnableRechargeOk(Void input) {
        AnalyticsTracker.trackClick(getPageAlias(), "click_unable_recharge_alert_ok", null);
    }

    private void trackUnableRechargeExposure(Void input) {
        AnalyticsTracker.trackExposure(getPageAlias(), "exposure_unable_recharge_alert", null);
    }

    /**
     * Shared by the withdraw and recharge blocks. onOk goes into the dialog's button callback and
     * onExposure runs when the dialog is shown, so each flow reports its own event names.
     */
    private void showAlertDialog(AccountData accountData, Consumer<Void> onOk, Consumer<Void> onExposure) {
        OneButtonDialog dialog = new OneButtonDialog(this, () -> {
            onOk.accept(null);
        });
        dialog.setMessage(accountData.alertMsg);
        dialog.setButtonText(R.string.known);
        dialog.setButtonBackground(R.drawable.dialog_btn_selector_yellow);
        dialog.setButtonTextColor(R.color.color_edit_text);
        dialog.setOnShowListener(dialogInterface -> {
            onExposure.accept(null);
        });
        showDialogSafety(dialog);
    }

    /**
     * Returns true only when the URI's last path segment equals the literal compared here and
     * WalletAccountManager reports no authentication; otherwise the item opens normally.
     */
    private boolean isUnauthenticatedUri(String url) {
        String last = Uri.parse(url).getLastPathSegment();
        boolean isLast = "".equals(last);
        final boolean unauthenticated = isLast && !WalletAccountManager.getInstance(this).isAuthenticated();
        return unauthenticated;
    }

    /**
     * Showing the auth dialog is a side effect of a false result, so callers simply skip their
     * navigation.
     */
    private boolean checkAuthenticated() {
        final boolean authenticated = WalletAccountManager.getInstance(this).isAuthenticated();
        if (!authenticated) {
            showAuthDialog();
        }
        return authenticated;
    }

    /**
     * Confirming opens the first top-info link from homeInfo, the same target as tapping the top
     * notice bar. The dialog is not shown while the activity is finishing.
     */
    private void showAuthDialog() {
        TwoButtonDialog dialog = new TwoButtonDialog(this, new TwoButtonDialog.Callback() {
            @Override
            public void onCancel() {
                AnalyticsTracker.trackClick(getPageAlias(), "click_unauth_alert_cancel", null);
            }

            @Override
            public void onConfirm() {
                AnalyticsTracker.trackClick(getPageAlias(), "click_unauth_alert_ok", null);
                openTopInfoLink();
            }
        });
        dialog.setTitle(R.string.please_finish_auth);
        dialog.setConfirmTextRes(R.string.auth_immediately);
        dialog.setCancelTextRes(R.string.cancel);
        dialog.setOnShowListener(this::trackAuthExposure);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private void trackAuthExposure(DialogInterface dialogInterface) {
        AnalyticsTracker.trackExposure(getPageAlias(), "exposure_unauth_alert", null);
    }

    /**
     * The same scene value is both reported and passed to CustomerService.getServiceUrl, so the
     * tracked scene and the opened page stay in step.
     */
    private void callCustomerService() {
        Map<String, String> params = new HashMap<>();
        String scene = "";
        params.put("scene", scene);
        AnalyticsTracker.trackClick(getPageAlias(), "click_customer_service", params);
        final String url = CustomerService.getServiceUrl(scene);
        WebNavigator.open(this, url);
    }

    /**
     * Both loadHomeData and reloadHomeData show the progress dialog and start a new
     * WalletHomeInfoTask. Every path of WalletHomeCallback dismisses that dialog.
     */
    private void loadHomeData() {
        showProgressDialog();
        new WalletHomeInfoTask(this, new WalletHomeCallback()).execute();
    }

    private void reloadHomeData() {
        showProgressDialog();
        new WalletHomeInfoTask(this, new WalletHomeCallback()).execute();
    }

    // Adds a POS entry to the other-actions list while there are pending POS records.
    private void refreshPosNotify() {
        // The pending count is read in doInBackground, off the main thread; the adapter is changed
        // in onPostExecute, on the main thread.
        if (PosConfig.isEnabled()) {
            AsyncTaskUtils.execute(new AsyncTask<Void, Void, Integer>() {

                @Override
                protected Integer doInBackground(Void... params) {
                    Integer countOfMap = PosRecordManager.getInstance(getContext()).getPendingCount();
                    return countOfMap;
                }

                @Override
                protected void onPostExecute(Integer count) {
                    // For a count of 3, the entry's description is f_post_notify formatted with 3.
                    // A count of 0 removes any entry tagged "pos" from an earlier load.
                    if (count > 0) {
                        WalletMenuGrid mapData = new WalletMenuGrid();
                        mapData.title = getString(R.string.pos_nofify);
                        mapData.desc = getString(R.string.f_post_notify, count);
                        mapData.setTag("pos");
                        mapData.enable = true;
                        mapData.actionUri = "";
                        // bindOtherGridList has just replaced the adapter list with the server's
                        // items, so this entry is appended after them on each bind.
                        otherActionAdapter.addData(mapData);
                    } else {
                        otherActionAdapter.removeByTag("pos");
                    }
                }
            }, new Void[0]);
        }
    }

    /**
     * homeInfo is stored before anything else because the listeners and later steps read it. The
     * member dialog comes last and appears only when its DialogInfo exists and shouldShow()
     * agrees.
     */
    private void bindHomeInfo(WalletHomeInfo data) {
        this.homeInfo = data;
        bindBalanceAndAds(data);
        bindMenuGridList(data.getMenuGrids());
        bindOtherGridList(data.getOtherGrids());
        refreshPosNotify();
        bindAccountList(data);
        DialogInfo info = data.memberData.getDialogInfo();
        boolean shouldShow = info != null && info.shouldShow();
        if (shouldShow) {
            showInfoDialog(info, "memberData");
        }
    }

    /**
     * A null list is passed to setList as it is; only the exposure loop is skipped. Each bound
     * item sends one exposure event.
     */
    private void bindMenuGridList(List<WalletMenuGrid> menuGrids) {
        walletActionAdapter.setList(menuGrids);
        if (menuGrids != null) {
            for (WalletMenuGrid item : menuGrids) {
                HashMap param = new HashMap();
                param.put("title", item.title);
                AnalyticsTracker.trackExposure(getPageAlias(), "exposure_list_item", param);
            }
        }
    }

    /**
     * Bridges the home-info request to the UI: success binds the data and then asks the presenter
     * for the message box, failure offers retry or exit, and interception just removes the
     * progress dialog.
     */
    private class WalletHomeCallback implements HttpCallback {
        @Override
        public void onSuccess(Object value) {
            // The value is cast without a check, so the task must deliver a WalletHomeInfo on
            // success.
            showHomeInfo((WalletHomeInfo) value);
        }

        public void showHomeInfo(WalletHomeInfo data) {
            bindHomeInfo(data);
            presenter.loadMessageBox();
            dismissProgressDialog();
        }

        @Override
        public void onFail(String errorCode, String errorMsg) {
            dismissProgressDialog();
            // ErrorMessageResolver turns the code and server message into the text shown in the
            // retry dialog.
            String showText = new ErrorMessageResolver().resolve(errorCode, errorMsg);
            showErrorDialog(showText);
        }

        @Override
        public void onIntercepted(String reason) {
            // Nothing else is shown here; the page keeps whatever it displayed before.
            dismissProgressDialog();
        }
    }

    /**
     * Replaces the other-actions list with a fresh one, which also drops an earlier "pos" entry
     * until refreshPosNotify runs again.
     */
    private void bindOtherGridList(List<WalletMenuGrid> menuGrids) {
        otherActionAdapter.setList(menuGrids);
        if (menuGrids != null) {
            for (WalletMenuGrid item : menuGrids) {
                HashMap param = new HashMap();
                param.put("title", item.title);
                AnalyticsTracker.trackExposure(getPageAlias(), "exposure_list_item", param);
            }
        }
    }

    /**
     * The toggle is visible only when accountListShow is set. If the list is already expanded, the
     * adapter gets the new accounts right away, so a reload keeps the open list current. A
     * collapsed list is filled later in toggleAccountList.
     */
    private void bindAccountList(WalletHomeInfo data) {
        if (data.accountListShow) {
            moreAccountToggle.setVisibility(View.VISIBLE);
            if (moreAccountToggle.isChecked()) {
                List<AccountData> accountList = data.accountList;
                accountAdapter.setList(accountList);
            }
            HashMap params = new HashMap();
            String status = moreAccountToggle.isChecked() ? "" : "";
            params.put("status", status);
            AnalyticsTracker.trackExposure(getPageAlias(), "exposure_sub_account_unfold_btn", params);
        } else {
            moreAccountToggle.setVisibility(View.GONE);
        }
    }

    /**
     * Expanding rebinds the list from homeInfo and reports one exposure per account. Collapsing
     * only hides the RecyclerView and leaves the adapter contents in place.
     */
    private void toggleAccountList(boolean checked) {
        HashMap params = new HashMap();
        String status = checked ? "" : "";
        params.put("status", status);
        AnalyticsTracker.trackClick(getPageAlias(), "click_sub_account_unfold_btn", params);
        if (checked) {
            List<AccountData> accountList = homeInfo.accountList;
            accountAdapter.setList(accountList);
            accountRecycler.setVisibility(View.VISIBLE);
            for (AccountData accountData : accountList) {
                HashMap exposureParam = new HashMap();
                exposureParam.put("title", accountData.accountName);
                AnalyticsTracker.trackExposure(getPageAlias(), "exposure_sub_account", exposureParam);
            }
        } else {
            accountRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * The ViewStub is inflated once, on the first non-empty notice list, and authBar remembers the
     * result. An empty list later only hides the bar if it exists. The click listener is set again
     * on each bind.
     */
    private void bindTopNotice(List<HomeTopInfo> topInfos) {
        if (CollectionUtils.isEmpty(topInfos)) {
            if (authBar != null) {
                authBar.setVisibility(View.GONE);
            }
        } else {
            if (authBar == null) {
                ViewStub viewStub = (ViewStub) findViewById(R.id.view_stub_auth);
                viewStub.inflate();
                authBar = (LinearLayout) findViewById(R.id.ll_auth);
                TextView authTextView = (TextView) findViewById(R.id.tv_auth);
                authTextView.setText(topInfos.get(0).remark);
            }
            authBar.setOnClickListener(new OnSafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    AnalyticsTracker.trackClick(getPageAlias(), "click_top_notice_bar", null);
                    openTopInfoLink();
                }
            });
            authBar.setVisibility(View.VISIBLE);
            AnalyticsTracker.trackExposure(getPageAlias(), "exposure_top_notice_bar", null);
            AnalyticsTracker.trackExposureInModule("", getPageAlias(), "exposure_auth_real_name", null);
        }
    }

    /**
     * The marquee stub is also inflated lazily. setSelected(true) is what lets a TextView with
     * marquee ellipsizing start scrolling.
     */
    private void bindMarquee(WalletHomeInfo data) {
        String tipMsg = data.marqueeTips;
        if (StringChecker.isNotEmpty(tipMsg)) {
            if (marqueeView == null) {
                ViewStub viewStub = (ViewStub) findViewById(R.id.view_stub_marquee);
                viewStub.inflate();
                marqueeView = (TextView) findViewById(R.id.tv_marquee);

            }
            marqueeView.setVisibility(View.VISIBLE);
            marqueeView.setText(tipMsg);
            marqueeView.setSelected(true);
        }
    }

    /**
     * Makes the page visible, shows the total balance and binds the notices, the marquee and up to
     * three ad slots. Each slot is enabled only by a positive id from AdConfig.
     */
    private void bindBalanceAndAds(WalletHomeInfo data) {
        scrollView.setVisibility(View.VISIBLE);

        data.getRechargeConfig();
        amountText.setText(data.account.totalBalance);
        AnalyticsTracker.trackExposure(getPageAlias(), "exposure_money_eye", null);
        bindTopNotice(data.getTopInfos());
        bindMarquee(data);
        int bannerAdId = AdConfig.getBannerId();
        if (bannerAdId > 0) {
            AdvertisementBanner adBanner = findViewById(R.id.ad_banner);
            adBanner.bindLifecycle(this);
            adBanner.setClipToOutline(true);
            // Clips the banner to a rounded rectangle with a 12dp radius; setClipToOutline makes
            // the content follow the outline.
            adBanner.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    int radius = ScreenUtils.dpToPx(12);
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
            // Only the bottom banner has a frequency filter; the dialog ad below leaves frequency
            // to needWebReportForFrequency.
            adBanner.setAdParams(new AdvertParams.Builder(new int[]{bannerAdId})
                    .addFilter(new AdvertFrequencyFilter())
                    .builder());
        }

        int topBannerAdId = AdConfig.getTopBannerId();
        if (topBannerAdId > 0) {
            AdvertisementImageView bannerTop = findViewById(R.id.ad_banner_top);
            bannerTop.bindLifecycle(this);
            bannerTop.setAdParams(new AdvertParams.Builder(new int[]{topBannerAdId}).builder());
        }

        // The ad dialog is built and shown again on every bind, including reloads.
        final int dialogId = AdConfig.getDialogId();
        if (dialogId > 0) {
            AdvertisementDialog dialog = new AdvertisementDialog(this);
            dialog.needWebReportForFrequency();
            dialog.setAdParams(new AdvertParams.Builder(new int[]{dialogId}).builder());
            dialog.show();
        }
    }

    /**
     * Confirm restarts the home load and cancel closes the page, so the user either retries or
     * leaves.
     */
    private void showErrorDialog(String showText) {
        TwoButtonDialog dialog = new TwoButtonDialog(this, new TwoButtonDialog.Callback() {
            @Override
            public void onConfirm() {
                loadHomeData();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
        dialog.setIcon(R.drawable.icon_warning_new);
        dialog.setMessage(showText);
        dialog.setCancelTextRes(R.string.exits);
        dialog.setConfirmTextRes(R.string.re_try);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * The same params map goes with the cancel, confirm and exposure events. Cancelling a dialog
     * whose info is not cancelable closes the activity. Confirming opens the link with request
     * code 1001, so the page reloads afterwards.
     */
    private void showInfoDialog(final DialogInfo info, String source) {
        Map params = new HashMap();
        params.put("type", info.type);
        params.put("title", source);

        TwoButtonDialog dialog = new TwoButtonDialog(this, new TwoButtonDialog.Callback() {
            @Override
            public void onCancel() {
                AnalyticsTracker.trackClick(getPageAlias(), "click_showInfo_cancel", params);
                if (!info.isCancelable()) {
                    finish();
                }
            }

            @Override
            public void onConfirm() {
                AnalyticsTracker.trackClick(getPageAlias(), "click_showInfo_confirm", params);
                WebNavigator.openForResult(getContext(), info.getLinkUrl(), 1001);
            }
        });
        dialog.setConfirmText(info.confirmText);
        dialog.setCancelText(info.cancelText);
        // The content is parsed as HTML, so markup in the server text is rendered in the message.
        Spanned html = Html.fromHtml(info.getContent());
        dialog.setMessage(html);
        dialog.setTitle(info.title);
        dialog.setOnShowListener(dialogInterface -> {
            trackInfoDialogExposure(params, info, dialogInterface);
        });
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Exposure also reports the dialog type through DialogShownReportTask.
     */
    private void trackInfoDialogExposure(Map params, DialogInfo info, DialogInterface dialogInterface) {
        AnalyticsTracker.trackExposure(getPageAlias(), "exposure_showInfo", params);
        markDialogShown(info.type);
    }

    private void markDialogShown(String type) {
        new DialogShownReportTask(this, type).execute();
    }

    /**
     * Opens only the first entry's link and does nothing when the list is empty or its link is
     * empty.
     */
    private void openTopInfoLink() {
        List<HomeTopInfo> topInfos = homeInfo.topInfos;
        if (!CollectionUtils.isEmpty(topInfos)) {
            final String linkUrl = topInfos.get(0).linkUrl;
            if (!TextUtils.isEmpty(linkUrl)) {
                WebNavigator.openForResult(this, linkUrl, 1001);
            }
        }
    }


    /**
     * Code 1000 (forward URLs from openAccount) reloads only on RESULT_OK. Code 1001 (menus,
     * withdraw, recharge, info dialogs, notices) always reloads. Code 9527 reloads through either
     * load method, depending on the result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1000:
                if (resultCode == Activity.RESULT_OK) {
                    reloadHomeData();
                }
                break;
            case 1001:
                reloadHomeData();
                break;
            case 9527:
                if (resultCode == Activity.RESULT_OK) {
                    reloadHomeData();
                } else {
                    loadHomeData();
                }
                break;
            default:
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Every tracking call on this page uses this alias as its page name.
     */
    @Override
    public String getPageAlias() {
        return "wallet_home";
    }
}
