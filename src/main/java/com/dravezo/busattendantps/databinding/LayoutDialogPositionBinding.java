/*
 * Binds the stoppages dialog layout to typed references for its cancel container, the stoppages
 * container and the stoppages RecyclerView. inflate produces the tree from
 * R.layout.layout_dialog_position, attaching it to a parent only when asked, and bind resolves the
 * three ids in order. Either all three are found and a binding is returned, or a
 * NullPointerException names the first id that was missing.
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

public final class LayoutDialogPositionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCancel;

  @NonNull
  public final LinearLayout llStoppages;

  @NonNull
  public final RecyclerView lvStoppages;

  private LayoutDialogPositionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCancel, @NonNull LinearLayout llStoppages,
      @NonNull RecyclerView lvStoppages) {
    this.rootView = rootView;
    this.llCancel = llCancel;
    this.llStoppages = llStoppages;
    this.lvStoppages = lvStoppages;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogPositionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the result is a detached root that the
    // caller must place itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_dialog_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogPositionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.llCancel;
      LinearLayout llCancel = rootView.findViewById(id);
      if (llCancel == null) {
        break missingId;
      }

      id = R.id.llStoppages;
      LinearLayout llStoppages = rootView.findViewById(id);
      if (llStoppages == null) {
        break missingId;
      }

      id = R.id.lvStoppages;
      RecyclerView lvStoppages = rootView.findViewById(id);
      if (lvStoppages == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every lookup has succeeded. A root of
      // another type therefore fails with ClassCastException rather than the missing-id message.
      return new LayoutDialogPositionBinding((LinearLayout) rootView, llCancel, llStoppages,
          lvStoppages);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
