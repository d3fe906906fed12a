/*
 * Shows a chat image zoomably: it decodes the file whose path arrives in the "filePath" extra and
 * lets PhotoViewAttacher handle gestures on the view.
 */
package com.dratavex.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;

import uk.co.senab.photoview.PhotoViewAttacher;

/** 聊天界面图片详情 **/
public class ChatPhotoViewActivity extends BaseActivity {

	private ImageView imageView;

	private PhotoViewAttacher photoAttacher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_photo_view_activity);

		imageView = (ImageView) findViewById(R.id.image_iv);

		photoAttacher = new PhotoViewAttacher(imageView);
		Bitmap bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra(
				"filePath"));
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
		// update runs after the bitmap is set; if decodeFile returned null the view is left
		// unchanged.
		photoAttacher.update();
	}

}
