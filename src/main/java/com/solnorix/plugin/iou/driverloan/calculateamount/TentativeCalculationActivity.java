/*
 * Runs the amount-calculation wait screen. A status request first supplies the text, the countdown
 * length, a retry count, a poll interval in seconds and a fallback command; its success starts a
 * display-only countdown and the first result query at once. Each miss or server error goes
 * through retryOrGiveUp, which reposts the query on a main-thread handler until the query count
 * reaches retryCount, then forwards to the fallback or toasts and closes. A positive result routes
 * by its forward type and closes the page. onDestroy drops the pending query and cancels the
 * timer.
 */
package com.solnorix.plugin.iou.driverloan.calculateamount;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.iou.driverloan.BaseLoanActivity;
import com.solnorix.plugin.iou.driverloan.calculateamount.model.TentativeCalculationResult;
import com.solnorix.plugin.iou.driverloan.calculateamount.model.TentativeCalculationStatus;
import com.solnorix.plugin.iou.task.HttpRequestBuilder;
import com.solnorix.plugin.iou.type.ActionType;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.utils.WalletRouter;

/**
 * 额度试算中：倒计时展示，每 refreshInterval 秒查询一次结果，最多 retryCount 次；
 * 有结果按 forwardType 前往 forwardUrl，次数用完前往 retryForwardUrl（没有则提示无结果）
 */
public class TentativeCalculationActivity extends BaseLoanActivity {
    /**
     * Bound to the main looper, so reposted queries start on the UI thread like the first one from
     * the status callback.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set only when the status load succeeds; retryOrGiveUp reads it without a null check, relying
     * on queries starting only after that load.
     */
    private TentativeCalculationStatus status;
    /**
     * Counts every query started, the first included, and is never reset.
     */
    private int queries;
    private CountDownTimer countDownTimer;
    private final Runnable queryTask = new Runnable() {
        @Override
        public void run() {
            queryResult();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tentative_calculation);
        setTitleText(R.string.iou_loan_amount_calculate);
        loadStatus();
    }

    @Override
    public String getPageName() {
        return "loan_collectinfo_calculator";
    }

    @Override
    protected void onDestroy() {
        // Removes any query still waiting in the handler; a request already in flight is not
        // cancelled and can still call back, which is why retryOrGiveUp checks isFinishing.
        handler.removeCallbacks(queryTask);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void loadStatus() {
        showLoading();
        new HttpRequestBuilder<TentativeCalculationStatus>(this)
                .path("/app/user/query-tentative-calculation-status")
                .responseClass(TentativeCalculationStatus.class)
                .callback(new HttpCallback<TentativeCalculationStatus>() {
                    @Override
                    public void onSuccess(TentativeCalculationStatus result) {
                        hideLoading();
                        status = result;
                        ((TextView) findViewById(R.id.tv_content)).setText(result.content);
                        // The countdown runs apart from polling: a result can arrive before it
                        // ends, and reaching zero stops nothing.
                        startCountDown(result.countDown);
                        queryResult();
                    }

                    @Override
                    public void onError(String code, String message) {
                        hideLoading();
                        showToastThenFinish(message);
                    }

                    @Override
                    public void onFailure(String message) {
                        hideLoading();
                    }
                })
                .build().execute();
    }

    private void startCountDown(long seconds) {
        final TextView countDownText = findViewById(R.id.tv_count_down);
        // Seconds become milliseconds with one tick per second; a countDown of 10 runs for 10000
        // ms.
        countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millis) {
                countDownText.setText(String.valueOf(millis / 1000));
            }

            @Override
            public void onFinish() {
                // Integer division in onTick truncates, so 9500 ms left shows 9; zero is written
                // here because no tick is guaranteed to show it.
                countDownText.setText("0");
            }
        };
        countDownTimer.start();
    }

    private void queryResult() {
        // Incremented before sending, so the count already includes the query in flight when its
        // answer is judged.
        queries++;
        new HttpRequestBuilder<TentativeCalculationResult>(this)
                .path("/app/user/query-tentative-calculation-result")
                .responseClass(TentativeCalculationResult.class)
                .callback(new HttpCallback<TentativeCalculationResult>() {
                    @Override
                    public void onSuccess(TentativeCalculationResult result) {
                        if (result.result) {
                            forward(result.forwardType, result.forwardUrl);
                        } else {
                            retryOrGiveUp();
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        retryOrGiveUp();
                    }
                })
                .build().execute();
    }

    private void retryOrGiveUp() {
        // A response can land after the page began closing; returning here stops it from
        // scheduling another query or routing.
        if (isFinishing()) {
            return;
        }
        // With retryCount 3: after the first miss queries is 1 and 1 < 3 reposts, after the second
        // 2 < 3 reposts, after the third 3 < 3 fails, so three queries in all.
        if (queries < status.retryCount) {
            // refreshInterval is in seconds, so 2 becomes a 2000 ms delay; removeCallbacks in
            // onDestroy clears every pending post of this Runnable.
            handler.postDelayed(queryTask, status.refreshInterval * 1000);
        } else if (!TextUtils.isEmpty(status.retryForwardUrl)) {
            // The fallback is always routed as a native command, whatever type a result would have
            // used.
            forward(ActionType.NATIVE, status.retryForwardUrl);
        } else {
            showToastThenFinish(R.string.driver_loan_no_calculate_amount_result);
        }
    }

    private void forward(ActionType type, String url) {
        // URL opens a web page, PHONE dials, and every other type, null included, goes to the
        // command router.
        if (type == ActionType.URL) {
            WalletRouter.openCommonWeb(url);
        } else if (type == ActionType.PHONE) {
            WalletRouter.dialPhone(this, url);
        } else {
            WalletRouter.handleCommand(this, url);
        }
        // Every branch closes this page, so going back from the next screen skips the wait screen.
        finish();
    }
}
