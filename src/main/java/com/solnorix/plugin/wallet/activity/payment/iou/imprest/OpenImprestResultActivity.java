/*
 * Shows the outcome of an imprest opening request, passed in as JSON under "applyResult". It fills
 * the icon, title, label lines and button from either the success or the failure part of that
 * result. When a request from a payment source succeeds, confirm looks up IOU products and starts
 * payment with the first one. In every other case, confirm follows the link stored in the button's
 * tag, or finishes when there is none.
 */
package com.solnorix.plugin.wallet.activity.payment.iou.imprest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.iou.entity.IouProduct;
import com.solnorix.plugin.iou.task.IouProductQueryTask;
import com.solnorix.plugin.iou.util.IouViewUtils;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.activity.payment.BaseCashierConsoleActivity;
import com.solnorix.plugin.wallet.activity.payment.iou.imprest.model.OpenImprestResult;
import com.solnorix.plugin.wallet.activity.payment.iou.imprest.util.SourceChecker;
import com.solnorix.plugin.wallet.entity.PayWay;
import com.solnorix.plugin.wallet.entity.PayWayProperty;
import com.solnorix.plugin.wallet.entity.SubmitPayWay;
import com.solnorix.plugin.wallet.entity.SubmitProperty;
import com.solnorix.plugin.wallet.storage.PaymentCache;
import com.solnorix.plugin.wallet.storage.UserInfoStore;
import com.solnorix.plugin.wallet.utils.ImageLoadHelper;
import com.solnorix.plugin.wallet.utils.WalletRouter;
import com.solnorix.utils.collection.CollectionUtils;
import com.solnorix.utils.text.StringUtils;

import java.util.List;

