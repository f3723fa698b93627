/*
 * Binds the parent dialog layout, which holds a cancel container, a message container and a
 * RecyclerView list, to typed fields. The inflate overloads build R.layout.layout_dialog_parent
 * and forward the root to bind. bind looks up the three children by id and returns a binding only
 * when all are present; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.dravezo.busattendantps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dravezo.busattendantps.R;

public final class LayoutDialogParentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCancel;

  @NonNull
  public final LinearLayout llMessage;

  /**
   * This field is typed as RecyclerView, so the assignment in bind throws ClassCastException if
   * the view with this id is a different widget type.
   */
  @NonNull
  public final RecyclerView lvMessage;

  private LayoutDialogParentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llCancel,
      @NonNull LinearLayout llMessage, @NonNull RecyclerView lvMessage) {
    this.rootView = rootView;
    this.llCancel = llCancel;
    this.llMessage = llMessage;
    this.lvMessage = lvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_dialog_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogParentBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is llCancel, llMessage, lvMessage. For each one, id is set before the search,
    // so a break leaves id on the missing view and any later ids are skipped.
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

      id = R.id.lvMessage;
      RecyclerView lvMessage = rootView.findViewById(id);
      if (lvMessage == null) {
        break missingId;
      }

      return new LayoutDialogParentBinding((LinearLayout) rootView, llCancel, llMessage, lvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
