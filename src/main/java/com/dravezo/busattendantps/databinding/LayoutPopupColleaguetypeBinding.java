/*
 * Binds the layout_popup_colleaguetype layout, whose LinearLayout root holds a single
 * RecyclerView, to typed fields. inflate builds the tree and passes it to bind, which throws if
 * that one view is absent.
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

public final class LayoutPopupColleaguetypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Despite its lv prefix, this field holds a RecyclerView, not a ListView.
   */
  @NonNull
  public final RecyclerView lvColleagueTyype;

  private LayoutPopupColleaguetypeBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView lvColleagueTyype) {
    this.rootView = rootView;
    this.lvColleagueTyype = lvColleagueTyype;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopupColleaguetypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupColleaguetypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching happens below when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_popup_colleaguetype, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupColleaguetypeBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the missing view's id left in id.
    int id;
    missingId: {
      id = R.id.lvColleagueTyype;
      RecyclerView lvColleagueTyype = rootView.findViewById(id);
      if (lvColleagueTyype == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top view is not a LinearLayout.
      return new LayoutPopupColleaguetypeBinding((LinearLayout) rootView, lvColleagueTyype);
    }
    // Only one lookup exists, so the message can only name the lvColleagueTyype id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
