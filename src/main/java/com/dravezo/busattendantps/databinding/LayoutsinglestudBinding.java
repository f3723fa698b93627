/*
 * Gives typed access to the eight child views of the layoutsinglestud layout: five ImageViews and
 * three TextViews under a LinearLayout root. Field names are camel-cased forms of the snake_case
 * ids, for example R.id.iv_WA_call is stored in ivWACall, which matters when matching a field to
 * its layout entry. inflate builds the tree from the layout resource and passes its root to bind.
 * bind checks the ids in field order and throws on the first absent one, so a returned instance
 * has all eight fields set.
 */
package com.dravezo.busattendantps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravezo.busattendantps.R;

public final class LayoutsinglestudBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCall;

  @NonNull
  public final ImageView ivLoc;

  @NonNull
  public final ImageView ivMark;

  @NonNull
  public final ImageView ivSms;

  @NonNull
  public final ImageView ivWACall;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameHindi;

  @NonNull
  public final TextView tvStop;

  private LayoutsinglestudBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCall,
      @NonNull ImageView ivLoc, @NonNull ImageView ivMark, @NonNull ImageView ivSms,
      @NonNull ImageView ivWACall, @NonNull TextView tvName, @NonNull TextView tvNameHindi,
      @NonNull TextView tvStop) {
    this.rootView = rootView;
    this.ivCall = ivCall;
    this.ivLoc = ivLoc;
    this.ivMark = ivMark;
    this.ivSms = ivSms;
    this.ivWACall = ivWACall;
    this.tvName = tvName;
    this.tvNameHindi = tvNameHindi;
    this.tvStop = tvStop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutsinglestudBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout size attributes are ignored and the view is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutsinglestudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams for the root. Attaching is done by addView below, because
    // inflating with attach set would return the parent instead of the root that bind needs.
    View root = inflater.inflate(R.layout.layoutsinglestud, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutsinglestudBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its id.
    int id;
    missingId: {
      // The order is iv_call, iv_loc, iv_mark, iv_sms, iv_WA_call, tv_name, tv_name_hindi, then
      // tv_stop. If iv_loc and tv_stop are both absent, only iv_loc is reported.
      id = R.id.iv_call;
      ImageView ivCall = rootView.findViewById(id);
      if (ivCall == null) {
        break missingId;
      }

      id = R.id.iv_loc;
      ImageView ivLoc = rootView.findViewById(id);
      if (ivLoc == null) {
        break missingId;
      }

      id = R.id.iv_mark;
      ImageView ivMark = rootView.findViewById(id);
      if (ivMark == null) {
        break missingId;
      }

      id = R.id.iv_sms;
      ImageView ivSms = rootView.findViewById(id);
      if (ivSms == null) {
        break missingId;
      }

      id = R.id.iv_WA_call;
      ImageView ivWACall = rootView.findViewById(id);
      if (ivWACall == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_name_hindi;
      TextView tvNameHindi = rootView.findViewById(id);
      if (tvNameHindi == null) {
        break missingId;
      }

      id = R.id.tv_stop;
      TextView tvStop = rootView.findViewById(id);
      if (tvStop == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new LayoutsinglestudBinding((LinearLayout) rootView, ivCall, ivLoc, ivMark, ivSms,
          ivWACall, tvName, tvNameHindi, tvStop);
    }
    // Example message: "Missing required view with ID: com.dravezo.busattendantps:id/iv_sms".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
