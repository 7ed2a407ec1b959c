/*
 * Binds the dialog_date layout, a LinearLayout root holding confirm and dismiss buttons, a title
 * and three DataPickerView pickers for day, month and year, with the day picker inside
 * flPickerDay. The inflate overloads create the tree and call bind, which finds each id in turn
 * and throws with the name of the first one missing. Unlike the other auth dialogs, no field
 * refers back to the root; only getRoot exposes it.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.view.DataPickerView;

public final class DialogDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  /**
   * Typed as ImageButton here, so the btn_dismiss view in this layout must be an ImageButton or
   * one of its subclasses.
   */
  @NonNull
  public final ImageButton btnDismiss;

  /**
   * The FrameLayout under fl_picker_day is a separate field from pickerDay, and bind requires both
   * ids to be present.
   */
  @NonNull
  public final FrameLayout flPickerDay;

  /**
   * All three pickers share the DataPickerView type; a different class under any of these ids
   * fails the lookup with a ClassCastException.
   */
  @NonNull
  public final DataPickerView pickerDay;

  @NonNull
  public final DataPickerView pickerMonth;

  @NonNull
  public final DataPickerView pickerYear;

  @NonNull
  public final TextView tvTitle;

  private DialogDateBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirm,
      @NonNull ImageButton btnDismiss, @NonNull FrameLayout flPickerDay,
      @NonNull DataPickerView pickerDay, @NonNull DataPickerView pickerMonth,
      @NonNull DataPickerView pickerYear, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnDismiss = btnDismiss;
    this.flPickerDay = flPickerDay;
    this.pickerDay = pickerDay;
    this.pickerMonth = pickerMonth;
    this.pickerYear = pickerYear;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so that bind receives the layout root; the attach, if requested,
    // happens just below.
    View root = inflater.inflate(R.layout.dialog_date, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The labeled break skips the constructor call and carries the failing lookup's id to the
    // throw below.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_dismiss;
      ImageButton btnDismiss = rootView.findViewById(id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.fl_picker_day;
      FrameLayout flPickerDay = rootView.findViewById(id);
      if (flPickerDay == null) {
        break missingId;
      }

      id = R.id.picker_day;
      DataPickerView pickerDay = rootView.findViewById(id);
      if (pickerDay == null) {
        break missingId;
      }

      id = R.id.picker_month;
      DataPickerView pickerMonth = rootView.findViewById(id);
      if (pickerMonth == null) {
        break missingId;
      }

      id = R.id.picker_year;
      DataPickerView pickerYear = rootView.findViewById(id);
      if (pickerYear == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The only root cast in this class, reached after all seven lookups pass. A root that is not
      // a LinearLayout throws a ClassCastException here rather than the missing-view exception.
      return new DialogDateBinding((LinearLayout) rootView, btnConfirm, btnDismiss, flPickerDay,
          pickerDay, pickerMonth, pickerYear, tvTitle);
    }
    // Converts the id of the first missing view to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
