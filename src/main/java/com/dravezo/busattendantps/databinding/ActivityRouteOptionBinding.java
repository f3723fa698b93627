/*
 * Binds the activity_route_option layout to typed fields. inflate creates the view tree from the
 * layout resource, may add it to a parent, and passes the root to bind. bind looks up each
 * required child by ID in a fixed order and either returns a fully populated binding or throws, so
 * every public field of a returned instance is non-null. The root LinearLayout fills both rootView
 * and llMainRouteOptions.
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

public final class ActivityRouteOptionBinding implements ViewBinding {
    public final LinearLayout llBack;
    public final LinearLayout llMainRouteOptions;
    public final LinearLayout llRouteOptionBack;
    public final RecyclerView lvRouteOptions;
    private final LinearLayout rootView;
    public final TextView tvRouteOptionBack;

    private ActivityRouteOptionBinding(LinearLayout rootView, LinearLayout llBack, LinearLayout llMainRouteOptions, LinearLayout llRouteOptionBack, RecyclerView lvRouteOptions, TextView tvRouteOptionBack) {
        this.rootView = rootView;
        this.llBack = llBack;
        this.llMainRouteOptions = llMainRouteOptions;
        this.llRouteOptionBack = llRouteOptionBack;
        this.lvRouteOptions = lvRouteOptions;
        this.tvRouteOptionBack = tvRouteOptionBack;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityRouteOptionBinding inflate(LayoutInflater layoutInflater) {
        // With no parent, the inflated root gets no layout params from a container and is returned
        // detached.
        return inflate(layoutInflater, null, false);
    }

    public static ActivityRouteOptionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing viewGroup while keeping attachToRoot false lets the inflater build layout params
        // for that parent, and the explicit addView below decides whether the root is attached.
        View root = layoutInflater.inflate(R.layout.activity_route_option, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ActivityRouteOptionBinding bind(View view) {
        // missingId is updated before each lookup, so when a lookup returns null the exception
        // names the first absent view. For example, if llBack and llRouteOptionBack exist but
        // lvRouteOptions does not, the message names lvRouteOptions.
        int missingId = R.id.llBack;
        LinearLayout llBack = view.findViewById(R.id.llBack);
        if (llBack != null) {
            LinearLayout llMainRouteOptions = (LinearLayout) view;
            missingId = R.id.llRouteOptionBack;
            LinearLayout llRouteOptionBack = view.findViewById(R.id.llRouteOptionBack);
            if (llRouteOptionBack != null) {
                missingId = R.id.lvRouteOptions;
                RecyclerView lvRouteOptions = view.findViewById(R.id.lvRouteOptions);
                if (lvRouteOptions != null) {
                    missingId = R.id.tvRouteOptionBack;
                    TextView tvRouteOptionBack = view.findViewById(R.id.tvRouteOptionBack);
                    if (tvRouteOptionBack != null) {
                        return new ActivityRouteOptionBinding(llMainRouteOptions, llBack, llMainRouteOptions, llRouteOptionBack, lvRouteOptions, tvRouteOptionBack);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
