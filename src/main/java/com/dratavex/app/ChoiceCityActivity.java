/*
 * Lets the user pick a city from a list loaded from the server, with sticky letter headers and a
 * letter bar for jumping. A list tap or a city returned from the search screen closes this screen,
 * with the name in the "city" extra and RESULT_CANCELED. Tapping the search bar slides the content
 * up before searching, and the search result slides it back by the same stored offset.
 * buildLetterIndex fills the letter-to-position map that LetterTouchListener reads, so it must run
 * after cityList is set.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.home.adapter.CityListAdapter;
import com.dratavex.entity.CityEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.widget.MyLetterListView;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.sticklistview.StickyListHeadersListView;

import java.util.ArrayList;
import java.util.HashMap;

/** 首页-选择城市界面 **/
public class ChoiceCityActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {
	Activity activity = this;
	/**
	 * Public request code for callers starting this screen; it is not used inside this class.
	 */
	public static final int REQUEST_CHOOSE_CITY = 274;

	/** 请求搜索城市 **/
	private static final int REQUEST_SEARCH_CITY = 100;

	/** 加载中 **/
	LoadingDialog progressDialog;

	ArrayList<CityEntity> cityList;

	StickyListHeadersListView cityListView;
	CityListAdapter cityAdapter;

	private View contentView;

	/**
	 * Distance the content slid up for the search animation, reused to slide it back when the
	 * search screen returns.
	 */
	private float slideOffset;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choice_city_main);

		initViews();

        userInfo.setFlag(1);
		loadCities();
	}

	private void initViews() {
		initLeftButton();
		showTitleRes(R.string.choice_city);

		findView(R.id.view_searchBar).setOnClickListener(this);
		contentView = findView(R.id.view_titleBar);
		// contentView ends as view_parent, the view both slide animations move.
		contentView = findView(R.id.view_parent);

		MyLetterListView letterListView = (MyLetterListView) findView(R.id.MyLetterListView01);
		letterListView
				.setOnTouchingLetterChangedListener(new LetterTouchListener());

		cityListView = (StickyListHeadersListView) findView(R.id.stickListView);
		cityListView.setOnItemClickListener(this);
		cityListView.setDrawingListUnderStickyHeader(true);
		cityListView.setAreHeadersSticky(true);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.view_searchBar:
			playSearchBarAnimation(v);
			break;

		default:
			break;
		}
	}

	private void playSearchBarAnimation(View v) {
		// Slides content up so the search bar ends 20 px below the top of its parent, e.g. a bar
		// at y=120 moves up 100 over 500 ms and stays there.
		slideOffset = v.getY() - 20;
		TranslateAnimation anim = new TranslateAnimation(0, 0, 0, -slideOffset);
		anim.setDuration(500);
		anim.setFillAfter(true);
		anim.setAnimationListener(new SearchBarAnimationListener(this));
		contentView.startAnimation(anim);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_SEARCH_CITY:
			TranslateAnimation anim = new TranslateAnimation(0, 0,
					-slideOffset, 0);
			anim.setDuration(500);
			anim.setFillAfter(true);
			contentView.startAnimation(anim);

			// With null data the content only slides back; otherwise the chosen city's name is
			// returned the same way as a list tap.
			if (data != null) {
				CityEntity cityEntity = (CityEntity) data
						.getSerializableExtra("data");
				Intent intent = new Intent();
				intent.putExtra("city", cityEntity.getName());
				setResult(RESULT_CANCELED, intent);
				finish();
			}

			break;

		default:
			break;
		}
	}

	private HashMap<String, Integer> letterIndexMap;

	/**
	 * Maps each pinyin title to the first list index that has it, e.g. titles A, A, B give A→0 and
	 * B→2. A null cityList leaves the map untouched; if the method never runs after the list is
	 * filled, letter taps do nothing.
	 */
	final void buildLetterIndex() {
		if (letterIndexMap == null) {
			letterIndexMap = new HashMap<String, Integer>();
		}
		if (cityList != null) {
			letterIndexMap.clear();
			int size = cityList.size();
			for (int i = 0; i < size; i++) {
				String pinYin = cityList.get(i).getPinyinTitle();
				if (!letterIndexMap.containsKey(pinYin)) {
					letterIndexMap.put(pinYin, i);
				}
			}
		}
	}

	private void loadCities() {
		HttpRequestHelper.postJsonRequest(this, UrlData.GET_ALL_CITY,
				new ChoiceCityResponseHandler(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CityEntity cityEntity = (CityEntity) parent.getItemAtPosition(position);
		if (cityEntity != null) {
			Intent intent = new Intent();
			intent.putExtra("city", cityEntity.getName());
			setResult(RESULT_CANCELED, intent);
			finish();
		}
	}

	private class LetterTouchListener implements
			MyLetterListView.LetterChangeListener {

		@Override
		public void onTouchingLetterChanged(String letter) {
			// Letters with no city are ignored; otherwise the list jumps to that letter's first
			// city.
			if (letterIndexMap != null && letterIndexMap.get(letter) != null) {
				int index = letterIndexMap.get(letter);
				cityListView.setSelection(index);
			}
		}
	}
}
