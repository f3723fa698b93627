/*
 * Binds the views of R.layout.activity_login to typed fields so a screen can reach them without
 * its own lookups. Instances come from inflate, which inflates and optionally attaches the layout
 * before calling bind, or from bind on a view already inflated. bind requires a LinearLayout root,
 * which also serves as llMainLogin. It also needs six further views found by ID: etMobileNumber,
 * llExit, llSubmit, llTesting, tvCompanyName and tvVersion.
 */
package com.dravezo.busattendantps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravezo.busattendantps.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etMobileNumber;

  @NonNull
  public final LinearLayout llExit;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final LinearLayout llMainLogin;

  @NonNull
  public final LinearLayout llSubmit;

  @NonNull
  public final LinearLayout llTesting;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvVersion;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull EditText etMobileNumber,
      @NonNull LinearLayout llExit, @NonNull LinearLayout llMainLogin,
      @NonNull LinearLayout llSubmit, @NonNull LinearLayout llTesting,
      @NonNull TextView tvCompanyName, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.etMobileNumber = etMobileNumber;
    this.llExit = llExit;
    this.llMainLogin = llMainLogin;
    this.llSubmit = llSubmit;
    this.llTesting = llTesting;
    this.tvCompanyName = tvCompanyName;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while parent, if non-null, still supplies
    // layout params. Attaching happens below only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and stop at the first null. So when several views are absent,
    // only the first, such as etMobileNumber, appears in the exception.
    missingId: {
      id = R.id.etMobileNumber;
      EditText etMobileNumber = rootView.findViewById(id);
      if (etMobileNumber == null) {
        break missingId;
      }

      id = R.id.llExit;
      LinearLayout llExit = rootView.findViewById(id);
      if (llExit == null) {
        break missingId;
      }

      // The cast comes after two lookups, so a root of the wrong type throws ClassCastException
      // only when etMobileNumber and llExit were both found.
      LinearLayout llMainLogin = (LinearLayout) rootView;

      id = R.id.llSubmit;
      LinearLayout llSubmit = rootView.findViewById(id);
      if (llSubmit == null) {
        break missingId;
      }

      id = R.id.llTesting;
      LinearLayout llTesting = rootView.findViewById(id);
      if (llTesting == null) {
        break missingId;
      }

      id = R.id.tvCompanyName;
      TextView tvCompanyName = rootView.findViewById(id);
      if (tvCompanyName == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      return new ActivityLoginBinding((LinearLayout) rootView, etMobileNumber, llExit, llMainLogin,
          llSubmit, llTesting, tvCompanyName, tvVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
