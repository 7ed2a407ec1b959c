/*
 * Bottom sheet for paying with one option of a PayWay. It shows the amount, the current option and
 * a password keyboard, and lets the user switch to a list of the other options. A ViewFlipper
 * holds the pages: the first has the current option and password entry, and the following one has
 * the option list. showOptionList moves forward and showPasswordInput moves back. A finished
 * password is packed with the chosen option and the PayWay coupon into a SubmitPayWay for
 * onSubmit, while the showing flag separates user closes, which report onCancel, from closes after
 * submit or a new-card request.
 */
package com.solnorix.plugin.wallet.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseListAdapter;
import com.solnorix.plugin.wallet.entity.Options;
import com.solnorix.plugin.wallet.entity.PayWay;
import com.solnorix.plugin.wallet.entity.SubmitPayWay;
import com.solnorix.plugin.wallet.entity.SubmitProperty;
import com.solnorix.plugin.wallet.listener.ItemClickListener;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.storage.PaymentCache;
import com.solnorix.plugin.wallet.utils.ImageLoadHelper;
import com.solnorix.plugin.wallet.view.InputPasswordView;
import com.solnorix.plugin.wallet.view.PasswordKeyboard;

import java.util.List;

public class OptionsDialog extends BottomDialog {

    private final PayWay payWay;
    /**
     * Built once in the constructor from payWay.options and never replaced; initViews reads its
     * first item, so the options list must hold at least one entry.
     */
    private final OptionAdapter adapter;
    private final Callback2 callback;

    private ViewFlipper viewFlipper;
    private TextView titleView;
    private ImageView bankIcon;
    private TextView bankDescView;
    private ListView optionList;

    /**
     * Starts null and is set at the end of initViews to the first option. The submit path reads
     * its properties, and the adapter uses its bankcardId to highlight a row.
     */
    private Options selectedOption;
    /**
     * True from show() until a submit or new-card action clears it just before dismissing; the
     * dismiss listener reports onCancel only while it is still true.
     */
    private boolean showing;

