/*
 * Inflates the activity_parents layout and binds its single child view llStart, throwing a
 * NullPointerException that names the id when it is absent.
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

public final class ActivityParentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llStart;

  private ActivityParentsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llStart) {
    this.rootView = rootView;
    this.llStart = llStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout's own root reaches bind; addView then attaches it
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_parents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With one view there is no labeled block: the lookup is checked directly and the id constant
   * reused for the error message. rootView must be a LinearLayout because of the cast at the
   * return.
   */
  @NonNull
  public static ActivityParentsBinding bind(@NonNull View rootView) {
    LinearLayout llStart = rootView.findViewById(R.id.llStart);
    if (llStart == null) {
      String missingId = rootView.getResources().getResourceName(R.id.llStart);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ActivityParentsBinding((LinearLayout) rootView, llStart);
  }
}
