/*
 * Binds the activity_settings_ layout, whose LinearLayout root holds one required child,
 * llSettingsContainer. inflate creates the view tree and may add it to a parent before handing the
 * root to bind. bind returns a binding, or throws if the child is absent.
 */
package com.dravezo.busattendantps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.dravezo.busattendantps.R;

public final class ActivitySettingsBinding implements ViewBinding {
    public final LinearLayout llSettingsContainer;
    private final LinearLayout rootView;

    private ActivitySettingsBinding(LinearLayout rootView, LinearLayout llSettingsContainer) {
        this.rootView = rootView;
        this.llSettingsContainer = llSettingsContainer;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivitySettingsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivitySettingsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.activity_settings_, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ActivitySettingsBinding bind(View view) {
        // With a single required view there is no missingId tracking, and the error message uses
        // the fixed ID directly. Passing a null view throws NullPointerException at this call.
        LinearLayout llSettingsContainer = view.findViewById(R.id.llSettingsContainer);
        if (llSettingsContainer != null) {
            return new ActivitySettingsBinding((LinearLayout) view, llSettingsContainer);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.llSettingsContainer)));
    }
}
