/*
 * Wraps the layout_single_stoppage view tree, a LinearLayout root holding llMain and a
 * stoppage-name TextView, in an object with typed fields. inflate builds the tree and passes its
 * root to bind, which finds both children by id and throws naming the first absent one. The
 * private constructor is reached only after both lookups succeed.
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

public final class LayoutSingleStoppageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final TextView tvStoppageName;

  private LayoutSingleStoppageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llMain, @NonNull TextView tvStoppageName) {
    this.rootView = rootView;
    this.llMain = llMain;
    this.tvStoppageName = tvStoppageName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSingleStoppageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSingleStoppageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams for the root. Attaching is done separately so that bind
    // gets the inflated root, not the parent that inflate returns when asked to attach.
    View root = inflater.inflate(R.layout.layout_single_stoppage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSingleStoppageBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its id.
    int id;
    missingId: {
      // llMain is checked before tvStoppageName, so if both are absent the message names llMain.
      id = R.id.llMain;
      LinearLayout llMain = rootView.findViewById(id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.tvStoppageName;
      TextView tvStoppageName = rootView.findViewById(id);
      if (tvStoppageName == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a root of any other type throws ClassCastException
      // at this point.
      return new LayoutSingleStoppageBinding((LinearLayout) rootView, llMain, tvStoppageName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
