/*
 * Binds the view_main_provider layout, which is inflated directly into a caller's parent, to three
 * typed fields. inflate attaches the layout to the parent and then runs bind on that same parent.
 * bind therefore resolves every field by searching the parent's whole subtree, and it throws on
 * the first id it cannot find.
 */
package com.solnorix.plugin.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solnorix.plugin.wallet.R;

public final class ViewMainProviderBinding implements ViewBinding {
  /**
   * Holds the parent from inflate, or whatever view was passed to bind directly; the layout adds
   * no root view of its own.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout llServiceContainer;

  @NonNull
  public final TextView tvServiceProvider;

  @NonNull
  public final TextView tvVersion;

  private ViewMainProviderBinding(@NonNull View rootView,
      @NonNull LinearLayout llServiceContainer, @NonNull TextView tvServiceProvider,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.llServiceContainer = llServiceContainer;
    this.tvServiceProvider = tvServiceProvider;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMainProviderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected at once, because the annotation alone does not stop one at run
    // time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching to parent is what lets bind(parent) find ll_service_container, tv_service_provider
    // and tv_version.
    inflater.inflate(R.layout.view_main_provider, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewMainProviderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // The lookups run in field order, and the id is set first each time; if tv_version alone is
    // missing, the break leaves id equal to R.id.tv_version for the message below.
    missingId: {
      id = R.id.ll_service_container;
      LinearLayout llServiceContainer = rootView.findViewById(id);
      if (llServiceContainer == null) {
        break missingId;
      }

      id = R.id.tv_service_provider;
      TextView tvServiceProvider = rootView.findViewById(id);
      if (tvServiceProvider == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      return new ViewMainProviderBinding(rootView, llServiceContainer, tvServiceProvider,
          tvVersion);
    }
    // Runs only when a lookup returned null; the resource name of the stored id makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
