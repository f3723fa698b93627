/*
 * Binds the layout_bus layout, a LinearLayout root holding a LinearLayout container and two
 * TextViews. inflate creates the tree, optionally adds it to a parent, and calls bind. bind
 * resolves the three children by ID and returns an instance only when all are present.
 */
package com.dravezo.busattendantps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dravezo.busattendantps.R;

public final class LayoutBusBinding implements ViewBinding {
    public final LinearLayout llMain;
    private final LinearLayout rootView;
    public final TextView tvBusName;
    public final TextView tvBusRegistrationNumber;

    private LayoutBusBinding(LinearLayout rootView, LinearLayout llMain, TextView tvBusName, TextView tvBusRegistrationNumber) {
        this.rootView = rootView;
        this.llMain = llMain;
        this.tvBusName = tvBusName;
        this.tvBusRegistrationNumber = tvBusRegistrationNumber;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static LayoutBusBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static LayoutBusBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.layout_bus, viewGroup, false);
        // attachToParent true with a null viewGroup throws NullPointerException, because addView
        // is called on it directly.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static LayoutBusBinding bind(View view) {
        // The ID of each lookup is stored in missingId first, so the exception names the first
        // child not found. With llMain present but tvBusName absent, the message names tvBusName
        // and tvBusRegistrationNumber is never looked up.
        int missingId = R.id.llMain;
        LinearLayout llMain = view.findViewById(R.id.llMain);
        if (llMain != null) {
            missingId = R.id.tvBusName;
            TextView tvBusName = view.findViewById(R.id.tvBusName);
            if (tvBusName != null) {
                missingId = R.id.tvBusRegistrationNumber;
                TextView tvBusRegistrationNumber = view.findViewById(R.id.tvBusRegistrationNumber);
                if (tvBusRegistrationNumber != null) {
                    // A root that is not a LinearLayout throws ClassCastException at this cast.
                    return new LayoutBusBinding((LinearLayout) view, llMain, tvBusName, tvBusRegistrationNumber);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
