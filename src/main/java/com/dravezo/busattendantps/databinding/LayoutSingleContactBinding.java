/*
 * Binds the layout_single_contact layout to typed fields: three TextViews and two inner
 * LinearLayouts under a LinearLayout root. inflate builds the tree and hands it to bind, which
 * finds the five children by id in a fixed order and throws on the first it cannot find. Every
 * public field is final and set once in the private constructor, so a binding keeps pointing at
 * the views of the tree it was built from.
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

public final class LayoutSingleContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llMain;

  /**
   * A separate LinearLayout from llMain; each needs its own id in the layout.
   */
  @NonNull
  public final LinearLayout llPhone;

  @NonNull
  public final TextView tvContactName;

  @NonNull
  public final TextView tvMobileNumber;

  @NonNull
  public final TextView tvSection;

  private LayoutSingleContactBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llMain,
      @NonNull LinearLayout llPhone, @NonNull TextView tvContactName,
      @NonNull TextView tvMobileNumber, @NonNull TextView tvSection) {
    this.rootView = rootView;
    this.llMain = llMain;
    this.llPhone = llPhone;
    this.tvContactName = tvContactName;
    this.tvMobileNumber = tvMobileNumber;
    this.tvSection = tvSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSingleContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSingleContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached means the returned view is the layout root, which bind needs to cast.
    // When attachToParent is true, the parent must be non-null.
    View root = inflater.inflate(R.layout.layout_single_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSingleContactBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the missing view's id left in id.
    int id;
    missingId: {
      id = R.id.llMain;
      LinearLayout llMain = rootView.findViewById(id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.llPhone;
      LinearLayout llPhone = rootView.findViewById(id);
      if (llPhone == null) {
        break missingId;
      }

      id = R.id.tvContactName;
      TextView tvContactName = rootView.findViewById(id);
      if (tvContactName == null) {
        break missingId;
      }

      id = R.id.tvMobileNumber;
      TextView tvMobileNumber = rootView.findViewById(id);
      if (tvMobileNumber == null) {
        break missingId;
      }

      id = R.id.tvSection;
      TextView tvSection = rootView.findViewById(id);
      if (tvSection == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new LayoutSingleContactBinding((LinearLayout) rootView, llMain, llPhone,
          tvContactName, tvMobileNumber, tvSection);
    }
    // Lookups run llMain, llPhone, then the three TextViews, so a missing llPhone is reported
    // before any missing text view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
