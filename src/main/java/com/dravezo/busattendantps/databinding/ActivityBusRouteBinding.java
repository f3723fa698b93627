/*
 * Gives typed access to the views of the bus route screen. A binding is created either by inflate,
 * which inflates and then binds, or by bind on a view inflated elsewhere. bind checks the views in
 * the order backOpt, llBack, llBusRouteBack, lvBusRoute and throws on the first one absent, so
 * later views are not searched once one is missing.
 */
package com.dravezo.busattendantps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dravezo.busattendantps.R;

/**
 * View binding for R.layout.activity_bus__route. The root also serves as llMainBusRoute, and the
 * other four views must exist under it.
 */
public final class ActivityBusRouteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView backOpt;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llBusRouteBack;

  @NonNull
  public final LinearLayout llMainBusRoute;

  @NonNull
  public final RecyclerView lvBusRoute;

  private ActivityBusRouteBinding(@NonNull LinearLayout rootView, @NonNull TextView backOpt,
      @NonNull LinearLayout llBack, @NonNull LinearLayout llBusRouteBack,
      @NonNull LinearLayout llMainBusRoute, @NonNull RecyclerView lvBusRoute) {
    this.rootView = rootView;
    this.backOpt = backOpt;
    this.llBack = llBack;
    this.llBusRouteBack = llBusRouteBack;
    this.llMainBusRoute = llMainBusRoute;
    this.lvBusRoute = lvBusRoute;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBusRouteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBusRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the root still gets layout params from parent
    // when one is given. Passing attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_bus__route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBusRouteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.backOpt;
      TextView backOpt = rootView.findViewById(id);
      if (backOpt == null) {
        break missingId;
      }

      id = R.id.llBack;
      LinearLayout llBack = rootView.findViewById(id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.llBusRouteBack;
      LinearLayout llBusRouteBack = rootView.findViewById(id);
      if (llBusRouteBack == null) {
        break missingId;
      }

      // Taken straight from the root instead of by ID, so this step can never break out of the
      // block.
      LinearLayout llMainBusRoute = (LinearLayout) rootView;

      id = R.id.lvBusRoute;
      RecyclerView lvBusRoute = rootView.findViewById(id);
      if (lvBusRoute == null) {
        break missingId;
      }

      return new ActivityBusRouteBinding((LinearLayout) rootView, backOpt, llBack, llBusRouteBack,
          llMainBusRoute, lvBusRoute);
    }
    // Reached only through a break. id then holds the last ID tried, which getResourceName turns
    // into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
