/*
 * Lists photos of one category in a paged, pull-to-refresh grid. The public category field has to
 * be set before the view exists, because onCreateView binds the views and at once requests the
 * current page for that category's id. onDataLoaded clears the list on page 0, appends each
 * non-empty page, and advances pageIndex. bindViews attaches scroll and refresh listeners that are
 * constructed with this fragment. A tapped photo opens its detail screen by id.
 */
package com.dratavex.app.home.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dratavex.R;
import com.dratavex.app.home.DecoratePlanDetailActivity;
import com.dratavex.app.home.adapter.HouseholdPhotoAdapter;
import com.dratavex.app.home.entity.HouseholdClassEntity;
import com.dratavex.app.home.entity.HouseholdEntity;
import com.dratavex.app.home.entity.HouseholdResponseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.LoadingDialog;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class TabLevelOneSecondItemFragment extends Fragment implements OnClickListener,OnItemClickListener
{
 			
	/**
	 * Category whose photos are shown; it must be non-null before onCreateView, since loadPicList
	 * reads its id.
	 */
	public HouseholdClassEntity category;
	
	LinearLayout loadingLayout;
	
	private View loadingView;
	
	/**
	 * Page number sent with the next request; it starts at 0 and grows by one per non-empty reply.
	 */
	int pageIndex;
	
	int visibleItemCount;
	
	int totalItemCount;
	
	ProgressBar footerProgress;
	
	private UserPreferences cityManager;
	
	int firstChildTop;
	
	int firstVisibleItem;
	
	private LoadingDialog loadingDialog;
	
	PullToRefreshGridView gridRefresh;
	
	GridView gridView;
	
	/**
	 * Backing list that the adapter reads; it is edited in place before each notify.
	 */
	private ArrayList<HouseholdEntity> entities;
	
	private HouseholdPhotoAdapter adapter;
	
	private  HouseholdResponseEntity response;
	
	/**
	 * Photo most recently tapped.
	 */
	private HouseholdEntity selectedEntity;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		
		View view = inflater.inflate(R.layout.fragment_tab_leveltwo_firstitem, container, false);
	
		cityManager = UserPreferences.getInstance(getActivity());
		loadingDialog = new LoadingDialog(getActivity());
		bindViews(view, null);
		// Called after bindViews, so the adapter exists and only the request goes out.
		loadAdapter();
		return view;
		
	}
	
	@SuppressWarnings("unchecked") 
	public <V extends View> V findChildView(View parent, int id) 
	{
		return (V) parent.findViewById(id);
	}
	
	
	private void bindViews(View parent, View header)
	{
		loadingLayout = (LinearLayout) findChildView(parent, R.id.linearLayout_loading);
		
		gridRefresh = (PullToRefreshGridView) findChildView(parent, R.id.refreshListView_decorate_plan_list);
		gridView = gridRefresh.getRefreshableView();
		// A transparent colour 0 selector hides the tap highlight.
		gridView.setSelector(new ColorDrawable(0));
		gridView.setOnItemClickListener(this);
		bindScrollListener();
		bindRefreshListener();
		
		// Inflated without a parent; only its progress bar is kept.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.footer_loading_layout, null);
		footerProgress = (ProgressBar) view.findViewById(R.id.footer_load_pb);
		
 
		entities = new ArrayList<HouseholdEntity>();
		// The adapter holds this same list, so appended items appear once notifyDataSetChanged
		// runs.
		adapter = new HouseholdPhotoAdapter(getActivity(), entities);
		gridView.setAdapter(adapter);
		
		loadingView =  findChildView(parent, R.id.linearLayout_loading);
		
	}
	
	/**
	 * Builds an adapter from response only when none exists, which bindViews prevents on the
	 * onCreateView path; the request is sent regardless.
	 */
	private void loadAdapter()
	{
		if (adapter == null) {
			adapter = new HouseholdPhotoAdapter(getActivity(), response.getRes());
			gridRefresh.setAdapter(adapter);
		}
		

		loadPicList();

		
	}
	
	/**
	 * Posts the user parameters with the category id and the current page; the page counter is
	 * advanced only in onDataLoaded.
	 */
	final void loadPicList()
	{
		RequestParams requestParams = HttpRequestHelper.getUserParams(getActivity());
		requestParams.put("id", category.getId() + "");
		LogUtils.debug("-小类别id_衣柜-",category.getId()+"");
		requestParams.put("page", pageIndex + "");
		HttpRequestHelper.postJsonRequestWithParams(getActivity(),
				UrlData.URL_HOME_HOMEDECO_PIC_LIST, requestParams,
				new LevelOneSecondResponseHandler(this));
	}
	
	/**
	 * Applies one page of results; res must not be null.
	 */
	final void onDataLoaded(ArrayList<HouseholdEntity> res)
	{
		
		// With no items, loading stops: the spinner, any running refresh and the footer progress
		// end, and pageIndex is unchanged, so the same page is asked for next time.
		if(res.isEmpty())
		{
			loadingLayout.setVisibility(View.GONE);
			if (gridRefresh.isRefreshing())
			{
				gridRefresh.onRefreshComplete();
			}
			footerProgress.setVisibility(View.GONE);
		}
		else
		{
			// The first page replaces old items. For example, 10 items at page 0 give 10 items and
			// pageIndex 1; 10 more give 20 items and pageIndex 2.
			if(pageIndex == 0)
			{
				entities.clear();
			}
			pageIndex ++;
			entities.addAll(res);
			adapter.notifyDataSetChanged();
		
		}
		// Runs on both paths, so the spinner hides after any reply.
		loadingLayout.setVisibility(View.GONE);
	
	}


	private void bindScrollListener()
	{
		gridView.setOnScrollListener(new LevelOneSecondScrollListener(this));
	}


	private void bindRefreshListener()
	{
		gridRefresh.setOnRefreshListener(new LevelOneSecondRefreshListener(this));
	}
   
   
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) 
	{
		// Reads the tapped photo from the adapter, sends its id with an empty title, and opens the
		// detail screen with request code 0.
		Intent intent = new Intent(getActivity(), DecoratePlanDetailActivity.class);		
		selectedEntity = (HouseholdEntity) parent.getItemAtPosition(position);
		intent.putExtra("id", selectedEntity.getId());
		intent.putExtra("title", "");
		Logger2.debugLog(selectedEntity.getId()+"");
		startActivityForResult(intent, 0);
	}
	

	@Override
	public void onClick(View view) 
	{
		// Only a default branch exists, so clicks routed here do nothing.
		switch (view.getId()) 
		{

		default:
			break;
		}
	}


}
