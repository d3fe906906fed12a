/*
 * Full-screen picture viewer over a list of image addresses from the caller, with optional delete
 * and use buttons. onCreate reads the extras, falls back to an empty list, and jumps to the
 * requested index only when that index is in range. A delete removes the current address from
 * imageUrls, marks the list as changed and rebuilds the pages. Leaving then returns the shortened
 * list, whether by the back key, a photo tap or deleting the last picture. The use button instead
 * ends with a result code and no data.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.store.NearStoreComplainActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 查看大图：a pager over the "image_urls" extra (web or file:// addresses), starting at
 * "image_index". With "is_show_delect" the shown picture can be deleted and the remaining list goes
 * back as the result; with "is_Prieiew_Picture" the picked picture can be confirmed for use.
 */
public class PhotoViewActivity extends Activity implements View.OnClickListener {

	ArrayList<String> imageUrls;
	ViewPager pager;
	TextView indicatorView;
	private PhotoPagerAdapter adapter;
	/**
	 * This flag is set by the first delete and never cleared; it decides whether onBackPressed
	 * returns a result.
	 */
	private boolean deleted;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_view_activity);
		imageUrls = getIntent().getStringArrayListExtra("image_urls");
		// A missing extra gives an empty viewer rather than a null list in getCount and
		// showIndicator.
		if (imageUrls == null) {
			imageUrls = new ArrayList<String>();
		}
		int index = getIntent().getIntExtra("image_index", 0);

		pager = (ViewPager) findViewById(R.id.pager);
		indicatorView = (TextView) findViewById(R.id.indicator);
		View deleteButton = findViewById(R.id.button_delete);
		View useButton = findViewById(R.id.button_use_picture);
		deleteButton.setVisibility(getIntent().getBooleanExtra("is_show_delect", false) ? View.VISIBLE : View.GONE);
		useButton.setVisibility(getIntent().getBooleanExtra("is_Prieiew_Picture", false) ? View.VISIBLE : View.GONE);
		deleteButton.setOnClickListener(this);
		useButton.setOnClickListener(this);

		adapter = new PhotoPagerAdapter();
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndicator();
			}
		});
		// An out-of-range index leaves the pager on its first page; for example, index 5 with
		// three pictures shows the first picture.
		if (index >= 0 && index < imageUrls.size()) {
			pager.setCurrentItem(index);
		}
		showIndicator();
	}

	void showIndicator() {
		int count = imageUrls.size();
		indicatorView.setText(getString(R.string.viewpager_indicator,
				count == 0 ? 0 : pager.getCurrentItem() + 1, count));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_delete:
			if (!imageUrls.isEmpty()) {
				// The list is non-empty here and the pager has one page per entry, so the current
				// item is a valid index to remove.
				imageUrls.remove(pager.getCurrentItem());
				deleted = true;
				adapter.notifyDataSetChanged();
				// Deleting the last picture leaves nothing to show, so the viewer closes and
				// returns the empty list with isRefresh.
				if (imageUrls.isEmpty()) {
					onBackPressed();
				} else {
					showIndicator();
				}
			}
			break;
		case R.id.button_use_picture:
			// The complaint screen adds the previewed picture when this result code comes back.
			setResult(NearStoreComplainActivity.REQUEST_PREVIEW);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Without a delete no result is set, so the caller receives RESULT_CANCELED.
		if (deleted) {
			Intent data = new Intent();
			data.putExtra("isRefresh", true);
			data.putStringArrayListExtra("image_urls", imageUrls);
			setResult(RESULT_OK, data);
		}
		finish();
	}

	/** One zoomable picture per page; a tap leaves the viewer. */
	class PhotoPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageUrls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// Forces the pages to be rebuilt after a delete.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page is a plain ImageView made zoomable by a PhotoViewAttacher and filled
			// asynchronously by the shared ImageLoader.
			ImageView imageView = new ImageView(container.getContext());
			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			final PhotoViewAttacher attacher = new PhotoViewAttacher(imageView);
			attacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
				@Override
				public void onPhotoTap(View view, float x, float y) {
					// The tap goes through onBackPressed, so tapping a picture after a delete
					// still returns the changed list.
					onBackPressed();
				}
			});
			ImageLoader.getInstance().displayImage(imageUrls.get(position), imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The page is removed through the view returned by instantiateItem, which matches the
			// identity test in isViewFromObject.
			container.removeView((View) object);
		}
	}
}
