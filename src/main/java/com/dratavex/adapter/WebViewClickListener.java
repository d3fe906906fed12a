/*
 * Opens WebViewActivity with the module's URL and name and "slide_available" set to "0". Unlike
 * CommonWebViewClickListener it does not check the URL before opening.
 */
package com.dratavex.adapter;

import android.content.Intent;
import android.view.View;

import com.dratavex.app.shopping.WebViewActivity;
import com.dratavex.entity.MainModuleListEntity;

class WebViewClickListener implements View.OnClickListener {
	final ModuleGridAdapter adapter;
	final MainModuleListEntity entity;

	WebViewClickListener(ModuleGridAdapter adapter, MainModuleListEntity entity) {
		this.adapter = adapter;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("url", entity.getUrl());
		intent.putExtra("title", entity.getName());
		intent.putExtra("slide_available", "0");
		// The target class is set on an empty intent here, which starts the same activity as
		// passing it to the Intent constructor.
		intent.setClass(adapter.activity, WebViewActivity.class);
		adapter.activity.startActivity(intent);
	}

}
