/*
 * Rent-and-sell entry screen. onCreate starts three requests: the user's publish list, the rent
 * and sell counts for the user's estate, and the banner ads. Each is answered by a handler class
 * given this activity. The banner pager shows the ads in an endlessly swipeable, auto-scrolling
 * loop with a dot indicator, and auto-scroll pauses and resumes with the activity. A receiver for
 * com.dratavex.refresh.house.data reloads the publish list, and that list's contents decide where
 * the publish button leads. The title comes from the "title" extra and defaults to 房屋租售.
 */
package com.dratavex.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.entity.HouseAdsEntity;
import com.dratavex.entity.HouseLookPublishEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.swipe.HousePublishListActivity;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LoginUtil;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.AutoScrollViewPager;
import com.dratavex.utils.CommonUtils;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

//房屋租售
public class HouseRentSellActivity extends BaseActivity {
	
	private ImageButton leftButton;
	private TextView titleView;
	private RelativeLayout rentingLayout,buyLayout;
	/**
	 * ButterKnife.bind in onCreate fills these two fields through the generated binder.
	 */
	@Bind(R.id.tv_renting_info)
	TextView tvRentingInfo;
	@Bind(R.id.tv_buy_house_info)
	TextView tvBuyHouseInfo;
	
	View loadingView;
	
	UserPreferences userSession=null;
    /**
     * Only read in this class, by onPublishClick. A non-empty list sends the publish button to the
     * published-house list.
     */
    List<HouseLookPublishEntity> publishList=new ArrayList<HouseLookPublishEntity>();
	
    List<HouseAdsEntity> adsList=null;
    
    DisplayImageOptions imageOptions; //banner广告
	private ImageLoader imageLoader = ImageLoader.getInstance();  //banner广告
	private ImageView[] dotViews = null;   //banner广告
	private ImageView currentDot = null;  //banner广告
	
	
	private LinearLayout indicatorLayout;   //banner广告
	private AutoScrollViewPager bannerPager;   //banner广告
	
	//接收房源刷新广播
    private RefreshReceiver refreshReceiver;
    
