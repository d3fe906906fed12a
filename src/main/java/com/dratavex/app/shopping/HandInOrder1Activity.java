/*
 * Shows an order form for the group-buy item passed in the launching intent, lets the user change
 * the quantity, and posts the order. onCreate builds the views, registers the phone receiver, then
 * fills the form. showGroupBuyInfo seeds the price and count. updateTotal recomputes the totals
 * whenever the count changes and writes them back into the shared entity. The contact phone starts
 * as the stored user id and can be replaced by a broadcast sent after a phone is bound in
 * BuildingPhoneActivity. submitOrder needs a phone and, for point-priced items, enough stored
 * points before it posts.
 */
package com.dratavex.app.shopping;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.BuildingPhoneActivity;
import com.dratavex.entity.GroupBuyEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.NumberUtils;
import com.dratavex.utils.ToastUtil;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.RequestParams;

public class HandInOrder1Activity extends Activity implements
		View.OnClickListener {
	/**
	 * Created in initViews, registered in onCreate and unregistered in onDestroy.
	 */
	private PhoneBoundReceiver phoneReceiver;

	private UserPreferences userData;

	GroupBuyEntity groupBuyEntity;

	LoadingDialog loadingDialog;

	private TextView nameView, priceView, countView, totalPriceView,
			phoneNumView;

	/**
	 * Starts at 1; the reduce button never lets it drop below 1.
	 */
	private int count;

	private double price;

	/**
	 * Stays null until a non-blank user id or broadcast phone arrives; submitOrder refuses to post
	 * while it is null.
	 */
	private String phoneNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hand_in_order1);

		initViews();

		userData = UserPreferences.getInstance(this);
		// Must run after initViews, which creates the receiver.
		registerPhoneReceiver();
		// Needs userData from the line above, because it reads the user id.
		showGroupBuyInfo();
	}

	/**
	 * The generic cast lets callers assign to any View subtype without casting; a wrong type fails
	 * with ClassCastException at the assignment.
	 */
	@SuppressWarnings("unchecked")
	public <V extends View> V findView(int id) {
		return (V) super.findViewById(id);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 注销广播接收器
		unregisterReceiver(phoneReceiver);
	}

	public void initViews() {
		phoneReceiver = new PhoneBoundReceiver();
		loadingDialog = new LoadingDialog(this);

		// initial title bar
		ImageButton titleBarLeftButton = (ImageButton) findView(R.id.imageButton_titleBarLeft);
		titleBarLeftButton.setOnClickListener(this);
		TextView titleTextView = (TextView) findView(R.id.textView_titleBarTitle);
		titleTextView.setText(R.string.submit_order);

		nameView = findView(R.id.textView_name);
		priceView = findView(R.id.textView_price);
		countView = findView(R.id.textView_count);
		totalPriceView = findView(R.id.textView_totalPrice);
		phoneNumView = findView(R.id.textView_phoneNum);

		ImageButton imageButtonAdd = findView(R.id.imageButton_add);
		imageButtonAdd.setOnClickListener(this);
		ImageButton imageButtonReduce = findView(R.id.imageButton_reduce);
		imageButtonReduce.setOnClickListener(this);

		findView(R.id.button_handInOrder).setOnClickListener(this);
		findView(R.id.textView_attachNewPhone).setOnClickListener(this);
	}

	private void showGroupBuyInfo() {
		groupBuyEntity = (GroupBuyEntity) getIntent().getSerializableExtra(
				"groupBuyEntity");
		if (groupBuyEntity != null) {
			nameView.setText(groupBuyEntity.getName());

			countView.setText("1");
			// Parsed once here; every later total uses this value, e.g. "12.5" gives 12.5.
			price = Double.valueOf(groupBuyEntity.getPrice());
			count = 1;
			groupBuyEntity.setCount(count);
			groupBuyEntity.setTotalPrice("" + price * count);
			groupBuyEntity.setFreight("0");
			updateTotal();
			String buyScore = groupBuyEntity.getBuyScore();// 积分

			// An empty score or "0" shows only the price; "20" shows "￥price + 20积分".
			if (buyScore != null && !"".equals(buyScore)
					&& Integer.valueOf(buyScore) != 0) {
				priceView.setText("￥" + groupBuyEntity.getPrice() + " + "
						+ buyScore + "积分");
			} else {
				priceView.setText("￥" + groupBuyEntity.getPrice());
			}
		}

		String userId = userData.getUserId();
		if (userId == null || "".equals(userId.trim())) {
			phoneNumView.setText(R.string.tip_no_phone);
		} else {
			phoneNumView.setText(userId);
			phoneNum = userId;
		}
	}

	private void registerPhoneReceiver() {// 注册绑定手机号广播接收器
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dratavex.building.phone");
		CommonUtils.registerPrivateReceiver(this, phoneReceiver, filter);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.imageButton_titleBarLeft: // 返回键
			finish();
			break;
		case R.id.textView_attachNewPhone: // 绑定建筑获取手机号
			intent.setClass(this, BuildingPhoneActivity.class);
			startActivity(intent);
			break;
		case R.id.imageButton_add:
			count = count + 1;
			updateTotal();
			break;
		case R.id.imageButton_reduce:
			count = count - 1;
			// Clamps at 1, so pressing reduce at a count of 1 only refreshes the display.
			if (count < 1) {
				count = 1;
			}
			updateTotal();
			break;
		case R.id.button_handInOrder: // 提交
			submitOrder();
			break;
		default:
			break;
		}
	}

	private void updateTotal() {
		countView.setText(count + "");// 设置商品数量

		// For example, price 12.5 and count 3 give 37.5, which is then formatted with the shared
		// decimal format.
		double total = NumberUtils.multiply3(price + "", count + "");// 计算商品金额总数
		String totalPrice = CommonUtils.getDecimalFormat().format(total);
		groupBuyEntity.setTotalPrice(totalPrice + "");// 设置订单商品总金额

		String buyScore = groupBuyEntity.getBuyScore();

		// For example, a buyScore of "20" with count 3 stores and shows 60 points.
		if (buyScore != null && !"".equals(buyScore)
				&& Integer.valueOf(buyScore) != 0) {
			int totalBuyScore = Integer.valueOf(buyScore) * count;
			groupBuyEntity.setTotalBuyScore(totalBuyScore + "");// 订单总积分
			totalPriceView.setText("￥" + totalPrice + " + " + totalBuyScore
					+ "积分");
		} else {
			totalPriceView.setText("￥" + totalPrice);
		}
		// Writes the count back so the entity matches what the form shows.
		groupBuyEntity.setCount(count);// 设置订单商品数数量
	}

	private void submitOrder() {
		if (phoneNum == null) {
			ToastUtil.showToast(this, R.string.tip_no_phone);
			return;
		}

		UserPreferences userPreferences = UserPreferences.getInstance(this);
		String totalBuyScore = groupBuyEntity.getTotalBuyScore();
		String score = userPreferences.getScore();
		// 积分合法性校验
		if (totalBuyScore != null && !"".equals(totalBuyScore)
				&& Integer.valueOf(totalBuyScore) != 0) {
			// Compares against the stored point balance; for example, a total of 60 against a
			// balance of 50 shows a toast and stops.
			if (Integer.valueOf(totalBuyScore) > Integer.valueOf(score)) {
				ToastUtil.showToast(this, "您当前的积分不足以购买该商品！");
				return;
			} else {
				usedBuyScore = Integer.valueOf(totalBuyScore);
			}
		}

		// Starts from the common user parameters, adds the member, item and deid fields, and hands
		// the reply to HandInOrderResponseHandler.
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("mid", userPreferences.getMid2() + "");
		params.put("id", groupBuyEntity.getId());// 商品id
		params.put("deid", groupBuyEntity.getDeid());
		HttpRequestHelper.postRequestWithParams(this,
				UrlData.HAND_IN_GROUP_BUY_ORDER_URL, params,
				new HandInOrderResponseHandler(this));
	}

	int usedBuyScore;

	class PhoneBoundReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.dratavex.building.phone")) {
				String newPhone = intent.getStringExtra("phone");
				ToastUtil.showToast(HandInOrder1Activity.this, "绑定成功");
				// The label shows whatever arrives, but a blank phone keeps the previous phoneNum.
				phoneNumView.setText(newPhone);
				if (newPhone != null && !"".equals(newPhone.trim())) {
					phoneNum = newPhone;
				}
			}
		}
	}
}
