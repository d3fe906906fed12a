/*
 * Shows a row of tab labels above a ViewPager, with one list fragment per service type. When the
 * intent carries a non-empty companyId, the tabs and pages come straight from the "subList" extra.
 * Otherwise loadServiceTypes posts a request and hands the reply to ServiceTypeResponseHandler.
 * The tab views, the fragments list and the adapter's page count are all indexed by the same
 * position in serviceTypes or subTypes. A filter broadcast stores four filter values and pushes
 * them into the fragment at currentIndex.
 */
package com.dratavex.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.fragment.ServicePublicFragment;
import com.dratavex.app.fragment.ServiceZhongDianGong;
import com.dratavex.entity.ServiceTypeBEntity;
import com.dratavex.entity.ServiceTypeEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.MessageDialog;
import com.dratavex.utils.CommonUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 报洁首页
 *
 */
public class JiaZhengActivity extends FragmentActivity implements View.OnClickListener {
	private TextView titleView;
	private LinearLayout mainLayout;
	private int tabWidth;
	private  ImageButton backButton;
	ImageView searchIcon;
	private HorizontalScrollView scrollView;
	ArrayList<ServiceTypeEntity> serviceTypes;
	private ServiceTypeBEntity serviceTypeB;
	private UserInfoReceiver receiver;
	private UserPreferences session;
	List<Fragment> fragments=new ArrayList<>();
	ViewPager pager;
	private String companyId;
	private String shopName;
	private String filterAge="";
	private String filterAddress="";
	private String filterTime="";
	private String filterSalary="";
	int currentIndex;
	private String title;
	ArrayList<String> subTypes=new ArrayList<>();
	private ArrayList<TextView> tabViews;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_baojie);
		// Missing extras come back as null, so without "subList" subTypes becomes null and the
		// size() in the log throws; the catch swallows it, and the values already read, including
		// title, are kept.
		try {
		 companyId = getIntent().getStringExtra("companyId");
		 shopName = getIntent().getStringExtra("shopName");
		 subTypes=getIntent().getStringArrayListExtra("subList");
		 title=getIntent().getStringExtra("title");
		Logger2.debugLog(companyId+"------------"+shopName+"----------"+subTypes.size());

		}catch (Exception e){}
		initViews();
		
		// createTabs must run before selectTab, because selectTab indexes the tabViews list that
		// createTabs builds.
		if(companyId!=null&&!companyId.equals("")){
			createTabs();
			selectTab(0);
			pager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager()));
			pager.clearAnimation();
		}else{
			// In this branch no tabs or adapter are created here; they depend on the reply to this
			// request.
			loadServiceTypes();	

		}
		// The receiver is created in initViews, so registration has to come after that call.
		registerFilterReceiver();
		bindListeners();
		UmengStatistics.recordEventWithLabel(JiaZhengActivity.this, "V45_service_jz_type",  "0");
	}

	/**
	 * Reads estate id and coordinates from session, which is only set in initViews, so this must
	 * not run before it.
	 */
	public void loadServiceTypes(){
		RequestParams params= HttpRequestHelper.getUserParams(this);
		params.put("eid", session.getEstateId()+"");
		params.put("lng", session.getEstateLongitude());
		params.put("lat", session.getEstateLatitude());
		Logger2.debugLog(params.toString());
		HttpRequestHelper.postJsonRequestWithParams(this, UrlData.SERVICE_TYPE, params,new ServiceTypeResponseHandler(this));
	}
	/**
	 * The dialog is not cancelable, so its single button is the only way to close it.
	 */
	void showTipDialog(String errorMessage) {
		MessageDialog dialog=new MessageDialog(this);
		dialog.setTitle(R.string.title_tip);
		dialog.setMessage(errorMessage);
		dialog.setButton("返回", new FinishDialogListener(this));
		dialog.getDialog().setCancelable(false);
		dialog.getDialog().show();
	}
	/**
	 * 初始化控件
	 */
	public void initViews(){
		// receiver and session are created here, not as field initialisers, so
		// registerFilterReceiver and loadServiceTypes depend on initViews having run.
		receiver=new UserInfoReceiver();
		session=UserPreferences.getInstance(this);
		titleView = (TextView) findViewById(R.id.textView_titleBarTitle);
		if (shopName != null ) {
			titleView.setText(shopName);
		} else
			titleView.setText("家政保洁");

		// This check runs after the shopName one and always sets the text again, so the final
		// title is the non-empty title extra or else the default label.
		if (title != null&&!title.equals("")) {
			titleView.setText(title);
		} else
		titleView.setText("家政保洁");
		backButton=(ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		mainLayout=(LinearLayout) findViewById(R.id.ll_main);
		pager=(ViewPager) findViewById(R.id.pager);
		scrollView=(HorizontalScrollView) findViewById(R.id.horizontalScrollView);
		searchIcon=(ImageView) findViewById(R.id.iv_service_baojie_serch);
		// The search icon starts hidden when offline; selectTab, the receiver and the adapter
		// constructor all set it visible again.
		if(!NetworkUtils.isNetworkAvailable(this)){
			searchIcon.setVisibility(View.GONE);
		}
	}
	public void onServiceTypeSelected(ServiceTypeBEntity serviceTypeB){

	}
	public void bindListeners() {
		backButton.setOnClickListener(this);
		searchIcon.setOnClickListener(this);
		pager.setOnPageChangeListener(new ServicePageChangeListener(this));
	}

	/**
	 * 创建顶部导航条item
	 */
	void createTabs() {
		// Tab width is the screen width minus 52 px, shared among one, two or three visible tabs;
		// e.g. 1080 px with 5 types gives (1080-52)/3 = 342 px, and with 2 types gives 514 px.
		if(subTypes!=null){
			if (subTypes.size()==2){
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				tabWidth = (dm.widthPixels - 44 - 8)/2 ;
			} else if (subTypes.size()==1){
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				tabWidth = dm.widthPixels - 44 - 8 ;
			}else{
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				tabWidth = (dm.widthPixels - 44 - 8) / 3;
			}
			// If both lists are non-null, both sets of tabs are added to the layout, but tabViews
			// keeps only the second set.
			tabViews = new ArrayList<TextView>();
			for (int i = 0; i < subTypes.size(); i++) {
				TextView textView = new TextView(this);
				textView.setText(subTypes.get(i));
				textView.setTextSize(18);
				textView.setTextColor(Color.BLACK);
				textView.setWidth(tabWidth);
				textView.setHeight(40);
				textView.setGravity(Gravity.CENTER);
				// The view id is the tab position, so onClick can send it to selectTab through its
				// default case; these small ids must not equal the title-bar or search-icon ids.
				textView.setId(i);
				textView.setOnClickListener(this);
				tabViews.add(textView);
				View view=new View(this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.width=1;
				params.height=30;
				params.gravity=Gravity.CENTER;
				view.setLayoutParams(params);
				view.setBackgroundColor(Color.GRAY);
				mainLayout.addView(textView);
				// Dividers go only between tabs, so n tabs get n-1 dividers.
				if (i!=subTypes.size()-1){
					mainLayout.addView(view);
				}
			}
		}
		// Same layout as above, with labels taken from the entity names.
		if(serviceTypes!=null){
			if (serviceTypes.size()==2){
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				tabWidth = (dm.widthPixels - 44 - 8)/2 ;
			} else if (serviceTypes.size()==1){
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				tabWidth = dm.widthPixels - 44 - 8 ;
			}else{
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				tabWidth = (dm.widthPixels - 44 - 8) / 3;
			}
			tabViews = new ArrayList<TextView>();
			for (int i = 0; i < serviceTypes.size(); i++) {
				TextView textView = new TextView(this);
				textView.setText(serviceTypes.get(i).getName());
				textView.setTextSize(18);
				textView.setTextColor(Color.BLACK);
				textView.setWidth(tabWidth);
				textView.setHeight(40);
				textView.setGravity(Gravity.CENTER);
				textView.setId(i);
				textView.setOnClickListener(this);
				tabViews.add(textView);
				View view=new View(this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.width=1;
				params.height=30;
				params.gravity=Gravity.CENTER;
				view.setLayoutParams(params);
				view.setBackgroundColor(Color.GRAY);
				mainLayout.addView(textView);
				if (i!=serviceTypes.size()-1){
					mainLayout.addView(view);
				}
			}
		}
	}
	
	/**
	 * @param index 所选中的tab
	 */
	public void selectTab(int index) {

		if(serviceTypes!=null){
			searchIcon.setVisibility(View.VISIBLE);
			for (int i = 0; i < serviceTypes.size(); i++) {
				if (index == i) {
					// Only the matching tab is highlighted; an out-of-range index leaves every tab
					// reset to black.
					tabViews.get(index).setTextColor(Color.RED);
					tabViews.get(index).setBackgroundResource(R.drawable.baojie_tab_bg_1);
					// From the third tab on, the strip scrolls to width*i-180; e.g. a 342 px tab
					// at index 3 scrolls to 846. The first two tabs scroll to the start.
					if (i>1){
						scrollView.smoothScrollTo(tabViews.get(i).getWidth()*i-180, 0);
					}else{
						scrollView.smoothScrollTo(0, 0);
					}
					// Keeps the pager page in step with the selected tab.
					pager.setCurrentItem(i);
				} else {
					tabViews.get(i).setBackgroundResource(R.drawable.baojie_tab_bg_2);
					tabViews.get(i).setTextColor(Color.BLACK);
				}
			}

		}
		if(subTypes!=null){
			searchIcon.setVisibility(View.VISIBLE);
			for (int i = 0; i < subTypes.size(); i++) {
				if (index == i) {
					tabViews.get(index).setTextColor(Color.RED);
					tabViews.get(index).setBackgroundResource(R.drawable.baojie_tab_bg_1);
					if (i>1){
						scrollView.smoothScrollTo(tabViews.get(i).getWidth()*i-180, 0);
					}else{
						scrollView.smoothScrollTo(0, 0);
					}
					pager.setCurrentItem(i);
				} else {
					tabViews.get(i).setBackgroundResource(R.drawable.baojie_tab_bg_2);
					tabViews.get(i).setTextColor(Color.BLACK);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_titleBarLeft:
			finish();
			break;
		case R.id.iv_service_baojie_serch:
			Intent intent=new Intent(this,ServiceSearchActivity.class);
			startActivity(intent);
			break;
		default:
			// Tab views carry their position as id, so every click that is not the back button or
			// the search icon is treated as a tab selection.
			selectTab(v.getId());
			break;
		}
	}
	public void registerFilterReceiver(){
		IntentFilter filter=new IntentFilter();
		filter.addAction("com.dratavex.service.select.userinfo");
		CommonUtils.registerPrivateReceiver(this, receiver, filter);
	}

	class UserInfoReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// All four extras must be present, since each is compared without a null check; the
			// value "不限" is stored as an empty string.
			if(intent.getAction().equals("com.dratavex.service.select.userinfo")){
				if (!intent.getStringExtra("age").equals("不限"))
				filterAge=intent.getStringExtra("age");
					else filterAge="";
				if (!intent.getStringExtra("address").equals("不限"))
				filterAddress=intent.getStringExtra("address");
					else filterAddress="";
				if (!intent.getStringExtra("time").equals("不限"))
				filterTime=intent.getStringExtra("time");
					else filterTime="";
				if (!intent.getStringExtra("sallary").equals("不限"))
				filterSalary=intent.getStringExtra("sallary");
					else filterSalary="";
				if(serviceTypes!=null) {
					searchIcon.setVisibility(View.VISIBLE);
				// The cast follows the adapter, which builds a ServiceZhongDianGong for the "钟点工"
				// name and a ServicePublicFragment for any other name, at the same position.
				if (serviceTypes.get(currentIndex).getName().equals("钟点工")) {
					Logger2.debugLog(filterAge+"     "+filterAddress+"     "+filterTime+"     "+filterSalary);
					// Relies on fragments having been filled by TabFragmentPagerAdapter; before
					// that, get(currentIndex) has nothing to return.
					ServiceZhongDianGong f = (ServiceZhongDianGong) fragments.get(currentIndex);

					// The hourly-work fragment gets the four filters and reloads with loadData.
					f.setFilters( filterAge,  filterAddress,  filterTime,  filterSalary);
					f.activity = JiaZhengActivity.this;
					f.loadData();

				} else {
					Logger2.debugLog(filterAge+"     "+filterAddress+"     "+filterTime+"     "+filterSalary);
					ServicePublicFragment f = (ServicePublicFragment) fragments.get(currentIndex);
					// The general fragment also gets the type name with the filters, then reloads
					// with refresh.
					f.setFilters2(filterAge, filterAddress, filterTime, filterSalary,serviceTypes.get(currentIndex).getName());
					f.activity = JiaZhengActivity.this;

					f.refresh();
				}
			}
				if(subTypes!=null){
					searchIcon.setVisibility(View.VISIBLE);
					// Same dispatch for tabs built from the intent's subList, where each entry is
					// the type name itself.
					if(subTypes.get(currentIndex).equals("钟点工")){
						Logger2.debugLog(filterAge+"     "+filterAddress+"     "+filterTime+"     "+filterSalary);
						ServiceZhongDianGong f = (ServiceZhongDianGong) fragments.get(currentIndex);
						f. setFilters(filterAge, filterAddress, filterTime, filterSalary);
						f.activity = JiaZhengActivity.this;
						f.loadData();
					}else{
						Logger2.debugLog(filterAge+"     "+filterAddress+"     "+filterTime+"     "+filterSalary);
						ServicePublicFragment f = (ServicePublicFragment) fragments.get(currentIndex);
						f.setFilters2(filterAge, filterAddress, filterTime, filterSalary, subTypes.get(currentIndex));
						f.activity = JiaZhengActivity.this;
						f.refresh();
					}
				}
			}

		}

	}
	public class TabFragmentPagerAdapter extends FragmentPagerAdapter{

		/**
		 * The constructor fills fragments eagerly, in type order; building a second adapter would
		 * add more fragments after the first set.
		 */
		public TabFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
			if (serviceTypes!=null){
				searchIcon.setVisibility(View.VISIBLE);
				for(ServiceTypeEntity n : serviceTypes) {
					if (n.getName().equals("钟点工")) {
						// In this mode companyId is passed as null and the price unit and pay flag
						// come from the server entity.
						ServiceZhongDianGong fragment = ServiceZhongDianGong.newInstance(JiaZhengActivity.this,null,
								n.getName(),n.getJijia(),n.getIspay());
						fragments.add(fragment);
					}
					else{
						ServicePublicFragment fragment = ServicePublicFragment.newInstance(JiaZhengActivity.this,null, n.getName(),n.getJijia(),n.getIspay());
						fragments.add(fragment);
					}


				}
			}
			if(subTypes!=null){
				searchIcon.setVisibility(View.VISIBLE);
				for(String n : subTypes) {
					if (n.equals("钟点工")) {
						// For company tabs the price unit and pay flag are fixed: "钟点工" gets "元/时"
						// and "1", every other type gets "元/月" and "0".
						ServiceZhongDianGong fragment = ServiceZhongDianGong.newInstance(JiaZhengActivity.this, companyId,
								n, "元/时", "1");
						fragments.add(fragment);
					}
					else{
						ServicePublicFragment fragment = ServicePublicFragment.newInstance(JiaZhengActivity.this, companyId, n ,"元/月","0");
						fragments.add(fragment);
					}
				}
			}
		}

		@Override
		public Fragment getItem(int i) {
			return fragments.get(i);
		}

		@Override
		public int getCount() {
			// The count prefers serviceTypes, matching the order in which the constructor added
			// fragments; with neither list set the pager has no pages.
			if(serviceTypes!=null){
				return  serviceTypes.size();
			}else if(subTypes!=null){
				return subTypes.size();
			}else return 0;

		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the registration in registerFilterReceiver from onCreate.
		unregisterReceiver(receiver);
	}
}
