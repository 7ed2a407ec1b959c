/*
 * Lets the user enter a loan amount, pick a use scene and choose a loan product, then applies for
 * the loan. The product list is fetched for the maximum amount, and its first entry is preselected
 * into the shared `getLoanData()` state. Each row then recomputes its fee, interest and discount
 * figures from whatever amount is typed, so every edit redraws the list. On "next",
 * `checkAndSubmit` validates the input, stores the amount and use way in the shared loan data, and
 * calls `applyLoan`. On success, `navigateNext` opens the old or new confirmation fragment
 * according to the loan status.
 */
package com.solnorix.plugin.iou.activity.cashloan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hcb.wallet.http.callback.HttpCallback;
import com.hcb.wallet.http.util.StringUtils;
import com.solnorix.plugin.iou.entity.IouCashLoanProduct;
import com.solnorix.plugin.iou.entity.IouCashLoanUseScene;
import com.solnorix.plugin.iou.task.ApplyLoanTask;
import com.solnorix.plugin.iou.task.LoanProductListTask;
import com.solnorix.plugin.iou.task.UseSceneTask;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseFragment;
import com.solnorix.plugin.wallet.base.BaseListAdapter;
import com.solnorix.plugin.wallet.dialog.ConfirmDialog;
import com.solnorix.plugin.wallet.dialog.OptionPickerDialog;
import com.solnorix.plugin.wallet.listener.ItemClickListener;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.util.EventTracker;

import java.math.BigDecimal;
import java.util.List;

/**
 * 申请借款：输入金额，选择借款方式与用途
 */
public class LoanWayFragment extends BaseCashLoanFragment {

