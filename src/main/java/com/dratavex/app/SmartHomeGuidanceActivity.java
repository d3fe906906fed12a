/*
 * Navigation screen for the smart-life section. It sets the title, sends clicks from the back
 * button and six tile layouts to one onClick, and finishes the activity when the back button is
 * pressed.
 */
package com.dratavex.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dratavex.R;

/**
 * 智慧生活导航
 */
public class SmartHomeGuidanceActivity extends Activity implements View.OnClickListener {
    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_home_guidance);

        titleText = (TextView) findViewById(R.id.textView_titleBarTitle);
        titleText.setText("智慧生活");
        this.findViewById(R.id.imageButton_titleBarLeft).setOnClickListener(this);

        // Every tile shares this activity as its listener, so a new tile needs its own case in
        // onClick to react.
        this.findViewById(R.id.ll_jiankong).setOnClickListener(this);
        this.findViewById(R.id.ll_jiaju).setOnClickListener(this);
        this.findViewById(R.id.ll_xiaoqu).setOnClickListener(this);
        this.findViewById(R.id.ll_jiankang).setOnClickListener(this);
        this.findViewById(R.id.ll_shouji).setOnClickListener(this);
        this.findViewById(R.id.ll_qiche).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back button is the only id with a case here; clicks on any other registered view
        // pass through the switch with no action.
        switch (v.getId()) {
            case R.id.imageButton_titleBarLeft:
                finish();
                break;
        }
    }


}
