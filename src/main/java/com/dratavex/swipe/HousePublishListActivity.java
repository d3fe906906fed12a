/*
 * Shows the current user's published houses in a pull-to-refresh list. onCreate wires the title
 * buttons, the footer spinner and the list listeners, then calls loadFirstPage. FirstPageHandler
 * fills houseList, adapter and pageIndex, and loadNextPage with NextPageHandler appends later
 * pages. These package-private fields are shared with the package's handlers, listeners and tasks,
 * which read and write them directly. Item clicks open the house's web page through
 * openHouseWebPage.
 */
package com.dratavex.swipe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.CommonWebViewActivity2;
import com.dratavex.entity.HouseLookPublishEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.WebIntentEntity;
import com.dratavex.swipe.xlistview.XListView;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.UserPreferences;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.Logger2;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * <dl>
 *     <dt>HousePublishListActivity</dt>
 *     <dd>Description:发布房源列表</dd>
 * </dl>
 *
 */
public class HousePublishListActivity extends Activity{

	//title
	private ImageButton leftButton;
	private TextView titleView;
	private ImageButton rightButton;
	
	//加载转圈
	View loadingView;
	
	/**
	 * Main-thread handler that RefreshListener uses to post the refresh and load-more tasks.
	 */
	Handler handler;
	PublishListAdapter adapter;
	XListView listView;
	View footerView;
	ProgressBar footerProgress;
	private UserPreferences userSession;
	/**
	 * Null until the first successful page-0 response; FirstPageHandler replaces it and
	 * NextPageHandler appends to it.
	 */
	List<HouseLookPublishEntity> houseList ;
	/**
	 * Next page number to request: set to 1 after the first page loads, and raised by one by
	 * NextPageHandler after each non-empty page.
	 */
	int pageIndex;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_list);
		userSession = UserPreferences.getInstance(this);
		handler = new Handler();
		initViews();
	
		listView = (XListView) findViewById(R.id.xListView);

		footerView = LayoutInflater.from(this).inflate(R.layout.footer_loading_layout, null);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.footer_load_pb);
        listView.addFooterView(footerView);
        //上拉和下拉都使用

        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        // The first request goes out before the listeners are attached; its response arrives later
        // through FirstPageHandler.
        loadFirstPage();

        //启动下拉刷新——上拉加载
        listView.setXListViewListener(new RefreshListener(this));

        listView.setOnItemClickListener(new ItemClickListener(this));
	}

	/**
	 * Returns at once for a null house. Otherwise it builds the detail URL from the session's
	 * member id, estate id, enterprise flag, the house id and a fixed housetype of 3, then opens
	 * it in CommonWebViewActivity2 with the panel hidden.
	 */
	final void openHouseWebPage(final HouseLookPublishEntity house){
        if(house == null){return;}
        int mid = userSession.getMid2();
		int estateId = userSession.getEstateId();
        String isEc = "0";// 是否是企业
		if(userSession.isTeamEstate())
		{
			isEc = "1";
		}
		String estate = house.getId();
		// For example, mid 5, estate 7, a team estate and house "12" append
		// "mid=5&eid=7&etype=1&hid=12&housetype=3" to the base URL.
		String url = UrlData.URL_GUANGJIA_SHE0NGHOU+"mid="+mid+"&eid="+estateId+"&etype="+isEc+"&hid="+estate+"&housetype="+3;
		Intent intent = new Intent(this,CommonWebViewActivity2.class);

		intent.putExtra("webIntentEntity", new WebIntentEntity(url, getString(R.string.house_rent_sell)));
		intent.putExtra("isHidePanel", true);
		startActivity(intent);
	}

	private void initViews() {
		leftButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		titleView = (TextView) findViewById(R.id.textView_titleBarTitle);
		rightButton = (ImageButton) findViewById(R.id.imageButton_titleBarRight);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setBackgroundResource(R.drawable.commidity_jia);
		titleView.setText("");
		
		//加载转圈
		loadingView = findViewById(R.id.loadingView_housepublishcheck);
		// The spinner shows only when a network is available; FirstPageHandler hides it when the
		// request finishes.
		if(NetworkUtils.isNetworkAvailable(this))
		{
			loadingView.setVisibility(View.VISIBLE);
		}
		
		bindClickListeners();
	}

	private void bindClickListeners() {
		leftButton.setOnClickListener(new BackClickListener(this));
		
		rightButton.setOnClickListener(new AddClickListener(this));
	}
	
	/**
	 * Always asks for page "0" with the member id; the handler resets pageIndex to 1 on a
	 * non-empty result.
	 */
	final void loadFirstPage(){
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("mid", userSession.getMid2()+"");
		params.put("page", "0");
		Logger2.debugLog(userSession.getMid2()+"");
		HttpRequestHelper.postRequestWithParams(this, UrlData.PUBLISHHOUSELIST, params, new FirstPageHandler(this));
	}

	/**
	 * Asks for the page held in pageIndex, for example 1 after the first load, then 2 after one
	 * more non-empty page.
	 */
	final void loadNextPage(){
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("mid", userSession.getMid2()+"");
		params.put("page", pageIndex+"");
		Logger2.debugLog(params.toString());
		HttpRequestHelper.postRequestWithParams(this, UrlData.PUBLISHHOUSELIST, params, new NextPageHandler(this));
	}
}
