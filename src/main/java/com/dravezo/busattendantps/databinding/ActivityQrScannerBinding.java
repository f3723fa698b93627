/*
 * Wraps the activity_qr_scanner layout, whose root is a ConstraintLayout, so callers reach it
 * through a typed binding object. inflate builds the view tree and hands it to bind. bind looks up
 * no child views here and simply casts the root.
 */
package com.dravezo.busattendantps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dravezo.busattendantps.R;

public final class ActivityQrScannerBinding implements ViewBinding {
    /**
     * Holds the same object as rootView, because bind passes the root for both constructor
     * arguments.
     */
    public final ConstraintLayout QRActivityLayout;
    private final ConstraintLayout rootView;

    private ActivityQrScannerBinding(ConstraintLayout rootView, ConstraintLayout qrActivityLayout) {
        this.rootView = rootView;
        this.QRActivityLayout = qrActivityLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityQrScannerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityQrScannerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.activity_qr_scanner, viewGroup, false);
        // addView runs only after inflation and needs a non-null viewGroup, so attachToParent true
        // with a null parent throws NullPointerException.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ActivityQrScannerBinding bind(View view) {
        if (view != null) {
            ConstraintLayout rootView = (ConstraintLayout) view;
            return new ActivityQrScannerBinding(rootView, rootView);
        }
        throw new NullPointerException("rootView");
    }
}
