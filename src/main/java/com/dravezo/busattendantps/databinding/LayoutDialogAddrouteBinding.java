/*
 * Binds the add-route dialog layout to typed references for its positive icon and label, the add
 * and cancel containers, and the message text. The inflate overloads build the tree from
 * R.layout.layout_dialog_addroute without letting the inflater attach it, add it to the parent
 * only on request, and pass the root to bind. bind resolves the five views in a fixed order and
 * either returns a complete binding or throws a NullPointerException naming the first id it could
 * not find.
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

public final class LayoutDialogAddrouteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgPositive;

  @NonNull
  public final LinearLayout llAdd;

  @NonNull
  public final LinearLayout llCancel;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvPositive;

  private LayoutDialogAddrouteBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgPositive, @NonNull LinearLayout llAdd, @NonNull LinearLayout llCancel,
      @NonNull TextView tvMessage, @NonNull TextView tvPositive) {
    this.rootView = rootView;
    this.imgPositive = imgPositive;
    this.llAdd = llAdd;
    this.llCancel = llCancel;
    this.tvMessage = tvMessage;
    this.tvPositive = tvPositive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogAddrouteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogAddrouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root the parent's layout parameters, even though
    // the root is not attached at this step.
    View root = inflater.inflate(R.layout.layout_dialog_addroute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogAddrouteBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single exit for any failed lookup, and id always holds the last id
    // tried. If imgPositive and llAdd are found but llCancel is not, the message reports llCancel,
    // and llCancel, tvMessage and tvPositive are never looked up.
    missingId: {
      id = R.id.imgPositive;
      ImageView imgPositive = rootView.findViewById(id);
      if (imgPositive == null) {
        break missingId;
      }

      id = R.id.llAdd;
      LinearLayout llAdd = rootView.findViewById(id);
      if (llAdd == null) {
        break missingId;
      }

      id = R.id.llCancel;
      LinearLayout llCancel = rootView.findViewById(id);
      if (llCancel == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvPositive;
      TextView tvPositive = rootView.findViewById(id);
      if (tvPositive == null) {
        break missingId;
      }

      return new LayoutDialogAddrouteBinding((LinearLayout) rootView, imgPositive, llAdd, llCancel,
          tvMessage, tvPositive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
