/*
 * Drives the bank-card-number step of the add-payment-option flow. The card input, OCR scan,
 * supported-banks link, helper link and next button sit in a header view of a RecyclerView, and
 * the rows below it are quick-bind banks, which are fetched only when quick binding is enabled.
 * Pressing next validates the number through the presenter, copies the bank details into the
 * shared NewOption, applies the cashier's card-type limits in pay mode, then moves to
 * CardInfoFragment, after a consent dialog if the user is not authenticated. Tapping a quick-bind
 * bank opens QuickBindConfirmActivity for a result, that result opens a web page, and the binding
 * outcome returns as an EventBus JSONObject event. The fragment registers on the bus in
 * onCreateLazy and unregisters in onDestroyView.
 */
package com.solnorix.plugin.wallet.activity.payment.newoption;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hcb.wallet.http.callback.HttpCallback;
import com.hcb.wallet.http.util.HttpJsonUtils;
import com.hcb.wallet.http.util.HttpStringUtils;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.activity.sensitive.SensitiveChecker;
import com.solnorix.plugin.wallet.activity.payment.log.PaymentLogger;
import com.solnorix.plugin.wallet.activity.payment.newoption.adapter.QuickBindCardAdapter;
import com.solnorix.plugin.wallet.activity.payment.newoption.adapter.OnQuickItemClickListener;
import com.solnorix.plugin.wallet.activity.payment.newoption.entity.QuickBindCardInfo;
import com.solnorix.plugin.wallet.activity.payment.newoption.entity.QuickBindCardResponse;
import com.solnorix.plugin.wallet.activity.payment.newoption.mvp.presenter.NewOptionPresenter;
import com.solnorix.plugin.wallet.activity.payment.newoption.request.QuickBindCardRequest;
import com.solnorix.plugin.wallet.base.BaseFragment;
import com.solnorix.plugin.wallet.base.TipDialog;
import com.solnorix.plugin.wallet.config.RemoteConfig;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.data.CashierDataStore;
import com.solnorix.plugin.wallet.data.UserInfoStore;
import com.solnorix.plugin.wallet.dialog.ConfirmDialog;
import com.solnorix.plugin.wallet.dialog.MessageDialog;
import com.solnorix.plugin.wallet.entity.NewOption;
import com.solnorix.plugin.wallet.entity.WalletMainInfo;
import com.solnorix.plugin.wallet.logging.EventBuilder;
import com.solnorix.plugin.wallet.task.WalletMainInfoTask;
import com.solnorix.plugin.wallet.track.Tracker;
import com.solnorix.plugin.wallet.type.BankCardType;
import com.solnorix.plugin.wallet.utils.FileUriConverter;
import com.solnorix.plugin.wallet.utils.FormatUtils;
import com.solnorix.plugin.wallet.utils.WalletNavigator;
import com.solnorix.plugin.wallet.view.BankCardEditText;
import com.solnorix.utils.AppContextHolder;
import com.solnorix.utils.collections.CollectionUtils;
import com.lorvonix.lib.commonbusiness.ymmbase.invoke.ChooserInvoke;
import com.lorvonix.lib.commonbusiness.ymmbase.invoke.Invoke;
import com.lorvonix.lib.commonbusiness.ymmbase.invoke.InvokeCallback;
import com.lorvonix.lib.log.statistics.Ymmlog;
import com.lorvonix.lib.picker.picture.CommonPickChooser;
import com.lorvonix.lib.picker.picture.OnChooseCallback;
import com.lorvonix.lib.tracker.service.pub.MonitorEvent;
import com.lorvonix.lib.util.JsonUtils;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 输入银行卡页面
 */
public class CardNoFragment extends BaseNewOptionFragment {

    private TextView mTvOptionHint;
    private BankCardEditText mEtBankCardNo;
    private View mTvOcrScan;

