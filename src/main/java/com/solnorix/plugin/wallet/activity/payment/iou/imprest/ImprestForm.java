/*
 * Shows four identity fields (name, ID number, bank card, phone) so that prefilled values appear
 * masked on screen while the real value is kept in each view's tag. The name, ID and card setters
 * write the masked text, store the unmasked value as the tag and set whether the field is
 * editable. The getters all go through readText, which hands back the tag value only while the
 * field still shows exactly that value's mask. validate checks the fields in a fixed order and
 * stops at the first failure, passing the field's hint to the subclass's showError and focusing
 * that field.
 */
package com.solnorix.plugin.wallet.activity.payment.iou.imprest;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;

import com.solnorix.plugin.wallet.utils.WalletUtils;
import com.solnorix.utils.text.StringUtils;

/**
 * 授信表单,输入姓名、身份证号、银行卡号、手机号
 */
public abstract class ImprestForm {
    /**
     * The four inputs are supplied once by the caller and read on every getter and validation
     * call, so their tags double as storage for the unmasked prefilled values.
     */
    private final EditText nameField;
    private final EditText idNoField;
    private final EditText bankCardField;
    private final EditText phoneField;

    public ImprestForm(EditText nameField, EditText idNoField,
                       EditText bankCardField, EditText phoneField) {
        this.nameField = nameField;
        this.idNoField = idNoField;
        this.bankCardField = bankCardField;
        this.phoneField = phoneField;
    }

    /**
     * Order is name, ID number, bank card, phone. Only the first invalid field is reported, and
     * its hint text doubles as the error message.
     */
    public boolean validate() {
        if (StringUtils.isBlank(getName())) {
            showError(nameField.getHint().toString());
            nameField.requestFocus();
            return false;
        } else if (!WalletUtils.isIdCardNumber(getIdNo())) {
            showError(idNoField.getHint().toString());
            idNoField.requestFocus();
            return false;
        } else if (!WalletUtils.isAccountNumber(getBankCardNo())) {
            showError(bankCardField.getHint().toString());
            bankCardField.requestFocus();
            return false;
        } else {
            return validatePhone();
        }
    }

    /**
     * Kept separate so the phone can be checked alone, as the verification-code request in
     * OpenImprestActivity does before sending a code.
     */
    public boolean validatePhone() {
        if (!WalletUtils.isPhoneNumber(getPhone())) {
            showError(phoneField.getHint().toString());
            phoneField.requestFocus();
            return false;
        } else {
            return true;
        }
    }

    public String getName() {
        return readText(nameField, new TextFormatter() {
            @Override
            public String format(String rawContent) {
                return WalletUtils.maskName(rawContent);
            }
        });
    }

    /**
     * Returns the raw value kept in the tag while the field still shows its masked form,
     * otherwise the trimmed text the user entered.
     */
    private String readText(EditText field, TextFormatter formatter) {
        // Only a String tag counts as a stored raw value; a null tag from a setter called with
        // null leaves raw null and the typed text is returned.
        String raw = null;
        Object tag = field.getTag();
        if (tag instanceof String) {
            raw = tag.toString();
        }
        String result = field.getText().toString().trim();
        if (!TextUtils.isEmpty(raw)) {
            // Both conditions must hold. For example, an untouched prefilled name shows
            // maskName(tag), which contains '*', so the tag is returned. Once the user edits the
            // text it no longer equals the mask, and the typed text is returned as is.
            if (result.contains("*") && TextUtils.equals(result, formatter.format(raw))) {
                result = raw;
            }
        }

        return result;
    }

    public void setName(@Nullable String name, boolean editable) {
        // Text and tag are written together so that readText can later compare the shown mask
        // against the mask of the tag.
        nameField.setText(WalletUtils.maskName(name));
        nameField.setTag(name);
        nameField.setEnabled(editable);
    }

    public String getIdNo() {
        return readText(idNoField, new TextFormatter() {
            @Override
            public String format(String rawContent) {
                // ID numbers use the same middle mask as bank cards, and readText must compare
                // against the same mask the setter applied.
                return WalletUtils.maskBankCardMiddle(rawContent);
            }
        });
    }

    public void setIdNo(@Nullable String idNo, boolean editable) {
        idNoField.setText(WalletUtils.maskBankCardMiddle(idNo));
        idNoField.setTag(idNo);
        idNoField.setEnabled(editable);
    }

    public String getBankCardNo() {
        return readText(bankCardField, new TextFormatter() {
            @Override
            public String format(String rawContent) {
                return WalletUtils.maskBankCardMiddle(rawContent);
            }
        });
    }

    public void setBankCardNo(@Nullable String bankCard, boolean editable) {
        bankCardField.setText(WalletUtils.maskBankCardMiddle(bankCard));
        bankCardField.setTag(bankCard);
        bankCardField.setEnabled(editable);
    }

    @Nullable
    public String getPhone() {
        return readText(phoneField, new TextFormatter() {
            @Override
            public String format(String rawContent) {
                return WalletUtils.maskPhoneMiddle(rawContent);
            }
        });
    }

    public void setPhone(@Nullable String phone, boolean editable) {
        // The phone is shown unmasked and gets no tag, so getPhone normally returns just the
        // trimmed typed text.
        phoneField.setText(phone);
        phoneField.setEnabled(editable);
    }

    /**
     * The subclass decides how a message is shown; OpenImprestActivity shows it as a toast.
     */
    public abstract void showError(@NonNull String error);

    /**
     * The mask is used only to compare against the shown text in readText; it is never written
     * back to a field.
     */
    private interface TextFormatter {
        String format(String s);
    }
}
