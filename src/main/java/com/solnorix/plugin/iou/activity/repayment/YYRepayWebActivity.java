/*
 * Opens a repayment page from the url extra in a WebView and uses the title extra as the page
 * title when it is present. A missing or empty url ends the page with a parameter-error tip. Back
 * steps through the web history first and leaves only when none remains, reporting RESULT_OK as it
 * leaves.
 */
package com.solnorix.plugin.iou.activity.repayment;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseActivity;

/**
 * 第三方渠道还款网页：extra url（必填）、title
 */
public class YYRepayWebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yy_repay_web);
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        // The title is applied before the url check, so it is set even when the page then closes
        // for a missing url.
        if (!TextUtils.isEmpty(title)) {
            setPageTitle(title);
        }
        if (TextUtils.isEmpty(url)) {
            showTipsAndFinish(R.string.page_param_error);
            return;
        }
        WebView webView = (WebView) findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        WebView webView = (WebView) findViewById(R.id.web_view);
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            // Every exit by back reports RESULT_OK, whatever state the web page reached.
            setResult(RESULT_OK);
            super.onBackPressed();
        }
    }

    @Override
    public String getPageName() {
        return "loan_yy_repay_web";
    }
}
