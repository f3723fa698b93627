/*
 * Shows a full-screen, transparent, non-cancelable indeterminate progress dialog whose content is
 * a frame animation from layout_customdialog. ctor builds and configures the instance. onCreate,
 * which the platform runs during the first show, inflates the layout and grabs the
 * AnimationDrawable, so show can start the animation only after super.show has created it. hide
 * and dismiss stop the animation.
 */
package com.dravezo.busattendantps;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

public class ASCustomProgressDialog extends ProgressDialog {

    AnimationDrawable oADAnimation;
    ImageView oIVAnimation;

    public ASCustomProgressDialog(Context context) {
        super(context);
    }

    /**
     * Back presses and outside touches cannot close the result, so the calling code must hide or
     * dismiss it itself.
     */
    public static ProgressDialog ctor(Context oContext) {
        ASCustomProgressDialog oDialog = new ASCustomProgressDialog(oContext);
        oDialog.setIndeterminate(true);
        oDialog.setCancelable(false);
        oDialog.setCanceledOnTouchOutside(false);
        return oDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.layout_customdialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        oIVAnimation = findViewById(R.id.ivAnimation);
        // The cast requires the ivAnimation background in the layout to be an AnimationDrawable;
        // any other drawable throws ClassCastException here.
        oADAnimation = (AnimationDrawable) oIVAnimation.getBackground();
    }

    @Override
    public void show() {
        super.show();
        oADAnimation.start();
    }

    @Override
    public void hide() {
        super.hide();
        // Null until the first show runs onCreate.
        if (oADAnimation != null) {
            oADAnimation.stop();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (oADAnimation != null) {
            oADAnimation.stop();
        }
    }

}