public class OpenImprestResultActivity extends BaseCashierConsoleActivity {

    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_label1)
    TextView mTvLabel1;
    @BindView(R.id.tv_label2)
    TextView mTvLabel2;
    @BindView(R.id.tv_label3)
    TextView mTvLabel3;
    @BindView(R.id.tv_label4)
    TextView mTvLabel4;
    @BindView(R.id.tv_label5)
    TextView mTvLabel5;
    @BindView(R.id.ll_label5_container)
    LinearLayout mLlLabel5Container;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;

    /**
     * Read from the "entity" extra; submitWithProduct takes the coupon and base payment data from
     * it.
     */
    private PayWay payWay;
    /**
     * Its source field decides in confirm whether the product query and payment path is used.
     */
    private OpenImprestResult applyResult;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_imprest_result);
        ButterKnife.bind(this);
        payWay = (PayWay) getIntent().getSerializableExtra("entity");
        // Reverses the Gson serialization done in start, so both sides must use the same
        // OpenImprestResult class.
        applyResult = new Gson().fromJson(getIntent()
                .getStringExtra("applyResult"), OpenImprestResult.class);
        bindResult();
    }

    private void bindResult() {
        final OpenImprestResult result = applyResult;
        // openResult picks which view object fills the screen; only that one is read.
        if (result.openResult) {
            setTitleText(result.openSuccessVo.title);
            ImageLoadHelper.displayImage(result.openSuccessVo.picUrl, mIvIcon);
            IouViewUtils.setTextOrHide(mTvLabel1, result.openSuccessVo.firstLine, View.INVISIBLE);
            // Only the second success line is rendered as HTML, and the others are plain text.
            // Empty lines become INVISIBLE, so they keep their layout space.
            if (StringUtils.isEmpty(result.openSuccessVo.secondLine)) {
                mTvLabel2.setVisibility(View.INVISIBLE);
            } else {
                mTvLabel2.setVisibility(View.VISIBLE);
                mTvLabel2.setText(Html.fromHtml(result.openSuccessVo.secondLine));
            }
            IouViewUtils.setTextOrHide(mTvLabel3, result.openSuccessVo.thirdLine, View.INVISIBLE);
            IouViewUtils.setTextOrHide(mTvLabel4, result.openSuccessVo.forthLine, View.INVISIBLE);
            IouViewUtils.setTextOrHide(mTvLabel5, result.openSuccessVo.fifthLine, View.INVISIBLE);
            IouViewUtils.setTextOrHide(mBtnConfirm, result.openSuccessVo.btnMsg, View.INVISIBLE);
            // The link is parked on the button for confirm to read later.
            mBtnConfirm.setTag(result.openSuccessVo.linkUrl);
        } else {
            setTitleText(result.openFailedVo.title);
            ImageLoadHelper.displayImage(result.openFailedVo.picUrl, mIvIcon);
            IouViewUtils.setTextOrHide(mTvLabel1, result.openFailedVo.firstLine, View.INVISIBLE);
            // The failure data has two lines, shown in label 1 and label 3. Label 2, label 4 and
            // the label 5 container are hidden.
            IouViewUtils.setTextOrHide(mTvLabel3, result.openFailedVo.secondLine, View.INVISIBLE);
            IouViewUtils.setTextOrHide(mBtnConfirm, result.openFailedVo.btnMsg, View.INVISIBLE);
            mTvLabel2.setVisibility(View.INVISIBLE);
            mTvLabel4.setVisibility(View.INVISIBLE);
            mLlLabel5Container.setVisibility(View.INVISIBLE);
            mBtnConfirm.setTag(result.openFailedVo.linkUrl);
        }
    }

    @OnClick
    void confirm() {
        // Both conditions are needed; a successful result from any other source falls through to
        // the button link.
        if (applyResult.openResult && SourceChecker.isPaymentSource(applyResult.source)) {
            queryIouProducts();
        } else {
            // An empty link simply closes the screen; otherwise the link is handed to
            // WalletRouter.
            String tag = (String) mBtnConfirm.getTag();
            if (StringUtils.isEmpty(tag)) {
                finish();
            } else {
                WalletRouter.handleCommand(this, tag);
            }
        }
    }

    private void queryIouProducts() {
        showLoading();

        // The business number, remaining amount and outer order number all come from the payment
        // cache, and the user id comes from the user store.
        PaymentCache cache = PaymentCache.getInstance(this);
        new IouProductQueryTask(this, cache.getBuzNo(), cache.getRemainingAmount(),
                UserInfoStore.getInstance(this).getUid(), cache.getOutOrderNo(), new HttpCallback<List<IouProduct>>() {
            @Override
            public void onSuccess(List<IouProduct> iouProducts) {
                hideLoading();

                // With no products a toast is shown and the screen stays open.
                if (CollectionUtils.isEmpty(iouProducts)) {
                    showToastRes(R.string.not_iou_product);
                } else {
                    // The first product returned is always the one used.
                    submitWithProduct(iouProducts.get(0));
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                hideLoading();
                showToast(errorMessage);
            }

            @Override
            public void onException(String exception) {
                // Exceptions only clear the loading indicator; no message is shown.
                hideLoading();
            }
        }).execute();
    }

    private void submitWithProduct(IouProduct product) {
        // Copies the original payment way, then replaces its properties with the chosen IOU
        // product plus the original coupon id and price.
        SubmitPayWay cashierPayWay = new SubmitPayWay(payWay);
        SubmitProperty property = new SubmitProperty();
        property.setIouProduct(product.productId, product.productCode, product.getProductInfo());
        PayWayProperty properties = payWay.properties;
        property.setCoupon(properties.couponId, properties.couponPrice);
        cashierPayWay.properties = property;
        startPay(cashierPayWay);
    }

    @Override
    public String getPageName() {
        return "loan_open_imprest_result";
    }

    public static void start(@NonNull Activity activity,
                             @NonNull OpenImprestResult result,
                             @Nullable PayWay payWay,
                             int requestCode) {
        Intent intent = new Intent(activity, OpenImprestResultActivity.class);
        // The result travels as JSON, and onCreate parses it back with Gson.
        intent.putExtra("applyResult", new Gson().toJson(result));
        if (payWay != null) {
            intent.putExtra("entity", payWay);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
