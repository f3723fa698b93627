/*
 * Binds the message dialog layout to typed references for its text entry and its cancel and send
 * containers. inflate builds the tree from R.layout.layout_dialog and passes the root to bind.
 * bind looks up etMessage, llCancel and llSend in that order and wraps them with the root in the
 * private constructor; if any is missing, it throws a NullPointerException naming that id.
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

public final class LayoutDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final LinearLayout llCancel;

  @NonNull
  public final LinearLayout llSend;

  private LayoutDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText etMessage,
      @NonNull LinearLayout llCancel, @NonNull LinearLayout llSend) {
    this.rootView = rootView;
    this.etMessage = etMessage;
    this.llCancel = llCancel;
    this.llSend = llSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_dialog, parent, false);
    // Attaching requires a non-null parent. The overload without a parent passes false, so it
    // never reaches this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.etMessage;
      EditText etMessage = rootView.findViewById(id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.llCancel;
      LinearLayout llCancel = rootView.findViewById(id);
      if (llCancel == null) {
        break missingId;
      }

      id = R.id.llSend;
      LinearLayout llSend = rootView.findViewById(id);
      if (llSend == null) {
        break missingId;
      }

      return new LayoutDialogBinding((LinearLayout) rootView, etMessage, llCancel, llSend);
    }
    // This line is reached only through a break. getResourceName turns the numeric id into its
    // full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
