/*
 * Shows one service order loaded from the server, lays out its rows according to the order's type
 * and its action buttons according to its status, and starts the delete, cancel, pay, evaluate and
 * call actions. onCreate finds the views, shows the loading layout and calls loadOrderDetail,
 * which reads the "type" and "orderid" extras and posts the detail request. bindOrderDetail needs
 * orderEntity to be set before it runs; it fills the rows and calls updateButtons, and the same
 * fields (orderEntity, lastStatus, orderType) are read again by onActivityResult, onRestart and
 * onClick. When the user pays, the order is stored on the application object, where onRestart
 * reads its status back to refresh the labels.
 */
package com.dratavex.app.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.EstateApplication;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.home.ServiceConfirmPayActivity;
import com.dratavex.app.order.entity.ServiceOrderEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.DateUtils;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.NumberUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.loopj.android.http.RequestParams;

import java.util.Date;

/**
 * 服务订单详情 .
 */
public class ServiceOrderDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Passed as the request code when the evaluation screen is started; onActivityResult compares
	 * the returned result code, not the request code, against this same value.
	 */
	public static final int REQUEST_EVALUATE = 50;

	LoadingDialog loadingDialog;
	
	/**
	 * Taken from the "orderid" extra and sent as the "orderid" form field of the detail request.
	 */
	String orderId;

	/**
	 * Null until the detail has loaded; bindOrderDetail, updateButtons, startPay and most onClick
	 * branches dereference it.
	 */
	ServiceOrderEntity orderEntity;
	
	LinearLayout loadingLayout; // 加载状态提示框
	private View serviceInfoLayout1; // 订单详情-服务信息1
	private View serviceInfoLayout2; // 订单详情-服务信息2

	private RelativeLayout line2Layout;
		
	private Button cancelOrderButton; // 取消订单
	private Button payButton; // 付款
	private Button deleteOrderButton; // 删除订单
	private Button evaluateButton; // 评价
	private Button seeEvaluateButton; // 查看评价

	TextView orderStatusText; // 底部-订单状态
	/**
	 * The initial -100 matches no branch of updateButtons or of the status labels. bindOrderDetail
	 * replaces it with the loaded status, and onActivityResult reuses it to redraw the buttons.
	 */
	private int lastStatus = -100; // 订单状态
	/**
	 * -1 means the type is not known yet. loadOrderDetail overwrites it from the "type" extra, and
	 * bindOrderDetail falls back to the entity's types string only while it is still -1.
	 */
	private int orderType = -1;
	private String typeName = "";

	private ImageView phoneButton; // 电话按钮
	private ImageView supplierImage;
	
	// 以下是动态显示的信息：
	private TextView totalPriceLabel;	// 金额描述
	private TextView totalPrice;		// 金额
	private LinearLayout orderStateLayout;	// 订单状态布局
	TextView orderStateText;			// 订单状态
	private TextView consumeLabel;		// 消费描述
	private TextView consumeAmount;		// 消费金额
	private TextView orderTotal;		// 小计
	private TextView serviceType; 		// 服务类型

	private RelativeLayout clothesDetailLayout; 	// 衣着详情
	private TextView clothesDetail; 	// 衣着详情

	private TextView durationLabel;		// 服务时长描述
	private TextView duration; 			// 服务时长

	private TextView appointTimeLabel;	// 预约时间描述
	private TextView appointTime; 		// 预约时间
			
	private TextView interviewTimeLabel;// 面试时间描述
	private TextView interviewTime;		// 面试时间
			
	private TextView buildingAreaLabel;	// 房屋面积描述
	private TextView buildingArea;		// 房屋面积
			
	private TextView cookingTasteLabel;	// 做饭喜好描述
	private TextView cookingTaste;		// 做饭喜好
			
	private TextView priceLabel;		// 心理价位描述
	private TextView psychologicalPrice;// 心理价位

	private TextView isHomeLabel;		// 是否在家描述
	private TextView isHome;			// 是否在家
			
	private TextView isPetLabel;		// 宠物描述
	private TextView isPet;				// 宠物
			
	private TextView serviceAddress; 	// 服务地址
	private TextView note; 				// 备注

	private TextView supplierName; 		// 服务提供者
	private TextView companyName; 		// 服务提供者公司
	private TextView supplierNum; 		// 服务提供者编号
	private TextView orderNumber; 		// 订单编号
	private TextView orderTime; 		// 下单时间

	/**
	 * One dialog is shared by the delete, cancel and call actions; each click sets its own message
	 * and buttons again before create().show(), so settings from an earlier use can carry over.
	 */
	private MessageDialog dialog;
	private double price;
	private String extraText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must be looked up before loadOrderDetail runs, because the detail response is
		// bound into these fields.
		setContentView(R.layout.activity_service_order_detail);
		EstateApplication.getApplicationInstance().paused = false;
		initViews();
		loadingLayout.setVisibility(View.VISIBLE); // 打开加载状态显示
		loadOrderDetail();
	}

    /**
     * When the activity comes back to the front, the status of application.currentServiceOrder
     * (set by the pay click) is mapped to labels: statuses 3 and 4 update both labels, statuses 0
     * to 2 only orderStateText, and any other value changes no label. updateButtons then runs with
     * this activity's own orderEntity, not the application's copy.
     */
    @Override 
    protected void onRestart() {
    	super.onRestart();
    	EstateApplication application = (EstateApplication) getApplication();
		if (application.currentServiceOrder != null) {
	    	int status = application.currentServiceOrder.getStatus();
			if (status == 0) {
				orderStateText.setText("待确认");
			} else if (status == 1) {
				orderStateText.setText("已接单");
			} else if (status == 2) {
				orderStateText.setText("待付款");
			} else if (status == 3) {
				orderStateText.setText("交易成功");
				orderStatusText.setText("交易成功");
			} else if (status == 4) {
				orderStateText.setText("已取消");
				orderStatusText.setText("已取消");
			}
			updateButtons(status, orderEntity);
		}
	}
	
	// 页面暂停
	@Override
	protected void onPause() {
		super.onPause();
		// The application-wide paused flag follows this screen's lifecycle: true on pause, false
		// on resume and create.
		EstateApplication.getApplicationInstance().paused = true;
	}

	// 页面获取焦点
	@Override
	protected void onResume() {
		super.onResume();
		EstateApplication.getApplicationInstance().paused = false;
	}
	
	/**
	 * The "type" extra must be a decimal string, because Integer.parseInt throws
	 * NumberFormatException on null or non-numeric text. The "orderid" extra is cast to String, so
	 * any other type throws ClassCastException.
	 */
	private void loadOrderDetail() {
		Intent intent = getIntent();
		orderType = Integer.parseInt(intent.getStringExtra("type"));
		orderId = (String) intent.getExtras().get("orderid");//订单id
		LogUtils.debug("-types-", orderType+"");
		LogUtils.debug("-orderId-", orderId);
		requestOrderDetail();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent is needed because loadOrderDetail reads getIntent(); without it the extras of
		// the first intent would be parsed again and the old order reloaded.
		setIntent(intent);
		// Reloads the order detail of the new intent from the server.
		loadOrderDetail();
	}

	/**
	 * 评价返回数据
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Marks the order as evaluated locally (isping 1) so that updateButtons swaps the evaluate
		// button for the see-evaluation button without asking the server again.
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case REQUEST_EVALUATE: {
			if (orderEntity != null) {
				orderEntity.setIsping(1);
				updateButtons(lastStatus, orderEntity); // 修改评价
			}

		}
			break;

		default:
			break;
		}
	}

	// 初始化视图
	private void initViews() {
		((TextView) findView(R.id.textView_titleBarTitle)).setText(R.string.service_order_detail);
		// Every click target is registered here except phoneButton, which only gets its listener
		// in bindOrderDetail for types 1 to 7, so an order of any other type leaves the phone icon
		// without a click action.
		findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);

		loadingLayout = (LinearLayout) findView(R.id.linearLayout_loading);
		
		serviceInfoLayout1 = findView(R.id.relativeLayout_service_information1);
		serviceInfoLayout2 = findView(R.id.linearLayout_service_information2);

		line2Layout = (RelativeLayout) findView(R.id.relativeLayout_line2);
		phoneButton = (ImageView) findView(R.id.imageView_phone);
		supplierImage = (ImageView) findView(R.id.imageView_supplier);
		totalPriceLabel = (TextView) findView(R.id.textView_service_total_price_desc);
		totalPrice = (TextView) findView(R.id.textView_service_total_price);
		orderStateLayout = (LinearLayout) findView(R.id.linearLayout_dingdan_state);
		orderStateText = (TextView) findView(R.id.textView_dingdan_state);
		consumeLabel = (TextView) findView(R.id.textView_service_xiaofei_desc);
		consumeAmount = (TextView) findView(R.id.textView_service_xiaofei);
		orderTotal = (TextView) findView(R.id.textView_dingdan_total);
		serviceType = (TextView) findView(R.id.textView_service_type);
		clothesDetailLayout = (RelativeLayout) findView(R.id.relativeLayout_clothes_detail);
		clothesDetail = (TextView) findView(R.id.textView_clothes_detail);
		// Clickable before any detail has loaded, so a tap can send a null orderEntity to the
		// clothes screen.
		clothesDetail.setOnClickListener(this);
		durationLabel = (TextView) findView(R.id.textView_service_duration_desc);
		duration = (TextView) findView(R.id.textView_service_duration);
		appointTimeLabel = (TextView) findView(R.id.textView_service_YuYueTime_desc);
		appointTime = (TextView) findView(R.id.textView_service_YuYueTime);
		orderStatusText = (TextView) findView(R.id.textView_order_state2);
		interviewTimeLabel = (TextView) findView(R.id.textView_interview_time_desc);
		interviewTime = (TextView) findView(R.id.textView_interview_time);
		buildingAreaLabel = (TextView) findView(R.id.textView_building_area_desc);
		buildingArea = (TextView) findView(R.id.textView_building_area);
		cookingTasteLabel = (TextView) findView(R.id.textView_cooking_taste_desc);
		cookingTaste = (TextView) findView(R.id.textView_cooking_taste);
		priceLabel = (TextView) findView(R.id.textView_psychological_price_desc);
		psychologicalPrice = (TextView) findView(R.id.textView_psychological_price);
		isHomeLabel = (TextView) findView(R.id.textView_is_home_desc);
		isHome = (TextView) findView(R.id.textView_is_home);
		isPetLabel = (TextView) findView(R.id.textView_is_pet_desc);
		isPet = (TextView) findView(R.id.textView_is_pet);
		serviceAddress = (TextView) findView(R.id.textView_service_address);
		note = (TextView) findView(R.id.textView_note);
		supplierName = (TextView) findView(R.id.service_supplier);
		companyName = (TextView) findView(R.id.company_name);
		supplierNum = (TextView) findView(R.id.supplierNum);
		orderNumber = (TextView) findView(R.id.textView_dingdan_number);
		orderTime = (TextView) findView(R.id.textView_XiaDanTime);

		cancelOrderButton = (Button) findView(R.id.button_cancel_order);
		cancelOrderButton.setOnClickListener(this);
		payButton = (Button) findView(R.id.button_pay);
		payButton.setOnClickListener(this);
		deleteOrderButton = (Button) findView(R.id.button_delete_order);
		deleteOrderButton.setOnClickListener(this);
		evaluateButton = (Button) findView(R.id.button_evaluate);
		evaluateButton.setOnClickListener(this);
		seeEvaluateButton = (Button) findView(R.id.button_see_evaluate);
		seeEvaluateButton.setOnClickListener(this);

		if (loadingDialog != null) {
			loadingDialog.show();
		}
	}

	private void requestOrderDetail() {	
		// Starts from the shared user parameters, then adds the order id and the member id from
		// userInfo. The response goes to a ServiceOrderDetailLoadHandler that holds this activity.
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("orderid", orderId);
		params.put("mid", userInfo.getMid() + "");
		HttpRequestHelper.postJsonRequestWithParams(this, UrlData.URL_LIVEMANAGER_GET_ORDERDETAIL, params,
				new ServiceOrderDetailLoadHandler(this));
	}
	
	/**
	 * Precondition: orderEntity is non-null. Buttons are drawn first, then the rows of the order
	 * type, then the status labels, which for status 0 depend on the visibility the type branch
	 * gave orderStateLayout, and last the supplier block.
	 */
	final void bindOrderDetail() {
		if (orderType == -1) {
			// Integer.valueOf throws NumberFormatException if the types string is not numeric.
			orderType = Integer.valueOf(orderEntity.getTypes());
		}
		typeName = orderEntity.getTypename();//类型
		lastStatus = orderEntity.getStatus();//状态
		updateButtons(lastStatus, orderEntity);

		switch (orderType) {
		// Types 1 to 4 share the amount layout and the appointment time and differ only in the
		// service-type text and, for type 1, the duration row.
		case 1: {

			orderStateText.setVisibility(View.VISIBLE);
			totalPriceLabel.setText("金额：");
			totalPriceLabel.setVisibility(View.VISIBLE);
			// The price string is parsed with Double.valueOf, so a missing or non-numeric price
			// throws before anything below is bound.
			totalPrice.setText("￥" + NumberUtils.formatMoney(Double.valueOf(orderEntity.getPrice())));
			totalPrice.setTextColor(getResources().getColor(R.color.common_red_normal));
			totalPrice.setVisibility(View.VISIBLE);
			durationLabel.setText("服务时长：");
			durationLabel.setVisibility(View.VISIBLE);
			// Keeps the text before the first "小" and appends "小时", so "3小时" becomes "3" and then
			// "3小时" again, and a bare "2" becomes "2小时".
			duration.setText(orderEntity.getField002().split("小")[0] + "小时");
			duration.setVisibility(View.VISIBLE);
			serviceType.setText(orderEntity.getTypename());
			phoneButton.setOnClickListener(this);

			appointTimeLabel.setVisibility(View.VISIBLE);
			appointTime.setVisibility(View.VISIBLE);
			showFormattedTime(appointTime, orderEntity);
			serviceAddress.setText(orderEntity.getAddress());
			// An empty remark shows "无"; a null remark throws NullPointerException from equals.
			if (orderEntity.getBeizhu().equals("")) {
				note.setText("无");
			} else {
				note.setText(orderEntity.getBeizhu());
			}
			break;
		}
		case 2: {

			orderStateText.setVisibility(View.VISIBLE);
			totalPriceLabel.setText("金额：");
			totalPriceLabel.setVisibility(View.VISIBLE);
			totalPrice.setText("￥" + NumberUtils.formatMoney(Double.valueOf(orderEntity.getPrice())));
			totalPrice.setTextColor(getResources().getColor(R.color.common_red_normal));
			totalPrice.setVisibility(View.VISIBLE);
			serviceType.setText(orderEntity.getTypename());
			phoneButton.setOnClickListener(this);

			appointTimeLabel.setVisibility(View.VISIBLE);
			appointTime.setVisibility(View.VISIBLE);
			showFormattedTime(appointTime, orderEntity);
			serviceAddress.setText(orderEntity.getAddress());
			if (orderEntity.getBeizhu().equals("")) {
				note.setText("无");
			} else {
				note.setText(orderEntity.getBeizhu());
			}
			break;
		}
		case 3: {

			orderStateText.setVisibility(View.VISIBLE);
			totalPriceLabel.setText("金额：");
			totalPriceLabel.setVisibility(View.VISIBLE);
			totalPrice.setText("￥" + NumberUtils.formatMoney(Double.valueOf(orderEntity.getPrice())));
			totalPrice.setTextColor(getResources().getColor(R.color.common_red_normal));
			totalPrice.setVisibility(View.VISIBLE);
			// Type 3 joins the type name and field002 with "-"; type 4 below also appends
			// field003, giving "name-field002-field003".
			serviceType.setText(orderEntity.getTypename()+"-"+orderEntity.getField002());
			phoneButton.setOnClickListener(this);

			appointTimeLabel.setVisibility(View.VISIBLE);
			appointTime.setVisibility(View.VISIBLE);
			showFormattedTime(appointTime, orderEntity);
			serviceAddress.setText(orderEntity.getAddress());
			if (orderEntity.getBeizhu().equals("")) {
				note.setText("无");
			} else {
				note.setText(orderEntity.getBeizhu());
			}
			break;
		}
		case 4: {

			orderStateText.setVisibility(View.VISIBLE);
			totalPriceLabel.setText("金额：");
			totalPriceLabel.setVisibility(View.VISIBLE);
			totalPrice.setText("￥" + NumberUtils.formatMoney(Double.valueOf(orderEntity.getPrice())));
			totalPrice.setTextColor(getResources().getColor(R.color.common_red_normal));
			totalPrice.setVisibility(View.VISIBLE);
			serviceType.setText(orderEntity.getTypename()+"-"+orderEntity.getField002()+"-"+orderEntity.getField003());
			phoneButton.setOnClickListener(this);

			appointTimeLabel.setVisibility(View.VISIBLE);
			appointTime.setVisibility(View.VISIBLE);
			showFormattedTime(appointTime, orderEntity);
			serviceAddress.setText(orderEntity.getAddress());
			if (orderEntity.getBeizhu().equals("")) {
				note.setText("无");
			} else {
				note.setText(orderEntity.getBeizhu());
			}
			break;
		}
		case 5: {

			// Types 5 to 7 hide the whole order-state layout. The status block below checks this
			// GONE state to skip its price handling for these types.
			orderStateLayout.setVisibility(View.GONE);
			serviceType.setText(orderEntity.getTypename());
			phoneButton.setOnClickListener(this);

			// Only types 5 to 7 make the bottom status label visible; types 1 to 4 leave its
			// visibility as the layout sets it.
			orderStatusText.setVisibility(View.VISIBLE);

			// 衣着详情展示
			clothesDetailLayout.setVisibility(View.VISIBLE);

			// 面试时间
			interviewTimeLabel.setText("面试时间：");
			interviewTimeLabel.setVisibility(View.VISIBLE);
			// The interview time is formatted from field001, the same field the appointment time
			// uses for types 1 to 4.
			showFormattedTime(interviewTime, orderEntity);
			interviewTime.setVisibility(View.VISIBLE);

			// 房屋面积
			buildingAreaLabel.setText("房屋面积：");
			buildingAreaLabel.setVisibility(View.VISIBLE);
			// The building-area row is reused per type: type 5 shows field002 as the area, type 6
			// shows baby information as field002 and field003 joined by "，", and type 7 shows a
			// due date.
			buildingArea.setText (orderEntity.getField002());
			buildingArea.setVisibility(View.VISIBLE);

			// 做饭喜好
			cookingTasteLabel.setText("做饭喜好：");
			cookingTasteLabel.setVisibility(View.VISIBLE);
			cookingTaste.setText(orderEntity.getField003());
			cookingTaste.setVisibility(View.VISIBLE);

			// 心理价位
			priceLabel.setText("心理价位：");
			priceLabel.setVisibility(View.VISIBLE);
			psychologicalPrice.setText(orderEntity.getField004());
			psychologicalPrice.setVisibility(View.VISIBLE);

			// 是否在家
			isHomeLabel.setText("是否在家：");
			isHomeLabel.setVisibility(View.VISIBLE);
			// Which field feeds the at-home row depends on the type: types 5 and 6 read field006
			// and type 7 reads field003; the pet row reads field005 for all three.
			isHome.setText(orderEntity.getField006());
			isHome.setVisibility(View.VISIBLE);

			// 宠物
			isPetLabel.setText("宠        物：");
			isPetLabel.setVisibility(View.VISIBLE);
			isPet.setText(orderEntity.getField005());
			isPet.setVisibility(View.VISIBLE);

			serviceAddress.setText(orderEntity.getAddress());
			if (orderEntity.getBeizhu().equals("")) {
				note.setText("无");
			} else {
				note.setText(orderEntity.getBeizhu());
			}
			break;
		}
		case 6: {

			orderStateLayout.setVisibility(View.GONE);
			serviceType.setText(orderEntity.getTypename());
			phoneButton.setOnClickListener(this);

			orderStatusText.setVisibility(View.VISIBLE);

			// 衣着详情展示
			clothesDetailLayout.setVisibility(View.VISIBLE);

			// 面试时间
			interviewTimeLabel.setText("面试时间：");
			interviewTimeLabel.setVisibility(View.VISIBLE);
			showFormattedTime(interviewTime, orderEntity);
			interviewTime.setVisibility(View.VISIBLE);

			// 宝宝信息
			buildingAreaLabel.setText("宝宝信息：");
			buildingAreaLabel.setVisibility(View.VISIBLE);
			buildingArea.setText(orderEntity.getField002()+"，"+orderEntity.getField003());
			buildingArea.setVisibility(View.VISIBLE);

			// 心理价位
			priceLabel.setText("心理价位：");
			priceLabel.setVisibility(View.VISIBLE);
			psychologicalPrice.setText(orderEntity.getField004());
			psychologicalPrice.setVisibility(View.VISIBLE);

			// 是否在家
			isHomeLabel.setText("是否在家：");
			isHomeLabel.setVisibility(View.VISIBLE);
			isHome.setText(orderEntity.getField006());
			isHome.setVisibility(View.VISIBLE);

			// 宠物
			isPetLabel.setText("宠        物：");
			isPetLabel.setVisibility(View.VISIBLE);
			isPet.setText(orderEntity.getField005());
			isPet.setVisibility(View.VISIBLE);

			serviceAddress.setText(orderEntity.getAddress());
			if (orderEntity.getBeizhu().equals("")) {
				note.setText("无");
			} else {
				note.setText(orderEntity.getBeizhu());
			}
			break;
		}
		case 7: {

			orderStateLayout.setVisibility(View.GONE);
			serviceType.setText(orderEntity.getTypename());
			phoneButton.setOnClickListener(this);

			orderStatusText.setVisibility(View.VISIBLE);

			// 衣着详情展示
			clothesDetailLayout.setVisibility(View.VISIBLE);

			// 面试时间
			interviewTimeLabel.setText("面试时间：");
			interviewTimeLabel.setVisibility(View.VISIBLE);
			showFormattedTime(interviewTime, orderEntity);
			interviewTime.setVisibility(View.VISIBLE);

			// 预产时间
			buildingAreaLabel.setText("预产时间：");
			buildingAreaLabel.setVisibility(View.VISIBLE);
			// field002 is first formatted as a yyyy-MM-dd timestamp; any exception from that falls
			// back to showing the raw text.
			try {
				buildingArea.setText(DateUtils.formatTimestamp(orderEntity.getField002(), "yyyy-MM-dd"));
			} catch (Exception e) {
				buildingArea.setText(orderEntity.getField002());
			}
			buildingArea.setVisibility(View.VISIBLE);

			// 心理价位
			priceLabel.setText("心理价位：");
			priceLabel.setVisibility(View.VISIBLE);
			psychologicalPrice.setText(orderEntity.getField004());
			psychologicalPrice.setVisibility(View.VISIBLE);

			// 是否在家
			isHomeLabel.setText("是否在家：");
			isHomeLabel.setVisibility(View.VISIBLE);
			isHome.setText(orderEntity.getField003());
			isHome.setVisibility(View.VISIBLE);

			// 宠物
			isPetLabel.setText("宠        物：");
			isPetLabel.setVisibility(View.VISIBLE);
			isPet.setText(orderEntity.getField005());
			isPet.setVisibility(View.VISIBLE);

			serviceAddress.setText(orderEntity.getAddress());
			if (orderEntity.getBeizhu().equals("")) {
				note.setText("无");
			} else {
				note.setText(orderEntity.getBeizhu());
			}
			break;
		}
		default:
			break;
		}
		
		// 根据不同状态显示
		if (lastStatus == 0) {
			orderStateText.setText("待确认");
			orderStatusText.setText("待确认");
			// The empty branch covers types 5 to 7, whose state layout was hidden; their price
			// rows are left untouched.
			if (orderStateLayout.getVisibility() == View.GONE) {
			} else {
				totalPriceLabel.setText("金额：");
				totalPriceLabel.setVisibility(View.VISIBLE);
				// Type 1 keeps its formatted amount while waiting for confirmation; the other
				// types show "待确认" in its place, and the consumption and subtotal rows are hidden.
				if (orderType != 1) {
					totalPrice.setText("待确认");
				}
				
				consumeLabel.setVisibility(View.GONE);
				consumeAmount.setVisibility(View.GONE);
				orderTotal.setVisibility(View.GONE);
			}
		} else if (lastStatus == 1) {
			orderStateText.setText("已接单");
			orderStatusText.setText("已接单");
		} else if (lastStatus == 2) {
			orderStateText.setText("待付款");
			orderStatusText.setText("待付款");
		} else if (lastStatus == 3) {
			orderStateText.setText("交易成功");
			orderStatusText.setText("交易成功");
		} else if (lastStatus == 4) {
			orderStateText.setText("已取消");
			orderStatusText.setText("已取消");
		}

		supplierName.setText(orderEntity.getWorkername());
		companyName.setText("公司：" + orderEntity.getShopname());
		supplierNum.setText(orderEntity.getWorkerid());
		orderNumber.setText(orderEntity.getPid());
		// createtime is parsed with Long.valueOf, so non-numeric text throws, and is then
		// formatted with the full date-time pattern.
		orderTime.setText(
				DateUtils2.formatEpochSeconds(Long.valueOf(orderEntity.getCreatetime()), 
						"yyyy-MM-dd HH:mm:ss"));

		// 服务提供者头像
		ImageLoader2.getInstance().displayImage(supplierImage,
				UrlData.SERVER_IMAGE_URL + orderEntity.getWorkerpic());

	}
	
	/**
	 * Static so other screens can format the same field. field001 is handled as Unix seconds
	 * (times 1000 for Date.setTime, so 1000 becomes 1,000,000 ms); an empty field leaves the
	 * view's text unchanged, and a null field throws from equals.
	 */
	public static void showFormattedTime(TextView view, ServiceOrderEntity orderEntity) {
		DateUtils.formatTimestamp(orderEntity.getField001(), "yyyy-MM-dd");
		DateUtils.formatTimestamp(orderEntity.getField001(), "HH:mm");
		Date now = new Date();
		if(!orderEntity.getField001().equals("")){
			now.setTime(Long.parseLong(orderEntity.getField001())*1000);
			DateUtils.getWeekdayName(now);
			view.setText(DateUtils2.formatSmartDate(orderEntity.getField001()));
		}
	}
	
	// 底部按钮动态变化
	void updateButtons(int orderStatus, ServiceOrderEntity orderEntity) {
		// 待确认
		if (orderStatus == 0) {
			deleteOrderButton.setVisibility(View.GONE);
			cancelOrderButton.setText("取消预约");
			cancelOrderButton.setVisibility(View.VISIBLE);
			evaluateButton.setVisibility(View.GONE);
			seeEvaluateButton.setVisibility(View.GONE);
			payButton.setVisibility(View.GONE);
			serviceInfoLayout2.setVisibility(View.GONE);
			serviceInfoLayout1.setVisibility(View.GONE);
			
			line2Layout.setVisibility(View.GONE);
		// 已接单
		} else if (orderStatus == 1) {
			deleteOrderButton.setVisibility(View.GONE);
			// The cancel button's text is only set for status 0, so statuses 1 and 2 keep whatever
			// text it already has; the cancel dialog builds its question from this text.
			cancelOrderButton.setVisibility(View.VISIBLE);
			evaluateButton.setVisibility(View.GONE);
			seeEvaluateButton.setVisibility(View.GONE);
			payButton.setVisibility(View.GONE);
			serviceInfoLayout2.setVisibility(View.VISIBLE);
			serviceInfoLayout1.setVisibility(View.VISIBLE);
		// 待付款
		} else if (orderStatus == 2) {
			deleteOrderButton.setVisibility(View.GONE);
			cancelOrderButton.setVisibility(View.VISIBLE);
			evaluateButton.setVisibility(View.GONE);
			seeEvaluateButton.setVisibility(View.GONE);
			// The type is compared as a string here, while bindOrderDetail keeps it as an int in
			// orderType.
			if (orderEntity.getTypes().equals("1")
				|| orderEntity.getTypes().equals("2")
				|| orderEntity.getTypes().equals("3")
				|| orderEntity.getTypes().equals("4")) {
				payButton.setVisibility(View.VISIBLE);
			} else {
				payButton.setVisibility(View.GONE);
			}
			serviceInfoLayout2.setVisibility(View.VISIBLE);
			serviceInfoLayout1.setVisibility(View.VISIBLE);
		// 交易成功
		} else if (orderStatus == 3) {
			deleteOrderButton.setVisibility(View.VISIBLE);
			cancelOrderButton.setVisibility(View.GONE);
			// isping 0 means not yet evaluated; any other value, such as the 1 set by
			// onActivityResult, shows the see-evaluation button.
			if (orderEntity.getIsping() == 0) {
				evaluateButton.setVisibility(View.VISIBLE);
				seeEvaluateButton.setVisibility(View.GONE);
			} else {
				evaluateButton.setVisibility(View.GONE);
				seeEvaluateButton.setVisibility(View.VISIBLE);
			}
			
			payButton.setVisibility(View.GONE);
			serviceInfoLayout2.setVisibility(View.VISIBLE);
			serviceInfoLayout1.setVisibility(View.VISIBLE);
		// 已取消
		} else if (orderStatus == 4) {
			deleteOrderButton.setVisibility(View.VISIBLE);
			cancelOrderButton.setVisibility(View.GONE);
			evaluateButton.setVisibility(View.GONE);
			seeEvaluateButton.setVisibility(View.GONE);
			payButton.setVisibility(View.GONE);
			// With an empty worker phone the service-info layouts and line2 are hidden as for
			// status 0; otherwise their visibility is left as it was. A null phone throws
			// NullPointerException.
			if (orderEntity.getWorkerphone().equals("")) {
				serviceInfoLayout2.setVisibility(View.GONE);
				serviceInfoLayout1.setVisibility(View.GONE);
				line2Layout.setVisibility(View.GONE);
			}
		} else if (orderStatus == -1) {
			deleteOrderButton.setVisibility(View.GONE);
			cancelOrderButton.setVisibility(View.GONE);
			evaluateButton.setVisibility(View.GONE);
			seeEvaluateButton.setVisibility(View.GONE);
			payButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Sends the member id and order id to the given path; what is passed to the
	 * ServiceOrderCancelHandler unchanged, so one handler class can tell apart the actions posted
	 * through this method.
	 */
	final void postRequest(String mid, String orderId, String path, int what) {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("mid", mid + "");
		params.put("orderid", orderId);
		HttpRequestHelper.postJsonRequestWithParams(this, path, params,
				new ServiceOrderCancelHandler(this, what));
	}

	/**
	 * Hands the payment screen everything it needs through extras, including the price formatted
	 * with formatMoney under the key "prince", then finishes so this screen is not kept under the
	 * payment flow.
	 */
	private void startPay(ServiceOrderEntity orderEntity) {
		Intent intent = new Intent(this, ServiceConfirmPayActivity.class);
		intent.putExtra("orderid", orderEntity.getId());//orderid
		intent.putExtra("pid", orderEntity.getPid());
		intent.putExtra("type", orderEntity.getTypes());
		intent.putExtra("prince", "" + NumberUtils.formatMoney(Double.valueOf(orderEntity.getPrice())));
		intent.putExtra("typename", orderEntity.getTypename());
		intent.putExtra("field001", orderEntity.getField001());//field001
		intent.putExtra("chitid", orderEntity.getChitid());
		intent.putExtra("chitmoney", orderEntity.getChitmoney());
		this.startActivity(intent);
		this.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_titleBarLeft: {
			this.finish();
			break;
		}
		case R.id.button_delete_order: {
			if (dialog == null) {
				dialog = new MessageDialog(this);
			}
			dialog.setTitle("确定删除订单？");
			dialog.setMessage("删除后将无法恢复");
			dialog.setMessageHighlighted(false);
			// The delete dialog sets its title text but never calls setTitleVisible, so after a
			// cancel or call dialog has hidden the title it may stay hidden here.
			dialog.setButtons("取消", "确定", new DeleteOrderClickListener2(this));
			dialog.create().show();
			break;
		}
		case R.id.button_cancel_order: {
			if (dialog == null) {
				dialog = new MessageDialog(this);
			}
			Button clicked = (Button) v;
			dialog.setTitleVisible(false);
			// The question repeats the clicked button's current text, for example "确定要取消预约吗？"
			// while the order waits for confirmation.
			dialog.setMessage("确定要" + clicked.getText() + "吗？");
			dialog.setMessageHighlighted(false);
			dialog.setButtons("取消", "确定", new ServiceOrderStatusClickListener(this));
			dialog.create().show();
			break;
		}
		case R.id.button_evaluate: {
			Intent intent = new Intent(this, ServiceEvaluateActivity.class);
			intent.putExtra("service_order_entity", this.orderEntity);
			// Started for a result so that onActivityResult can flip the buttons once the
			// evaluation is submitted.
			this.startActivityForResult(intent, REQUEST_EVALUATE);
			break;
		}
		case R.id.button_see_evaluate: {
			Intent intent = new Intent(this, ServiceEvaluateActivity.class);
			intent.putExtra("service_order_entity", this.orderEntity);
			// The same evaluation screen is opened in view mode through the "flag" extra, and no
			// result is expected.
			intent.putExtra("flag", "see_valuation"); // 查看评价
			this.startActivity(intent);
			break;
		}
		case R.id.button_pay: {
			EstateApplication application = (EstateApplication) getApplication();
			// Stored on the application so that onRestart can read the order's status later.
			application.currentServiceOrder = orderEntity;
			startPay(orderEntity);
			break;
		}
		case R.id.imageView_phone: {
			// The phone icon only gets a listener after bindOrderDetail, so orderEntity is loaded
			// by the time this branch runs; the number is shown highlighted, and
			// PhoneCallClickListener receives the same string.
			String phone = orderEntity.getWorkerphone();
	
			if (dialog == null) {
				dialog = new MessageDialog(this);
			}
			dialog.setTitleVisible(false);
			dialog.setMessage(phone);
			dialog.setMessageHighlighted(true);
			dialog.setButtons("取消", "呼叫", new PhoneCallClickListener(this, phone));
			dialog.create().show();
			
			break;
		}
		case R.id.textView_clothes_detail: { // 衣着详情
			// clothesDetail gets its listener in initViews, before the detail loads, so
			// orderEntity may still be null here.
			Intent intent = new Intent(this, GanXiTypeActivity.class);
			intent.putExtra("service_order_entity", orderEntity);
			startActivity(intent);
			break;
		}
		default:
			break;
		}
	}
}
