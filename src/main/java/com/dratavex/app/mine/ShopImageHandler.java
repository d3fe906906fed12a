/*
 * Runs on the activity's handler and dispatches on arg1. Cases 1 to 4 turn a loaded bitmap into
 * Base64 PNG text for the two ID card images, the logo or the large logo. Each then hides the
 * loading view once areImagesUploaded agrees and recycles that bitmap. Case 5 reports the shop
 * submission result, and case 6 is the delayed fallback that hides the loading view.
 */
package com.dratavex.app.mine;

import static com.dratavex.utils.BitmapUtils.bitmapToBase64Png;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dratavex.R;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.ToastUtils;

class ShopImageHandler extends Handler {
	final CreateShopActivity activity;
	ShopImageHandler(CreateShopActivity createShopActivity) {
		this.activity=createShopActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.arg1) {

			case 1:
				activity.idCard1Path = bitmapToBase64Png((Bitmap) msg.obj);
				if (activity.areImagesUploaded()) {
					activity.loadingView.setVisibility(View.GONE);
				}
				// Recycled only after its Base64 text is made, since encoding needs the bitmap's
				// pixels.
				activity.recycleBitmap(1);
				break;
			case 2:
				activity.idCard2Path = bitmapToBase64Png((Bitmap) msg.obj);
				if (activity.areImagesUploaded()) {
					activity.loadingView.setVisibility(View.GONE);
				}
				activity.recycleBitmap(2);
				break;
			case 3:
				activity.logoPath = bitmapToBase64Png((Bitmap) msg.obj);
				if (activity.areImagesUploaded()) {
					activity.loadingView.setVisibility(View.GONE);
				}
				activity.recycleBitmap(3);
				break;
			case 4:
				activity.largeLogoPath = bitmapToBase64Png((Bitmap) msg.obj);
				if (activity.areImagesUploaded()) {
					activity.loadingView.setVisibility(View.GONE);
				}
				activity.recycleBitmap(4);
				break;
			case 5:
				MessageResponseEntity entity = (MessageResponseEntity) msg.obj;
				if (entity != null && "0".equals(entity.getStatus())) {
					ToastUtils.showToast(activity.context,
							R.string.success_commit);
					activity.finish();
				} else {
					// A null entity means the reply could not be parsed, so the generic commit
					// error text is shown instead of a server message.
					String msg2 = entity != null ? entity.getMsg() : activity.getString(R.string.error_commit);
					ToastUtils.showToast(activity.context, msg2);
				}
				break;
			case 6:
				activity.loadingView.setVisibility(View.GONE);
				break;

		}

	}
}