    /**
     * Set only by newInstance. When false, getData never runs, so mResponse stays null and the
     * list holds only the header.
     */
    private boolean mSupportQuickBindCard;//是否支持一键绑卡，默认为不可以

    private RecyclerView mRecyclerView;
    private QuickBindCardAdapter mQuickBindCardAdapter;
    private View mFooter;
    /**
     * Assigned only in getData's success callback. Adapter rows come only from this response, so
     * it is already set whenever a quick-bind confirmation can return to onActivityResult.
     */
    private QuickBindCardResponse mResponse;

    /**
     * 银行卡类型：信用卡，储蓄卡
     *
     * @see BankCardType
     */
    private int mBankCardType;

    private TextView mCardOwner;
    private View mCardOwnerLayout;
    /**
     * Assigned in initHeaderView. getData shows it for a non-empty bank list and hides it for an
     * empty one.
     */
    private LinearLayout mQuickBindTip;
    /**
     * Request code for QuickBindConfirmActivity. onActivityResult acts only on this code together
     * with RESULT_OK.
     */
    private static final int CODE_CONFIRM_PWD = 1000;

    /**
     * bankCardType is compared with BankCardType ordinals to choose the header hint, and it is
     * passed as a number in the supported-banks route.
     */
    public static BaseFragment newInstance(int bankCardType,
                                           boolean supportQuickBindCard) {
        CardNoFragment fragment = new CardNoFragment();
        fragment.mBankCardType = bankCardType;
        fragment.mSupportQuickBindCard = supportQuickBindCard;
        return fragment;
    }

    View getFooterView() {
        // Inflated against the list with attachToRoot false, so it gets RecyclerView layout params
        // without being added. It is used only when the bank list is taller than the view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_provider, mRecyclerView, false);
        return view;
    }

    /**
     * Sends the quick-bind bank request with the option's onlySupportCardV2 value and the page
     * alias. On success it stores the response, appends the banks to the adapter and toggles the
     * tip. Failure and interception do nothing, so the screen keeps only the header and the fixed
     * footer.
     */
    void getData() {

        QuickBindCardRequest request = new QuickBindCardRequest(getActivity(), getNewOption().onlySupportCardV2,
                getPageAlias(), new HttpCallback<QuickBindCardResponse>() {

            @Override
            public void onSuccess(QuickBindCardResponse responseData) {
                mResponse = responseData;
                List<QuickBindCardResponse.BankItem> bankList = responseData.bankList;
                // A null list changes nothing: the tip keeps its layout visibility and the footer
                // check is skipped. An empty list hides the tip but still runs the footer check.
                if (bankList != null) {
                    if (!CollectionUtils.isEmpty(bankList)) {
                        mQuickBindTip.setVisibility(View.VISIBLE);
                        mQuickBindCardAdapter.addData(bankList);
                        Tracker.trackExposure(getPageAlias(), "exposure_quick_listview", "main", null);
                    } else {
                        mQuickBindTip.setVisibility(View.GONE);
                    }

                    //添加布局在rv的后面
                    mRecyclerView.post(() -> addFooterIfNotScrollable());
                }
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
            }

            @Override
            public void onIntercepted(String reason) {
            }

            // Compares the visible height with the total content height. For example, a height of
            // 1200 and a range of 1500 means the list scrolls, so the fixed footer is hidden and a
            // fresh footer is added to the adapter, where it appears after the last bank. A range
            // of at most 1200 leaves the fixed footer in place.
            private void addFooterIfNotScrollable() {
                int measuredHeight = mRecyclerView.getHeight();
                int computeVerticalScrollRange = mRecyclerView.computeVerticalScrollRange();
                //列表可滚动时，将底部布局移入列表
                if (computeVerticalScrollRange > measuredHeight) {
                    mFooter.setVisibility(View.GONE);
                    mQuickBindCardAdapter.addFooterView(getFooterView(), 0);
                }

            }
        });
        request.build(getFragment())
                .execute();
    }

