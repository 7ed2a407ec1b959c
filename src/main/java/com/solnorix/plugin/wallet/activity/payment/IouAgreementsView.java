/*
 * Overlays a panel that lists loan-product agreements, a funder tip and an agree button.
 * setDataAndShow fills it from a ProductInfoList and a ProductInfo and makes it visible, and the
 * close icon hides it again. setPageName and setTraceInfo should be called before showing, because
 * the agreement view and the close tracking read pageName and traceInfo when they run. The panel's
 * own empty click listener consumes taps so they do not reach the views beneath it.
 */
package com.solnorix.plugin.wallet.activity.payment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hcb.wallet.http.util.HttpStringUtils;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.entity.PayWayProperty;
import com.solnorix.plugin.wallet.entity.ProductInfoList;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.track.Tracker;
import com.solnorix.plugin.wallet.view.MultipleAgreementView;

import java.util.List;
import java.util.Map;

/**
 * 白条协议弹层.
 */
public class IouAgreementsView extends RelativeLayout {

    ImageView closeIcon;
    MultipleAgreementView agreementsView;
    TextView funderTipsText;
    Button agreeButton;
    ProductInfoList productInfoList;
    private String pageName;
    private PayWayProperty.ProductInfo productInfo;
    private Map<String, String> traceInfo;

    public IouAgreementsView(Context context) {
        this(context, null);
    }

    public IouAgreementsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IouAgreementsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.view_iou_agreements, this);
        closeIcon = (ImageView) findViewById(R.id.iv_close);
        agreementsView = (MultipleAgreementView) findViewById(R.id.agreements_view);
        // Agreement clicks in this panel are tracked with a fixed element id and the Popup region.
        agreementsView.setElementId("iou_pay_agreement_click");
        agreementsView.setRegion("Popup");
        funderTipsText = (TextView) findViewById(R.id.tv_iou_funder_tips);
        agreeButton = (Button) findViewById(R.id.btn_agree);

        closeIcon.setOnClickListener(new SafeClickListener() {
            @Override
            public void onPerformClick(View v) {
                Tracker.trackClick(pageName, "click_baitiao_contract_pop_close", "Popup", traceInfo);
                // Closing only hides the panel; the stored data and the agree listener stay in
                // place for the next show.
                setVisibility(GONE);
            }
        });

        // 拦截点击，不做处理
        this.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * 设置埋点相关数据.
     *
     * @param traceInfo 埋点需要的相关数据
     */
    public void setTraceInfo(Map<String, String> traceInfo) {
        this.traceInfo = traceInfo;
    }

    /**
     * 设置协议页面所在页面的页面名.
     *
     * @param pageName 使用的页面名称
     */
    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /**
     * 填入白条协议数据并显示协议弹层.
     */
    public void setDataAndShow(ProductInfoList productInfoList,
                               PayWayProperty.ProductInfo productInfo,
                               SafeClickListener listener) {
        this.productInfoList = productInfoList;
        // productInfo must be assigned before getFunderDesc and setupAgreements read it.
        this.productInfo = productInfo;
        funderTipsText.setText(getFunderDesc());
        setVisibility(VISIBLE);
        // The caller's listener replaces the previous one on each show.
        agreeButton.setOnClickListener(listener);

        setupAgreements(productInfoList);
    }

    /**
     * 设置协议数据.
     */
    private void setupAgreements(ProductInfoList productInfoList) {
        // Uses the list's contractPrefix when it is non-empty, and otherwise the default prefix
        // from resources.
        String titlePrefix = HttpStringUtils.isNotEmpty(productInfoList.contractPrefix) ?
                productInfoList.contractPrefix :
                getContext().getString(R.string.baitiao_guide_agreement_title_prefix);
        // Items come from the chosen product's contractList; productInfoList only supplies the
        // prefix.
        List<MultipleAgreementView.AgreementItem> itemList =
                ProductInfoList.build(productInfo.contractList);
        agreementsView.setPrefix(titlePrefix);
        agreementsView.setAgreeAgreements(itemList);
        agreementsView.setPage(pageName);
    }

    /**
     * 获得资金提供方简述信息.
     */
    private String getFunderDesc() {
        // Falls back to the default funder tip when the product has no description.
        return HttpStringUtils.isEmpty(productInfo.funderDesc) ?
                getResources().getString(R.string.iou_pay_funder_tips) : productInfo.funderDesc;
    }
}
