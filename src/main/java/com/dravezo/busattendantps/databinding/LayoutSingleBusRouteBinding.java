/*
 * Binds the layout_single_bus_route layout to typed fields: an image, two TextViews and an inner
 * LinearLayout under a LinearLayout root. inflate builds the tree and passes it to bind, which
 * finds the four children by id in declaration order and throws on the first missing one. As a
 * result, an existing binding has no null fields.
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

public final class LayoutSingleBusRouteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the reference is held; which image it shows is left to callers.
   */
  @NonNull
  public final ImageView ivTypeofRoute;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final TextView tvRouteName;

  @NonNull
  public final TextView tvStoppages;

  private LayoutSingleBusRouteBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivTypeofRoute, @NonNull LinearLayout llMain,
      @NonNull TextView tvRouteName, @NonNull TextView tvStoppages) {
    this.rootView = rootView;
    this.ivTypeofRoute = ivTypeofRoute;
    this.llMain = llMain;
    this.tvRouteName = tvRouteName;
    this.tvStoppages = tvStoppages;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSingleBusRouteBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is returned detached with no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSingleBusRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view stays the layout root that bind casts;
    // attaching follows by hand.
    View root = inflater.inflate(R.layout.layout_single_bus_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSingleBusRouteBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the missing view's id left in id.
    int id;
    missingId: {
      id = R.id.ivTypeofRoute;
      ImageView ivTypeofRoute = rootView.findViewById(id);
      if (ivTypeofRoute == null) {
        break missingId;
      }

      id = R.id.llMain;
      LinearLayout llMain = rootView.findViewById(id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.tvRouteName;
      TextView tvRouteName = rootView.findViewById(id);
      if (tvRouteName == null) {
        break missingId;
      }

      id = R.id.tvStoppages;
      TextView tvStoppages = rootView.findViewById(id);
      if (tvStoppages == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top view is not a LinearLayout.
      return new LayoutSingleBusRouteBinding((LinearLayout) rootView, ivTypeofRoute, llMain,
          tvRouteName, tvStoppages);
    }
    // Suppose ivTypeofRoute is found but llMain, tvRouteName and tvStoppages are all missing. The
    // break at llMain leaves its id here, so only llMain is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
