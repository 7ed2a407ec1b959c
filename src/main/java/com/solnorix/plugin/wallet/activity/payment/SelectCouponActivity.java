/*
 * Lets the user choose one coupon from the list held in the shared PaymentCache and writes that
 * choice back to the cache. onCreate reads the coupon list and the current selection from the
 * cache, binds the list to CouponAdapter, and installs a click handler that stores a newly chosen
 * coupon, sets RESULT_OK and closes the screen. The adapter reads the activity's selectedCoupon
 * field to color the top line of the matching row, and both the adapter and the click handler
 * compare coupons by couponId rather than by object identity.
 */
package com.solnorix.plugin.wallet.activity.payment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.base.BaseListAdapter;
import com.solnorix.plugin.wallet.listener.ItemClickListener;
import com.solnorix.plugin.wallet.entity.Coupon;
import com.solnorix.plugin.wallet.storage.PaymentCache;
import com.solnorix.plugin.wallet.utils.WalletUtils;

import java.util.List;

public class SelectCouponActivity extends BaseActivity {
  /**
   * Read from the cache once in onCreate and not updated on click, since the screen finishes right
   * after any tap.
   */
  private Coupon selectedCoupon;
  private CouponAdapter adapter;

  @Override
  protected void onCreate(@NonNull Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_select_coupon);

    PaymentCache paymentCache = PaymentCache.getInstance(this);
    List<Coupon> couponList = paymentCache.getCoupons();
    // With a null or empty list, the error is shown and neither the adapter nor the click handler
    // is set up, so the list is never filled.
    if (couponList == null || couponList.isEmpty()) {
      showError(R.string.page_param_error);
      return;
    }
    selectedCoupon = paymentCache.getSelectedCoupon();

    adapter = new CouponAdapter(this);
    adapter.setData(couponList);
    ListView listView = (ListView) findViewById(R.id.lv_list);
    listView.setAdapter(adapter);

    listView.setOnItemClickListener(new ItemClickListener() {
      @Override
      public void onItemClicked(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        Coupon coupon = (Coupon) adapter.getItem(arg2);
        if (coupon != null) {
          // Only a different couponId counts as a change. Tapping the coupon that is already
          // selected, or a position whose item is null, still closes the screen but without
          // calling setResult.
          if (selectedCoupon == null || !TextUtils.equals(selectedCoupon.couponId, coupon.couponId)) {
            PaymentCache.getInstance(getActivity()).setSelectedCoupon(coupon);
            SelectCouponActivity.this.setResult(RESULT_OK);
          }
        }
        SelectCouponActivity.this.finish();
      }
    });
  }

  @Override
  public String getPageName() {
    return "select_coupon";
  }

  private class CouponAdapter extends BaseListAdapter<Coupon> {

    public CouponAdapter(@NonNull Context context) {
      super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder;
      // Row views are recycled: a new row is inflated only when there is nothing to reuse, and its
      // ViewHolder is kept in the view's tag so later binds skip findViewById.
      if (convertView == null) {
        convertView = inflate(R.layout.item_select_coupon);

        holder = new ViewHolder(convertView);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }

      Coupon coupon = (Coupon) getItem(position);
      holder.amountText.setText(formatString(R.string.f_amount_unit, coupon.price));
      holder.titleText.setText(coupon.name);
      holder.descText.setText(coupon.desc);
      holder.timeText.setText(formatString(R.string.f_expire_date, WalletUtils.formatDate(coupon.endTime, "yyyy-MM-dd")));

      // The selected row gets color AC3 and every other row gets AC1. Both branches set the color
      // because a recycled row may still carry the highlight from its last position.
      if (selectedCoupon != null && TextUtils.equals(selectedCoupon.couponId, coupon.couponId)) {
        holder.lineTop.setBackgroundColor(SelectCouponActivity.this.getResources().getColor(R.color.AC3));
      } else {
        holder.lineTop.setBackgroundColor(SelectCouponActivity.this.getResources().getColor(R.color.AC1));
      }

      return convertView;
    }
  }

  private static class ViewHolder {
    public View lineTop;
    public TextView amountText;
    public TextView titleText;
    public TextView descText;
    public TextView timeText;

    ViewHolder(View convertView) {
      lineTop = convertView.findViewById(R.id.line_top);
      amountText = (TextView) convertView.findViewById(R.id.tv_amount);
      titleText = (TextView) convertView.findViewById(R.id.tv_title);
      descText = (TextView) convertView.findViewById(R.id.tv_desc);
      timeText = (TextView) convertView.findViewById(R.id.tv_time);
    }
  }
}
