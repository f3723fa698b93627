package com.dravezo.busattendantps.ui;

import android.os.Bundle;

import com.dravezo.busattendantps.ExceptionHandler;
import com.dravezo.busattendantps.Fragment_Settings;
import com.dravezo.busattendantps.R;
import com.dravezo.busattendantps.base.BaseActivity;
import com.dravezo.busattendantps.databinding.ActivitySettingsBinding;

/**
 * Hosts Fragment_Settings; the fragment's back finishes this screen and returns to the trip.
 */
public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setName(SettingsActivity.class.getName());
        setContentView(ActivitySettingsBinding.inflate(getLayoutInflater()).getRoot());
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(R.id.llSettingsContainer, new Fragment_Settings()).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen; the settings' own back row returns.
    }
}