    public OptionsDialog(@NonNull Context context,
                         @NonNull PayWay payWay,
                         @NonNull Callback2 callback) {
        super(context);
        this.setCancelable(true);
        this.payWay = payWay;
        this.adapter = new OptionAdapter(context, payWay.options);
        this.callback = callback;
        // Every dismissal passes through here, including the dismiss button and back presses
        // allowed by setCancelable(true), so this is the single place where a cancel is reported.
        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (showing && OptionsDialog.this.callback != null) {
                    OptionsDialog.this.callback.onCancel();
                }
            }
        });
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_options;
    }

    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        viewFlipper = (ViewFlipper) findViewById(R.id.view_flipper);
        bankIcon = (ImageView) findViewById(R.id.iv_bank_icon);
        bankDescView = (TextView) findViewById(R.id.tv_bank_card_desc);
        // inputPasswordView is an inherited field; it must be assigned here before the keyboard
        // callback below reaches through it.
        inputPasswordView = (InputPasswordView) findViewById(R.id.input_password_view);
        optionList = (ListView) findViewById(R.id.lv_list);
        findViewById(R.id.btn_new).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // let the list take the remaining space once the button is pushed below the card area
                if (bottom > ((findViewById(R.id.ll_bard_cards))).getHeight()) {
                    ((LinearLayout.LayoutParams) optionList.getLayoutParams()).weight = 1;
                    ((LinearLayout.LayoutParams) optionList.getLayoutParams()).height = 0;
                    optionList.requestLayout();
                }
            }
        });

        PaymentCache cache = PaymentCache.getInstance(getContext());
        // A positive deductible selects the discount format, which shows the remaining amount
        // together with the deducted part; otherwise only the remaining amount is shown.
        if (cache.getDeductibleAmount() > 0d) {
            ((TextView) findViewById(R.id.tv_amount)).setText(this.getContext().getString(R.string.f_amount_unit_with_discount, cache.getRemainingAmount(), cache.getDeductibleAmount()));
        } else {
            ((TextView) findViewById(R.id.tv_amount)).setText(this.getContext().getString(R.string.f_amount_unit, cache.getRemainingAmount()));
        }

        optionList.setAdapter(adapter);

        findViewById(R.id.btn_dismiss).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // On the first page the button closes the dialog, which reports onCancel because
                // showing is still true. On the option list it acts as a back button and returns
                // to the password page.
                if (viewFlipper.getDisplayedChild() == 0) {
                    dismiss();
                } else {
                    showPasswordInput();
                }
            }
        });

        optionList.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
                // Tapping an option makes it current, refreshes the header and the highlights, and
                // flips back to password entry without closing.
                selectOption(adapter.getItem(position));
                showPasswordInput();
            }
        });

        inputPasswordView.getPasswordKeyboard().setCallback(new PasswordKeyboard.Callback2() {
            @Override
            public void onInputChanged(String password, boolean finished) {
                // Keeps the number of filled positions in the password field in step with the
                // keyboard on every key press.
                inputPasswordView.getPasswordEditText().setInputLength(password.length());
                if (finished) {
                    SubmitPayWay submitPayWay = new SubmitPayWay(payWay);
                    SubmitProperty properties = new SubmitProperty();
                    // Option properties come from the chosen option. The coupon id and price come
                    // from the PayWay itself and are added only when it carries properties.
                    properties.setOptionProperties(selectedOption.properties);
                    if (payWay.properties != null) {
                        properties.setCoupon(payWay.properties.couponId, payWay.properties.couponPrice);
                    }
                    submitPayWay.properties = properties;
                    submitPayWay.setPassword(password);
                    // Clearing showing before dismiss stops the dismiss listener from also
                    // reporting onCancel for a completed submit.
                    showing = false;
                    dismiss();
                    if (callback != null) {
                        callback.onSubmit(submitPayWay);
                    }
                }
            }
        });

        setupKeyboard(keyboardConfig);

        findViewById(R.id.btn_new).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Same pattern as submit: showing is cleared so that switching to a new card is
                // not reported as a cancel.
                showing = false;
                dismiss();
                if (callback != null) {
                    callback.onNewCard(payWay);
                }
            }
        });

        // With a single option there is nothing to switch to, so tapping the option area leads to
        // adding a new card instead of opening the list.
        if (adapter.getCount() == 1) {
            ((TextView) findViewById(R.id.tv_tips)).setText(R.string.use_new_bank_card);
            findViewById(R.id.ll_main).setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    showing = false;
                    dismiss();
                    if (callback != null) {
                        callback.onNewCard(payWay);
                    }
                }
            });
        } else {
            ((TextView) findViewById(R.id.tv_tips)).setText(R.string.change);
            findViewById(R.id.ll_main).setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    showOptionList();
                }
            });
        }


        // Preselects the first option. This is why payWay.options must not be empty, and it must
        // run after bankIcon and bankDescView are found, because selectOption writes to them.
        selectOption(adapter.getItem(0));
    }

    @Override
    public void show() {
        super.show();
        // Set only after super.show() has returned, so the flag marks a dialog that is actually on
        // screen.
        showing = true;
    }

    /**
     * Updates the header row on the first page with the option's icon and title, then redraws the
     * list so the highlight moves to this option.
     */
    private void selectOption(Options options) {
        this.selectedOption = options;
        ImageLoadHelper.displayImage(options.iconUrl, bankIcon, R.drawable.def_ic_bank);
        bankDescView.setText(options.title);
        adapter.notifyDataSetChanged();
    }

    private void showOptionList() {
        titleView.setText(R.string.select_bank_card);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewFlipper.getLayoutParams();
        // Pins the flipper to its current pixel height before flipping, so the list page cannot
        // grow or shrink the dialog and the list scrolls within that space.
        layoutParams.height = viewFlipper.getHeight();
        viewFlipper.setLayoutParams(layoutParams);
        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_options_dialog_slide_in_from_right));
        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_options_dialog_slide_out_to_left));
        // Slides in from the right and out to the left, the mirror of showPasswordInput's
        // animations.
        viewFlipper.showNext();
        optionList.setVisibility(View.VISIBLE);
    }

    private void showPasswordInput() {
        titleView.setText(R.string.please_input_password);
        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_options_dialog_slide_in_from_left));
        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_options_dialog_slide_out_to_right));
        // Goes back one page with the reverse slide after restoring the password prompt as the
        // title.
        viewFlipper.showPrevious();
    }

    private static class ViewHolder {

        public ImageView bankIcon;
        public TextView bankDesc;

        ViewHolder(View rootView) {
            bankIcon = (ImageView) rootView.findViewById(R.id.iv_bank_icon);
            bankDesc = (TextView) rootView.findViewById(R.id.tv_bank_card_desc);
        }
    }

    private class OptionAdapter extends BaseListAdapter<Options> {

        public OptionAdapter(@NonNull Context context, List<Options> data) {
            super(context, data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflate(R.layout.item_option);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Options options = getItem(position);

            ImageLoadHelper.displayImage(options.iconUrl, holder.bankIcon, R.drawable.def_ic_bank);
            holder.bankDesc.setText(options.title);

            // Rows match the selection by properties.bankcardId rather than by object identity;
            // before any selection every row uses MC2.
            if (selectedOption != null && TextUtils.equals(options.properties.bankcardId, selectedOption.properties.bankcardId)) {
                holder.bankDesc.setTextColor(getContext().getResources().getColor(R.color.AC1));
            } else {
                holder.bankDesc.setTextColor(getContext().getResources().getColor(R.color.MC2));
            }

            return convertView;
        }
    }

    /**
     * onNewCard and onSubmit arrive after the dialog has been dismissed with showing cleared;
     * onCancel comes from the dismiss listener for any other close.
     */
    public interface Callback2 {

        void onNewCard(PayWay payWay);

        void onSubmit(SubmitPayWay submitPayWay);

        void onCancel();
    }
}
