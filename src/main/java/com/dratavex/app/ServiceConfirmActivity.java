/*
 * Shows an order confirmation screen for one of three service kinds, chosen by the "type" extra,
 * and posts that order to the server. onCreate copies that kind's intent extras into fields and
 * parses the balance and total into numbers. It then calls initViews, showOrderInfo and
 * initListeners in that order, because the later two use the views the first one binds. One shared
 * check listener keeps the payment check boxes in exclusive groups, and getPayType and
 * getCombinedPayType turn the checked boxes into numeric codes. submitOrder checks those codes
 * against the balance and the total, builds a post entity for the kind, serializes it to JSON,
 * derives a token from the JSON, and posts both. Its handler shows a toast that depends on the
 * code the server returns.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratavex.R;
import com.dratavex.entity.CommonResultEntity;
import com.dratavex.entity.GanXiJsonEntity;
import com.dratavex.entity.GanXiPostEntity;
import com.dratavex.entity.JiaZhengPostEntity;
import com.dratavex.entity.QingXiJsonEntity;
import com.dratavex.entity.QingXiPostEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CryptoUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.RsaUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.DecimalFormat;
import java.util.ArrayList;

// 服务提交订单
public class ServiceConfirmActivity extends Activity implements View.OnClickListener {
	/**
	 * Set to the activity itself in onCreate; showPayResult uses it for string lookups and for the
	 * intent back to JiaZhengActivity.
	 */
	Context context;
	// 服务类型：jiazheng、qingxi、ganxi
	private String type;
	/**
	 * Filled from the "shuoming" extra for every known type; showOrderInfo calls replace on it, so
	 * the extra must be present.
	 */
	private String description;
	
	// 各个子view
	private ImageView headImage;// 顶部服务图片
	private TextView contentText;// 服务内容
	private TextView addressText;// 服务地点
	private TextView timeText;// 服务时间
	private TextView contactText;// 服务联系人
	private TextView phoneText;// 联系人电话
	private TextView priceText;// 订单金额
	private Button submitButton;// 提交订单
	private TextView balanceText;// 我的余额
	private LinearLayout payType1Layout;// 线上支付
	private LinearLayout payType2Layout;// 线下支付:上门刷卡
	private LinearLayout balancePayLayout;
	private LinearLayout doorPayLayout;
	private ImageButton backButton;// 返回按钮
	private TextView titleText;// 标题内容
	private LinearLayout extraLayout;// 额外的小时和价格
	private TextView infoText;// 额外的小时和价格
	private TextView remarkText;// 备注
	
	/**
	 * Boxes 1 and 2 clear each other and boxes 5 and 6 when checked, while boxes 5 and 6 clear
	 * only 1 and 2, so 5 and 6 can be checked together.
	 */
	CheckBox payType1Box; // 上门刷卡
	CheckBox payType2Box;// 上门现金
	CheckBox payType5Box; // 支付宝
	CheckBox payType6Box;
	private CheckBox payType3Box;
	
	private CheckBox payType4Box;
	private String userId;
	private String contactName;
	private String address;
	private String serviceTime;// 服务时间
	/**
	 * Set only for jiazheng; it is shown in infoText and sent as fuwuhour.
	 */
	private String serviceHour;// 服务小时数
	/**
	 * Set only for jiazheng; it is parsed into amount, shown as the payment, and sent as the order
	 * price.
	 */
	private String money;// 所需支付的金额
	com.dratavex.utils.LogUtil logger = com.dratavex.utils.LogProvider.getLogger();
    DecimalFormat decimalFormat;
	private String jzId;// 服务商ID
	private String qingxiId;// 服务商ID
	/**
	 * Set only for qingxi and sent as field9029.
	 */
	private String count;// 数量
	/**
	 * Set only for qingxi; it is parsed into amount and sent as field9032.
	 */
	private String totalPrice;// 总价格
	/**
	 * For qingxi and ganxi, submitOrder keeps only the text before the first space as the date, so
	 * the value must contain a space, or substring gets an end index of -1.
	 */
	private String appointTime;// 预约时间
	/**
	 * Set for qingxi and ganxi together with minute; ganxi sends them joined as "hour:minute".
	 */
	private String hour;
	private String minute;
	private ArrayList<QingXiJsonEntity> qingXiItems;
	private ArrayList<GanXiJsonEntity> ganXiItems;
	/**
	 * Set only for jiazheng and appended directly after price in infoText.
	 */
	private String priceUnit;// 价格单位
	/**
	 * Its meaning depends on the type: the jiazheng unit price, the qingxi field9031, and the
	 * ganxi order total, which also becomes amount.
	 */
	private String price;// 价格
	// 服务详情
	private String content;
	private com.dratavex.utils.UserPreferences userInfo;
	private String phone;
	private String userName;
	// 相关交易金额
	String balance;
	/**
	 * Order total as a number: money for jiazheng, totalPrice for qingxi, price for ganxi; it caps
	 * the balance share that is sent.
	 */
	double amount;
	double balanceValue;
	/**
	 * String total chosen by showOrderInfo for the current type; it is only logged.
	 */
	String payAmount;
	/**
	 * 初始化方法
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhongdiangong_confirm);
		context = this;
		logger.log("服务确认");
		Intent intent = getIntent();
		// equals is called on type, so the extra must be present; an unknown type fills no order
		// fields, and submitOrder then does nothing.
		type = intent.getStringExtra("type");
		if (type.equals("jiazheng")) {
			userId = intent.getStringExtra("userid");
			contactName = intent.getStringExtra("name");
			address = intent.getStringExtra("address");
			jzId = intent.getStringExtra("jzid");
			serviceTime = intent.getStringExtra("fuwutime");
			logger.log("钟点工上门时间：" + serviceTime);
			serviceHour = intent.getStringExtra("fuwuhour");
			money = intent.getStringExtra("mony");
			appointTime = intent.getStringExtra("time");
			priceUnit = intent.getStringExtra("jijia");
			price = intent.getStringExtra("price");
			content = intent.getStringExtra("content");
			balance = intent.getStringExtra("balance");
			// parseDouble needs numeric "balance" and "mony" extras; a missing or non-numeric
			// value throws here, before any view is bound.
			balanceValue = Double.parseDouble(balance);
			amount = Double.parseDouble(money);
			description = intent.getStringExtra("shuoming");
		} else if (type.equals("qingxi")) {
			// Unchecked cast: the "data" extra must hold an ArrayList of QingXiJsonEntity;
			// submitOrder passes the list unchanged as the order items.
			qingXiItems = (ArrayList<QingXiJsonEntity>) getIntent().getSerializableExtra("data");
			
			contactName = intent.getStringExtra("name");
			address = intent.getStringExtra("address");
			phone = intent.getStringExtra("phone");
			appointTime = intent.getStringExtra("time");
			userName = intent.getStringExtra("user");
			content = intent.getStringExtra("beizhu");
			price = intent.getStringExtra("price");
			count = intent.getStringExtra("count");
			totalPrice = intent.getStringExtra("zprice");
			hour = intent.getStringExtra("shi");
			minute = intent.getStringExtra("fen");
			balance = intent.getStringExtra("balance");
			balanceValue = Double.parseDouble(balance);
			amount = Double.parseDouble(totalPrice);
			description = intent.getStringExtra("shuoming");
		} else if (type.equals("ganxi")) {
			// The ganxi "data" list is later sent as the entity's type list.
			ganXiItems = (ArrayList<GanXiJsonEntity>) getIntent().getSerializableExtra("data");
			
			contactName = intent.getStringExtra("name");
			address = intent.getStringExtra("address");
			phone = intent.getStringExtra("phone");
			appointTime = intent.getStringExtra("time");
			userName = intent.getStringExtra("user");
			content = intent.getStringExtra("beizhu");
			price = intent.getStringExtra("price");
			hour = intent.getStringExtra("shi");
			minute = intent.getStringExtra("fen");
			balance = intent.getStringExtra("balance");
			balanceValue = Double.parseDouble(balance);
			// Ganxi has no separate total extra, so its price serves as the amount due.
			amount = Double.parseDouble(price);
			description = intent.getStringExtra("shuoming");
		}

		// The order matters: showOrderInfo writes into views bound by initViews, and initListeners
		// tags the boxes that initViews found.
		initViews();
		showOrderInfo();
		initListeners();
		dialog  = new com.dratavex.widget.dialog.LoadingDialog(this);
	}

	/**
	 * 初始化所有视图
	 */
	public void initViews() {
		// 格式化金额
		decimalFormat = new DecimalFormat("#.00");
		userInfo = com.dratavex.utils.UserPreferences.getInstance(this);
		payType1Layout = (LinearLayout) findViewById(R.id.ll_zhongdiangong_confirm_pay_type1);
		payType2Layout = (LinearLayout) findViewById(R.id.ll_zhongdiangong_confirm_pay_type2);
		doorPayLayout = (LinearLayout) findViewById(R.id.ll_paytype_shangmen);
		headImage = (ImageView) findViewById(R.id.iv_service_confirm_headimg);
		contentText = (TextView) findViewById(R.id.tv_service_confirm_content);
		balancePayLayout = (LinearLayout) findViewById(R.id.ll_paytype_yue);
		addressText = (TextView) findViewById(R.id.tv_zhongdiangong_confirm_address);
		remarkText = (TextView) findViewById(R.id.tv_zhongdiangong_confirm_beizhu);
		infoText = (TextView) findViewById(R.id.tv_zhongdiangong_confirm_info);
		contactText = (TextView) findViewById(R.id.tv_zhongdiangong_confirm_lianxiren);
		phoneText = (TextView) findViewById(R.id.tv_zhongdiangong_confirm_phone);
		timeText = (TextView) findViewById(R.id.tv_zhongdiangong_confirm_time);
		priceText = (TextView) findViewById(R.id.tv_zhongdiangong_confirm_price);
		balanceText = (TextView) findViewById(R.id.tv_service_confirm_yue);
		titleText = (TextView) findViewById(R.id.textView_titleBarTitle);
		//线上支付

		payType1Box = (CheckBox) findViewById(R.id.iv_zhongdiangong_confirm_pay_type1);
		// Each payment box gets the same listener, so all exclusivity rules live in one switch.
		payType1Box.setOnCheckedChangeListener(checkChangeListener);
		// 线下上门现金
		payType2Box = (CheckBox) findViewById(R.id.iv_zhongdiangong_confirm_pay_type2);
		payType2Box.setOnCheckedChangeListener(checkChangeListener);
		
		payType3Box = (CheckBox) findViewById(R.id.iv_zhongdiangong_confirm_pay_type3);
		payType3Box.setOnCheckedChangeListener(checkChangeListener);
		payType4Box = (CheckBox) findViewById(R.id.iv_zhongdiangong_confirm_pay_type4);
		payType4Box.setOnCheckedChangeListener(checkChangeListener);
		// 支付宝
		payType5Box = (CheckBox) findViewById(R.id.iv_zhongdiangong_confirm_pay_type5);
		payType5Box.setOnCheckedChangeListener(checkChangeListener);
		// 余额
		payType6Box = (CheckBox) findViewById(R.id.iv_zhongdiangong_confirm_pay_type6);
		payType6Box.setOnCheckedChangeListener(checkChangeListener);
		backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		submitButton = (Button) findViewById(R.id.btn_zhongdiangong_confirm_submit);
		// Row holding the hours and unit price; showOrderInfo shows it only for jiazheng.
		extraLayout = (LinearLayout) findViewById(R.id.ll_xianmu);

	}
    
	 /**
     * 获取提交订单之支付方式
     */
    
    CompoundButton.OnCheckedChangeListener checkChangeListener = new CompoundButton.OnCheckedChangeListener() {

		// Acts only when a box becomes checked: it tags that box "true" and unchecks the
		// conflicting boxes, tagging them "false". Those setChecked(false) calls come back here
		// with isChecked false and return at once, so there is no chain of updates. Unchecking a
		// box leaves the other boxes as they are, so the user can end with nothing selected.
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// 选中本按钮时，强制性地取消掉其他按钮的状态
			if (isChecked) {
				buttonView.setTag("true");
				switch (buttonView.getId()) {
				case R.id.iv_zhongdiangong_confirm_pay_type1:
					payType6Box.setTag("false");
					payType5Box.setTag("false");
					payType2Box.setTag("false");
					payType6Box.setChecked(false);
					payType5Box.setChecked(false);
					payType2Box.setChecked(false);
					payType6Box.clearAnimation();
					payType5Box.clearAnimation();
					payType2Box.clearAnimation();
					payType6Box.setClickable(true);
					payType5Box.setClickable(true);
					payType2Box.setClickable(true);
					break;
				case R.id.iv_zhongdiangong_confirm_pay_type2:
					payType6Box.setTag("false");
					payType5Box.setTag("false");
					payType1Box.setTag("false");
					payType6Box.setChecked(false);
					payType5Box.setChecked(false);
					payType1Box.setChecked(false);
					payType6Box.clearAnimation();
					payType5Box.clearAnimation();
					payType1Box.clearAnimation();
					payType6Box.setClickable(true);
					payType5Box.setClickable(true);
					payType1Box.setClickable(true);
					break;
				// Boxes 5 and 6 share one case and clear only boxes 1 and 2, which lets a balance
				// share be combined with box 5.
				case R.id.iv_zhongdiangong_confirm_pay_type5:
				case R.id.iv_zhongdiangong_confirm_pay_type6:
					payType1Box.setTag("false");
					payType2Box.setTag("false");
					payType1Box.setChecked(false);
					payType2Box.setChecked(false);
					payType1Box.clearAnimation();
					payType2Box.clearAnimation();
					payType1Box.setClickable(true);
					payType2Box.setClickable(true);
					break;
				// Boxes 3 and 4 reach this branch: they are tagged "true" but clear nothing.
				default:
					break;
				}

			} 
		}

	};

    /**
     * The first checked box wins, in the order 2, 1, 5, 6. With boxes 5 and 6 both checked this
     * returns 5, and the balance share travels separately in the entity's balance field. It
     * returns -1 when no box is checked.
     */
    public int getPayType() {
		// 线下支付
		if (payType2Box.isChecked()) {
			return 1;
		}
		// 线上支付
		else if (payType1Box.isChecked()) {
			return 2;
		}
		// 支付宝支付
		else if (payType5Box.isChecked()) {
			return 5;
		}
		// 余额支付
		else if (payType6Box.isChecked()) {
			return 6;
		} else {
			return -1;
		}
	}
    
  //获取组合
    public int getCombinedPayType()
    {
    	// The pair checks come before the single-box checks, so boxes 5 and 6 together give 7
    	// here, where getPayType gives 5. submitOrder compares this result only with 6, to spot an
    	// order paid from the balance alone.
    	if (payType5Box.isChecked() && payType6Box.isChecked())
        {
    		return 7;
    	}
    	else if (payType1Box.isChecked() && payType6Box.isChecked())
    	{
    		return 8;
    	}
    	else if (payType2Box.isChecked() && payType6Box.isChecked())
    	{
    		return 9;
    	}
    	else if (payType2Box.isChecked())
		{
			return 1;
		}
		// 线上支付
		else if (payType1Box.isChecked()) {
			return 2;
		}
		// 支付宝支付
		else if (payType5Box.isChecked())
		{
			return 5;
		}
		// 余额支付
		else if (payType6Box.isChecked())
		{
			return 6;
		} else
		{
			return -1;
		}
    }

	/**
	 * 根据上一个页面传递过来的数据来显示到当前订单
	 */
    
	public void showOrderInfo() {
	    // Runs before the type branches, so it applies to every type. For an unknown type
	    // balanceValue stays 0 and the row is hidden.
	    if(balanceValue<=0)
	    {
	    	balancePayLayout.setVisibility(View.GONE);
	    }
	    
		if (type.equals("jiazheng")) {
			
			// 替换<>号
			String source = description.replace("<", "").replace(">", "");

			// 需要高亮显示的文字:小时
			int index = source.indexOf("小时");
			int highLightColor = Color.parseColor("#35A0F6");
			SpannableStringBuilder style = new SpannableStringBuilder(source);
			// The span starts one character before 小时, so index must be above 0. In "约3小时服务",
			// index is 2 and the span 1..4 colours "3小时"; text that starts with 小时 gets no colour.
			if (index > 0) {
				style.setSpan(new ForegroundColorSpan(highLightColor), index - 1,
						index + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			contentText.setText(style);
			headImage.setBackgroundResource(R.drawable.jiazheng_baomu);
			titleText.setText("订单提交");

			// Jiazheng shows and keeps the "mony" extra as the amount; it is the same value that
			// onCreate parsed into amount.
			priceText.setText("付款金额: " + money + "元");
			payAmount = money;
			extraLayout.setVisibility(View.VISIBLE);
			infoText.setText("钟点工，" + serviceHour + "小时，"
					+ price +priceUnit);
			addressText.setText(address);
			timeText.setText(appointTime);
			contactText.setText(contactName);
			// For jiazheng the phone row shows the "userid" extra, and the contact row shows
			// "name".
			phoneText.setText(userId);
			remarkText.setText(content);
			balanceText.setText("¥" + balance);
		} else if (type.equals("qingxi")) {
            // 替换<>号
			String source = description.replace("<", "").replace(">", "");

			// 需要高亮显示的文字:小时
			int index = source.indexOf("小时");
			int highLightColor = Color.parseColor("#35A0F6");
			SpannableStringBuilder style = new SpannableStringBuilder(source);
			if (index > 0) {
				style.setSpan(new ForegroundColorSpan(highLightColor), index - 1,
						index + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			contentText.setText(style);
			headImage.setBackgroundResource(R.drawable.qingxi_top);
			 
			priceText.setText("付款金额: " + totalPrice + "元");
			payAmount = totalPrice;
			// Qingxi has no hour or unit-price line, so both infoText and its row are hidden.
			infoText.setVisibility(View.GONE);
			titleText.setText("订单提交");
			extraLayout.setVisibility(View.GONE);
			timeText.setText(appointTime);
			addressText.setText(address);
			// Qingxi and ganxi show the "user" extra as the contact, not "name".
			contactText.setText(userName);
			phoneText.setText(phone);
			remarkText.setText(content);
			balanceText.setText("¥" + balance);
		} else if (type.equals("ganxi")) {
			 // Ganxi reuses the jiazheng header image.
			 headImage.setBackgroundResource(R.drawable.jiazheng_baomu);
			// 替换<>号
			String source = description.replace("<", "").replace(">", "");

			// 需要高亮显示的文字:小时
			int index = source.indexOf("小时");
			int highLightColor = Color.parseColor("#35A0F6");
			SpannableStringBuilder style = new SpannableStringBuilder(source);
			if (index > 0) {
				style.setSpan(new ForegroundColorSpan(highLightColor), index - 1,
						index + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			contentText.setText(style);
			
			priceText.setText("付款金额: " + price + "元");
			payAmount = price;
			infoText.setVisibility(View.GONE);
			titleText.setText("订单提交");
			extraLayout.setVisibility(View.GONE);
			timeText.setText(appointTime);
			addressText.setText(address);
			contactText.setText(userName);
			phoneText.setText(phone);
			remarkText.setText(content);
			balanceText.setText("¥" + balance);
		}
		logger.log("我的余额：" + balance);
		logger.log("应付金额：" + payAmount);
	}

	/**
	 * 提交订单方法，需要根据选择的支付方式的不同而采取不同的行为
	 */
	com.dratavex.widget.dialog.LoadingDialog dialog;
	public void submitOrder() {
		// The broadcast is sent before any check, so it goes out even when a toast then rejects
		// the order.
		this.sendBroadcast(new Intent("com.dratavex.update"));
		logger.log("支付方式：" + getPayType());
		// 家政服务购买
		if (type.equals("jiazheng")) {

			// 余额不足
			boolean moneyNoenough = Double.parseDouble(balance) < Double
					.parseDouble(money);

			// 没有选择支付方式
			if (getPayType() == -1) {
				Toast.makeText(this, "请选择一种付款方式", Toast.LENGTH_SHORT).show();
			}
			// 只用余额支付而余额不足时，不允许提交
			else if (getCombinedPayType() == 6 && moneyNoenough) {
				Toast.makeText(this, "余额不足，请选择一种支付方式",
						Toast.LENGTH_LONG).show();
			} else {
				JiaZhengPostEntity orderEntity = new JiaZhengPostEntity();
				orderEntity.setAddress(address);

				// The balance share is min(balanceValue, amount) as a string. Balance 80 on a 50
				// order sends "50.0". It is left unset when box 6 is unchecked or the balance is
				// not positive.
				if (payType6Box.isChecked() && Double.parseDouble(balance) > 0) {
					if (balanceValue >= amount) {
						orderEntity.setBalance("" + amount);
					} else {
						orderEntity.setBalance("" + balanceValue);
					}
				}
				// The single-box code from getPayType is sent, not the combined code.
				orderEntity.setPaytype("" + getPayType());
				// The same estate id goes under eid or nceid, depending on isTeamEstate.
				if (userInfo.isTeamEstate()) {
					orderEntity.setEid("" + userInfo.getEstateId());
				} else {
					orderEntity.setNceid("" + userInfo.getEstateId());
				}
				orderEntity.setContent(content);
				orderEntity.setFuwuhour(serviceHour);
				orderEntity.setFuwutime(serviceTime);
				orderEntity.setJzid(jzId);
				orderEntity.setMid("" + userInfo.getMid2());
				orderEntity.setName(contactName);
				orderEntity.setPrice(money);
				orderEntity.setUserid(userId);
				com.dratavex.utils.LogUtil.debugLog(orderEntity.toString());

				String json = JsonUtils.objectToJson(orderEntity);

				// The JSON is encrypted by CryptoUtils, then by RSA with the public key from
				// resources, then URL-encoded. The result is sent as "token", next to the
				// unencrypted JSON in "data".
				String encrypted = CryptoUtils.encrypt(json);
				String key = getString(R.string.rsa_public_key);
				String token = RsaUtils.encryptWithPublicKey(key, encrypted);
				String encryptedToken = Uri.encode(token);
				RequestParams params = HttpRequestHelper.getUserParams(this);
				params.put("data", json);
				logger.log("提交的数据：" + json);
				params.put("token", encryptedToken);
				com.dratavex.utils.LogUtil.debugLog(params.toString());
				// onSuccess hands the content to the base handler only when the returned code is
				// 0; with any other code only the failure toast appears.
				HttpRequestHelper.postRequestWithParams(this,
						UrlData.JIAZHENG_SUBMIT_DINGDAN,
						params, new JiaZhengOrderHandler(this) {

							@Override
							public void onFailure(Throwable error, String content) {
								com.dratavex.utils.LogUtil.debugLog(content);
								Toast.makeText(ServiceConfirmActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onSuccess(String content) {

								com.dratavex.utils.LogUtil.debugLog(content);
								CommonResultEntity commonResult = JsonUtils.fromJson(
										content, CommonResultEntity.class);
								if (commonResult.getCode() == 0) {
									Toast.makeText(
											ServiceConfirmActivity.this,
											"提交订单成功", Toast.LENGTH_SHORT)
											.show();
									super.onSuccess(content);
								} else {
									Toast.makeText(
											ServiceConfirmActivity.this,
											"提交订单失败", Toast.LENGTH_SHORT)
											.show();
								}

							}
						});
			}
		}
		// 清洗服务购买
		else if (type.equals("qingxi")) {
			// 没有选择支付方式
			if (getPayType() == -1) {
				Toast.makeText(this, "请选择一种付款方式", Toast.LENGTH_SHORT).show();
			}
			// 只用余额支付而余额不足时，不允许提交
			else if (getCombinedPayType() == 6 && balanceValue < amount) {
				Toast.makeText(this, "余额不足，请选择一种支付方式",
						Toast.LENGTH_LONG).show();
			} else {
				QingXiPostEntity orderEntity = new QingXiPostEntity();
				// The estate id goes under eid or ncid here; the non-team key differs from the
				// jiazheng one.
				if (userInfo.isTeamEstate()) {
					orderEntity.setEid("" + userInfo.getEstateId());
				} else {
					orderEntity.setNcid("" + userInfo.getEstateId());
				}
				// 取预约时间中的日期部分
				int index = appointTime.indexOf(" ");
				// For an appointTime such as "day time", only "day" goes into field8977; the hour
				// and minute travel separately.
				orderEntity.setField8977(appointTime.substring(0, index));
				orderEntity.setField8978(hour);
				orderEntity.setField8979(minute);
				orderEntity.setField8980(userName);
				orderEntity.setField8981(phone);
				orderEntity.setField8985(address);
				orderEntity.setField8986(content);
				orderEntity.setField9029(count);
				orderEntity.setField9031(price);
				orderEntity.setField9032(totalPrice);
				orderEntity.setMid("" + userInfo.getMid2());
				// The item list from the "data" extra is sent as the order list.
				orderEntity.setOrder(qingXiItems);

				if (payType6Box.isChecked() && Double.parseDouble(balance) > 0) {
					if (balanceValue >= amount) {
						orderEntity.setBalance("" + amount);
					} else {
						orderEntity.setBalance("" + balanceValue);
					}
				}
				orderEntity.setPaytype("" + getPayType());
				com.dratavex.utils.LogUtil.debugLog(orderEntity.toString());

				String json = JsonUtils.objectToJson(orderEntity);
				logger.log("提交的数据：" + json);
				String encrypted = CryptoUtils.encrypt(json);
				String key = getString(R.string.rsa_public_key);
				String token = RsaUtils.encryptWithPublicKey(key, encrypted);
				String encryptedToken = Uri.encode(token);
				com.dratavex.utils.LogUtil.debugLog(json);
				RequestParams params = HttpRequestHelper.getUserParams(this);
				params.put("data", json);
				params.put("token", encryptedToken);
				com.dratavex.utils.LogUtil.debugLog(params.toString());
				HttpRequestHelper.postRequestWithParams(this, UrlData.AIJIEJIA_SUBMIT,
						params, new QingXiOrderHandler(this) {

							@Override
							public void onFailure(Throwable error, String content) {
								com.dratavex.utils.LogUtil.debugLog(content);
								Toast.makeText(ServiceConfirmActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onSuccess(String content) {

								com.dratavex.utils.LogUtil.debugLog(content);
								CommonResultEntity commonResult = JsonUtils.fromJson(
										content, CommonResultEntity.class);
								if (commonResult.getCode() == 0) {
									Toast.makeText(
											ServiceConfirmActivity.this,
											"提交订单成功", Toast.LENGTH_SHORT)
											.show();
									super.onSuccess(content);
								} else {
									Toast.makeText(
											ServiceConfirmActivity.this,
											"提交订单失败", Toast.LENGTH_SHORT)
											.show();
								}

							}
						});
			}
		}

		// 干洗服务购买
		else if (type.equals("ganxi")) {
			// 没有选择支付方式
			if (getPayType() == -1) {
				Toast.makeText(this, "请选择一种付款方式", Toast.LENGTH_SHORT).show();
			}
			// 只用余额支付而余额不足时，不允许提交
			else if (getCombinedPayType() == 6 && balanceValue < amount) {
				Toast.makeText(this, "余额不足，请选择一种支付方式",
						Toast.LENGTH_LONG).show();
			} else {
				GanXiPostEntity orderEntity = new GanXiPostEntity();
				orderEntity.setAddress(address);
				// Ganxi always sends the estate id as eid, whatever isTeamEstate returns.
				orderEntity.setEid("" + userInfo.getEstateId());
				orderEntity.setMid("" + userInfo.getMid2());
				// 取预约时间中的日期部分
				int index = appointTime.indexOf(" ");
				orderEntity.setCatdate(appointTime.substring(0, index));
				// The hour and minute extras are joined with a colon, e.g. "9" and "30" give
				// "9:30".
				orderEntity.setCattime(hour + ":" + minute);
				orderEntity.setMark(content);
				if (payType6Box.isChecked() && Double.parseDouble(balance) > 0) {
					if (balanceValue >= amount) {
						orderEntity.setBalance("" + amount);
					} else {
						orderEntity.setBalance("" + balanceValue);
					}
				}
				orderEntity.setPaytype("" + getPayType());
				orderEntity.setTel(phone);
				orderEntity.setTotalprice(price);
				// The ganxi item list from the "data" extra is sent as the type list.
				orderEntity.setType(ganXiItems);
				orderEntity.setUsername(userName);

				String json = JsonUtils.objectToJson(orderEntity);
				logger.log("提交的数据：" + json);
				String encrypted = CryptoUtils.encrypt(json);
				String key = getString(R.string.rsa_public_key);
				String token = RsaUtils.encryptWithPublicKey(key, encrypted);
				String encryptedToken = Uri.encode(token);
				com.dratavex.utils.LogUtil.debugLog(json);
				RequestParams params = HttpRequestHelper.getUserParams(this);
				params.put("data", json);
				params.put("token", encryptedToken);
				com.dratavex.utils.LogUtil.debugLog(params.toString());
				HttpRequestHelper.postRequestWithParams(this, UrlData.GANXI_SUBMIT, params,
						new GanXiOrderHandler(this) {

							@Override
							public void onFailure(Throwable error, String content) {
								com.dratavex.utils.LogUtil.debugLog(content);
								Toast.makeText(ServiceConfirmActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onSuccess(String content) {

								com.dratavex.utils.LogUtil.debugLog(content);
								CommonResultEntity commonResult = JsonUtils.fromJson(
										content, CommonResultEntity.class);
								if (commonResult.getCode() == 0) {
									Toast.makeText(
											ServiceConfirmActivity.this,
											"提交订单成功", Toast.LENGTH_SHORT)
											.show();
									super.onSuccess(content);
								} else {
									Toast.makeText(
											ServiceConfirmActivity.this,
											"提交订单失败", Toast.LENGTH_SHORT)
											.show();
								}

							}
						});
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This ignores requestCode and resultCode. A result with no data intent closes the screen,
		// a true pay_result shows the success dialog, and a false or missing one does nothing.
		if (data == null) {
			finish();
		} else {
			boolean result = data.getBooleanExtra("pay_result", false);
			if (result) {
				showPayResult(true);
			}
		}
	}

	/**
	 * The failure message is chosen when success is false. In either case the confirm button opens
	 * JiaZhengActivity and finishes this screen.
	 */
	public void showPayResult(boolean success) {
		com.dratavex.widget.dialog.TipDialog mDialog = new com.dratavex.widget.dialog.TipDialog(this);
		mDialog.setTitle(context.getString(R.string.title_tip));
		if (success) {
			mDialog.setMessage(context.getString(R.string.pay_success));
		} else {
			mDialog.setMessage(context.getString(R.string.pay_failed));
		}

		mDialog.setPositiveButton(context.getString(R.string.sure), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 跳回服务首页
				 Intent intent = new Intent(context,JiaZhengActivity.class);
				 startActivity(intent);
				 finish();
			}
		});
		mDialog.show();
	}

	/**
	 * 初始化所有的点击行为
	 */
	public void initListeners() {
		submitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		// The payment boxes start tagged "false"; boxes 3 and 4 get no tag here.
		payType6Box.setTag("false");
		payType5Box.setTag("false");
		 
		payType1Box.setTag("false");
		payType2Box.setTag("false");
		// These four layouts send their taps to onClick, whose switch has no case for their ids,
		// so the taps fall to the default branch.
		payType1Layout.setOnClickListener(this);
		payType2Layout.setOnClickListener(this);
		doorPayLayout.setOnClickListener(this);
		balancePayLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the submit button and the title-bar back button act; back finishes without
		// submitting.
		switch (v.getId()) {
		case R.id.btn_zhongdiangong_confirm_submit:
			submitOrder();
			break;
		case R.id.imageButton_titleBarLeft:
			finish();
			break;
		default:
			break;
		}
	}

}
