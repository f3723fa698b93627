/*
 * Binds the layout_route_options layout to typed fields: an image, a text label and an inner
 * LinearLayout under a LinearLayout root. inflate builds the tree and hands it to bind, which
 * looks up the three child views in turn and throws on the first one it cannot find.
 */
package com.dravezo.busattendantps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravezo.busattendantps.R;

public final class LayoutRouteOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRouteOptions;

  /**
   * Looked up by id rather than taken from the root, so it must carry the llMain id in the layout.
   */
  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final TextView tvRouteOptionName;

  private LayoutRouteOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivRouteOptions, @NonNull LinearLayout llMain,
      @NonNull TextView tvRouteOptionName) {
    this.rootView = rootView;
    this.ivRouteOptions = ivRouteOptions;
    this.llMain = llMain;
    this.tvRouteOptionName = tvRouteOptionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRouteOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRouteOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_route_options, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRouteOptionsBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the missing view's id left in id.
    int id;
    missingId: {
      id = R.id.ivRouteOptions;
      ImageView ivRouteOptions = rootView.findViewById(id);
      if (ivRouteOptions == null) {
        break missingId;
      }

      id = R.id.llMain;
      LinearLayout llMain = rootView.findViewById(id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.tvRouteOptionName;
      TextView tvRouteOptionName = rootView.findViewById(id);
      if (tvRouteOptionName == null) {
        break missingId;
      }

      return new LayoutRouteOptionsBinding((LinearLayout) rootView, ivRouteOptions, llMain,
          tvRouteOptionName);
    }
    // Lookups run image, then llMain, then label. If both llMain and the label are missing, only
    // llMain is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
