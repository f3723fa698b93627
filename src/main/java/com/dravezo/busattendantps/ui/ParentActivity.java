package com.dravezo.busattendantps.ui;

import android.os.Bundle;

import com.dravezo.busattendantps.ExceptionHandler;
import com.dravezo.busattendantps.R;
import com.dravezo.busattendantps.base.BaseActivity;
import com.dravezo.busattendantps.databinding.ActivityParentBinding;
import com.dravezo.busattendantps.ui.fragment.ParentsFragment;

/**
 * Hosts ParentsFragment, the route's students, with the trip's bus, school and route extras; the
 * fragment's back finishes this screen and returns to the trip.
 */
public class ParentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setName(ParentActivity.class.getName());
        setContentView(ActivityParentBinding.inflate(getLayoutInflater()).getRoot());
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(R.id.llParentsContainer, new ParentsFragment()).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen; the list's own back row returns.
    }
}
