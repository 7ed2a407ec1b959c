/*
 * Binds the views of R.layout.activity_wallet_main_new into typed, final fields so callers skip
 * repeated findViewById calls. Both inflate overloads inflate that layout and hand the root to
 * bind. bind looks up eighteen required views in a fixed order and builds the object only when all
 * are found; otherwise it throws a NullPointerException naming the first missing id. Each static
 * factory brackets its work with AppMethodBeat.i and AppMethodBeat.o calls under one id per
 * method, and every exit path calls o before leaving so entries and exits stay paired.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.view.MessageBoxView;
import com.solnorix.plugin.wallet.view.TitleBarView;
import com.lorvonix.lib.advert.view.banner.AdvertisementBanner;
import com.lorvonix.lib.advert.view.image.AdvertisementImageView;

public final class ActivityWalletMainNewBinding implements ViewBinding {
  /**
   * The layout's root, kept private and exposed only through getRoot; it is the same object bind
   * received, after a LinearLayout cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdvertisementBanner adBanner;

  @NonNull
  public final AdvertisementImageView adBannerTop;

  @NonNull
  public final TextView all;

  /**
   * Typed as CheckBox, so callers can read and listen to its checked state directly.
   */
  @NonNull
  public final CheckBox cbHideAmount;

  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final MessageBoxView msgBox;

  @NonNull
  public final RecyclerView rvAccount;

  @NonNull
  public final RecyclerView rvOther;

  @NonNull
  public final RecyclerView rvWallet;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final TextView tvAmount;

  /**
   * Typed as CheckedTextView, so unlike the plain TextView fields it carries a checked state.
   */
  @NonNull
  public final CheckedTextView tvMoreAccount;

  @NonNull
  public final TextView tvRecharge;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvWithdraw;

  /**
   * findViewById finds a ViewStub only while it is still in the hierarchy, because an inflated
   * stub removes itself from its parent; bind must therefore run before either stub is inflated,
   * and afterwards these fields point at detached stubs.
   */
  @NonNull
  public final ViewStub viewStubAuth;

  @NonNull
  public final ViewStub viewStubMarquee;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor just stores references.
   */
  private ActivityWalletMainNewBinding(@NonNull LinearLayout rootView,
      @NonNull AdvertisementBanner adBanner, @NonNull AdvertisementImageView adBannerTop,
      @NonNull TextView all, @NonNull CheckBox cbHideAmount, @NonNull LinearLayout llBg,
      @NonNull MessageBoxView msgBox, @NonNull RecyclerView rvAccount,
      @NonNull RecyclerView rvOther, @NonNull RecyclerView rvWallet,
      @NonNull NestedScrollView scrollView, @NonNull TitleBarView titleBar,
      @NonNull TextView tvAmount, @NonNull CheckedTextView tvMoreAccount,
      @NonNull TextView tvRecharge, @NonNull TextView tvVersion, @NonNull TextView tvWithdraw,
      @NonNull ViewStub viewStubAuth, @NonNull ViewStub viewStubMarquee) {
    this.rootView = rootView;
    this.adBanner = adBanner;
    this.adBannerTop = adBannerTop;
    this.all = all;
    this.cbHideAmount = cbHideAmount;
    this.llBg = llBg;
    this.msgBox = msgBox;
    this.rvAccount = rvAccount;
    this.rvOther = rvOther;
    this.rvWallet = rvWallet;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
    this.tvAmount = tvAmount;
    this.tvMoreAccount = tvMoreAccount;
    this.tvRecharge = tvRecharge;
    this.tvVersion = tvVersion;
    this.tvWithdraw = tvWithdraw;
    this.viewStubAuth = viewStubAuth;
    this.viewStubMarquee = viewStubMarquee;
  }

  /**
   * Returns the root view, the one to pass to setContentView or add to a container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static ActivityWalletMainNewBinding inflate(@NonNull LayoutInflater inflater) {
    AppMethodBeat.i(822817);
    ActivityWalletMainNewBinding binding = inflate(inflater, null, false);
    AppMethodBeat.o(822817);
    return binding;
  }

  /**
   * Inflates with attachToRoot false even when attachToParent is true. The parent is used only to
   * build layout params, and the root is then added by hand, so bind always receives the layout
   * root rather than the parent.
   */
  @NonNull
  public static ActivityWalletMainNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    AppMethodBeat.i(822818);
    View root = inflater.inflate(R.layout.activity_wallet_main_new, parent, false);
    // A true flag needs a non-null parent; with a null parent, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    ActivityWalletMainNewBinding binding = bind(root);
    AppMethodBeat.o(822818);
    return binding;
  }

  /**
   * Accepts any view whose subtree holds the listed ids, but the root is cast to LinearLayout only
   * after all lookups succeed, so a root of another type throws ClassCastException at that point.
   */
  @NonNull
  public static ActivityWalletMainNewBinding bind(@NonNull View rootView) {
    AppMethodBeat.i(822819);
    // Looks up each required view; leaves the block with the id of the first one missing.
    int id;
    // Each step writes id before calling findViewById, so a break always carries the id of the
    // view that was not found. For example, if only tv_amount is absent, the eleven earlier
    // lookups pass and id holds R.id.tv_amount at the break.
    missingId: {
      id = R.id.ad_banner;
      AdvertisementBanner adBanner = rootView.findViewById(id);
      if (adBanner == null) {
        break missingId;
      }

      id = R.id.ad_banner_top;
      AdvertisementImageView adBannerTop = rootView.findViewById(id);
      if (adBannerTop == null) {
        break missingId;
      }

      id = R.id.all;
      TextView all = rootView.findViewById(id);
      if (all == null) {
        break missingId;
      }

      id = R.id.cb_hide_amount;
      CheckBox cbHideAmount = rootView.findViewById(id);
      if (cbHideAmount == null) {
        break missingId;
      }

      id = R.id.ll_bg;
      LinearLayout llBg = rootView.findViewById(id);
      if (llBg == null) {
        break missingId;
      }

      id = R.id.msg_box;
      MessageBoxView msgBox = rootView.findViewById(id);
      if (msgBox == null) {
        break missingId;
      }

      id = R.id.rv_account;
      RecyclerView rvAccount = rootView.findViewById(id);
      if (rvAccount == null) {
        break missingId;
      }

      id = R.id.rv_other;
      RecyclerView rvOther = rootView.findViewById(id);
      if (rvOther == null) {
        break missingId;
      }

      id = R.id.rv_wallet;
      RecyclerView rvWallet = rootView.findViewById(id);
      if (rvWallet == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBarView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_more_account;
      CheckedTextView tvMoreAccount = rootView.findViewById(id);
      if (tvMoreAccount == null) {
        break missingId;
      }

      id = R.id.tv_recharge;
      TextView tvRecharge = rootView.findViewById(id);
      if (tvRecharge == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_withdraw;
      TextView tvWithdraw = rootView.findViewById(id);
      if (tvWithdraw == null) {
        break missingId;
      }

      id = R.id.view_stub_auth;
      ViewStub viewStubAuth = rootView.findViewById(id);
      if (viewStubAuth == null) {
        break missingId;
      }

      id = R.id.view_stub_marquee;
      ViewStub viewStubMarquee = rootView.findViewById(id);
      if (viewStubMarquee == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null views.
      ActivityWalletMainNewBinding binding = new ActivityWalletMainNewBinding((LinearLayout) rootView,
          adBanner, adBannerTop, all, cbHideAmount, llBg, msgBox, rvAccount, rvOther, rvWallet,
          scrollView, titleBar, tvAmount, tvMoreAccount, tvRecharge, tvVersion, tvWithdraw,
          viewStubAuth, viewStubMarquee);
      // The exit marker is recorded before the return so the trace pairs it with the entry at the
      // top.
      AppMethodBeat.o(822819);
      return binding;
    }
    // Turns the numeric id into its full resource name (package, type and entry) so the message is
    // readable; getResourceName throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException exception =
        new NullPointerException("Missing required view with ID: ".concat(missingId));
    // The exit marker is recorded before the throw, so a failed bind still closes its trace entry.
    AppMethodBeat.o(822819);
    throw exception;
  }
}