    /**
     * The order of steps matters here. The header must be built before getData or refreshUserInfo
     * run, because their callbacks use mQuickBindTip, mCardOwner and mEtBankCardNo, which are
     * assigned in initHeaderView.
     */
    @Override
    protected void onCreateLazy(Bundle savedInstanceState) {

        setContentView(R.layout.fragment_new_option_card_no);

        mRecyclerView = (RecyclerView) findViewById(R.id.rv);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mQuickBindCardAdapter = new QuickBindCardAdapter(R.layout.item_rv_bank_type, new ArrayList<>());
        // Also creates the presenter and wires every header button.
        mQuickBindCardAdapter.addHeaderView(initHeaderView());
        // This footer belongs to the fragment layout, outside the list, and stays visible unless
        // addFooterIfNotScrollable moves a copy into the list.
        mFooter = (View) findViewById(R.id.footer);

        mQuickBindCardAdapter.setOnItemClickListener(new OnQuickItemClickListener() {
            @Override
            public void onPerformItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Records the tapped bank's name for tracking, then opens the confirmation screen
                // for that bank.
                QuickBindCardResponse.BankItem bankCardInfo = (QuickBindCardResponse.BankItem) mQuickBindCardAdapter.getItem(position);
                Map triggerMap = new HashMap(1);
                triggerMap.put("title", bankCardInfo.bankName);
                Tracker.trackClick(getPageAlias(), "click_quick_item", "main", triggerMap);
                showQuickBindDialog(bankCardInfo);
            }
        });
        mRecyclerView.setAdapter(mQuickBindCardAdapter);

        if (mSupportQuickBindCard) {
            getData();
        }

        // Pairs with the unregister in onDestroyView. Without this registration, receiveResult
        // would never get quick-bind events.
        addReceiverListener();

        // Shows a progress dialog until the wallet info request finishes.
        refreshUserInfo();

