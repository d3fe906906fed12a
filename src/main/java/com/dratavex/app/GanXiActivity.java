/*
 * Shows a two-level list of dry-cleaning services, tracks how many of each item the user picked,
 * and opens an order screen with the chosen items. onCreate sets up the views, then posts a list
 * request whose handler receives this activity. fillData then builds parallel lists, indexed like
 * entity.getInfo(), and hands them to ServiceAdapter. Count changes arrive as local broadcasts:
 * NumberReceiver stores each item's new count, recomputes that group's sum and adjusts the running
 * total count and price. submitOrder reads the same lists to collect every item with a non-zero
 * count.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratavex.R;
import com.dratavex.entity.GanXiChildEntity;
import com.dratavex.entity.GanXiEntity;
import com.dratavex.entity.GanXiOrderInfoEntity;
import com.dratavex.entity.GanXiTypesEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.utils.UserPreferences;
import com.dratavex.utils.CommonUtils;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GanXiActivity extends Activity implements View.OnClickListener{
	private ImageButton backButton;
	private LinearLayout submitLayout;
	ExpandableListView listView;
	View loadingView;
	private UserPreferences userPreferences;
	private NumberReceiver numberReceiver;
	/**
	 * Running totals that each broadcast moves by exactly one item and one item price; they start
	 * at zero before any list is loaded.
	 */
	private int totalCount = 0;
	private double totalPrice = 0;
	/**
	 * Outer index is the group and inner index is the item; each map holds one GanXiChildEntity
	 * under the key "child".
	 */
	private List<List<Map<String, GanXiChildEntity>>> childData;
	private List<Map<String, String>> groupData;
	/**
	 * 传送数据
	 */
	List<List<Map<String, String>>> countData;
	/**
	 * Each map holds a group's image path under "img", which getGroupView appends to
	 * UrlData.SERVER_IMAGE_URL.
	 */
	private List<Map<String, String>> groupImages;
	GanXiEntity entity;
	/**
	 * Used to round totalPrice to two decimals after every add or subtract.
	 */
	DecimalFormat priceFormat;
	private TextView priceText;
	private TextView countText;
	LinearLayout nextLayout;
	/**
	 * 每一种衣服的数目
	 */
	private List<Map<String, String>> groupCounts;
	private TextView titleText;
	String balance;
	Logger2 logger = LoggerFactory.getDefaultLogger();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qingxi);

		initViews();
		loadList();
		registerNumberReceiver();
		bindListeners();
		UmengStatistics.recordEventWithLabel(GanXiActivity.this, "V45_service_gx_type", "0"); 
	}

	public void initViews() {
		// Locale.US fixes the decimal separator as '.', so the formatted text can be read back by
		// Double.parseDouble in the receiver on any device locale.
		priceFormat = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
		numberReceiver = new NumberReceiver();
		submitLayout = (LinearLayout) findViewById(R.id.ll_ganxi_submit);
		nextLayout = (LinearLayout) findViewById(R.id.ll_ganxi_next);
		nextLayout.setVisibility(View.GONE);
		backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		listView = (ExpandableListView) findViewById(R.id.expandableListView_ganxi);
		listView.setGroupIndicator(null);
		loadingView = findViewById(R.id.loadingView_ganxi);
		userPreferences = UserPreferences.getInstance(this);
		priceText = (TextView) findViewById(R.id.tv_ganxi_price_n);
		countText = (TextView) findViewById(R.id.tv_ganxi_shangpinsize_n);
		titleText = (TextView) findViewById(R.id.textView_titleBarTitle);
		// Shows the zero totals until the first broadcast updates them.
		priceText.setText("￥" + totalPrice);
		countText.setText("共计" + totalCount + "件商品");
		
		try {
			// Uses the "title" extra when it is non-empty; otherwise the title falls back to "干洗".
			String title = getIntent().getStringExtra("title");
			if (title != null && !"".equals(title)) {
				titleText.setText(title);
			}else {
				titleText.setText("干洗");
			}
		} catch (Exception e) {
			
		}
	}
	
	final void showLoading() {
		// The loading view is made visible only when a network is available.
		if (NetworkUtils.isNetworkAvailable(this)) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	public void loadList() {
		// Sends the user request parameters plus "mid"; GanXiHandler gets this activity so it can
		// act on the response.
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("mid", "" + userPreferences.getMid2());
		HttpRequestHelper.postRequestWithParams(this,
				UrlData.SERVICE_GANXI_LIST, params, new GanXiHandler(this));
	}

	public void bindListeners() {
		backButton.setOnClickListener(this);
		submitLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_ganxi_submit:
			LoggerFactory.getDefaultLogger().info("login");
			submitOrder();
			break;
		case R.id.imageButton_titleBarLeft:
			finish();
			break;
		default:
			break;
		}

	}

	public void submitOrder() {
		// countData is null until fillData has run, so tapping submit before the list loads does
		// nothing.
		if (countData == null) {
			return;
		}
		ArrayList<GanXiOrderInfoEntity> data = new ArrayList<GanXiOrderInfoEntity>();
		for (int i = 0; i < countData.size(); i++) {
			GanXiOrderInfoEntity entity = new GanXiOrderInfoEntity();
			for (int j = 0; j < countData.get(i).size(); j++) {
				// Counts are kept as strings, so an unselected item is one whose "num" is exactly
				// "0".
				if (!countData.get(i).get(j).get("num").equals("0")) {
					entity.getEntities().add(childData.get(i).get(j).get("child"));
					entity.getCount().add("" + countData.get(i).get(j).get("num"));
				}
			}
			// Every group gets a name, but only groups with at least one selected item are added
			// to the order list.
			entity.setName(groupData.get(i).get("group"));
			if (entity.getEntities().size() != 0) {
				data.add(entity);
			}
		}
		// 如果没有选择服务项目，那么给出提示
		if (data.size() != 0) {
			Intent intent = new Intent(this, GanXiOrderInfoActivity.class);
			intent.putExtra("data", data);
			intent.putExtra("type", "ganxi");
			intent.putExtra("count", totalCount + "");
			intent.putExtra("price", totalPrice + "");
			intent.putExtra("balance", balance);
			// Here entity is the GanXiEntity field, because the loop's local entity is out of
			// scope after the loop.
			intent.putExtra("detail", entity.getIntro());
			startActivity(intent);
		} else {
			Toast.makeText(this, "请选择服务项目", 2000).show();
		}

	}

	/**
	 * Needs the entity field to be set first. For example, info with two groups holding 3 and 1
	 * types gives groupData, groupImages and groupCounts of size 2, childData shaped [[3 items],[1
	 * item]] and countData of the same shape filled with "0".
	 */
	public void fillData() {
		Logger2.debugLog("size==============" + entity.getInfo().size());
		List<GanXiTypesEntity> list = entity.getInfo();
		groupCounts = new ArrayList<Map<String, String>>();
		for (int i = 0; i < list.size(); i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("num", "0");
			groupCounts.add(map);
		}
		
		groupData = new ArrayList<Map<String, String>>();
		for (int i = 0; i < list.size(); i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("group", list.get(i).getTitle());
			groupData.add(map);
		}
		groupImages = new ArrayList<Map<String, String>>();
		for (int i = 0; i < list.size(); i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("img", list.get(i).getImg());
			groupImages.add(map);
		}
		childData = new ArrayList<List<Map<String, GanXiChildEntity>>>();
		for (int i = 0; i < list.size(); i++) {
			List<Map<String, GanXiChildEntity>> item = new ArrayList<Map<String, GanXiChildEntity>>();
			for (int j = 0; j < list.get(i).getTypes().size(); j++) {
				// A raw map is used here, so the GanXiChildEntity type is not checked when the
				// entry is stored.
				Map map = new HashMap();
				map.put("child", list.get(i).getTypes().get(j));
				item.add(map);
			}
			childData.add(item);
		}
		countData = new ArrayList<List<Map<String, String>>>();
		for (int i = 0; i < list.size(); i++) {
			List<Map<String, String>> item = new ArrayList<Map<String, String>>();
			for (int j = 0; j < list.get(i).getTypes().size(); j++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("num", "0");
				item.add(map);
			}
			countData.add(item);
		}
		// The adapter keeps the same list objects, so changes the receiver makes in place are seen
		// whenever the list next binds a view.
		ServiceAdapter adapter = new ServiceAdapter(this, groupData, childData, countData, groupImages);
		listView.setAdapter(adapter);
	}

	public void registerNumberReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dratavex.service.update.number.ganxi");
		// Registered in onCreate and unregistered in onDestroy, so broadcasts are handled only
		// while this activity exists.
		CommonUtils.registerPrivateReceiver(this, numberReceiver, filter);
	}

	class NumberReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.dratavex.service.update.number.ganxi")) {
				// A "jia" type adds one item. Any other type, including a missing one, is handled
				// as removing one item.
				if ("jia".equals(intent.getStringExtra("type"))) {
					int num = intent.getIntExtra("num", 0);
					// Missing position extras default to 0, so a broadcast without them updates
					// the first item of the first group.
					int groupPosition = intent.getIntExtra("groupPosition", 0);
					int childPosition = intent.getIntExtra("childPosition", 0);
					if (!isValidPosition(groupPosition, childPosition)) {
						return;
					}
					totalCount += 1;
					Map<String, String> countMap = new HashMap<String, String>();
					countMap.put("num", "" + num);
					// The count map is replaced rather than edited, and countData keeps the string
					// form used by submitOrder and the views.
					countData.get(groupPosition).set(childPosition, countMap);
					int groupNum = 0;
					// The group total is rebuilt by summing every item in the group. For example,
					// items at 2, 0 and 1 store "3" in groupCounts.
					for (int i = 0; i < countData.get(groupPosition).size(); i++) {
						groupNum += Integer.parseInt(countData.get(groupPosition).get(i).get("num"));
					}
					Map<String, String> groupMap = new HashMap<String, String>();
					groupMap.put("num", "" + groupNum);
					groupCounts.set(groupPosition, groupMap);
					GanXiChildEntity entity = childData.get(groupPosition).get(childPosition).get("child");
					// Rounds after each step to avoid drift. For example, 0.1 + 0.2 gives
					// 0.30000000000000004, which formats to ".30" and parses back to 0.3.
					totalPrice = Double.parseDouble(priceFormat.format(totalPrice + Double.parseDouble(entity.getPrice())));
					priceText.setText("￥" + totalPrice);
					countText.setText("共计" + totalCount + "件商品");
				}
				else {
					int num = intent.getIntExtra("num", 0);
					int groupPosition = intent.getIntExtra("groupPosition", 0);
					int childPosition = intent.getIntExtra("childPosition", 0);
					if (!isValidPosition(groupPosition, childPosition)) {
						return;
					}
					totalCount -= 1;
					Map<String, String> countMap = new HashMap<String, String>();
					countMap.put("num", "" + num);
					countData.get(groupPosition).set(childPosition, countMap);
					int groupNum = 0;
					for (int i = 0; i < countData.get(groupPosition).size(); i++) {
						groupNum += Integer.parseInt(countData.get(groupPosition).get(i).get("num"));
					}
					countMap = new HashMap<String, String>();
					countMap.put("num", "" + groupNum);
					groupCounts.set(groupPosition, countMap);
					GanXiChildEntity entity = childData.get(groupPosition).get(childPosition).get("child");
					// Same rounding as the add path, applied after subtracting the item's price.
					totalPrice = Double.parseDouble(priceFormat.format(totalPrice - Double.parseDouble(entity.getPrice())));
					priceText.setText("￥" + totalPrice);
					countText.setText("共计" + totalCount + "件商品");
				}
			}
		}

	}

	/**
	 * Rejects broadcasts that arrive before fillData has built the lists, and positions outside
	 * any of the three lists, so the get and set calls in the receiver cannot go out of range.
	 */
	private boolean isValidPosition(int groupPosition, int childPosition) {
		return countData != null && childData != null && groupCounts != null
				&& groupPosition >= 0 && groupPosition < countData.size()
				&& groupPosition < childData.size() && groupPosition < groupCounts.size()
				&& childPosition >= 0 && childPosition < countData.get(groupPosition).size()
				&& childPosition < childData.get(groupPosition).size();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerNumberReceiver in onCreate.
		this.unregisterReceiver(numberReceiver);
	}
	
	/**
	 * Maps the group and child lists to rows. Item counts come from counts, while group totals are
	 * read directly from the outer groupCounts field.
	 */
	class ServiceAdapter extends BaseExpandableListAdapter{
		final GanXiActivity activity = GanXiActivity.this;
		/**
		 * 父列表
		 */
		List<Map<String, String>> groups;
		/**
		 * 子列表
		 */
		List<List<Map<String, GanXiChildEntity>>> children;
		List<List<Map<String, String>>> counts;
		List<Map<String, String>> images;
		private Context context;
		private ImageLoader imageLoader = ImageLoader.getInstance();
		DisplayImageOptions displayOptions;

		/**
		 * 构造
		 * 
		 * @param context
		 *            上下文
		 * @param groups
		 *            父列表
		 * @param children
		 *            子列表
		 */
		public ServiceAdapter(Context context, List<Map<String, String>> groups,
				List<List<Map<String, GanXiChildEntity>>> children,
				List<List<Map<String, String>>> counts,
				List<Map<String, String>> images) {
			// Configures the shared ImageLoader each time an adapter is built, using the default
			// configuration.
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
			// Uses the same default icon while loading, for an empty URL and on failure, and
			// caches in memory and on disk.
			displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_icon_1)
			.showImageForEmptyUri(R.drawable.default_icon_1)
			.showImageOnFail(R.drawable.default_icon_1)
			.cacheInMemory(true).cacheOnDisc(true)
			.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
			
			this.groups = groups;
			this.children = children;
			this.context = context;
			this.counts = counts;
			this.images = images;
		}

		/**
		 * 获取子视图数据
		 * 
		 * @param groupPosition
		 *            父列表Item位置
		 * @param childPosition
		 *            子列表Item位置
		 * @return 子列表中指定Item的数据
		 */
		public Map<String, GanXiChildEntity> getChildData(int groupPosition, int childPosition) {
			Map<String, GanXiChildEntity> data = children.get(groupPosition).get(childPosition);
			return data;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Ids are the positions themselves, which hasStableIds reports as stable.
			return childPosition;
		}

		@Override
		public View getChildView(final int groupPosition, final int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// 获取Item数据
			GanXiChildEntity child = getChildData(groupPosition, childPosition).get("child");
			String price = getChildData(groupPosition, childPosition).get("child").getPrice();
			// The count shown is the string stored by the receiver, "0" before any change.
			String tagNum = counts.get(groupPosition).get(childPosition).get("num");

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			LinearLayout linearLayout = (LinearLayout) inflater.inflate(
					R.layout.item_service_child, null);

			TextView nameTextView = (TextView) linearLayout
					.findViewById(R.id.tv_service_child_name);
			final TextView number = (TextView) linearLayout
					.findViewById(R.id.tv_service_child_number);
			TextView priceTextView = (TextView) linearLayout
					.findViewById(R.id.tv_service_child_price);
			LinearLayout jiaLayout = (LinearLayout) linearLayout
					.findViewById(R.id.ll_service_child_jia);
			LinearLayout jianLayout = (LinearLayout) linearLayout
					.findViewById(R.id.ll_service_child_jian);
			nameTextView.setText(child.getClothName());
			priceTextView.setText(price);
			number.setText(tagNum);
			// 为子列表视图Item加号按钮的添加响应事件
			View.OnClickListener jiaClickListener = new GanXiAddClickListener(this, groupPosition,
					childPosition, number);
			jiaLayout.setOnClickListener(jiaClickListener);
			// 为子列表视图Item减号按钮的添加响应事件
			View.OnClickListener jianClickListener = new GanXiMinusClickListener(this,
					groupPosition, childPosition, number);
			jianLayout.setOnClickListener(jianClickListener);
			// 返回这个装载数据之后的View
			return linearLayout;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// 返回指定父列表视图中子列表Item个数
			return children.get(groupPosition).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			// 返回指定父列表视图Item数据
			return groups.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			// 返回父列表视图中Item的个数
			return groups.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			// 返回的是整数数值groupPosition
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			String group = groups.get(groupPosition).get("group");
			String imgUrl = images.get(groupPosition).get("img");
			// Reads the activity's groupCounts, which the receiver keeps updated, rather than a
			// list passed to the constructor.
			String groupNum = groupCounts.get(groupPosition).get("num");

			LinearLayout groupView = (LinearLayout) LayoutInflater.from(context)
					.inflate(R.layout.item_service_grade, null);
			TextView groupViewText = (TextView) groupView
					.findViewById(R.id.tv_item_grade_name);
			ImageView imgViewText = (ImageView) groupView.findViewById(R.id.iv_ganxi_img);
			TextView edCount = (TextView) groupView
					.findViewById(R.id.ed_item_grade_count);
			// Each group's count view gets a tag built from its position, such as "edCount2" for
			// the third group.
			edCount.setTag("edCount" + groupPosition);

			// The group's relative image path is joined to the server base URL before loading.
			imageLoader.displayImage(UrlData.SERVER_IMAGE_URL + imgUrl, imgViewText, displayOptions);
			groupViewText.setText(group);
			edCount.setText(groupNum);
			return groupView;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// 返回指定子列表Item的数据
			return getChildData(groupPosition, childPosition);
		}
	}

}
