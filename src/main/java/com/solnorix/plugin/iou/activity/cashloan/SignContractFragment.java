/*
 * Shows the loan contract in a WebView built in code and moves on to SupplementaryInfoFragment
 * once signing is detected. Detection has two paths: a page start whose URL contains the contract
 * callback path, or the JavaScript bridge receiving page HTML that holds the OK status marker. The
 * contractCallbackReached flag lets only the first of these navigate. A title-bar button instead
 * asks the server to re-sign, then refreshes the loan status and opens ConfirmLoanByNewFragment;
 * after one successful re-sign it only refreshes the status.
 */
package com.solnorix.plugin.iou.activity.cashloan;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.iou.entity.IouCashLoanStatus;
import com.solnorix.plugin.iou.task.LoanStatusTask;
import com.solnorix.plugin.iou.task.ResignContractTask;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseFragment;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.util.EventTracker;
import com.solnorix.plugin.wallet.view.TitleBarView;
import com.solnorix.utils.BitmapSaver;

/**
 * 签署合同页
 */
public class SignContractFragment extends BaseCashLoanFragment {
    /**
     * Set by whichever detection path fires first and never cleared here, so repeated page loads
     * or later bridge calls do not open SupplementaryInfoFragment again.
     */
    private boolean contractCallbackReached = false; // 合同回调是否到达
    /**
     * Becomes true only after ResignContractTask succeeds. From then on the title button skips the
     * re-sign request and goes straight to the status check, so retrying after a failed status
     * lookup does not sign again.
     */
    private boolean contractResigned = false;
    private WebView webView;
    private TitleBarView titleBar;
    private FrameLayout container;
    private ProgressBar progressBar;

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_iou_cash_loan_sign_contract);
        titleBar = (TitleBarView) findView(R.id.title_bar);
        container = (FrameLayout) findView(R.id.container);

        webView = new WebView(getContext());
        webView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        progressBar = new ProgressBar(getContext(), null, android.R.style.Widget_ProgressBar_Horizontal);
        progressBar.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.dp3)));

        // The WebView is added before the progress bar, so the FrameLayout draws the thin bar on
        // top of the page.
        container.addView(webView);
        container.addView(progressBar);

        progressBar.setMax(100);
        progressBar.setProgress(0);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_bar_drawable));

        // The file-URL access settings exist only from API 16, hence the version check.
        if (Build.VERSION.SDK_INT >= 16) {
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                updateProgress(newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap bitmap) {
                super.onPageStarted(view, url, bitmap);
                // The flag check keeps a repeated start of the callback URL, or a bridge call that
                // already fired, from navigating a second time.
                if (url != null && url.contains("contract.loan.example/callback") && !contractCallbackReached) {
                    contractCallbackReached = true;
                    goToSupplementaryInfo();
                } else {
                    super.onPageStarted(view, url, bitmap);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every finished page, including the callback page. This works because
                // JavaScript is enabled and the webData bridge is added further down, before the
                // first loadUrl.
                super.onPageFinished(view, url);

                // 把页面 HTML 回传给 webData.showSource，用于判断签约结果
                String javascriptCall =
                        "javascript:window.webData.showSource('<head>'+"
                                + "document.getElementsByTagName('html')[0].innerHTML+'</head>');";
                view.loadUrl(javascriptCall);
            }
        });

        Button headerRightButton = new Button(getContext());
        headerRightButton.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        headerRightButton.setBackgroundResource(R.color.transparent);
        headerRightButton.setMinWidth(getResources().getDimensionPixelSize(R.dimen.dp60));
        int padding5 = getResources().getDimensionPixelSize(R.dimen.dp5);
        headerRightButton.setPadding(padding5, padding5, padding5, padding5);
        headerRightButton.setTextColor(Color.BLACK);
        headerRightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        headerRightButton.setText(R.string.re_sign_contract);
        titleBar.addRightView(headerRightButton);

        // The same button re-signs the first time and then only re-checks the status, as
        // controlled by contractResigned.
        headerRightButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (!contractResigned) {
                    resignContract();
                } else {
                    confirmStatusAndContinue();
                }
            }
        });

        // These settings and the bridge must be in place before loadUrl, or the first page could
        // finish without JavaScript or without webData to call.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.addJavascriptInterface(new WebDataBridge(), "webData");  // 注入给 js 的对象名
        // The contract address comes from the loan status stored in the shared loan data.
        webView.loadUrl(getLoanData().getLoanStatus().contractUrl);
    }

    /**
     * 供js调用的对象
     */
    final class WebDataBridge {
        /**
         * Android calls bridge methods off the UI thread, so navigation is handed to
         * BitmapSaver.post instead of being started here. The flag is set at once, so a second
         * callback arriving before the posted task runs is ignored.
         */
        @JavascriptInterface
        public void showSource(String html) {
            // 唯一字符串: {"status":"OK"},判断是否签约回调
            if (html.contains("{\"status\":\"OK\"}") && !contractCallbackReached) {
                contractCallbackReached = true;
                BitmapSaver.post(new Runnable() {
                    @Override
                    public void run() {
                        goToSupplementaryInfo();
                    }
                });
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        EventTracker.track("cash_sign_contract_return");
        return super.onBackPressed();
    }

    /**
     * Progress below 5 is drawn as 5 so the bar stays visible at page start, and it is hidden at
     * 100. Example: 3 draws 5 and is visible; 100 hides the bar.
     */
    private void updateProgress(int newProgress) {
        progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
        progressBar.setProgress(newProgress < 5 ? 5 : newProgress);
    }

    private void goToSupplementaryInfo() {
        EventTracker.track("cash_sign_contract_success");
        startFragment(SupplementaryInfoFragment.newInstance());
    }

    private void resignContract() {
        EventTracker.track("cash_resign_contract");
        showLoading();
        new ResignContractTask(getActivity(), new HttpCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                // Loading is not hidden here, because the status check shows its own loading and
                // hides it in its callbacks.
                contractResigned = true;
                confirmStatusAndContinue();
            }

            @Override
            public void onError(String code, String description) {
                hideLoading();
                showToast(description);
            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
            }
        }).request();
    }

    /**
     * The fresh status is stored in the loan data before navigating, so the confirm page reads the
     * state after signing. A failure leaves the old status and stays on this page.
     */
    private void confirmStatusAndContinue() {
        showLoading();
        new LoanStatusTask(
                getActivity(),
                new HttpCallback<IouCashLoanStatus>() {
                    @Override
                    public void onSuccess(IouCashLoanStatus status) {
                        hideLoading();
                        getLoanData().setLoanStatus(status);
                        startFragment(ConfirmLoanByNewFragment.newInstance());
                    }

                    @Override
                    public void onError(String code, String description) {
                        hideLoading();
                        showToast(description);
                    }

                    @Override
                    public void onFailure(String msg) {
                        hideLoading();
                    }
                }).request();
    }

    @Override
    public String getPageName() {
        return "cash_sign_contract";
    }

    public static BaseFragment newInstance() {
        return new SignContractFragment();
    }
}
