/*
 * Shows a cash-loan screen: a header with credit figures, an icon, an action button and a
 * repayment row, above a pull-to-refresh list of ad rows. Each resume first loads the main info,
 * and only when that succeeds reloads page 0 of the ads; load-more asks for the next page while
 * the last page came back full. The header and the ad cells send clicks through
 * ActionClickListener, which tracks an event and then opens a web page, dials a number or runs a
 * native command. The repayment screen and native commands are started with REQUEST_CODE, and an
 * OK result for it reloads the main info.
 */
package com.solnorix.plugin.iou.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.iou.activity.repayment.DriverRepaymentActivity;
import com.solnorix.plugin.iou.entity.IouAd;
import com.solnorix.plugin.iou.entity.IouAdModel;
import com.solnorix.plugin.iou.entity.IouCashLoanMainInfo;
import com.solnorix.plugin.iou.task.AdListTask;
import com.solnorix.plugin.iou.task.MainInfoTask;
import com.solnorix.plugin.iou.type.ActionType;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.analytics.EventTracker;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.base.BaseListAdapter;
import com.solnorix.plugin.wallet.dialog.ConfirmDialog;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.utils.ImageLoadHelper;
import com.solnorix.plugin.wallet.utils.WalletRouter;
import com.solnorix.plugin.wallet.view.BoldTextView;
import com.solnorix.plugin.wallet.view.ptr.SwipeToLoadListView;
import com.solnorix.plugin.wallet.view.ptr.SwipeToLoadView;
import com.solnorix.plugin.wallet.view.ptr.SwipeToLoadListener;

import java.util.List;

public class IouIndexActivity extends BaseActivity {

    /**
     * Shared by the repayment row launch and by native commands in ActionClickListener, so both
     * results reach the same case in onActivityResult.
     */
    private static final int REQUEST_CODE = 1000;

    private SwipeToLoadListView listView;
    /**
     * Lives in the activity layout rather than the list header; showMainInfo shows it only when
     * the server sets fastTrackShow, otherwise it is GONE.
     */
    private TextView fastTrackText;

    private AdListAdapter adapter;

    /**
     * The header views below are filled by showMainInfo each time the main info loads; until then
     * they keep their layout defaults.
     */
    private BoldTextView creditLimitText;
    private TextView centerText;
    private Button actionButton;

    private ImageView iconImage;

    private LinearLayout repaymentLayout;
    private BoldTextView sevenDayRepayText;
    private BoldTextView totalAmountText;

    /**
     * Zero-based number of the last ad page requested. refreshAds resets it to 0, load-more raises
     * it by one before the request, and a failed request for that same page lowers it again.
     */
    private int pageIndex;

