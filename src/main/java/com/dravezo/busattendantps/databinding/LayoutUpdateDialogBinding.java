/*
 * Wraps the layout_update_dialog tree, a LinearLayout root with a single required child, llUpdate.
 * inflate creates the tree and hands its root to bind, which looks up llUpdate and throws a
 * NullPointerException carrying that id's resource name if it is absent. Otherwise the private
 * constructor stores both views.
 */
package com.dravezo.busattendantps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravezo.busattendantps.R;

public final class LayoutUpdateDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llUpdate;

  private LayoutUpdateDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llUpdate) {
    this.rootView = rootView;
    this.llUpdate = llUpdate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its LayoutParams. Attaching happens through addView so that bind
    // receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.layout_update_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUpdateDialogBinding bind(@NonNull View rootView) {
    // With only one lookup, id can only be R.id.llUpdate when the block is left early.
    int id;
    missingId: {
      id = R.id.llUpdate;
      LinearLayout llUpdate = rootView.findViewById(id);
      if (llUpdate == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, or ClassCastException is thrown.
      return new LayoutUpdateDialogBinding((LinearLayout) rootView, llUpdate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
