/*
 * Pages through in-memory bitmaps full screen. The "type" extra picks the source list:
 * SelectedImages.bitmaps when it equals "update", otherwise ImageSelection.selectedBitmaps.
 * BitmapPagerAdapter wraps that list and builds each page as a UserInformationLookImgFragment from
 * the bitmap's PNG bytes. The indicator starts as page 1 of the adapter count, and
 * UserInformationLookPageListener gets this activity to follow page changes. The current page is
 * saved across recreation and takes priority over the "image_index" extra.
 */
package com.dratavex.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.fragment.UserInformationLookImgFragment;
import com.dratavex.utils.SelectedImages;
import com.dratavex.widget.HackyViewPager;
import com.dratavex.widget.picture.ImageSelection;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * 使用{@link android.support.v4.view.ViewPager}查看照片
 */
public class UserInformationLookImgActivity extends FragmentActivity {
	private static final String KEY_STATE_POSITION = "STATE_POSITION";
	public static final String EXTRA_IMAGE_COUNT = "image_count";
	public static final String EXTRA_IMAGE_BITMAP = "image_bitmap";
	public static final String EXTRA_IMAGE_INDEX = "image_index";
	
	private int position;
	TextView indicatorView;
	HackyViewPager pager;
	private int pageCount;

	/**
	 * Null or any value other than "update" selects the ImageSelection list.
	 */
	private String openType = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_view_activity);
		position = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
		openType = getIntent().getStringExtra("type");
		pager = (HackyViewPager) findViewById(R.id.pager);
		if (openType != null && openType.equals("update")) {
			Log.d("imagesize=========", ""+SelectedImages.bitmaps.size());
			BitmapPagerAdapter adapter = new BitmapPagerAdapter(getSupportFragmentManager(), SelectedImages.bitmaps);
			pager.setAdapter(adapter);
			indicatorView = (TextView) findViewById(R.id.indicator);

		} else {
			BitmapPagerAdapter adapter = new BitmapPagerAdapter(getSupportFragmentManager(), ImageSelection.selectedBitmaps);
			pager.setAdapter(adapter);
			indicatorView = (TextView) findViewById(R.id.indicator);
		}
		// The indicator text is built for page 1 and the adapter count before setCurrentItem moves
		// to the start page.
		CharSequence text = getString(R.string.viewpager_indicator, 1, pager.getAdapter().getCount());
		indicatorView.setText(text);
		pager.setOnPageChangeListener(new UserInformationLookPageListener(this));
		// A saved position overrides the intent extra. For example, with extra 0 and saved 3 the
		// pager reopens on page 3.
		if (savedInstanceState != null) {
			position = savedInstanceState.getInt(KEY_STATE_POSITION);
		}
		pager.setCurrentItem(position);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt(KEY_STATE_POSITION, pager.getCurrentItem());
	}

	/**
	 * 使用adapter显示{@link android.graphics.Bitmap}列表
	 */
	private class BitmapPagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * Holds the caller's list reference rather than a copy, so getCount reflects the list's
		 * size at the moment it is asked.
		 */
		public List<Bitmap> bitmaps; 

		public BitmapPagerAdapter(FragmentManager fm, List<Bitmap> bitmaps) {
			super(fm);
			this.bitmaps = bitmaps;

		}

		@Override
		public int getCount() {
			// A null list yields zero pages instead of throwing.
			return bitmaps == null ? 0 : bitmaps.size();
		}

		@Override
		public Fragment getItem(int position) {
			// Each call compresses the bitmap again. FragmentStatePagerAdapter discards off-screen
			// fragments and calls getItem again when a page comes back.
			Bitmap bitmap = bitmaps.get(position);
			return UserInformationLookImgFragment.newInstance(bitmapToBytes(bitmap));
		}
	}
	/**
	 * Returns null for a null bitmap. PNG is lossless, so the quality value 100 has no effect.
	 */
	private byte[] bitmapToBytes(Bitmap photo) {
		if (photo == null) {
			return null;
		}
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		photo.compress(Bitmap.CompressFormat.PNG, 100, stream);
		return stream.toByteArray();
	}

	@SuppressWarnings("unused")
	private Bitmap bytesToBitmap(byte[] data) {
		return data == null || data.length == 0 ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
	}

}
