/*
 * Binds the views of R.layout.activity_bus to typed fields, through inflate or, for an already
 * inflated view, through bind. bind requires a LinearLayout root and reuses it as llMainBus. It
 * finds llBack, llBusBack and lvBus beneath it by ID and stops at the first one that is absent.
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

public final class ActivityBusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llBusBack;

  /**
   * Holds the same LinearLayout as rootView.
   */
  @NonNull
  public final LinearLayout llMainBus;

  @NonNull
  public final RecyclerView lvBus;

  private ActivityBusBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llBack,
      @NonNull LinearLayout llBusBack, @NonNull LinearLayout llMainBus,
      @NonNull RecyclerView lvBus) {
    this.rootView = rootView;
    this.llBack = llBack;
    this.llBusBack = llBusBack;
    this.llMainBus = llMainBus;
    this.lvBus = lvBus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_bus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBusBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its ID in id, so a break leaves id set to the view that was
    // missing. For example, if llBack is found but llBusBack is not, the message names llBusBack's
    // resource and lvBus is never searched.
    missingId: {
      id = R.id.llBack;
      LinearLayout llBack = rootView.findViewById(id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.llBusBack;
      LinearLayout llBusBack = rootView.findViewById(id);
      if (llBusBack == null) {
        break missingId;
      }

      // This cast throws ClassCastException, not the NullPointerException below, when the root is
      // some other view type.
      LinearLayout llMainBus = (LinearLayout) rootView;

      id = R.id.lvBus;
      RecyclerView lvBus = rootView.findViewById(id);
      if (lvBus == null) {
        break missingId;
      }

      return new ActivityBusBinding((LinearLayout) rootView, llBack, llBusBack, llMainBus, lvBus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
