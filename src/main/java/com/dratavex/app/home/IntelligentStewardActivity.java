/*
 * Lists four smart-device entries under a title bar, each of which opens a fixed web page. The
 * title comes from the "module_title_key" extra when the launcher supplies one, and from a string
 * resource otherwise. Clicks on the four rows all go through onClick to openWebPage, and the rows
 * differ only in the URL they pass; the back button closes the screen.
 */
package com.dratavex.app.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.CommonWebViewActivity2;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.WebIntentEntity;

/**
 * 智能管家
 */
public class IntelligentStewardActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligent_steward);
        initViews();
    }

    private void initViews() {
        TextView titleBarNameView = (TextView) findView(R.id.textView_titleBarTitle);
        // The check is on the key rather than the value, so an extra stored as null still replaces
        // the default title.
        if (getIntent().hasExtra("module_title_key")) {
            titleBarNameView.setText(getIntent().getStringExtra("module_title_key"));
        } else {
            titleBarNameView.setText(R.string.title_intelligent_steward);
        }
        findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);
        findView(R.id.relativeLayout_smartLight).setOnClickListener(this);
        findView(R.id.relativeLayout_smartWristband).setOnClickListener(this);
        findView(R.id.relativeLayout_smartOutlet).setOnClickListener(this);
        findView(R.id.relativeLayout_smartMonitor).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton_titleBarLeft:
                finish();
                break;
            case R.id.relativeLayout_smartLight:
                openWebPage(UrlData.URL_SMART_LIGHT);
                break;
            case R.id.relativeLayout_smartWristband:
                openWebPage(UrlData.URL_SMART_WRISTBAND);
                break;
            case R.id.relativeLayout_smartOutlet:
                openWebPage(UrlData.URL_SMART_OUTLET);
                break;
            case R.id.relativeLayout_smartMonitor:
                openWebPage(UrlData.URL_SMART_MONITOR);
                break;
        }
    }

    /**
     * Wraps the URL in a WebIntentEntity with no title and starts CommonWebViewActivity2 with it
     * under the "webIntentEntity" key, without the isHidePanel extra.
     */
    private void openWebPage(String webUrl) {
        Intent intent = new Intent(this, CommonWebViewActivity2.class);
        WebIntentEntity entity = new WebIntentEntity(webUrl);
        intent.putExtra("webIntentEntity", entity);
        startActivity(intent);
    }

}
