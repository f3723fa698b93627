/*
 * Binds the activity_school layout. inflate creates the tree from the layout resource and may add
 * it to a parent. bind then resolves the required children by ID and returns a binding only when
 * all of them are found. The root LinearLayout is stored both as rootView and as llMainSchool.
 */
package com.dravezo.busattendantps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dravezo.busattendantps.R;

public final class ActivitySchoolBinding implements ViewBinding {
    public final LinearLayout llBack;
    public final LinearLayout llMainSchool;
    public final LinearLayout llSchoolBack;
    public final RecyclerView lvSchool;
    private final LinearLayout rootView;
    public final TextView tvBackTitle;

    private ActivitySchoolBinding(LinearLayout rootView, LinearLayout llBack, LinearLayout llMainSchool, LinearLayout llSchoolBack, RecyclerView lvSchool, TextView tvBackTitle) {
        this.rootView = rootView;
        this.llBack = llBack;
        this.llMainSchool = llMainSchool;
        this.llSchoolBack = llSchoolBack;
        this.lvSchool = lvSchool;
        this.tvBackTitle = tvBackTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivitySchoolBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivitySchoolBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.activity_school, viewGroup, false);
        // viewGroup must be non-null when attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ActivitySchoolBinding bind(View view) {
        // The lookups run in a fixed order with missingId set just before each one, so the thrown
        // message names the first view whose findViewById returned null. For example, it names
        // tvBackTitle when the other three views were found.
        int missingId = R.id.llBack;
        LinearLayout llBack = view.findViewById(R.id.llBack);
        if (llBack != null) {
            // The cast assumes the layout's root is a LinearLayout; any other root type throws
            // ClassCastException here rather than the missing-view exception.
            LinearLayout llMainSchool = (LinearLayout) view;
            missingId = R.id.llSchoolBack;
            LinearLayout llSchoolBack = view.findViewById(R.id.llSchoolBack);
            if (llSchoolBack != null) {
                missingId = R.id.lvSchool;
                RecyclerView lvSchool = view.findViewById(R.id.lvSchool);
                if (lvSchool != null) {
                    missingId = R.id.tvBackTitle;
                    TextView tvBackTitle = view.findViewById(R.id.tvBackTitle);
                    if (tvBackTitle != null) {
                        return new ActivitySchoolBinding(llMainSchool, llBack, llMainSchool, llSchoolBack, lvSchool, tvBackTitle);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
