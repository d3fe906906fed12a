/*
 * Click listener that logs a fixed message and opens EstateRankingActivity, using the weather
 * fragment's stored activity both as the intent context and to start it.
 */
package com.dratavex.app.fragment;

import android.content.Intent;
import android.view.View;

import com.dratavex.app.EstateRankingActivity;
import com.dratavex.utils.LoggerFactory;

class RankingClickListener implements View.OnClickListener {
    final HomeWeatherFragment fragment;

    RankingClickListener(HomeWeatherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        LoggerFactory.getDefaultLogger().info("login");
        Intent intent = new Intent(fragment.activity, EstateRankingActivity.class);
        fragment.activity.startActivity(intent);
    }
}
