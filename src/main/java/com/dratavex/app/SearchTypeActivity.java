/*
 * Shows one list of choices picked by the "type" extra, with a matching title. The four filter
 * lists come from string-array resources and the caller's list comes from the "list" extra. Only
 * the list matching the type is given to the ArrayAdapter. SearchTypeBackClickListener handles the
 * back button and SearchTypeItemClickListener handles item taps; both are given this activity with
 * searchType and every list.
 */
package com.dratavex.app;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 选择条件列表：type 为 address/time/sallary/age 时列出家政搜索的筛选项（选中后广播给
 * ServiceSearchActivity），为 shop 时列出调用方传来的服务类别（extra "list"，以结果返回）。
 */
public class SearchTypeActivity extends Activity {

	String searchType;
	List<String> addressList;
	List<String> timeList;
	List<String> sallaryList;
	List<String> ageList;
	List<String> shopList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_type);
		searchType = getIntent().getStringExtra("type");
		// A missing type is replaced so the equals calls below cannot fail; it then lands in the
		// final branch, like "shop".
		if (searchType == null) {
			searchType = "";
		}
		// Arrays.asList gives fixed-size lists backed by the resource arrays, so entries cannot be
		// added or removed.
		addressList = Arrays.asList(getResources().getStringArray(R.array.search_type_address));
		timeList = Arrays.asList(getResources().getStringArray(R.array.search_type_time));
		sallaryList = Arrays.asList(getResources().getStringArray(R.array.search_type_sallary));
		ageList = Arrays.asList(getResources().getStringArray(R.array.search_type_age));
		shopList = getIntent().getStringArrayListExtra("list");
		if (shopList == null) {
			shopList = new ArrayList<String>();
		}

		List<String> shown;
		String title;
		if (searchType.equals("address")) {
			shown = addressList;
			title = "服务区域";
		} else if (searchType.equals("time")) {
			shown = timeList;
			title = "服务时间";
		} else if (searchType.equals("sallary")) {
			shown = sallaryList;
			title = "薪资要求";
		} else if (searchType.equals("age")) {
			shown = ageList;
			title = "年龄要求";
		} else {
			shown = shopList;
			title = "服务类别";
		}
		((TextView) findViewById(R.id.textView_titleBarTitle)).setText(title);
		((ImageButton) findViewById(R.id.imageButton_titleBarLeft))
				.setOnClickListener(new SearchTypeBackClickListener(this));
		ListView listView = (ListView) findViewById(R.id.listView_searchType);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, shown));
		listView.setOnItemClickListener(new SearchTypeItemClickListener(this));
	}
}
