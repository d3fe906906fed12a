/*
 * Shows a paged list of service orders, filtered by a status tab and a service type that are both
 * fixed when the fragment is built. initViews wires up the pull-to-refresh list, the adapter, the
 * footer and the listeners, then sends the first request. loadOrders builds the POST parameters
 * from pageIndex and the filters. ServiceOrderResponseHandler appends each page and advances
 * pageIndex. The isLoading flag, set and cleared by that handler, stops requests from overlapping,
 * and the scroll listener records the position that is restored after each load.
 */
package com.dratavex.app.order.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.order.ServiceOrderDetailActivity;
import com.dratavex.app.order.adapter.ServiceOrderAdapter;
import com.dratavex.app.order.entity.ServiceOrderEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.LoadingDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * <p>
 * Description: 服务订单的Fragment界面
 * </p>
 */
@SuppressLint("ValidFragment")
public class ServiceOrderFragment extends Fragment implements
		OnItemClickListener {

	Context context;
	ServiceOrderAdapter orderAdapter;
	ArrayList<ServiceOrderEntity> orders;

	PullToRefreshListView refreshListView;
	protected ListView listView;
	
	TextView noOrderMsgView;
	Button addButton;
	LoadingDialog loadingDialog;
	
	/**
	 * True from a response handler's onStart until its onFinish; loadOrders does nothing while it
	 * is set.
	 */
	boolean isLoading = false;

	/**
	 * The page to request next. It starts at 0 and only the response handler advances it, and only
	 * when a page comes back non-empty.
	 */
	int pageIndex = 0;
	int type;
	int status;
	View loadingView;

	/** 列表首个可见项及其顶部偏移，用于加载后恢复滚动位置 */
	int firstVisibleItem;
	int listTop;

	private UserPreferences userHelper;
	private String statusCode = "";
	
	OnClickListener onTabClickListener = new ServiceOrderTabClickListener(this);
	
	OnRefreshListener<ListView> onRefreshListener = new ServiceOrderRefreshListener(this);
	
	/**
	 * The filters arrive only through this constructor, not through a Bundle; the class-level
	 * ValidFragment suppression covers this.
	 */
	public ServiceOrderFragment(int status,int type) {
		super();
		this.type = type;
		this.status = status;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_service_order, null);
		initViews(view);
		return view;
	}

	private void initViews(View view) {
		context = getActivity();
		userHelper = UserPreferences.getInstance(context);
		loadingDialog = new LoadingDialog(getActivity());
		orders = new ArrayList<ServiceOrderEntity>();

		loadingView = view.findViewById(R.id.view_loading);
		noOrderMsgView = findView(view, R.id.textView_noOrderMsg);
		addButton = findView(view, R.id.tv_add);
		addButton.setOnClickListener(onTabClickListener);

		refreshListView = findView(view,
				R.id.refreshView_serviceOrder);
		refreshListView
				.setOnRefreshListener(onRefreshListener);
		listView = refreshListView
				.getRefreshableView();
		listView.setOnItemClickListener(this);
		// The adapter shares the orders list, so after appending, the handler only has to call
		// notifyDataSetChanged.
		orderAdapter = new ServiceOrderAdapter(context, status,orders);
		listView.setAdapter(orderAdapter);
		listView.setOnScrollListener(new ServiceOrderScrollListener(this));
		// The footer holds a visible progress bar. It is added hidden, and the response handler
		// shows it only while a page after the first is loading.
		footerView = LayoutInflater.from(context).inflate(R.layout.footer_loading_layout, null);
		ProgressBar pb = (ProgressBar) footerView.findViewById(R.id.footer_load_pb);
		pb.setVisibility(View.VISIBLE);
		footerView.setVisibility(View.GONE);
		listView.addFooterView(footerView);
		loadOrders(false, status,type);
	}

	
	/**
	 * Call this before loadOrders when starting over, because pageIndex is sent as the page
	 * parameter.
	 */
	public void resetPaging(){
		pageIndex = 0;
		orders.clear();
	}
	
	@SuppressWarnings("unchecked")
	public <V extends View> V findView(View v,int id){
		return (V)v.findViewById(id);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		UmengStatistics.recordEventWithLabel(context, "V50_WaitOrder_Order_Categary","0");
		// Position 0 and orders.size() + 1 are treated as the non-order rows around the data. For
		// example, with 3 orders, only positions 1 to 3 open the detail screen, and position 4 is
		// ignored.
		if (position == 0 || position == orders.size() + 1) {
			return;
		}
		ServiceOrderEntity srcOrder= (ServiceOrderEntity) parent.getItemAtPosition(position);
		if (srcOrder != null) {
			Intent intent = new Intent(context, ServiceOrderDetailActivity.class);
			intent.putExtra("orderid", srcOrder.getId());//订单Id
			intent.putExtra("type", srcOrder.getTypes());//订单类型(1:钟点工,2干洗,3家电清洗,4家电维修)
			startActivityForResult(intent, 10);
		}
	}

	public void onStatusSelected(int status) {

	}

	public void onListReset() {

	}

	public void reload() {
		resetPaging();
		loadOrders(false, status,type);
	}
	
	/**loading footer view (加载更过时显示)*/
	View footerView;
	
	/**
	 * type 服务订单类型(0全部,1:钟点工,2干洗,3家电清洗,4家电维修)
	 * */
	public void loadOrders(final boolean showDialog, final int tabType,int type) {
		// The whole request is skipped while one is in flight, so a scroll or refresh that happens
		// during loading is dropped, not queued.
		if (!isLoading) {
			RequestParams params = HttpRequestHelper.getUserParams(context);
			params.put("mid", userHelper.getMid2() + "");
			// Type 0 is sent as an empty types value; any other type is sent as its number.
			if (type==0) {
				params.put("types", "");
			}else {
				params.put("types", type+"");
			}
			LogUtils.log("-参数：类别(1:钟点工,2干洗,3家电清洗,4家电维修) types-", type+"");
			// Maps the tab index to the server status code: tab 0 sends an empty value, tab 1
			// sends 0, tab 2 sends 1, tab 3 sends 2 and tab 4 sends 9.
			if (tabType == 0) {
				statusCode = "";
			} else if (tabType == 1) {
				statusCode = "0";
			} else if (tabType == 2) {
				statusCode = "1";
			}else if (tabType == 3) {
				statusCode = "2";
			}else if (tabType == 4) {
				statusCode = "9";
			}
			params.put("status", statusCode);
			params.put("page", pageIndex + "");
			HttpRequestHelper.postRequestWithParams(context, UrlData.URL_SERVICE_ORDER_LIST,
					params,
					new ServiceOrderResponseHandler(this, showDialog, tabType)
					);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 10:
			if (data != null) {
				boolean isRerfeshe=data.getBooleanExtra("isRefresh", false);
				if (isRerfeshe) {
					// Only pageIndex is reset here. The handler then clears orders when a page-0
					// response parses, and showDialog is true because isRerfeshe is.
					pageIndex = 0;
					loadOrders(isRerfeshe, status,type);
				}
			}
			break;
		}
	}

}
