/*
 * Shows a paged list of coupons of one type in a swipe-to-load list. initView reads the type from
 * the fragment arguments, wires the adapter and the swipe callbacks, then calls refresh, which
 * resets pageIndex and runs loadCoupons. Each CouponListTask result either replaces the rows (page
 * 0) or appends them, and a result of exactly 20 items switches on load-more and advances
 * pageIndex. Failures show a reusable empty view whose tap retries from page 0, or a toast when
 * rows already exist. CouponAdapter binds each coupon's status and category to its date text,
 * colours, status image and optional action button.
 */
package com.solnorix.plugin.wallet.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseFragment;
import com.solnorix.plugin.wallet.base.BaseListAdapter;
import com.solnorix.plugin.wallet.listener.ActionClickListener;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.entity.Coupon;
import com.solnorix.plugin.wallet.task.CouponListTask;
import com.solnorix.plugin.wallet.utils.WalletUtils;
import com.solnorix.plugin.wallet.view.CouponLayout;
import com.solnorix.plugin.wallet.view.ptr.EmptyView;
import com.solnorix.plugin.wallet.view.ptr.SwipeToLoadListView;
import com.solnorix.plugin.wallet.view.ptr.SwipeToLoadView;
import com.solnorix.plugin.wallet.view.ptr.SwipeToLoadListener;

import java.util.List;

/**
 * 优惠券列表页
 */
public class MyCouponFragment extends BaseFragment {
    private SwipeToLoadListView listView;
    private EmptyView emptyView;
    private CouponAdapter adapter;

    /**
     * Coupon type sent with every request; taken from the "type" argument, falling back to 1.
     */
    private int couponType;
    /**
     * Page the next request asks for: refresh sets it to 0, and it goes up by one only after a
     * success with exactly 20 items.
     */
    private int pageIndex;

