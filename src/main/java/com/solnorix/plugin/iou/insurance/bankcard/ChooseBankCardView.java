/*
 * A row view that shows the chosen bank card (logo, bank name and tail number) and lets the user
 * pick another card from a BankCardSelectDialog or ask to add one. Binding of child views and
 * creation of the dialog both happen in onFinishInflate. A card picked in the dialog comes back
 * through setChosenBankCard, the same method the host calls, so the stored card, the dialog's
 * selection and the displayed row stay in step. The host supplies candidates with
 * setBankCardsForChoosing and reads the result through getBankName and getBankCardId.
 */
package com.solnorix.plugin.iou.insurance.bankcard;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnorix.plugin.iou.entity.CashLoanBankCard;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.dialog.BankCardSelectDialog;
import com.solnorix.plugin.wallet.utils.ImageLoadHelper;
import com.solnorix.plugin.wallet.utils.WalletUtils;
import com.solnorix.utils.collection.CollectionUtils;

import java.util.List;

public class ChooseBankCardView extends LinearLayout {
    @BindView(R.id.v_choose_bank_card)
    View mVChooseBankCard;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_bank_name)
    TextView mTvBankName;
    @BindView(R.id.tv_card_desc)
    TextView mTvCardDes;

    private ChooseBankCardListener listener;

    private CashLoanBankCard chosenBankCard;

    /**
     * Created in onFinishInflate, so setBankCardsForChoosing, setChosenBankCard and chooseBankCard
     * need inflation to have finished first.
     */
    private BankCardSelectDialog bankCardDialog;

    public ChooseBankCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_choose_bank_card, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding happens here, not in the constructor, because the bound children exist only once
        // the layout is fully inflated.
        ButterKnife.bind(this, this);

        bankCardDialog = new BankCardSelectDialog(getContext(), new BankCardSelectDialog.BankCardSelectListener() {
            @Override
            public void onBankCardSelected(CashLoanBankCard bankCard) {
                // Routing the dialog's pick through setChosenBankCard updates the field, the
                // dialog selection and the row together.
                setChosenBankCard(bankCard);
            }
        });
    }

    public ChooseBankCardView setListener(@Nullable ChooseBankCardListener listener) {
        this.listener = listener;
        return this;
    }

    public void setBankCardsForChoosing(@Nullable List<CashLoanBankCard> bankCards) {
        bankCardDialog.setBankCards(bankCards);
        // A null or empty list hides the choose row, so the dialog cannot be opened with nothing
        // to pick; the add row stays reachable.
        mVChooseBankCard.setVisibility(CollectionUtils.isEmpty(bankCards) ? GONE : VISIBLE);
    }

    public void setChosenBankCard(@Nullable CashLoanBankCard bankCard) {
        chosenBankCard = bankCard;
        bankCardDialog.setSelectedBankCard(bankCard);

        // Null resets the row to the default icon and prompt text and clears the tail-number line.
        if (bankCard == null) {
            mIvIcon.setImageResource(R.drawable.def_ic_bank);
            mTvBankName.setText(R.string.cash_loan_label17);
            mTvCardDes.setText(null);
        } else {
            ImageLoadHelper.displayImage(bankCard.bankLogoUrl, mIvIcon, R.drawable.def_ic_bank);
            mTvBankName.setText(bankCard.bankName);
            // Only the last four characters of the masked account number are shown, formatted into
            // the tail-number string.
            mTvCardDes.setText(getResources().getString(R.string.f_tail_number, WalletUtils.lastFourChars(bankCard.bankAccountNumMask)));
        }
    }

    @OnClick(R.id.v_choose_bank_card)
    public void chooseBankCard() {
        // The listener is optional; the dialog opens whether or not one is set.
        if (listener != null) {
            listener.onChooseBankCard();
        }
        bankCardDialog.show();
    }

    @OnClick(R.id.ll_add_bank_card)
    public void addBankCard() {
        if (listener != null) {
            listener.onAddBankCard();
        }
    }

    @Nullable
    public String getBankName() {
        return null == chosenBankCard ? null : chosenBankCard.bankName;
    }

    @Nullable
    public String getBankCardId() {
        // Returns the chosen card's encryptionBankNo, or null while no card is chosen.
        return null == chosenBankCard ? null : chosenBankCard.encryptionBankNo;
    }

    public interface ChooseBankCardListener {
        void onChooseBankCard();

        void onAddBankCard();
    }
}
