/*
 * Shows the text of a scan passed in the "SCAN_RESULT" extra in the content view. When the text
 * looks like a web address, it also launches an ACTION_VIEW intent for it right away. The
 * title-bar back button is wired to CaptureResultBackClickListener.
 */
package com.dratavex.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;

/**
 * @effect 扫描结果界面
 */

public class CaptureResultActivity extends BaseActivity {
    private TextView titleView;

    private ImageButton backButton;

    private TextView contentView;

    private String scanResult = null;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture_result_activity);
         scanResult = getIntent().getStringExtra("SCAN_RESULT");

        backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
        titleView = (TextView) findViewById(R.id.textView_titleBarTitle);
        titleView.setText("扫描结果");

        contentView = (TextView) findViewById(R.id.capture_result_content);
        if(scanResult != null){
            contentView.setText(scanResult);
            if(scanResult.startsWith("http")||scanResult.startsWith("www")){
                 // 没有协议头的地址补上 http://，否则没有应用能打开
                 String link = scanResult.startsWith("www") ? "http://" + scanResult : scanResult;
                 Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                 startActivity(intent); 
            }
        }
        backButton.setOnClickListener(new CaptureResultBackClickListener(this));
    }

}
