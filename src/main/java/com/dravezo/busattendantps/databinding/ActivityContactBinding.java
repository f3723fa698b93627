/*
 * Binds the views of R.layout.activity_contact to typed fields. inflate inflates the layout,
 * optionally adds it to a parent and hands it to bind. bind treats the LinearLayout root as
 * llMainContact and finds llColleagueTypeDropdown, llContactBack, lvContacts and tvColleagueType
 * by ID beneath it. If any one of them is missing, binding ends with a NullPointerException that
 * names it, and no binding is returned.
 */
package com.dravezo.busattendantps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dravezo.busattendantps.R;

public final class ActivityContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llColleagueTypeDropdown;

  @NonNull
  public final LinearLayout llContactBack;

  /**
   * Same object as rootView and getRoot().
   */
  @NonNull
  public final LinearLayout llMainContact;

  @NonNull
  public final RecyclerView lvContacts;

  @NonNull
  public final TextView tvColleagueType;

  /**
   * Private, so instances come only from bind, which has already checked that every view is
   * present; no field is ever null.
   */
  private ActivityContactBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llColleagueTypeDropdown, @NonNull LinearLayout llContactBack,
      @NonNull LinearLayout llMainContact, @NonNull RecyclerView lvContacts,
      @NonNull TextView tvColleagueType) {
    this.rootView = rootView;
    this.llColleagueTypeDropdown = llColleagueTypeDropdown;
    this.llContactBack = llContactBack;
    this.llMainContact = llMainContact;
    this.lvContacts = lvContacts;
    this.tvColleagueType = tvColleagueType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled here rather than by the inflater, so a non-null parent only
    // supplies layout params. Asking to attach with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets every failed lookup jump to one error path with a single break,
    // carrying the failing ID in id. Reaching the return means all four lookups succeeded.
    missingId: {
      id = R.id.llColleagueTypeDropdown;
      LinearLayout llColleagueTypeDropdown = rootView.findViewById(id);
      if (llColleagueTypeDropdown == null) {
        break missingId;
      }

      id = R.id.llContactBack;
      LinearLayout llContactBack = rootView.findViewById(id);
      if (llContactBack == null) {
        break missingId;
      }

      LinearLayout llMainContact = (LinearLayout) rootView;

      id = R.id.lvContacts;
      RecyclerView lvContacts = rootView.findViewById(id);
      if (lvContacts == null) {
        break missingId;
      }

      id = R.id.tvColleagueType;
      TextView tvColleagueType = rootView.findViewById(id);
      if (tvColleagueType == null) {
        break missingId;
      }

      return new ActivityContactBinding((LinearLayout) rootView, llColleagueTypeDropdown,
          llContactBack, llMainContact, lvContacts, tvColleagueType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
