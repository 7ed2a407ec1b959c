/*
 * Lets the user pick a loan product and a use before confirming. The amount comes in as a string
 * extra, is held as BigDecimal, shown, sent with the product query and passed on. Products load
 * once and the first is preselected; tapping a row replaces the selection and the adapter marks
 * the row holding that same instance. Use options are fetched on each tap. next checks both
 * choices, opens the confirm screen for a result, and a RESULT_OK from it is passed up to this
 * page's caller before closing.
 */
package com.solnorix.plugin.iou.driverloan.loanway;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.iou.driverloan.BaseLoanActivity;
import com.solnorix.plugin.iou.driverloan.confirm.ConfirmLoanActivity;
import com.solnorix.plugin.iou.entity.IouCashLoanUseScene;
import com.solnorix.plugin.iou.task.HttpRequestBuilder;
import com.solnorix.plugin.iou.task.UseSceneTask;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseListAdapter;
import com.solnorix.plugin.wallet.dialog.OptionPickerDialog;
import com.solnorix.plugin.wallet.listener.SafeClickListener;

import java.math.BigDecimal;
import java.util.List;

/**
 * 选择借款产品与用途（金额来自路由参数 amount），确认后进入 ConfirmLoanActivity
 */
public class LoanWayActivity extends BaseLoanActivity {
    private ProductAdapter adapter;
    /**
     * Null until the list loads with at least one item or a row is tapped; rows are matched to it
     * by reference.
     */
    private LoanProduct product;
    /**
     * Its text is the only record of the chosen use, and next reads it from here.
     */
    private TextView useWayText;
    /**
     * Sent with the product query and forwarded unchanged to the confirm screen.
     */
    private BigDecimal amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driverloan_loan_way);
        String amountText = getIntent().getStringExtra("amount");
        // A missing or empty extra becomes 0; otherwise the extra must be a plain decimal string
        // such as "1500.00", as the BigDecimal constructor accepts.
        amount = new BigDecimal(TextUtils.isEmpty(amountText) ? "0" : amountText);
        ((TextView) findViewById(R.id.tv_amount)).setText(getString(R.string.f_cash_loan6, amount.doubleValue()));
        useWayText = findViewById(R.id.tv_use_way);
        adapter = new ProductAdapter();
        ListView listView = findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                product = adapter.getItem(position);
                // Redraws every row so the check mark moves to the new selection.
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.ll_use_way).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                chooseUseWay();
            }
        });
        findViewById(R.id.btn_next_step).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                next();
            }
        });
        loadProducts();
    }

    @Override
    public String getPageName() {
        return "loan_collectinfo_product";
    }

    private void loadProducts() {
        showLoading();
        new HttpRequestBuilder<List<LoanProduct>>(this)
                .path("/app/user/query-loan-products")
                .param("amount", amount)
                .responseType(new TypeToken<List<LoanProduct>>() {
                }.getType())
                .callback(new HttpCallback<List<LoanProduct>>() {
                    @Override
                    public void onSuccess(List<LoanProduct> products) {
                        hideLoading();
                        adapter.setData(products);
                        // Preselects the first product so the user can go on without tapping; a
                        // null or empty list leaves product null and next refuses.
                        if (products != null && !products.isEmpty()) {
                            product = products.get(0);
                        }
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

    /**
     * Options are fetched anew on every tap, not cached; the dialog's description and choices both
     * come from that response.
     */
    private void chooseUseWay() {
        showLoading();
        new UseSceneTask(this, new HttpCallback<IouCashLoanUseScene>() {
            @Override
            public void onSuccess(IouCashLoanUseScene useScene) {
                hideLoading();
                OptionPickerDialog dialog = new OptionPickerDialog(LoanWayActivity.this,
                        new OptionPickerDialog.OptionListener() {
                            @Override
                            public void onOptionSelected(int position, String option) {
                                useWayText.setText(option);
                            }
                        });
                dialog.setDescription(useScene.useSceneDesc);
                dialog.setOptions(useScene.useSceneList);
                showDialogSafety(dialog);
            }

            @Override
            public void onError(String code, String message) {
                hideLoading();
                showToast(message);
            }
        }).request();
    }

    private void next() {
        // Checks run in order, product first, then use, so only the first missing choice is
        // reported.
        if (product == null) {
            showToastRes(R.string.please_select_loan_way);
        } else if (TextUtils.isEmpty(useWayText.getText())) {
            // The hint doubles as the message, so the layout must give this view a hint.
            showToast(useWayText.getHint().toString());
        } else {
            // LoanProduct is Serializable and BigDecimal is too, so both travel as extras; request
            // code 1000 ties the answer to onActivityResult.
            startActivityForResult(new Intent(this, ConfirmLoanActivity.class)
                    .putExtra("entity", product)
                    .putExtra("amount", amount)
                    .putExtra("type", useWayText.getText().toString()), 1000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only success from the confirm screen closes this page; cancel or back leaves both
        // choices in place for another try.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private class ProductAdapter extends BaseListAdapter<LoanProduct> {
        ProductAdapter() {
            super(LoanWayActivity.this);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflate(R.layout.item_iou_cash_loan_product);
            }
            // The check mark compares by reference, so it follows the exact instance in product,
            // not an equal product from another list.
            LoanProduct item = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_loan_way_name)).setText(item.getProductName());
            ((TextView) convertView.findViewById(R.id.tv_label1)).setText(item.getProductDesc());
            ((CompoundButton) convertView.findViewById(R.id.cb_selected)).setChecked(item == product);
            return convertView;
        }
    }
}
