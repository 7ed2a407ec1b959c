/*
 * Presents a bottom-anchored, non-cancelable list of repayment terms. Each row shows the term
 * name, per-term repayment and corpus amounts, an optional service-fee line, coupon labels, and
 * the interest, which is struck through beside a new amount when a discount text is present. Terms
 * arrive through setTerms. A tap dismisses the dialog and hands the callback the 1-based row
 * number with the chosen Term, and the close button dismisses and calls onTermCloseClick. Rows are
 * recycled, so getView sets each conditional view in both of its branches.
 */
package com.solnorix.plugin.iou.borrow.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnorix.plugin.iou.borrow.model.Term;
import com.solnorix.plugin.iou.borrow.model.TermCoupon;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseDialog;
import com.solnorix.plugin.wallet.base.BaseListAdapter;
import com.solnorix.plugin.wallet.listener.ItemClickListener;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.utils.collection.CollectionUtils;

import java.util.List;

public class TermDialog extends BaseDialog {

    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.btn_close)
    ImageButton mBtnClose;

    private final TermAdapter adapter;
    private final TermDialogCallback callback;

    public TermDialog(@NonNull Context context, @NonNull TermDialogCallback callback) {
        super(context);
        // The back key and outside taps do not close this dialog; only the handlers set in
        // initView dismiss it.
        setCancelable(false);
        // Created in the constructor so setTerms can fill it before initView attaches it.
        this.adapter = new TermAdapter(context);
        this.callback = callback;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_borrow_term;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                // position + 1 turns the 0-based row into a count: tapping the third row reports 3
                // together with the third Term.
                callback.onTermSelected(position + 1, adapter.getItem(position));
            }
        });
        mBtnClose.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicked(View v) {
                dismiss();
                callback.onTermCloseClick();
            }
        });
    }

    /**
     * Replaces the rows shown by the adapter.
     */
    public void setTerms(List<Term> terms) {
        adapter.setItems(terms);
    }

    public interface TermDialogCallback {
        /**
         * count is the 1-based row number of the chosen term.
         */
        void onTermSelected(int count, Term term);

        void onTermCloseClick();
    }

    /**
     * Renders each Term into a recycled row, rebuilding coupon labels and fee styling every time.
     */
    static class TermAdapter extends BaseListAdapter<Term> {

        TermAdapter(@NonNull Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated and tagged only when none is recycled.
            if (convertView == null) {
                convertView = inflate(R.layout.item_borrow_term);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Term term = getItem(position);
            holder.tvTerm.setText(term.productName);

            holder.tvTermRepay.setText(getString(R.string.f_term_repay, term.perRepayTotalAmount));
            holder.tvCorpus.setText(getString(R.string.f_corpus, term.perRepayAmount));

            // TextUtils.isEmpty treats both null and "" as empty, so the service-charge line is
            // hidden in either case.
            if (TextUtils.isEmpty(term.serviceFeeText)) {
                holder.tvServiceCharge.setVisibility(View.GONE);
            } else {
                holder.tvServiceCharge.setVisibility(View.VISIBLE);
                holder.tvServiceCharge.setText(term.serviceFeeText);
            }

            if (CollectionUtils.isEmpty(term.coupons)) {
                holder.llLabelContainer.setVisibility(View.GONE);
            } else {
                holder.llLabelContainer.setVisibility(View.VISIBLE);
                // A recycled row still holds the previous term's labels, so they are removed
                // before the new ones are added; the empty branch above only hides them.
                holder.llLabelContainer.removeAllViews();
                for (TermCoupon coupon : term.coupons) {
                    addCouponLabel(holder.llLabelContainer, coupon);
                }
            }

            // With a discount text the original interest is struck through and the new one shown beside it
            if (!TextUtils.isEmpty(term.perRepayInterestText)) {
                holder.tvFee.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // The original amount gets a literal ¥ prefix, while the new amount goes through
                // the f_unit format.
                holder.tvFee.setText(String.format("¥%s", term.perRepayInterestText));
                holder.tvNewFee.setText(getString(R.string.f_unit, term.perRepayInterest));
            } else {
                // Clears only the strike-through bit, so a recycled row that showed a discount
                // does not keep the line.
                holder.tvFee.setPaintFlags(holder.tvFee.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                holder.tvFee.setText(getString(R.string.f_unit, term.perRepayInterest));
                // Emptied so a recycled row does not show the previous term's discounted amount.
                holder.tvNewFee.setText("");
            }

            return convertView;
        }

        /**
         * Appends one small tag-style TextView for a coupon. Each label sits dp5 to the right of
         * the one before it, and its colours are chosen by coupon type.
         */
        private void addCouponLabel(LinearLayout parent, TermCoupon coupon) {
            TextView tv = new TextView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.dp5);
            tv.setLayoutParams(params);
            // setTextSize(float) uses scaled-pixel units, so the size follows the user's font
            // scale.
            tv.setTextSize(10);
            // Type 20 gets style 1 and type 40 gets style 2; every other value, including unknown
            // ones, falls through to style 3.
            if (coupon.couponType == 20) {
                tv.setTextColor(ContextCompat.getColor(getContext(), R.color.borrow_term_label_text_color1));
                tv.setBackgroundResource(R.drawable.bg_borrow_term_label1);
            } else if (coupon.couponType == 40) {
                tv.setTextColor(ContextCompat.getColor(getContext(), R.color.borrow_term_label_text_color2));
                tv.setBackgroundResource(R.drawable.bg_borrow_term_label2);
            } else {
                tv.setTextColor(ContextCompat.getColor(getContext(), R.color.borrow_term_label_text_color3));
                tv.setBackgroundResource(R.drawable.bg_borrow_term_label3);
            }
            int padding = getContext().getResources().getDimensionPixelOffset(R.dimen.dp3);
            // The horizontal padding comes from dp3, but the vertical padding of 1 is in raw
            // pixels.
            tv.setPadding(padding, 1, padding, 1);
            tv.setText(coupon.desc);
            parent.addView(tv);
        }
    }

    /**
     * Holds the seven views of a term row, which are bound once when the row is inflated.
     */
    static class ViewHolder {
        @BindView(R.id.tv_term)
        public TextView tvTerm;
        @BindView(R.id.tv_service_charge)
        public TextView tvServiceCharge;
        @BindView(R.id.tv_term_repay)
        public TextView tvTermRepay;
        @BindView(R.id.tv_corpus)
        public TextView tvCorpus;
        @BindView(R.id.tv_fee)
        public TextView tvFee;
        @BindView(R.id.tv_new_fee)
        public TextView tvNewFee;
        @BindView(R.id.ll_label_container)
        public LinearLayout llLabelContainer;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
