/*
 * Wraps the activity_splash_screen layout, which exposes no child views; only the root
 * LinearLayout is kept, reachable through getRoot.
 */
package com.dravezo.busattendantps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.dravezo.busattendantps.R;

public final class ActivitySplashScreenBinding implements ViewBinding {
    private final LinearLayout rootView;

    private ActivitySplashScreenBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivitySplashScreenBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivitySplashScreenBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.activity_splash_screen, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ActivitySplashScreenBinding bind(View view) {
        // With no child lookups, null is the only failure checked, and it is reported with the
        // fixed message "rootView" rather than a resource name. A root of another type throws
        // ClassCastException from the cast.
        if (view != null) {
            return new ActivitySplashScreenBinding((LinearLayout) view);
        }
        throw new NullPointerException("rootView");
    }
}
