/*
 * Lets the user change the phone number reserved for one bank card. The card arrives as the
 * "entity" extra, and its logo, name and masked number fill the header. The current phone, masked
 * in the middle, becomes the input hint. The confirm button calls submit. submit checks the typed
 * number locally, then sends it with the card's encrypted number through ModifyBankcardPhoneTask.
 * On success the page sets RESULT_OK and closes, so the caller learns of the change through its
 * activity result. A server error is shown as a toast and the page stays open.
 */
package com.solnorix.plugin.iou.oc.bankcard;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.iou.oc.bankcard.model.BankcardItem;
import com.solnorix.plugin.iou.task.ModifyBankcardPhoneTask;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.utils.ImageLoadHelper;
import com.solnorix.plugin.wallet.utils.WalletUtils;

/**
 * 修改银行卡预留手机号（extra entity 为 BankcardItem）；成功后页面结果为 RESULT_OK
 */
public class ModifyBankcardPhoneActivity extends BaseActivity {
    private EditText phoneEdit;
    /**
     * Read in onCreate; submit can rely on it being non-null because onCreate finishes the page
     * before the button is wired when the extra is missing.
     */
    private BankcardItem card;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oc_modify_bankcard_phone);
        setTitleText(R.string.modify_reserved_phone_in_bank);
        card = (BankcardItem) getIntent().getSerializableExtra("entity");
        if (card == null) {
            showTipsAndFinish(R.string.page_param_error);
            return;
        }
        ImageLoadHelper.displayImage(card.bankLogoUrl, (ImageView) findViewById(R.id.iv_bank_icon), R.drawable.def_ic_bank);
        ((TextView) findViewById(R.id.tv_bank_name)).setText(card.bankName);
        ((TextView) findViewById(R.id.tv_card_desc)).setText(WalletUtils.maskCardNumber(card.bankAccountNumMask));
        phoneEdit = (EditText) findViewById(R.id.et_phone_number);
        // The field starts empty and only hints at the number being replaced, so whatever the user
        // types is the full new number.
        phoneEdit.setHint(WalletUtils.maskPhoneMiddle(card.phone));
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Trimmed, so leading or trailing spaces neither fail the phone check nor reach the
        // server.
        String phone = phoneEdit.getText().toString().trim();
        if (!WalletUtils.isPhoneNumber(phone)) {
            showToast(R.string.oc_modify_reserved_mobile_tips);
            focusInput(phoneEdit);
            return;
        }
        showLoading();
        // The card is identified to the server only by its encrypted number, since the item holds
        // no plain card number.
        new ModifyBankcardPhoneTask(this, card.encryptionBankNo, phone, new HttpCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                hideLoading();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(String code, String message) {
                hideLoading();
                showToast(message);
            }

            @Override
            public void onFailure(String message) {
                // A transport failure only hides the loader, so the user can press confirm again.
                hideLoading();
            }
        }).execute();
    }

    @Override
    public String getPageName() {
        return "oc_modify_bankcard_phone";
    }
}
