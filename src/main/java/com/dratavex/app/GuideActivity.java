/*
 * First-run guide. It records the first-open flag in UserPreferences, then shows four full-screen
 * pages in a ViewPager, each with a button_visitorLogin that leaves the guide. With the "tag"
 * extra "1", that button only finishes the guide. Otherwise it opens ChoiceEstateActivity with
 * "isNearEstate" set to true and then finishes.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.utils.UserPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导界面
 */
public class GuideActivity extends BaseActivity {
	private Activity activity=this;
	/**
	 * Defaults to "0" when there is no "tag" extra; only the value "1" changes what the button
	 * does.
	 */
	private String tag="0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 全屏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_guide);
		
		Intent intent=getIntent();
		if (intent.hasExtra("tag")) {
			tag=intent.getStringExtra("tag");
		}

		userInfo = UserPreferences.getInstance(this);
		// The first-open flag is written every time this screen is created, before the pages are
		// built.
		userInfo.setFirstOpen(1);

		initPager();
	}
	// 友盟统计实现
	protected void onResume() {
		super.onResume();
		UmengStatistics.recordResume(this);
	}

	// 友盟统计关闭
	protected void onPause() {
		super.onPause();
		UmengStatistics.recordPause(this);
	}

	/**
	 * 初始化引导页
	 */
	private void initPager() {
		ViewPager pager = (ViewPager) findViewById(R.id.viewpager_guide);
		LayoutInflater inflater = getLayoutInflater();
		View view1 = inflater.inflate(R.layout.item_view_guide0, null);
		View view2 = inflater.inflate(R.layout.item_view_guide1, null);
		View view3 = inflater.inflate(R.layout.item_view_guide2, null);
		View view4 = inflater.inflate(R.layout.item_view_guide3, null);
		// All four pages use the same button id, so onClick handles them in a single case.
		findViewIn(view1, R.id.button_visitorLogin).setOnClickListener(this);
		findViewIn(view2, R.id.button_visitorLogin).setOnClickListener(this);
		findViewIn(view3, R.id.button_visitorLogin).setOnClickListener(this);
		findViewIn(view4, R.id.button_visitorLogin).setOnClickListener(this);

		List<View> views = new ArrayList<View>();
		views.add(view1);
		views.add(view2);
		views.add(view3);
		views.add(view4);
		MyPagerAdapter myPagerAdapter = new MyPagerAdapter(views);
		pager.setAdapter(myPagerAdapter);
		pager.setCurrentItem(0);
	}
	
	/**
	 * 直接进入小区选择页面
	 */
	@Override
	public void onClick(View v) {
		// The base class handler runs before this class's own handling.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.button_visitorLogin:
			if (tag.equals("1")) {
				finish();
			} else {
				Intent intent=new Intent(this,ChoiceEstateActivity.class);
				intent.putExtra("isNearEstate", true);
				startActivity(intent);
				finish();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Adapter over a fixed list of prebuilt page views. Pages are added to and removed from the
	 * pager but never re-created.
	 */
	public class MyPagerAdapter extends PagerAdapter {

		public List<View> views;

		public MyPagerAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public int getCount() {
			// Always 4 for the list built in initPager.
			return views.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position), 0);
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View container, Object object) {
			return container == ((View) object);
		}
	}

}
