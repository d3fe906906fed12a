/*
 * Shows one shopping order's details, fetched by the pid extra, and lets the user act on it: pay,
 * confirm receipt, cancel, delete, ask for after-sale service or review items. requestData posts
 * the pid, and a status of "0" hands the first order of the reply to showShoppingOrderInfo. That
 * method fills the views, starts a 15-minute countdown for flash-sale orders, sets the action
 * buttons through setButtonState and builds one row per item. onClick dispatches most actions by
 * the current label text of the pay and cancel buttons, and confirmed actions post to the server
 * and update the screen. mEntity holds the last loaded order for every handler. Payment results
 * come back through onActivityResult, a registered broadcast receiver and the isOrderPaying flag
 * checked in onResume.
 */
package com.dratavex.app;

import com.dratavex.app.shopping.ShoppingOrderActivity;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dratavex.R;
import com.dratavex.app.home.LeGouPaySuccessActivity;
import com.dratavex.app.order.AfterSaleActivity;
import com.dratavex.app.shopping.WebViewActivity;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.entity.ShoppingInfoEntity;
import com.dratavex.entity.ShoppingOrderInfoEntity;
import com.dratavex.entity.ShoppingOrderInfoResponseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CircularImage;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.NumberUtils;
import com.dratavex.utils.OrderUtil;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.TimeUtil;
import com.dratavex.utils.ToastUtil;
import com.dratavex.widget.CommonTimeView;
import com.dratavex.widget.dialog.DialogBuilder;
import com.dratavex.widget.dialog.LoadDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ShoppingOrderInfoActivity extends BaseActivity implements View.OnClickListener, CommonTimeView.TimeEndListener {

	private TextView textViewOrderNum;
	private TextView textViewOrderState;
	private TextView textViewContact;
	private TextView textViewPhone;
	private TextView textViewAddress;
	private TextView textViewPayType;
	private TextView textViewTransportName;
	private TextView textViewExpressNum;
	private TextView textViewExpressCompany;
	private View viewExpressCompany;
	private TextView textViewTotalPrice;
	private TextView textViewFreight;
	private TextView textViewUseBalance;
	private TextView textViewUseVoucher;
	private TextView textViewUserScore;
	private TextView textViewActualPay;
	private TextView textViewOrderTime;
	private TextView textViewShopName;
	private LinearLayout linearLayoutShopOrderList;
	private LinearLayout linearLayoutButtons;
	private ScrollView scrollViewContent;
	private LinearLayout linearLayoutUserInfo;
	private LinearLayout linearLayoutLoading;
	private LoadDialog loadDialog;
	private Button buttonPay;
	private Button buttonRequestForChange;
	private Button buttonRequestForReturn;
	private Button buttonCancelOrDel;
	private TextView textViewIsQGou;
	private TextView textViewGoodsFreight;
	private TextView textViewGoodsNum;
	private TextView textViewGoodsTotalPay;
	/**
	 * Set to true after a confirm, change, return, cancel or successful review changes the order
	 * on this screen.
	 */
	private boolean isBackRefresh;
	/**
	 * The "isCod" extra from the launching intent, forwarded unchanged to the pay screen.
	 */
	private String flagDoorToPay;
	/**
	 * The "isEval" extra, passed to the evaluate screen; it falls back to "1" when absent and
	 * becomes "0" after a successful review.
	 */
	private String flagShopReview;
	private CircularImage imageShop;
	/**
	 * The "isSelf" extra, re-read on each load; "1" switches the address block to pick-up-by-phone
	 * and the shop address.
	 */
	private String  isGetToStore;

	private CommonTimeView timeView;

	/**
	 * Last order shown by showShoppingOrderInfo; the click, dialog and result handlers all read
	 * it.
	 */
	private ShoppingOrderInfoEntity mEntity;
	private Context context = this;
	/**
	 * Set by the receiver on a failed payment so that the next load shows a toast based on the
	 * reloaded order's is_pay flag.
	 */
	private boolean isShowPayState;
	/**
	 * The review button that launched the evaluate screen, so it can be hidden when the review
	 * succeeds.
	 */
	private View buttonReviewTemp;
	private MyBrocastReceiver receiver;
	/**
	 * True while the pay screen is open; onResume reloads the order only if the receiver has not
	 * cleared it first.
	 */
	private boolean isOrderPaying;
	/**
	 * One dialog builder shared by the handle, pay-result and exception dialogs; each call sets
	 * its title, message and buttons again.
	 */
	private DialogBuilder builder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_shopping_order_info);

		initView();

		// Registered here and unregistered in onDestroy, so payment broadcasts reach the screen
		// for as long as it exists.
		registReceiver();

		loadDialog = new LoadDialog(this);

		// The full-screen loading layout is made visible before the first request, so
		// requestData's onStart skips the load dialog on this first load and shows it only on
		// reloads.
		linearLayoutLoading.setVisibility(View.VISIBLE);

		flagDoorToPay = getIntent().getStringExtra("isCod");
		flagShopReview = getIntent().getStringExtra("isEval");
		requestData();
	}

	public void initView() {
		linearLayoutLoading = (LinearLayout) getView(R.id.linearLayout_loading);
		linearLayoutUserInfo = (LinearLayout) getView(R.id.linearLayout_userInfo);

		getView(R.id.imageButton_titleBarLeft).setOnClickListener(this);
		((TextView) getView(R.id.textView_titleBarTitle)).setText(R.string.order_detail);

		textViewOrderNum = (TextView) getView(R.id.textView_orderNum);
		textViewOrderState = (TextView) getView(R.id.textView_orderState);
		textViewContact = (TextView) getView(R.id.textView_name);
		textViewPhone = (TextView) getView(R.id.textView_phone);
		textViewAddress = (TextView) getView(R.id.textView_address);
		textViewPayType = (TextView) getView(R.id.textView_payType);
		textViewTransportName = (TextView) getView(R.id.textView_transportName);
		textViewExpressNum = (TextView) getView(R.id.textView_expressNum);
		textViewExpressCompany = (TextView) getView(R.id.textView_expressCompany);
		viewExpressCompany = getView(R.id.view_expressCompany1);
		textViewTotalPrice = (TextView) getView(R.id.textView_totalPrice);
		textViewFreight = (TextView) getView(R.id.textView_freight);
		textViewUseBalance = (TextView) getView(R.id.textView_useBalance);
		textViewUseVoucher = (TextView) getView(R.id.textView_useVoucher);
		textViewUserScore = (TextView) getView(R.id.textView_useScore);
		textViewActualPay = (TextView) getView(R.id.textView_actualPay);
		textViewOrderTime = (TextView) getView(R.id.textView_orderTime);
		textViewShopName = (TextView) getView(R.id.textView_shopName);
		linearLayoutShopOrderList = (LinearLayout) getView(R.id.linearLayout_shopOrderList);
		linearLayoutButtons = (LinearLayout) getView(R.id.linearLayout_buttons);

		scrollViewContent = (ScrollView) getView(R.id.scrollView_content);
		buttonPay = (Button) getView(R.id.button_pay);
		buttonRequestForChange = (Button) getView(R.id.button_requestForChange);
		buttonRequestForReturn = (Button) getView(R.id.button_requestForReturn);
		buttonCancelOrDel = (Button) getView(R.id.button_cancelOrder);

		textViewIsQGou = (TextView) getView(R.id.textView_isQGou);
		textViewGoodsFreight = (TextView) getView(R.id.textView_goodsFreight);
		textViewGoodsNum = (TextView) getView(R.id.textView_goodsNum);
		textViewGoodsTotalPay = (TextView) getView(R.id.textView_goodsTotalPay);

		imageShop = (CircularImage) getView(R.id.imageView_shop);

		timeView = (CommonTimeView) getView(R.id.textView_time);

		buttonPay.setOnClickListener(this);
		buttonRequestForChange.setOnClickListener(this);
		buttonRequestForReturn.setOnClickListener(this);
		buttonCancelOrDel.setOnClickListener(this);
	}

	/**
	 * Loads the order named by the pid extra. It is called on create, after after-sale, after
	 * confirming receipt, on resume after paying and from the payment receiver.
	 */
	private void requestData() {
		String pid = getIntent().getStringExtra("pid");

		if (pid == null || "".equals(pid)) {
			ToastUtil.showMessage(context, R.string.no_order_info);
			return;
		}

		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("pid", pid);
		// The response callbacks run in the order onStart, then onSuccess or onFailure, then
		// onFinish, which always hides the loading layout and the dialog.
		HttpRequestHelper.postRequestWithParams(this, UrlData.SHOPPING_ORDER_DETAIL_URL, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				if (linearLayoutLoading.getVisibility() == View.GONE) {
					loadDialog.show();
				}
			}

			@Override
			public void onSuccess(String data) {
				super.onSuccess(data);
				try {
					ShoppingOrderInfoResponseEntity response = ShoppingOrderInfoResponseEntity.getInstance(data);
					if (response == null) {
						ToastUtil.showMessage(context, R.string.no_order_info);
					} else {
						// The server reports success with status "0". Any other status shows the
						// server's message in a dialog that closes the screen; when there is no
						// message, a generic toast is shown.
						boolean isSuccess = "0".equals(response.getStatus());
						if (isSuccess) {
							showShoppingOrderInfo(response.getList());
						} else {
							if (response.getMsg() != null && !"".equals(response.getMsg())) {
								showOrderExceptionDialog(response.getMsg());
							} else {
								ToastUtil.showMessage(context, R.string.no_order_info);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable throwable, String content) {
				super.onFailure(throwable, content);

				ToastUtil.showMessage(context, R.string.get_data_error);
				linearLayoutLoading.setVisibility(View.GONE);
				// On a network failure the content is hidden and only the toast remains.
				scrollViewContent.setVisibility(View.GONE);
			}

			@Override
			public void onFinish() {
				super.onFinish();

				linearLayoutLoading.setVisibility(View.GONE);
				loadDialog.dismiss();
			}
		});
	}

	/**
	 * Renders the first order in the list; further entries are ignored. It throws on number
	 * parsing, so it must be called inside the try of onSuccess.
	 */
	private void showShoppingOrderInfo(ArrayList<ShoppingOrderInfoEntity> list) throws Exception {
		if (list == null || list.isEmpty()) {
			ToastUtil.showMessage(this, R.string.no_order_info);
		} else {
			ShoppingOrderInfoEntity entity = list.get(0);
			mEntity = entity;

			if (entity != null) {

				// The toast shows the reloaded order's is_pay, not the broadcast's success flag,
				// and the flag is cleared so later reloads stay silent.
				if (isShowPayState) {
					isShowPayState = false;
					if ("1".equals(entity.getIs_pay())) {
						ToastUtil.showMessage(this, "支付成功");
					} else {
						ToastUtil.showMessage(this, "支付失败");
					}
				}

				// Only flash-sale orders ("1") show the label and the countdown. A countdown that
				// has already run out hides the timer but keeps the label.
				boolean isQGou = "1".equals(entity.getIsQiangGou());
				textViewIsQGou.setVisibility(isQGou ? View.VISIBLE : View.GONE);
				timeView.setVisibility(isQGou ? View.VISIBLE : View.GONE);
				if (isQGou) {
					long remainTime = getRemainTime(entity.getCreatetime());
					if (remainTime == 0) {
						timeView.setVisibility(View.GONE);
					} else {
						timeView.setTimeEndListener(this);
						setRemainTime(remainTime, timeView);
					}
				}

				textViewOrderNum.setText(entity.getPid());
				textViewOrderState.setText(OrderUtil.getOrderState(entity.getIscancel(), entity.getIs_pay(),
						entity.getIssend(), entity.getConfirm_goods(), entity.getPaytype()));

				  // The address block follows the intent's isSelf extra, while the transport block
				  // below follows the order's own is_self field. The two are separate sources and
				  // may disagree.
				  isGetToStore= getIntent().getStringExtra("isSelf");

				if ("1".equals(isGetToStore)){
					textViewContact.setText("凭手机号领取");
					textViewPhone.setText(entity.getPhone());
					textViewAddress.setText(entity.getShopaddress());
					((TextView)getView(R.id.textView_titleAddress)).setText("店铺地址:");
				}else{
					textViewContact.setText("收货人:  " + entity.getName());
					textViewPhone.setText(entity.getPhone());
					textViewAddress.setText(entity.getAddress());
				}


				textViewPayType.setText(OrderUtil.getPayTypeStr(entity.getPaytype()));

				// A self pick-up order hides the user info and shows the shop address in the
				// tracking-number slot. For delivery, express_way "1" (merchant delivery) hides
				// both tracking fields; other ways show the tracking number and company.
				if ("1".equals(entity.getIs_self())) {
					textViewTransportName.setText(R.string.door_to_take);
					linearLayoutUserInfo.setVisibility(View.GONE);
					textViewExpressNum.setText(entity.getShopaddress());
					textViewExpressCompany.setVisibility(View.GONE);
					viewExpressCompany.setVisibility(View.GONE);
				} else {
					textViewTransportName.setText("1".equals(entity.getExpress_way()) ?
							getString(R.string.merchant_delivery) : getString(R.string.other_delivery));
					textViewExpressNum.setText("物流单号: " + entity.getExpress_no());
					textViewExpressCompany.setText(entity.getExpress_name());
					textViewExpressNum.setVisibility(View.VISIBLE);
					textViewExpressCompany.setVisibility(View.VISIBLE);
					if ("1".equals(entity.getExpress_way())) {
						textViewExpressNum.setVisibility(View.GONE);
						textViewExpressCompany.setVisibility(View.GONE);
						viewExpressCompany.setVisibility(View.GONE);
					}
				}

				textViewShopName.setText(entity.getShopname());
				textViewTotalPrice.setText("￥"+entity.getPrice());
				textViewFreight.setText("￥"+entity.getFreight());
				textViewUseBalance.setText("￥"+entity.getBalance());
				textViewUseVoucher.setText("￥"+entity.getVoucherprice());
				textViewUserScore.setText("￥"+entity.getScoreprice());
				ImageLoader2.getInstance(R.drawable.default_head_circle).displayImage(imageShop, entity.getShopImg());
				// The total shows NumberUtils.add3 of payprice and balance, formatted with the
				// shared decimal format.
				double d = NumberUtils.add3(entity.getPayprice(),entity.getBalance());
				String actualPay = CommonUtils.getDecimalFormat().format(d);
				textViewActualPay.setText("合计: ￥" + actualPay);
				// createtime must be numeric; otherwise Long.valueOf throws and the rest of this
				// method, including the buttons and item rows, is skipped.
				long time = Long.valueOf(entity.getCreatetime());
				textViewOrderTime.setText(TimeUtil.millToDate(time, "yyyy-MM-dd HH:mm"));

				textViewGoodsFreight.setText("运费: " + entity.getFreight());
				textViewGoodsNum.setText("共" + entity.getCount() + "件商品");

				// The buttons must be set before the rows are built, but both read the same
				// entity, so their order does not change the result.
				setButtonState(entity);

				showShopOrderList(entity, entity.getConfirm_goods());

				scrollViewContent.scrollTo(0, 0);
			}
		}
	}

	// Seconds left of the 15-minute window after the order was created, 0 once it has passed
	private long getRemainTime(String createtime) {
		// createtime is in seconds, hence the scaling to milliseconds. Example: an order created 5
		// minutes ago gives result = 300000 ms, and (900000 - 300000) / 1000 = 600 seconds left.
		long orderTime = Long.valueOf(createtime) * 1000;
		long currTime = System.currentTimeMillis();

		long result = currTime - orderTime;
		long millSecondOfMinute = 1000 * 60;
		long targetMillSecond = millSecondOfMinute * 15;

		// Exactly 15 minutes gives 0 through the division below, and so does anything less than a
		// second before it, so the caller hides the timer in those cases too.
		if (result > targetMillSecond) {
			return 0;
		}

		return (targetMillSecond - result) / 1000;
	}

	/**
	 * Rebuilds the item rows and the goods total. When detail is null or empty it returns before
	 * removeAllViews, so any rows already in the list stay.
	 */
	private void showShopOrderList(ShoppingOrderInfoEntity entity, String isConfirmGoods) throws Exception {
		if (entity == null) {
			return;
		}

		ArrayList<ShoppingInfoEntity> infoEntities = entity.getDetail();
		if (infoEntities == null || infoEntities.isEmpty()) {
			return;
		}

		linearLayoutShopOrderList.removeAllViews();

		double totalPrice = 0;
		for (ShoppingInfoEntity info : infoEntities) {
			View view = LayoutInflater.from(context).inflate(R.layout.item_shop_order_info, linearLayoutShopOrderList, false);
			if (view == null || info == null) {
				continue;
			}
			ImageView imageViewIcon = (ImageView) view.findViewById(R.id.imageView_shopIcon);
			TextView textViewShopInfo = (TextView) view.findViewById(R.id.textView_shopInfo);
			TextView textViewShopNum = (TextView) view.findViewById(R.id.textView_shopNum);
			TextView textViewShopPrice = (TextView) view.findViewById(R.id.textView_shopPrice);
			// The row shows s_price, but the running total below adds price instead.
			textViewShopPrice.setText("￥" + info.getS_price());

			// Example: items priced "10.5" and "4" with freight "6" give 10.5 + 4 + 6 = 20.5,
			// shown through the shared decimal format.
			totalPrice += Double.valueOf(info.getPrice());

			Button button = (Button) view.findViewById(R.id.button_review);
			// The tag carries the item to onClick, which passes it to the evaluate screen.
			button.setTag(info);
			button.setVisibility(View.GONE);
			button.setTextColor(getResources().getColor(R.color.common_text_gray_thin));
			button.setBackground(getResources().getDrawable(R.drawable.dingdan_delete_selector));
			// The review button is shown, made clickable and given the red style only when the
			// order's receipt is confirmed and the item's is_cmt is "1". Otherwise it stays hidden
			// with the grey style and no listener.
			if ("1".equals(isConfirmGoods) && "1".equals(info.getIs_cmt())) {
				button.setOnClickListener(this);
				button.setVisibility(View.VISIBLE);
				button.setTextColor(getResources().getColor(R.color.white));
				button.setBackground(getResources().getDrawable(R.drawable.selector_common_red));
			}

			ImageLoader2.getInstance().displayImage(imageViewIcon, UrlData.SERVER_IMAGE_URL + info.getPicurl());

			textViewShopInfo.setText(info.getName());
			textViewShopNum.setText("x" + info.getNum());

			linearLayoutShopOrderList.addView(view);
		}

		totalPrice += Double.valueOf(entity.getFreight());
		DecimalFormat df = CommonUtils.getDecimalFormat();
		textViewGoodsTotalPay.setText("合计: ￥" + df.format(totalPrice));
	}

	/**
	 * Handles all clicks. The pay and cancel buttons are dispatched by comparing their label with
	 * string resources, so any label set in setButtonState decides which action runs.
	 */
	@Override
	public void onClick(View view) {
		final ShoppingOrderInfoEntity entity = mEntity;
		switch (view.getId()) {
			// The evaluate screen is started with request code 0. Its result code 1 with
			// success=true is handled in onActivityResult.
			case R.id.button_review:
				buttonReviewTemp = view;
				ShoppingInfoEntity info = (ShoppingInfoEntity) view.getTag();
				if (info != null) {
					Intent intent = new Intent(context, ShoppingOrderEvaluateActivity.class);
					intent.putExtra("shoppingInfoEntity", info);
					intent.putExtra("shopName", entity.getShopname());
					intent.putExtra("flagShopReview", flagShopReview == null ? "1" : flagShopReview);
					startActivityForResult(intent, 0);
				}
				break;
			case R.id.imageButton_titleBarLeft:
				onBackPressed();
				break;
			case R.id.button_pay:
				Button button = (Button) view;
				if (button != null && button.getText() != null) {
					if (button.getText().toString().equals(context.getString(R.string.order_confirm))) {
						showOrderHandleDialog(OrderUtil.OrderHandle.CONFIRM, entity.getPid());
					} else if (button.getText().toString().equals(context.getString(R.string.order_pay))) {
						// Pay type "0" goes to the confirm screen without waiting for a result.
						// Other types open the pay screen for a result and set isOrderPaying so
						// that onResume reloads the order.
						if ("0".equals(entity.getPaytype())) {
							Intent intent = new Intent();
							intent.putExtra("pid", entity.getPid());
							intent.setClass(context, ShoppingConfirmActivity.class);
							context.startActivity(intent);
						} else {
							isOrderPaying = true;

							Intent intent = new Intent(context, LeGouOrderPayActivity.class);
							intent.putExtra("pid", entity.getPid());
							intent.putExtra("total_fee", Double.parseDouble(entity.getPayprice()));
							intent.putExtra("payType", Integer.valueOf(entity.getPaytype()));
							// This type string must match the orderType that the receiver checks,
							// or payment broadcasts for this order are ignored.
							intent.putExtra("type", "小区快送");
							intent.putExtra("fromOrderDetail", true);
							intent.putExtra("isCod", flagDoorToPay);

							intent.putExtra("phone",entity.getPhone());
							intent.putExtra("address",entity.getAddress());
							intent.putExtra("name",entity.getName());
							intent.putExtra("isSelf",isGetToStore);
							intent.putExtra("payTypes",entity.getPaytypes());
							startActivityForResult(intent, 0);
						}
					}
				}
				break;
			case R.id.relativeLayout_sellerInfo:
				Intent intent = new Intent(context, WebViewActivity.class);
				intent.putExtra("url", UrlData.SHOPPING_LIST_URL);
				intent.putExtra("shopid", entity.getDeid());
				intent.putExtra("title", entity.getShopname());
				intent.putExtra("slide_available", "0");
				startActivity(intent);
				break;
			case R.id.button_requestForReturn:
				toApplyAfterSale(entity.getPid());
				break;
			case R.id.button_requestForChange:
				toApplyAfterSale(entity.getPid());
				break;
			case R.id.button_cancelOrder:
				Button cancelButton = (Button) view;
				if (cancelButton != null && cancelButton.getText() != null) {
					// The same button reads either cancel or delete; any label other than the
					// cancel string leads to the delete dialog.
					if (context.getString(R.string.order_cancel).equals(cancelButton.getText().toString())) {
						showOrderHandleDialog(OrderUtil.OrderHandle.CANCEL, entity.getPid());
					} else {
						showOrderHandleDialog(OrderUtil.OrderHandle.DELETE, entity.getPid());
					}
				}
				break;
		}
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("isRefresh", true);
		// RESULT_CANCELED with isRefresh is always sent on back, whatever happened on this screen.
		setResult(RESULT_CANCELED, intent);
		finish();
	}

	/**
	 * Opens the after-sale screen with request code 10. onActivityResult reloads the order for
	 * that code whatever the result. A null pid shows an error toast instead.
	 */
	private void toApplyAfterSale(String pid) {
		if (pid == null) {
			ToastUtil.showMessage(context, R.string.error_apply);
			return;
		}
		Intent intent = new Intent(context, AfterSaleActivity.class);
		intent.putExtra("pid", pid);
		((Activity)context).startActivityForResult(intent,10);
	}

	/**
	 * Asks for confirmation before running the action. The Cancel button only closes the dialog.
	 */
	private void showOrderHandleDialog(final OrderUtil.OrderHandle handle, final String pid) {
		if (builder == null) {
			builder = new DialogBuilder(this);
		}

		builder.setTitle(R.string.title_tip);
		builder.setMessage(OrderUtil.getOrderHandleMessage(handle));
		builder.setButtons(R.string.cancel, R.string.sure, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				// The action runs only for the right button. In this class only CONFIRM, CANCEL and
				// DELETE are ever passed in.
				if (which == MessageDialog.RIGHT_BUTTON) {
					switch (handle) {
						case CANCEL:
							cancelOrder(pid);
							break;
						case DELETE:
							deleteOrder(pid);
							break;
						case RETURN:
							requestForReturn(pid);
							break;
						case CHANGE:
							requestForChange(pid);
							break;
						case CONFIRM:
							confirmReceipt(pid);
							break;
					}
				}
			}
		});
		builder.create().show();
	}

	/**
	 * On success the state text, mEntity and buttons are updated at once, and then the full order
	 * is fetched again so the item rows show their review buttons.
	 */
	private void confirmReceipt(String pid) {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("pid", pid);
		HttpRequestHelper.postRequestWithParams(context, UrlData.CONFIRM_RECEIPT, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				loadDialog.show();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				loadDialog.dismiss();
			}

			@Override
			public void onSuccess(String data) {
				super.onSuccess(data);
				MessageResponseEntity response = MessageResponseEntity.getInstance(data);
				if (response == null || !"0".equals(response.getStatus())) {
					ToastUtil.showMessage(context, R.string.error_confirm_goods);
				} else {
					textViewOrderState.setText(context.getString(R.string.done2));
					mEntity.setConfirm_goods("1");
					setButtonState(mEntity);
					isBackRefresh = true;
					requestData();

					ToastUtil.showMessage(context, R.string.success_confirm_goods);
				}
			}
		});
	}

	/**
	 * Posts a change request with the member id from pref. On success the whole button bar is
	 * hidden and the state text shows the change review.
	 */
	private void requestForChange(String pid) {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("pid", pid);
		params.put("mid", pref.getMid() + "");
		HttpRequestHelper.postRequestWithParams(context, UrlData.REQUEST_FOR_CHANGE, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				loadDialog.show();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				loadDialog.dismiss();
			}

			@Override
			public void onSuccess(String data) {
				super.onSuccess(data);
				MessageResponseEntity response = MessageResponseEntity.getInstance(data);
				if (response == null || !"0".equals(response.getStatus())) {
					ToastUtil.showMessage(context, R.string.error_change_for_goods);
				} else {
					textViewOrderState.setText(context.getString(R.string.sales_change_review));
					linearLayoutButtons.setVisibility(View.GONE);
					isBackRefresh = true;
				}
			}
		});
	}

	/**
	 * Same as requestForChange but posts to the return endpoint and shows the return review state.
	 */
	private void requestForReturn(String pid) {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("pid", pid);
		params.put("mid", pref.getMid() + "");
		HttpRequestHelper.postRequestWithParams(context, UrlData.REQUEST_FOR_RETURN, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				loadDialog.show();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				loadDialog.dismiss();
			}

			@Override
			public void onSuccess(String data) {
				super.onSuccess(data);
				MessageResponseEntity response = MessageResponseEntity.getInstance(data);
				if (response == null || !"0".equals(response.getStatus())) {
					ToastUtil.showMessage(context, R.string.error_return_for_goods);
				} else {
					textViewOrderState.setText(context.getString(R.string.sales_return_review));
					linearLayoutButtons.setVisibility(View.GONE);
					isBackRefresh = true;
				}
			}
		});
	}

	/**
	 * On success the screen finishes with result code 2, which tells the caller that the order no
	 * longer exists.
	 */
	private void deleteOrder(String pid) {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("mid", pref.getMid() + "");
		params.put("pid", pid);
		HttpRequestHelper.postRequestWithParams(context, UrlData.DELETE_SHOPPING_ORDER, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				loadDialog.show();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				loadDialog.dismiss();
			}

			@Override
			public void onSuccess(String data) {
				super.onSuccess(data);
				MessageResponseEntity response = MessageResponseEntity.getInstance(data);
				if (response == null || !"0".equals(response.getStatus())) {
					ToastUtil.showMessage(context, R.string.error_delete);
				} else {
					ToastUtil.showMessage(context, R.string.success_delete);

					Intent intent = new Intent();
					setResult(2, intent);
					finish();
				}
			}
		});
	}

	/**
	 * On success the state text shows the cancel application and the button bar is hidden; no
	 * reload follows.
	 */
	private void cancelOrder(String pid) {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("pid", pid);
		params.put("mid", pref.getMid() + "");
		HttpRequestHelper.postRequestWithParams(context, UrlData.CANCEL_SHOPPING_ORDER, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				loadDialog.show();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				loadDialog.dismiss();
			}

			@Override
			public void onSuccess(String data) {
				super.onSuccess(data);
				MessageResponseEntity response = MessageResponseEntity.getInstance(data);
				if (response == null || !"0".equals(response.getStatus())) {
					ToastUtil.showMessage(context, R.string.error_apply_for_cancel);
				} else {
					ToastUtil.showMessage(context, R.string.apply_for_cancel);

					textViewOrderState.setText(R.string.apply_for_cancel);
					linearLayoutButtons.setVisibility(View.GONE);
					isBackRefresh = true;
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 10:
				requestData();
				break;
		}

		if (data != null) {
			// A RESULT_OK from code 0 finishes this screen with result 1 and pay_result=true. The
			// checks after it still run on this same call.
			if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
				Intent intent = new Intent();
				intent.putExtra("pay_result",true);
				setResult(1, intent);
				Toast.makeText(this, "wap_ok", Toast.LENGTH_LONG).show();
				finish();
			}

			if (data.getBooleanExtra("pay_result", false)) {
				showDialog(true);
			}
			// Result code 1 with success=true comes from a completed review. The launching button
			// is hidden and flagShopReview becomes "0" for later reviews.
			if (resultCode == 1) {
				boolean success = data.getBooleanExtra("success", false);
				if (success) {
					buttonReviewTemp.setVisibility(View.GONE);
					isBackRefresh = true;
					flagShopReview = "0";
				}
			}
		}
	}

	/**
	 * Shows the payment outcome; flag picks the success or failure text. Its only button returns
	 * to the order list screen with FLAG_ACTIVITY_CLEAR_TOP.
	 */
	public void showDialog(boolean flag) {
		if (builder == null) {
			builder = new DialogBuilder(this);
		}

		builder.setTitle(getResources().getString(R.string.title_tip));
		if (flag) {
			builder.setMessage(getResources().getString(R.string.pay_success));
		} else {
			builder.setMessage(getResources().getString(R.string.pay_failed));
		}
		builder.setOneButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int position) {
				Intent intent = new Intent(context, ShoppingOrderActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		builder.create().show();
	}

	/**
	 * Sets the visibility and labels of the action buttons from the order's flags, and onClick
	 * later reads those labels. Example: iscancel "0", is_pay "1", issend "1", confirm_goods "0"
	 * shows the pay button labelled confirm and the return button, and hides cancel.
	 */
	private void setButtonState(ShoppingOrderInfoEntity entity) {
		// Any iscancel other than "0" hides everything. Only "1" and "2" then bring back the bar
		// with a delete button.
		if (!"0".equals(entity.getIscancel())) {
			linearLayoutButtons.setVisibility(View.GONE);
			buttonPay.setVisibility(View.GONE);
			buttonRequestForChange.setVisibility(View.GONE);
			buttonRequestForReturn.setVisibility(View.GONE);
			buttonCancelOrDel.setVisibility(View.GONE);

			if ("1".equals(entity.getIscancel()) || "2".equals(entity.getIscancel())) {
				buttonCancelOrDel.setVisibility(View.VISIBLE);
				buttonCancelOrDel.setText(R.string.order_delete);

				linearLayoutButtons.setVisibility(View.VISIBLE);
			}
		} else {
			linearLayoutButtons.setVisibility(View.VISIBLE);

			if ("1".equals(entity.getIs_pay())) {
				if ("1".equals(entity.getIssend())) {
					if ("1".equals(entity.getConfirm_goods())) {
						// Both is_cmt branches hide the pay button, so a confirmed order only
						// offers delete.
						if ("1".equals(entity.getIs_cmt())) {
							buttonPay.setText(R.string.order_review);
							buttonPay.setVisibility(View.GONE);
						}else {
							buttonPay.setVisibility(View.GONE);
						}
						buttonCancelOrDel.setText(R.string.order_delete);
						buttonCancelOrDel.setVisibility(View.VISIBLE);
						buttonRequestForReturn.setVisibility(View.GONE);
						buttonRequestForChange.setVisibility(View.GONE);
					} else {
						buttonPay.setText(R.string.order_confirm);
						buttonPay.setVisibility(View.VISIBLE);
						buttonCancelOrDel.setVisibility(View.GONE);
						buttonRequestForReturn.setVisibility(View.VISIBLE);
						buttonRequestForChange.setVisibility(View.GONE);
					}
				} else {
					// Paid but not sent: the cancel/delete button is relabelled cancel, but its
					// visibility is left as it was.
					buttonPay.setVisibility(View.GONE);
					buttonCancelOrDel.setText(R.string.order_cancel);
					buttonPay.setText(R.string.order_confirm);
					buttonRequestForReturn.setVisibility(View.GONE);
					buttonRequestForChange.setVisibility(View.GONE);
				}
			} else if("3".equals(entity.getPaytype())){
				buttonPay.setVisibility(View.VISIBLE);
				if ("1".equals(entity.getIssend())) {
					if ("1".equals(entity.getConfirm_goods())) {
						if ("1".equals(entity.getIs_cmt())) {
							buttonPay.setText(R.string.order_review);
							buttonPay.setVisibility(View.GONE);
						}else {
							buttonPay.setVisibility(View.GONE);
						}
						buttonCancelOrDel.setText(R.string.order_delete);
						buttonCancelOrDel.setVisibility(View.VISIBLE);
						buttonRequestForReturn.setVisibility(View.GONE);
						buttonRequestForChange.setVisibility(View.GONE);
					} else {
						buttonPay.setText(R.string.order_confirm);
						buttonPay.setVisibility(View.VISIBLE);
						buttonCancelOrDel.setVisibility(View.GONE);
						buttonRequestForReturn.setVisibility(View.VISIBLE);
						buttonRequestForChange.setVisibility(View.GONE);
					}
				} else {
					buttonPay.setVisibility(View.GONE);
					buttonCancelOrDel.setText(R.string.order_cancel);
					buttonPay.setVisibility(View.GONE);
					buttonRequestForReturn.setVisibility(View.GONE);
					buttonRequestForChange.setVisibility(View.GONE);
				}

			} else {
				// Every other unpaid order offers pay, and its second button is labelled delete.
				buttonPay.setVisibility(View.VISIBLE);
				buttonPay.setText(R.string.order_pay);
				buttonRequestForReturn.setVisibility(View.GONE);
				buttonRequestForChange.setVisibility(View.GONE);
				buttonCancelOrDel.setText(R.string.order_delete);
			}
		}
	}

	/**
	 * Listens for the pay-result action. On API 33 and later the receiver is registered as not
	 * exported, so only broadcasts from this app's own process can reach it.
	 */
	private void registReceiver() {
		receiver = new MyBrocastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.obtain.order.pay.back");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	@Override
	public boolean isTimeEndHandled() {
		// false: the countdown end is handled in onTimeEnd.
		return false;
	}

	/**
	 * Fired by the countdown when it ends: an out-of-date dialog whose button closes the screen.
	 */
	@Override
	public void onTimeEnd() {
		showOrderExceptionDialog(getString(R.string.order_out_of_date));
	}

	/**
	 * Shows message in the shared builder. Its single button finishes the activity, so a server
	 * error or an expired order always leaves this screen.
	 */
	private void showOrderExceptionDialog(String message) {
		if (builder == null) {
			builder = new DialogBuilder(context);
		}

		builder.setTitle(R.string.title_tip);
		builder.setMessage(message);
		builder.setOneButton(R.string.i_know, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		builder.create().show();
	}

	@Override
	protected void onResume() {
		super.onResume();


		// Reloads only when the pay screen was opened and no broadcast has arrived since, so a
		// receiver-driven reload is not repeated.
		if (isOrderPaying) {
			isOrderPaying = false;
			requestData();
		}

	}


	/**
	 * Opens the success screen with the loaded order's details and closes this one. Nothing
	 * happens if no order has loaded yet.
	 */
	public void toPaySuccessActivity() {
		if (mEntity != null) {
			Intent intent = new Intent(this, LeGouPaySuccessActivity.class);
			intent.putExtra("pid",mEntity.getPid());
			intent.putExtra("phone",mEntity.getPhone());
			intent.putExtra("address",mEntity.getAddress());
			intent.putExtra("name",mEntity.getName());
			intent.putExtra("total_fee",mEntity.getPayprice());
			// isSelf is sent here as a boolean, while the pay screen gets it as the raw string.
			intent.putExtra("isSelf","1".equals(isGetToStore));
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Puts a seconds count into the countdown view. In this class it is called only with a
	 * positive value. 0 stores the -1 markers and the ended text, and -1 stores -2 markers; both
	 * stop the view.
	 */
	private void setRemainTime(long diff, CommonTimeView timeon) {
		if (diff > 0) {
			// The value is split into days, hours, minutes and seconds. Example: diff = 300 gives
			// 0 d, 0 h, 5 min, 0 s, so times = {0, 0, 5, 0}. The first slot is always 0: the view
			// shows no days, so whole days are folded into the hours.
			long day = diff / (60 * 60 * 24);
			long hour = (diff / (60 * 60) - day * 24);
			long min = ((diff / 60) - day * 24 * 60 - hour * 60);
			long ss = (diff - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

			int[] times = new int[]{0, Integer.parseInt(TimeUtil.timeStrFormat(String.valueOf(day * 24 + hour))),
					Integer.parseInt(TimeUtil.timeStrFormat(String.valueOf(min))),
					Integer.parseInt(TimeUtil.timeStrFormat(String.valueOf(ss)))};
			timeon.setTimes(times);

			// Starts the view only if it is not already running, so a reload does not start a
			// second run.
			if (!timeon.isRun()) {
				timeon.setRun(true);
				timeon.run();
			}
		} else if (diff == 0) {
			int[] times = new int[]{-1, -1, -1, -1};
			timeon.setTimes(times);
			if (timeon.isRun()) {
				timeon.setRun(false);
			}
			timeon.setText("抢购结束");
		} else if (diff == -1) {
			int[] times = new int[]{-2, -2, -2, -2};
			timeon.setTimes(times);
			if (timeon.isRun()) {
				timeon.setRun(false);
			}
		}
	}

	/**
	 * Handles the pay-result broadcast for this order type. A failure reloads and shows a result
	 * toast, a cash-on-delivery success just reloads, and any other success opens the success
	 * screen.
	 */
	private class MyBrocastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			boolean success = intent.getBooleanExtra("success", false);
			boolean isCod = intent.getBooleanExtra("isCod", false);
			String orderType = intent.getStringExtra("orderType");

			// Broadcasts for other order types, or without an action, are ignored.
			if (action != null && "小区快送".equals(orderType)) {
				switch (action) {
					case "com.obtain.order.pay.back":
						// Cleared first so that onResume does not reload the order a second time.
						isOrderPaying = false;
						if (!success) {
							isShowPayState = true;
							requestData();
						} else {
							if (isCod) {
								requestData();
							} else {
								toPaySuccessActivity();
							}
						}
						break;
				}
			}
		}
	}
}
