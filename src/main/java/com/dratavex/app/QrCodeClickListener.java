/*
 * Click listener for the visitor QR code. The view's tag must hold the QR Bitmap, or the cast
 * throws. The bitmap is shared through the adapter's shareService with a fixed title and text; a
 * view whose tag is null does nothing.
 */
package com.dratavex.app;

import android.graphics.Bitmap;
import android.view.View;

import com.dratavex.utils.ShareHelper;

class QrCodeClickListener implements View.OnClickListener {
		final LishiFangKeActivity.FangKeHistoryAdapter adapter;

		QrCodeClickListener(LishiFangKeActivity.FangKeHistoryAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onClick(View v) {
			Bitmap bitmap = (Bitmap) v.getTag();
			if (bitmap != null)
				ShareHelper.shareWithBitmapDefaultUrl(adapter.shareService,
						adapter.activity, "访客二维码", "小区管家，服务到家", bitmap);
		}
	}