        sensitiveTips();
        trackStart();
    }

    /**
     * Sends a pageview whose "authed" property is "1" for an authenticated user and "0" otherwise.
     */
    private void trackStart() {
        Context context = AppContextHolder.get();
        boolean hadAuth = UserInfoStore.getInstance(context).isAuthed();
        String authStr;
        if (hadAuth) {
            authStr = "1";
        } else {
            authStr = "0";
        }

        Map<String, String> properties = new HashMap<>();
        properties.put("authed", authStr);
        Tracker.track("", getPageAlias(), "pageview", properties);
    }

    /**
     * Asks SensitiveChecker whether the add-card notice applies. When it does and the fragment is
     * still attached, it shows a tip dialog, and declining that dialog finishes the host. The
     * second isAdded check guards show() for the case where the fragment detached while the dialog
     * was being built.
     */
    private void sensitiveTips() {
        SensitiveChecker sensitiveChecker = new SensitiveChecker();
        sensitiveChecker.fetchPermission("com.56qq.wallet.sensitive.addBankCard", (ok) -> {
            if (ok && isAdded()) {
                TipDialog tipDialog = sensitiveChecker.createTipDialog(getActivity(),
                        getString(R.string.sensitive_d_content_for_bind),
                        getPageAlias(),
                        "com.56qq.wallet.sensitive.addBankCard",
                        (agreed) -> {
                            if (!agreed) {
                                finish();
                            }
                        });
                if (isAdded()) {
                    tipDialog.show();
                }
            }
        });
    }

    private void refreshUserInfo() {
        //先触发用户信息刷新
        showProgressDialog();
        // The progress dialog is dismissed on success, failure and interception alike. Only
        // success re-reads the stored real name, so the owner row matches the refreshed store.
        new WalletMainInfoTask(getActivity(), new HttpCallback<WalletMainInfo>() {

            @Override
            public void onSuccess(WalletMainInfo result) {
                updateCardOwnerInfo();
                dismissProgressDialog();
            }

            @Override
            public void onFail(String errCode, String errMsg) {
                dismissProgressDialog();
            }

            @Override
            public void onIntercepted(String errorMsg) {
                dismissProgressDialog();
            }
        }).build(getFragment()).execute();
    }

    private void showQuickBindDialog(QuickBindCardResponse.BankItem bankCardInfo) {
        // Passes the whole BankItem and the pay-mode flag. The result arrives in onActivityResult
        // under CODE_CONFIRM_PWD.
        Intent intent = new Intent(getActivity(), QuickBindConfirmActivity.class);
        intent.putExtra("bankType", bankCardInfo);
        intent.putExtra("forPay", getNewOption().isForPay());
        startActivityForResult(intent, CODE_CONFIRM_PWD);
    }

    //添加头布局
    View initHeaderView() {
        // Builds the header, assigns the input, OCR, hint, owner and tip fields, and wires the
        // clicks. The returned view becomes the adapter's header.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.layout_card_no, mRecyclerView, false);

        mEtBankCardNo = inflate.findViewById(R.id.et_bank_card_no);
        mEtBankCardNo.setPageAlias(getPageAlias());

        mTvOcrScan = inflate.findViewById(R.id.tv_orc_scan);

        mTvOptionHint = inflate.findViewById(R.id.tv_new_options_hint);
        // Debit ordinal shows the debit-only hint, credit ordinal shows the credit-only hint, and
        // any other value shows the both-types hint.
        if (mBankCardType == BankCardType.DC.ordinal()) {
            mTvOptionHint.setText(R.string.only_support_dc);
        } else if (mBankCardType == BankCardType.CC.ordinal()) {
            mTvOptionHint.setText(R.string.only_support_cc);
        } else {
            mTvOptionHint.setText(R.string.support_cc_dc);
        }

        // The presenter is built with this fragment as its view. The returned object is not kept
        // here, and later calls go through mPresenter.
        new NewOptionPresenter(this);


        //顶部引导
        inflate.findViewById(R.id.btn_supported_banks).setOnClickListener(new SafeClickListener() {
            @Override
            public void onPerformClick(View v) {
                Tracker.trackClick(getPageAlias(), "click_support_bankcard_list", "main", null);
                // For example, type 1 with onlySupportCardV2 "a b" produces
                // bankcardType=1&onlySupportCardV2=a+b, because URLEncoder encodes a space as a
                // plus sign.
                String url = "app://wallet/supported_banks?bankcardType=" + mBankCardType
                        + "&onlySupportCardV2="
                        + URLEncoder.encode(getNewOption().onlySupportCardV2);
                WalletNavigator.openRoute(getActivity(), url);
            }
        });

        mEtBankCardNo.setOnClickListener(new SafeClickListener() {
            @Override
            public void onPerformClick(View v) {
            }
        });

        mTvOcrScan.setOnClickListener(new SafeClickListener() {
            @Override
            public void onPerformClick(View v) {
                onGetBankCardImage();
            }
        });

        inflate.findViewById(R.id.btn_next_step).setOnClickListener(new SafeClickListener() {
            @Override
            public void onPerformClick(View v) {
                nextStep();
            }
        });

        inflate.findViewById(R.id.btn_helper).setOnClickListener(new SafeClickListener() {
            @Override
            public void onPerformClick(View v) {
                Tracker.trackClick(getPageAlias(), "click_helper", "main", null);
                // Reads the "wallet_helper" remote config key and falls back to the built-in
                // address when that key has no value.
                String url = RemoteConfig.getString("wallet_helper", "https://static.wallet.example/microweb/vue.html#/mw-tview/index?key=9640844fb4");
                WalletNavigator.openWebPage(getActivity(), url);
            }
        });

        mCardOwner = inflate.findViewById(R.id.tv_card_owner_name);
        mCardOwnerLayout = inflate.findViewById(R.id.ll_card_owner_name);

        // Runs after mCardOwner and mCardOwnerLayout are found. mEtBankCardNo is assigned earlier,
        // and this method writes to all three.
        updateCardOwnerInfo();

        //快捷绑卡显示信息
        mQuickBindTip = (LinearLayout) inflate.findViewById(R.id.ll_quick_bind);

        return inflate;
    }

    private void updateCardOwnerInfo() {
        // With a stored real name, it shows the masked name in the owner row and in the input
        // hint. With an empty name, it hides the row and leaves the hint as it was.
        UserInfoStore userInfoStore = UserInfoStore.getInstance(getContext());
        if (!TextUtils.isEmpty(userInfoStore.getRealName())) {
            final String cardOwnerName = FormatUtils.maskName(userInfoStore.getRealName());
            mCardOwner.setText(cardOwnerName);
            mEtBankCardNo.setHint(getString(R.string.please_input_self_bank_card_no, cardOwnerName));
            mCardOwnerLayout.setVisibility(View.VISIBLE);
        } else {
            mCardOwnerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * An empty number shows a toast and reopens the keyboard on the input. Otherwise the number
     * goes to checkCardNo.
     */
    private void nextStep() {
        Tracker.trackClick(getPageAlias(), "click_next_step", "main", null);
        String bankCardNo = mEtBankCardNo.getBankCardText();
        if (HttpStringUtils.isEmpty(bankCardNo)) {
            showToast(R.string.please_input_bank_card_no);
            showSoftInput(mEtBankCardNo);
            return;
        }

        checkCardNo(bankCardNo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Builds the front bind-card page from the response URL. For example, a frontBindCardUrl
        // of "x" with bankCode B and verifyNo V gives x?bankCode=B&voucherId=V, plus partnerId in
        // pay mode when that value is non-empty. The binding outcome later arrives through
        // receiveResult.
        if (requestCode == CODE_CONFIRM_PWD && resultCode == Activity.RESULT_OK) {
            String voucherId = data.getStringExtra("verifyNo");
            String bankCode = data.getStringExtra("bankCode");

            Uri.Builder builder = Uri.parse(mResponse.frontBindCardUrl).buildUpon()
                    .appendQueryParameter("bankCode", bankCode)
                    .appendQueryParameter("voucherId", voucherId);

            if (getNewOption().isForPay()) {
                String partnerId = CashierDataStore.getInstance(AppContextHolder.get()).getPartnerId();
                if (!TextUtils.isEmpty(partnerId)) {
                    builder.appendQueryParameter("partnerId", partnerId);
                }
            }

            WalletNavigator.openWebPage(getActivity(), builder.build().toString());

            Map<String, String> info = new HashMap<>();
            info.put("bankCode", bankCode);
            Tracker.track("wallet", "quick_bind_card_request", MonitorEvent.INFO, info);
            Ymmlog.d("wallet", "[quick_bind_card_request] - 通联一键绑卡开始: " + JsonUtils.toJson(info));
        }
    }

    private void addReceiverListener() {
        EventBus.getDefault().register(this);
    }


    /**
     * The number is stored on the shared option before the request is sent. The logStart entry
     * pairs with logFailure on failure or interception; nothing is logged here on success.
     */
    private void checkCardNo(String cardNo) {
        getNewOption().bankCardNo = cardNo;
        PaymentLogger.logStart("new_options_check_card_no");
        mPresenter.checkCardNo(cardNo, getNewOption().onlySupportCardV2, getNewOption().bizType, new HttpCallback<NewOption>() {
            @Override
            public void onSuccess(NewOption option) {
                // These bank details are copied before the pay-mode checks, so a card rejected
                // below still leaves them on the shared option.
                getNewOption().bankLogoUrl = option.bankLogoUrl;
                getNewOption().cardType = option.cardType;
                getNewOption().bankCode = option.bankCode;
                getNewOption().bankName = option.bankName;

                // In pay mode the cashier settings can block a card type. For example, with debit
                // pay disabled and a debit card, the user gets a toast and stays on this page.
                if (getNewOption().isForPay()) {
                    CashierDataStore cashierDataStore = CashierDataStore.getInstance(getContext());
                    if (!cashierDataStore.isDebitCardPayEnabled() && BankCardType.DC.is(option.cardType)) {
                        showToast(R.string.dc_pay_disable);
                        return;
                    } else if (!cashierDataStore.isCreditCardPayEnabled() && BankCardType.CC.is(option.cardType)) {
                        showToast(R.string.cc_pay_disable);
                        return;
                    }

                }

                //查询银行信息走本人验证流程
                if (UserInfoStore.getInstance(getContext()).isAuthed()) {
                    gotoCheckCardInfo();
                } else {
                    showCardOwnerAgreeDialog();
                }
            }

            @Override
            public void onFail(String errCode, String errMsg) {
                PaymentLogger.logFailure("new_options_check_card_no", errMsg);
                // Error codes 1145 and 1146 get a blocking dialog with a guide line. Every other
                // failure shows only a toast.
                if ("1145".equals(errCode) || "1146".equals(errCode)) {
                    showErrorDialog(errMsg);
                } else {
                    showToast(errMsg);
                }
            }

            @Override
            public void onIntercepted(String errorMsg) {
                PaymentLogger.logFailure("new_options_check_card_no", errorMsg);
            }
        });
    }


    /**
     * Shows a single-button dialog with the message and a guide sub-message, tracking its exposure
     * and the confirm tap. It is shown only while the activity is alive and the fragment is
     * attached.
     */
    public void showErrorDialog(String msg) {
        String guide = getContext().getString(com.solnorix.plugin.wallet.R.string.guide_use_bank);
        ConfirmDialog dialog = new ConfirmDialog(getContext(), new ConfirmDialog.Callback() {
            @Override
            public void onConfirm() {
                Map map = new HashMap();
                map.put("", msg);
                Tracker.trackClick(getPageAlias(), "click_alert_ok", "common_wallet_bind_unsupportedBankCard", map);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.setMessage(msg);
        dialog.setSubMessage(guide);
        dialog.setPageAlias(this.getPageAlias());
        dialog.setCancelButtonVisibility(8);
        dialog.setConfirmText(com.solnorix.plugin.wallet.R.string.known);
        dialog.setOnShowListener((di) -> {
            Tracker.trackExposure(getPageAlias(), "exposure_alert", "common_wallet_bind_unsupportedBankCard", null);
        });

        if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
            dialog.show();
        }
    }

    /**
     * 输入非本人银行卡
     */
    private void showCardOwnerAgreeDialog() {
        // Confirming continues to card info, and cancelling does nothing.
        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), new ConfirmDialog.Callback() {

            @Override
            public void onConfirm() {
                gotoCheckCardInfo();
            }

            @Override
            public void onCancel() {
            }
        });

        confirmDialog.setTitle(com.solnorix.plugin.wallet.R.string.card_owner_desc_title);
        confirmDialog.setMessageRes(R.string.card_owner_desc);
        confirmDialog.setConfirmText(R.string.confirm);
        confirmDialog.setCancelText(R.string.cancel);

        if (isAdded()) {
            confirmDialog.show();
        }
    }

    private void gotoCheckCardInfo() {
        // CardInfoFragment takes over using the number and bank details already written into the
        // shared NewOption.
        setFragment(CardInfoFragment.newInstance());
    }

    @Override
    public String getPageAlias() {
        // Every tracking call, request and dialog here uses this alias, so pay mode and plain
        // binding are reported apart.
        return getNewOption().isForPay() ? "wallet_new_card_for_pay_no" : "wallet_new_card_no";
    }

    /**
     * Opens an image chooser. The chosen URI is converted to a file and sent to the presenter for
     * recognition, which answers through onFillBankCard or showBankOcrFile. A denied permission
     * shows a toast and a cancelled choice does nothing.
     */
    private void onGetBankCardImage() {
        Tracker.trackClick(getPageAlias(), "click_ocr_btn", "common_wallet_bankCard_ocr", null);
        CommonPickChooser chooser = (CommonPickChooser) CommonPickChooser.GENERATOR.generate(LayoutInflater.from(getActivity()), null);
        chooser.setPageName("wallet_pick_image");
        chooser.setReferPageName(getClazzName());

        int left = 199;
        int right = 0;
        chooser.setTipImage(left, right);
        chooser.setOnChooseCallback(new OnChooseCallback() {
            @Override
            public void onPermissionDenied() {
                showToast(getString(R.string.no_take_picture_permission));
            }

            @Override
            public void onChooseCancel() {
            }
        });

        new ChooserInvoke(chooser).choice()
                .invoke(getActivityContext(), new InvokeCallback<Uri>() {

                    @Override
                    public void onResult(Invoke<?, Uri> cause, Uri result) {
                        try {
                            File compressFile = new FileUriConverter(result).toFile();
                            mPresenter.recognizeBankCard(compressFile);
                        } catch (URISyntaxException e1) {
                            e1.printStackTrace();
                        }
                    }
                });

    }

    //银行卡id，自动识别镶嵌
    @Override
    public void onFillBankCard(String cardId) {
        // Only fills the input. The user must still press next to validate the number.
        Tracker.trackExposure(getPageAlias(), "exposure_ocr_success", "common_wallet_bankCard_ocr", null);
        mEtBankCardNo.setText(cardId);
    }

    @Override
    public void showBankOcrFile() {
        // The failure is tracked even when the fragment is detached, but the dialog is shown only
        // while it is attached.
        Tracker.trackExposure(getPageAlias(), "exposure_ocr_fail", "common_wallet_bankCard_ocr", null);
        if (!isAdded()) {
            return;
        }
        MessageDialog retryDialog = new MessageDialog(getActivityContext(), null);
        retryDialog.setTitle(R.string.scan_fail);
        retryDialog.setMessageRes(R.string.scan_fail_tip);
        retryDialog.setButtonText(R.string.known);
        retryDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the registration made in onCreateLazy, so the bus stops delivering events to this
        // fragment once its view is gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for every JSONObject posted to the bus and acts only on the
     * "wallet-QuickBindCard" event name. A present bankCardInfo counts as success and is parsed
     * and passed to onQuickBindCard. Any other payload is tracked as a failure, with the partner
     * id as its source in pay mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveResult(JSONObject jsonObject) {
        String eventName = jsonObject.optString("eventName");
        if ("wallet-QuickBindCard".equals(eventName)) {
            EventBuilder.create()
                    .message("quick bind card")
                    .param("result", jsonObject.toString())
                    .send();

            JSONObject data = jsonObject.optJSONObject("data");
            Map<String, String> map = new HashMap<>();
            if (getNewOption().isForPay()) {
                CashierDataStore cashierDataStore = CashierDataStore.getInstance(getContext());
                String fromUid = cashierDataStore.getPartnerId();
                map.put("source", fromUid);
            }
            if (data != null && data.has("bankCardInfo")) {
                Tracker.trackExposure(getPageAlias(), "exposure_bind_sucessed", "main", map);
                try {
                    // A JSONException here is printed, and onQuickBindCard is then not called.
                    String bankCard = data.getString("bankCardInfo");
                    QuickBindCardInfo bankCardInfo = HttpJsonUtils.fromJson(bankCard, QuickBindCardInfo.class);

                    Map<String, String> info = new HashMap<>();
                    info.put("bankCode", bankCardInfo.bankCode);
                    Tracker.track("wallet", "quick_bind_card_response", MonitorEvent.INFO, info);
                    Ymmlog.d("wallet", "[quick_bind_card_response] - 通联一键绑卡回调:" + JsonUtils.toJson(info));

                    onQuickBindCard(bankCardInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Tracker.trackExposure(getPageAlias(), "exposure_bind_fail", "main", map);
            }
        }
    }
}
