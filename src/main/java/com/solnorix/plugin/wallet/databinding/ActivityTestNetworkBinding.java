/*
 * Binds the activity_test_network layout, a LinearLayout holding eight buttons, one EditText, two
 * TextViews and a TitleBarView, to final typed fields. Callers either inflate the layout through
 * one of the two inflate overloads or pass an existing tree to bind. bind performs twelve
 * findViewById lookups in a fixed order. It returns a fully populated binding only when all twelve
 * succeed, and otherwise throws a NullPointerException that names the first absent ID. Because
 * every field is final and set once in the private constructor, holding this object keeps the same
 * views referenced for as long as it lives.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.view.TitleBarView;

public final class ActivityTestNetworkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClearCookies;

  @NonNull
  public final Button btnClearTokenAll;

  @NonNull
  public final Button btnClearWalletToken;

  @NonNull
  public final Button btnClearWssoToken;

  @NonNull
  public final Button btnRefreshTokenAll;

  @NonNull
  public final Button btnRefreshWalletToken;

  @NonNull
  public final Button btnRequestMoreTask;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText etDuration;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final TextView tvSsToken;

  @NonNull
  public final TextView tvWToken;

  private ActivityTestNetworkBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnClearCookies, @NonNull Button btnClearTokenAll,
      @NonNull Button btnClearWalletToken, @NonNull Button btnClearWssoToken,
      @NonNull Button btnRefreshTokenAll, @NonNull Button btnRefreshWalletToken,
      @NonNull Button btnRequestMoreTask, @NonNull Button btnSave, @NonNull EditText etDuration,
      @NonNull TitleBarView titleBar, @NonNull TextView tvSsToken, @NonNull TextView tvWToken) {
    this.rootView = rootView;
    this.btnClearCookies = btnClearCookies;
    this.btnClearTokenAll = btnClearTokenAll;
    this.btnClearWalletToken = btnClearWalletToken;
    this.btnClearWssoToken = btnClearWssoToken;
    this.btnRefreshTokenAll = btnRefreshTokenAll;
    this.btnRefreshWalletToken = btnRefreshWalletToken;
    this.btnRequestMoreTask = btnRequestMoreTask;
    this.btnSave = btnSave;
    this.etDuration = etDuration;
    this.titleBar = titleBar;
    this.tvSsToken = tvSsToken;
    this.tvWToken = tvWToken;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the inflated root is returned without being placed
    // in any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters for the root, but attaching
    // is left to the next step so the returned view is this layout's root and not parent. With
    // attachToParent true, parent must not be null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_test_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestNetworkBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its resource ID in id. A null result breaks out of this labeled
    // block and skips the constructor, so the code after the block reports exactly the lookup that
    // failed.
    missingId: {
      id = R.id.btn_clear_cookies;
      Button btnClearCookies = (Button) rootView.findViewById(id);
      if (btnClearCookies == null) {
        break missingId;
      }

      id = R.id.btn_clear_token_all;
      Button btnClearTokenAll = (Button) rootView.findViewById(id);
      if (btnClearTokenAll == null) {
        break missingId;
      }

      id = R.id.btn_clear_wallet_token;
      Button btnClearWalletToken = (Button) rootView.findViewById(id);
      if (btnClearWalletToken == null) {
        break missingId;
      }

      id = R.id.btn_clear_wsso_token;
      Button btnClearWssoToken = (Button) rootView.findViewById(id);
      if (btnClearWssoToken == null) {
        break missingId;
      }

      id = R.id.btn_refresh_token_all;
      Button btnRefreshTokenAll = (Button) rootView.findViewById(id);
      if (btnRefreshTokenAll == null) {
        break missingId;
      }

      id = R.id.btn_refresh_wallet_token;
      Button btnRefreshWalletToken = (Button) rootView.findViewById(id);
      if (btnRefreshWalletToken == null) {
        break missingId;
      }

      id = R.id.btn_request_more_task;
      Button btnRequestMoreTask = (Button) rootView.findViewById(id);
      if (btnRequestMoreTask == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = (Button) rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      // Found by ID only; the cast requires the view to be an EditText or a subclass, otherwise
      // ClassCastException is thrown instead of the missing-view error.
      id = R.id.et_duration;
      EditText etDuration = (EditText) rootView.findViewById(id);
      if (etDuration == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBarView titleBar = (TitleBarView) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_ss_token;
      TextView tvSsToken = (TextView) rootView.findViewById(id);
      if (tvSsToken == null) {
        break missingId;
      }

      id = R.id.tv_w_token;
      TextView tvWToken = (TextView) rootView.findViewById(id);
      if (tvWToken == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null; the root itself must be a
      // LinearLayout for this cast.
      return new ActivityTestNetworkBinding((LinearLayout) rootView, btnClearCookies,
          btnClearTokenAll, btnClearWalletToken, btnClearWssoToken, btnRefreshTokenAll,
          btnRefreshWalletToken, btnRequestMoreTask, btnSave, etDuration, titleBar, tvSsToken, tvWToken);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
