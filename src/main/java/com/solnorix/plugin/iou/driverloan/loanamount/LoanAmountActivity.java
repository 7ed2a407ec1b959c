/*
 * Shows the approved credit line and a list of borrowable amounts. onCreate wires the adapter and
 * row clicks before its single request, so rows are tappable as soon as data arrives. The response
 * fills the credit text and the list. Tapping a row builds a routing command carrying that amount
 * with two decimals and passes it to the router; this page is not closed.
 */
package com.solnorix.plugin.iou.driverloan.loanamount;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.iou.driverloan.BaseLoanActivity;
import com.solnorix.plugin.iou.task.HttpRequestBuilder;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseListAdapter;
import com.solnorix.plugin.wallet.utils.WalletRouter;

import java.util.List;
import java.util.Locale;

/**
 * 授信额度：展示批得的额度与可借金额档位，选一档进入选择产品（loan_collectinfo_product）
 */
public class LoanAmountActivity extends BaseLoanActivity {
    private AmountAdapter adapter;

    /** /app/user/query-credit-amount */
    static class CreditAmount {
        /**
         * Package-private fields filled from the response; creditAmount is only displayed, while
         * amounts become the list rows.
         */
        double creditAmount;
        List<Double> amounts;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iou_driver_loan_amount);
        adapter = new AmountAdapter();
        ListView listView = findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Locale.ENGLISH keeps a dot as the decimal separator whatever the device
                // language, so 1500.0 becomes amount=1500.00, the string the product page reads
                // back as its amount extra.
                WalletRouter.handleCommand(LoanAmountActivity.this, String.format(Locale.ENGLISH,
                        "wlqq://activity/loan_collectinfo_product?amount=%.2f", adapter.getItem(position)));
            }
        });
        showLoading();
        new HttpRequestBuilder<CreditAmount>(this)
                .path("/app/user/query-credit-amount")
                .responseClass(CreditAmount.class)
                .callback(new HttpCallback<CreditAmount>() {
                    @Override
                    public void onSuccess(CreditAmount result) {
                        hideLoading();
                        ((TextView) findViewById(R.id.tv_credit_amount)).setText(
                                getString(R.string.f_cash_loan6, result.creditAmount));
                        // The credit text above uses the same format resource as each row, fed a
                        // double.
                        adapter.setData(result.amounts);
                    }

                    @Override
                    public void onError(String code, String message) {
                        hideLoading();
                        // Without amounts there is nothing to choose, so a server error closes the
                        // page after the toast; a transport failure leaves it open and empty.
                        showToastThenFinish(message);
                    }

                    @Override
                    public void onFailure(String message) {
                        hideLoading();
                    }
                })
                .build().execute();
    }

    @Override
    public String getPageName() {
        return "loan_collectinfo_credit";
    }

    private class AmountAdapter extends BaseListAdapter<Double> {
        AmountAdapter() {
            super(LoanAmountActivity.this);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflate only when no recycled row is given; the binding below runs every time, so a
            // reused row never keeps an old amount.
            if (convertView == null) {
                convertView = inflate(R.layout.item_iou_driver_loan_amount);
            }
            ((TextView) convertView.findViewById(R.id.tv_amount)).setText(
                    getString(R.string.f_cash_loan6, getItem(position)));
            return convertView;
        }
    }
}
