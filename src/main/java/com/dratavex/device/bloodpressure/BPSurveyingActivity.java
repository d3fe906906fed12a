/*
 * Shows a random score from 1 to 100 on a ProgressView whose maximum is 100, and hands the start
 * button a listener that draws a new one.
 */
package com.dratavex.device.bloodpressure;

import android.os.Bundle;
import android.widget.Button;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.device.bloodpressure.util.ProgressView;

import java.util.Random;

/**
 * 随机生成 1 到 100 的分数, 显示在最大值为 100 的 progressView 上.
 */
public class BPSurveyingActivity extends BaseActivity {
    ProgressView progressView;
    private Button startButton;
    /**
     * Seeded with the current time; the click listener draws from this same generator.
     */
    Random random = new Random(System.currentTimeMillis());
    int score;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bpsurveying);
        //===============findViewById===============================
        progressView = (ProgressView) findViewById(R.id.my_progress);
        startButton = (Button) findViewById(R.id.btn_test);
        //------------------------------------------------------------
        progressView.setMaxCount(100.0F);
        // nextInt(100) gives 0 to 99, so adding 1 gives 1 to 100 and never 0; e.g. 42 becomes 43.
        score = random.nextInt(100) + 1;
        // The same score sets both the bar's fill and its displayed score.
        progressView.setCurrentCount(score);
        progressView.setScore(score);
        startButton.setOnClickListener(new BPSurveyingClickListener(BPSurveyingActivity.this));
    }
}
