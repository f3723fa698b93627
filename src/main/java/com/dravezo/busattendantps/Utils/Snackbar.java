/*
 * Shows a short Material Snackbar whose own text is hidden and replaced by an inflated two-line
 * view. The view is red when bIsError is true and uses the app's label colour otherwise.
 */
package com.dravezo.busattendantps.Utils;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravezo.busattendantps.R;

public class Snackbar {

    public void MakeInternetSnackbar(Context context, View view,String sConnectionStatus, String sSubtitle, Boolean bIsError) {

        // The text is empty because the built-in label is hidden below, and the inflated view
        // supplies both lines.
        com.google.android.material.snackbar.Snackbar customSnackBar = com.google.android.material.snackbar.Snackbar.make(view, "", com.google.android.material.snackbar.Snackbar.LENGTH_SHORT);

        com.google.android.material.snackbar.Snackbar.SnackbarLayout snackBarLayout = (com.google.android.material.snackbar.Snackbar.SnackbarLayout) customSnackBar.getView();
        TextView snackBarText = snackBarLayout.findViewById(R.id.snackbar_text);
        snackBarText.setVisibility(View.INVISIBLE);

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated with a null parent, so layout parameters from the root of the
        // layout file are not applied.
        View internetSnackView = mInflater.inflate(R.layout.snackbar_toast_floating, null);

        TextView textViewTop = internetSnackView.findViewById(R.id.snackbar_toast_text);
        textViewTop.setText(sConnectionStatus);
        TextView textViewBottom = internetSnackView.findViewById(R.id.snackbar_toast_subtitle);
        textViewBottom.setText(sSubtitle);

        // Only the top line is forced to white; the subtitle keeps the colour set in its layout.
        textViewTop.setTextColor(Color.WHITE);
        LinearLayout mainLayout = internetSnackView.findViewById(R.id.llSnackbarLayout);
        // A null bIsError would throw here, because it is unboxed for the comparison.
        if(bIsError == true) {
            mainLayout.setBackgroundColor(context.getResources().getColor(android.R.color.holo_red_dark));
        }else{
            mainLayout.setBackgroundColor(context.getResources().getColor(R.color.activity_main_label_net));

        }

        // add our custom view to the Snackbar's layout
        snackBarLayout.setPadding(0,0,0,0);
        // Index 0 places the custom view ahead of the Snackbar's own children.
        snackBarLayout.addView(internetSnackView, 0);

        // show Snackbar!
        customSnackBar.show();
    }
}
