/*
 * Binds the route-selection dialog layout to typed references for its cancel, message and OK
 * containers, the bus-route message text, and the root itself. The inflate overloads build
 * R.layout.layout_dialog_route_selection and pass the root to bind. bind looks up the child views
 * by id in order but takes llRouteSelectionMsg directly from the root, so that field and getRoot()
 * return the same LinearLayout.
 */
package com.dravezo.busattendantps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravezo.busattendantps.R;

public final class LayoutDialogRouteSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCancel;

  @NonNull
  public final LinearLayout llMessage;

  @NonNull
  public final LinearLayout llOk;

  /**
   * This is the same object as rootView; it comes from casting the root, not from looking up a
   * child.
   */
  @NonNull
  public final LinearLayout llRouteSelectionMsg;

  @NonNull
  public final TextView tvBusRouteMsg;

  private LayoutDialogRouteSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCancel, @NonNull LinearLayout llMessage, @NonNull LinearLayout llOk,
      @NonNull LinearLayout llRouteSelectionMsg, @NonNull TextView tvBusRouteMsg) {
    this.rootView = rootView;
    this.llCancel = llCancel;
    this.llMessage = llMessage;
    this.llOk = llOk;
    this.llRouteSelectionMsg = llRouteSelectionMsg;
    this.tvBusRouteMsg = tvBusRouteMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogRouteSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogRouteSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_dialog_route_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogRouteSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.llCancel;
      LinearLayout llCancel = rootView.findViewById(id);
      if (llCancel == null) {
        break missingId;
      }

      id = R.id.llMessage;
      LinearLayout llMessage = rootView.findViewById(id);
      if (llMessage == null) {
        break missingId;
      }

      id = R.id.llOk;
      LinearLayout llOk = rootView.findViewById(id);
      if (llOk == null) {
        break missingId;
      }

      // There is no lookup and no id update here: the root is cast straight to LinearLayout. A
      // root of another type throws ClassCastException before tvBusRouteMsg is searched. A missing
      // tvBusRouteMsg still reports its own id, because id is set just below.
      LinearLayout llRouteSelectionMsg = (LinearLayout) rootView;

      id = R.id.tvBusRouteMsg;
      TextView tvBusRouteMsg = rootView.findViewById(id);
      if (tvBusRouteMsg == null) {
        break missingId;
      }

      return new LayoutDialogRouteSelectionBinding((LinearLayout) rootView, llCancel, llMessage,
          llOk, llRouteSelectionMsg, tvBusRouteMsg);
    }
    // id holds whichever of llCancel, llMessage, llOk or tvBusRouteMsg was last assigned before
    // the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
