/*
 * Binds the exit dialog layout to typed references for its password text entry and its cancel and
 * OK containers. inflate creates the tree from R.layout.layout_exitdialog and calls bind, which
 * searches for etDialogPassword, llDialogCancel and llDialogOk in that order. A complete binding
 * is returned only when all three exist; otherwise a NullPointerException carries the resource
 * name of the first missing id.
 */
package com.dravezo.busattendantps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravezo.busattendantps.R;

public final class LayoutExitdialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etDialogPassword;

  @NonNull
  public final LinearLayout llDialogCancel;

  @NonNull
  public final LinearLayout llDialogOk;

  private LayoutExitdialogBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etDialogPassword, @NonNull LinearLayout llDialogCancel,
      @NonNull LinearLayout llDialogOk) {
    this.rootView = rootView;
    this.etDialogPassword = etDialogPassword;
    this.llDialogCancel = llDialogCancel;
    this.llDialogOk = llDialogOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExitdialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExitdialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_exitdialog, parent, false);
    // The root is added to parent only when attachToParent is true, and parent must then be
    // non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExitdialogBinding bind(@NonNull View rootView) {
    int id;
    // findViewById searches rootView and its descendants. Each id is assigned before its search,
    // so the failure path reports the right name.
    missingId: {
      id = R.id.etDialogPassword;
      EditText etDialogPassword = rootView.findViewById(id);
      if (etDialogPassword == null) {
        break missingId;
      }

      id = R.id.llDialogCancel;
      LinearLayout llDialogCancel = rootView.findViewById(id);
      if (llDialogCancel == null) {
        break missingId;
      }

      id = R.id.llDialogOk;
      LinearLayout llDialogOk = rootView.findViewById(id);
      if (llDialogOk == null) {
        break missingId;
      }

      return new LayoutExitdialogBinding((LinearLayout) rootView, etDialogPassword, llDialogCancel,
          llDialogOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
