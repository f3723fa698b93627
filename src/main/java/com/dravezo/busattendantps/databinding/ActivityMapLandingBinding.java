/*
 * Inflates the activity_map_landing layout and resolves its 24 child views by id into final
 * fields, so callers reach them without their own findViewById calls. Both inflate overloads end
 * in bind, which does the lookups in field order and passes the results to the private
 * constructor; bind can also be called alone on a view that is already inflated. No instance is
 * built unless every lookup succeeds: the first absent id stops the work and raises a
 * NullPointerException naming that id. Instances hold only view references and keep no other
 * state.
 */
package com.dravezo.busattendantps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dravezo.busattendantps.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Instances exist only through bind, since the constructor is private, and every field is set once
 * and never changes, so a binding stays tied to the one view tree it was built from.
 */
public final class ActivityMapLandingBinding implements ViewBinding {
  /**
   * The very view handed to bind, after the cast there; it is not looked up by id, and getRoot is
   * its only reader.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton floatingButtonQRScan;

  @NonNull
  public final RelativeLayout fullScreenCover;

  @NonNull
  public final LinearLayout llAddRoute;

  @NonNull
  public final LinearLayout llAddedRoutes;

  @NonNull
  public final LinearLayout llAttendanceName;

  @NonNull
  public final LinearLayout llBottomBar;

  @NonNull
  public final LinearLayout llContact;

  @NonNull
  public final LinearLayout llExit;

  @NonNull
  public final LinearLayout llLandingContainer;

  /**
   * Filled from R.id.llMain_1, so an error for this view shows llMain_1 rather than the field
   * name.
   */
  @NonNull
  public final LinearLayout llMain1;

  @NonNull
  public final LinearLayout llMap;

  @NonNull
  public final LinearLayout llMapBack;

  @NonNull
  public final LinearLayout llMapBack1;

  @NonNull
  public final LinearLayout llMessage2;

  @NonNull
  public final LinearLayout llMessage3;

  @NonNull
  public final LinearLayout llParents;

  @NonNull
  public final LinearLayout llRecordVideo;

  @NonNull
  public final LinearLayout llSettings;

  @NonNull
  public final ImageView lockScreen;

  @NonNull
  public final RecyclerView lvAddedRoutes;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvToastTitle;

  @NonNull
  public final ImageView unlockMe;

  @NonNull
  public final TextView unlockMeText;

