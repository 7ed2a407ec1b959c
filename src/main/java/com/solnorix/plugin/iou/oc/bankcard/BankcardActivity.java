/*
 * Lists the user's loan bank cards with the bank logo, the name and masked card and phone numbers.
 * Tapping a card opens ModifyBankcardPhoneActivity with that card. When that screen returns
 * RESULT_OK, the list loads again. loadCards is the only path that fetches data, and it runs on
 * create and after a successful change.
 */
package com.solnorix.plugin.iou.oc.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.iou.oc.bankcard.model.BankcardItem;
import com.solnorix.plugin.iou.task.HttpRequestBuilder;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.base.BaseListAdapter;
import com.solnorix.plugin.wallet.utils.ImageLoadHelper;
import com.solnorix.plugin.wallet.utils.WalletUtils;

import java.util.List;

/**
 * 借款银行卡列表；点一张卡修改其预留手机号，改完刷新
 */
public class BankcardActivity extends BaseActivity {
    private CardAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oc_bankcard);
        adapter = new CardAdapter();
        ListView listView = findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped card goes along as the "entity" extra. Request code 1001 ties the
                // answer back to onActivityResult.
                startActivityForResult(new Intent(BankcardActivity.this, ModifyBankcardPhoneActivity.class)
                        .putExtra("entity", adapter.getItem(position)), 1001);
            }
        });
        loadCards();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a change reported with RESULT_OK triggers a reload. Cancelling leaves the list as
        // it was.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            loadCards();
        }
    }

    @Override
    public String getPageName() {
        return "iou_oc_bankcard_list";
    }

    private void loadCards() {
        // Every outcome below hides the loading view again: success, error and failure.
        showLoading();
        new HttpRequestBuilder<List<BankcardItem>>(this)
                .path("/app/user/query-bank-card-list")
                .responseType(new TypeToken<List<BankcardItem>>() {
                }.getType())
                .callback(new HttpCallback<List<BankcardItem>>() {
                    @Override
                    public void onSuccess(List<BankcardItem> cards) {
                        hideLoading();
                        // Replaces all rows. On error or failure the previous rows stay.
                        adapter.setData(cards);
                    }

                    @Override
                    public void onError(String code, String message) {
                        hideLoading();
                        showToast(message);
                    }

                    @Override
                    public void onFailure(String message) {
                        // A failure only hides the loading view. Unlike onError, it shows no
                        // message.
                        hideLoading();
                    }
                })
                .build().execute();
    }

    private class CardAdapter extends BaseListAdapter<BankcardItem> {
        CardAdapter() {
            super(BankcardActivity.this);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled; a layout is inflated only when none is handed in, and every view
            // is filled again below.
            if (convertView == null) {
                convertView = inflate(R.layout.item_oc_bankcard);
            }
            BankcardItem card = getItem(position);
            // While the logo loads, or if there is none, the row shows def_ic_bank.
            ImageLoadHelper.displayImage(card.bankLogoUrl, (ImageView) convertView.findViewById(R.id.iv_bank_icon),
                    R.drawable.def_ic_bank);
            ((TextView) convertView.findViewById(R.id.tv_bank_name)).setText(card.bankName);
            ((TextView) convertView.findViewById(R.id.tv_card_desc)).setText(
                    WalletUtils.maskCardNumber(card.bankAccountNumMask));
            ((TextView) convertView.findViewById(R.id.tv_mobile)).setText(WalletUtils.maskPhoneMiddle(card.phone));
            return convertView;
        }
    }
}
