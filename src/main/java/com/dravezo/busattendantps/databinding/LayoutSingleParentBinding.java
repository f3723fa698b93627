/*
 * Gives typed access to the eleven child views of the layout_single_parent layout, which sit under
 * a LinearLayout root, so callers read them as fields instead of looking each one up by id. Both
 * inflate overloads build the view tree from the layout resource and hand its root to bind. bind
 * can also be called directly on a tree inflated elsewhere; it finds every required child and
 * throws if any is absent. The constructor is private and runs only from bind, so an instance
 * exists only when all views were found, and each field is then set once and never changes.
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

public final class LayoutSingleParentBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, as ViewBinding requires; it is the very view bind
   * received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivParent;

  @NonNull
  public final ImageView ivPositionOnMap;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout llParentDetails;

  @NonNull
  public final LinearLayout llParentsSMS;

  @NonNull
  public final LinearLayout llPhone;

  @NonNull
  public final LinearLayout llPositionOnMap;

  @NonNull
  public final TextView tvHindiName;

  @NonNull
  public final TextView tvMobileNumber;

  @NonNull
  public final TextView tvParentName;

  @NonNull
  public final TextView tvPositionOnMap;

  private LayoutSingleParentBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivParent,
      @NonNull ImageView ivPositionOnMap, @NonNull LinearLayout llMain,
      @NonNull LinearLayout llParentDetails, @NonNull LinearLayout llParentsSMS,
      @NonNull LinearLayout llPhone, @NonNull LinearLayout llPositionOnMap,
      @NonNull TextView tvHindiName, @NonNull TextView tvMobileNumber,
      @NonNull TextView tvParentName, @NonNull TextView tvPositionOnMap) {
    this.rootView = rootView;
    this.ivParent = ivParent;
    this.ivPositionOnMap = ivPositionOnMap;
    this.llMain = llMain;
    this.llParentDetails = llParentDetails;
    this.llParentsSMS = llParentsSMS;
    this.llPhone = llPhone;
    this.llPositionOnMap = llPositionOnMap;
    this.tvHindiName = tvHindiName;
    this.tvMobileNumber = tvMobileNumber;
    this.tvParentName = tvParentName;
    this.tvPositionOnMap = tvPositionOnMap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater ignores the root's layout_width and layout_height attributes and
   * attaches nothing, so the view is sized by whatever container it is later added to.
   */
  @NonNull
  public static LayoutSingleParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSingleParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater builds LayoutParams of the parent's type from the
    // root's layout attributes. Attaching stays false here because inflating with attach set
    // returns the parent rather than the new root, and bind must receive the root; the attach is
    // done by the addView below instead.
    View root = inflater.inflate(R.layout.layout_single_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSingleParentBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its id.
    int id;
    missingId: {
      // Lookups run in field order, and findViewById checks the root itself and then searches its
      // whole subtree, so a deeply nested child is found too.
      id = R.id.ivParent;
      ImageView ivParent = rootView.findViewById(id);
      if (ivParent == null) {
        break missingId;
      }

      id = R.id.ivPositionOnMap;
      ImageView ivPositionOnMap = rootView.findViewById(id);
      if (ivPositionOnMap == null) {
        break missingId;
      }

      id = R.id.llMain;
      LinearLayout llMain = rootView.findViewById(id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.llParentDetails;
      LinearLayout llParentDetails = rootView.findViewById(id);
      if (llParentDetails == null) {
        break missingId;
      }

      id = R.id.llParentsSMS;
      LinearLayout llParentsSMS = rootView.findViewById(id);
      if (llParentsSMS == null) {
        break missingId;
      }

      id = R.id.llPhone;
      LinearLayout llPhone = rootView.findViewById(id);
      if (llPhone == null) {
        break missingId;
      }

      id = R.id.llPositionOnMap;
      LinearLayout llPositionOnMap = rootView.findViewById(id);
      if (llPositionOnMap == null) {
        break missingId;
      }

      id = R.id.tvHindiName;
      TextView tvHindiName = rootView.findViewById(id);
      if (tvHindiName == null) {
        break missingId;
      }

      id = R.id.tvMobileNumber;
      TextView tvMobileNumber = rootView.findViewById(id);
      if (tvMobileNumber == null) {
        break missingId;
      }

      id = R.id.tvParentName;
      TextView tvParentName = rootView.findViewById(id);
      if (tvParentName == null) {
        break missingId;
      }

      id = R.id.tvPositionOnMap;
      TextView tvPositionOnMap = rootView.findViewById(id);
      if (tvPositionOnMap == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The cast requires the root to be a
      // LinearLayout; any other root type throws ClassCastException here rather than the
      // missing-view error.
      return new LayoutSingleParentBinding((LinearLayout) rootView, ivParent, ivPositionOnMap,
          llMain, llParentDetails, llParentsSMS, llPhone, llPositionOnMap, tvHindiName,
          tvMobileNumber, tvParentName, tvPositionOnMap);
    }
    // Turns the numeric id into its full resource name, e.g.
    // "com.dravezo.busattendantps:id/llPhone", for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // id still holds the last value assigned before the break. For example, if llPhone and
    // tvParentName are both absent, only llPhone is named, because nothing after it is checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
