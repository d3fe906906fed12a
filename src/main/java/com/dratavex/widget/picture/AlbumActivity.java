/*
 * Groups the media store's images into buckets and shows them in a grid; item clicks and the back
 * button go to listener classes that receive this activity and read its flag and bucketList. The
 * activity adds itself to ActivityStack on create and removes itself on destroy. defaultBitmap is
 * static, so it is decoded once and shared by later instances.
 */
package com.dratavex.widget.picture;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.GridView;

import com.dratavex.R;
import com.dratavex.utils.ActivityStack;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * First screen of the picture picker: the phone's image folders (buckets) with their cover and
 * count. Tapping one opens ImageGridActivity with its images; "flag" tells which screen picks.
 */
public class AlbumActivity extends Activity {

	/** Shown for a thumbnail that could not be loaded. */
	public static Bitmap defaultBitmap;

	String flag;
	List<ImageBucket> bucketList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album);
		ActivityStack.getInstance().addActivity(this);
		flag = getIntent().getStringExtra("flag");
		if (flag == null) {
			// After this flag is never null, so readers need no null check.
			flag = "";
		}
		if (defaultBitmap == null) {
			defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_icon_1);
		}
		bucketList = loadBuckets();
		GridView gridView = (GridView) findViewById(R.id.gridView_album);
		gridView.setAdapter(new BucketAdapter(this, bucketList));
		gridView.setOnItemClickListener(new AlbumItemClickListener(this));
		findViewById(R.id.imageButton_titleBarLeft).setOnClickListener(new AlbumBackListener(this));
	}

	/** The images of the media store grouped by folder, newest first. */
	private List<ImageBucket> loadBuckets() {
		// Insertion order is kept, and rows arrive newest first, so the folder holding the newest
		// image comes first.
		LinkedHashMap<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
		String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
				null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					PhotoItem item = new PhotoItem();
					// name holds the row's _ID as text, not a file name.
					item.name = cursor.getString(0);
					item.path = cursor.getString(1);
					item.url = item.path; // the picked picture's path, which PhotoSelectListener reads
					String bucketName = cursor.getString(2);
					// Rows with the same folder name share one bucket; a null name is a valid key,
					// so such rows form one bucket too.
					ImageBucket bucket = buckets.get(bucketName);
					if (bucket == null) {
						bucket = new ImageBucket();
						bucket.name = bucketName;
						bucket.images = new ArrayList<PhotoItem>();
						buckets.put(bucketName, bucket);
					}
					bucket.images.add(item);
					bucket.imageCount++;
				}
			} finally {
				// Closed in finally so the cursor is released even if reading throws; a null
				// cursor yields an empty list.
				cursor.close();
			}
		}
		return new ArrayList<ImageBucket>(buckets.values());
	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
