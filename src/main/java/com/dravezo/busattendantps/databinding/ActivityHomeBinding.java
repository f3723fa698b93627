/*
 * Binds the views of R.layout.activity_home to typed fields: an ImageButton and two Spinners under
 * a LinearLayout root. inflate inflates the layout and passes it to bind. bind looks up imgBtnOk,
 * spnrAction and spnrBuses by ID in that order and throws, naming the first one that is absent.
 */
package com.dravezo.busattendantps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravezo.busattendantps.R;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton imgBtnOk;

  @NonNull
  public final Spinner spnrAction;

  @NonNull
  public final Spinner spnrBuses;

  private ActivityHomeBinding(@NonNull LinearLayout rootView, @NonNull ImageButton imgBtnOk,
      @NonNull Spinner spnrAction, @NonNull Spinner spnrBuses) {
    this.rootView = rootView;
    this.imgBtnOk = imgBtnOk;
    this.spnrAction = spnrAction;
    this.spnrBuses = spnrBuses;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.imgBtnOk;
      ImageButton imgBtnOk = rootView.findViewById(id);
      if (imgBtnOk == null) {
        break missingId;
      }

      id = R.id.spnrAction;
      Spinner spnrAction = rootView.findViewById(id);
      if (spnrAction == null) {
        break missingId;
      }

      id = R.id.spnrBuses;
      Spinner spnrBuses = rootView.findViewById(id);
      if (spnrBuses == null) {
        break missingId;
      }

      // The root is cast only here, after all three lookups succeed, so a missing view is reported
      // before a root of the wrong type could raise ClassCastException.
      return new ActivityHomeBinding((LinearLayout) rootView, imgBtnOk, spnrAction, spnrBuses);
    }
    // id holds the ID of the lookup that failed, for example R.id.spnrAction when imgBtnOk was
    // found but spnrAction was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