    private String title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_sales);
		ButterKnife.bind(this);
		
		imageOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		userSession=UserPreferences.getInstance(this);
		// A missing extra leaves title null, and any exception here also leaves it null. initViews
		// then falls back to the default title.
		try {
			title=this.getIntent().getStringExtra("title");
		}catch (Exception e){
			// 忽略，使用默认标题
		}
		loadPublishList();
		loadRentSellCounts();
		//广播注册
		registerRefreshReceiver();
		// Must run before showLoadingIfOnline, which reads loadingView. It also sets up bannerPager and
		// indicatorLayout, which showAds needs.
		initViews();
		showLoadingIfOnline();
		loadAds();
		
		bindListeners();
	}
	
	//获取房源信息
	   private void loadRentSellCounts() {
		   // Counts are requested by estate id alone, in a plain RequestParams rather than the
		   // user params used for the publish list.
		   int estateId = userSession.getEstateId();
			RequestParams params =new RequestParams();
			params.put("eid", estateId+"");
			

			HttpRequestHelper.postJsonRequestWithParams(this,
					UrlData.URL_GET_HOME_HOUSE_INFO, params,
					new RentSellCountHandler(this));
	}

	//有网络时显示加载视图
	   private void showLoadingIfOnline() {
		   if(NetworkUtils.isNetworkAvailable(this)){
			   loadingView.setVisibility(View.VISIBLE);
		   }
	}

	//无限循环的viewpage
    public class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
        	// Any ad count other than one gives Integer.MAX_VALUE virtual pages, so swiping never
        	// reaches an end. Exactly one ad gives a single page.
        	return this.ads.size()!=1 ? Integer.MAX_VALUE:1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        public List<HouseAdsEntity> ads;

        public MyPagerAdapter(List<HouseAdsEntity> ads) {
            this.ads=ads;
        }

        @Override
        public Object instantiateItem(View container, int position) {

            ImageView imageView = new ImageView(HouseRentSellActivity.this);
            // Virtual positions wrap onto the real list. With 3 ads, page 3000 maps to 3000 % 3 =
            // 0, the first ad, and page 3001 maps to the second ad.
            HouseAdsEntity _ad= ads.get(position % ads.size());
            
            // The entity's image path is appended to the server image base URL. The display
            // options cache in memory and on disc and decode as RGB_565.
            imageLoader.displayImage(UrlData.SERVER_IMAGE_URL+_ad.getImg(), imageView,
					imageOptions);


            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);

            ((ViewPager) container).addView(imageView, 0, lp);

            // The same view that was just added to the pager is returned as the page key.
            // isViewFromObject and destroyItem compare against it.
            return imageView;
        }
    }
    
    class PageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The dot at position % dot count gets the selected drawable, and every other dot gets
            // the plain one. With 4 ads, page 3001 selects dot 1.
            for (int i = 0; i < dotViews.length; i++) {
                //当前选中的小圆点
                dotViews[position % dotViews.length].setBackgroundResource(R.drawable.yuan);
                if (position % dotViews.length != i) {
                    //其余的小圆点
                    dotViews[i].setBackgroundResource(R.drawable.yuan1);
                }
            }
        }

    };

	@Override
    public void onDestroy() {
      try{
         // Failures are only printed, so super.onDestroy still runs.
         unregisterReceiver(refreshReceiver);
      } catch (Exception e) {
         e.printStackTrace();
      }
      super.onDestroy();
    }

    //广播注册
    private void registerRefreshReceiver() {
        refreshReceiver = new RefreshReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dratavex.refresh.house.data");
        // Only broadcasts with this action reach RefreshReceiver, which reloads the publish list.
        CommonUtils.registerPrivateReceiver(this, refreshReceiver, filter);
    }

	private void initViews() {
		// 初始化顶部布局
		
		loadingView=(View)findViewById(R.id.loadingView);
		
		leftButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		titleView = (TextView) findViewById(R.id.textView_titleBarTitle);

		if (title!=null&&!title.equals("")) {
			titleView.setText(title);
		}else {
			titleView.setText("房屋租售");
		}

		rentingLayout=(RelativeLayout)findViewById(R.id.ll_renting_house);
		buyLayout=(RelativeLayout)findViewById(R.id.ll_buy_a_house);
		//广告
		indicatorLayout = (LinearLayout) findViewById(R.id.fragment_home_header_flag_ll);
		bannerPager = (AutoScrollViewPager) findViewById(R.id.main_home_image_pager);
		ViewGroup.LayoutParams layoutParams=bannerPager.getLayoutParams();
		// Banner height is the display width divided by 2.6, cast down to an int: a width of 1080
		// gives 415.
		layoutParams.height=(int) (userSession.getDisplayWidth()/2.6);
		bannerPager.setLayoutParams(layoutParams);
		
		// Sets the right title bar text through BaseActivity. onClick handles the
		// textView_titleBarRight id.
		setRightTextWithColor(R.string.issue_availability, R.color.order_info_text_red_dark);
	}
	
	
	//加载广告图片
	private void loadAds(){
		HttpRequestHelper.postJsonRequest(this, UrlData.HOUSE_IMG, new RentSellAdsHandler(this));
	}
	
	
	  //展示广告
	protected void showAds(List<HouseAdsEntity> _adsList){
	        //创建底部指示器(小圆点)
	        initDots(_adsList);
	       
	        // initDots runs before the adapter and listener are set, because onPageSelected
	        // indexes dotViews.
	        bannerPager.setAdapter(new MyPagerAdapter(_adsList));
	        bannerPager.setOnPageChangeListener(new PageChangeListener());
	        //开始
	        bannerPager.setInterval(4000);
	        // The start page of 3000, with 3 ads, maps to 3000 % 3 = 0. That shows the first ad,
	        // matching the dot initDots drew as selected.
	        bannerPager.startAutoScroll();
	        //设置初始页面为3000，使向左向右都可以滑动
	        bannerPager.setCurrentItem(3000);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// bannerPager is assigned by initViews in onCreate, so it exists here. Auto-scroll
		// restarts on return and stops again in onPause.
		bannerPager.resumeAutoScroll();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		bannerPager.stopAutoScroll();
		
	}

    private void initDots(List<HouseAdsEntity> _adsList) {
        // Builds one dot per ad, rebuilding the indicator from scratch on each call, with the
        // first dot drawn as selected. The margins are in pixels.
        dotViews = new ImageView[_adsList.size()];
        //清除所有子视图
        indicatorLayout.removeAllViews();
        for (int i = 0; i < _adsList.size(); i++) {
            currentDot = new ImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            //设置小圆点左右之间的间隔
            layoutParams.setMargins(5, 0, 5, 0);
            dotViews[i] = currentDot;
            if (i == 0) {
                //默认选中的是第一张图片，此时第一个小圆点是选中状态，其他不是
                dotViews[i].setBackgroundResource(R.drawable.yuan);
            } else {
                dotViews[i].setBackgroundResource(R.drawable.yuan1);
            }
            // Dots are added to the layout only when there are at least two ads. A single ad shows
            // no indicator, though dotViews still holds its one dot.
            if (dotViews.length>1) {
                indicatorLayout.addView(dotViews[i], layoutParams);
            }
        }
    }


	private void bindListeners() {
		// 返回
		leftButton.setOnClickListener(new RentSellBackListener(this));
		rentingLayout.setOnClickListener(new RentSellRentListener(this));
		buyLayout.setOnClickListener(new RentSellBuyListener(this));
		
	}
	
	/**
	 * 加载发布列表
	 */
	private void loadPublishList(){
		RequestParams rp=HttpRequestHelper.getUserParams(this);
		rp.put("mid", ""+userSession.getMid2());
		rp.put("page", "0");
		Logger2.log("houseRentSell-------------------->"+rp.toString());
		HttpRequestHelper.postJsonRequestWithParams(this, UrlData.PUBLISHHOUSELIST, rp, new RentSellLookPublishHandler(this));
	}
	
	@Override
	public void onClick(View v) {
		// BaseActivity's click handling runs first. Only the right title text id is handled here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.textView_titleBarRight:
			onPublishClick();
			break;
		}
		
	}

	/**
	 * Navigation happens only when LoginUtil.ensureLoggedIn returns false; a true result leaves
	 * the screen as it is.
	 */
	private void onPublishClick() {
		// 判断是否登陆
		if(!LoginUtil.ensureLoggedIn(this)){
            //已有发布的房源则跳转到已发房源页面，否则跳到发布页面
            if (publishList!=null&&publishList.size()>0){
                // With at least one published house, the button opens the published list instead
                // of the publish form.
                startActivity(new Intent(HouseRentSellActivity.this, HousePublishListActivity.class));
            }else {
                // 跳转到房源发布
                Intent intent = new Intent(HouseRentSellActivity.this, HousePublishActivity.class);
                intent.putExtra("sign", "发布");
                startActivity(intent);
            }
		}
	}
	
	//收到刷新广播后重新加载发布列表
    class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        	loadPublishList();
        }
    }
}
