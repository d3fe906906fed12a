/*
 * Opens PhotoViewActivity on the clicked pager image, passing the owner activity's imageUrls list
 * and the image index.
 */
package com.dratavex.app;

import android.content.Intent;
import android.view.View;

class PhotoClickListener implements View.OnClickListener {
	final int position;
	final HouseRentSellInfoActivity.MyPagerAdapter adapter;

	PhotoClickListener(HouseRentSellInfoActivity.MyPagerAdapter myPagerAdapter, int position) {
		this.adapter = myPagerAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.owner, PhotoViewActivity.class);
		intent.putExtra("image_urls", adapter.owner.imageUrls);
		// The pager position wraps by the adapter's own image count. With 3 images, position 7
		// opens index 1. That count must be non-zero.
		intent.putExtra("image_index", position % adapter.imageUrls.size());
		adapter.owner.startActivity(intent);
	}
}
