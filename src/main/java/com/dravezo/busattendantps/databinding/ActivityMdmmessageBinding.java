/*
 * Inflates the activity_mdmmessage layout and finds its two child views, llMessageClose and
 * tvRemoteMessage, by id; bind builds the binding only when both exist and otherwise throws a
 * NullPointerException naming the absent one.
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

public final class ActivityMdmmessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llMessageClose;

  @NonNull
  public final TextView tvRemoteMessage;

  /**
   * Private, so bind is the only way in; the root must already be cast to LinearLayout.
   */
  private ActivityMdmmessageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llMessageClose, @NonNull TextView tvRemoteMessage) {
    this.rootView = rootView;
    this.llMessageClose = llMessageClose;
    this.tvRemoteMessage = tvRemoteMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMdmmessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only shapes the root's layout params unless attachToParent is true, in which case it
   * must be non-null for the addView call.
   */
  @NonNull
  public static ActivityMdmmessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mdmmessage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMdmmessageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // If llMessageClose is missing, id keeps its value and the message names it; tvRemoteMessage
    // is checked only after that lookup succeeds.
    missingId: {
      id = R.id.llMessageClose;
      LinearLayout llMessageClose = rootView.findViewById(id);
      if (llMessageClose == null) {
        break missingId;
      }

      id = R.id.tvRemoteMessage;
      TextView tvRemoteMessage = rootView.findViewById(id);
      if (tvRemoteMessage == null) {
        break missingId;
      }

      return new ActivityMdmmessageBinding((LinearLayout) rootView, llMessageClose,
          tvRemoteMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
