/*
 * Binds the layout_auth_v2 layout, a ScrollView root holding the inputs, image pickers, containers
 * and labels of an authentication form, to 27 typed public fields. inflate resolves the layout and
 * hands it to bind, which does 26 ID lookups in a fixed order. The remaining field, scrollView, is
 * the root itself. The first lookup that returns null stops binding and throws with that view's
 * resource name, so a partly bound instance never exists. Several fields use custom EditText
 * classes, and the layout must declare those exact classes or subclasses for their IDs.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.view.BankCardEditText;
import com.solnorix.plugin.iou.view.TrackedEditText;
import com.solnorix.plugin.wallet.view.WalletEditText;

public final class LayoutAuthV2Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button authUploadInfo;

  @NonNull
  public final Button btnHelper;

  /**
   * Declared as BankCardEditText, so the element with ID et_bank_card_no must be that class or a
   * subclass. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final BankCardEditText etBankCardNo;

  @NonNull
  public final EditText etCredentialsAddress;

  /**
   * Declared as WalletEditText, so the et_id_no element in the layout must be that type for bind
   * to succeed.
   */
  @NonNull
  public final WalletEditText etIdNo;

  /**
   * etIssuingAuthority and etRealName share the TrackedEditText type, so swapping them anywhere
   * compiles silently. Keep each one tied to its own ID.
   */
  @NonNull
  public final TrackedEditText etIssuingAuthority;

  @NonNull
  public final TrackedEditText etRealName;

  /**
   * Shares the WalletEditText type with etIdNo, which makes the two interchangeable to the
   * compiler but not in the layout.
   */
  @NonNull
  public final WalletEditText etReservedPhoneNumber;

  @NonNull
  public final ImageView ivSelectIdNegativePhoto;

  @NonNull
  public final ImageView ivSelectIdPositivePhoto;

  @NonNull
  public final LinearLayout llAuth;

  @NonNull
  public final LinearLayout llBankCard;

  @NonNull
  public final LinearLayout llIdInfo;

  @NonNull
  public final LinearLayout llProvider;

  @NonNull
  public final LinearLayout llReservedMobile;

  @NonNull
  public final LinearLayout llSelectIdNegativePhoto;

  @NonNull
  public final LinearLayout llSelectIdPositivePhoto;

  @NonNull
  public final RelativeLayout rlBankLabel;

  /**
   * The same object as rootView and getRoot's result. It is exposed under this name and is never
   * found by ID.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvAuthHint;

  @NonNull
  public final TextView tvBindCardTip;

  @NonNull
  public final TextView tvDoubt;

  @NonNull
  public final TextView tvIdEffectiveDate;

  @NonNull
  public final TextView tvIdExpiryDate;

  @NonNull
  public final TextView tvNotifyUpdate;

  @NonNull
  public final TextView tvOrcScan;

  @NonNull
  public final TextView tvOrcScanTip;

  /**
   * The arguments are positional, and many share a type; for example, eight are TextViews and
   * seven are LinearLayouts. Reordering parameters compiles without error but binds views to the
   * wrong fields. Any change here must be mirrored in bind's constructor call.
   */
  private LayoutAuthV2Binding(@NonNull ScrollView rootView, @NonNull Button authUploadInfo,
      @NonNull Button btnHelper, @NonNull BankCardEditText etBankCardNo,
      @NonNull EditText etCredentialsAddress, @NonNull WalletEditText etIdNo,
      @NonNull TrackedEditText etIssuingAuthority, @NonNull TrackedEditText etRealName,
      @NonNull WalletEditText etReservedPhoneNumber, @NonNull ImageView ivSelectIdNegativePhoto,
      @NonNull ImageView ivSelectIdPositivePhoto, @NonNull LinearLayout llAuth,
      @NonNull LinearLayout llBankCard, @NonNull LinearLayout llIdInfo,
      @NonNull LinearLayout llProvider, @NonNull LinearLayout llReservedMobile,
      @NonNull LinearLayout llSelectIdNegativePhoto, @NonNull LinearLayout llSelectIdPositivePhoto,
      @NonNull RelativeLayout rlBankLabel, @NonNull ScrollView scrollView,
      @NonNull TextView tvAuthHint, @NonNull TextView tvBindCardTip, @NonNull TextView tvDoubt,
      @NonNull TextView tvIdEffectiveDate, @NonNull TextView tvIdExpiryDate,
      @NonNull TextView tvNotifyUpdate, @NonNull TextView tvOrcScan,
      @NonNull TextView tvOrcScanTip) {
    this.rootView = rootView;
    this.authUploadInfo = authUploadInfo;
    this.btnHelper = btnHelper;
    this.etBankCardNo = etBankCardNo;
    this.etCredentialsAddress = etCredentialsAddress;
    this.etIdNo = etIdNo;
    this.etIssuingAuthority = etIssuingAuthority;
    this.etRealName = etRealName;
    this.etReservedPhoneNumber = etReservedPhoneNumber;
    this.ivSelectIdNegativePhoto = ivSelectIdNegativePhoto;
    this.ivSelectIdPositivePhoto = ivSelectIdPositivePhoto;
    this.llAuth = llAuth;
    this.llBankCard = llBankCard;
    this.llIdInfo = llIdInfo;
    this.llProvider = llProvider;
    this.llReservedMobile = llReservedMobile;
    this.llSelectIdNegativePhoto = llSelectIdNegativePhoto;
    this.llSelectIdPositivePhoto = llSelectIdPositivePhoto;
    this.rlBankLabel = rlBankLabel;
    this.scrollView = scrollView;
    this.tvAuthHint = tvAuthHint;
    this.tvBindCardTip = tvBindCardTip;
    this.tvDoubt = tvDoubt;
    this.tvIdEffectiveDate = tvIdEffectiveDate;
    this.tvIdExpiryDate = tvIdExpiryDate;
    this.tvNotifyUpdate = tvNotifyUpdate;
    this.tvOrcScan = tvOrcScan;
    this.tvOrcScanTip = tvOrcScanTip;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAuthV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAuthV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. When attachToParent is true the root is added
    // explicitly and parent must not be null, because it is dereferenced.
    View root = inflater.inflate(R.layout.layout_auth_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAuthV2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field-name order. When several views are missing, only the first in this
    // order is reported; for example, if btn_helper and tv_doubt are both absent, the message
    // names btn_helper.
    missingId: {
      id = R.id.auth_upload_info;
      Button authUploadInfo = rootView.findViewById(id);
      if (authUploadInfo == null) {
        break missingId;
      }

      id = R.id.btn_helper;
      Button btnHelper = rootView.findViewById(id);
      if (btnHelper == null) {
        break missingId;
      }

      id = R.id.et_bank_card_no;
      // The result is cast to BankCardEditText by inference from the local's type. A view found
      // under this ID but of another class fails here with ClassCastException rather than with the
      // missing-ID exception.
      BankCardEditText etBankCardNo = rootView.findViewById(id);
      if (etBankCardNo == null) {
        break missingId;
      }

      id = R.id.et_credentials_address;
      EditText etCredentialsAddress = rootView.findViewById(id);
      if (etCredentialsAddress == null) {
        break missingId;
      }

      id = R.id.et_id_no;
      WalletEditText etIdNo = rootView.findViewById(id);
      if (etIdNo == null) {
        break missingId;
      }

      id = R.id.et_issuing_authority;
      // The two TrackedEditText lookups rely on their distinct IDs alone to keep issuing authority
      // and real name apart, since the compiler cannot tell them apart.
      TrackedEditText etIssuingAuthority = rootView.findViewById(id);
      if (etIssuingAuthority == null) {
        break missingId;
      }

      id = R.id.et_real_name;
      TrackedEditText etRealName = rootView.findViewById(id);
      if (etRealName == null) {
        break missingId;
      }

      id = R.id.et_reserved_phone_number;
      WalletEditText etReservedPhoneNumber = rootView.findViewById(id);
      if (etReservedPhoneNumber == null) {
        break missingId;
      }

      id = R.id.iv_select_id_negative_photo;
      ImageView ivSelectIdNegativePhoto = rootView.findViewById(id);
      if (ivSelectIdNegativePhoto == null) {
        break missingId;
      }

      id = R.id.iv_select_id_positive_photo;
      ImageView ivSelectIdPositivePhoto = rootView.findViewById(id);
      if (ivSelectIdPositivePhoto == null) {
        break missingId;
      }

      id = R.id.ll_auth;
      LinearLayout llAuth = rootView.findViewById(id);
      if (llAuth == null) {
        break missingId;
      }

      id = R.id.ll_bank_card;
      LinearLayout llBankCard = rootView.findViewById(id);
      if (llBankCard == null) {
        break missingId;
      }

      id = R.id.ll_id_info;
      LinearLayout llIdInfo = rootView.findViewById(id);
      if (llIdInfo == null) {
        break missingId;
      }

      id = R.id.ll_provider;
      LinearLayout llProvider = rootView.findViewById(id);
      if (llProvider == null) {
        break missingId;
      }

      id = R.id.ll_reserved_mobile;
      LinearLayout llReservedMobile = rootView.findViewById(id);
      if (llReservedMobile == null) {
        break missingId;
      }

      id = R.id.ll_select_id_negative_photo;
      LinearLayout llSelectIdNegativePhoto = rootView.findViewById(id);
      if (llSelectIdNegativePhoto == null) {
        break missingId;
      }

      id = R.id.ll_select_id_positive_photo;
      LinearLayout llSelectIdPositivePhoto = rootView.findViewById(id);
      if (llSelectIdPositivePhoto == null) {
        break missingId;
      }

      id = R.id.rl_bank_label;
      // This is the last lookup before the root cast. All 18 views found so far are children of
      // the ScrollView root.
      RelativeLayout rlBankLabel = rootView.findViewById(id);
      if (rlBankLabel == null) {
        break missingId;
      }

      // The root is cast here without assigning id, so a ScrollView root is required. A later
      // failure on tv_auth_hint still reports tv_auth_hint, not a root-related name.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.tv_auth_hint;
      TextView tvAuthHint = rootView.findViewById(id);
      if (tvAuthHint == null) {
        break missingId;
      }

      id = R.id.tv_bind_card_tip;
      TextView tvBindCardTip = rootView.findViewById(id);
      if (tvBindCardTip == null) {
        break missingId;
      }

      id = R.id.tv_doubt;
      TextView tvDoubt = rootView.findViewById(id);
      if (tvDoubt == null) {
        break missingId;
      }

      id = R.id.tv_id_effective_date;
      TextView tvIdEffectiveDate = rootView.findViewById(id);
      if (tvIdEffectiveDate == null) {
        break missingId;
      }

      id = R.id.tv_id_expiry_date;
      TextView tvIdExpiryDate = rootView.findViewById(id);
      if (tvIdExpiryDate == null) {
        break missingId;
      }

      id = R.id.tv_notify_update;
      TextView tvNotifyUpdate = rootView.findViewById(id);
      if (tvNotifyUpdate == null) {
        break missingId;
      }

      id = R.id.tv_orc_scan;
      TextView tvOrcScan = rootView.findViewById(id);
      if (tvOrcScan == null) {
        break missingId;
      }

      id = R.id.tv_orc_scan_tip;
      // This is the final lookup. Reaching the return below means all 26 IDs resolved to non-null
      // views of the declared types.
      TextView tvOrcScanTip = rootView.findViewById(id);
      if (tvOrcScanTip == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order exactly. rootView is passed
      // twice in effect, once as the root and once inside scrollView.
      return new LayoutAuthV2Binding((ScrollView) rootView, authUploadInfo, btnHelper, etBankCardNo,
          etCredentialsAddress, etIdNo, etIssuingAuthority, etRealName, etReservedPhoneNumber,
          ivSelectIdNegativePhoto, ivSelectIdPositivePhoto, llAuth, llBankCard, llIdInfo,
          llProvider, llReservedMobile, llSelectIdNegativePhoto, llSelectIdPositivePhoto,
          rlBankLabel, scrollView, tvAuthHint, tvBindCardTip, tvDoubt, tvIdEffectiveDate,
          tvIdExpiryDate, tvNotifyUpdate, tvOrcScan, tvOrcScanTip);
    }
    // id holds the last ID assigned before the break, which is the ID whose lookup returned null.
    // getResourceName turns it into a name like package:id/tv_orc_scan for the message. An NPE is
    // thrown rather than a custom exception, so callers see it as an ordinary null failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
