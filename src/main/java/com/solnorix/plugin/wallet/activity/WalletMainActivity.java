/*
 * Shows the wallet home screen. onCreate adds a user-center button and the version text, then
 * loadWalletInfo fetches data, and WalletInfoCallback feeds the result into showWalletInfo. The
 * first successful response inflates one of two content layouts into the scroll view and wires the
 * balance, recharge, withdraw, auth and menu-grid views; later responses only rebind data. Screens
 * opened for a result come back through onActivityResult, which refreshes or reloads depending on
 * request code and result. MenuGridAdapter pads the menu to full rows of three and resizes the
 * GridView, and after each menu update a POS notification entry may be added or removed.
 */
package com.solnorix.plugin.wallet.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.os.AsyncTaskCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hcb.wallet.http.callback.HttpCallback;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.activity.auth.CheckAuthActivity;
import com.solnorix.plugin.wallet.activity.withdraw.WithdrawActivity;
import com.solnorix.plugin.wallet.analytics.EventTracker;
import com.solnorix.plugin.wallet.base.BaseActivity;
import com.solnorix.plugin.wallet.base.BaseListAdapter;
import com.solnorix.plugin.wallet.dialog.ConfirmDialog;
import com.solnorix.plugin.wallet.entity.DialogInfo;
import com.solnorix.plugin.wallet.entity.MemberData;
import com.solnorix.plugin.wallet.entity.WalletMainInfo;
import com.solnorix.plugin.wallet.entity.WalletMenuGrid;
import com.solnorix.plugin.wallet.listener.ItemClickListener;
import com.solnorix.plugin.wallet.listener.SafeClickListener;
import com.solnorix.plugin.wallet.payways.PayWayLauncher2;
import com.solnorix.plugin.wallet.payways.PosPayManager;
import com.solnorix.plugin.wallet.recharge.RechargeActivity;
import com.solnorix.plugin.wallet.request.WalletInfoRequest;
import com.solnorix.plugin.wallet.storage.UserInfoStore;
import com.solnorix.plugin.wallet.task.WalletRefreshTask;
import com.solnorix.plugin.wallet.utils.ImageLoadHelper;
import com.solnorix.plugin.wallet.utils.WalletLog;
import com.solnorix.plugin.wallet.utils.WalletRouter;
import com.solnorix.plugin.wallet.view.TitleBarView;

import java.util.List;

/**
 * 钱包主页面.
 */
public class WalletMainActivity extends BaseActivity {

    /**
     * Holds the inflated content; whether it already has a child is how setupContentView knows the
     * layout is built.
     */
    private ScrollView scrollView;

    /**
     * This field and the view fields below stay null until setupContentView runs on the first
     * successful load, so nothing may use them earlier.
     */
    private TextView balanceText;

    private TextView frozenBalanceText;

    private LinearLayout rechargeLayout;

    private LinearLayout authLayout;

    private GridView menuGridView;

    private MenuGridAdapter menuAdapter;

