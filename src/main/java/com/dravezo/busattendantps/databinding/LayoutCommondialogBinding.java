/*
 * Binds the common dialog layout to typed references for its close container and message text. The
 * inflate overloads build the tree from R.layout.layout_commondialog and pass its root to bind,
 * which looks up both views by id and hands them to the private constructor. If a view is missing,
 * bind throws a NullPointerException that names the absent id, so a caller gets either a fully
 * populated binding or none.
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

public final class LayoutCommondialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llDCommonClose;

  @NonNull
  public final TextView tvCommonMessage;

  private LayoutCommondialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llDCommonClose, @NonNull TextView tvCommonMessage) {
    this.rootView = rootView;
    this.llDCommonClose = llDCommonClose;
    this.tvCommonMessage = tvCommonMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommondialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommondialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout parameters.
    // Attaching is done by hand next, and that needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_commondialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommondialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so when a break leaves this block, id names the
    // view that was missing. For example, if only the close container is found, the message
    // reports tvCommonMessage.
    missingId: {
      id = R.id.llDCommonClose;
      LinearLayout llDCommonClose = rootView.findViewById(id);
      if (llDCommonClose == null) {
        break missingId;
      }

      id = R.id.tvCommonMessage;
      TextView tvCommonMessage = rootView.findViewById(id);
      if (tvCommonMessage == null) {
        break missingId;
      }

      return new LayoutCommondialogBinding((LinearLayout) rootView, llDCommonClose, tvCommonMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