    @Override
    protected void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iou_driver_loan);

        listView = (SwipeToLoadListView) findViewById(R.id.ptr_list);
        fastTrackText = (TextView) findViewById(R.id.tv_message);

        // Because a non-null root is passed, inflate attaches the layout to the new LinearLayout
        // and returns that LinearLayout, so header is a wrapper around the inflated layout;
        // findViewById still reaches its children.
        View header = LayoutInflater.from(this).inflate(R.layout.header_iou_driver_loan, new LinearLayout(this));

        iconImage = (ImageView) header.findViewById(R.id.btn_button1);

        creditLimitText = (BoldTextView) header.findViewById(R.id.tv_label1);
        centerText = (TextView) header.findViewById(R.id.tv_label2);
        actionButton = (Button) header.findViewById(R.id.btn_button2);

        repaymentLayout = (LinearLayout) header.findViewById(R.id.layout1);
        sevenDayRepayText = (BoldTextView) header.findViewById(R.id.tv_label3);
        totalAmountText = (BoldTextView) header.findViewById(R.id.tv_label4);

        listView.addHeaderView(header);

        adapter = new AdListAdapter(this);
        listView.setAdapter(adapter);

        // The click listener is set once here, while showMainInfo enables or disables the row from
        // forwardRepayPage on every load, which decides whether a tap gets this far.
        repaymentLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                EventTracker.track("driver_cash_loan_repayment");

                launchForResult(DriverRepaymentActivity.class, REQUEST_CODE);
            }
        });

        // Starts with pull-to-refresh only; loadAds switches to BOTH once a page comes back full,
        // which is what makes onLoadMore reachable.
        listView.setMode(SwipeToLoadView.Mode.REFRESH);
        listView.setOnSwipeToLoadListener(new SwipeToLoadListener() {
            @Override
            public void onRefresh() {
                refreshAds();
            }

            @Override
            public void onLoadMore() {
                // The page number is raised before the request so a quick second load-more asks
                // for the following page; loadAds rolls it back if this page fails.
                pageIndex += 1;
                loadAds(pageIndex);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on first start and on every return to the screen, so header figures and the ad list
        // are reloaded each time the activity comes to the front.
        loadMainInfo();
    }

    @Override
    public void onBackPressed() {
        EventTracker.track("driver_cash_loan_return");

        super.onBackPressed();
    }

    /**
     * 加载主界面信息
     */
    private void loadMainInfo() {
        // The loading indicator stays up across both requests: the error paths here hide it, and
        // on success it is hidden by loadAds once the ads answer.
        showLoading();

        MainInfoTask task = new MainInfoTask(this, new HttpCallback<IouCashLoanMainInfo>() {
            @Override
            public void onSuccess(IouCashLoanMainInfo content) {
                showMainInfo(content);

                // Ads are reloaded only after the main info succeeds, so a failed main request
                // leaves the current list untouched.
                refreshAds();
            }

            @Override
            public void onError(String code, String message) {
                hideLoading();

                // A server-side error gets an exit/retry dialog, while onFailure below only hides
                // the indicator and shows nothing to the user.
                showErrorDialog(message);
            }

            @Override
            public void onFailure(String code) {
                hideLoading();
            }
        });

        task.execute();
    }

    /**
     * 展示界面主信息
     *
     * @param mainInfo 界面主信息
     */
    private void showMainInfo(IouCashLoanMainInfo mainInfo) {
        setTitleText(mainInfo.title);

        creditLimitText.setText(mainInfo.creditLimit);
        centerText.setText(mainInfo.centerContent);
        actionButton.setText(mainInfo.buttonContent);

        sevenDayRepayText.setText(mainInfo.sevenRepayAmount);
        totalAmountText.setText(mainInfo.totalAmount);

        // Only the enabled state follows cashLoanEnable; the click listener is still set below, so
        // a disabled button keeps its routing ready for the next load.
        actionButton.setEnabled(mainInfo.cashLoanEnable);

        ImageLoadHelper.displayImage(mainInfo.iconUrl, iconImage);

        // New listeners replace the old ones on each load, so taps always use the action type and
        // forward URL from the most recent response.
        iconImage.setOnClickListener(new ActionClickListener(
            mainInfo.getIconActionType(), mainInfo.iconForwardUrl, "driver_cash_loan_membership"));

        actionButton.setOnClickListener(new ActionClickListener(
            mainInfo.getButtonActionType(), mainInfo.buttonContentForwardUrl, "driver_cash_loan_borrow"));

        repaymentLayout.setEnabled(mainInfo.forwardRepayPage);

        // The fast-track link is always treated as a native command, whatever the server sends,
        // and its target is fastTrackForwardUrl.
        if (mainInfo.fastTrackShow) {
            fastTrackText.setVisibility(View.VISIBLE);
            fastTrackText.setText(mainInfo.fastTrackContent);
            fastTrackText.setOnClickListener(new ActionClickListener(
                ActionType.NATIVE, mainInfo.fastTrackForwardUrl, "driver_cash_loan_fast_track"));
        } else {
            fastTrackText.setVisibility(View.GONE);
        }
    }

    /**
     * 展示错误界面
     */
    private void showErrorDialog(String message) {
        // Left button leaves the screen; right button retries loadMainInfo, which shows the
        // loading indicator again and, on success, also refreshes the ads.
        ConfirmDialog dialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                loadMainInfo();
            }
        });
        dialog.setMessage(message);
        dialog.setLeftButtonText(R.string.exits);
        dialog.setRightButtonText(R.string.re_try);

        // Skips showing a dialog window for an activity that is already closing, since the
        // callback can arrive after the user has left.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 刷新广告列表
     */
    private void refreshAds() {
        // Page 0 makes loadAds replace the rows rather than append, and resetting pageIndex here
        // makes any older page still in flight skip its rollback.
        pageIndex = 0;
        loadAds(pageIndex);
    }

    /**
     * 加载广告列表
     *
     * @param page page
     */
    private void loadAds(final int page) {
        // page is captured as a final copy so each callback knows which page it answers, even if
        // pageIndex has moved on through refresh or another load-more.
        AdListTask task = new AdListTask(this, page, new HttpCallback<List<IouAdModel>>() {
            @Override
            public void onSuccess(List<IouAdModel> content) {
                // Page 0 replaces the rows from refresh, every later page appends to them.
                if (page == 0) {
                    adapter.setData(content);
                } else {
                    adapter.addData(content);
                }

                // 7个广告满了才有下一页
                if (adapter.getCount() < (page + 1) * 7) {
                    listView.setMode(SwipeToLoadView.Mode.REFRESH);
                } else {
                    listView.setMode(SwipeToLoadView.Mode.BOTH);
                }
                hideLoading();
                // Ends the pull or load-more animation on the list whatever mode was chosen above.
                listView.completeLoad();
            }

            @Override
            public void onError(String code, String message) {
                // On error or failure the current rows stay as they are, the loading indicators
                // are stopped and a failed page is requested again on the next load-more.
                if (page > 0 && pageIndex == page) {
                    pageIndex = page - 1;
                }
                hideLoading();
                listView.completeLoad();
            }

            @Override
            public void onFailure(String code) {
                // Same rollback as onError; the only difference in this path is that no message
                // code reaches this callback.
                if (page > 0 && pageIndex == page) {
                    pageIndex = page - 1;
                }
                hideLoading();
                listView.completeLoad();
            }
        });

        task.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // REQUEST_CODE and 9527 share one branch; any other request code, and any result other
        // than RESULT_OK, leaves the screen as it is.
        switch (requestCode) {
            case REQUEST_CODE:
            case 9527:
                if (resultCode == Activity.RESULT_OK) {
                    loadMainInfo();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public String getPageName() {
        return "driver_cash_loan";
    }

    /**
     * Turns each IouAdModel into one list row whose layout follows the model's type 1 to 5; any
     * other type becomes an empty row. Holders are kept in the row's tag so recycled rows skip the
     * view lookups.
     */
    private class AdListAdapter extends BaseListAdapter<IouAdModel> {

        AdListAdapter(@NonNull Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Logs every getView call with its position, including rows that are recycled.
            Log.i("adapter", "getView " + position);
            View view;
            AdHolder holder;
            // The type is read before the reuse check because ListView only passes back a
            // convertView built for the same view type, so the holder cast from the tag matches
            // the layout.
            int type = getItemViewType(position);
            if (convertView == null) {
                switch (type) {
                    case 1:
                        view = inflate(R.layout.item_iou_driver_loan_model1);
                        holder = new SingleAdHolder(view);
                        break;
                    case 2:
                        view = inflate(R.layout.item_iou_driver_loan_model2);
                        holder = new TwoAdHolder(view);
                        break;
                    case 3:
                        view = inflate(R.layout.item_iou_driver_loan_model3);
                        holder = new ThreeAdCompactHolder(view);
                        break;
                    case 4:
                        view = inflate(R.layout.item_iou_driver_loan_model4);
                        holder = new FourAdHolder(view);
                        break;
                    case 5:
                        view = inflate(R.layout.item_iou_driver_loan_model5);
                        holder = new ThreeAdBannerHolder(view);
                        break;
                    default:
                        view = inflate(R.layout.item_iou_driver_loan_model_empty);
                        holder = new EmptyAdHolder();
                        break;
                }

                // Stored so a recycled row can take the holder back without calling findViewById
                // again.
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (AdHolder) view.getTag();
            }

            // Binding runs on new and recycled rows alike, so every image, text and click listener
            // in the row is overwritten for the current model.
            holder.bind((IouAdModel) getItem(position));

            return view;
        }

        @Override
        public int getViewTypeCount() {
            // Six types cover the empty row (0) and layouts 1 to 5; getItemViewType must return
            // values from 0 to 5 to fit this count.
            return 6;
        }

        @Override
        public int getItemViewType(int position) {
            IouAdModel ad = (IouAdModel) getItem(position);
            int type = ad.type;
            // Out-of-range types fall back to the empty row. Example: type 7 or -1 returns 0, type
            // 3 returns 3.
            if (type <= 0 || type > 5) {
                return 0;
            } else {
                return type;
            }
        }
    }

    /**
     * Each subclass owns the views of one row layout and fills them from a model in bind.
     */
    private abstract class AdHolder {
        /**
         * 将 IouAdModel 转换成对应的UI
         */
        abstract void bind(IouAdModel model);
    }

    /**
     * Layout for type 1: one cell with background, icon, title and content. bind reads only
     * childList[0], so the model needs at least one child.
     */
    private class SingleAdHolder extends AdHolder {
        public RelativeLayout container1;
        public ImageView background1;
        public ImageView icon1;
        public BoldTextView titleText;
        public TextView contentText;

        SingleAdHolder(View view) {
            container1 = (RelativeLayout) view.findViewById(R.id.layout1);
            background1 = (ImageView) view.findViewById(R.id.iv_bg1);
            icon1 = (ImageView) view.findViewById(R.id.iv_icon1);
            titleText = (BoldTextView) view.findViewById(R.id.tv_label1_1);
            contentText = (TextView) view.findViewById(R.id.tv_label1_2);
        }

        @Override
        void bind(IouAdModel adModel) {
            IouAd ad = adModel.childList.get(0);

            ImageLoadHelper.displayImage(ad.backgroundPic, background1, R.drawable.iou_ad_bg1);

            ImageLoadHelper.displayImage(ad.icon, icon1);

            // Title and content go through Html.fromHtml, so server text may carry simple HTML
            // markup.
            titleText.setText(Html.fromHtml(ad.title));
            contentText.setText(Html.fromHtml(ad.content));

            // The child's uvKey is passed as the tracking event; an empty key means the tap is
            // routed without being tracked.
            container1.setOnClickListener(new ActionClickListener(
                ad.getActionType(), ad.forwardAddress, ad.uvKey));
        }
    }

    /**
     * Layout for type 2: two cells with background, title and content but no icon. bind reads
     * childList[0] and childList[1], so the model needs at least two children.
     */
    private class TwoAdHolder extends AdHolder {
        public FrameLayout container1;
        public ImageView background1;
        public BoldTextView title1;
        public TextView content1;

        public FrameLayout container2;
        public ImageView background2;
        public BoldTextView title2;
        public TextView content2;

        TwoAdHolder(View view) {
            container1 = (FrameLayout) view.findViewById(R.id.layout1);
            background1 = (ImageView) view.findViewById(R.id.iv_bg1);
            title1 = (BoldTextView) view.findViewById(R.id.tv_label1_1);
            content1 = (TextView) view.findViewById(R.id.tv_label1_2);

            container2 = (FrameLayout) view.findViewById(R.id.layout2);
            background2 = (ImageView) view.findViewById(R.id.iv_bg2);
            title2 = (BoldTextView) view.findViewById(R.id.tv_label2_1);
            content2 = (TextView) view.findViewById(R.id.tv_label2_2);
        }

        @Override
        void bind(IouAdModel adModel) {
            IouAd ad = adModel.childList.get(0);
            ImageLoadHelper.displayImage(ad.backgroundPic, background1, R.drawable.iou_ad_bg2);

            title1.setText(Html.fromHtml(ad.title));
            content1.setText(Html.fromHtml(ad.content));

            container1.setOnClickListener(new ActionClickListener(
                ad.getActionType(), ad.forwardAddress, ad.uvKey));

            // The same local is reused for the second child; the order of children decides which
            // cell each one fills.
            ad = adModel.childList.get(1);
            ImageLoadHelper.displayImage(ad.backgroundPic, background2, R.drawable.iou_ad_bg2);

            title2.setText(Html.fromHtml(ad.title));
            content2.setText(Html.fromHtml(ad.content));

            container2.setOnClickListener(new ActionClickListener(
                ad.getActionType(), ad.forwardAddress, ad.uvKey));
        }
    }

    /**
     * Layout for type 3: three cells, each with background, icon, title and content, using the
     * iou_ad_bg1 drawable. The model needs at least three children.
     */
    private class ThreeAdCompactHolder extends AdHolder {
        public RelativeLayout container1;
        public ImageView background1;
        public BoldTextView title1;
        public TextView content1;
        public ImageView icon1;

        public RelativeLayout container2;
        public ImageView background2;
        public ImageView icon2;
        public BoldTextView title2;
        public TextView content2;

        public RelativeLayout container3;
        public ImageView background3;
        public ImageView icon3;
        public BoldTextView title3;
        public TextView content3;

        ThreeAdCompactHolder(View view) {
            container1 = (RelativeLayout) view.findViewById(R.id.layout1);
            background1 = (ImageView) view.findViewById(R.id.iv_bg1);
            title1 = (BoldTextView) view.findViewById(R.id.tv_label1_1);
            content1 = (TextView) view.findViewById(R.id.tv_label1_2);
            icon1 = (ImageView) view.findViewById(R.id.iv_icon1);

            container2 = (RelativeLayout) view.findViewById(R.id.layout2);
            background2 = (ImageView) view.findViewById(R.id.iv_bg2);
            icon2 = (ImageView) view.findViewById(R.id.iv_icon2);
            title2 = (BoldTextView) view.findViewById(R.id.tv_label2_1);
            content2 = (TextView) view.findViewById(R.id.tv_label2_2);

            container3 = (RelativeLayout) view.findViewById(R.id.layout3);
            background3 = (ImageView) view.findViewById(R.id.iv_bg3);
            icon3 = (ImageView) view.findViewById(R.id.iv_icon3);
            title3 = (BoldTextView) view.findViewById(R.id.tv_label3_1);
            content3 = (TextView) view.findViewById(R.id.tv_label3_2);
        }

        @Override
        void bind(IouAdModel adModel) {
            IouAd ad = adModel.childList.get(0);
            ImageLoadHelper.displayImage(ad.backgroundPic, background1, R.drawable.iou_ad_bg1);

            ImageLoadHelper.displayImage(ad.icon, icon1);

            title1.setText(Html.fromHtml(ad.title));
            content1.setText(Html.fromHtml(ad.content));

            container1.setOnClickListener(new ActionClickListener(ad.getActionType(), ad.forwardAddress, ad.uvKey));

            ad = adModel.childList.get(1);
            ImageLoadHelper.displayImage(ad.backgroundPic, background2, R.drawable.iou_ad_bg1);
            ImageLoadHelper.displayImage(ad.icon, icon2);

            title2.setText(Html.fromHtml(ad.title));
            content2.setText(Html.fromHtml(ad.content));

            container2.setOnClickListener(new ActionClickListener(ad.getActionType(), ad.forwardAddress, ad.uvKey));

            ad = adModel.childList.get(2);
            ImageLoadHelper.displayImage(ad.backgroundPic, background3, R.drawable.iou_ad_bg1);
            ImageLoadHelper.displayImage(ad.icon, icon3);

            title3.setText(Html.fromHtml(ad.title));
            content3.setText(Html.fromHtml(ad.content));

            container3.setOnClickListener(new ActionClickListener(ad.getActionType(), ad.forwardAddress, ad.uvKey));
        }
    }

    /**
     * Layout for type 5: three cells with background, icon and title only, no content text, using
     * the iou_ad_bg2 drawable. The model needs at least three children.
     */
    private class ThreeAdBannerHolder extends AdHolder {
        public RelativeLayout container1;
        public ImageView background1;
        public BoldTextView title1;
        public ImageView icon1;

        public RelativeLayout container2;
        public ImageView background2;
        public BoldTextView title2;
        public ImageView icon2;

        public RelativeLayout container3;
        public ImageView background3;
        public BoldTextView title3;
        public ImageView icon3;

        ThreeAdBannerHolder(View view) {
            container1 = (RelativeLayout) view.findViewById(R.id.layout1);
            background1 = (ImageView) view.findViewById(R.id.iv_bg1);
            title1 = (BoldTextView) view.findViewById(R.id.tv_label1);
            icon1 = (ImageView) view.findViewById(R.id.iv_icon1);

            container2 = (RelativeLayout) view.findViewById(R.id.layout2);
            background2 = (ImageView) view.findViewById(R.id.iv_bg2);
            title2 = (BoldTextView) view.findViewById(R.id.tv_label2);
            icon2 = (ImageView) view.findViewById(R.id.iv_icon2);

            container3 = (RelativeLayout) view.findViewById(R.id.layout3);
            background3 = (ImageView) view.findViewById(R.id.iv_bg3);
            title3 = (BoldTextView) view.findViewById(R.id.tv_label3);
            icon3 = (ImageView) view.findViewById(R.id.iv_icon3);
        }

        @Override
        void bind(IouAdModel adModel) {
            IouAd ad = adModel.childList.get(0);
            ImageLoadHelper.displayImage(ad.backgroundPic, background1, R.drawable.iou_ad_bg2);

            ImageLoadHelper.displayImage(ad.icon, icon1);

            // Only the title is set here because this layout has no content view; any content in
            // the child is ignored.
            title1.setText(Html.fromHtml(ad.title));

            container1.setOnClickListener(new ActionClickListener(ad.getActionType(), ad.forwardAddress, ad.uvKey));

            ad = adModel.childList.get(1);
            ImageLoadHelper.displayImage(ad.backgroundPic, background2, R.drawable.iou_ad_bg2);
            ImageLoadHelper.displayImage(ad.icon, icon2);

            title2.setText(Html.fromHtml(ad.title));

            container2.setOnClickListener(new ActionClickListener(ad.getActionType(), ad.forwardAddress, ad.uvKey));

            ad = adModel.childList.get(2);
            ImageLoadHelper.displayImage(ad.backgroundPic, background3, R.drawable.iou_ad_bg2);
            ImageLoadHelper.displayImage(ad.icon, icon3);

            title3.setText(Html.fromHtml(ad.title));

            container3.setOnClickListener(new ActionClickListener(ad.getActionType(), ad.forwardAddress, ad.uvKey));
        }
    }

    /**
     * Layout for type 4: four cells, each with background, icon, title and content. bind reads
     * childList[0] to childList[3], so the model needs at least four children.
     */
    private class FourAdHolder extends AdHolder {
        public FrameLayout container1;
        public ImageView background1;
        public BoldTextView title1;
        public TextView content1;
        public ImageView icon1;

        public FrameLayout container2;
        public ImageView background2;
        public BoldTextView title2;
        public TextView content2;
        public ImageView icon2;

        public FrameLayout container3;
        public ImageView background3;
        public BoldTextView title3;
        public TextView content3;
        public ImageView icon3;

        public FrameLayout container4;
        public ImageView background4;
        public BoldTextView title4;
        public TextView content4;
        public ImageView icon4;

        FourAdHolder(View view) {
            container1 = (FrameLayout) view.findViewById(R.id.layout1);
            background1 = (ImageView) view.findViewById(R.id.iv_bg1);
            title1 = (BoldTextView) view.findViewById(R.id.tv_label1_1);
            content1 = (TextView) view.findViewById(R.id.tv_label1_2);
            icon1 = (ImageView) view.findViewById(R.id.iv_icon1);

            container2 = (FrameLayout) view.findViewById(R.id.layout2);
            background2 = (ImageView) view.findViewById(R.id.iv_bg2);
            title2 = (BoldTextView) view.findViewById(R.id.tv_label2_1);
            content2 = (TextView) view.findViewById(R.id.tv_label2_2);
            icon2 = (ImageView) view.findViewById(R.id.iv_icon2);

            container3 = (FrameLayout) view.findViewById(R.id.layout3);
            background3 = (ImageView) view.findViewById(R.id.iv_bg3);
            title3 = (BoldTextView) view.findViewById(R.id.tv_label3_1);
            content3 = (TextView) view.findViewById(R.id.tv_label3_2);
            icon3 = (ImageView) view.findViewById(R.id.iv_icon3);

            container4 = (FrameLayout) view.findViewById(R.id.layout4);
            background4 = (ImageView) view.findViewById(R.id.iv_bg4);
            title4 = (BoldTextView) view.findViewById(R.id.tv_label4_1);
            content4 = (TextView) view.findViewById(R.id.tv_label4_2);
            icon4 = (ImageView) view.findViewById(R.id.iv_icon4);
        }

        @Override
        void bind(IouAdModel adModel) {
            IouAd ad = adModel.childList.get(0);
            ImageLoadHelper.displayImage(ad.backgroundPic, background1, R.drawable.iou_ad_bg2);

            ImageLoadHelper.displayImage(ad.icon, icon1);

            title1.setText(Html.fromHtml(ad.title));
            content1.setText(Html.fromHtml(ad.content));

            container1.setOnClickListener(new ActionClickListener(
                ad.getActionType(), ad.forwardAddress, ad.uvKey));

            ad = adModel.childList.get(1);
            ImageLoadHelper.displayImage(ad.backgroundPic, background2, R.drawable.iou_ad_bg2);

            ImageLoadHelper.displayImage(ad.icon, icon2);

            title2.setText(Html.fromHtml(ad.title));
            content2.setText(Html.fromHtml(ad.content));

            container2.setOnClickListener(new ActionClickListener(
                ad.getActionType(), ad.forwardAddress, ad.uvKey));

            ad = adModel.childList.get(2);
            ImageLoadHelper.displayImage(ad.backgroundPic, background3, R.drawable.iou_ad_bg2);

            ImageLoadHelper.displayImage(ad.icon, icon3);

            title3.setText(Html.fromHtml(ad.title));
            content3.setText(Html.fromHtml(ad.content));

            container3.setOnClickListener(new ActionClickListener(
                ad.getActionType(), ad.forwardAddress, ad.uvKey));

            ad = adModel.childList.get(3);
            ImageLoadHelper.displayImage(ad.backgroundPic, background4, R.drawable.iou_ad_bg2);

            ImageLoadHelper.displayImage(ad.icon, icon4);

            title4.setText(Html.fromHtml(ad.title));
            content4.setText(Html.fromHtml(ad.content));

            container4.setOnClickListener(new ActionClickListener(
                ad.getActionType(), ad.forwardAddress, ad.uvKey));
        }
    }

    /**
     * Used for types outside 1 to 5; it keeps no views, so the empty layout is shown and nothing
     * from the model is read.
     */
    private class EmptyAdHolder extends AdHolder {
        @Override
        void bind(IouAdModel model) {
            // no-op
        }
    }

    /**
     * 请求启动操作的点击 Listener
     */
    private class ActionClickListener extends SafeClickListener {
        /**
         * Fixed when the listener is built, so changing a header value later takes a new listener,
         * as showMainInfo does on every load.
         */
        private final ActionType actionType;
        private final String target;
        private final String trackEvent;

        ActionClickListener(ActionType action, String target, String trackEvent) {
            this.actionType = action;
            this.target = target;
            this.trackEvent = trackEvent;
        }

        @Override
        public void onSafeClick(View v) {
            // Tracking is skipped for a null or empty event name, and routing still happens below.
            if (!TextUtils.isEmpty(trackEvent)) {
                EventTracker.track(trackEvent);
            }

            switch (actionType) {
                case URL:
                    // URL actions open target in the shared web page screen.
                    WalletRouter.openCommonWeb(target);
                    break;
                case PHONE:
                    WalletRouter.dialPhone((Context) getActivity(), target);
                    break;
                case NATIVE:
                    // Native commands get REQUEST_CODE, the same code onActivityResult handles, so
                    // a command that returns RESULT_OK reloads the main info.
                    WalletRouter.handleCommand(getActivity(), target, REQUEST_CODE);
                    break;
                // Any other action type only tracks the event and opens nothing.
                default:
                    break;
            }
        }
    }
}
