/*
 * Lists partner shops for one service category and routes taps either to a shop's web page or to a
 * category-specific booking screen. The category arrives as a serialized ServiceDataEntity under
 * "data", and onCreate reads it first because initViews and loadOtherShops both use its name, open
 * flag and id. The shop list is requested by a JSON POST carrying city, category id and user id,
 * and the reply goes to OtherShopListResponseHandler. When the category's open flag is "0", the
 * instructions row and the three line rows are hidden.
 */
package com.dratavex.app.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratavex.R;
import com.dratavex.app.CommonWebViewActivity2;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.home.adapter.OtherShopAdapter;
import com.dratavex.app.home.entity.OtherShopEntity;
import com.dratavex.entity.ServiceDataEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.WebIntentEntity;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class OtherShopActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * initViews replaces this with a fresh empty list; onItemClick compares positions against its
	 * size.
	 */
	ArrayList<OtherShopEntity> shopList = new ArrayList<OtherShopEntity>();
	ListView shopListView;
	OtherShopAdapter shopAdapter;
	LoadingDialog loadingDialog;
	// 选中的项
	private OtherShopEntity selectedShop;
	// 组件数据
	private ServiceDataEntity serviceData;
	// 说明和3线
	private RelativeLayout instructionsLayout, line1Layout, line2Layout,
			line3Layout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_othershop);
		// 获得跳转到本页面时传过来的组件数据
		serviceData = (ServiceDataEntity) getIntent().getSerializableExtra(
				"data");
		initViews();
		loadOtherShops();
	}

	private void initViews() {
		((TextView) findView(R.id.textView_titleBarTitle)).setText(serviceData
				.getName());
		findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);
		shopListView = (ListView) findView(R.id.listView_all_othershops);
		shopListView.setOnItemClickListener(this);
		shopList = new ArrayList<OtherShopEntity>();
		findView(R.id.imageButton_appointment).setOnClickListener(this);

		// 说明和3线的控件
		instructionsLayout = (RelativeLayout) findView(R.id.relativeLayout_instructions);
		instructionsLayout.setOnClickListener(this);
		line1Layout = (RelativeLayout) findView(R.id.relativeLayout_line1);
		line2Layout = (RelativeLayout) findView(R.id.relativeLayout_line2);
		line3Layout = (RelativeLayout) findView(R.id.relativeLayout_line3);
		// 判断组件是否开通
		if (serviceData.getIsopen().equals("0")) {
			instructionsLayout.setVisibility(View.GONE);
			line1Layout.setVisibility(View.GONE);
			line2Layout.setVisibility(View.GONE);
			line3Layout.setVisibility(View.GONE);
		}
	}

	private void loadOtherShops() {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		// Concatenating an empty string turns whatever getCity returns into text for the request
		// parameters.
		params.put("city", userInfo.getCity() +"");
		params.put("typeid", serviceData.getId());
		LogUtils.debug("-类别id-", serviceData.getId());
		params.put("userid", userInfo.getUserId());
		// The reply is handled by OtherShopListResponseHandler, which is built with this activity.
		HttpRequestHelper.postJsonRequestWithParams(this,
				UrlData.URL_HOME_LIVEMANAGER_GET_OTHERSHOP, params,
				new OtherShopListResponseHandler(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (NetworkUtils.isNetworkAvailable(this) || NetworkUtils.isNetworkAvailable(this)) {
			// A tap at position shopList.size() + 1 does nothing, and every other position opens
			// that item's URL. Example: with 3 shops, a tap at position 4 is ignored, while a tap
			// at 2 opens the third item's page.
			if (shopList.size() + 1 != position) {
				Intent i = new Intent(OtherShopActivity.this,
						WelfareDetailActivity.class);
				selectedShop = (OtherShopEntity) parent
						.getItemAtPosition(position);
				i.putExtra("url", selectedShop.getUrl());
				LogUtils.debug("-url-", selectedShop.getUrl());
				// The shop's URL and name travel together as the page address and title, and
				// isHidePanel is passed as true to the web screen.
				WebIntentEntity webIntentEntity = new WebIntentEntity(
						selectedShop.getUrl(), selectedShop.getName());
				Intent intent = new Intent(OtherShopActivity.this,
						CommonWebViewActivity2.class);
				intent.putExtra("webIntentEntity", webIntentEntity);
				intent.putExtra("isHidePanel", true);
				startActivity(intent);
			}
		} else {
			// Without a network no screen opens; a long toast gives the reason instead.
			ToastUtils.showToast(OtherShopActivity.this,
					R.string.network_is_disabled, Toast.LENGTH_LONG);
		}
	}

	// dip转px
	public int dp2px(Context c, float dip) {
		// Scales dp by the display density and adds 0.5 so the int cast rounds to the nearest
		// pixel. Example: 150 dp at density 2.0 gives 300.5, which is cast to 300.
		float scale = c.getResources().getDisplayMetrics().density;
		return (int) (dip * scale + 0.5f);
	}

	// 动态决定listview的高度
	public void setListViewHeight(ListView lv) {
		ListAdapter adapter = lv.getAdapter();
		int totalHeight = 0;
		// With no adapter set, the layout params are left untouched.
		if (adapter != null) {
			// Rows are not measured: each item counts as a fixed 150 dp plus one divider. Example:
			// 4 items at density 2.0 with 1 px dividers give 4 × (300 + 1) = 1204 px.
			for (int i = 0; i < adapter.getCount(); i++) {
				totalHeight += dp2px(getApplicationContext(), 150);
				totalHeight += lv.getDividerHeight();
			}
			ViewGroup.LayoutParams params = lv.getLayoutParams();
			params.height = totalHeight;
			lv.setLayoutParams(params);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_titleBarLeft:
			finish();
			break;
		case R.id.relativeLayout_instructions:
			// 到说明的布局
			WebIntentEntity webIntentEntity = new WebIntentEntity(
					UrlData.URL_FUWUBAOZHANG, "服务保障");
			// The instructions row opens a fixed URL with a fixed title in the same web view
			// screen that the shops use.
			Intent intent = new Intent(OtherShopActivity.this,
					CommonWebViewActivity2.class);
			intent.putExtra("webIntentEntity", webIntentEntity);
			intent.putExtra("isHidePanel", true);
			startActivity(intent);
			break;
		case R.id.imageButton_appointment:
			// 点击进入预约页面
			switch (serviceData.getId()) {
			case "2":
				Intent i = new Intent(OtherShopActivity.this,
						DryCleanActivity.class);
				startActivity(i);
				finish();
				break;
			case "3":
				i = new Intent(OtherShopActivity.this,
						AppliancesCleanActivity.class);
				startActivity(i);
				finish();
				break;
			case "4":
				i = new Intent(OtherShopActivity.this,
						AppliancesMaintainActivity.class);
				startActivity(i);
				finish();
				break;
			case "1":
				UmengStatistics.recordEventWithLabel(this,"V50_PartTime","0");
				i = new Intent(OtherShopActivity.this,
						HourlyEmployeeActivity.class);
				startActivity(i);
				finish();
				break;
			case "5":
				if ("0".equals(serviceData.getIsopen())) {
					ToastUtils.showToast(OtherShopActivity.this, "该功能暂未开通");
				}
				break;
			}
			break;
		default:
			break;
		}
	}

}