    private EditText amountEdit;
    private LinearLayout useSceneLayout;
    private TextView useWayText;
    private ProductAdapter adapter;
    private Button nextButton;

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_iou_cash_loan_way);

        amountEdit = (EditText) findView(R.id.et_loan_amount);
        useSceneLayout = (LinearLayout) findView(R.id.layout1);
        useWayText = (TextView) findView(R.id.tv_use_way);
        ListView loanWayList = (ListView) findView(R.id.list_loan_way);
        nextButton = (Button) findView(R.id.btn_next_step);

        // Opens the use-scene picker, which is fetched from the server on first use and cached
        // after that.
        useSceneLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                EventTracker.track("cash_borrow_way_use_scene");
                showUseSceneDialog();
            }
        });

        nextButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                EventTracker.track("cash_borrow_way_confirm");
                checkAndSubmit();
            }
        });

        // Each row's figures depend on the typed amount, so every edit redraws the rows. `adapter`
        // is only assigned further down, but this callback fires only on user edits, which come
        // after initialisation has finished.
        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                adapter.notifyDataSetChanged();
            }
        });

        adapter = new ProductAdapter(getActivity());
        loanWayList.setAdapter(adapter);
        // Stores the tapped product as the shared selection, then redraws so the checkbox moves,
        // because `getView` checks each row against the selected `productId`.
        loanWayList.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onSafeItemClick(AdapterView<?> parent, View view, int position, long id) {
                getLoanData().setSelectedProduct(adapter.getItem(position));
                adapter.notifyDataSetChanged();
            }
        });
        // The same hint text is later shown as the toast when the typed amount is above the
        // maximum.
        amountEdit.setHint(getString(R.string.f_max_borrow, getLoanData().getMaxAmount()));
        loadProducts();
    }

    @Override
    public boolean onBackPressed() {
        EventTracker.track("cash_borrow_way_return");
        return super.onBackPressed();
    }

    /**
     * Requests products for the maximum amount. A non-empty result preselects the first product
     * before handing the list to the adapter, so rows first render with a selection in place. An
     * empty result or a server error offers a retry. `onFailure` only hides the loading state and
     * offers no retry.
     */
    private void loadProducts() {
        showLoading();
        new LoanProductListTask(getActivity(), getLoanData().getMaxAmount(), new HttpCallback<List<IouCashLoanProduct>>() {

            @Override
            public void onSuccess(List<IouCashLoanProduct> products) {
                hideLoading();
                if (products != null && !products.isEmpty()) {
                    getLoanData().setSelectedProduct(products.get(0));
                    adapter.setItems(products);
                } else if (isAdded()) {
                    showRetryDialog(getString(R.string.cash_loan_label31));
                }
            }

            @Override
            public void onError(String code, String description) {
                hideLoading();
                showRetryDialog(description);
            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
            }
        }).request();
    }

    /**
     * The left button leaves the page. The right button reruns `loadProducts`, which may show this
     * dialog again. Nothing is shown once the fragment is detached.
     */
    private void showRetryDialog(String msg) {
        if (!isAdded()) {
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(getActivity(), new ConfirmDialog.ConfirmDialogListener() {

            @Override
            public void onLeftClick() {
                finishPage();
            }

            @Override
            public void onRightClick() {
                loadProducts();
            }
        });
        dialog.setMessage(msg);
        dialog.setLeftButtonText(R.string.exits);
        dialog.setRightButtonText(R.string.re_try);
        dialog.show();
    }

    /**
     * Null until the first successful use-scene fetch. After that, taps reuse it without another
     * request. A failed fetch leaves it null, so the next tap fetches again.
     */
    private OptionPickerDialog useSceneDialog;

    private void showUseSceneDialog() {
        if (useSceneDialog == null) {
            showLoading();
            new UseSceneTask(getActivity(), new HttpCallback<IouCashLoanUseScene>() {

                @Override
                public void onSuccess(IouCashLoanUseScene result) {
                    hideLoading();
                    useSceneDialog = new OptionPickerDialog(getActivity(), new OptionPickerDialog.OptionListener() {
                        @Override
                        public void onOptionSelected(int position, String option) {
                            // The chosen text becomes the use way that `checkAndSubmit` reads, and
                            // an empty text blocks submission.
                            useWayText.setText(option);
                        }
                    });
                    useSceneDialog.setOptions(result.useSceneList);
                    useSceneDialog.setDescription(result.useSceneDesc);
                    // The field is now non-null, so this call takes the `else` branch and shows
                    // the picker if the fragment is still attached.
                    showUseSceneDialog();
                }

                @Override
                public void onError(String code, String description) {
                    hideLoading();
                    showToast(description);
                }

                @Override
                public void onFailure(String msg) {
                    hideLoading();
                }
            }).request();
        } else if (isAdded()) {
            useSceneDialog.show();
        }
    }

    /**
     * Checks run in this order: positive, whole hundreds, at most the maximum, at least the
     * minimum, then a use way must be chosen. The first failure stops the method. Non-numeric
     * input arrives as 0 and fails the first check.
     */
    private void checkAndSubmit() {
        double amount = getInputAmount();
        if (amount <= BigDecimal.ZERO.doubleValue()) {
            showToast(R.string.please_input_amount);
            focusInput(amountEdit);
            return;
        }

        // With a floating-point remainder, 1250 leaves 50 and is rejected, 1200.5 leaves 0.5 and
        // is rejected, and 1200 leaves 0 and passes.
        if (amount % 100.0 != 0) {
            showToast(R.string.cash_loan_withdraw_amount_not_right);
            focusInput(amountEdit);
            return;
        }
        if (amount > getLoanData().getMaxAmount()) {
            showToast(amountEdit.getHint().toString());
            focusInput(amountEdit);
            return;
        }
        if (amount < getLoanData().getMinAmount()) {
            showToast(getString(R.string.f_min_borrow, getLoanData().getMinAmount()));
            focusInput(amountEdit);
            return;
        }
        String useWay = useWayText.getText().toString();
        if (TextUtils.isEmpty(useWay)) {
            showToast(R.string.please_select_use_way);
            return;
        }

        // Amount and use way are saved before the product check, so they survive the reload below.
        getLoanData().setAmountAndUseWay(amount, useWay);
        IouCashLoanProduct product = getLoanData().getSelectedProduct();
        // With no selection, reloading preselects the first product, and the user must tap "next"
        // again to apply.
        if (product == null) {
            loadProducts();
            return;
        }
        applyLoan(amount, product.productId, product.couponNo);
    }

    /**
     * A non-empty message from the server is shown in a confirm dialog first. "Go on" proceeds to
     * the next page, while the right button does nothing and leaves the user on this page. An
     * empty message proceeds at once. An error shows its description as a toast.
     */
    private void applyLoan(double amount, String productId, String couponNo) {
        showLoading();
        new ApplyLoanTask(getActivity(), amount, productId, couponNo, new HttpCallback<String>() {

            @Override
            public void onSuccess(String promoteMessage) {
                hideLoading();
                if (!TextUtils.isEmpty(promoteMessage)) {
                    ConfirmDialog dialog = new ConfirmDialog(getActivity(), new ConfirmDialog.ConfirmDialogListener() {

                        @Override
                        public void onLeftClick() {
                            navigateNext();
                        }

                        @Override
                        public void onRightClick() {

                        }
                    });
                    dialog.setMessage(promoteMessage);
                    dialog.setLeftButtonText(R.string.go_on);
                    dialog.setRightButtonText(R.string.go_back);
                    // If the fragment is detached by the time the response arrives, neither the
                    // dialog nor navigation happens.
                    if (isAdded()) {
                        dialog.show();
                    }
                } else {
                    navigateNext();
                }
            }

            @Override
            public void onError(String code, String description) {
                hideLoading();
                showToast(description);
            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
            }
        }).request();
    }

    private void navigateNext() {
        // A status of 2 routes to `ConfirmLoanByOldFragment`, and every other value routes to
        // `ConfirmLoanByNewFragment`.
        if (getLoanData().getLoanStatus().status == 2) {
            startFragment(ConfirmLoanByOldFragment.newInstance());
        } else {
            startFragment(ConfirmLoanByNewFragment.newInstance());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 9527 that returns `RESULT_OK` reloads the products, which also
        // resets the selection to the first product.
        if (requestCode == 9527 && resultCode == Activity.RESULT_OK) {
            loadProducts();
        }
    }

    /**
     * Empty or non-numeric text makes `parseDouble` throw, and the amount falls back to 0.
     * `checkAndSubmit` treats 0 as missing input, and `getView` replaces it with the maximum.
     */
    private double getInputAmount() {
        double amount;
        try {
            amount = Double.parseDouble(amountEdit.getText().toString().trim());
        } catch (Exception e) {
            amount = BigDecimal.ZERO.doubleValue();
        }
        return amount;
    }

    @Override
    public String getPageName() {
        return "cash_borrow_way";
    }

    /**
     * Takes no arguments, because the amounts come from `getLoanData()`.
     */
    public static BaseFragment newInstance() {
        return new LoanWayFragment();
    }

    /**
     * An inner class, so each row can read the current input through `getInputAmount` and the
     * selection through `getLoanData()`.
     */
    private class ProductAdapter extends BaseListAdapter<IouCashLoanProduct> {

        ProductAdapter(@NonNull Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ProductViewHolder holder;
            // A new row is inflated once and its holder kept in the tag, and recycled rows reuse
            // that holder.
            if (convertView == null) {
                convertView = inflate(R.layout.item_iou_cash_loan_product);
                holder = new ProductViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ProductViewHolder) convertView.getTag();
            }
            IouCashLoanProduct product = getItem(position);
            double amount = getInputAmount();
            // Amounts below 100, including empty input, preview the maximum amount instead. Typing
            // "5" shows figures for the maximum, while "300" shows figures for 300.
            if (amount < 100) {
                amount = getLoanData().getMaxAmount();
            }

            holder.nameText.setText(Html.fromHtml(product.productNameDesc));

            // Day-rate products show the payment in `label1`. With a discount, `labelLayout` shows
            // the repay day in `label3` and the discount in `label4`, and `label2` is cleared.
            // Without a discount, `labelLayout` is hidden and the repay day moves to `label2`.
            // Each branch sets `label2` explicitly because recycled rows still hold the previous
            // product's text.
            if (StringUtils.equals(product.interestRateType, "DAY")) {
                double shouldPayMoney = com.solnorix.plugin.iou.util.LoanCalculator.calcDayRatePayment(
                        amount,
                        product.interestRateDesc,
                        product.feeObject,
                        product.term);
                holder.label1Text.setText(Html.fromHtml(formatString(R.string.f_cash_loan2, shouldPayMoney)));
                BigDecimal generalDiscountAmount = com.solnorix.plugin.iou.util.LoanCalculator.calcDayRateDiscount(
                        amount,
                        product.interestRateDesc,
                        product.originalInterestRate,
                        product.feeObject,
                        product.term);

                if (generalDiscountAmount != null) {
                    holder.labelLayout.setVisibility(View.VISIBLE);
                    holder.label2Text.setText("");
                    holder.label3Text.setText(Html.fromHtml(formatString(R.string.f_cash_loan3, product.repayDayDesc)));
                    holder.label4Text.setText(Html.fromHtml(formatString(R.string.f_cash_loan1, generalDiscountAmount.doubleValue())));
                } else {
                    holder.labelLayout.setVisibility(View.GONE);
                    holder.label2Text.setText(Html.fromHtml(formatString(R.string.f_cash_loan3, product.repayDayDesc)));
                }
            } else {
                // All other rate types always show `labelLayout`. They fill `label1` with the
                // handling fee, `label2` with the discount or blank, `label3` with the repay day,
                // and `label4` with the interest.
                holder.labelLayout.setVisibility(View.VISIBLE);
                double handlingFeeAmount = com.solnorix.plugin.iou.util.LoanCalculator.calcHandlingFee(
                        amount,
                        product.interestRateDesc,
                        product.feeObject,
                        product.term);
                holder.label1Text.setText(Html.fromHtml(formatString(R.string.f_cash_loan4, handlingFeeAmount)));

                BigDecimal generalDiscountAmount = com.solnorix.plugin.iou.util.LoanCalculator.calcDiscount(
                        amount,
                        product.interestRateDesc,
                        product.originalInterestRate,
                        product.feeObject,
                        product.term);

                if (generalDiscountAmount != null) {
                    holder.label2Text.setText(Html.fromHtml(formatString(R.string.f_cash_loan1, generalDiscountAmount.doubleValue())));
                } else {
                    holder.label2Text.setText("");
                }
                double interestAmount = com.solnorix.plugin.iou.util.LoanCalculator.calcInterest(
                        amount,
                        product.interestRateDesc,
                        product.feeObject,
                        product.term);
                holder.label3Text.setText(Html.fromHtml(formatString(R.string.f_cash_loan3, product.repayDayDesc)));
                holder.label4Text.setText(Html.fromHtml(formatString(R.string.f_cash_loan5, interestAmount)));
            }

            // Visibility is set in both cases so a recycled row does not keep the previous
            // product's coupon.
            if (TextUtils.isEmpty(product.couponName)) {
                holder.couponText.setVisibility(View.GONE);
            } else {
                holder.couponText.setVisibility(View.VISIBLE);
                holder.couponText.setText(product.couponName);
            }

            holder.checkBox.setChecked(TextUtils.equals(getLoanData().getSelectedProduct().productId, product.productId));
            return convertView;
        }
    }

    /**
     * Looks up each row's child views once per inflated row, so scrolling reuses them instead of
     * searching the view tree again.
     */
    private static class ProductViewHolder {
        CheckBox checkBox;
        TextView nameText;
        TextView couponText;
        TextView label1Text;
        TextView label2Text;
        RelativeLayout labelLayout;
        TextView label3Text;
        TextView label4Text;

        ProductViewHolder(View convertView) {
            checkBox = (CheckBox) convertView.findViewById(R.id.cb_selected);
            nameText = (TextView) convertView.findViewById(R.id.tv_loan_way_name);
            couponText = (TextView) convertView.findViewById(R.id.tv_used_coupon);
            label1Text = (TextView) convertView.findViewById(R.id.tv_label1);
            label2Text = (TextView) convertView.findViewById(R.id.tv_label2);
            // This `layout1` is searched inside the row view, so it is separate from the
            // fragment's own `layout1` use-scene row.
            labelLayout = (RelativeLayout) convertView.findViewById(R.id.layout1);
            label3Text = (TextView) convertView.findViewById(R.id.tv_label3);
            label4Text = (TextView) convertView.findViewById(R.id.tv_label4);
        }
    }
}
