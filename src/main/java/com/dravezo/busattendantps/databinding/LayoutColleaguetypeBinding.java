/*
 * Binds the layout_colleaguetype layout, a LinearLayout root with one required TextView,
 * tvColleagueTypeDropdown. inflate builds the tree from the resource, optionally adds it to a
 * parent, and passes the root to bind. bind returns a binding, or throws when the TextView is
 * absent.
 */
package com.dravezo.busattendantps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dravezo.busattendantps.R;

public final class LayoutColleaguetypeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvColleagueTypeDropdown;

    private LayoutColleaguetypeBinding(LinearLayout rootView, TextView tvColleagueTypeDropdown) {
        this.rootView = rootView;
        this.tvColleagueTypeDropdown = tvColleagueTypeDropdown;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static LayoutColleaguetypeBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static LayoutColleaguetypeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.layout_colleaguetype, viewGroup, false);
        // viewGroup must be non-null when attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static LayoutColleaguetypeBinding bind(View view) {
        // A null view throws NullPointerException here, and a found view that is not a TextView
        // throws ClassCastException at the assignment.
        TextView tvColleagueTypeDropdown = view.findViewById(R.id.tvColleagueTypeDropdown);
        if (tvColleagueTypeDropdown != null) {
            return new LayoutColleaguetypeBinding((LinearLayout) view, tvColleagueTypeDropdown);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tvColleagueTypeDropdown)));
    }
}
