/*
 * Recharges an amount chosen from a grid of presets or typed into a field. onCreate wires the grid
 * and the confirm button, then loads the balance, the maximum and the preset list from the
 * recharge-info endpoint. Tapping a preset writes it into the field, so both paths end in the text
 * that recharge reads. recharge parses the amount, bounds-checks it against the loaded info and
 * posts it. It then hands the returned command string to WalletRouter and closes the page. Until
 * the first load succeeds, every recharge attempt is rejected.
 */
package com.solnorix.plugin.iou.oc.recharge;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.iou.task.HttpRequestBuilder;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.base.BaseListAdapter;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.utils.WalletRouter;

import java.util.List;
import java.util.Locale;

/**
 * 额度充值：选一个金额档位或输入金额，下单后按服务端返回的命令去收银台
 */
public class RechargeActivity extends BaseActivity {
    private EditText amountEdit;
    private AmountAdapter adapter;
    /**
     * Set only by a successful info load; while it is null, recharge rejects every amount.
     */
    private RechargeInfo info;

    /** /app/oc/query-recharge-info */
    static class RechargeInfo {
        double balance;
        /**
         * Upper bound that recharge enforces inclusively; balance is only displayed.
         */
        double maxAmount;
        /**
         * Presets fed to the grid adapter, shown there without decimals.
         */
        List<Double> amounts;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iou_recharge);
        amountEdit = findViewById(R.id.et_recharge_amount);
        adapter = new AmountAdapter();
        GridView gridView = findViewById(R.id.grid_view);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Locale.ENGLISH keeps a dot as the decimal separator so Double.parseDouble can
                // read the text back; e.g. preset 100.0 becomes "100.00".
                amountEdit.setText(String.format(Locale.ENGLISH, "%.2f", adapter.getItem(position)));
            }
        });
        findViewById(R.id.btn_confirm).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                recharge();
            }
        });
        showLoading();
        new HttpRequestBuilder<RechargeInfo>(this)
                .path("/app/oc/query-recharge-info")
                .responseClass(RechargeInfo.class)
                .callback(new HttpCallback<RechargeInfo>() {
                    @Override
                    public void onSuccess(RechargeInfo result) {
                        hideLoading();
                        // Stored before the views are filled, so a later confirm sees these
                        // limits.
                        info = result;
                        ((TextView) findViewById(R.id.tv_balance)).setText(
                                String.format(Locale.ENGLISH, "%.2f", result.balance));
                        adapter.setData(result.amounts);
                    }

                    @Override
                    public void onError(String code, String message) {
                        hideLoading();
                        // Without the info no amount can pass the check, so an error closes the
                        // page.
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
        return "iou_oc_recharge";
    }

    private void recharge() {
        double amount;
        try {
            // Empty or non-numeric text falls back to 0, which the check below rejects like any
            // other non-positive amount.
            amount = Double.parseDouble(amountEdit.getText().toString().trim());
        } catch (NumberFormatException e) {
            amount = 0;
        }
        // With maxAmount 1000: 0, -5 and 1200 are rejected; 1000 and 0.01 pass.
        if (amount <= 0 || info == null || amount > info.maxAmount) {
            // The field's hint text is reused as the error toast, so it is the message shown for
            // every rejected amount.
            showToast(amountEdit.getHint().toString());
            focusEditText(amountEdit);
            return;
        }
        showLoading();
        // The amount is sent as a two-decimal English-locale string whatever the user typed, e.g.
        // "50.5" becomes "50.50".
        new HttpRequestBuilder<String>(this)
                .path("/app/oc/recharge")
                .param("amount", String.format(Locale.ENGLISH, "%.2f", amount))
                .responseClass(String.class)
                .callback(new HttpCallback<String>() {
                    @Override
                    public void onSuccess(String command) {
                        hideLoading();
                        // The reply is a plain command string, which IouTask passes through
                        // unparsed because the response class is String.
                        WalletRouter.handleCommand(RechargeActivity.this, command);
                        finish();
                    }

                    @Override
                    public void onError(String code, String message) {
                        hideLoading();
                        showToast(message);
                    }

                    @Override
                    public void onFailure(String message) {
                        hideLoading();
                    }
                })
                .build().execute();
    }

    private class AmountAdapter extends BaseListAdapter<Double> {
        AmountAdapter() {
            super(RechargeActivity.this);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused and only their text is rewritten. "%.0f" rounds half up,
            // e.g. 99.5 shows as "100" in the grid, while a tap writes "99.50" into the field.
            if (convertView == null) {
                convertView = inflate(R.layout.item_iou_recharge);
            }
            ((TextView) convertView.findViewById(R.id.tv_amount)).setText(
                    String.format(Locale.ENGLISH, "%.0f", getItem(position)));
            return convertView;
        }
    }
}
