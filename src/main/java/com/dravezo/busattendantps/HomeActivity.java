/*
 * Shows a home screen with two spinners and an OK button. Tapping the button reads the text of the
 * current bus and action selections and starts MainActivity with them as the busName and action
 * extras. The options menu is filled from the home menu resource.
 */
package com.dravezo.busattendantps;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.dravezo.busattendantps.base.BaseActivity;

public class HomeActivity extends BaseActivity {
    Spinner oSPNRBuses,oSPNRAction;
    ImageButton oImgBtnOk;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        oImgBtnOk=findViewById(R.id.imgBtnOk);
        oSPNRBuses=findViewById(R.id.spnrBuses);
        oSPNRAction=findViewById(R.id.spnrAction);
        oImgBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             Intent oIntent= new Intent(getApplicationContext(),MainActivity.class);
                // toString is called on the selected item, so each spinner needs a selection;
                // getSelectedItem returns null when a spinner's adapter is empty.
                String sBusName=oSPNRBuses.getSelectedItem().toString();
                String sAction=oSPNRAction.getSelectedItem().toString();
                oIntent.putExtra("busName",sBusName);
                oIntent.putExtra("action",sAction);
                startActivity(oIntent);
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }
}
