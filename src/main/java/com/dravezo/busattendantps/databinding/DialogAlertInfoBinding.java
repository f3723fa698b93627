/*
 * Binds the dialog_alert_info layout to seven typed fields plus its RelativeLayout root. inflate
 * builds the view tree from the resource, optionally adds it to a parent, and calls bind. bind
 * finds each child by ID in a fixed order and returns an instance only when all seven are present,
 * throwing otherwise.
 */
package com.dravezo.busattendantps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dravezo.busattendantps.R;

public final class DialogAlertInfoBinding implements ViewBinding {
    /**
     * Typed as a plain View, so a view of any class under the background ID satisfies the lookup.
     */
    public final View background;
    public final ImageView icon;
    public final TextView message;
    public final Button negativeBtn;
    public final Button positiveBtn;
    /**
     * A nested RelativeLayout distinct from rootView; the root comes from the view passed to bind
     * and is not found by ID.
     */
    public final RelativeLayout relativelayout1;
    private final RelativeLayout rootView;
    public final TextView title;

    private DialogAlertInfoBinding(RelativeLayout rootView, View background, ImageView icon, TextView message, Button negativeBtn, Button positiveBtn, RelativeLayout relativelayout1, TextView title) {
        this.rootView = rootView;
        this.background = background;
        this.icon = icon;
        this.message = message;
        this.negativeBtn = negativeBtn;
        this.positiveBtn = positiveBtn;
        this.relativelayout1 = relativelayout1;
        this.title = title;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static DialogAlertInfoBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DialogAlertInfoBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.dialog_alert_info, viewGroup, false);
        // The parent is added to only after inflation with attachToRoot false, so viewGroup must
        // be non-null whenever attachToParent is true.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static DialogAlertInfoBinding bind(View view) {
        // The expected ID is stored in missingId before each findViewById, so the exception names
        // exactly the first child not found. With background, icon and message present but
        // negativeBtn absent, the message names negativeBtn and positiveBtn onward are never
        // looked up.
        int missingId = R.id.background;
        View background = view.findViewById(R.id.background);
        if (background != null) {
            missingId = R.id.icon;
            ImageView icon = view.findViewById(R.id.icon);
            if (icon != null) {
                missingId = R.id.message;
                TextView message = view.findViewById(R.id.message);
                if (message != null) {
                    missingId = R.id.negativeBtn;
                    Button negativeBtn = view.findViewById(R.id.negativeBtn);
                    if (negativeBtn != null) {
                        missingId = R.id.positiveBtn;
                        Button positiveBtn = view.findViewById(R.id.positiveBtn);
                        if (positiveBtn != null) {
                            missingId = R.id.relativelayout1;
                            RelativeLayout relativelayout1 = view.findViewById(R.id.relativelayout1);
                            if (relativelayout1 != null) {
                                missingId = R.id.title;
                                TextView title = view.findViewById(R.id.title);
                                if (title != null) {
                                    return new DialogAlertInfoBinding((RelativeLayout) view, background, icon, message, negativeBtn, positiveBtn, relativelayout1, title);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its resource name for the message. A null view
        // passed to bind fails earlier, at the first findViewById call.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
