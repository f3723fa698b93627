/*
 * Binds the layout_assignedroute layout, exposing an ImageView, two LinearLayout containers and
 * three TextViews beneath a LinearLayout root. inflate creates the tree from the resource, may add
 * it to a parent, and passes the root to bind. bind looks up six children by ID in a fixed order
 * and returns an instance only when all are found, so no public field of a returned binding is
 * null.
 */
package com.dravezo.busattendantps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dravezo.busattendantps.R;

public final class LayoutAssignedrouteBinding implements ViewBinding {
    public final ImageView ivRouteType;
    /**
     * Found by ID, so it is a view inside the root rather than the root object held in rootView.
     */
    public final LinearLayout llMain;
    public final LinearLayout llSelect;
    private final LinearLayout rootView;
    public final TextView tvRouteName;
    public final TextView tvRouteType;
    public final TextView tvSchoolName;

    private LayoutAssignedrouteBinding(LinearLayout rootView, ImageView ivRouteType, LinearLayout llMain, LinearLayout llSelect, TextView tvRouteName, TextView tvRouteType, TextView tvSchoolName) {
        this.rootView = rootView;
        this.ivRouteType = ivRouteType;
        this.llMain = llMain;
        this.llSelect = llSelect;
        this.tvRouteName = tvRouteName;
        this.tvRouteType = tvRouteType;
        this.tvSchoolName = tvSchoolName;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static LayoutAssignedrouteBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static LayoutAssignedrouteBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.layout_assignedroute, viewGroup, false);
        // viewGroup must be non-null when attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static LayoutAssignedrouteBinding bind(View view) {
        // missingId is reassigned before each lookup, so a null result leaves it naming that view.
        // For example, if ivRouteType, llMain and llSelect are found but tvRouteName is not, the
        // message names tvRouteName.
        int missingId = R.id.ivRouteType;
        ImageView ivRouteType = view.findViewById(R.id.ivRouteType);
        if (ivRouteType != null) {
            missingId = R.id.llMain;
            LinearLayout llMain = view.findViewById(R.id.llMain);
            if (llMain != null) {
                missingId = R.id.llSelect;
                LinearLayout llSelect = view.findViewById(R.id.llSelect);
                if (llSelect != null) {
                    missingId = R.id.tvRouteName;
                    TextView tvRouteName = view.findViewById(R.id.tvRouteName);
                    if (tvRouteName != null) {
                        missingId = R.id.tvRouteType;
                        TextView tvRouteType = view.findViewById(R.id.tvRouteType);
                        if (tvRouteType != null) {
                            missingId = R.id.tvSchoolName;
                            TextView tvSchoolName = view.findViewById(R.id.tvSchoolName);
                            if (tvSchoolName != null) {
                                // The root is cast only after all lookups succeed, so a root of
                                // another type raises ClassCastException rather than the
                                // missing-view exception.
                                return new LayoutAssignedrouteBinding((LinearLayout) view, ivRouteType, llMain, llSelect, tvRouteName, tvRouteType, tvSchoolName);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
