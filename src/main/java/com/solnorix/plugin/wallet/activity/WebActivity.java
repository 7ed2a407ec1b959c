/*
 * Hosts a web page in a WebView created at runtime. onCreate reads the url and title extras. With
 * a url it builds the WebView, enables JavaScript with a JsBridge that registers ImgPickBridge,
 * and loads the page; without one it shows an error and creates no WebView. A WebChromeClient
 * keeps the progress bar and title bar in step with the page, and onDestroy clears and destroys
 * the WebView. Callers start the screen through the openWebPage helpers, which pass the extras and
 * report any exception instead of throwing.
 */
package com.solnorix.plugin.wallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.hcb.wallet.http.util.StringUtils;
import com.lorvonix.lib.bridge_core.JsBridge;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.view.TitleBarView;
import com.solnorix.plugin.wallet.webjs.img.ImgPickBridge;
import com.solnorix.utils.ErrorReporter;

/**
 * Web页面.
 */
public class WebActivity extends BaseActivity {

    /**
     * Holds the title bar, set from the title extra or from the page's own title.
     */
    private TitleBarView titleBar;

    private ProgressBar progressBar;

    private WebView webView;

    // 是否使用web页面中的标题
    private boolean useWebTitle;


    @Override
    protected void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        progressBar = (ProgressBar) findViewById(R.id.pb_progress);

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");

        if (StringUtils.isEmpty(url)) {
            showError(R.string.page_param_error);
        } else {
            // Built with the activity context, so dialogs the page opens can attach to this
            // activity's window.
            webView = new WebView(this);
            LinearLayout llMain = (LinearLayout) findViewById(R.id.ll_main);
            llMain.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                                                  LinearLayout.LayoutParams.MATCH_PARENT));
            webView.getSettings().setJavaScriptEnabled(true);
            // The bridge is exposed to page scripts under JsBridge.NAME, with ImgPickBridge
            // registered on it.
            webView.addJavascriptInterface(new JsBridge(webView).register(new ImgPickBridge()), JsBridge.NAME);
            // These file-URL settings exist from API 16, so older devices skip them; both stop
            // file pages from reaching other files or origins.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                webView.getSettings().setAllowFileAccessFromFileURLs(false);
                webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            }
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // The bar hides at 100 and shows otherwise. Progress below 5 is drawn as 5, so
                    // the bar never looks empty; for example, 2 shows as 5 and 40 as 40.
                    progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                    progressBar.setProgress(newProgress < 5 ? 5 : newProgress);
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    if (useWebTitle) {
                        titleBar.setTitle(title);
                    }
                }
            });

            // A given title stays fixed; without one, onReceivedTitle copies the page's title into
            // the title bar.
            if (StringUtils.isNotEmpty(title)) {
                titleBar.setTitle(title);
                useWebTitle = false;
            } else {
                useWebTitle = true;
            }
            webView.loadUrl(url);
        }

        // RESULT_OK is set on every create, whether or not a url was given.
        setResult(Activity.RESULT_OK);
    }

    @Override
    protected void onDestroy() {
        // webView is only created when a url was passed in
        if (webView != null) {
            webView.loadUrl("");
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return null;
    }


    /**
     * Starts the page for a result from an activity. Any exception from building or starting the
     * intent goes to ErrorReporter, and the call returns normally.
     */
    public static void openWebPage(@NonNull Activity context, @NonNull String url, @Nullable String title,
            int requestCode) {
        try {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            context.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * The intent is built from the fragment's activity, and the result is delivered to the
     * fragment.
     */
    public static void openWebPage(@NonNull Fragment fragment, @NonNull String url, @Nullable String title,
            int requestCode) {
        try {
            Intent intent = new Intent(fragment.getActivity(), WebActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            fragment.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

}
