/*
 * Copies ImageSelection's bitmaps, paths and count into lists of its own and builds one ImageView
 * page per bitmap. The page-change, back, delete and confirm listeners receive this activity and
 * work on these fields, so edits reach ImageSelection only when a listener writes them back. The
 * lists are new, but the bitmaps in them are the same objects.
 */
package com.dratavex.widget.picture;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dratavex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Preview of the picked pictures, one page each, starting at extra "id". Delete takes the shown
 * picture out of the working lists; confirm writes them back to ImageSelection (and deletes the
 * saved copies of the removed pictures); back leaves ImageSelection as it was.
 */
public class PhotoActivity extends Activity {

	List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	List<String> paths = new ArrayList<String>();
	List<String> deletedNames = new ArrayList<String>();
	/**
	 * One page per entry of bitmaps, in the same order.
	 */
	List<View> photoItems = new ArrayList<View>();
	int selectedCount;
	int currentPosition;
	ViewPager container;
	PhotoPagerAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		bitmaps.addAll(ImageSelection.selectedBitmaps);
		paths.addAll(ImageSelection.selectedPaths);
		selectedCount = ImageSelection.selectedCount;
		for (Bitmap bitmap : bitmaps) {
			ImageView page = new ImageView(this);
			page.setScaleType(ImageView.ScaleType.FIT_CENTER);
			page.setImageBitmap(bitmap);
			photoItems.add(page);
		}
		container = (ViewPager) findViewById(R.id.viewPager_photo);
		adapter = new PhotoPagerAdapter();
		adapter.setData(photoItems);
		container.setAdapter(adapter);
		container.addOnPageChangeListener(new PageChangeListener(this));
		// Clamped to a valid page: id 5 with 3 pictures gives 2, and with no pictures min gives -1
		// and max then gives 0.
		currentPosition = Math.max(0, Math.min(getIntent().getIntExtra("id", 0), photoItems.size() - 1));
		container.setCurrentItem(currentPosition);
		findViewById(R.id.imageButton_titleBarLeft).setOnClickListener(new FinishClickListener(this));
		findViewById(R.id.button_delete).setOnClickListener(new DeleteClickListener(this));
		findViewById(R.id.button_confirm).setOnClickListener(new ConfirmClickListener(this));
	}

	/** Pages of the preview; setData replaces them. */
	static class PhotoPagerAdapter extends PagerAdapter {

		private List<View> pages = new ArrayList<View>();

		void setData(List<View> pages) {
			// The list is kept, not copied, so removing from photoItems changes the pages; the
			// pager must then be notified.
			this.pages = pages;
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View page = pages.get(position);
			// A view can have only one parent, so a page still attached elsewhere is detached
			// before adding.
			if (page.getParent() != null) {
				((ViewGroup) page.getParent()).removeView(page);
			}
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager rebuild every page on a data change, so a deleted page
			// goes away and the rest shift.
			return POSITION_NONE;
		}
	}
}
