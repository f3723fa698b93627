/*
 * Inflates the activity_parent_ layout and binds four views by id: two LinearLayouts and two
 * TextViews whose names end in P. Both inflate overloads end in bind, which throws a
 * NullPointerException naming the first id it cannot find, so a binding always holds all four.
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

/**
 * Final fields and a private constructor tie each instance to the single tree passed to bind.
 */
public final class ActivityParentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAttendanceNameP;

  @NonNull
  public final LinearLayout llParentsContainer;

  @NonNull
  public final TextView tvMessageP;

  @NonNull
  public final TextView tvToastTitleP;

  private ActivityParentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llAttendanceNameP, @NonNull LinearLayout llParentsContainer,
      @NonNull TextView tvMessageP, @NonNull TextView tvToastTitleP) {
    this.rootView = rootView;
    this.llAttendanceNameP = llAttendanceNameP;
    this.llParentsContainer = llParentsContainer;
    this.tvMessageP = tvMessageP;
    this.tvToastTitleP = tvToastTitleP;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, since addView is called on it; the
   * inflated root, not parent, is what bind receives.
   */
  @NonNull
  public static ActivityParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_parent_, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout for the cast below to hold; the four lookups run in
   * declaration order and stop at the first null.
   */
  @NonNull
  public static ActivityParentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.llAttendanceNameP;
      LinearLayout llAttendanceNameP = rootView.findViewById(id);
      if (llAttendanceNameP == null) {
        break missingId;
      }

      id = R.id.llParentsContainer;
      LinearLayout llParentsContainer = rootView.findViewById(id);
      if (llParentsContainer == null) {
        break missingId;
      }

      id = R.id.tvMessageP;
      TextView tvMessageP = rootView.findViewById(id);
      if (tvMessageP == null) {
        break missingId;
      }

      id = R.id.tvToastTitleP;
      TextView tvToastTitleP = rootView.findViewById(id);
      if (tvToastTitleP == null) {
        break missingId;
      }

      // Arguments follow the constructor's order of two LinearLayouts then two TextViews, so a
      // swap within either pair would still compile.
      return new ActivityParentBinding((LinearLayout) rootView, llAttendanceNameP,
          llParentsContainer, tvMessageP, tvToastTitleP);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
