/*
 * Supplies the inherited auth screen with this step's layout and its page name string; everything
 * else the page does comes from AuthActivity.
 */
package com.solnorix.plugin.iou.driverloan.auth.fourelements;

import com.solnorix.plugin.iou.driverloan.auth.AuthActivity;
import com.solnorix.plugin.wallet.R;

/**
 * 司机贷四要素校验：证件照已上传（上一步），此页只核对姓名、身份证号、银行卡、预留手机并验证短信
 */
public class CheckFourElementsActivity extends AuthActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_iou_driver_loan_check_four_elements;
    }

    @Override
    public String getPageName() {
        return "loan_collectinfo_auth";
    }
}
