/*
 * Binds the layout_school layout to typed fields: two TextViews and an inner LinearLayout under a
 * LinearLayout root. inflate builds the tree and passes it to bind, which finds each child by id
 * and throws on the first absent one. As a result, a returned binding always has every field set.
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

public final class LayoutSchoolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llMain;

  /**
   * Both TextViews are held as plain references; nothing in this binding sets or formats their
   * text.
   */
  @NonNull
  public final TextView tvSchoolAddress;

  @NonNull
  public final TextView tvSchoolName;

  private LayoutSchoolBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llMain,
      @NonNull TextView tvSchoolAddress, @NonNull TextView tvSchoolName) {
    this.rootView = rootView;
    this.llMain = llMain;
    this.tvSchoolAddress = tvSchoolAddress;
    this.tvSchoolName = tvSchoolName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSchoolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSchoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind always receives the layout's own root. A parent given with
    // attachToParent false only shapes layout params.
    View root = inflater.inflate(R.layout.layout_school, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSchoolBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the missing view's id left in id.
    int id;
    missingId: {
      id = R.id.llMain;
      LinearLayout llMain = rootView.findViewById(id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.tvSchoolAddress;
      TextView tvSchoolAddress = rootView.findViewById(id);
      if (tvSchoolAddress == null) {
        break missingId;
      }

      id = R.id.tvSchoolName;
      TextView tvSchoolName = rootView.findViewById(id);
      if (tvSchoolName == null) {
        break missingId;
      }

      // The cast of the root throws ClassCastException if the layout's top view is not a
      // LinearLayout.
      return new LayoutSchoolBinding((LinearLayout) rootView, llMain, tvSchoolAddress,
          tvSchoolName);
    }
    // For example, a layout lacking only tvSchoolName passes the first two lookups, and that id's
    // resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
