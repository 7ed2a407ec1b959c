/*
 * Shows the contract page in a WebView and, once signing is done, reports to the host activity
 * through toCollectInfo. Completion is detected in two ways: a page starting to load at the
 * callback address, or the page's HTML containing {"status":"OK"}. For the second, injected
 * JavaScript sends the HTML to the webData bridge after each page finishes. The contractCompleted
 * flag lets only the first of these trigger the next step.
 */
package com.solnorix.plugin.iou.activity.apply;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.hcb.wallet.http.util.StringUtils;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseFragment;
import com.solnorix.utils.BitmapSaver;

/**
 * 合同签约页面
 */
public class SignContractFragment extends BaseFragment {
    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Set by whichever detection path fires first; both paths check it before moving the flow on.
     */
    private boolean contractCompleted = false;
    /**
     * 创建内容视图
     */
    private View createContentView(Context context) {
        WebView webView = new WebView(context);
        webView.setId(R.id.web_view);
        FrameLayout.LayoutParams webViewLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(webViewLayoutParams);

        // The progress bar is added after the WebView in a FrameLayout, so it is drawn over the
        // top edge of the page at a height of 3dp.
        ProgressBar progressBar = new ProgressBar(context, null, android.R.style.Widget_ProgressBar_Horizontal);
        progressBar.setId(R.id.pb_progress);
        FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.dp3));
        progressBar.setLayoutParams(progressParams);

        FrameLayout contentView = new FrameLayout(context);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        contentView.addView(webView);
        contentView.addView(progressBar);

        return contentView;
    }
    @Override
    protected void onInitView(Bundle savedInstanceState) {
        setContentView(createContentView(getContext()));

        String url;
        try {
            // With no arguments getArguments() returns null; the catch turns that into a null URL,
            // which the empty check below then handles.
            url = getArguments().getString("url");
        } catch (Exception e) {
            url = null;
        }
        // On a missing URL the error is shown and setup stops before webView and progressBar are
        // assigned.
        if (StringUtils.isEmpty(url)) {
            showError(R.string.page_param_error);
            return;
        }
        webView = (WebView) findView(R.id.web_view);
        progressBar = (ProgressBar) findView(R.id.pb_progress);

        progressBar.setMax(100);
        progressBar.setProgress(0);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_bar_drawable));
        //禁止JS从file域访问数据，避免安全问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                updateProgress(progress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String s, Bitmap bitmap) {
                super.onPageStarted(view, s, bitmap);
                // Any URL containing the callback substring counts as a signed contract.
                if (s != null && s.contains("contract.host.example/callback") && !contractCompleted) {
                    //跳转到签约回调地址即视为签约完成
                    contractCompleted = true;
                    onContractSigned();
                } else {
                    super.onPageStarted(view, s, bitmap);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //判断网页是否签约完成，已完成的页面内容包含 {"status":"OK"}
                view.loadUrl("javascript:window.webData.showSource('<head>'" + "+document"
                        + ".getElementsByTagName('html')[0].innerHTML+'</head>');");
            }
        });
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for the injected script to run, and the bridge name given below
        // must match the window.webData reference in that script.
        webSettings.setJavaScriptEnabled(true);
        // Caching is off, so every load fetches the contract page afresh.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.addJavascriptInterface(new WebJsBridge(), "webData");
        webView.loadUrl(url);
    }

    @Override
    public String getPageName() {
        return "wallet_ious_sign";
    }
    public static BaseFragment newInstance(@NonNull String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        SignContractFragment fragment = new SignContractFragment();
        fragment.setArguments(args);
        return fragment;
    }
    protected void updateProgress(int progress) {
        progressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
        // Progress below 5 still shows as 5 so the bar stays visible: 0 or 3 displays as 5, 40
        // displays as 40, and 100 hides the bar.
        progressBar.setProgress(progress < 5 ? 5 : progress);
    }
    final class WebJsBridge {
        @JavascriptInterface
        public void showSource(String html) {
            // Bridge methods are called on a WebView background thread, so the next step is handed
            // to BitmapSaver.post rather than being called from here.
            if (html.contains("{\"status\":\"OK\"}") && !contractCompleted) {
                //contractCompleted的作用是避免多次调用。
                contractCompleted = true;
                BitmapSaver.post(new Runnable() {
                    @Override
                    public void run() {
                        onContractSigned();
                    }
                });
            }
        }
    }
    private void onContractSigned() {
        // The host activity must implement ApplyFlowCallback; its toCollectInfo removes the
        // re-sign button and opens the info step.
        getFlowCallback().toCollectInfo();
    }
    private ApplyFlowCallback getFlowCallback() {
        return (ApplyFlowCallback) getActivity();
    }
}
