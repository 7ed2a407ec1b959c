/*
 * Binds the activity_test_router layout, a LinearLayout with three buttons, an EditText, a
 * ListView and a TitleBarView, to final typed fields. inflate creates the tree and passes it to
 * bind, which resolves the six children in order. bind returns a binding only if all six exist,
 * and otherwise throws naming the first ID it failed to find. The fields are final and public, so
 * callers read the views directly and cannot replace them.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnorix.plugin.wallet.R;
import com.solnorix.plugin.wallet.view.TitleBarView;

public final class ActivityTestRouterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btn1;

  @NonNull
  public final Button btn2;

  @NonNull
  public final Button btnDouble;

  @NonNull
  public final EditText etCommand;

  @NonNull
  public final ListView lvRoutePath;

  @NonNull
  public final TitleBarView titleBar;

  private ActivityTestRouterBinding(@NonNull LinearLayout rootView, @NonNull Button btn1,
      @NonNull Button btn2, @NonNull Button btnDouble, @NonNull EditText etCommand,
      @NonNull ListView lvRoutePath, @NonNull TitleBarView titleBar) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btnDouble = btnDouble;
    this.etCommand = etCommand;
    this.lvRoutePath = lvRoutePath;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestRouterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is returned unattached and the addView branch is
    // skipped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestRouterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns this layout's root instead of parent.
    // attachToParent true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_test_router, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestRouterBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here with id still set to the ID just searched, which the code
    // after the block turns into the error message.
    missingId: {
      id = R.id.btn1;
      Button btn1 = (Button) rootView.findViewById(id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      Button btn2 = (Button) rootView.findViewById(id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn_double;
      Button btnDouble = (Button) rootView.findViewById(id);
      if (btnDouble == null) {
        break missingId;
      }

      id = R.id.et_command;
      EditText etCommand = (EditText) rootView.findViewById(id);
      if (etCommand == null) {
        break missingId;
      }

      id = R.id.lv_route_path;
      ListView lvRoutePath = (ListView) rootView.findViewById(id);
      if (lvRoutePath == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBarView titleBar = (TitleBarView) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new ActivityTestRouterBinding((LinearLayout) rootView, btn1, btn2, btnDouble,
          etCommand, lvRoutePath, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
