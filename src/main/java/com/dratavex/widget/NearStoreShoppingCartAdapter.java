/*
 * Opens the estate ranking screen on every click by starting EstateRankingActivity from the
 * context the widget holds at click time; it keeps no state beyond the widget reference.
 */
package com.dratavex.widget;

import android.content.Intent;
import android.view.View;

import com.dratavex.app.EstateRankingActivity;

/**
 * Click on the weather card's ranking button: opens the estate ranking.
 */
class NearStoreShoppingCartAdapter implements View.OnClickListener {

	final WeatherWidget widget;

	NearStoreShoppingCartAdapter(WeatherWidget widget) {
		this.widget = widget;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(widget.context, EstateRankingActivity.class);
		widget.context.startActivity(intent);
	}
}
