/*
 * Builds a three-tab coupon screen: a row of equal-width text tabs above a ViewPager whose pages
 * are MyCouponFragment instances for statuses 1, 2 and 3. Tapping a tab moves the pager, and a
 * page change recolours the tabs through selectTab, so both paths keep exactly one tab
 * highlighted. The pager adapter adds each fragment once under a position tag. It collects the
 * adds in one transaction and commits it in finishUpdate.
 */
package com.solnorix.plugin.wallet.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.databinding.ActivityMyCouponListBinding;
import com.solnorix.plugin.wallet.fragment.MyCouponFragment;

/**
 * 我的优惠券: one tab per coupon status (usable 1, used 2, expired 3), each a MyCouponFragment.
 */
public class MyCouponListActivity extends BaseActivity {
    /**
     * TYPES and TITLES are parallel arrays indexed by tab position. They must keep the same length
     * and order, because tabs are built from TITLES while pages and the page count come from
     * TYPES.
     */
    private static final int[] TYPES = {1, 2, 3};
    private static final int[] TITLES = {R.string.coupon_usable, R.string.coupon_used, R.string.coupon_expired};

    private ActivityMyCouponListBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMyCouponListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        for (int i = 0; i < TITLES.length; i++) {
            // This is an effectively final copy of the loop index for the listener, so tab i
            // always selects page i.
            final int index = i;
            TextView tab = new TextView(this);
            tab.setGravity(Gravity.CENTER);
            tab.setText(TITLES[i]);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.viewPager.setCurrentItem(index);
                }
            });
            // A width of 0 with weight 1 gives each tab an equal share of the indicator row's
            // width.
            binding.indicatorView.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // With a limit of 3 and only 3 pages, every created page stays alive, so switching tabs
        // never rebuilds a fragment.
        binding.viewPager.setOffscreenPageLimit(TYPES.length);
        binding.viewPager.setAdapter(new CouponPagerAdapter(getSupportFragmentManager()));
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // The page-change listener does not fire for the initial page, so the first tab is
        // highlighted here by hand.
        selectTab(0);
    }

    /**
     * Colours the child at position with AC1 and every other child with hcb_neutral_4. The cast
     * assumes every child of the indicator row is a TextView.
     */
    private void selectTab(int position) {
        for (int i = 0; i < binding.indicatorView.getChildCount(); i++) {
            ((TextView) binding.indicatorView.getChildAt(i))
                    .setTextColor(getResources().getColor(i == position ? R.color.AC1 : R.color.hcb_neutral_4));
        }
    }

    @Override
    public String getPageName() {
        return "wallet_coupon_list";
    }

    /**
     * Pages of support fragments in the pager: each fragment is added to the pager once, by tag.
     */
    private static class CouponPagerAdapter extends PagerAdapter {
        private final FragmentManager fragmentManager;
        /**
         * This transaction is opened lazily in instantiateItem and shared by every page added
         * during one pager update. finishUpdate commits it and resets it to null, so the next
         * update opens a fresh one.
         */
        private FragmentTransaction transaction;

        CouponPagerAdapter(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        @Override
        public int getCount() {
            return TYPES.length;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The tag is fixed per position. After the activity is recreated, the fragment the
            // FragmentManager still holds is found and reused, instead of a second copy being
            // added.
            String tag = "coupon:" + position;
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment == null) {
                fragment = MyCouponFragment.newInstance(TYPES[position]);
                if (transaction == null) {
                    transaction = fragmentManager.beginTransaction();
                }
                transaction.add(container.getId(), fragment, tag);
            }
            return fragment;
        }

        @Override
        public void finishUpdate(@NonNull ViewGroup container) {
            if (transaction != null) {
                // commitNow applies the adds at once, so the fragment views exist when the pager
                // calls isViewFromObject. Allowing state loss means a commit after the state is
                // saved is not refused.
                transaction.commitNowAllowingStateLoss();
                transaction = null;
            }
        }

        /**
         * Nothing is removed or detached here, so a fragment, once added, stays attached for the
         * life of the screen.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // A page matches a view only after its fragment has created that view.
            return ((Fragment) object).getView() == view;
        }

        @Override
        public Parcelable saveState() {
            // No pager state is kept. After recreation, pages are found again through their tags.
            return null;
        }
    }
}
