/*
 * Lists the files of the folder named by the images_path extra, sorts them newest first by
 * modification time, and shows each as a fixed-size square thumbnail in a grid. The adapter reads
 * the images array built in onCreate, so the grid's order and count are fixed once the screen
 * opens.
 */
package com.dratavex.device.cam;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;

import java.io.File;
import java.util.Arrays;

/**
 * 截图列表: the snapshots of one camera, newest first.
 */
public class GridViewGalleryActivity extends BaseActivity {
	/**
	 * Width and height in pixels given to every grid cell.
	 */
	private static final int THUMB_SIZE = 200;
	/**
	 * Starts empty so the adapter reports zero items when the folder can't be listed.
	 */
	private File[] images = new File[0];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gridview_gallery);
		initTitleBar();
		showTitleText("截图");
		File dir = new File(getIntent().getStringExtra("images_path"));
		// listFiles returns null when the path isn't a readable directory; images then keeps its
		// empty array.
		File[] files = dir.listFiles();
		if (files != null) {
			// Compares b to a so larger lastModified values come first, e.g. times 200 and 100
			// sort as 200, 100.
			Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
			images = files;
		}
		GridView grid = findView(R.id.gallery_grid);
		grid.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return images.length;
			}

			@Override
			public Object getItem(int position) {
				return images[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Reuses a recycled cell when the grid passes one in, otherwise makes a new view.
				ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(GridViewGalleryActivity.this);
				view.setScaleType(ImageView.ScaleType.CENTER_CROP);
				view.setLayoutParams(new GridView.LayoutParams(THUMB_SIZE, THUMB_SIZE));
				view.setImageBitmap(thumbnail(images[position]));
				return view;
			}
		});
	}

	private static Bitmap thumbnail(File file) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decodes at a quarter of width and height, e.g. a 1920x1080 picture becomes 480x270,
		// keeping each cell's bitmap small.
		options.inSampleSize = 4;
		return BitmapFactory.decodeFile(file.getPath(), options);
	}
}
