/*
 * Pages through images whose server-relative paths come in the "list" extra, opening at the
 * "position" extra, with a row of dots marking the current page. loadImages builds one ImageView
 * and one dot for each path up front. ImagePagerAdapter hands out those same views, and
 * PageChangeHandler moves the marker. The current page's dot is the one set disabled, and
 * currentIndex remembers it so that dot can be re-enabled when the page changes.
 */
package com.dratavex.app;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dratavex.R;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.ImageLoader2;

import java.util.ArrayList;
import java.util.Iterator;

public class PreviewImageActivity extends Activity  {
	private ViewPager viewPager;
	private ArrayList<ImageView> imageViews;
	private LinearLayout pointsLayout;
	private int position;
	/**
	 * Index of the dot that is currently disabled; it starts at 0 to match the first page.
	 */
	private int currentIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview_image);
		position = getIntent().getIntExtra("position",0);
		initPager();
	}
	@SuppressWarnings("unchecked")
	private <V extends View> V findView(final int id){
		return (V) findViewById(id);
	}
	
	private void initPager(){
		pointsLayout = findView(R.id.linearLayout_points);
		// Must run before setAdapter, because getCount reads imageViews.
		loadImages();
		viewPager = (ViewPager) findViewById(R.id.viewPager_image);
		viewPager.setAdapter(new ImagePagerAdapter());
		viewPager.setOnPageChangeListener(new PageChangeHandler());
		// Marks dot 0 as current first; the jump to position happens only when that dot exists,
		// that is, when the list held at least one path.
		View currentDot = this.pointsLayout.getChildAt(this.currentIndex);
		if(currentDot != null){
			currentDot.setEnabled(false);
			viewPager.setCurrentItem(this.position);
		}
	}
	
	@SuppressWarnings("unchecked")
	private void loadImages(){
		ArrayList<String> paths = (ArrayList<String>) getIntent().getSerializableExtra("list");
		if(paths != null){
			imageViews = new ArrayList<ImageView>();
			Iterator<String> iterator = paths.iterator();
			while(true){
				if (!iterator.hasNext())
					return;
				String path = iterator.next();
				ImageView imageView = new ImageView(this);
                // Every image is requested here, before any page is shown.
                ImageLoader2.getInstance().displayImage(imageView, UrlData.SERVER_IMAGE_URL + path);
				imageViews.add(imageView);
				addPoint();
			}
		}
	}
	
	private void addPoint() {
		View dot = new View(this);
		dot.setBackgroundResource(R.drawable.preview_image_point_backgrond_selector);
		dot.setEnabled(true);
		// Dots are 15 by 15 pixels with 10 pixels on each side, so each one takes 35 pixels of row
		// width.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(15,15);
		layoutParams.leftMargin = 10;
		layoutParams.rightMargin = 10;
		dot.setLayoutParams(layoutParams);
		this.pointsLayout.addView(dot);
	}
	
	class ImagePagerAdapter extends PagerAdapter {

		public int getCount() {
			return imageViews.size();
		}

		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		public void destroyItem(ViewGroup container, int position,
				Object object) {
			container.removeView(imageViews.get(position));
		}

		/**
		 * Pages are the prebuilt views, each returned as its own key so isViewFromObject can
		 * compare by identity; destroyItem only detaches a view, so a revisited page reuses its
		 * loaded image.
		 */
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(imageViews.get(position));
			return imageViews.get(position);

		}

	}

	class PageChangeHandler implements ViewPager.OnPageChangeListener {
		public void onPageScrollStateChanged(int state) {

		}

		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			
		}

		/**
		 * Disables the new page's dot, re-enables the dot at currentIndex, then records the new
		 * index; going from page 0 to page 2 enables dot 0 and disables dot 2.
		 */
		public void onPageSelected(int index) {
			View currentView = PreviewImageActivity.this.pointsLayout
					.getChildAt(index);
			if (currentView != null) {
				currentView.setEnabled(false);
			}
			View preView = PreviewImageActivity.this.pointsLayout
					.getChildAt(PreviewImageActivity.this.currentIndex);
			if (preView != null) {
				preView.setEnabled(true);
			}
			PreviewImageActivity.this.currentIndex = index;
		}
	}
}
