/*
 * Starts loading each shop image whose stored path is not empty, with slots 1 to 4 matching the
 * handler's cases. It then schedules message 6 as the fallback that hides the loading view even if
 * an image never arrives.
 */
package com.dratavex.app.mine;

import android.os.Message;

import com.dratavex.entity.MicroShopInfoEntity;

class ShopImageUploadRunnable implements Runnable {
	final CreateShopActivity activity;
	final MicroShopInfoEntity entity;
	ShopImageUploadRunnable(CreateShopActivity createShopActivity,
                            MicroShopInfoEntity entity2) {
		this.activity=createShopActivity;
		this.entity=entity2;
	}

	@Override
	public void run() {
		// Does nothing once the activity is no longer active, so no loads or delayed message are
		// queued.
		if (activity.isActive) {
			if (!"".equals(entity.getCard1())) {
				activity.loadImage(1, entity.getCard1());
			}
			if (!"".equals(entity.getCard2())) {
				activity.loadImage(2, entity.getCard2());
			}
			if (!"".equals(entity.getLogo())) {
				activity.loadImage(3, entity.getLogo());
			}
			if (!"".equals(entity.getL_logo())) {
				activity.loadImage(4, entity.getL_logo());
			}
			// hide the loading view after five seconds at the latest
			Message msg = new Message();
			msg.arg1 = 6;
			activity.handler.sendMessageDelayed(msg, 5000);

		}
	}
}
