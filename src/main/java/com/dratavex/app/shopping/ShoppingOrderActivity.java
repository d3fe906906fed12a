package com.dratavex.app.shopping;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.SyncHorizontalScrollView;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.shopping.fragment.AllShoppingOrderFragment;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 乐购订单
 * 
 */
public class ShoppingOrderActivity extends BaseActivity {

	private RelativeLayout navLayout;
	SyncHorizontalScrollView navScrollView;
	RadioGroup navRadioGroup;
	ImageView navIndicator;
	private ImageView navLeftArrow, navRightArrow;
	ViewPager viewPager;

	private int tabWidth;
	private LayoutInflater inflater;
	private TextView titleView;
	private ImageButton titleBarLeftButton;
	private OrderPagerAdapter pagerAdapter;

	private FragmentManager fragmentManager;
	private RefreshOrderReceiver refreshReceiver;
	public boolean refreshFlag;
	
	RelativeLayout unreadLayout1, unreadLayout2, unreadLayout3, unreadLayout4;

	TextView unreadCount1, unreadCount2, unreadCount3, unreadCount4;
	ImageView unreadIcon1, unreadIcon2, unreadIcon3, unreadIcon4;

	int tabIndex = 0;

	int currentTab = 0;

	public final static String REFRESH_ORDER_ACTION = "com.dratavex.refresh.order";

	Logger2 logger = LoggerFactory.getDefaultLogger();

	private static String[] TAB_TITLES = { "全部订单", "待付款", "待收货", "待评价" };// 名称

	public static final int REQUEST_REFRESH_CODE = 10;

	private void registerRefreshReceiver() {

		refreshReceiver = new RefreshOrderReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(REFRESH_ORDER_ACTION);
		CommonUtils.registerPrivateReceiver(this, refreshReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			unregisterReceiver(refreshReceiver);
		} catch (Exception e) {

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);
		registerRefreshReceiver();
		findNavViews();
		initTitleAndNav();
		setListeners();
		refreshPager();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode) {
		case REQUEST_REFRESH_CODE:
			if(data != null) {
				boolean isRefresh = data.getBooleanExtra("isRefresh", false);
				if(isRefresh) {
					refreshPager();
				}
			}
			break;

		default:
			refreshPager();
			break;
		}
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.imageButton_titleBarLeft:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	private void setListeners() {

		viewPager.setOnPageChangeListener(new ShoppingOrderPageListener(this));
		navRadioGroup
				.setOnCheckedChangeListener(new ShoppingOrderTabListener(this));

	}
	
	private void findUnreadViews(){
		unreadLayout1 = (RelativeLayout) findViewById(R.id.unread_rl1);
		unreadLayout2 = (RelativeLayout) findViewById(R.id.unread_rl2);
		unreadLayout3 = (RelativeLayout) findViewById(R.id.unread_rl3);
		unreadLayout4 = (RelativeLayout) findViewById(R.id.unread_rl4);
		
		unreadCount1 = (TextView) findViewById(R.id.no_read_big_tv1);
		unreadCount2 = (TextView) findViewById(R.id.no_read_big_tv2);
		unreadCount3 = (TextView) findViewById(R.id.no_read_big_tv3);
		unreadCount4 = (TextView) findViewById(R.id.no_read_big_tv4);
		
		unreadIcon1 = (ImageView) findViewById(R.id.no_read_iv1);
		unreadIcon2 = (ImageView) findViewById(R.id.no_read_iv2);
		unreadIcon3 = (ImageView) findViewById(R.id.no_read_iv3);
		unreadIcon4 = (ImageView) findViewById(R.id.no_read_iv4);
		
	}
	
