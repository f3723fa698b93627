/*
 * Binds the layout_popup_item layout, a LinearLayout root holding one TextView, to typed fields.
 * inflate builds the tree, and bind finds the TextView or throws if it is missing.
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

public final class LayoutPopupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPopupItem;

  private LayoutPopupItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPopupItem) {
    this.rootView = rootView;
    this.tvPopupItem = tvPopupItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the inflater returns the inflated root rather than the
    // parent. Attaching by hand afterwards keeps bind working on that root.
    View root = inflater.inflate(R.layout.layout_popup_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupItemBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the missing view's id left in id.
    int id;
    missingId: {
      id = R.id.tvPopupItem;
      TextView tvPopupItem = rootView.findViewById(id);
      if (tvPopupItem == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a top view that is not a LinearLayout fails with
      // ClassCastException.
      return new LayoutPopupItemBinding((LinearLayout) rootView, tvPopupItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
