/*
 * Form page that creates an instant-trade order through InstantTradeApi. onCreate locks the source
 * field and fills the seller id from PreferenceStore. The confirm button, wired in the ViewBinding
 * class, calls createOrder, which validates the input, shows a loading state and subscribes to the
 * API call. On success the page saves the seller id for next time and sets RESULT_OK with the
 * order number under "outOrderNo".
 */
package com.solnorix.plugin.wallet.activity.test;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseBindActivity;
import com.solnorix.plugin.wallet.config.AppChannel;
import com.solnorix.plugin.wallet.storage.PreferenceStore;
import com.solnorix.utils.text.StringUtils;

public class TestPaymentCreateInstantTradeActivity extends BaseBindActivity {
    @BindView(R.id.et_source) EditText mEtSource;
    @BindView(R.id.et_seller_id) EditText mEtSellerId;
    @BindView(R.id.et_goods_desc) EditText mEtGoodsDesc;
    @BindView(R.id.et_amount) EditText mEtAmount;

    @Override
    protected void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("测试：支付：自主创单");
        // The source field is cleared and disabled, so createOrder reads it as empty after
        // trimming and uses its fallback value.
        mEtSource.setText("");
        mEtSource.setEnabled(false);
        // append puts the saved seller id after any existing text; it uses the same preference key
        // that a successful order writes.
        mEtSellerId.append(PreferenceStore.getInstance(this).getString("tp_seller_id", ""));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_test_payment_create_instant_trade;
    }

    @OnClick(R.id.btn_confirm)
    void createOrder() {
        // validateInput only checks that fields are non-empty, so the amount text must still parse
        // as a double for parseDouble below.
        if (validateInput()) {
            String source = mEtSource.getText().toString().trim();
            if (StringUtils.isEmpty(source)) {
                source = "";
            }

            showLoading();
            // The timestamp passed here becomes request_no; the API stamps its own request number
            // and returns that one as outOrderNo.
            new InstantTradeApi().createInstantTrade(source,
                    String.valueOf(System.currentTimeMillis()),
                    AppChannel.getUserId(), mEtSellerId.getText().toString(), mEtGoodsDesc.getText().toString(),
                    Double.parseDouble(mEtAmount.getText().toString()))
                    .subscribeWith(new io.reactivex.observers.DisposableObserver<InstantTradeApi.InstantTradeResult>() {
                        @Override
                        public void onNext(InstantTradeApi.InstantTradeResult result) {
                            // Loading is hidden in both onNext and onError, the two paths that end
                            // a request here.
                            hideLoading();
                            if (result.isSuccess()) {
                                Toast.makeText(getContext(), "", Toast.LENGTH_SHORT).show();
                                // Saved only on success, so a failed attempt keeps the previously
                                // stored seller id.
                                PreferenceStore.getInstance(getContext()).putString("tp_seller_id", mEtSellerId.getText().toString());
                                Intent intent = new Intent();
                                intent.putExtra("outOrderNo", result.outOrderNo);
                                // The result intent carries outOrderNo, which TestPaymentActivity
                                // reads under request code 1002.
                                TestPaymentCreateInstantTradeActivity.this.setResult(RESULT_OK, intent);
                            } else {
                                showToast(result.errorMessage);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideLoading();
                            showToast(e.getLocalizedMessage());
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * Checks seller id, goods description and amount in that order and toasts the hint of the
     * first empty one, so each attempt shows at most one message.
     */
    private boolean validateInput() {
        boolean success = false;
        if (StringUtils.isEmpty(mEtSellerId.getText())) {
            showToast(mEtSellerId.getHint().toString());
        } else if (StringUtils.isEmpty(mEtGoodsDesc.getText())) {
            showToast(mEtGoodsDesc.getHint().toString());
        } else if (StringUtils.isEmpty(mEtAmount.getText())) {
            showToast(mEtAmount.getHint().toString());
        } else {
            success = true;
        }
        return success;
    }

    @Override
    public String getPageName() {
        return null;
    }
}
