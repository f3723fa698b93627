/*
 * Binds the video upload dialog layout, whose one required child is the llUploadVideo container,
 * to a typed object. inflate builds R.layout.layout_dialog_videoupload and passes the root to
 * bind. bind finds the container, casts the root to LinearLayout and returns the binding, or
 * throws a NullPointerException naming the id when the container is absent.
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

public final class LayoutDialogVideouploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llUploadVideo;

  private LayoutDialogVideouploadBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llUploadVideo) {
    this.rootView = rootView;
    this.llUploadVideo = llUploadVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogVideouploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogVideouploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters, and the inflater never attaches the root.
    // The addView below attaches it when attachToParent is true, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_dialog_videoupload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogVideouploadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.llUploadVideo;
      LinearLayout llUploadVideo = rootView.findViewById(id);
      if (llUploadVideo == null) {
        break missingId;
      }

      return new LayoutDialogVideouploadBinding((LinearLayout) rootView, llUploadVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
