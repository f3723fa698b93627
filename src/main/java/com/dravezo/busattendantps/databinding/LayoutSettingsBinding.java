/*
 * Binds the layout_settings layout, a LinearLayout root holding nine LinearLayout rows, to typed
 * fields. inflate builds the view tree and hands it to bind, which looks up each row by id in a
 * fixed order and throws on the first one missing. Unlike the rows, llMainSettings is not looked
 * up: it is the root view itself, so it and getRoot refer to the same object.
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

public final class LayoutSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCallSupport;

  @NonNull
  public final LinearLayout llDisclaimer;

  @NonNull
  public final LinearLayout llLikeFacebook;

  /**
   * Holds the same view as rootView, not a child, so changes made through either field affect the
   * same view.
   */
  @NonNull
  public final LinearLayout llMainSettings;

  @NonNull
  public final LinearLayout llPrivacyPolicy;

  @NonNull
  public final LinearLayout llRateGooglePlay;

  @NonNull
  public final LinearLayout llReportIssue;

  @NonNull
  public final LinearLayout llSettingsBack;

  @NonNull
  public final LinearLayout llTermsCondition;

  @NonNull
  public final LinearLayout llWebsite;

  private LayoutSettingsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llCallSupport,
      @NonNull LinearLayout llDisclaimer, @NonNull LinearLayout llLikeFacebook,
      @NonNull LinearLayout llMainSettings, @NonNull LinearLayout llPrivacyPolicy,
      @NonNull LinearLayout llRateGooglePlay, @NonNull LinearLayout llReportIssue,
      @NonNull LinearLayout llSettingsBack, @NonNull LinearLayout llTermsCondition,
      @NonNull LinearLayout llWebsite) {
    this.rootView = rootView;
    this.llCallSupport = llCallSupport;
    this.llDisclaimer = llDisclaimer;
    this.llLikeFacebook = llLikeFacebook;
    this.llMainSettings = llMainSettings;
    this.llPrivacyPolicy = llPrivacyPolicy;
    this.llRateGooglePlay = llRateGooglePlay;
    this.llReportIssue = llReportIssue;
    this.llSettingsBack = llSettingsBack;
    this.llTermsCondition = llTermsCondition;
    this.llWebsite = llWebsite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object as llMainSettings.
    return rootView;
  }

  @NonNull
  public static LayoutSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than the
    // parent, which bind needs in order to cast it.
    View root = inflater.inflate(R.layout.layout_settings, parent, false);
    if (attachToParent) {
      // A true flag with a null parent fails here with NullPointerException, so callers that
      // attach must pass a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSettingsBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the missing view's id left in id.
    int id;
    missingId: {
      id = R.id.llCallSupport;
      LinearLayout llCallSupport = rootView.findViewById(id);
      if (llCallSupport == null) {
        break missingId;
      }

      id = R.id.llDisclaimer;
      LinearLayout llDisclaimer = rootView.findViewById(id);
      if (llDisclaimer == null) {
        break missingId;
      }

      id = R.id.llLikeFacebook;
      LinearLayout llLikeFacebook = rootView.findViewById(id);
      if (llLikeFacebook == null) {
        break missingId;
      }

      // The root is taken directly instead of searched for, so no id needs to be present for it
      // and this step never breaks out. The cast throws ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout llMainSettings = (LinearLayout) rootView;

      id = R.id.llPrivacyPolicy;
      LinearLayout llPrivacyPolicy = rootView.findViewById(id);
      if (llPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.llRateGooglePlay;
      LinearLayout llRateGooglePlay = rootView.findViewById(id);
      if (llRateGooglePlay == null) {
        break missingId;
      }

      id = R.id.llReportIssue;
      LinearLayout llReportIssue = rootView.findViewById(id);
      if (llReportIssue == null) {
        break missingId;
      }

      id = R.id.llSettingsBack;
      LinearLayout llSettingsBack = rootView.findViewById(id);
      if (llSettingsBack == null) {
        break missingId;
      }

      id = R.id.llTermsCondition;
      LinearLayout llTermsCondition = rootView.findViewById(id);
      if (llTermsCondition == null) {
        break missingId;
      }

      id = R.id.llWebsite;
      LinearLayout llWebsite = rootView.findViewById(id);
      if (llWebsite == null) {
        break missingId;
      }

      // The root is cast again here and passed both as rootView and, through llMainSettings, as a
      // public field.
      return new LayoutSettingsBinding((LinearLayout) rootView, llCallSupport, llDisclaimer,
          llLikeFacebook, llMainSettings, llPrivacyPolicy, llRateGooglePlay, llReportIssue,
          llSettingsBack, llTermsCondition, llWebsite);
    }
    // Because the root needs no lookup, the reported id is always one of the nine rows. If
    // llCallSupport and llWebsite are both absent, only llCallSupport is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
