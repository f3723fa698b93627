/*
 * Inflates the activity_map_landing_new layout and pulls its 25 child views out by id into public
 * final fields. It matches ActivityMapLandingBinding field for field and adds llSplitRoute, looked
 * up between llSettings and lockScreen. Both inflate overloads funnel into bind, which checks each
 * id in turn and calls the private constructor only once all 25 are found. The first absent id
 * ends bind with a NullPointerException naming it.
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
 * Nothing here can be changed after construction: the fields are final and the constructor is
 * private, so a new view tree needs a new bind call.
 */
public final class ActivityMapLandingNewBinding implements ViewBinding {
  /**
   * Holds the view given to bind, as a RelativeLayout; it is the one view not found through
   * findViewById.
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
   * Bound from R.id.llMain_1; error text uses that id name, not llMain1.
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

  /**
   * The one field this binding has beyond ActivityMapLandingBinding; a layout without
   * R.id.llSplitRoute cannot be bound here even if it has every other view.
   */
  @NonNull
  public final LinearLayout llSplitRoute;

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
   * Seventeen of these positional arguments are LinearLayout, so swapping two still compiles yet
   * binds the wrong views. The order must match the call at the end of bind.
   */
  private ActivityMapLandingNewBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton floatingButtonQRScan, @NonNull RelativeLayout fullScreenCover,
      @NonNull LinearLayout llAddRoute, @NonNull LinearLayout llAddedRoutes,
      @NonNull LinearLayout llAttendanceName, @NonNull LinearLayout llBottomBar,
      @NonNull LinearLayout llContact, @NonNull LinearLayout llExit,
      @NonNull LinearLayout llLandingContainer, @NonNull LinearLayout llMain1,
      @NonNull LinearLayout llMap, @NonNull LinearLayout llMapBack,
      @NonNull LinearLayout llMapBack1, @NonNull LinearLayout llMessage2,
      @NonNull LinearLayout llMessage3, @NonNull LinearLayout llParents,
      @NonNull LinearLayout llRecordVideo, @NonNull LinearLayout llSettings,
      @NonNull LinearLayout llSplitRoute, @NonNull ImageView lockScreen,
      @NonNull RecyclerView lvAddedRoutes, @NonNull TextView tvMessage,
      @NonNull TextView tvToastTitle, @NonNull ImageView unlockMe, @NonNull TextView unlockMeText) {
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
    this.llSplitRoute = llSplitRoute;
    this.lockScreen = lockScreen;
    this.lvAddedRoutes = lvAddedRoutes;
    this.tvMessage = tvMessage;
    this.tvToastTitle = tvToastTitle;
    this.unlockMe = unlockMe;
    this.unlockMeText = unlockMeText;
  }

  /**
   * Covariant override returning the root as RelativeLayout, which holds because bind casts to
   * that type before building.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are dropped and it is attached to nothing;
   * adding getRoot to a window or container is up to the caller.
   */
  @NonNull
  public static ActivityMapLandingNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent ends in a NullPointerException from addView, so callers
   * pairing them must supply a parent; the parent is still used during inflation to type the
   * root's layout params.
   */
  @NonNull
  public static ActivityMapLandingNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the addView below so that inflate returns the inflated root, not
    // parent.
    View root = inflater.inflate(R.layout.activity_map_landing_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the same order as the fields, and the first null stops the search; views
   * already found are discarded with it. rootView can be any view above the ids, since
   * findViewById walks the whole subtree.
   */
  @NonNull
  public static ActivityMapLandingNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The break target is the throw after this block. Example: if only llSplitRoute is missing,
    // eighteen lookups succeed, id is R.id.llSplitRoute at the break, and the exception names
    // llSplitRoute.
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

      // Present only in this binding; its position here must line up with the llSplitRoute
      // parameter of the constructor.
      id = R.id.llSplitRoute;
      LinearLayout llSplitRoute = rootView.findViewById(id);
      if (llSplitRoute == null) {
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

      // The cast is the only check on the root's type, so a root that is not a RelativeLayout
      // throws ClassCastException here, after every id has been found.
      return new ActivityMapLandingNewBinding((RelativeLayout) rootView, floatingButtonQRScan,
          fullScreenCover, llAddRoute, llAddedRoutes, llAttendanceName, llBottomBar, llContact,
          llExit, llLandingContainer, llMain1, llMap, llMapBack, llMapBack1, llMessage2, llMessage3,
          llParents, llRecordVideo, llSettings, llSplitRoute, lockScreen, lvAddedRoutes, tvMessage,
          tvToastTitle, unlockMe, unlockMeText);
    }
    // Only a break reaches here; the resource name, in package:type/entry form, replaces the raw
    // integer id in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