	public void updateUnreadBadge(TextView unreadTextView, ImageView unreadImageView, RelativeLayout unreadLayout, String unreadCount){
		try {
			if (unreadCount != null && !unreadCount.equals("0")) {
				if (Integer.parseInt(unreadCount) > 99) {
					unreadTextView.setText(null);
					unreadTextView.setVisibility(View.INVISIBLE);
					unreadImageView.setVisibility(View.VISIBLE);

				} else {
					unreadTextView.setText(unreadCount);
					unreadTextView.setVisibility(View.VISIBLE);
					unreadImageView.setVisibility(View.INVISIBLE);
				}
				unreadLayout.setVisibility(View.VISIBLE);
			} else {
				unreadLayout.setVisibility(View.INVISIBLE);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	

	private void initTitleAndNav() {
		findUnreadViews();
		titleView = (TextView) findViewById(R.id.textView_titleBarTitle);
		titleView.setText("历史乐购订单");
		titleBarLeftButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		titleBarLeftButton.setOnClickListener(this);

		// 初始化
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		tabWidth = dm.widthPixels / 4;
		ViewGroup.LayoutParams cursor_Params = navIndicator.getLayoutParams();
		cursor_Params.width = tabWidth;
		navIndicator.setLayoutParams(cursor_Params);
		navScrollView.bindNavViews(navLayout, navLeftArrow, navRightArrow, this);
		inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		buildNavTabs();
		fragmentManager = getSupportFragmentManager();

	}

	@Override
	public void onBackPressed() {

		Intent intent = new Intent();
		intent.putExtra("isRefresh", refreshFlag);
		setResult(RESULT_CANCELED, intent);
		finish();
	}

	final void refreshPager() {
		// 初始化Adapter
		pagerAdapter = new ShoppingOrderPagerAdapter(this,
				getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// 将内容ViewPager切换至对应的内容
		viewPager.setCurrentItem(currentTab, false);

	}

	/**
	 * 滑动导航
	 * */
	private void buildNavTabs() {
		navRadioGroup.removeAllViews();
		for (int i = 0; i < TAB_TITLES.length; i++) {
			RadioButton rb_nav = (RadioButton) inflater.inflate(
					R.layout.nav_radiogroup_item, null);

			rb_nav.setId(i);
			rb_nav.setText(TAB_TITLES[i]);

			rb_nav.setLayoutParams(new ViewGroup.LayoutParams(tabWidth,
					ViewGroup.LayoutParams.MATCH_PARENT));
			navRadioGroup.addView(rb_nav);
		}
		((RadioButton) navRadioGroup.getChildAt(0)).performClick();
	}

	private void findNavViews() {
		navLayout = (RelativeLayout) findViewById(R.id.rl_nav);
		navScrollView = (SyncHorizontalScrollView) findViewById(R.id.mHsv);
		navRadioGroup = (RadioGroup) findViewById(R.id.rg_nav_content);
		navIndicator = (ImageView) findViewById(R.id.iv_nav_indicator);
		navLeftArrow = (ImageView) findViewById(R.id.iv_nav_left);
		viewPager = (ViewPager) findViewById(R.id.mViewPager);
		viewPager.setOffscreenPageLimit(TAB_TITLES.length);
	}

	class OrderPagerAdapter extends PagerAdapter {
		List<AllShoppingOrderFragment> fragments;
		private FragmentManager fragmentManager;

		public OrderPagerAdapter(FragmentManager fm) {
			fragmentManager = fm;
			fillFragments();
		}

		private void fillFragments() {
			fragments = new ArrayList<AllShoppingOrderFragment>();

			for (int i = 0; i < TAB_TITLES.length; i++) {
				AllShoppingOrderFragment allOrderFragment = AllShoppingOrderFragment
						.newInstance(i, refreshFlag);
				allOrderFragment.setListener(new ShoppingOrderFragmentCallback(
						this));
				fragments.add(allOrderFragment);
			}

		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Fragment fragment = fragments.get(position);
			if (!fragment.isAdded()) {
				FragmentTransaction ft = fragmentManager.beginTransaction();
				ft.add(fragment, fragment.getClass().getSimpleName());
				ft.commitAllowingStateLoss();
				fragmentManager.executePendingTransactions();
			}

			if (fragment.getView().getParent() == null) {
				container.addView(fragment.getView());
			}

			return fragment.getView();
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(fragments.get(position).getView());
		}

		public void reset() {

		}

		public void setFilters(String date, String timespan, String category,
				String status) {

		}
		
		
	}

	class RefreshOrderReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			refreshPager();

		}
	}
}
