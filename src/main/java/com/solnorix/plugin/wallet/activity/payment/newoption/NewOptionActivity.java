package com.solnorix.plugin.wallet.activity.payment.newoption;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.activity.AddBankCardActivity;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.databinding.ActivityNewOptionBinding;
import com.solnorix.plugin.wallet.entity.PayWay;

/**
 * Adds a new card to pay the order with ("entity" PayWay), through the wallet's add-card screen;
 * a card added answers 2, so the cashier queries the order again and offers it.
 */
public class NewOptionActivity extends BaseActivity {
    private static final int REQUEST_ADD_CARD = 1;

    public static void start(Activity activity, PayWay payWay, int requestCode) {
        Intent intent = new Intent(activity, NewOptionActivity.class);
        intent.putExtra("entity", payWay);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivityNewOptionBinding.inflate(getLayoutInflater()).getRoot());
        if (getIntent().getSerializableExtra("entity") == null) {
            showToastThenFinish(R.string.page_param_error);
        } else if (savedInstanceState == null) {
            startActivityForResult(new Intent(this, AddBankCardActivity.class), REQUEST_ADD_CARD);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD_CARD) {
            setResult(resultCode == RESULT_OK ? 2 : RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public String getPageName() {
        return "wallet_new_option";
    }
}