    @Override
    protected void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_main);

        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        // The user-center button is built in code and appended to the title bar; it opens with
        // request code 1000, so a RESULT_OK return refreshes the wallet data.
        ImageButton userButton = new ImageButton(this);
        userButton.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.dp50),
                                                                 LinearLayout.LayoutParams.MATCH_PARENT));
        userButton.setBackgroundResource(R.color.transparent);
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp5);
        userButton.setPadding(padding, padding, padding, padding);
        userButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        userButton.setImageResource(R.drawable.ic_title_bar_user_center);
        TitleBarView titleView = (TitleBarView) findViewById(R.id.title_bar);
        titleView.addRightView(userButton);
        userButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                openActivityForResult(UserCenterActivity.class, 1000);
            }
        });

        TextView versionText = (TextView) findViewById(R.id.tv_version);
        // With debug logging enabled the version text also includes the build time; otherwise the
        // shorter format is used.
        if (WalletLog.isEnabled()) {
            versionText.setText(getString(R.string.f_version_debug,
                                          "2.11.0",
                                          "ACME",
                                          252,
                                          "2018-12-15 13:48:56"));
        } else {
            versionText.setText(
                    getString(R.string.f_version, "2.11.0", "ACME", 252));
        }

        loadWalletInfo();
    }

    private void loadWalletInfo() {
        showLoading();
        WalletInfoRequest request = new WalletInfoRequest(this, new WalletInfoCallback());
        request.send();
    }

    /**
     * Uses the same loading indicator and callback as loadWalletInfo but fetches through
     * WalletRefreshTask; onActivityResult calls it when a screen returns.
     */
    private void refreshWalletInfo() {
        showLoading();
        WalletRefreshTask task = new WalletRefreshTask(this, new WalletInfoCallback());
        task.start();
    }

    /**
     * Shared by the request and the refresh task. Every outcome hides the loading indicator and
     * calls completeLoading, but only onError shows the exit/retry dialog, and onFailure leaves
     * the screen as it is.
     */
    private class WalletInfoCallback implements HttpCallback<WalletMainInfo> {
        @Override
        public void onSuccess(WalletMainInfo info) {
            hideLoading();
            showWalletInfo(info);
            completeLoading();
        }

        @Override
        public void onError(String errorCode, String errorMsg) {
            hideLoading();
            completeLoading();
            showErrorDialog(errorMsg);
        }

        @Override
        public void onFailure(String reason) {
            hideLoading();
            completeLoading();
        }
    }

    private void showWalletInfo(WalletMainInfo info) {
        // Builds the layout on the first call only; the view fields used below depend on it.
        setupContentView(info.isNewLayout());

        // The recharge click listener is replaced on every load, so it follows the latest recharge
        // flag; when recharge is enabled the user must also pass ensureAuthenticated before
        // RechargeActivity opens.
        if (info.getMemberData().isRechargeEnabled()) {
            rechargeLayout.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    EventTracker.onEvent("wallet_recharge_start_btn");
                    if (ensureAuthenticated()) {
                        openActivityForResult(RechargeActivity.class, 1000);
                    }
                }
            });
        } else {
            rechargeLayout.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    showMessage(R.string.recharge_disable);
                }
            });
        }

        updateMenu(info.getMenuGrids());

        balanceText.setText(getString(R.string.f_amount, info.getBalance()));
        // The frozen-balance format string is parsed as HTML, so it may carry markup.
        frozenBalanceText.setText(Html.fromHtml(getString(R.string.f_frozen_balance, info.getFrozenBalance())));

        MemberData memberData = info.getMemberData();
        // The auth banner is shown only when the member data reports the user as not
        // authenticated.
        if (memberData.isAuthenticated()) {
            authLayout.setVisibility(View.GONE);
        } else {
            authLayout.setVisibility(View.VISIBLE);
        }

        DialogInfo dialogInfo = memberData.getDialogInfo();
        // A server-supplied dialog is shown after the data is bound, on every load where it is
        // flagged to show.
        if (dialogInfo != null && dialogInfo.isShow()) {
            showDialogInfo(dialogInfo);
        }
    }

    /**
     * Content is inflated only once. Because of the early return, a later call with a different
     * showNewDesign value keeps the first layout.
     */
    private void setupContentView(boolean showNewDesign) {
        if (scrollView.getChildCount() > 0) {
            return;
        }

        // 布局选择：新旧布局
        int menuItemHeight;
        View content;
        if (showNewDesign) {
            // The new design subtracts 20dp before dividing the screen width into three. For
            // example, a 1080px screen with dp20 = 60px gives 340px cells, against 360px for the
            // old layout.
            menuItemHeight = (getResources().getDisplayMetrics().widthPixels
                    - getResources().getDimensionPixelSize(R.dimen.dp20)) / 3;
            content = LayoutInflater.from(getActivity()).inflate(R.layout.layout_wallet_main_new, scrollView, false);
        } else {
            menuItemHeight = getResources().getDisplayMetrics().widthPixels / 3;
            content = LayoutInflater.from(getActivity()).inflate(R.layout.layout_wallet_main, scrollView, false);
        }
        scrollView.addView(content);

        // These lookups must run after addView, because the ids live in the inflated content.
        balanceText = (TextView) findViewById(R.id.tv_balance);
        frozenBalanceText = (TextView) findViewById(R.id.tv_frozen_balance);
        rechargeLayout = (LinearLayout) findViewById(R.id.ll_recharge);
        authLayout = (LinearLayout) findViewById(R.id.ll_auth);
        menuGridView = (GridView) findViewById(R.id.grid_view);

        menuAdapter = new MenuGridAdapter(getActivity(), menuItemHeight);
        menuGridView.setAdapter(menuAdapter);
        // Column width equals item height, so the cells are square, three per row.
        menuGridView.setColumnWidth(menuItemHeight);
        menuGridView.setNumColumns(3);
        menuGridView.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onSafeItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null item is ignored, matching getView's blank cell for null.
                WalletMenuGrid menuGrid = menuAdapter.getItem(position);
                if (menuGrid != null) {
                    // An item with showInfo always opens its dialog, even if it is enabled. Only
                    // without showInfo does the enable flag choose between routing the action uri
                    // and showing the disable tip.
                    if (menuGrid.showInfo != null) {
                        showDialogInfo(menuGrid.showInfo);
                    } else if (menuGrid.isEnable()) {
                        WalletRouter.handleCommand(getActivity(), menuGrid.getActionUri(), 1000);
                    } else {
                        showMessageText(menuGrid.getDisableTip());
                    }
                }
            }
        });

        // Withdraw goes through the same auth check as recharge, while transfer always shows the
        // disabled message.
        findViewById(R.id.ll_withdraw).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                EventTracker.onEvent("wallet_withdraw_start_btn");
                if (ensureAuthenticated()) {
                    openActivityForResult(WithdrawActivity.class, 1000);
                }
            }
        });
        findViewById(R.id.ll_transfer).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                showMessage(R.string.transfer_disable);
            }
        });

        authLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                openAuthCheck();
            }
        });
    }

    /**
     * Shows a server-driven dialog. Cancelling a non-cancelable one closes the wallet screen, and
     * confirming routes the action uri with request code 1001, whose return always refreshes the
     * data.
     */
    private void showDialogInfo(@NonNull final DialogInfo info) {
        ConfirmDialog dialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onCancel() {
                if (!info.isCancelable()) {
                    finish();
                }
            }

            @Override
            public void onConfirm() {
                WalletRouter.handleCommand(getActivity(), info.getActionUri(), 1001);
            }
        });
        dialog.setCancelText(info.cancelText);
        dialog.setConfirmText(info.confirmText);
        // The message is parsed as HTML, while the cancel and confirm texts are set as given.
        dialog.setMessage(Html.fromHtml(info.getMessage()));
        // The isFinishing check keeps the dialog from being shown on an activity that is closing.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private void updateMenu(List<WalletMenuGrid> menuGrids) {
        // setData runs first, so the row count used for the height reflects the new items. The POS
        // count may then add or remove one entry and resize the grid again.
        menuAdapter.setData(menuGrids);
        menuAdapter.updateGridHeight();

        loadPosNotifyCount();
    }

    @SuppressLint("StaticFieldLeak")
    private void loadPosNotifyCount() {
        // The notification count is fetched only when POS is supported; otherwise the menu stays
        // as set.
        if (PayWayLauncher2.isPosSupported()) {
            AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {
                @Override
                protected Integer doInBackground(Void... params) {
                    // Runs off the main thread, and only the count is passed back to
                    // onPostExecute.
                    return PosPayManager.getInstance(getActivity()).getPosNotifyCount();
                }

                @Override
                protected void onPostExecute(Integer count) {
                    // A positive count adds an entry of type "pos" with the count in its
                    // description; zero removes the first entry of that type.
                    if (count.intValue() > 0) {
                        WalletMenuGrid grid = new WalletMenuGrid();
                        grid.title = getString(R.string.pos_nofify);
                        grid.desc = getString(R.string.f_post_notify, count);
                        grid.setType("pos");
                        grid.enable = true;
                        grid.actionUri = "wlqq://activity/pos_notify";
                        menuAdapter.addItem(grid);
                    } else {
                        menuAdapter.removeItem("pos");
                    }
                    // Runs after either branch; the cached row count makes it a no-op when the
                    // number of rows has not changed.
                    menuAdapter.updateGridHeight();
                }
            };
            // executeParallel runs the task on the parallel executor instead of the serial
            // default.
            AsyncTaskCompat.executeParallel(task);
        }
    }

    /**
     * The error dialog's exit closes the screen, and retry runs the full loadWalletInfo again.
     */
    private void showErrorDialog(String errorMsg) {
        ConfirmDialog dialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onConfirm() {
                loadWalletInfo();
            }
        });
        dialog.setIconResource(R.drawable.img_warning);
        dialog.setMessage(errorMsg);
        dialog.setCancelTextResource(R.string.exits);
        dialog.setConfirmTextResource(R.string.re_try);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1000 refreshes only on RESULT_OK, 1001 (server dialogs) refreshes whatever
        // the result, and 9527 refreshes on RESULT_OK and otherwise does a full load; other codes
        // are ignored.
        switch (requestCode) {
            case 1000: {
                if (resultCode == RESULT_OK) {
                    refreshWalletInfo();
                }
                break;
            }
            case 1001: {
                refreshWalletInfo();
                break;
            }
            case 9527: {
                if (resultCode == RESULT_OK) {
                    refreshWalletInfo();
                } else {
                    loadWalletInfo();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Checks the locally stored auth state from UserInfoStore, not the member data from the last
     * load. When not authenticated, it shows a prompt whose confirm opens the auth check and
     * returns false, so the caller does not open its screen.
     */
    private boolean ensureAuthenticated() {
        UserInfoStore store = UserInfoStore.getInstance(this);
        if (store.hasAuthenticated()) {
            return true;
        }

        ConfirmDialog dialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                openAuthCheck();
            }
        });
        dialog.setMessageResource(R.string.please_finish_auth_first);
        dialog.setConfirmTextResource(R.string.auth_immediately);
        if (!isFinishing()) {
            dialog.show();
        }

        return false;
    }

    /**
     * Uses request code 1000, so a RESULT_OK return refreshes the wallet.
     */
    private void openAuthCheck() {
        openActivityForResult(CheckAuthActivity.class, 1000);
    }

    // ===============================================================================================================
    // Inner Class
    // ===============================================================================================================
    private class MenuGridAdapter extends BaseListAdapter<WalletMenuGrid> {

        /**
         * The row count last applied to the grid height; the starting value of -1 makes the first
         * updateGridHeight call always set the height.
         */
        private int rowCount = -1;

        /**
         * The fixed cell height from setupContentView, also used there as the column width.
         */
        private final int itemHeight;

        MenuGridAdapter(@NonNull Context context, int itemHeight) {
            super(context);
            this.itemHeight = itemHeight;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuItemHolder holder;
            // Views are inflated once per recycled cell, and their children are cached in a
            // MenuItemHolder tag.
            if (convertView == null) {
                convertView = inflateView(R.layout.item_wallet_main_grid);
                convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                                                                         itemHeight));
                holder = new MenuItemHolder();
                holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                holder.tipsView = (TextView) convertView.findViewById(R.id.tv_tips);
                convertView.setTag(holder);
            } else {
                holder = (MenuItemHolder) convertView.getTag();
            }

            WalletMenuGrid menuGrid = getItem(position);
            // Cells without an item are cleared, so a recycled view keeps no earlier title, tip or
            // icon.
            if (menuGrid == null) {
                holder.tipsView.setText("");
                holder.titleView.setText("");
                holder.iconView.setImageBitmap(null);
            } else {
                holder.titleView.setText(Html.fromHtml(menuGrid.getTitle()));
                // Title and tips are parsed as HTML, and a null description gives an empty tip.
                holder.tipsView.setText(menuGrid.getDesc() == null ? "" : Html.fromHtml(menuGrid.getDesc()));
                ImageLoadHelper.displayImage(menuGrid.getIconUrl(), holder.iconView);
            }

            return convertView;
        }

        void removeItem(String type) {
            // Loops over super.getCount, the real item count rather than the padded one, and
            // removes only the first match.
            for (int i = 0; i < super.getCount(); i++) {
                WalletMenuGrid menuGrid = getItem(i);
                if (TextUtils.equals(menuGrid.getType(), type)) {
                    removeAt(i);
                    break;
                }
            }
            updateGridHeight();
        }

        int getRowCount() {
            // The padded count is a multiple of three, so this divides exactly: 7 items pad to 9,
            // giving 3 rows.
            return getCount() / 3;
        }

        @Override
        public int getCount() {
            // Pads up to a full last row: 7 items give mod 1 and return 7 + 2 = 9, while 6 stays 6
            // and 0 stays 0.
            int count = super.getCount();
            int mod = count % 3;
            if (mod != 0) {
                return count + (3 - mod);
            }
            return count;
        }

        void updateGridHeight() {
            int rowCount = getRowCount();
            if (rowCount != this.rowCount) {
                this.rowCount = rowCount;
                // Rows times cell height, plus one divider between each pair of rows: 3 rows of
                // 340px with a 2px divider give 1020 + 4 = 1024px.
                int gridHeight = rowCount * itemHeight
                        + getResources().getDimensionPixelSize(R.dimen.divider_size) * (rowCount - 1);
                // The cast requires the grid's layout params to be LinearLayout params.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) menuGridView.getLayoutParams();
                params.height = gridHeight;
                menuGridView.setLayoutParams(params);
            }
        }

    }

    /**
     * Caches a grid cell's child views so getView does not look them up again on reuse.
     */
    private static class MenuItemHolder {
        public ImageView iconView;
        public TextView titleView;
        public TextView tipsView;
    }

    // ===============================================================================================================
    // Override
    // ===============================================================================================================
    @Override
    public String getPageName() {
        return "wallet";
    }

}
