/*
 * Shows the details of one house listing for rent or sale, with a photo carousel, the viewing days
 * and hours, and the property fields. onCreate reads the intent extras, looks up the views, posts
 * the house id to the server, and binds the click listeners. The response goes to a
 * HouseRentSellInfoLoadHandler built with this activity. bindHouseData fills every view from the
 * houseData field, collects up to four image URLs and then builds the auto-scrolling pager and its
 * dot indicators. onPause and onResume stop and restart that auto-scroll.
 */
package com.dratavex.app;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.HousePublishEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.FieldValidator;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.AutoScrollViewPager;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HouseRentSellInfoActivity extends Activity {
	/**
	 * Read from the "flag" extra. The value "查看" hides and disables the viewing button, and any
	 * other value only skips that step. It must not be null, because onCreate calls equals on it.
	 */
	private String mode;// 模式：EDIT,ADD,查看

	public static final String EXTRA_IMAGE_URLS = "image_urls";
	public static final String EXTRA_IMAGE_INDEX = "image_index";
	/**
	 * Built in onCreate and passed to every displayImage call. Images are cached in memory and on
	 * disk and decoded as RGB_565, which uses two bytes per pixel.
	 */
	DisplayImageOptions displayOptions;
	 private ImageLoader imageLoader = ImageLoader.getInstance();
	 
	private FrameLayout imageContainer;// 装图片的容器
    /**
     * Holds one ImageView per image URL and is rebuilt by setupIndicators. onPageSelected indexes
     * into it, so it must exist before any page change.
     */
    private ImageView[] dots = null; // 装小圆点的数组
    private ImageView dot = null; // 每一个小圆点
   
     private LinearLayout indicatorLayout;// 装小圆点的容器
	 private AutoScrollViewPager viewPager;// 图片轮播
	 private MyPagerAdapter pagerAdapter;// 图片轮播适配器
	 private TextView pageCountText;	 
	
	private TextView dateText;
	private TextView timeText;
	private TextView priceText;
	private TextView estateNameText;
	private TextView addressText;// 房源信息的变量声明
	private TextView rentTypeText;
	private TextView publishTimeText;
	private TextView layoutText;
	private TextView houseTypeText;
	private TextView propertyRightText;
	private TextView yearsText;
	private TextView floorText;
	
	private TextView orientationText;
	private TextView areaText;
	private TextView equipmentText;
	private TextView daylightText;
	private TextView decorateText;
	private TextView schoolText;
	private TextView advantageText;
	private LinearLayout mapLayout;// 地图布局
	private TextView titleText;
	/**
	 * Filled by bindHouseData, and this same list instance is handed to MyPagerAdapter. The
	 * carousel therefore shows exactly what was appended here.
	 */
	ArrayList<String> imageUrls = new ArrayList<String>();
	 
	private ImageButton backButton;// 返回键,声明
	String intentTag;
	private UserPreferences helper;
	/**
	 * Read by bindHouseData, which expects it to be non-null when called.
	 */
	HousePublishEntity houseData = null;
	private TextView lookButton;// 看房按钮的声明
	private HousePublishEntity houseInfo;
	String houseId;// house id
	String longitude;
	String latitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_rent_sell_info);
		helper = UserPreferences.getInstance(HouseRentSellInfoActivity.this);// 获取操作类
		mode = getIntent().getStringExtra("flag");
		 displayOptions = new DisplayImageOptions.Builder()
                 .cacheInMemory(true).cacheOnDisc(true)
                 .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                 .build();
		 // Any exception while reading the extras is swallowed. An example is a failed cast of the
		 // "entity" extra, which leaves intentTag still null.
		 try{
			houseId = getIntent().getStringExtra("id");
			houseInfo = (HousePublishEntity) getIntent().getSerializableExtra(
	                 "entity");// 获取序列化对象
			 intentTag = getIntent().getStringExtra("tag");
		 }catch(Exception e){}
	
		
		findViews();
		// Both branches request the data. View mode only adds the step of hiding the viewing
		// button first.
		if (mode.equals("查看")) {

			lookButton.setVisibility(View.GONE);
			lookButton.setEnabled(false);
			loadHouseData();
		} else {// EDIT OR ADD
			loadHouseData();
		}
		bindListeners();
	}

	//REQUEST SERVER FOR HOUSEDATA
	private void loadHouseData() {
		// Starts from the helper's per-user parameters and adds the house id as "hid". The reply
		// arrives later, on the handler, not on this call.
		RequestParams params = HttpRequestHelper.getUserParams(this);
		
		params.put("hid", houseId);
		Logger2.debugLog(params.toString());
		HttpRequestHelper.postJsonRequestWithParams(this, UrlData.HOUSEEDITDATA, params,
				new HouseRentSellInfoLoadHandler(HouseRentSellInfoActivity.this));
	}

	/**
	 * Replaces "1" to "7" in the array, in place, with Monday to Sunday names. Any other entry is
	 * left unchanged.
	 */
	private void convertWeekdays(String[] arrays) {
		for (int i = 0; i < arrays.length; i++) {
			if (arrays[i].equals("1")) {
				arrays[i] = "星期一";
			} else if (arrays[i].equals("2")) {
				arrays[i] = "星期二";
			} else if (arrays[i].equals("3")) {
				arrays[i] = "星期三";
			} else if (arrays[i].equals("4")) {
				arrays[i] = "星期四";
			} else if (arrays[i].equals("5")) {
				arrays[i] = "星期五";
			} else if (arrays[i].equals("6")) {
				arrays[i] = "星期六";
			} else if (arrays[i].equals("7")) {
				arrays[i] = "星期日";
			}
		}
	}

	/**
	 * 绑定控件
	 */
	final void bindHouseData() {
		// Fills all detail views from houseData. Each text field that is an empty string is shown
		// as "暂无". The trailing setupImagePager call replaces the pager adapter and the indicator
		// dots.
		Logger2.debugLog(houseData.getCatdate1() + "     "
				+ houseData.getCatdate2() + "     " + houseData.getCatdate3()
				+ "     " + houseData.getCatdate4());

		if (houseData != null) {
			latitude = houseData.getLat();// LAT
			longitude = houseData.getLng();// LON

			// SET TEXTS TO TEXTVIEW
			if (houseData.getTypes().equals("1")) {// 租
				rentTypeText.setVisibility(View.VISIBLE);
				propertyRightText.setText("暂无");
				rentTypeText.setText("长租");
				// A numeric price such as "3500" gets a unit, giving "3500元/月". Non-numeric text
				// is shown as it is.
				if (FieldValidator.isNumeric(houseData.getPrice().toString()
						.trim())) {
					priceText.setText(houseData.getPrice() + "元/月");
				} else {
					priceText.setText(houseData.getPrice());
				}
			} else if (houseData.getTypes().equals("2")) {
				rentTypeText.setVisibility(View.VISIBLE);
				propertyRightText.setText("暂无");
				rentTypeText.setText("短租");
				if (FieldValidator.isNumeric(houseData.getPrice().toString()
						.trim())) {
					priceText.setText(houseData.getPrice() + "元/天");
				} else {
					priceText.setText(houseData.getPrice());
				}
			} else if (houseData.getTypes().equals("3")) {
				// For sales, is_chanzhen "1" shows the "产证在手" label and "0" hides it. Other values
				// leave the visibility unchanged.
				if (houseData.getIs_chanzhen().equals("0")) {
					rentTypeText.setVisibility(View.GONE);
				} else if (houseData.getIs_chanzhen().equals("1")) {
					rentTypeText.setVisibility(View.VISIBLE);
					rentTypeText.setText("产证在手");
				}
				if (!houseData.getChanquan().equals("")) {
					propertyRightText.setText(houseData.getChanquan());
				} else {
					propertyRightText.setText("暂无");
				}
				if (FieldValidator.isNumeric(houseData.getPrice().toString()
						.trim())) {
					priceText.setText(houseData.getPrice() + "元");
				} else {
					priceText.setText(houseData.getPrice());
				}

			}
			estateNameText.setText(houseData.getEname());
			// Room 3 and hall 2 give "3室2厅".
			layoutText.setText(houseData.getRoom() + "室"
					+ houseData.getHall() + "厅");
			areaText.setText(houseData.getArea() + "平米");
			orientationText.setText(houseData.getChaoxiang());
			// Floor 5 of 18 gives "5/18".
			floorText.setText(houseData.getFloor() + "/"
					+ houseData.getTotal_floor());
			houseTypeText.setText(houseData.getHouse_type());
			if (!houseData.getYears().equals("")) {
				yearsText.setText(houseData.getYears());
			} else {
				yearsText.setText("暂无");
			}

			addressText.setText(houseData.getEaddress());
			if (!houseData.getPeizhi().equals("")) {
				equipmentText.setText(houseData.getPeizhi());
			} else {
				equipmentText.setText("暂无");
			}

			if (!houseData.getDaylight().equals("")) {
				daylightText.setText(houseData.getDaylight());
			} else {
				daylightText.setText("暂无");
			}
			if (!houseData.getDecorate().equals("")) {
				decorateText.setText(houseData.getDecorate());
			} else {
				decorateText.setText("暂无");
			}

			if (!houseData.getSchooling().equals("")) {
				schoolText.setText(houseData.getSchooling());
			} else {
				schoolText.setText("暂无");
			}
			if (!houseData.getAdvantage().equals("")) {
				advantageText.setText(houseData.getAdvantage());
			} else {
				advantageText.setText("暂无");
			}

			if (!houseData.getCreatetime().equals("")) {
				publishTimeText.setText("发布时间：" + houseData.getCreatetime());
			} else {
				publishTimeText.setText("发布时间：暂无");
			}

			// catdate1 is the repeat mode: "0" becomes weekly and "1" becomes never-repeat. Any
			// other value is appended as it is.
			String repeatText = houseData.getCatdate1();// 重复方式
			if (repeatText.equals("0")) {
				repeatText = "每周";
			} else if (repeatText.equals("1")) {
				repeatText = "永不重复";
			}
			// A hyphen after the first character means a list of weekday numbers. For example,
			// "5-1-3" is sorted and joined as "星期一、星期三、星期五(每周)". A two-character value such as
			// "1-" fails the length check and hides the date.
			if (houseData.getCatdate2().indexOf("-") > 0) {// contains a hyphen
				if (houseData.getCatdate2().length() > 0
						&& houseData.getCatdate2().length() > 2) {
					dateText.setVisibility(View.VISIBLE);
					String[] weekdayParts = houseData.getCatdate2().split("-");
					List<Integer> weekdays = new ArrayList<Integer>();
					// Tokens outside 1 to 7 are dropped. Duplicates are kept, so "2-2" lists
					// Tuesday twice.
					for (int i = 0; i < weekdayParts.length; i++) {
						if (weekdayParts[i].equals("1")) {
							weekdays.add(1);
						}
						if (weekdayParts[i].equals("2")) {
							weekdays.add(2);
						}
						if (weekdayParts[i].equals("3")) {
							weekdays.add(3);
						}
						if (weekdayParts[i].equals("4")) {
							weekdays.add(4);
						}
						if (weekdayParts[i].equals("5")) {
							weekdays.add(5);
						}
						if (weekdayParts[i].equals("6")) {
							weekdays.add(6);
						}
						if (weekdayParts[i].equals("7")) {
							weekdays.add(7);
						}
						System.out.println(weekdayParts[i]);
					}

					Collections.sort(weekdays);
					String selWeekdays = "";
					for (int i = 0; i < weekdays.size(); i++) {
						selWeekdays += "、"
								+ toWeekdayName(weekdays.get(i) + "");
					}

					// Every name was prefixed with the one-character separator "、", so dropping
					// the first character removes only the leading one.
					if (selWeekdays.length() > 0) {
						selWeekdays = selWeekdays.substring(1,
								selWeekdays.length());
					}
					selWeekdays += "(" + repeatText + ")";
					dateText.setText(selWeekdays);
				} else {
					dateText.setVisibility(View.GONE);// ELSE NOT VISIBLE
				}
			} else {

				// Without a hyphen, a single character is treated as one weekday, so "6" gives
				// "星期六(每周)". Other lengths leave dateText at its layout visibility.
				if (houseData.getCatdate2().trim().length() == 1) {
					dateText.setVisibility(View.VISIBLE);
					String weekname = toWeekdayName(houseData.getCatdate2()
							.trim());
					weekname += "(" + repeatText + ")";
					dateText.setText(weekname);
				}
			}
			// The start and end times are joined with a hyphen, such as "09:00-18:00". If only one
			// is present, the other side of the hyphen is empty.
			if (houseData.getCatdate3().length() > 0
					|| houseData.getCatdate4().length() > 0) {
				timeText.setText(houseData.getCatdate3() + "-"
						+ houseData.getCatdate4() + "");
			} else {
				timeText.setText("暂无");
			}
			Logger2.debugLog("查看图片--------------------" + houseData.getPicurl0());
			// picurl0 to picurl3 are appended in order, each prefixed with the server image URL.
			// Empty ones are skipped.
			if (!houseData.getPicurl0().equals("")) {
				imageUrls.add(UrlData.SERVER_IMAGE_URL
						+ houseData.getPicurl0());
				Logger2.debugLog("查看图片--------------------"
						+ houseData.getPicurl0());
			}
			if (!houseData.getPicurl1().equals("")) {
				imageUrls.add(UrlData.SERVER_IMAGE_URL
						+ houseData.getPicurl1());
			}
			if (!houseData.getPicurl2().equals("")) {
				imageUrls.add(UrlData.SERVER_IMAGE_URL
						+ houseData.getPicurl2());
			}
			if (!houseData.getPicurl3().equals("")) {
				imageUrls.add(UrlData.SERVER_IMAGE_URL
						+ houseData.getPicurl3());
			}

			// Only the container visibility depends on the count. The pager is set up even with no
			// images.
			if (imageUrls.size() <= 0) {
				imageContainer.setVisibility(View.GONE);
			} else {
				imageContainer.setVisibility(View.VISIBLE);// 可见
			}
			setupImagePager();
		}
	}

	/**
	 * The checks run in sequence, but a replaced name can never equal a later digit, so each input
	 * is mapped at most once. Unknown values are returned unchanged.
	 */
	private String toWeekdayName(String weekday) {
		if (weekday.equals("1")) {
			weekday = "星期一";
		}
		if (weekday.equals("2")) {
			weekday = "星期二";
		}
		if (weekday.equals("3")) {
			weekday = "星期三";
		}
		if (weekday.equals("4")) {
			weekday = "星期四";
		}
		if (weekday.equals("5")) {
			weekday = "星期五";
		}
		if (weekday.equals("6")) {
			weekday = "星期六";
		}
		if (weekday.equals("7")) {
			weekday = "星期日";
		}
		return weekday;
	}

	/**
	 * 获取界面控件
	 */
	private void findViews() {
		priceText = (TextView) findViewById(R.id.textView_price);// 获取价格控件
		estateNameText = (TextView) findViewById(R.id.textView_estateName);// 获取小区名称控件

		mapLayout = (LinearLayout) findViewById(R.id.linearLayout_Map);// 地图布局的查找
		rentTypeText = (TextView) findViewById(R.id.house_renting_btn_type);
		publishTimeText = (TextView) findViewById(R.id.tv_time_fangwu);
		// A placeholder that bindHouseData overwrites once data arrives.
		publishTimeText.setText("发布时间：无");
		// The image loader must be initialised before any displayImage call. This happens here
		// because onCreate runs findViews before loadHouseData.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		indicatorLayout = (LinearLayout) findViewById(R.id.ll_circle_group_fwinfo);// 找小圆点的容器LINEARLAYOUT
		imageContainer = (FrameLayout) findViewById(R.id.fl_image_fangwuinfo);// 装图片的容器
        viewPager = (AutoScrollViewPager) findViewById(R.id.view_pager_fwinfo);// 找到图片轮播控件
        pageCountText=(TextView)findViewById(R.id.textView2);
		layoutText = (TextView) findViewById(R.id.tv_huxing);
		orientationText = (TextView) findViewById(R.id.tv_chaoxiang);
		houseTypeText = (TextView) findViewById(R.id.tv_louxing);
		areaText = (TextView) findViewById(R.id.tv_mianji);// 面积
		floorText = (TextView) findViewById(R.id.tv_louceng);// 楼层
		propertyRightText = (TextView) findViewById(R.id.tv_chanquan);
		yearsText = (TextView) findViewById(R.id.tv_niandai);
		addressText = (TextView) findViewById(R.id.tv_dizhi);
		dateText = (TextView) findViewById(R.id.tv_date);
		timeText = (TextView) findViewById(R.id.tv_time);
		equipmentText = (TextView) findViewById(R.id.tv_fangwuzhuangkuang);
		daylightText = (TextView) findViewById(R.id.tv_caiguangqingkuang);
		decorateText = (TextView) findViewById(R.id.tv_zhuangxiujieshao);
		schoolText = (TextView) findViewById(R.id.tv_xuequqingkuang);
		advantageText = (TextView) findViewById(R.id.tv_tedianyoushi);
		backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		titleText = (TextView) findViewById(R.id.textView_titleBarTitle);
		titleText.setText("房屋租售");
		lookButton = (TextView) findViewById(R.id.textView_houseOrderLook);
	}

	/**
	 * 绑定监听
	 */
	private void bindListeners() {
		// Each listener receives this activity, so it can read the fields set here, such as the
		// coordinates or the house id.
		mapLayout.setOnClickListener(new HouseInfoMapListener(
				HouseRentSellInfoActivity.this));
		backButton.setOnClickListener(new HouseInfoBackListener(
				HouseRentSellInfoActivity.this));
		lookButton.setOnClickListener(new HouseInfoOrderListener(
				HouseRentSellInfoActivity.this));

	}

	// set up the image pager with the loaded image urls
	private void setupImagePager() {
		// The dots are built before the adapter and listener are attached, so onPageSelected
		// always sees an array sized to the current image list. The auto-scroll interval is 4000
		// ms.
		setupIndicators(imageUrls);
		pagerAdapter = new MyPagerAdapter(imageUrls);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new IndicatorPageListener());
		viewPager.setInterval(4000L);
		viewPager.startAutoScroll();
		viewPager.setCurrentItem(0);
	}

	/**
	 * used to indicate which image is currently displayed
	 */
	@SuppressLint("NewApi")
	private void setupIndicators(List<String> imageUrls) {
		
		// The array is sized to the image count, and the "1/n" counter is set only when there is
		// at least one image.
		dots = new ImageView[imageUrls.size()];
		if(dots.length>0){
			Logger2.debugLog("1"+"/"+dots.length);
			pageCountText.setText("1"+"/"+dots.length);
		}
		// This clears dots from any earlier call, so repeated setup does not stack indicators.
		indicatorLayout.removeAllViews();
		// Create dot views and add them to the indicatorLayout when there is more than one
		for (int i = 0; i < imageUrls.size(); i++) {
			dot = new ImageView(this);
			ActionBar.LayoutParams params = new ActionBar.LayoutParams(
					ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
			// The margins are 5 px on the left and right of each dot.
			params.setMargins(5, 0, 5, 0);
			dots[i] = dot;
			// The first dot starts with the selected drawable "yuan" and the rest with "yuan1".
			if (i == 0)
				dots[i].setBackgroundResource(R.drawable.yuan);
			else
				dots[i].setBackgroundResource(R.drawable.yuan1);
			// Dots are added to the layout only when there are two or more images. A single image
			// shows the counter but no dot.
			if (dots.length > 1) {
				indicatorLayout.addView(dots[i], params);
			}
		}
	}

	/**
	 * listener of image indicator allow you to know which item is selected
	 */
	class IndicatorPageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// The virtual page position is wrapped onto the images. With 4 images, position 9
			// gives index 1 and the counter "2/4". The loop marks that dot as selected and resets
			// all the others.
			if(dots.length>0){
				Logger2.debugLog((position % dots.length + 1)+"/"+dots.length);
				pageCountText.setText(position % dots.length + 1+"/"+dots.length);
				for (int i = 0; i < dots.length; i++) {
					dots[position % dots.length].setBackgroundResource(R.drawable.yuan);
					if (position % dots.length != i) {
						dots[i].setBackgroundResource(R.drawable.yuan1);
					}
				}
			}
		}
	}

	/**
	 * Serves carousel pages from the URL list. Any count other than 1 reports Integer.MAX_VALUE
	 * pages so swiping never ends, and positions wrap by modulo. That includes zero images, where
	 * each page gets the default icon.
	 */
	public class MyPagerAdapter extends PagerAdapter {
		final HouseRentSellInfoActivity owner = HouseRentSellInfoActivity.this;
		public List<String> imageUrls;

		public MyPagerAdapter(List<String> imageUrls) {
			this.imageUrls = imageUrls;
		}

		@Override
		public int getCount() {
			if (imageUrls.size() == 1) {
				return 1;
			} else {
				return Integer.MAX_VALUE;
			}
		}

		@SuppressLint("NewApi")
		@Override
		public Object instantiateItem(View container, int position) {
			ImageView imageView = new ImageView(HouseRentSellInfoActivity.this);
			if(imageUrls.size()>0){
				// The URL index wraps by modulo. The click listener receives the adapter and the
				// unwrapped virtual position.
				String uri = imageUrls.get(position % imageUrls.size());
				Logger2.debugLog("显示地址--------------------" + uri);
				imageLoader.displayImage(uri, imageView, displayOptions);
				imageView.setOnClickListener(new PhotoClickListener(this, position));
			}else{
				imageView.setBackgroundResource(R.drawable.default_icon_1);
			}
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			ActionBar.LayoutParams params = new ActionBar.LayoutParams(
					ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
			
			((ViewPager) container).addView(imageView, 0, params);
			return imageView;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {

			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {

			// A page is matched by identity, since instantiateItem returns the ImageView itself.
			return view == (object);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the carousel while the activity is not visible, and onResume starts it again.
		viewPager.stopAutoScroll();
	}

	 @Override
	 protected void onResume() {
	 super.onResume();
	 viewPager.startAutoScroll();
	 }

}