    /**
     * Stores the type under "type", the same key initView reads back.
     */
    public static Fragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        Fragment fragment = new MyCouponFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_my_coupon);
        listView = (SwipeToLoadListView) findView(R.id.ptr_list);
        // getArguments() returns null for an instance created without arguments, so the catch
        // gives such an instance type 1.
        try {
            couponType = getArguments().getInt("type", 1);
        } catch (Exception e) {
            couponType = 1;
        }
        adapter = new CouponAdapter(getActivity());
        listView.setAdapter(adapter);
        // Starts as refresh-only; load-more is switched on only after a result of 20 items
        // arrives.
        listView.setMode(SwipeToLoadView.Mode.REFRESH);
        listView.setOnSwipeToLoadListener(new SwipeToLoadListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {
                loadCoupons();
            }
        });
        // The spinner shown here is hidden by whichever callback fires first.
        showLoading();
        refresh();
    }

    /**
     * With pageIndex at 0, the next success replaces the adapter data instead of appending to it.
     */
    private void refresh() {
        pageIndex = 0;
        loadCoupons();
    }

    private void loadCoupons() {
        // pageIndex is passed by value when the task is built; the callbacks below read the field
        // again when the response arrives.
        CouponListTask task = new CouponListTask(getActivity(), couponType, pageIndex, new HttpCallback<List<Coupon>>() {
            @Override
            public void onSuccess(List<Coupon> list) {
                hideLoading();
                listView.finishLoading();
                // Page 0 means this result came from a refresh, so it replaces whatever rows were
                // shown.
                if (pageIndex == 0) {
                    adapter.setData(list);
                    if (adapter.isEmpty()) {
                        // The empty view is attached only when the first page has no rows.
                        listView.setEmptyView(createEmptyView(getString(R.string.coupon_list_empty)));
                    }
                } else {
                    adapter.addData(list);
                }
                // Example: 20 items at pageIndex 0 set mode BOTH and pageIndex 1, so the next
                // onLoadMore asks for page 1; 13 items or a null list go back to refresh-only and
                // leave pageIndex unchanged.
                if (list != null && list.size() == 20) {
                    listView.setMode(SwipeToLoadView.Mode.BOTH);
                    pageIndex++;
                } else {
                    listView.setMode(SwipeToLoadView.Mode.REFRESH);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                hideLoading();
                listView.finishLoading();
                // With no rows, the server message goes into the empty view so a tap can retry;
                // with rows on screen they stay and the message appears as a toast.
                if (adapter.isEmpty()) {
                    listView.setEmptyView(createEmptyView(msg));
                } else {
                    showToast(msg);
                }
            }

            @Override
            public void onError(String errorMsg) {
                // Uses a fixed string instead of a server message; when rows are already shown,
                // nothing is reported beyond stopping the loading state.
                hideLoading();
                listView.finishLoading();
                if (adapter.isEmpty()) {
                    listView.setEmptyView(createEmptyView(getString(R.string.get_coupon_list_fail)));
                }
            }
        });
        task.execute();
    }

    /**
     * Builds one EmptyView on first use and reuses it afterwards, so the click listener and icon
     * are set once and only the message changes per call.
     */
    private View createEmptyView(String msg) {
        if (emptyView == null) {
            emptyView = new EmptyView(getActivity());
            emptyView.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    // A tap on the empty view reloads from page 0 with the loading indicator, the
                    // same path as the first load.
                    showLoading();
                    refresh();
                }
            });
            emptyView.setIcon(R.drawable.img_coupon_list_empty);
        }
        emptyView.setMessage(msg);
        return emptyView;
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * Coupon Adapter
     */
    private class CouponAdapter extends BaseListAdapter<Coupon> {

        public CouponAdapter(@NonNull Context context) {
            super(context);
        }

        /**
         * Reuses recycled rows through the ViewHolder in the tag, so every field below must be set
         * on each bind or it keeps the previous coupon's value.
         */
        @Override
        public View getView(int position, View rowView, ViewGroup parent) {
            ViewHolder holder;
            if (rowView == null) {
                rowView = inflate(R.layout.item_my_coupon);
                holder = new ViewHolder(rowView);
                rowView.setTag(holder);
            } else {
                holder = (ViewHolder) rowView.getTag();
            }

            Coupon coupon = (Coupon) getItem(position);

            holder.nameText.setText(coupon.getName());
            holder.descText.setText(coupon.getDescription());
            // Picks one of two amount format strings according to WalletUtils.isWholeNumber.
            if (WalletUtils.isWholeNumber(coupon.getAmount())) {
                holder.amountText.setText(formatString(R.string.f_amount_decimal, coupon.getAmount()));
            } else {
                holder.amountText.setText(formatString(R.string.f_amount, coupon.getAmount()));
            }

            // Status 2 shows the consume date; every other status shows the expire date, both as
            // yyyy-MM-dd.
            if (coupon.getStatus() == 2) {
                holder.timeText.setText(formatString(R.string.f_consume_date, WalletUtils.formatDate(coupon.getConsumeTime(), "yyyy-MM-dd")));
            } else {
                holder.timeText.setText(formatString(R.string.f_expire_time, WalletUtils.formatDate(coupon.getExpireTime(), "yyyy-MM-dd")));
            }

            // Only status 1 marks the coupon layout usable.
            if (coupon.getStatus() == 1) {
                holder.couponLayout.setCouponUsable(true);
            } else {
                holder.couponLayout.setCouponUsable(false);
            }

            // Statuses 1 and 2 take a superscript colour from the category; any other status is
            // grey whatever its category.
            if (coupon.getStatus() == 1 || coupon.getStatus() == 2) {
                switch (coupon.getCategory()) {
                    case 0:
                    case 8:
                    case 1024:
                        holder.couponLayout.setSuperscriptColor(Color.parseColor("#4a9efe")); // blue
                        break;
                    case 1:
                    case 2:
                    case 4:
                    case 16:
                    case 128:
                        holder.couponLayout.setSuperscriptColor(Color.parseColor("#24caa5")); // green
                        break;
                    case 32:
                    case 64:
                        holder.couponLayout.setSuperscriptColor(Color.parseColor("#ff7a4a")); // red
                        break;
                    case 512:
                        holder.couponLayout.setSuperscriptColor(Color.parseColor("#fda93c")); // yellow
                        break;
                    default:
                        holder.couponLayout.setSuperscriptColor(Color.parseColor("#7e5ff2")); // purple
                }
            } else {
                holder.couponLayout.setSuperscriptColor(Color.parseColor("#92979e")); // gray
            }

            holder.couponLayout.setUseSceneName(coupon.useSceneName);

            // Hidden first because the row may be recycled; it becomes visible again only for a
            // status other than 2 or 3 with valid buttonInfo.
            holder.useButton.setVisibility(View.GONE);
            if (coupon.getStatus() == 2) {
                holder.statusImage.setVisibility(View.VISIBLE);
                holder.statusImage.setImageResource(R.drawable.ic_coupon_status_used);
            } else if (coupon.getStatus() == 3) {
                holder.statusImage.setVisibility(View.VISIBLE);
                holder.statusImage.setImageResource(R.drawable.ic_coupon_status_expired);
            } else {
                holder.statusImage.setVisibility(View.GONE);
                if (coupon.buttonInfo != null && coupon.buttonInfo.isValid()) {
                    holder.useButton.setVisibility(View.VISIBLE);
                    holder.useButton.setText(coupon.buttonInfo.text);
                    holder.useButton.setOnClickListener(new ActionClickListener(coupon.buttonInfo.target));
                }
            }
            // Anchors the description left of whichever trailing element is visible, the button or
            // else the status image; addRule replaces the previous LEFT_OF anchor, so a recycled
            // row does not keep a stale one.
            int btnId = holder.useButton.getVisibility() == View.VISIBLE ? R.id.btn_use : R.id.iv_coupon_status;
            ((RelativeLayout.LayoutParams) holder.descText.getLayoutParams()).addRule(RelativeLayout.LEFT_OF, btnId);

            return rowView;
        }
    }

    /**
     * Holds the row's child views, looked up once per inflated row so getView does no findViewById
     * on reuse.
     */
    private static class ViewHolder {
        public CouponLayout couponLayout;
        public TextView amountText;
        public TextView nameText;
        public TextView timeText;
        public TextView descText;
        public ImageView statusImage;
        public Button useButton;

        ViewHolder(View view) {
            couponLayout = (CouponLayout) view.findViewById(R.id.rl_coupon);
            amountText = (TextView) view.findViewById(R.id.tv_amount);
            nameText = (TextView) view.findViewById(R.id.tv_name);
            timeText = (TextView) view.findViewById(R.id.tv_time);
            descText = (TextView) view.findViewById(R.id.tv_desc);
            statusImage = (ImageView) view.findViewById(R.id.iv_coupon_status);
            useButton = (Button) view.findViewById(R.id.btn_use);
        }
    }
}
