/*
 * Lets the user replace the reserved phone number on a bank card passed in through the "entity"
 * intent extra. onCreate wires the phone field, a clear button that shows only while the field has
 * text, and a tips line whose tail is a link to the help page. The next-step button runs
 * submitNewPhone, which validates the number, writes it into cardInfo and sends the whole card
 * object through ModifyPhoneTask. On success the activity returns RESULT_OK and closes.
 */
package com.solnorix.plugin.wallet.activity.phone.reserve;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.activity.payment.tracker.CashierPayAnalytics;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.config.UrlConfig;
import com.solnorix.plugin.wallet.entity.CardFourElementsInfo;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.task.ModifyPhoneTask;
import com.solnorix.plugin.wallet.utils.WalletRouter;
import com.solnorix.plugin.wallet.utils.WalletUtils;
import com.solnorix.plugin.wallet.view.WalletEditText;

/**
 * 修改银行预留手机号
 */
public class ModifyReservedPhoneActivity extends BaseActivity {

    /**
     * Visible only while phoneEditText holds at least one character.
     */
    private ImageButton clearButton;
    private WalletEditText phoneEditText;
    /**
     * Card details read from the intent in onCreate; submitNewPhone overwrites its phone and sends
     * the whole object.
     */
    private CardFourElementsInfo cardInfo;

    @Override
    protected void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_reserved_phone);

        phoneEditText = (WalletEditText) findViewById(R.id.et_phone_number);
        clearButton = (ImageButton) findViewById(R.id.btn_clear);
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the setText("") from the clear button, so
                // clearing also hides the button.
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });
        clearButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                phoneEditText.setText("");
            }
        });
        findViewById(R.id.btn_next_step).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                submitNewPhone();
            }
        });
        // Must come before the tips are built, because the tips embed the current phone from this
        // object.
        cardInfo = (CardFourElementsInfo) getIntent().getSerializableExtra("entity");

        // The current phone goes through WalletUtils.maskPhoneMiddle before it is formatted into
        // the tips string.
        String tips = getString(R.string.f_modify_reserved_phone_tips, WalletUtils.maskPhoneMiddle(cardInfo.getPhone()));
        int end = tips.length();
        SpannableString message = new SpannableString(tips);
        // the last five characters of the tips open the help page
        message.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Colours the link text and drops the default underline that ClickableSpan draws.
                ds.setColor(getResources().getColor(R.color.AC1));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                WalletRouter.openCommonWeb(UrlConfig.getHelpUrl());
            }
        }, end - 5, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        ((TextView) findViewById(R.id.tv_tips)).setText(message);
        ((TextView) findViewById(R.id.tv_tips)).setMovementMethod(LinkMovementMethod.getInstance());

    }

    private void submitNewPhone() {
        // An invalid number shows the field's own hint as the toast text, and no request is made.
        String phone = phoneEditText.getInputText();
        if (!WalletUtils.isPhoneNumber(phone)) {
            showToast(phoneEditText.getHint().toString());
            return;
        }
        showLoading();
        // The new phone is written into cardInfo before the request, so after a failed request
        // cardInfo keeps the number that was tried.
        cardInfo.setPhone(phone);
        CashierPayAnalytics.reportStart("modify_reserved_phone");
        new ModifyPhoneTask(this, cardInfo, new HttpCallback<Void>() {

            @Override
            public void onSuccess(Void data) {
                hideLoading();
                // Tells the caller the change went through; the caller's flow continues from
                // there.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(String errType, String message) {
                CashierPayAnalytics.reportFailure("modify_reserved_phone", message);
                hideLoading();
                showToast(message);
            }

            @Override
            public void onFailure(String message) {
                // A failure with no server message only hides loading, unlike onError, which also
                // shows the message.
                CashierPayAnalytics.reportFailure("modify_reserved_phone", message);
                hideLoading();
            }
        }).startRequest();
    }

    @Override
    public String getPageName() {
        return null;
    }
}
