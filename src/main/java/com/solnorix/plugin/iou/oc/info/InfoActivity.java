/*
 * Shows the user's personal details, loaded once in onCreate from the user-info endpoint. The
 * request goes through HttpRequestBuilder and its result is parsed into the nested UserInfo
 * holder. Name and mobile pass through WalletUtils masking before display, while the ID number is
 * shown as received. The bank line joins the bank name and the last four characters of the masked
 * account number with a space. A server error shows its message and closes the page.
 */
package com.solnorix.plugin.iou.oc.info;

import android.os.Bundle;
import android.widget.TextView;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.iou.task.HttpRequestBuilder;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.utils.WalletUtils;

/**
 * 个人信息：实名、证件号、手机号与借款银行卡（均为掩码）
 */
public class InfoActivity extends BaseActivity {

    /** /app/user/query-user-info */
    static class UserInfo {
        String realName;
        String idNo;
        String mobile;
        String bankName;
        String bankAccountNumMask;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oc_info);
        showLoading();
        new HttpRequestBuilder<UserInfo>(this)
                .path("/app/user/query-user-info")
                .responseClass(UserInfo.class)
                .callback(new HttpCallback<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo info) {
                        // When bankName is null, the bank row gets null text; otherwise it reads
                        // bank name, a space, then the tail of the mask.
                        hideLoading();
                        ((TextView) findViewById(R.id.tv_real_name)).setText(WalletUtils.maskName(info.realName));
                        ((TextView) findViewById(R.id.tv_id_no)).setText(info.idNo);
                        ((TextView) findViewById(R.id.tv_mobile)).setText(WalletUtils.maskPhoneMiddle(info.mobile));
                        ((TextView) findViewById(R.id.tv_bank_card)).setText(info.bankName == null ? null
                                : info.bankName + " " + WalletUtils.lastFourSubstring(info.bankAccountNumMask));
                    }

                    @Override
                    public void onError(String code, String message) {
                        hideLoading();
                        // Without the user info the page has nothing to show, so an error closes
                        // it after the toast.
                        showToastThenFinish(message);
                    }

                    @Override
                    public void onFailure(String message) {
                        // A transport failure only hides the loader and leaves the labels as laid
                        // out.
                        hideLoading();
                    }
                })
                .build().execute();
    }

    @Override
    public String getPageName() {
        return "iou_oc_info";
    }
}
