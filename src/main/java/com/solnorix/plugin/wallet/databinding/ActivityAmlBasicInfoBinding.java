/*
 * Binds the activity_aml_basic_info layout, giving typed access to a submit button, four
 * LinearLayout rows, a title bar and six text views. The rows cover address area, address detail,
 * occupation type and term of validity. Both inflate forms produce a root and pass it to bind,
 * which performs twelve ID lookups in a fixed order. bind either builds the binding or throws a
 * NullPointerException naming the first absent ID. The private constructor just stores the
 * resolved views, so every public field is non-null once a binding exists.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.view.TitleBarView;

public final class ActivityAmlBasicInfoBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout; getRoot returns it, and a root of another type
   * throws ClassCastException in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  /**
   * Typed as LinearLayout, so the element with this ID in the layout must be a LinearLayout or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout llAddressArea;

  @NonNull
  public final LinearLayout llAddressDetail;

  @NonNull
  public final LinearLayout llOccupationType;

  @NonNull
  public final LinearLayout llTermOfValidity;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final TextView tvAddressArea;

  @NonNull
  public final TextView tvAddressDetail;

  @NonNull
  public final TextView tvIdNo;

  @NonNull
  public final TextView tvOccupationType;

  @NonNull
  public final TextView tvRealName;

  @NonNull
  public final TextView tvTermOfValidity;

  /**
   * Private; bind passes the root and the twelve resolved views in exactly this parameter order.
   */
  private ActivityAmlBasicInfoBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit,
      @NonNull LinearLayout llAddressArea, @NonNull LinearLayout llAddressDetail,
      @NonNull LinearLayout llOccupationType, @NonNull LinearLayout llTermOfValidity,
      @NonNull TitleBarView titleBar, @NonNull TextView tvAddressArea,
      @NonNull TextView tvAddressDetail, @NonNull TextView tvIdNo,
      @NonNull TextView tvOccupationType, @NonNull TextView tvRealName,
      @NonNull TextView tvTermOfValidity) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.llAddressArea = llAddressArea;
    this.llAddressDetail = llAddressDetail;
    this.llOccupationType = llOccupationType;
    this.llTermOfValidity = llTermOfValidity;
    this.titleBar = titleBar;
    this.tvAddressArea = tvAddressArea;
    this.tvAddressDetail = tvAddressDetail;
    this.tvIdNo = tvIdNo;
    this.tvOccupationType = tvOccupationType;
    this.tvRealName = tvRealName;
    this.tvTermOfValidity = tvTermOfValidity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAmlBasicInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAmlBasicInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so a given parent only shapes layout params; a true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_aml_basic_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAmlBasicInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records its ID before searching, so a break leaves id on the failing view. With
    // twelve checks in this order, a layout lacking both ll_occupation_type and tv_id_no reports
    // only ll_occupation_type, the fourth check.
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.ll_address_area;
      LinearLayout llAddressArea = rootView.findViewById(id);
      if (llAddressArea == null) {
        break missingId;
      }

      id = R.id.ll_address_detail;
      LinearLayout llAddressDetail = rootView.findViewById(id);
      if (llAddressDetail == null) {
        break missingId;
      }

      id = R.id.ll_occupation_type;
      LinearLayout llOccupationType = rootView.findViewById(id);
      if (llOccupationType == null) {
        break missingId;
      }

      id = R.id.ll_term_of_validity;
      LinearLayout llTermOfValidity = rootView.findViewById(id);
      if (llTermOfValidity == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBarView titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_address_area;
      TextView tvAddressArea = rootView.findViewById(id);
      if (tvAddressArea == null) {
        break missingId;
      }

      id = R.id.tv_address_detail;
      TextView tvAddressDetail = rootView.findViewById(id);
      if (tvAddressDetail == null) {
        break missingId;
      }

      id = R.id.tv_id_no;
      TextView tvIdNo = rootView.findViewById(id);
      if (tvIdNo == null) {
        break missingId;
      }

      id = R.id.tv_occupation_type;
      TextView tvOccupationType = rootView.findViewById(id);
      if (tvOccupationType == null) {
        break missingId;
      }

      id = R.id.tv_real_name;
      TextView tvRealName = rootView.findViewById(id);
      if (tvRealName == null) {
        break missingId;
      }

      id = R.id.tv_term_of_validity;
      TextView tvTermOfValidity = rootView.findViewById(id);
      if (tvTermOfValidity == null) {
        break missingId;
      }

      // Reached only after all twelve lookups returned non-null views.
      return new ActivityAmlBasicInfoBinding((LinearLayout) rootView, btnSubmit, llAddressArea,
          llAddressDetail, llOccupationType, llTermOfValidity, titleBar, tvAddressArea,
          tvAddressDetail, tvIdNo, tvOccupationType, tvRealName, tvTermOfValidity);
    }
    // Turns the failing ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