  /**
   * Arguments are positional and sixteen are LinearLayout, so a reordered call still compiles but
   * wires the wrong view to a field. Keep this order matched to the call in bind.
   */
  private ActivityMapLandingBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton floatingButtonQRScan, @NonNull RelativeLayout fullScreenCover,
      @NonNull LinearLayout llAddRoute, @NonNull LinearLayout llAddedRoutes,
      @NonNull LinearLayout llAttendanceName, @NonNull LinearLayout llBottomBar,
      @NonNull LinearLayout llContact, @NonNull LinearLayout llExit,
      @NonNull LinearLayout llLandingContainer, @NonNull LinearLayout llMain1,
      @NonNull LinearLayout llMap, @NonNull LinearLayout llMapBack,
      @NonNull LinearLayout llMapBack1, @NonNull LinearLayout llMessage2,
      @NonNull LinearLayout llMessage3, @NonNull LinearLayout llParents,
      @NonNull LinearLayout llRecordVideo, @NonNull LinearLayout llSettings,
      @NonNull ImageView lockScreen, @NonNull RecyclerView lvAddedRoutes,
      @NonNull TextView tvMessage, @NonNull TextView tvToastTitle, @NonNull ImageView unlockMe,
      @NonNull TextView unlockMeText) {
    this.rootView = rootView;
    this.floatingButtonQRScan = floatingButtonQRScan;
    this.fullScreenCover = fullScreenCover;
    this.llAddRoute = llAddRoute;
    this.llAddedRoutes = llAddedRoutes;
    this.llAttendanceName = llAttendanceName;
    this.llBottomBar = llBottomBar;
    this.llContact = llContact;
    this.llExit = llExit;
    this.llLandingContainer = llLandingContainer;
    this.llMain1 = llMain1;
    this.llMap = llMap;
    this.llMapBack = llMapBack;
    this.llMapBack1 = llMapBack1;
    this.llMessage2 = llMessage2;
    this.llMessage3 = llMessage3;
    this.llParents = llParents;
    this.llRecordVideo = llRecordVideo;
    this.llSettings = llSettings;
    this.lockScreen = lockScreen;
    this.lvAddedRoutes = lvAddedRoutes;
    this.tvMessage = tvMessage;
    this.tvToastTitle = tvToastTitle;
    this.unlockMe = unlockMe;
    this.unlockMeText = unlockMeText;
  }

  /**
   * Narrows the View return of ViewBinding to RelativeLayout, which holds because bind casts the
   * root to that type.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not resolved against any
   * container and the caller must place getRoot in a hierarchy itself.
   */
  @NonNull
  public static ActivityMapLandingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent separately from attachToParent lets the inflater build layout params for the
   * root from the parent's type; when attachToParent is true, parent must be non-null because
   * addView is called on it directly.
   */
  @NonNull
  public static ActivityMapLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false as the last argument, inflate returns the layout's own root rather than parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.activity_map_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each findViewById searches rootView and all its descendants, so views nested at any depth are
   * found. Returns a full binding or throws, never a partial one.
   */
  @NonNull
  public static ActivityMapLandingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any break jumps past the return to the throw below, with id still holding the lookup that
    // failed. For example, if llMap is absent, the ten lookups before it succeed, id equals
    // R.id.llMap at the break, and the message ends with the resource name of llMap.
    missingId: {
      id = R.id.floatingButtonQRScan;
      FloatingActionButton floatingButtonQRScan = rootView.findViewById(id);
      if (floatingButtonQRScan == null) {
        break missingId;
      }

      id = R.id.fullScreenCover;
      RelativeLayout fullScreenCover = rootView.findViewById(id);
      if (fullScreenCover == null) {
        break missingId;
      }

      id = R.id.llAddRoute;
      LinearLayout llAddRoute = rootView.findViewById(id);
      if (llAddRoute == null) {
        break missingId;
      }

      id = R.id.llAddedRoutes;
      LinearLayout llAddedRoutes = rootView.findViewById(id);
      if (llAddedRoutes == null) {
        break missingId;
      }

      id = R.id.llAttendanceName;
      LinearLayout llAttendanceName = rootView.findViewById(id);
      if (llAttendanceName == null) {
        break missingId;
      }

      id = R.id.llBottomBar;
      LinearLayout llBottomBar = rootView.findViewById(id);
      if (llBottomBar == null) {
        break missingId;
      }

      id = R.id.llContact;
      LinearLayout llContact = rootView.findViewById(id);
      if (llContact == null) {
        break missingId;
      }

      id = R.id.llExit;
      LinearLayout llExit = rootView.findViewById(id);
      if (llExit == null) {
        break missingId;
      }

      id = R.id.llLandingContainer;
      LinearLayout llLandingContainer = rootView.findViewById(id);
      if (llLandingContainer == null) {
        break missingId;
      }

      id = R.id.llMain_1;
      LinearLayout llMain1 = rootView.findViewById(id);
      if (llMain1 == null) {
        break missingId;
      }

      id = R.id.llMap;
      LinearLayout llMap = rootView.findViewById(id);
      if (llMap == null) {
        break missingId;
      }

      id = R.id.llMapBack;
      LinearLayout llMapBack = rootView.findViewById(id);
      if (llMapBack == null) {
        break missingId;
      }

      id = R.id.llMapBack1;
      LinearLayout llMapBack1 = rootView.findViewById(id);
      if (llMapBack1 == null) {
        break missingId;
      }

      id = R.id.llMessage2;
      LinearLayout llMessage2 = rootView.findViewById(id);
      if (llMessage2 == null) {
        break missingId;
      }

      id = R.id.llMessage3;
      LinearLayout llMessage3 = rootView.findViewById(id);
      if (llMessage3 == null) {
        break missingId;
      }

      id = R.id.llParents;
      LinearLayout llParents = rootView.findViewById(id);
      if (llParents == null) {
        break missingId;
      }

      id = R.id.llRecordVideo;
      LinearLayout llRecordVideo = rootView.findViewById(id);
      if (llRecordVideo == null) {
        break missingId;
      }

      id = R.id.llSettings;
      LinearLayout llSettings = rootView.findViewById(id);
      if (llSettings == null) {
        break missingId;
      }

      id = R.id.lockScreen;
      ImageView lockScreen = rootView.findViewById(id);
      if (lockScreen == null) {
        break missingId;
      }

      id = R.id.lvAddedRoutes;
      RecyclerView lvAddedRoutes = rootView.findViewById(id);
      if (lvAddedRoutes == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvToastTitle;
      TextView tvToastTitle = rootView.findViewById(id);
      if (tvToastTitle == null) {
        break missingId;
      }

      id = R.id.unlockMe;
      ImageView unlockMe = rootView.findViewById(id);
      if (unlockMe == null) {
        break missingId;
      }

      id = R.id.unlockMeText;
      TextView unlockMeText = rootView.findViewById(id);
      if (unlockMeText == null) {
        break missingId;
      }

      // The cast is the only check on the root's type: a root that is not a RelativeLayout throws
      // ClassCastException here, after all 24 lookups have succeeded.
      return new ActivityMapLandingBinding((RelativeLayout) rootView, floatingButtonQRScan,
          fullScreenCover, llAddRoute, llAddedRoutes, llAttendanceName, llBottomBar, llContact,
          llExit, llLandingContainer, llMain1, llMap, llMapBack, llMapBack1, llMessage2, llMessage3,
          llParents, llRecordVideo, llSettings, lockScreen, lvAddedRoutes, tvMessage, tvToastTitle,
          unlockMe, unlockMeText);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry name so the message reads as a name, not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
