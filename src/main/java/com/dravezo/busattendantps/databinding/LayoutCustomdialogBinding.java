/*
 * Binds the custom dialog layout, whose only required child is the animation image, to a typed
 * object. inflate builds the tree from R.layout.layout_customdialog and hands the root to bind.
 * bind finds ivAnimation, casts the root to LinearLayout and returns the binding, or throws a
 * NullPointerException naming the id if the image is absent.
 */
package com.dravezo.busattendantps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravezo.busattendantps.R;

public final class LayoutCustomdialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAnimation;

  private LayoutCustomdialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAnimation) {
    this.rootView = rootView;
    this.ivAnimation = ivAnimation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomdialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no parent layout parameters and is never attached
    // here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomdialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_customdialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomdialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivAnimation;
      ImageView ivAnimation = rootView.findViewById(id);
      if (ivAnimation == null) {
        break missingId;
      }

      // The cast runs only after the lookup succeeds. A root that is not a LinearLayout throws
      // ClassCastException instead of the missing-id error.
      return new LayoutCustomdialogBinding((LinearLayout) rootView, ivAnimation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
