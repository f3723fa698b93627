package com.dravezo.busattendantps;

import android.os.Bundle;

import com.dravezo.busattendantps.base.BaseActivity;
import com.dravezo.busattendantps.databinding.ActivityMdmmessageBinding;

/**
 * Shows a message the administrator pushed to the device ("message" extra) until it is closed.
 */
public class MDMMessageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMdmmessageBinding binding = ActivityMdmmessageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvRemoteMessage.setText(getIntent().getStringExtra("message"));
        binding.llMessageClose.setOnClickListener(view -> finish());
    }
}
