/*
 * Binds the map layout, whose root is a RelativeLayout, to typed references for the root and for
 * the route info container and text. inflate builds R.layout.layout_map and passes the root to
 * bind. bind takes llFragmentMap as the root itself, then looks up llRouteInfo and tvRouteInfo by
 * id; a missing child produces a NullPointerException naming its id.
 */
package com.dravezo.busattendantps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravezo.busattendantps.R;

public final class LayoutMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView; it is set from casting the root rather than from a
   * lookup.
   */
  @NonNull
  public final RelativeLayout llFragmentMap;

  @NonNull
  public final LinearLayout llRouteInfo;

  @NonNull
  public final TextView tvRouteInfo;

  private LayoutMapBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout llFragmentMap, @NonNull LinearLayout llRouteInfo,
      @NonNull TextView tvRouteInfo) {
    this.rootView = rootView;
    this.llFragmentMap = llFragmentMap;
    this.llRouteInfo = llRouteInfo;
    this.tvRouteInfo = tvRouteInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before id is first set, so a root that is not a RelativeLayout throws
      // ClassCastException. id is still always assigned before the throw below, because only the
      // later lookups can break.
      RelativeLayout llFragmentMap = (RelativeLayout) rootView;

      id = R.id.llRouteInfo;
      LinearLayout llRouteInfo = rootView.findViewById(id);
      if (llRouteInfo == null) {
        break missingId;
      }

      id = R.id.tvRouteInfo;
      TextView tvRouteInfo = rootView.findViewById(id);
      if (tvRouteInfo == null) {
        break missingId;
      }

      return new LayoutMapBinding((RelativeLayout) rootView, llFragmentMap, llRouteInfo,
          tvRouteInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
