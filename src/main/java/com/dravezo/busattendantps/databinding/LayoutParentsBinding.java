/*
 * Binds the views of the layout_parents layout to typed fields so callers reach them without
 * repeated lookups. Either inflate overload builds the view tree and hands it to bind. bind looks
 * up nine required child views by id in a fixed order and wraps them, with the root, in an
 * instance whose fields never change. A layout missing any of those ids makes bind throw instead
 * of returning a partly filled binding, so every public field is non-null once an instance exists.
 */
package com.dravezo.busattendantps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dravezo.busattendantps.R;

public final class LayoutParentsBinding implements ViewBinding {
  /**
   * The inflated top-level view; bind requires it to be a LinearLayout, and getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final LinearLayout llCover;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LinearLayout llParentBack;

  @NonNull
  public final LinearLayout llSMSToAll;

  @NonNull
  public final LinearLayout llSave;

  @NonNull
  public final LinearLayout llSelectAll;

  /**
   * The layout holds both a ListView and a RecyclerView; each is found by its own id, and neither
   * is null after bind.
   */
  @NonNull
  public final ListView lvParents;

  @NonNull
  public final RecyclerView rvList;

  private LayoutParentsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSelect,
      @NonNull LinearLayout llCover, @NonNull LinearLayout llMain,
      @NonNull LinearLayout llParentBack, @NonNull LinearLayout llSMSToAll,
      @NonNull LinearLayout llSave, @NonNull LinearLayout llSelectAll, @NonNull ListView lvParents,
      @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.ivSelect = ivSelect;
    this.llCover = llCover;
    this.llMain = llMain;
    this.llParentBack = llParentBack;
    this.llSMSToAll = llSMSToAll;
    this.llSave = llSave;
    this.llSelectAll = llSelectAll;
    this.lvParents = lvParents;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutParentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutParentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view is the layout's own root, which bind
    // casts. A non-null parent here only supplies layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.layout_parents, parent, false);
    if (attachToParent) {
      // Callers passing true must give a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutParentsBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the missing view's id left in id.
    int id;
    missingId: {
      id = R.id.iv_select;
      ImageView ivSelect = rootView.findViewById(id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.llCover;
      LinearLayout llCover = rootView.findViewById(id);
      if (llCover == null) {
        break missingId;
      }

      id = R.id.llMain;
      LinearLayout llMain = rootView.findViewById(id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.llParentBack;
      LinearLayout llParentBack = rootView.findViewById(id);
      if (llParentBack == null) {
        break missingId;
      }

      id = R.id.llSMSToAll;
      LinearLayout llSMSToAll = rootView.findViewById(id);
      if (llSMSToAll == null) {
        break missingId;
      }

      id = R.id.llSave;
      LinearLayout llSave = rootView.findViewById(id);
      if (llSave == null) {
        break missingId;
      }

      id = R.id.llSelectAll;
      LinearLayout llSelectAll = rootView.findViewById(id);
      if (llSelectAll == null) {
        break missingId;
      }

      id = R.id.lvParents;
      ListView lvParents = rootView.findViewById(id);
      if (lvParents == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a LinearLayout.
      return new LayoutParentsBinding((LinearLayout) rootView, ivSelect, llCover, llMain,
          llParentBack, llSMSToAll, llSave, llSelectAll, lvParents, rvList);
    }
    // getResourceName turns the int id into its full resource name, so the message names the first
    // missing view in lookup order. For example, if the image and all six LinearLayouts are found,
    // a missing ListView is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
