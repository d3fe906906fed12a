/*
 * Inflates the activity_acceptance_service layout when the screen is created and does nothing
 * else; it keeps no state and sends no requests.
 */
package com.dratavex.app.lifeSteward;

import android.os.Bundle;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;

/**
 * Des: 成单确认界面
 */
public class AcceptanceServiceActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acceptance_service);
    }
}
