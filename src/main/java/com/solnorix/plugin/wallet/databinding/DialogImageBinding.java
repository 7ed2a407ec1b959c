/*
 * Binds the dialog_image layout, a FrameLayout root holding one ImageView, to typed fields:
 * inflate builds the tree from the layout, and bind resolves the image view by id, failing with a
 * NullPointerException that names the id when it is absent.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.wallet.R;

public final class DialogImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivImage;

  private DialogImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivImage) {
    this.rootView = rootView;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    AppMethodBeat.i(819802);
    FrameLayout frameLayout = rootView;
    AppMethodBeat.o(819802);
    return frameLayout;
  }

  @NonNull
  public static DialogImageBinding inflate(@NonNull LayoutInflater inflater) {
    AppMethodBeat.i(819799);
    // With no parent, the inflated root gets no parent-derived layout params and stays detached.
    DialogImageBinding r = inflate(inflater, null, false);
    AppMethodBeat.o(819799);
    return r;
  }

  @NonNull
  public static DialogImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    AppMethodBeat.i(819800);
    View root = inflater.inflate(R.layout.dialog_image, parent, false);
    // addView is called on parent directly, so attachToParent true with a null parent fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    DialogImageBinding r = bind(root);
    AppMethodBeat.o(819800);
    return r;
  }

  @NonNull
  public static DialogImageBinding bind(@NonNull View rootView) {
    AppMethodBeat.i(819801);
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Only one view is required here, so the id in the error message can only be iv_image.
      id = R.id.iv_image;
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      // A root of any type other than FrameLayout makes this cast throw ClassCastException.
      DialogImageBinding r = new DialogImageBinding((FrameLayout) rootView, ivImage);
      AppMethodBeat.o(819801);
      return r;
    }
    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException e = new NullPointerException("Missing required view with ID: ".concat(missingId));
    AppMethodBeat.o(819801);
    throw e;
  }
}
