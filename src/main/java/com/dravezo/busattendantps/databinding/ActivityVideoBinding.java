/*
 * Binds the activity_video layout, exposing a SurfaceView, start and stop buttons, an image and
 * two LinearLayout containers under a RelativeLayout root. inflate creates the view tree,
 * optionally adds it to a parent, and passes the root to bind. bind resolves six children by ID in
 * a fixed order and returns a binding only when all six are found, so every public field of a
 * returned instance is non-null.
 */
package com.dravezo.busattendantps.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.dravezo.busattendantps.R;

public final class ActivityVideoBinding implements ViewBinding {
    public final ImageView ivStartStop;
    public final LinearLayout llExit;
    public final LinearLayout llStartStop;
    private final RelativeLayout rootView;
    public final Button startRecord;
    public final Button stopRecord;
    public final SurfaceView surfaceView;

    private ActivityVideoBinding(RelativeLayout rootView, ImageView ivStartStop, LinearLayout llExit, LinearLayout llStartStop, Button startRecord, Button stopRecord, SurfaceView surfaceView) {
        this.rootView = rootView;
        this.ivStartStop = ivStartStop;
        this.llExit = llExit;
        this.llStartStop = llStartStop;
        this.startRecord = startRecord;
        this.stopRecord = stopRecord;
        this.surfaceView = surfaceView;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static ActivityVideoBinding inflate(LayoutInflater layoutInflater) {
        // Inflates without a parent, so the root is returned detached and without layout params
        // from a container.
        return inflate(layoutInflater, null, false);
    }

    public static ActivityVideoBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.activity_video, viewGroup, false);
        // attachToParent true requires a non-null viewGroup because addView is called on it
        // directly.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ActivityVideoBinding bind(View view) {
        // missingId always holds the ID of the lookup in progress, so on failure the message names
        // the first absent view. For example, if ivStartStop, llExit and llStartStop are found but
        // startRecord is not, the message names startRecord and the later lookups are skipped.
        int missingId = R.id.ivStartStop;
        ImageView ivStartStop = view.findViewById(R.id.ivStartStop);
        if (ivStartStop != null) {
            missingId = R.id.llExit;
            LinearLayout llExit = view.findViewById(R.id.llExit);
            if (llExit != null) {
                missingId = R.id.llStartStop;
                LinearLayout llStartStop = view.findViewById(R.id.llStartStop);
                if (llStartStop != null) {
                    missingId = R.id.startRecord;
                    Button startRecord = view.findViewById(R.id.startRecord);
                    if (startRecord != null) {
                        missingId = R.id.stopRecord;
                        Button stopRecord = view.findViewById(R.id.stopRecord);
                        if (stopRecord != null) {
                            missingId = R.id.surfaceView;
                            // Each lookup assumes the element type in the layout. A mismatched type
                            // raises ClassCastException instead of the missing-view exception.
                            SurfaceView surfaceView = view.findViewById(R.id.surfaceView);
                            if (surfaceView != null) {
                                // The root is cast only after all six lookups succeed, so a root
                                // that is not a RelativeLayout shows up as ClassCastException
                                // here.
                                return new ActivityVideoBinding((RelativeLayout) view, ivStartStop, llExit, llStartStop, startRecord, stopRecord, surfaceView);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
