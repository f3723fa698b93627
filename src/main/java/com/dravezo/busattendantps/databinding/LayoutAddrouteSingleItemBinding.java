/*
 * Binds the layout_addroute_single_item layout, a LinearLayout root with one required TextView,
 * tvRouteName1. inflate builds the tree, optionally attaches it, and calls bind, which returns a
 * binding or throws when the TextView is missing.
 */
package com.dravezo.busattendantps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dravezo.busattendantps.R;

public final class LayoutAddrouteSingleItemBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * The field name drops the underscore of its resource ID, tvRouteName_1; the lookup and the
     * error message both use the resource ID.
     */
    public final TextView tvRouteName1;

    private LayoutAddrouteSingleItemBinding(LinearLayout rootView, TextView tvRouteName1) {
        this.rootView = rootView;
        this.tvRouteName1 = tvRouteName1;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static LayoutAddrouteSingleItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static LayoutAddrouteSingleItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.layout_addroute_single_item, viewGroup, false);
        // When attachToParent is true, viewGroup must be non-null because addView is called on it.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static LayoutAddrouteSingleItemBinding bind(View view) {
        // A null view throws NullPointerException at this call.
        TextView tvRouteName1 = view.findViewById(R.id.tvRouteName_1);
        if (tvRouteName1 != null) {
            return new LayoutAddrouteSingleItemBinding((LinearLayout) view, tvRouteName1);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tvRouteName_1)));
    }
}
