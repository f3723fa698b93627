/*
 * Binds the layoutsplitstudents tree, a LinearLayout root with one ImageView and three TextViews,
 * to typed fields. It reads the same ids, iv_mark, tv_name, tv_name_hindi and tv_stop, that the
 * layoutsinglestud binding also uses, but each lookup searches only the root passed to bind.
 * inflate hands the inflated root to bind, which throws on the first missing id and otherwise
 * builds the instance.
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

public final class LayoutsplitstudentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMark;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameHindi;

  @NonNull
  public final TextView tvStop;

  private LayoutsplitstudentsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMark,
      @NonNull TextView tvName, @NonNull TextView tvNameHindi, @NonNull TextView tvStop) {
    this.rootView = rootView;
    this.ivMark = ivMark;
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
  public static LayoutsplitstudentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutsplitstudentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's LayoutParams. Attaching is done by addView so that bind
    // gets the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.layoutsplitstudents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutsplitstudentsBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its id.
    int id;
    missingId: {
      // If iv_mark is absent, the other three ids are not looked up and the message names iv_mark.
      id = R.id.iv_mark;
      ImageView ivMark = rootView.findViewById(id);
      if (ivMark == null) {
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

      // The cast requires a LinearLayout root; any other type throws ClassCastException here.
      return new LayoutsplitstudentsBinding((LinearLayout) rootView, ivMark, tvName, tvNameHindi,
          tvStop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
