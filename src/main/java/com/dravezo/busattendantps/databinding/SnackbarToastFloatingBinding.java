/*
 * Binds the snackbar_toast_floating tree, a subtitle TextView and a main text TextView under a
 * LinearLayout root that is also exposed as llSnackbarLayout. inflate builds the tree and passes
 * the root to bind. bind casts the root and then looks up the two text views by id, throwing with
 * the name of the first absent one. Because llSnackbarLayout is the root, getRoot and
 * llSnackbarLayout return the same object.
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

public final class SnackbarToastFloatingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSnackbarLayout;

  @NonNull
  public final TextView snackbarToastSubtitle;

  @NonNull
  public final TextView snackbarToastText;

  private SnackbarToastFloatingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSnackbarLayout, @NonNull TextView snackbarToastSubtitle,
      @NonNull TextView snackbarToastText) {
    this.rootView = rootView;
    this.llSnackbarLayout = llSnackbarLayout;
    this.snackbarToastSubtitle = snackbarToastSubtitle;
    this.snackbarToastText = snackbarToastText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnackbarToastFloatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnackbarToastFloatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used to build the root's LayoutParams. Attaching is done separately so that
    // bind receives the inflated root, not the parent.
    View root = inflater.inflate(R.layout.snackbar_toast_floating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnackbarToastFloatingBinding bind(@NonNull View rootView) {
    // The root itself is llSnackbarLayout; on the first missing child, leave the block
    // and report its id.
    int id;
    missingId: {
      // No lookup is made for llSnackbarLayout, so it can never be the id reported. A root that is
      // not a LinearLayout fails here with ClassCastException before either text view is searched.
      LinearLayout llSnackbarLayout = (LinearLayout) rootView;
      // The subtitle is checked before the main text, so if both are absent the message names
      // snackbar_toast_subtitle.
      id = R.id.snackbar_toast_subtitle;
      TextView snackbarToastSubtitle = rootView.findViewById(id);
      if (snackbarToastSubtitle == null) {
        break missingId;
      }

      id = R.id.snackbar_toast_text;
      TextView snackbarToastText = rootView.findViewById(id);
      if (snackbarToastText == null) {
        break missingId;
      }

      // The same root is passed twice: once as the private rootView that getRoot returns, and once
      // as the public llSnackbarLayout field.
      return new SnackbarToastFloatingBinding((LinearLayout) rootView, llSnackbarLayout,
          snackbarToastSubtitle, snackbarToastText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
