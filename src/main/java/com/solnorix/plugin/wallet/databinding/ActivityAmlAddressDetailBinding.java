/*
 * Exposes the activity_aml_address_detail layout's submit button, address EditText and title bar
 * as typed, final fields. inflate creates the tree and delegates to bind, which searches the root
 * and its descendants for each ID. bind either returns a complete binding or throws a
 * NullPointerException naming the first ID it could not find.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.view.TitleBarView;

public final class ActivityAmlAddressDetailBinding implements ViewBinding {
  /**
   * Set from bind's argument cast to LinearLayout, which getRoot returns unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etAddressDetail;

  @NonNull
  public final TitleBarView titleBar;

  private ActivityAmlAddressDetailBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit,
      @NonNull EditText etAddressDetail, @NonNull TitleBarView titleBar) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etAddressDetail = etAddressDetail;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAmlAddressDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAmlAddressDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here and attaching is done below, so a true flag with
    // a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_aml_address_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAmlAddressDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run submit button, address field, title bar; a break leaves id on the first one that
    // returned null.
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_address_detail;
      EditText etAddressDetail = rootView.findViewById(id);
      if (etAddressDetail == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBarView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityAmlAddressDetailBinding((LinearLayout) rootView, btnSubmit,
          etAddressDetail, titleBar);
    }
    // getResourceName gives the ID's full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
