/*
 * Binds the views of R.layout.activity_assignedroute to typed fields so callers can reach them
 * without their own lookups. An instance comes from inflate, which inflates the layout and hands
 * the root to bind, or from bind called on a view that is already inflated. bind casts the root to
 * LinearLayout and looks up the other four views by ID in a fixed order. It then either builds the
 * binding or throws, naming the first ID it could not find; once built, the final fields never
 * change.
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

public final class ActivityAssignedrouteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind takes it from the root itself instead of searching for it by ID.
   */
  @NonNull
  public final LinearLayout llAssignedRoute;

  @NonNull
  public final LinearLayout llAssignedRouteBack;

  @NonNull
  public final LinearLayout llCancel;

  @NonNull
  public final RecyclerView lvAssignedRoute;

  @NonNull
  public final TextView tvBackTitleAssigned;

  private ActivityAssignedrouteBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llAssignedRoute, @NonNull LinearLayout llAssignedRouteBack,
      @NonNull LinearLayout llCancel, @NonNull RecyclerView lvAssignedRoute,
      @NonNull TextView tvBackTitleAssigned) {
    this.rootView = rootView;
    this.llAssignedRoute = llAssignedRoute;
    this.llAssignedRouteBack = llAssignedRouteBack;
    this.llCancel = llCancel;
    this.lvAssignedRoute = lvAssignedRoute;
    this.tvBackTitleAssigned = tvBackTitleAssigned;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAssignedrouteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAssignedrouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only lets the inflater build layout params for the root, and
    // attaching is left to the next step. That step needs a non-null parent whenever
    // attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_assignedroute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAssignedrouteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      LinearLayout llAssignedRoute = (LinearLayout) rootView;

      id = R.id.llAssignedRouteBack;
      LinearLayout llAssignedRouteBack = rootView.findViewById(id);
      if (llAssignedRouteBack == null) {
        break missingId;
      }

      id = R.id.llCancel;
      LinearLayout llCancel = rootView.findViewById(id);
      if (llCancel == null) {
        break missingId;
      }

      id = R.id.lvAssignedRoute;
      RecyclerView lvAssignedRoute = rootView.findViewById(id);
      if (lvAssignedRoute == null) {
        break missingId;
      }

      id = R.id.tvBackTitleAssigned;
      TextView tvBackTitleAssigned = rootView.findViewById(id);
      if (tvBackTitleAssigned == null) {
        break missingId;
      }

      return new ActivityAssignedrouteBinding((LinearLayout) rootView, llAssignedRoute,
          llAssignedRouteBack, llCancel, lvAssignedRoute, tvBackTitleAssigned);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
