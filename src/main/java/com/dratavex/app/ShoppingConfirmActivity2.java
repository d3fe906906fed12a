/*
 * Confirms a shopping order. onCreate either posts the submit token and JSON from the intent to
 * create an order or, when those extras are absent, asks the server to complete an existing order
 * by pid. parseOrder turns either reply into per-store StoreInOrderEntity objects, the orderArray
 * JSON and a Cart2 view built by addCart. Checkbox toggles update the amount still owed through
 * calCut, whose calDeduction previews work on copies of balance and points, while the voucher
 * screen's result fills per-store voucher lists. On submit, the no-argument allocators consume
 * myBalance and myScore into per-store lists that submit packs, encrypts and posts before showing
 * a result or payment dialog.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.shopping.AddressListActivity;
import com.dratavex.entity.BoughtInOrderEntity;
import com.dratavex.entity.InfoUpdateOrder;
import com.dratavex.entity.ScoreEntity;
import com.dratavex.entity.ShoppingBalanceEntity;
import com.dratavex.entity.StoreInOrderEntity;
import com.dratavex.entity.StoreUpdateOrder;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.VoucherEntity;
import com.dratavex.entity.VoucherUseEntity;
import com.dratavex.utils.CommonLog;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.LogFactory;
import com.dratavex.utils.CryptoUtils;
import com.dratavex.utils.MyPreference;
import com.dratavex.utils.RsaUtils;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.ToastUtil;
import com.dratavex.utils.UMengHelper;
import com.dratavex.widget.Cart2;
import com.dratavex.widget.dialog.DialogBuilder;
import com.dratavex.widget.dialog.LoadDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认提交订单
 * 
 */
public class ShoppingConfirmActivity2 extends Activity {
	private CommonLog					commonLog							= LogFactory.createLog();
	/**
	 * Per-store points use (deid, points spent, money cut), rebuilt by balanceAndScore and both
	 * onlyScore overloads; submit reads it by deid for combination types 2 and 4.
	 */
	private List<ScoreEntity>			scoreEntityList;
	/**
	 * Per-store balance use, rebuilt by onlyBalance, balanceAndScore and balanceAndVoucher in both
	 * their preview and consuming forms; submit reads it by deid for types 0, 1 and 2, so the last
	 * call before submit decides what is sent.
	 */
	private List<ShoppingBalanceEntity>	shoppingBalanceEntityList;
	private ImageButton					btnBack;
	private Button						btnConfirm;
	/**
	 * Order view built in addCart; it stays null until the first parse finishes, which is why
	 * reParse checks it before changing freight.
	 */
	private Cart2						cart2;
	/**
	 * Currency prefix put in front of amounts shown in textViewNeedOthers.
	 */
	private String						yuan;
	private Context						context;
	/**
	 * Formatter from CommonUtils; besides display, its output is parsed back to a double so that
	 * needOtherPay is compared with zero after formatting rather than as a raw floating-point
	 * value.
	 */
	private DecimalFormat				df;
	/**
	 * Points still unspent. parseOrder sets it to the account total; onlyScore() and
	 * balanceAndScore() subtract what they allocate, and submit reports totalAvailableScore minus
	 * this value as the points used.
	 */
	private int							myScore								= 0;												// 我的积分
	/**
	 * Balance still unspent, set by parseOrder and reduced by the no-argument balance allocators;
	 * submit sends totalAvailableBalance minus this value as the balance used.
	 */
	private double						myBalance							= 0.00;
	/**
	 * Voucher value not yet allocated: onActivityResult sets it to the chosen voucher's price, and
	 * onCommonVoucher, onStoreVoucher or onBoughtVoucher subtract what they assign to stores, so
	 * submit derives the used amount as price minus this.
	 */
	private double						myVoucher							= 0.00;
	private int							totalAvailableScore					= 0;												// 可用总积分
	/**
	 * Account balance as parsed; it stays fixed while the previews and submit compute the balance
	 * used as this value minus what is left.
	 */
	private double						totalAvailableBalance				= 0.00;
	private double						totalAvailableVoucher				= 0.00;
	private boolean						isScoreAvailable					= false;											// 默认不启用积分
	private boolean						isBalanceAvailable					= false;											// 默认不启用余额
	private boolean						isVoucherAvailable					= false;											// 默认不启用代金券
	private CheckBox					checkBoxSelfGet;
	private CheckBox					checkBoxUseVoucher;
	private CheckBox					checkBoxUseBalance;
	private CheckBox					checkBoxUseScore;
	private CheckBox					checkBoxUseAlipayClient;
	private CheckBox					checkBoxUseAlipayWeb;
	private CheckBox					checkBoxUseUnionPay;
	private CheckBox					checkBoxUseDoorToPay;
	private TextView					textViewTitle;
	private TextView					textViewAddressMsg;
	private View						layoutLoading;
	private TextView					textViewTotalNum;
	private TextView					textViewTotalPay;
	private TextView					textViewTotalFreightCharge;											// 运费
	private TextView					textViewUseScore;
	private TextView					textViewUseBalance;
	private TextView					textViewNeedOthers;													// 需要别的支付的金额
	private TextView					textViewUseVoucher;
	private RelativeLayout				relativeLayoutUseScore;
	private RelativeLayout				relativeLayoutUseBalance;
	private RelativeLayout				relativeLayoutAddAddress;
	private RelativeLayout				relativeLayoutDoorToPay;
	/**
	 * Split of a general voucher: one entry per store, in orderArray order, with no null slots.
	 */
	private List<VoucherUseEntity>		voucherUseEntityListCommon;
	/**
	 * Split of a store voucher, one slot per store in orderArray order; stores the voucher does
	 * not cover hold null so that index i still matches store i, which balanceAndVoucher relies on
	 * when it reads slots by index.
	 */
	private List<VoucherUseEntity>		voucherUseEntityListForSomeStore;
	/**
	 * Split of a goods voucher, laid out like the store list: one slot per store, null where that
	 * store has no matching goods.
	 */
	private List<VoucherUseEntity>		voucherUseEntityListForSomeBought;
	/**
	 * Parsed from cartdetail; every allocation method walks it again and reads each store's amount
	 * under priceTag, so it must be set before any of them run.
	 */
	private JSONArray					orderArray;														// 以店铺为单位展示的商品信息
	/**
	 * Its type string "0", "1" or "2" selects which of the three split lists is in effect.
	 */
	private VoucherEntity				voucherEntity;														// 当前选择的代金券
	/**
	 * Cash-on-delivery flag from the order reply; "0" hides the door-to-pay row.
	 */
	private String						isCod;
	/**
	 * Order id of each store, appended in addCart and handed to the voucher screen.
	 */
	private ArrayList<String>			pidList;
	/**
	 * Raw voucherList text from the reply; a JSON null arrives as the string "null", which
	 * toVoucherActivity treats as no vouchers.
	 */
	private String						voucherListString;
	private List<StoreInOrderEntity>	storeInOrderEntityList;
	/**
	 * Sum of store amounts under priceTag. addCart adds to it, so it has to be zero before each
	 * parse; the field initialiser and resetAll see to that.
	 */
	private Double						totalPay							= 0.00;
	/**
	 * Set to totalPay in addCart and recomputed by calCut; toastEnough and getPayType read it to
	 * decide whether a payment method is still needed.
	 */
	private double						needOtherPay						= 0.00;											// 通过余额、积分、代金券后需要别的支付的金额
	/**
	 * Sum of the stores' freight strings; addCart formats it into a view and then hides that view.
	 */
	private Double						totalFreightCharge					= (double) 0;
	/**
	 * Loading dialog. The one made in onCreate carries onDismissListener, so dismissing it before
	 * loading ends closes the screen; reParseOrder replaces it with a dialog that has no such
	 * listener.
	 */
	private LoadDialog					loadDialog;
	/**
	 * Set by the submit click and cleared when the request ends or no pay type is chosen, so
	 * repeated taps cannot post twice.
	 */
	private boolean						isSubmitting						= false;											// 是否处于提交订单中
	private MyPreference				myPreference;
	/**
	 * True when onCreate fell back to requestForIllegalOrder; reParseOrder then re-parses
	 * forIllegalOrderJson instead of normalOrderJson.
	 */
	private boolean						isForIllegalOrder					= false;
	/**
	 * Raw server replies kept so reParseOrder can parse again without another request.
	 */
	private String						forIllegalOrderJson;
	private String						normalOrderJson;
	/**
	 * reParse switches it to "price" for self pickup and back to "payprice" for delivery.
	 */
	private String						priceTag							= "payprice";										// 以payprice或price取得商品价格
	private boolean						isClearingCheck						= false;											// 是否在清除checkBox勾选状态（若在，监听器不受理check事件）
	private boolean						isLoadingFinished					= false;											// 是否加载完成
	private ImageView					imageViewToCheckVoucher;																// 进入代金券页面的按钮
	/**
	 * If the first loading dialog is dismissed, for instance by the back key, before addCart marks
	 * loading finished, the screen closes rather than showing a half-filled order.
	 */
	DialogInterface.OnDismissListener	onDismissListener					= new DialogInterface.OnDismissListener() {
																				@Override
																				public void onDismiss(
																						DialogInterface dialog) {
																					if (!isLoadingFinished)
																						finish();
																				}
																			};

	/**
	 * Single listener for every checkbox. Self pickup re-parses the order; the balance, points and
	 * voucher boxes update their flags and go on to calCut; payment boxes keep only one method
	 * checked.
	 */
	CheckBox.OnCheckedChangeListener	onCheckedChangeListener				= new CheckBox.OnCheckedChangeListener() {
																				@Override
																				public void onCheckedChanged(
																						CompoundButton buttonView,
																						boolean isChecked) {
																					// reParseOrder sets isClearingCheck while clearCheck
																					// unchecks everything, so those programmatic changes
																					// neither re-parse nor recompute against half-reset
																					// state.
																					if (!isClearingCheck) {
																						if (buttonView == checkBoxSelfGet) {
																							if (isChecked) {
																								reParse(true);
																							} else {
																								reParse(false);
																							}
																						} else {
																							if (buttonView == checkBoxUseBalance) {
																								if (isChecked) {
																									isBalanceAvailable = true;
																								} else {
																									isBalanceAvailable = false;
																								}
																							} else if (buttonView == checkBoxUseScore) {
																								// Points and voucher exclude each other: if the
																								// other one is checked, the toast is shown and this
																								// box is put back. That setChecked on the same box
																								// made from inside its own listener brings no second
																								// callback, because CompoundButton skips nested
																								// callbacks while one is in progress.
																								if (checkBoxUseVoucher
																										.isChecked()) {
																									ToastUtil
																											.showMessage(
																													context,
																													getString(R.string.score_voucher_msg));
																									if (isChecked) {
																										buttonView
																												.setChecked(false);
																									} else {
																										buttonView
																												.setChecked(true);
																									}
																									return;
																								}
																								if (isChecked) {
																									isScoreAvailable = true;
																								} else {
																									isScoreAvailable = false;
																								}
																							} else if (buttonView == checkBoxUseVoucher) {
																								// Same exclusion seen from the voucher box;
																								// onActivityResult checking the voucher while points
																								// are on ends up here and the box is unchecked
																								// again.
																								if (checkBoxUseScore
																										.isChecked()) {
																									ToastUtil
																											.showMessage(
																													context,
																													getString(R.string.score_voucher_msg));
																									if (isChecked) {
																										buttonView
																												.setChecked(false);
																									} else {
																										buttonView
																												.setChecked(true);
																									}
																									return;
																								}
																								if (isChecked) {
																									isVoucherAvailable = true;
																								} else {
																									isVoucherAvailable = false;
																								}
																							}
																							// This chain runs after the one above, so a balance,
																							// points or voucher toggle finds no payment-box
																							// match and reaches calCut at the end. setPayType
																							// numbers the boxes as 1 client, 2 web, 4 door to
																							// pay, which differs from getPayType's codes.
																							if (buttonView == checkBoxUseAlipayClient) {
																								if (isChecked
																										&& !toastEnough(checkBoxUseAlipayClient)) {
																									setPayType(1);
																								}
																							} else if (buttonView == checkBoxUseAlipayWeb) {
																								if (isChecked
																										&& !toastEnough(checkBoxUseAlipayWeb)) {
																									setPayType(2);
																								}
																							} else if (buttonView == checkBoxUseUnionPay) {
																								// 银联支付不做处理
																							} else if (buttonView == checkBoxUseDoorToPay) {
																								if (isChecked
																										&& !toastEnough(checkBoxUseDoorToPay)) {
																									setPayType(4);
																								}
																							} else {
																								calCut();
																							}
																						}
																					}
																				}
																			};

	/**
	 * 重置所有
	 */
	public void resetAll() {
		// Returns every amount, list and voucher choice to its starting value before a re-parse;
		// the voucher row goes back to its entry arrow, so a voucher picked earlier must be chosen
		// again. storeInOrderEntityList and totalPay have to start empty because parseOrder
		// appends stores and addCart adds to the total.
		myScore = 0;
		myBalance = 0.00;
		myVoucher = 0.00;
		totalAvailableScore = 0;
		totalAvailableBalance = 0.00;
		totalAvailableVoucher = 0.00;
		storeInOrderEntityList = new ArrayList<StoreInOrderEntity>();
		scoreEntityList = new ArrayList<ScoreEntity>();
		shoppingBalanceEntityList = new ArrayList<ShoppingBalanceEntity>();
		voucherUseEntityListCommon = new ArrayList<VoucherUseEntity>();
		voucherUseEntityListForSomeStore = new ArrayList<VoucherUseEntity>();
		voucherUseEntityListForSomeBought = new ArrayList<VoucherUseEntity>();
		isScoreAvailable = false;
		isBalanceAvailable = false;
		isVoucherAvailable = false;
		totalPay = 0.00;
		needOtherPay = 0.00;
		totalFreightCharge = (double) 0;
		voucherEntity = null;
		orderArray = null;
		isCod = null;
		voucherListString = null;
		pidList = new ArrayList<String>();
		textViewUseVoucher.setText("使用代金券");
		imageViewToCheckVoucher.setVisibility(View.VISIBLE);
		checkBoxUseVoucher.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views and listeners are wired first, then the loading dialog is shown and the order
		// request is sent; the reply arrives later in the response handler, which runs parseOrder.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_confirm);
		context = this;
		loadDialog = new LoadDialog(this);
		loadDialog.setOnDismissListener(onDismissListener);
		pidList = new ArrayList<String>();
		df = CommonUtils.getDecimalFormat();
		yuan = this.getString(R.string.yuan);
		myPreference = MyPreference.getInstance(this);
		textViewTitle = ((TextView) findViewById(R.id.textView_titleBarTitle));
		textViewAddressMsg = ((TextView) findViewById(R.id.textView_addressMsg));
		commonLog.i("address:" + myPreference.getAddress());
		textViewTitle.setText(getString(R.string.submit_order));
		textViewTotalNum = ((TextView) findViewById(R.id.textView_totalNum));
		textViewTotalPay = ((TextView) findViewById(R.id.textView_totalPay));
		textViewTotalFreightCharge = ((TextView) findViewById(R.id.textView_totalFreightCharge));
		this.findViewById(R.id.imageButton_titleBarLeft).setOnClickListener(
				onClickListener);
		btnBack = (ImageButton) this
				.findViewById(R.id.imageButton_titleBarLeft);
		btnConfirm = (Button) this
				.findViewById(R.id.btn_zhongdiangong_confirm_submit);
		btnConfirm.setOnClickListener(onClickListener);
		btnBack.setOnClickListener(onClickListener);
		checkBoxUseVoucher = (CheckBox) findViewById(R.id.checkBox_useVoucher);
		checkBoxUseBalance = (CheckBox) findViewById(R.id.checkBox_useBalance);
		checkBoxUseScore = (CheckBox) findViewById(R.id.checkBox_useScore);
		checkBoxSelfGet = (CheckBox) findViewById(R.id.checkBox_selfGet);
		checkBoxSelfGet.setOnCheckedChangeListener(onCheckedChangeListener);
		checkBoxUseVoucher.setOnCheckedChangeListener(onCheckedChangeListener);
		checkBoxUseBalance.setOnCheckedChangeListener(onCheckedChangeListener);
		checkBoxUseScore.setOnCheckedChangeListener(onCheckedChangeListener);
		checkBoxUseAlipayClient = (CheckBox) findViewById(R.id.checkBox_useAlipayClient);
		checkBoxUseAlipayClient
				.setOnCheckedChangeListener(onCheckedChangeListener);
		checkBoxUseAlipayWeb = (CheckBox) findViewById(R.id.checkBox_wechatPay);
		checkBoxUseAlipayWeb
				.setOnCheckedChangeListener(onCheckedChangeListener);
		checkBoxUseUnionPay = (CheckBox) findViewById(R.id.checkBox_useUnionPay);
		// The UnionPay box cannot be toggled by the user, so its listener branch does not run from
		// a tap.
		checkBoxUseUnionPay.setEnabled(false);
		checkBoxUseUnionPay
				.setOnCheckedChangeListener(onCheckedChangeListener);
		checkBoxUseDoorToPay = (CheckBox) findViewById(R.id.checkBox_cashPay);
		checkBoxUseDoorToPay
				.setOnCheckedChangeListener(onCheckedChangeListener);
		textViewUseScore = (TextView) findViewById(R.id.textView_useScore);
		textViewUseBalance = (TextView) findViewById(R.id.textView_useBalance);
		textViewUseVoucher = (TextView) findViewById(R.id.textView_useVoucher);
		textViewUseVoucher.setOnClickListener(onClickListener);
		textViewNeedOthers = (TextView) findViewById(R.id.textView_needOthers);
		imageViewToCheckVoucher = (ImageView) findViewById(R.id.imageView_toCheckVoucher);
		imageViewToCheckVoucher.setOnClickListener(onClickListener);
		layoutLoading = findViewById(R.id.layout_loading);
		relativeLayoutUseScore = (RelativeLayout) findViewById(R.id.relativeLayout_useScore);
		relativeLayoutUseBalance = (RelativeLayout) findViewById(R.id.relativeLayout_useBalance);
		relativeLayoutAddAddress = (RelativeLayout) findViewById(R.id.relativeLayout_addAddress);
		relativeLayoutAddAddress.setOnClickListener(onClickListener);
		relativeLayoutDoorToPay = (RelativeLayout) findViewById(R.id.relativeLayout_doorToPay);
		storeInOrderEntityList = new ArrayList<StoreInOrderEntity>();
		loadDialog.show();
		Intent intent = getIntent();
		// createOrder calls json.length() first, so a missing submit_json extra raises a
		// NullPointerException; the catch turns that into the other path, which asks the server to
		// complete the order named by the pid extra.
		try {
			String submitToken = intent.getStringExtra("submit_token");
			String submitJson = intent.getStringExtra("submit_json");
			createOrder(submitToken, submitJson);
		} catch (Exception e) {
			commonLog.i("补齐订单");
			isForIllegalOrder = true;
			String pid = intent.getStringExtra("pid");
			requestForIllegalOrder(pid);
		}
		// Shows the saved delivery contact when an address is stored; otherwise the layout's
		// default text stays.
		if (!myPreference.getAddress().equals("")) {
			textViewAddressMsg.setText(myPreference.getConsignee() + "\n"
					+ myPreference.getPhone() + "\n"
					+ myPreference.getAddress());
		}

	}

	/**
	 * 清除所有checkBox状态
	 */
	public void clearCheck() {
		// Unchecks payment and deduction boxes but leaves self pickup and UnionPay alone;
		// reParseOrder wraps the call in isClearingCheck so the listener ignores these changes.
		checkBoxUseAlipayClient.setChecked(false);
		checkBoxUseAlipayWeb.setChecked(false);
		checkBoxUseDoorToPay.setChecked(false);
		checkBoxUseBalance.setChecked(false);
		checkBoxUseScore.setChecked(false);
		checkBoxUseVoucher.setChecked(false);
	}

	/**
	 * 重新解析订单
	 * 
	 * @param tag
	 *            选择以payprice或price解析
	 */
	public void reParseOrder(String tag) {
		// A fresh loading dialog without the dismiss listener is shown; addCart dismisses
		// whichever dialog loadDialog holds at that point. Parsing reuses the cached reply, so it
		// runs synchronously within this method.
		loadDialog = new LoadDialog(this);
		loadDialog.show();
		commonLog.i("重新解析tag：" + tag);
		// resetAll must run before parseOrder because parseOrder appends stores and addCart adds
		// to totalPay; without it every store and amount would be counted twice.
		this.resetAll();
		// priceTag changes before parsing so that each store's amount is read from the new field.
		priceTag = tag;
		isClearingCheck = true;
		this.clearCheck();
		if (isForIllegalOrder) {
			parseOrder(forIllegalOrderJson);
		} else {
			parseOrder(normalOrderJson);
		}
		isClearingCheck = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 重新解析订单
	 * 
	 * @param isSelfGet
	 *            是否到店自取
	 */
	private void reParse(boolean isSelfGet) {
		// Re-parsing comes first, so cart2 below is the view just rebuilt by addCart; its freight
		// flag and the address text are then set for pickup (contact and phone) or delivery
		// (contact, phone and address).
		commonLog.i("reParse");
		if (isSelfGet) {
			reParseOrder("price");
		} else {
			reParseOrder("payprice");
		}
		if (cart2 != null) {
			if (isSelfGet) {
				cart2.setFreight(false);
				if (!myPreference.getToStoreConsignee().equals("")) {
					textViewAddressMsg.setText(myPreference
							.getToStoreConsignee()
							+ "\n"
							+ myPreference.getToStorePhone());
				} else {
					textViewAddressMsg.setText(R.string.please_choose_contact);
				}
			} else {
				cart2.setFreight(true);
				if (!myPreference.getAddress().equals("")) {
					textViewAddressMsg.setText(myPreference.getConsignee()
							+ "\n" + myPreference.getPhone() + "\n"
							+ myPreference.getAddress());
				} else {
					textViewAddressMsg.setText(R.string.no_address_msg);
				}
			}
		}
	}

	/**
	 * 若无需支付其他金额，吐司提示并去掉对应的勾选
	 * 
	 * @param checkBox
	 *            各种支付方式勾选
	 * @return 是否已提示
	 */
	public boolean toastEnough(CheckBox checkBox) {
		// Returns true, after the toast and unchecking the box, when nothing is owed, and the
		// caller then skips setPayType. The unchecking happens inside that box's own listener, so
		// it brings no second callback.
		boolean toasted = false;
		if (Double.valueOf(df.format(needOtherPay)) == (double) 0) {
			ToastUtil.showMessage(context, "无需支付其他金额");
			checkBox.setChecked(false);
			toasted = true;
		}
		return toasted;
	}

	/**
	 * 计算用余额、积分、代金券后需要别的支付的金额
	 */
	public void calCut() {
		// Branch order follows the submit click handler, so the preview and the submitted split
		// use the same combination. Each branch calls calDeduction more than once; these previews
		// work on copies of balance and points but rebuild shoppingBalanceEntityList and
		// scoreEntityList each time. Example: totalPay 100 and balance 30 with only balance
		// checked gives calDeduction(0) = 30, so 70 is shown and stored in needOtherPay.
		try {
			if (checkBoxUseBalance.isChecked()
					&& !checkBoxUseScore.isChecked()
					&& !checkBoxUseVoucher.isChecked()) {
				commonLog.i("仅余额，能抵扣的金额：" + calDeduction(0));
				textViewNeedOthers.setText(yuan
						+ df.format((totalPay.doubleValue() - calDeduction(0))));
				needOtherPay = totalPay - calDeduction(0);
			} else if (checkBoxUseBalance.isChecked()
					&& checkBoxUseVoucher.isChecked()) {
				commonLog.i("余额和代金券支付，能抵扣的金额："
						+ calDeduction(1));
				textViewNeedOthers.setText(yuan
						+ df.format((totalPay.doubleValue() - calDeduction(1))));
				needOtherPay = totalPay - calDeduction(1);
			} else if (checkBoxUseBalance.isChecked()
					&& checkBoxUseScore.isChecked()) {
				commonLog.i("余额和积分支付，能抵扣的金额："
						+ calDeduction(2));
				textViewNeedOthers.setText(yuan
						+ df.format((totalPay.doubleValue() - calDeduction(2))));
				needOtherPay = totalPay - calDeduction(2);
			} else if (!checkBoxUseBalance.isChecked()
					&& !checkBoxUseScore.isChecked()
					&& !checkBoxUseVoucher.isChecked()) {
				commonLog.i("不用积分，不用余额，不用代金券，能抵扣的金额："
						+ calDeduction(3));
				textViewNeedOthers.setText(yuan
						+ df.format((totalPay.doubleValue() - calDeduction(3))));
				needOtherPay = totalPay - calDeduction(3);
			} else if (!checkBoxUseBalance.isChecked()
					&& checkBoxUseScore.isChecked()
					&& !checkBoxUseVoucher.isChecked()) {
				commonLog.i("只用积分，能抵扣的金额：" + calDeduction(4));
				textViewNeedOthers.setText(yuan
						+ df.format((totalPay.doubleValue() - calDeduction(4))));
				needOtherPay = totalPay - calDeduction(4);
			} else if (!checkBoxUseBalance.isChecked()
					&& !checkBoxUseScore.isChecked()
					&& checkBoxUseVoucher.isChecked()) {
				commonLog.i("只用代金券，能抵扣的金额："
						+ calDeduction(5));
				textViewNeedOthers.setText(yuan
						+ df.format((totalPay.doubleValue() - calDeduction(5))));
				needOtherPay = totalPay - calDeduction(5);
			}
			// When nothing remains to pay, the payment boxes are unchecked since none is needed;
			// getPayType then derives a balance, voucher or combined code instead.
			if (Double.valueOf(df.format(needOtherPay)) == 0.00) {
				textViewNeedOthers.setText(context.getString(R.string.yuan)
						+ "0.00");
				checkBoxUseAlipayClient.setChecked(false);
				checkBoxUseAlipayWeb.setChecked(false);
				checkBoxUseDoorToPay.setChecked(false);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 计算能抵扣的总金额
	 * 
	 * @param type
	 *            0：仅余额 1：余额和代金券 2：余额和积分 3：不用余额、不用积分、不用代金券 4：仅积分 5：仅代金券
	 * @return 能抵扣的总金额
	 * @throws JSONException
	 */
	public double calDeduction(int type) throws JSONException {
		// Maps each combination code to a preview: 0 and 4 take one overload's return, 1 and 2 add
		// the two strings returned, 5 sums the stored voucher split, and 3 or any other code gives
		// zero. Passing the totalAvailable values keeps myBalance and myScore untouched.
		double deduction = 0.00;
		if (type == 0) {
			deduction = onlyBalance(totalAvailableBalance);
		} else if (type == 1) {
			String strs[] = balanceAndVoucher(totalAvailableBalance);
			deduction = Double.valueOf(strs[0]) + Double.valueOf(strs[1]);
		} else if (type == 2) {
			String[] strs = balanceAndScore(totalAvailableBalance,
					totalAvailableScore);
			deduction = Double.valueOf(strs[0]) + Double.valueOf(strs[1]);
		} else if (type == 3) {
			deduction = 0.00;
		} else if (type == 4) {
			deduction = onlyScore(totalAvailableScore);
		} else if (type == 5) {
			deduction = calVoucherPay();
		}
		return deduction;
	}

	/**
	 * 计算代金券总抵扣
	 * 
	 * @return 代金券总抵扣
	 */
	public double calVoucherPay() {
		// The list matches the chosen voucher's type; with no voucher or an unknown type the empty
		// list gives 0. Null slots stand for stores the voucher does not cover and are skipped.
		List<VoucherUseEntity> voucherList = new ArrayList<VoucherUseEntity>();
		if (voucherEntity != null) {
			if (voucherEntity.getType().equals("0")) {
				commonLog.i("计算通用代金券总抵扣");
				voucherList = voucherUseEntityListCommon;
			} else if (voucherEntity.getType().equals("1")) {
				commonLog.i("计算商家代金券总抵扣");
				voucherList = voucherUseEntityListForSomeStore;
			} else if (voucherEntity.getType().equals("2")) {
				commonLog.i("计算商品代金券总抵扣");
				voucherList = voucherUseEntityListForSomeBought;
			}
		}
		Double voucherPay = 0.00;
		if (voucherList.size() > 0) {
			for (int i = 0; i < voucherList.size(); i++) {
				if (voucherList.get(i) == null) {
					commonLog.i("此下标为空");
					continue;
				}
				voucherPay = voucherPay
						+ Double.valueOf(voucherList.get(i).getVoucherPay());
			}
		}
		return voucherPay;
	}

	/**
	 * 补齐订单-请求
	 * 
	 * @param pid
	 *            不合法订单的订单号
	 */
	private void requestForIllegalOrder(String pid) {
		// Posts the member id and order id; only the success path does work, caching the reply for
		// later re-parses and parsing it.
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("mid", myPreference.getMid() + "");
		params.put("pid", pid);
		HttpRequestHelper.postRequestWithParams(context, UrlData.FIX_ILLEGAL_ORDER, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onSuccess(String data) {
						super.onSuccess(data);
						commonLog.i("try to fix order:" + data);
						forIllegalOrderJson = data;
						parseOrder(data);
					}
				});
	}

	/**
	 * 解析订单
	 * 
	 * @param data
	 */
	public void parseOrder(String data) {
		// Any status other than "0" toasts and closes the screen. Otherwise the reply's is_cod,
		// voucherList, score, balance and cartdetail fill the fields and storeInOrderEntityList,
		// and addCart finishes the screen.
		try {
			JSONObject object = new JSONObject(data);
			if (!object.getString("status").equals("0")) {
				ToastUtil.showMessage(context, "下单失败");
				finish();
			} else {
				isCod = object.getString("is_cod");
				// 不支持货到付款
				if (isCod.equals("0")) {
					relativeLayoutDoorToPay.setVisibility(View.GONE);
				}
				// 代金券列表
				voucherListString = object.getString("voucherList");
				String score = object.getString("score");
				// 我的积分
				if (score.equals("null")) {
					myScore = 0;
					totalAvailableScore = 0;
				} else {
					myScore = Integer.valueOf(score);
					totalAvailableScore = Integer.valueOf(score);
				}
				// Short-circuiting keeps "null" away from Double.valueOf; a value such as "0.0" is
				// caught by the third test.
				if (score.equals("0") || score.equals("null")
						|| Double.valueOf(score) == 0.0) {
					relativeLayoutUseScore.setVisibility(View.GONE);
				} else {
					textViewUseScore.setText(totalAvailableScore + "积分可用");
				}
				String balance = object.getString("balance");
				// 我的余额
				if (balance.equals("null")) {
					myBalance = 0.00;
					totalAvailableBalance = 0.00;
				} else {
					myBalance = Double.valueOf(balance);
					totalAvailableBalance = Double.valueOf(balance);
				}
				if (balance.equals("0") || balance.equals("null")
						|| Double.valueOf(balance) == 0.0) {
					relativeLayoutUseBalance.setVisibility(View.GONE);
				} else {
					textViewUseBalance.setText(totalAvailableBalance + "元余额可用");
				}
				String payprice = object.getString("payprice");
				String status = object.getString("status");
				String cartdetail = object.getString("cartdetail");
				scoreEntityList = new ArrayList<ScoreEntity>();
				shoppingBalanceEntityList = new ArrayList<ShoppingBalanceEntity>();
				// orderArray keeps the raw per-store JSON for the allocation methods, while the
				// loop turns a second parse of the same text into entities. Stores are appended,
				// so the list must be empty beforehand.
				orderArray = new JSONArray(cartdetail);
				JSONArray jsonArray = new JSONArray(cartdetail);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = new JSONObject(jsonArray.get(i)
							.toString());
					String shopname = jsonObject.getString("shopname");
					String deid = jsonObject.getString("deid");
					String pid = jsonObject.getString("pid");
					// The amount for each store comes from the field named by priceTag.
					String price = jsonObject.getString(priceTag);
					String freight = jsonObject.getString("freight");
					String list = jsonObject.getString("list");
					Gson gson = new Gson();
					// Gson needs a TypeToken to keep the element type of the generic list.
					Type type = new TypeToken<ArrayList<BoughtInOrderEntity>>() {
					}.getType();
					List<BoughtInOrderEntity> boughtInOrderEntityList = gson
							.fromJson(list, type);

					StoreInOrderEntity storeInOrderEntity = new StoreInOrderEntity();
					storeInOrderEntity.setDeid(deid);
					storeInOrderEntity.setFreight(freight);
					storeInOrderEntity.setList(boughtInOrderEntityList);
					storeInOrderEntity.setPrice(price);
					storeInOrderEntity.setShopname(shopname);
					storeInOrderEntity.setPid(pid);
					storeInOrderEntityList.add(storeInOrderEntity);
				}
				addCart();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 普通创建订单-请求
	 * 
	 * @param token
	 * @param json
	 */
	public void createOrder(String token, String json) {
		// json.length() also serves as the null check that onCreate's fallback relies on. Only
		// success is handled: the reply is cached as normalOrderJson for reParseOrder and then
		// parsed.
		commonLog.i("json lenght:" + json.length());
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("token", token);
		params.put("data", json);
		HttpRequestHelper.postRequestWithParams(this, UrlData.CREATE_SHOPPING_ORDER, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String data) {
						super.onSuccess(data);
						commonLog.i("after create order:" + data);
						normalOrderJson = data;
						parseOrder(data);
					}
				});
	}

	public void addCart() throws JSONException {
		// Replaces the cart container's content with a new Cart2, then walks the stores to total
		// freight, amount, item count and order ids.
		cart2 = new Cart2(this, storeInOrderEntityList);
		LinearLayout linearLayoutShoppingCart = (LinearLayout) this
				.findViewById(R.id.linearLayout_shoppingCart);
		linearLayoutShoppingCart.removeAllViews();
		linearLayoutShoppingCart.addView(cart2);
		int totalNum = 0;
		totalFreightCharge = (double) 0;
		for (int i = 0; i < storeInOrderEntityList.size(); i++) {
			totalFreightCharge = totalFreightCharge
					+ Double.valueOf(storeInOrderEntityList.get(i).getFreight());
			// totalPay grows from its current value, which is why resetAll zeroes it. Example:
			// stores priced "30.5" and "20" give 50.5. needOtherPay is reassigned on each pass and
			// ends equal to the full total.
			totalPay = totalPay
					+ Double.valueOf(storeInOrderEntityList.get(i).getPrice());
			needOtherPay = totalPay;
			List<BoughtInOrderEntity> list = storeInOrderEntityList.get(i)
					.getList();
			for (int j = 0; j < list.size(); j++) {
				// Item counts come from each goods entry's num string.
				totalNum += Integer.valueOf(list.get(j).getNum());
			}
			pidList.add(storeInOrderEntityList.get(i).getPid());
		}
		commonLog.i("运费总额：" + totalFreightCharge);
		commonLog.i("商品加运费总金额：" + totalPay);
		String str = String.format(
				this.getResources().getString(R.string.total_num), totalNum);
		textViewTotalNum.setText(str);
		textViewTotalPay.setText(context.getString(R.string.yuan)
				+ df.format(totalPay));
		textViewNeedOthers.setText(context.getString(R.string.yuan)
				+ df.format(totalPay));
		textViewTotalFreightCharge.setText(df.format(totalFreightCharge)
				+ this.getString(R.string.yuan));
		textViewTotalFreightCharge.setVisibility(View.GONE);
		// Previews points against the whole order: results[0] is the points that could be spent,
		// and 0 hides the points row; otherwise the row shows those points, the money they cut and
		// the account total.
		String[] results = calScore(totalAvailableScore);
		if (Double.valueOf(results[0]) == 0.00) {
			relativeLayoutUseScore.setVisibility(View.GONE);
		} else {
			textViewUseScore.setText("可用" + results[0] + "积分抵"
					+ df.format(Double.valueOf(results[1])) + "元   总积分："
					+ totalAvailableScore);
		}
		layoutLoading.setVisibility(View.GONE);
		// Dialog delivers its dismiss callback through a posted message, so by the time
		// onDismissListener runs isLoadingFinished is already true and the screen stays open.
		loadDialog.dismiss();
		isLoadingFinished = true;
	}

	/**
	 * 计算要提交的信息，并提交
	 * 
	 * @param type
	 *            0：仅余额 1：余额和代金券 2：余额和积分 3：不用余额、不用积分、不用代金券 4：仅积分 5：仅代金券
	 * @throws JSONException
	 */
	public void calToSubmit(int type) throws JSONException {
		// With no payment box checked and no fully covered amount, getPayType is -1; the submit
		// state is reset so the button works again.
		if (getPayType() == -1) {
			commonLog.i("get paytype:" + getPayType());
			ToastUtil.showMessage(context,
					context.getString(R.string.please_choose_paytype));
			isSubmitting = false;
			loadDialog.dismiss();
			return;
		}
		// Types 0, 1, 2 and 4 first run the consuming allocator, which subtracts from myBalance
		// and myScore and leaves the per-store lists for submit; type 5 relies on the voucher
		// split made when the voucher was chosen, and type 3 sends no deductions.
		if (type == 0) {
			commonLog.i("只用余额");
			onlyBalance();
			submit(type);
		} else if (type == 1) {
			commonLog.i("用余额和代金券");
			balanceAndVoucher();
			submit(type);
		} else if (type == 2) {
			commonLog.i("用余额和积分");
			balanceAndScore();
			submit(type);
		} else if (type == 3) {
			commonLog.i("不用积分，不用代金券，不用余额");
			submit(type);
		} else if (type == 4) {
			commonLog.i("只用积分");
			onlyScore();
			submit(type);
		} else if (type == 5) {
			commonLog.i("只用代金券");
			submit(type);
		}
	}

	public void balanceAndVoucher() throws JSONException {
		// Balance covers each store's amount minus its voucher slot at the same index, taken in
		// store order until it runs out. Example: stores 60 and 40, slots 10 and null, balance 70:
		// store 0 needs 50 and gets it, leaving 20; store 1 needs 40 but gets the remaining 20.
		// myBalance here is the field, so the amounts are consumed.
		shoppingBalanceEntityList = new ArrayList<ShoppingBalanceEntity>();
		// The list is chosen by the voucher's type and read by index, so it needs a slot for every
		// store in orderArray.
		List<VoucherUseEntity> voucherUseEntityList = null;
		if (voucherEntity != null) {
			if (voucherEntity.getType().equals("0")) {
				voucherUseEntityList = voucherUseEntityListCommon;
			} else if (voucherEntity.getType().equals("1")) {
				voucherUseEntityList = voucherUseEntityListForSomeStore;
			} else if (voucherEntity.getType().equals("2")) {
				voucherUseEntityList = voucherUseEntityListForSomeBought;
			}
		}
		Double needBalancePayInThis;
		for (int i = 0; i < orderArray.length(); i++) {
			JSONObject jsonObject = new JSONObject(orderArray.get(i).toString());
			String shopname = jsonObject.getString("shopname");
			String deid = jsonObject.getString("deid");
			String pid = jsonObject.getString("pid");
			String price = jsonObject.getString(priceTag);
			String freight = jsonObject.getString("freight");
			String list = jsonObject.getString("list");
			// Balance that starts non-negative stays so in this loop, so every store gets an
			// entry, possibly "0.0".
			if (myBalance >= 0) {
				needBalancePayInThis = (double) 0;
				if (voucherUseEntityList.get(i) != null) {
					Double toAdd = (Double.valueOf(price) - Double
							.valueOf(voucherUseEntityList.get(i)
									.getVoucherPay()));
					needBalancePayInThis = toAdd == 0 ? (double) 0 : toAdd;
				} else {
					needBalancePayInThis = Double.valueOf(price);
				}
				ShoppingBalanceEntity shoppingBalanceEntity = new ShoppingBalanceEntity();
				shoppingBalanceEntity.setDeid(deid);
				if (myBalance >= needBalancePayInThis) {
					shoppingBalanceEntity.setBalancePay(needBalancePayInThis
							+ "");
					myBalance -= needBalancePayInThis;
				} else {
					shoppingBalanceEntity.setBalancePay(myBalance + "");
					myBalance = 0.00;
				}
				shoppingBalanceEntityList.add(shoppingBalanceEntity);
			}
		}
		// The rest only logs the voucher and balance splits.
		commonLog.i("使用额验证：" + (totalAvailableVoucher - myVoucher));
		for (int j = 0; j < voucherUseEntityList.size(); j++) {
			if (voucherUseEntityList.get(j) != null) {
				commonLog.i("deid:" + voucherUseEntityList.get(j).getDeid());
				commonLog.i("voucher pay:"
						+ voucherUseEntityList.get(j).getVoucherPay());
			}
		}
		commonLog.i("使用余额验证：" + (totalAvailableBalance - myBalance));
		for (int i = 0; i < shoppingBalanceEntityList.size(); i++) {
			commonLog.i("deid:" + shoppingBalanceEntityList.get(i).getDeid());
			commonLog.i("balance pay:"
					+ shoppingBalanceEntityList.get(i).getBalancePay());
		}
	}

	/**
	 * @param myBalance
	 *            要使用的余额
	 * @return <余额抵扣金额，代金券抵扣金额>
	 */
	public String[] balanceAndVoucher(Double myBalance) throws JSONException {
		// Preview form: the parameter shadows the field, and since Double is immutable the -= only
		// rebinds the local, so the account balance is untouched; shoppingBalanceEntityList is
		// still replaced. Returns the balance used, as totalAvailableBalance minus what is left,
		// and the sum of the non-null voucher slots.
		shoppingBalanceEntityList = new ArrayList<ShoppingBalanceEntity>();
		List<VoucherUseEntity> voucherUseEntityList = null;
		if (voucherEntity != null) {
			if (voucherEntity.getType().equals("0")) {
				voucherUseEntityList = voucherUseEntityListCommon;
			} else if (voucherEntity.getType().equals("1")) {
				voucherUseEntityList = voucherUseEntityListForSomeStore;
			} else if (voucherEntity.getType().equals("2")) {
				voucherUseEntityList = voucherUseEntityListForSomeBought;
			}
		}
		Double needBalancePayInThis;
		for (int i = 0; i < orderArray.length(); i++) {
			JSONObject jsonObject = new JSONObject(orderArray.get(i).toString());
			String shopname = jsonObject.getString("shopname");
			String deid = jsonObject.getString("deid");
			String pid = jsonObject.getString("pid");
			String price = jsonObject.getString(priceTag);
			String freight = jsonObject.getString("freight");
			String list = jsonObject.getString("list");
			if (myBalance >= 0) {
				needBalancePayInThis = (double) 0;
				if (voucherUseEntityList.get(i) != null) {
					Double toAdd = (Double.valueOf(price) - Double
							.valueOf(voucherUseEntityList.get(i)
									.getVoucherPay()));
					needBalancePayInThis = toAdd == 0 ? (double) 0 : toAdd;
				} else {
					needBalancePayInThis = Double.valueOf(price);
				}
				ShoppingBalanceEntity shoppingBalanceEntity = new ShoppingBalanceEntity();
				shoppingBalanceEntity.setDeid(deid);
				if (myBalance >= needBalancePayInThis) {
					shoppingBalanceEntity.setBalancePay(needBalancePayInThis
							+ "");
					myBalance -= needBalancePayInThis;
				} else {
					shoppingBalanceEntity.setBalancePay(myBalance + "");
					myBalance = 0.00;
				}
				shoppingBalanceEntityList.add(shoppingBalanceEntity);
			}
		}
		commonLog.i("使用额验证：" + (totalAvailableVoucher - myVoucher));
		Double voucherPayTotalPay = 0.00;
		for (int j = 0; j < voucherUseEntityList.size(); j++) {
			if (voucherUseEntityList.get(j) != null) {
				commonLog.i("deid:" + voucherUseEntityList.get(j).getDeid());
				commonLog.i("voucher pay:"
						+ voucherUseEntityList.get(j).getVoucherPay());
				voucherPayTotalPay += Double.valueOf(voucherUseEntityList.get(j)
						.getVoucherPay());
			}
		}
		commonLog.i("使用余额验证：" + (totalAvailableBalance - myBalance));
		commonLog.i("使用代金券验证：" + voucherPayTotalPay);
		for (int i = 0; i < shoppingBalanceEntityList.size(); i++) {
			commonLog.i("deid:" + shoppingBalanceEntityList.get(i).getDeid());
			commonLog.i("balance pay:"
					+ shoppingBalanceEntityList.get(i).getBalancePay());
		}
		return new String[] { totalAvailableBalance - myBalance + "",
				voucherPayTotalPay + "" };
	}

	/**
	 * 可用总积分可抵扣的金额和积分
	 * 
	 * @param myScoreInit
	 *            总可用积分
	 * @return <可抵扣的积分，可抵扣金额>
	 * @throws JSONException
	 */
	public String[] calScore(int myScoreInit) throws JSONException {
		// Per store, points needed and money cut are summed over goods whose score is not "0",
		// each multiplied by num. When the remaining points cover the store, all of it is taken;
		// when they fall short, goods are added in order until the running points exceed what is
		// left, then units of that item are removed one by one until it fits, and later goods in
		// that store are skipped.
		Double totalPriceCut = 0.00;
		for (int i = 0; i < orderArray.length(); i++) {
			JSONObject jsonObject = new JSONObject(orderArray.get(i).toString());
			String shopname = jsonObject.getString("shopname");
			String deid = jsonObject.getString("deid");
			String pid = jsonObject.getString("pid");
			String price = jsonObject.getString(priceTag);
			String freight = jsonObject.getString("freight");
			String list = jsonObject.getString("list");
			Gson gson = new Gson();
			Type type = new TypeToken<ArrayList<BoughtInOrderEntity>>() {
			}.getType();
			List<BoughtInOrderEntity> boughtInOrderEntityList = gson.fromJson(
					list, type);
			int scoreSpanInThis = 0;
			Double priceCutInThis = 0.00;
			for (int k = 0; k < boughtInOrderEntityList.size(); k++) {
				BoughtInOrderEntity boughtInOrderEntity = boughtInOrderEntityList
						.get(k);
				if (!boughtInOrderEntity.getScore().equals("0")) {
					scoreSpanInThis += Integer.valueOf(boughtInOrderEntity
							.getScore())
							* Integer.valueOf(boughtInOrderEntity.getNum());
					priceCutInThis += Double.valueOf(boughtInOrderEntity
							.getScoreprice())
							* Integer.valueOf(boughtInOrderEntity.getNum());
				}
			}
			// Once the points are used up, later stores get nothing.
			if (myScoreInit > 0) {
				// Example with 250 points left: A costs 100 points and cuts 1.0 per unit, num 2; B
				// costs 50 and cuts 0.5, num 3. The store needs 350. A brings 200 and 2.0; B
				// pushes it to 350 and 3.5, then units come off to 300 and 250, which fits: 250
				// points for 2.5. If one unit of A alone cost 300, removing it gives 0, and the
				// 250 points pass on to the next store.
				if (myScoreInit - scoreSpanInThis < 0) {
					int lastScore = 0;
					Double lastpriceCut = 0.00;
					for (int k = 0; k < boughtInOrderEntityList.size(); k++) {
						BoughtInOrderEntity boughtInOrderEntity = boughtInOrderEntityList
								.get(k);
						if (!boughtInOrderEntity.getScore().equals("0")) {
							lastScore += Integer.valueOf(boughtInOrderEntity
									.getScore())
									* Integer.valueOf(boughtInOrderEntity
											.getNum());
							lastpriceCut += Double.valueOf(boughtInOrderEntity
									.getScoreprice())
									* Integer.valueOf(boughtInOrderEntity
											.getNum());
							if (lastScore > myScoreInit) {
								for (int num = Integer
										.valueOf(boughtInOrderEntity.getNum()); num > 0; num--) {
									lastScore -= Integer
											.valueOf(boughtInOrderEntity
													.getScore());
									lastpriceCut -= Double
											.valueOf(boughtInOrderEntity
													.getScoreprice());
									if (myScoreInit >= lastScore) {
										break;
									}
								}
								break;
							}
						}
					}
					totalPriceCut += lastpriceCut;
					myScoreInit -= lastScore;
				} else if (scoreSpanInThis != 0) {
					commonLog.i("scoreSpanInThis:" + scoreSpanInThis);
					commonLog.i("priceCutInThis:" + priceCutInThis);
					totalPriceCut += priceCutInThis;
					myScoreInit -= scoreSpanInThis;
				}
			}
		}
		// Points used are reported against totalAvailableScore, matching the argument addCart
		// passes; the cut is the plain, unrounded sum.
		return new String[] { totalAvailableScore - myScoreInit + "",
				totalPriceCut + "" };
	}

	/**
	 * 余额和积分共同支付
	 * 
	 * @throws JSONException
	 */
	public void balanceAndScore() throws JSONException {
		// Consuming form: points are split per store with the same fitting rule as calScore and
		// subtracted from myScore, then balance covers each store's amount minus its points cut,
		// store by store, and is subtracted from myBalance. Both lists are rebuilt for submit.
		shoppingBalanceEntityList = new ArrayList<ShoppingBalanceEntity>();
		scoreEntityList = new ArrayList<ScoreEntity>();
		for (int i = 0; i < orderArray.length(); i++) {
			JSONObject jsonObject = new JSONObject(orderArray.get(i).toString());
			String shopname = jsonObject.getString("shopname");
			String deid = jsonObject.getString("deid");
			String pid = jsonObject.getString("pid");
			String price = jsonObject.getString(priceTag);
			String freight = jsonObject.getString("freight");
			String list = jsonObject.getString("list");
			Gson gson = new Gson();
			Type type = new TypeToken<ArrayList<BoughtInOrderEntity>>() {
			}.getType();
			List<BoughtInOrderEntity> boughtInOrderEntityList = gson.fromJson(
					list, type);
			int scoreSpanInThis = 0;
			Double priceCutInThis = 0.00;
			ScoreEntity scoreEntity = new ScoreEntity();
			for (int k = 0; k < boughtInOrderEntityList.size(); k++) {
				BoughtInOrderEntity boughtInOrderEntity = boughtInOrderEntityList
						.get(k);
				if (!boughtInOrderEntity.getScore().equals("0")) {
					scoreSpanInThis += Integer.valueOf(boughtInOrderEntity
							.getScore())
							* Integer.valueOf(boughtInOrderEntity.getNum());
					priceCutInThis += Double.valueOf(boughtInOrderEntity
							.getScoreprice())
							* Integer.valueOf(boughtInOrderEntity.getNum());
				}
			}
			// The points cut of this store only, taken off before balance. Example: amount 50, cut
			// 2.5, balance 30: the store needs 47.5 and gets 30, leaving no balance.
			Double scorePriceCutBefore = 0.00;
			if (myScore > 0) {
				if (myScore - scoreSpanInThis < 0) {
					int lastScore = 0;
					Double lastpriceCut = 0.00;
					for (int k = 0; k < boughtInOrderEntityList.size(); k++) {
						BoughtInOrderEntity boughtInOrderEntity = boughtInOrderEntityList
								.get(k);
						if (!boughtInOrderEntity.getScore().equals("0")) {
							lastScore += Integer.valueOf(boughtInOrderEntity
									.getScore())
									* Integer.valueOf(boughtInOrderEntity
											.getNum());
							lastpriceCut += Double.valueOf(boughtInOrderEntity
									.getScoreprice())
									* Integer.valueOf(boughtInOrderEntity
											.getNum());
							if (lastScore > myScore) {
								for (int num = Integer
										.valueOf(boughtInOrderEntity.getNum()); num > 0; num--) {
									lastScore -= Integer
											.valueOf(boughtInOrderEntity
													.getScore());
									lastpriceCut -= Double
											.valueOf(boughtInOrderEntity
													.getScoreprice());
									if (myScore >= lastScore) {
										break;
									}
								}
								break;
							}
						}
					}
					// A store that went through the partial path gets an entry even if the fitting
					// brought its points down to 0.
					scoreEntity.setDeid(deid);
					commonLog.i("lastScoreSpan:" + lastScore);
					commonLog.i("lastPriceCut:" + lastpriceCut);
					scoreEntity.setScoreSpan(lastScore + "");
					scoreEntity.setPriceCut(lastpriceCut + "");
					scoreEntityList.add(scoreEntity);
					myScore -= lastScore;
					scorePriceCutBefore = lastpriceCut;
				} else if (scoreSpanInThis != 0) {
					scoreEntity.setDeid(deid);
					commonLog.i("scoreSpanInThis:" + scoreSpanInThis);
					commonLog.i("priceCutInThis:" + priceCutInThis);
					scoreEntity.setScoreSpan(scoreSpanInThis + "");
					scoreEntity.setPriceCut(priceCutInThis + "");
					scoreEntityList.add(scoreEntity);
					myScore -= scoreSpanInThis;
					scorePriceCutBefore = priceCutInThis;
				}
			}
			// Same balance rule as balanceAndVoucher, with the points cut in place of the voucher
			// slot.
			if (myBalance >= 0) {
				Double toAdd = Double.valueOf(price) - scorePriceCutBefore;
				Double needBalancePayInThis = toAdd == 0 ? (double) 0 : toAdd;
				ShoppingBalanceEntity shoppingBalanceEntity = new ShoppingBalanceEntity();
				shoppingBalanceEntity.setDeid(deid);
				if (myBalance >= needBalancePayInThis) {
					shoppingBalanceEntity.setBalancePay(needBalancePayInThis
							+ "");
					myBalance = myBalance - needBalancePayInThis;
				} else {
					shoppingBalanceEntity.setBalancePay(myBalance + "");
					myBalance = 0.00;
				}
				shoppingBalanceEntityList.add(shoppingBalanceEntity);
			}
		}
		for (int i = 0; i < scoreEntityList.size(); i++) {
			commonLog.i("deid:" + scoreEntityList.get(i).getDeid());
			commonLog.i("score pay:" + scoreEntityList.get(i).getScoreSpan());
			commonLog.i("price cut:" + scoreEntityList.get(i).getPriceCut());
		}
		for (int i = 0; i < shoppingBalanceEntityList.size(); i++) {
			commonLog.i("deid:" + shoppingBalanceEntityList.get(i).getDeid());
			commonLog.i("balance pay:"
					+ shoppingBalanceEntityList.get(i).getBalancePay());
		}
	}

	/**
	 * 余额和积分共同支付
	 * 
	 * @param myBalance
	 *            要使用的余额
	 * @param myScore
	 *            要使用的积分
	 * @return <余额抵扣金额，积分抵扣金额>
	 * @throws JSONException
	 */
	public String[] balanceAndScore(Double myBalance, int myScore)
			throws JSONException {
		// Preview form: both parameters shadow the fields and change only locally, so the account
		// totals are untouched, yet scoreEntityList and shoppingBalanceEntityList are replaced.
		// Returns the balance used and the sum of the points cuts.
		scoreEntityList = new ArrayList<ScoreEntity>();
		shoppingBalanceEntityList = new ArrayList<ShoppingBalanceEntity>();
		for (int i = 0; i < orderArray.length(); i++) {
			JSONObject jsonObject = new JSONObject(orderArray.get(i).toString());
			String shopname = jsonObject.getString("shopname");
			String deid = jsonObject.getString("deid");
			String pid = jsonObject.getString("pid");
			String price = jsonObject.getString(priceTag);
			String freight = jsonObject.getString("freight");
			String list = jsonObject.getString("list");
			Gson gson = new Gson();
			Type type = new TypeToken<ArrayList<BoughtInOrderEntity>>() {
			}.getType();
			List<BoughtInOrderEntity> boughtInOrderEntityList = gson.fromJson(
					list, type);
			int scoreSpanInThis = 0;
			Double priceCutInThis = 0.00;
			ScoreEntity scoreEntity = new ScoreEntity();
			for (int k = 0; k < boughtInOrderEntityList.size(); k++) {
				BoughtInOrderEntity boughtInOrderEntity = boughtInOrderEntityList
						.get(k);
				if (!boughtInOrderEntity.getScore().equals("0")) {
					scoreSpanInThis += Integer.valueOf(boughtInOrderEntity
							.getScore())
							* Integer.valueOf(boughtInOrderEntity.getNum());
					priceCutInThis += Double.valueOf(boughtInOrderEntity
							.getScoreprice())
							* Integer.valueOf(boughtInOrderEntity.getNum());
				}
			}
			Double scorePriceCutBefore = 0.00;
			if (myScore > 0) {
				if (myScore - scoreSpanInThis < 0) {
					int lastScore = 0;
					Double lastpriceCut = 0.00;
					for (int k = 0; k < boughtInOrderEntityList.size(); k++) {
						BoughtInOrderEntity boughtInOrderEntity = boughtInOrderEntityList
								.get(k);
						if (!boughtInOrderEntity.getScore().equals("0")) {
							lastScore += Integer.valueOf(boughtInOrderEntity
									.getScore())
									* Integer.valueOf(boughtInOrderEntity
											.getNum());
							lastpriceCut += Double.valueOf(boughtInOrderEntity
									.getScoreprice())
									* Integer.valueOf(boughtInOrderEntity
											.getNum());
							if (lastScore > myScore) {
								for (int num = Integer
										.valueOf(boughtInOrderEntity.getNum()); num > 0; num--) {
									lastScore -= Integer
											.valueOf(boughtInOrderEntity
													.getScore());
									lastpriceCut -= Double
											.valueOf(boughtInOrderEntity
													.getScoreprice());
									if (myScore >= lastScore) {
										break;
									}
								}
								break;
							}
						}
					}
					scoreEntity.setDeid(deid);
					commonLog.i("lastScoreSpan:" + lastScore);
					commonLog.i("lastPriceCut:" + lastpriceCut);
					scoreEntity.setScoreSpan(lastScore + "");
					scoreEntity.setPriceCut(lastpriceCut + "");
					scoreEntityList.add(scoreEntity);
					myScore -= lastScore;
					scorePriceCutBefore = lastpriceCut;
				} else if (scoreSpanInThis != 0) {
					scoreEntity.setDeid(deid);
					commonLog.i("scoreSpanInThis:" + scoreSpanInThis);
					commonLog.i("priceCutInThis:" + priceCutInThis);
					scoreEntity.setScoreSpan(scoreSpanInThis + "");
					scoreEntity.setPriceCut(priceCutInThis + "");
					scoreEntityList.add(scoreEntity);
					myScore -= scoreSpanInThis;
					scorePriceCutBefore = priceCutInThis;
				}
			}
			if (myBalance >= 0) {
				Double toAdd = Double.valueOf(price) - scorePriceCutBefore;
				Double needBalancePayInThis = toAdd == 0 ? (double) 0 : toAdd;
				ShoppingBalanceEntity shoppingBalanceEntity = new ShoppingBalanceEntity();
				shoppingBalanceEntity.setDeid(deid);
				if (myBalance >= needBalancePayInThis) {
					shoppingBalanceEntity.setBalancePay(needBalancePayInThis
							+ "");
					myBalance = myBalance - needBalancePayInThis;
				} else {
					shoppingBalanceEntity.setBalancePay(myBalance + "");
					myBalance = 0.00;
				}
				shoppingBalanceEntityList.add(shoppingBalanceEntity);
			}
		}
		Double totalScorePriceCut = 0.00;
		for (int i = 0; i < scoreEntityList.size(); i++) {
			commonLog.i("deid:" + scoreEntityList.get(i).getDeid());
			commonLog.i("score pay:" + scoreEntityList.get(i).getScoreSpan());
			commonLog.i("price cut:" + scoreEntityList.get(i).getPriceCut());
			totalScorePriceCut += Double.valueOf(scoreEntityList.get(i)
					.getPriceCut());
		}
		for (int i = 0; i < shoppingBalanceEntityList.size(); i++) {
			commonLog.i("deid:" + shoppingBalanceEntityList.get(i).getDeid());
			commonLog.i("balance pay:"
					+ shoppingBalanceEntityList.get(i).getBalancePay());
		}
		return new String[] {
				(totalAvailableBalance - myBalance.doubleValue()) + "",
				totalScorePriceCut + "" };
	}

	/**
	 * 仅用积分支付
	 * 
	 * @throws JSONException
	 */
	public void onlyScore() throws JSONException {
		// Consuming form of the points split without balance: fills scoreEntityList per store and
		// subtracts the points from myScore, using the fitting rule from calScore.
		scoreEntityList = new ArrayList<ScoreEntity>();
		for (int i = 0; i < orderArray.length(); i++) {
			JSONObject jsonObject = new JSONObject(orderArray.get(i).toString());
			String shopname = jsonObject.getString("shopname");
			String deid = jsonObject.getString("deid");
			String pid = jsonObject.getString("pid");
			String price = jsonObject.getString(priceTag);
			String freight = jsonObject.getString("freight");
			String list = jsonObject.getString("list");
			Gson gson = new Gson();
			Type type = new TypeToken<ArrayList<BoughtInOrderEntity>>() {
			}.getType();
			List<BoughtInOrderEntity> boughtInOrderEntityList = gson.fromJson(
					list, type);
			int scoreSpanInThis = 0;
			Double priceCutInThis = 0.00;
			ScoreEntity scoreEntity = new ScoreEntity();
			for (int k = 0; k < boughtInOrderEntityList.size(); k++) {
				BoughtInOrderEntity boughtInOrderEntity = boughtInOrderEntityList
						.get(k);
				if (!boughtInOrderEntity.getScore().equals("0")) {
					scoreSpanInThis += Integer.valueOf(boughtInOrderEntity
							.getScore())
							* Integer.valueOf(boughtInOrderEntity.getNum());
					priceCutInThis += Double.valueOf(boughtInOrderEntity
							.getScoreprice())
							* Integer.valueOf(boughtInOrderEntity.getNum());
				}
			}
			if (myScore > 0) {
				if (myScore - scoreSpanInThis < 0) {
					int lastScore = 0;
					Double lastpriceCut = 0.00;
					for (int k = 0; k < boughtInOrderEntityList.size(); k++) {
						BoughtInOrderEntity boughtInOrderEntity = boughtInOrderEntityList
								.get(k);
						if (!boughtInOrderEntity.getScore().equals("0")) {
							lastScore += Integer.valueOf(boughtInOrderEntity
									.getScore())
									* Integer.valueOf(boughtInOrderEntity
											.getNum());
							lastpriceCut += Double.valueOf(boughtInOrderEntity
									.getScoreprice())
									* Integer.valueOf(boughtInOrderEntity
											.getNum());
							if (lastScore > myScore) {
								for (int num = Integer
										.valueOf(boughtInOrderEntity.getNum()); num > 0; num--) {
									lastScore -= Integer
											.valueOf(boughtInOrderEntity
													.getScore());
									lastpriceCut -= Double
											.valueOf(boughtInOrderEntity
													.getScoreprice());
									if (myScore >= lastScore) {
										break;
									}
								}
								break;
							}
						}
					}
					scoreEntity.setDeid(deid);
					commonLog.i("lastScoreSpan:" + lastScore);
					commonLog.i("lastPriceCut:" + lastpriceCut);
					scoreEntity.setScoreSpan(lastScore + "");
					scoreEntity.setPriceCut(lastpriceCut + "");
					scoreEntityList.add(scoreEntity);
					myScore -= lastScore;
				} else if (scoreSpanInThis != 0) {
					scoreEntity.setDeid(deid);
					commonLog.i("scoreSpanInThis:" + scoreSpanInThis);
					commonLog.i("priceCutInThis:" + priceCutInThis);
					scoreEntity.setScoreSpan(scoreSpanInThis + "");
					scoreEntity.setPriceCut(priceCutInThis + "");
					scoreEntityList.add(scoreEntity);
					myScore -= scoreSpanInThis;
				}
			}
		}
		for (int i = 0; i < scoreEntityList.size(); i++) {
			commonLog.i("deid:" + scoreEntityList.get(i).getDeid());
			commonLog.i("score pay:" + scoreEntityList.get(i).getScoreSpan());
			commonLog.i("price cut:" + scoreEntityList.get(i).getPriceCut());
		}
	}

	/**
	 * 仅用积分支付
	 * 
	 * @param myScore
	 *            要使用的积分
	 * @return 积分抵扣金额
	 * @throws JSONException
	 */
	public Double onlyScore(int myScore) throws JSONException {
		// Preview form: the int parameter shadows myScore, so only the local count falls; returns
		// the summed money cut from the rebuilt scoreEntityList.
		scoreEntityList = new ArrayList<ScoreEntity>();
		for (int i = 0; i < orderArray.length(); i++) {
			JSONObject jsonObject = new JSONObject(orderArray.get(i).toString());
			String shopname = jsonObject.getString("shopname");
			String deid = jsonObject.getString("deid");
			String pid = jsonObject.getString("pid");
			String price = jsonObject.getString(priceTag);
			String freight = jsonObject.getString("freight");
			String list = jsonObject.getString("list");
			Gson gson = new Gson();
			Type type = new TypeToken<ArrayList<BoughtInOrderEntity>>() {
			}.getType();
			List<BoughtInOrderEntity> boughtInOrderEntityList = gson.fromJson(
					list, type);
			int scoreSpanInThis = 0;
			Double priceCutInThis = 0.00;
			ScoreEntity scoreEntity = new ScoreEntity();
			for (int k = 0; k < boughtInOrderEntityList.size(); k++) {
				BoughtInOrderEntity boughtInOrderEntity = boughtInOrderEntityList
						.get(k);
				if (!boughtInOrderEntity.getScore().equals("0")) {
					scoreSpanInThis += Integer.valueOf(boughtInOrderEntity
							.getScore())
							* Integer.valueOf(boughtInOrderEntity.getNum());
					priceCutInThis += Double.valueOf(boughtInOrderEntity
							.getScoreprice())
							* Integer.valueOf(boughtInOrderEntity.getNum());
				}
			}
			if (myScore > 0) {
				if (myScore - scoreSpanInThis < 0) {
					int lastScore = 0;
					Double lastpriceCut = 0.00;
					for (int k = 0; k < boughtInOrderEntityList.size(); k++) {
						BoughtInOrderEntity boughtInOrderEntity = boughtInOrderEntityList
								.get(k);
						if (!boughtInOrderEntity.getScore().equals("0")) {
							lastScore += Integer.valueOf(boughtInOrderEntity
									.getScore())
									* Integer.valueOf(boughtInOrderEntity
											.getNum());
							lastpriceCut += Double.valueOf(boughtInOrderEntity
									.getScoreprice())
									* Integer.valueOf(boughtInOrderEntity
											.getNum());
							if (lastScore > myScore) {
								for (int num = Integer
										.valueOf(boughtInOrderEntity.getNum()); num > 0; num--) {
									lastScore -= Integer
											.valueOf(boughtInOrderEntity
													.getScore());
									lastpriceCut -= Double
											.valueOf(boughtInOrderEntity
													.getScoreprice());
									if (myScore >= lastScore) {
										break;
									}
								}
								break;
							}
						}
					}
					scoreEntity.setDeid(deid);
					commonLog.i("lastScoreSpan:" + lastScore);
					commonLog.i("lastPriceCut:" + lastpriceCut);
					scoreEntity.setScoreSpan(lastScore + "");
					scoreEntity.setPriceCut(lastpriceCut + "");
					scoreEntityList.add(scoreEntity);
					myScore -= lastScore;
				} else if (scoreSpanInThis != 0) {
					scoreEntity.setDeid(deid);
					commonLog.i("scoreSpanInThis:" + scoreSpanInThis);
					commonLog.i("priceCutInThis:" + priceCutInThis);
					scoreEntity.setScoreSpan(scoreSpanInThis + "");
					scoreEntity.setPriceCut(priceCutInThis + "");
					scoreEntityList.add(scoreEntity);
					myScore -= scoreSpanInThis;
				}
			}
		}
		Double totalPriceCut = 0.00;
		for (int i = 0; i < scoreEntityList.size(); i++) {
			commonLog.i("deid:" + scoreEntityList.get(i).getDeid());
			commonLog.i("score pay:" + scoreEntityList.get(i).getScoreSpan());
			commonLog.i("price cut:" + scoreEntityList.get(i).getPriceCut());
			totalPriceCut += Double.valueOf(scoreEntityList.get(i)
					.getPriceCut());
		}
		return totalPriceCut;
	}

	/**
	 * 仅用余额支付
	 * 
	 * @throws JSONException
	 */
	public void onlyBalance() throws JSONException {
		// Balance pays each store's full amount while it lasts and the remainder to the first
		// store it cannot cover; stores after that get no entry, because the loop requires a
		// positive balance. Example: balance 50 with stores 30, 40 and 10 gives 30, 20 and
		// nothing. myBalance here is the field and is consumed.
		shoppingBalanceEntityList = new ArrayList<ShoppingBalanceEntity>();
		for (int i = 0; i < orderArray.length(); i++) {
			JSONObject jsonObject = new JSONObject(orderArray.get(i).toString());
			String shopname = jsonObject.getString("shopname");
			String deid = jsonObject.getString("deid");
			String pid = jsonObject.getString("pid");
			String price = jsonObject.getString(priceTag);
			String freight = jsonObject.getString("freight");
			String list = jsonObject.getString("list");
			if (myBalance > 0) {
				if (myBalance - Double.valueOf(price) >= 0) {
					ShoppingBalanceEntity shoppingBalanceEntity = new ShoppingBalanceEntity();
					shoppingBalanceEntity.setDeid(deid);
					// The store's own amount string is passed on as given, not reformatted.
					shoppingBalanceEntity.setBalancePay(price);
					shoppingBalanceEntityList.add(shoppingBalanceEntity);
					myBalance -= Double.valueOf(price);
				} else {
					ShoppingBalanceEntity shoppingBalanceEntity = new ShoppingBalanceEntity();
					shoppingBalanceEntity.setDeid(deid);
					shoppingBalanceEntity.setBalancePay(myBalance + "");
					shoppingBalanceEntityList.add(shoppingBalanceEntity);
					myBalance = 0.00;
				}
			}
		}
		for (int i = 0; i < shoppingBalanceEntityList.size(); i++) {
			commonLog.i("deid:" + shoppingBalanceEntityList.get(i).getDeid());
			commonLog.i("balance pay:"
					+ shoppingBalanceEntityList.get(i).getBalancePay());
		}
	}

	/**
	 * 仅用余额支付
	 * 
	 * @param myBalance
	 *            要使用的余额
	 * @return 余额抵扣金额
	 * @throws JSONException
	 */
	public Double onlyBalance(Double myBalance) throws JSONException {
		// Same split on the local copy; returns totalAvailableBalance minus what is left, 50 in
		// the example above, while the account balance stays untouched.
		shoppingBalanceEntityList = new ArrayList<ShoppingBalanceEntity>();
		for (int i = 0; i < orderArray.length(); i++) {
			JSONObject jsonObject = new JSONObject(orderArray.get(i).toString());
			String shopname = jsonObject.getString("shopname");
			String deid = jsonObject.getString("deid");
			String pid = jsonObject.getString("pid");
			String price = jsonObject.getString(priceTag);
			String freight = jsonObject.getString("freight");
			String list = jsonObject.getString("list");
			if (myBalance > 0) {
				if (myBalance - Double.valueOf(price) >= 0) {
					ShoppingBalanceEntity shoppingBalanceEntity = new ShoppingBalanceEntity();
					shoppingBalanceEntity.setDeid(deid);
					shoppingBalanceEntity.setBalancePay(price);
					shoppingBalanceEntityList.add(shoppingBalanceEntity);
					myBalance = myBalance - Double.valueOf(price);
				} else {
					ShoppingBalanceEntity shoppingBalanceEntity = new ShoppingBalanceEntity();
					shoppingBalanceEntity.setDeid(deid);
					shoppingBalanceEntity.setBalancePay(myBalance + "");
					shoppingBalanceEntityList.add(shoppingBalanceEntity);
					myBalance = 0.00;
				}
			}
		}
		for (int i = 0; i < shoppingBalanceEntityList.size(); i++) {
			commonLog.i("deid:" + shoppingBalanceEntityList.get(i).getDeid());
			commonLog.i("balance pay:"
					+ shoppingBalanceEntityList.get(i).getBalancePay());
		}
		return totalAvailableBalance - myBalance;
	}

	/**
	 * 提交数据 构建对于数据
	 * 
	 * @param type
	 *            0：仅余额 1：余额和代金券 2：余额和积分 3：不用余额、不用积分、不用代金券 4：仅积分 5：仅代金券
	 * @throws JSONException
	 */
	public void submit(int type) throws JSONException {
		// The update broadcast is sent at the start, before the request is built and whatever the
		// outcome.
		sendBroadcast(new Intent("com.dratavex.update"));
		List<StoreUpdateOrder> storeUpdateOrderList = new ArrayList<StoreUpdateOrder>();
		// Voucher slots are matched by deid rather than index below, so the null slots are
		// skipped.
		List<VoucherUseEntity> voucherUseEntityList = null;
		if (voucherEntity != null) {
			if (voucherEntity.getType().equals("0")) {
				voucherUseEntityList = voucherUseEntityListCommon;
			} else if (voucherEntity.getType().equals("1")) {
				voucherUseEntityList = voucherUseEntityListForSomeStore;
			} else if (voucherEntity.getType().equals("2")) {
				voucherUseEntityList = voucherUseEntityListForSomeBought;
			}
		}
		// One StoreUpdateOrder per store, filled according to the combination code; a store with
		// no matching entry in the relevant list gets an empty string, and my_voucher is "0"
		// whenever no voucher applies.
		for (int i = 0; i < storeInOrderEntityList.size(); i++) {
			StoreInOrderEntity storeInOrderEntity = storeInOrderEntityList
					.get(i);
			StoreUpdateOrder storeUpdateOrder = new StoreUpdateOrder();
			if (type == 0) {
				String balanceSpanInThis = "";
				// If several entries share a deid, the last one wins.
				for (int k = 0; k < shoppingBalanceEntityList.size(); k++) {
					if (storeInOrderEntity.getDeid().equals(
							shoppingBalanceEntityList.get(k).getDeid())) {
						balanceSpanInThis = shoppingBalanceEntityList.get(k)
								.getBalancePay();
					}
				}
				storeUpdateOrder.setScore("");
				storeUpdateOrder.setScoreprice("");
				storeUpdateOrder.setVoucher("");
				storeUpdateOrder.setVoucherprice("");
				storeUpdateOrder.setMy_voucher("0");
				storeUpdateOrder.setBalance(balanceSpanInThis);
				storeUpdateOrder.setDeid(storeInOrderEntity.getDeid());
				storeUpdateOrder.setPid(storeInOrderEntity.getPid());
				storeUpdateOrderList.add(storeUpdateOrder);
			} else if (type == 1) {
				String balanceSpanInThis = "";
				for (int k = 0; k < shoppingBalanceEntityList.size(); k++) {
					if (storeInOrderEntity.getDeid().equals(
							shoppingBalanceEntityList.get(k).getDeid())) {
						balanceSpanInThis = shoppingBalanceEntityList.get(k)
								.getBalancePay();
					}
				}
				String voucherSpanInThis = "";
				if (voucherUseEntityList != null) {
					for (int k = 0; k < voucherUseEntityList.size(); k++) {
						if (voucherUseEntityList.get(k) != null) {
							if (storeInOrderEntity.getDeid().equals(
									voucherUseEntityList.get(k).getDeid())) {
								voucherSpanInThis = voucherUseEntityList
										.get(k).getVoucherPay();
							}
						}
					}
				}
				storeUpdateOrder.setScore("");
				storeUpdateOrder.setScoreprice("");
				storeUpdateOrder.setVoucher(voucherEntity.getVid());
				storeUpdateOrder.setVoucherprice(voucherSpanInThis);
				storeUpdateOrder.setMy_voucher(voucherEntity.getMy_voucher());
				storeUpdateOrder.setBalance(balanceSpanInThis);
				storeUpdateOrder.setDeid(storeInOrderEntity.getDeid());
				storeUpdateOrder.setPid(storeInOrderEntity.getPid());
				storeUpdateOrderList.add(storeUpdateOrder);
			} else if (type == 2) {
				String balanceSpanInThis = "";
				for (int k = 0; k < shoppingBalanceEntityList.size(); k++) {
					if (storeInOrderEntity.getDeid().equals(
							shoppingBalanceEntityList.get(k).getDeid())) {
						balanceSpanInThis = shoppingBalanceEntityList.get(k)
								.getBalancePay();
					}
				}
				String scoreSpanInThis = "";
				String priceCutInThis = "";
				for (int k = 0; k < scoreEntityList.size(); k++) {
					if (storeInOrderEntity.getDeid().equals(
							scoreEntityList.get(k).getDeid())) {
						scoreSpanInThis = scoreEntityList.get(k).getScoreSpan();
						priceCutInThis = scoreEntityList.get(k).getPriceCut();
					}
				}
				storeUpdateOrder.setScore(scoreSpanInThis);
				storeUpdateOrder.setScoreprice(priceCutInThis);
				storeUpdateOrder.setVoucher("");
				storeUpdateOrder.setVoucherprice("");
				storeUpdateOrder.setMy_voucher("0");
				storeUpdateOrder.setBalance(balanceSpanInThis);
				storeUpdateOrder.setDeid(storeInOrderEntity.getDeid());
				storeUpdateOrder.setPid(storeInOrderEntity.getPid());
				storeUpdateOrderList.add(storeUpdateOrder);
			} else if (type == 3) {
				storeUpdateOrder.setScore("");
				storeUpdateOrder.setScoreprice("");
				storeUpdateOrder.setVoucher("");
				storeUpdateOrder.setVoucherprice("");
				storeUpdateOrder.setMy_voucher("0");
				storeUpdateOrder.setBalance("");
				storeUpdateOrder.setDeid(storeInOrderEntity.getDeid());
				storeUpdateOrder.setPid(storeInOrderEntity.getPid());
				storeUpdateOrderList.add(storeUpdateOrder);
			} else if (type == 4) {
				String scoreSpanInThis = "";
				String priceCutInThis = "";
				for (int k = 0; k < scoreEntityList.size(); k++) {
					if (storeInOrderEntity.getDeid().equals(
							scoreEntityList.get(k).getDeid())) {
						scoreSpanInThis = scoreEntityList.get(k).getScoreSpan();
						priceCutInThis = scoreEntityList.get(k).getPriceCut();
					}
				}
				storeUpdateOrder.setScore(scoreSpanInThis);
				storeUpdateOrder.setScoreprice(priceCutInThis);
				storeUpdateOrder.setVoucher("");
				storeUpdateOrder.setVoucherprice("");
				storeUpdateOrder.setMy_voucher("0");
				storeUpdateOrder.setBalance("");
				storeUpdateOrder.setDeid(storeInOrderEntity.getDeid());
				storeUpdateOrder.setPid(storeInOrderEntity.getPid());
				storeUpdateOrderList.add(storeUpdateOrder);
			} else if (type == 5) {
				// Type 5 without a chosen voucher returns here, before anything is posted.
				if (voucherEntity == null) {
					return;
				}
				String voucherSpanInThis = "";
				if (voucherUseEntityList != null) {
					for (int k = 0; k < voucherUseEntityList.size(); k++) {
						if (voucherUseEntityList.get(k) != null) {
							if (storeInOrderEntity.getDeid().equals(
									voucherUseEntityList.get(k).getDeid())) {
								voucherSpanInThis = voucherUseEntityList
										.get(k).getVoucherPay();
							}
						}
					}
				}
				storeUpdateOrder.setScore("");
				storeUpdateOrder.setScoreprice("");
				storeUpdateOrder.setVoucher(voucherEntity.getVid());
				storeUpdateOrder.setVoucherprice(voucherSpanInThis);
				storeUpdateOrder.setMy_voucher(voucherEntity.getMy_voucher());
				storeUpdateOrder.setBalance("");
				storeUpdateOrder.setDeid(storeInOrderEntity.getDeid());
				storeUpdateOrder.setPid(storeInOrderEntity.getPid());
				storeUpdateOrderList.add(storeUpdateOrder);
			}
		}
		InfoUpdateOrder infoUpdateOrder = new InfoUpdateOrder();
		// Self pickup sends the pickup contact with an empty address and is_self "1"; delivery
		// sends the saved contact and address.
		if (checkBoxSelfGet.isChecked()) {
			infoUpdateOrder.setIs_self("1");
			infoUpdateOrder.setPhone(myPreference.getToStorePhone());
			infoUpdateOrder.setName(myPreference.getToStoreConsignee());
			infoUpdateOrder.setAddress("");
		} else {
			infoUpdateOrder.setIs_self("0");
			infoUpdateOrder.setPhone(myPreference.getPhone());
			infoUpdateOrder.setName(myPreference.getConsignee());
			infoUpdateOrder.setAddress(myPreference.getAddress());
		}
		infoUpdateOrder.setEid(myPreference.getEid() + "");
		infoUpdateOrder.setMid(myPreference.getMid() + "");
		infoUpdateOrder.setPaytype(getPayType() + "");
		commonLog.i("支付类型：" + getPayType());
		// Totals come from what the consuming allocators left: totalAvailableBalance 100 and
		// myBalance 40 after onlyBalance sends "60.0", and with no balance used the field is
		// empty. The preview overloads never change these fields.
		if ((totalAvailableBalance - myBalance) == 0.00) {
			infoUpdateOrder.setBalance("");
		} else {
			infoUpdateOrder.setBalance((totalAvailableBalance - myBalance) + "");
		}
		if ((totalAvailableScore - myScore) == 0) {
			infoUpdateOrder.setScore("");
		} else {
			infoUpdateOrder.setScore((totalAvailableScore - myScore) + "");
		}
		// The voucher amount sent is its price minus the unallocated rest: a 20 voucher on an
		// order where 15 was split leaves myVoucher at 5, so "15.0" is sent.
		if ((type == 1 || type == 5) && voucherEntity != null) {
			infoUpdateOrder.setVoucher(voucherEntity.getVid());
			infoUpdateOrder.setVoucherprice((Double.valueOf(voucherEntity
					.getPrice()) - myVoucher) + "");
		} else {
			infoUpdateOrder.setVoucher("");
			infoUpdateOrder.setVoucherprice("");
		}
		infoUpdateOrder.setList(storeUpdateOrderList);
		String json = JsonUtils.objectToJson(infoUpdateOrder);
		commonLog.i("update json:" + json);
		// The same JSON goes out in plain form and as a token: encrypted by CryptoUtils, then by
		// RSA with the public key stored in resources, then URI-encoded for the form body.
		String token = CryptoUtils.encrypt(JsonUtils.objectToJson(infoUpdateOrder));
		String key = this.getString(R.string.rsa_public_key);
		token = RsaUtils.encryptWithPublicKey(key, token);
		token = Uri.encode(token);
		RequestParams params = HttpRequestHelper.getUserParams(this);
		params.put("data", json);
		params.put("token", token);
		HttpRequestHelper.postRequestWithParams(this, UrlData.UPDATE_SHOPPING_ORDER, params,
				new AsyncHttpResponseHandler() {
					// Both callbacks hide the dialog and allow another submit.
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						loadDialog.dismiss();
						isSubmitting = false;
					}

					@Override
					public void onSuccess(String data) {
						super.onSuccess(data);
						loadDialog.dismiss();
						isSubmitting = false;
						commonLog.i("after updte order:" + data);
						JSONObject object;
						try {
							object = new JSONObject(data);

							// On status "0" the reply supplies the trade number and amount due.
							// Cash on delivery always gets the order-placed message; otherwise
							// nothing due means paid, the web and client methods get the pay
							// dialog, and the remaining codes, where balance, points or voucher
							// covered everything, show the paid message. Any other status shows a
							// failure dialog.
							if (object.getString("status").equals("0")) {
								String payOrderId = object
										.getString("WIDout_trade_no");
								String toPay = object.getString("WIDtotal_fee");
								if (getPayType() == 3) {
									showDialog("下单成功", "您可以在我的订单中查看订单信息");
								} else {
									// toPay is parsed as a double, so "0", "0.0" and "0.00" all
									// count as nothing due.
									if (Double.valueOf(toPay) == (double) 0) {
										showDialog("支付成功", "您可以在我的订单中查看订单信息");
									} else {
										if (getPayType() == 1
												|| getPayType() == 2) {
											showDialog(payOrderId, toPay,
													getPayType());
										} else {
											showDialog("支付成功", "您可以在我的订单中查看订单信息");
										}
									}
								}
							} else {
								commonLog.i("after update order:"
										+ object.getString("msg"));
								showDialog("消息", "下单失败");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 设置支付类型
	 * 
	 * @param type
	 */
	public void setPayType(int type) {
		// Unchecks every payment box except the one given; the listener passes 1 for the client
		// box, 2 for the web box and 4 for door to pay. Unchecking another box calls the listener
		// for that box with isChecked false, which does nothing for payment boxes.
		if (type == 1) {
			checkBoxUseAlipayWeb.setChecked(false);
			checkBoxUseUnionPay.setChecked(false);
			checkBoxUseDoorToPay.setChecked(false);
		} else if (type == 2) {
			checkBoxUseAlipayClient.setChecked(false);
			checkBoxUseUnionPay.setChecked(false);
			checkBoxUseDoorToPay.setChecked(false);
		} else if (type == 3) {
			checkBoxUseAlipayClient.setChecked(false);
			checkBoxUseAlipayWeb.setChecked(false);
			checkBoxUseDoorToPay.setChecked(false);
		} else if (type == 4) {
			checkBoxUseAlipayClient.setChecked(false);
			checkBoxUseAlipayWeb.setChecked(false);
			checkBoxUseUnionPay.setChecked(false);
		}
	}

	/**
	 * 
	 * @return 2:checkBoxUseAlipayClient 1:checkBoxUseAlipayWeb 5:银联 3:货到付款
	 *         6:余额（或余额和积分）足够支付 7:代金券足够支付 8:余额和代金券足够支付 -1:未选择支付方式
	 * @throws JSONException
	 */
	public int getPayType() throws JSONException {
		// A checked payment box wins, in the order client 2, web 1, UnionPay 5, door to pay 3.
		// Otherwise a code is given only when needOtherPay formats to zero: 6 for balance alone or
		// with points, 7 for voucher without balance, 8 for balance with voucher. Points alone
		// have no code, so with only points they need a payment box and the result is -1.
		int type = -1;
		if (checkBoxUseAlipayClient.isChecked()) {
			type = 2;
		} else if (checkBoxUseAlipayWeb.isChecked()) {
			type = 1;
		} else if (checkBoxUseUnionPay.isChecked()) {
			type = 5;
		} else if (checkBoxUseDoorToPay.isChecked()) {
			type = 3;
		} else if (checkBoxUseBalance.isChecked()
				&& !checkBoxUseVoucher.isChecked()
				&& !checkBoxUseScore.isChecked()) {
			commonLog.i("够不够：" + needOtherPay);
			if (Double.valueOf(df.format(needOtherPay)) == 0.00) {
				type = 6;
			}
		} else if (!checkBoxUseBalance.isChecked()
				&& checkBoxUseVoucher.isChecked()) {
			if (Double.valueOf(df.format(needOtherPay)) == 0.00) {
				type = 7;
			}
		} else if (checkBoxUseBalance.isChecked()
				&& checkBoxUseVoucher.isChecked()) {
			if (Double.valueOf(df.format(needOtherPay)) == 0.00) {
				type = 8;
			}
		} else if (checkBoxUseBalance.isChecked()
				&& checkBoxUseScore.isChecked()) {
			if (Double.valueOf(df.format(needOtherPay)) == 0.00) {
				type = 6;
			}
		}
		return type;
	}

	public void showDialog(final String pid, final String fee,
			final int payType) {
		// Offered when an online method still has money due; it cannot be cancelled, and the pay
		// button starts EstateSendPayActivity with the trade number, the amount as a double and
		// the method code.
		DialogBuilder builder = new DialogBuilder(context);
		builder.setCancelable(false);
		builder.setTitle("下单成功");
		builder.setMessage("您可以在我的订单中查看订单信息");
		String sureMsg = "去支付";
		String cancelMsg = "稍后";
		builder.setButtons(cancelMsg, sureMsg,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The left button closes the screen. Any other button opens the payment screen
						// with request code 0, whose answer comes back through pay_result.
						if (which == MessageDialog.LEFT_BUTTON) {
							finish();
						} else {
							commonLog.i("pay type:" + payType);
							Intent intent = new Intent(context,
									EstateSendPayActivity.class);
							intent.putExtra("pid", pid);
							intent.putExtra("total_fee",
									Double.parseDouble(fee));
							intent.putExtra("payType", payType);
							intent.putExtra("type", "小区快送");
							startActivityForResult(intent, 0);
						}
					}
				});
		builder.create().show();
	}

	/**
	 * 提示结果（支付直接结果）
	 * 
	 * @param title
	 * @param msg
	 */
	public void showDialog(String title, String msg) {
		// Final message; its only button closes the screen.
		DialogBuilder builder = new DialogBuilder(this);
		builder.setCancelable(false);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setOneButton(context.getString(R.string.sure),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
		builder.create().show();
	}

	/**
	 * @param payStatus
	 *            true:支付成功 false:失败
	 */
	public void showDialog(boolean payStatus) {
		// Shown after the payment screen reports success; its button closes the screen.
		DialogBuilder builder = new DialogBuilder(this);
		builder.setCancelable(false);
		builder.setTitle(context.getString(R.string.title_tip));
		if (payStatus) {
			builder.setMessage(context.getString(R.string.pay_success));
		} else {
			builder.setMessage(context.getString(R.string.pay_failed));
		}
		builder.setOneButton(context.getString(R.string.sure),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
		builder.create().show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen at once and is consumed; other keys get default handling.
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onResume() {
		// Refreshes the contact text from preferences each time the screen returns, so changes
		// made in the address screen show up. Android delivers onActivityResult before onResume,
		// so this text replaces the address string set there.
		super.onResume();
		commonLog.i("onResume");
		if (checkBoxSelfGet.isChecked()) {
			if (!myPreference.getToStoreConsignee().equals("")) {
				textViewAddressMsg.setText(myPreference
						.getToStoreConsignee()
						+ "\n"
						+ myPreference.getToStorePhone());
			} else {
				textViewAddressMsg.setText(R.string.please_choose_contact);
			}
		} else {
			if (!myPreference.getAddress().equals("")) {
				textViewAddressMsg.setText(myPreference.getConsignee() + "\n"
						+ myPreference.getPhone() + "\n"
						+ myPreference.getAddress());
			} else {
				textViewAddressMsg.setText(R.string.no_address_msg);
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is not checked; resultCode tells the screens apart, 0 for the address list
		// and 1 for the voucher screen, and a returned pay_result of true takes precedence over
		// both. 0 is also Activity.RESULT_CANCELED, so any result with data and that code takes
		// the address branch.
		super.onActivityResult(requestCode, resultCode, data);
		commonLog.i("onActivityResult");
		if (data != null) {
			boolean payResult = data.getBooleanExtra("pay_result", false);
			if (payResult) {
				showDialog(true);
				return;
			}
			// 从地址管理返回来的
			if (resultCode == 0) {
				// If the text still shows the self-pickup string, the order is re-parsed with
				// payprice before the returned address replaces it.
				if (textViewAddressMsg.getText().toString()
						.equals(getString(R.string.selft_get))) {
					commonLog.i("重新解析");
					reParseOrder("payprice");
				}
				String address = data.getStringExtra("address");
				textViewAddressMsg.setText(address);
			} else if (resultCode == 1) {
				// 计算代金券抵扣
				VoucherEntity voucherEntity = (VoucherEntity) data
						.getSerializableExtra("voucher");
				// The voucher's price becomes the unallocated amount, the split method for its
				// type fills the matching list and subtracts what it uses, and the voucher is
				// stored before the box is checked, because checking runs calCut, whose voucher
				// preview reads voucherEntity.
				commonLog.i("验证成功：" + voucherEntity.getPrice());
				myVoucher = Double.valueOf(voucherEntity.getPrice());
				totalAvailableVoucher = Double.valueOf(voucherEntity.getPrice());
				this.voucherEntity = voucherEntity;
				// 通用代金券
				if (voucherEntity.getType().equals("0")) {
					commonLog.i("计算通用代金券");
					onCommonVoucher();
				}
				// 商家代金券
				else if (voucherEntity.getType().equals("1")) {
					commonLog.i("计算商家代金券");
					onStoreVoucher(voucherEntity.getList());
				}
				// 商品代金券
				else if (voucherEntity.getType().equals("2")) {
					commonLog.i("计算商品代金券");
					onBoughtVoucher(voucherEntity.getList());
				}
				textViewUseVoucher.setText(voucherEntity.getPrice()
						+ "元代金券可用");
				imageViewToCheckVoucher.setVisibility(View.GONE);
				checkBoxUseVoucher.setVisibility(View.VISIBLE);
				// Checking the box fires the listener: calCut runs with the voucher, or, if points
				// are checked, the box is put back unchecked.
				checkBoxUseVoucher.setChecked(true);
			}
			commonLog.i("onActivityResultFinish");
		}
	}

	/**
	 * 使用通用代金券
	 * 
	 * @return 实际使用代金券
	 */
	public double onCommonVoucher() {
		// Caps the voucher at totalPay and splits it in store order. Each store before the last
		// gets its share of totalPay times the amount still unallocated, and the last store takes
		// the rest, so the entries sum to the capped value. Example: 10 over stores 50, 30 and 20
		// of 100 gives 5, then 0.3 × 5 = 1.5, then the remaining 3.5; two stores of 60 and 40 with
		// 30 give 18 and 12.
		voucherUseEntityListCommon = new ArrayList<VoucherUseEntity>();
		double totalVoucher;
		if (myVoucher >= totalPay) {
			totalVoucher = totalPay;
		} else {
			totalVoucher = myVoucher;
		}
		commonLog.i("预计使用代金券：" + totalVoucher);
		double shopVoucher;
		for (int i = 0; i < orderArray.length(); i++) {
			JSONObject object;
			try {
				object = new JSONObject(orderArray.get(i).toString());
				String deid = object.getString("deid");
				shopVoucher = (Double.valueOf(object.getString(priceTag)) / totalPay)
						* totalVoucher;
				if (i == orderArray.length() - 1) {
					VoucherUseEntity voucherUseEntity = new VoucherUseEntity();
					voucherUseEntity.setDeid(deid);
					voucherUseEntity.setVoucherPay(totalVoucher + "");
					voucherUseEntityListCommon.add(voucherUseEntity);
				} else {
					VoucherUseEntity voucherUseEntity = new VoucherUseEntity();
					voucherUseEntity.setDeid(deid);
					voucherUseEntity.setVoucherPay(shopVoucher + "");
					voucherUseEntityListCommon.add(voucherUseEntity);
					totalVoucher -= shopVoucher;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Double totalUse = 0.00;
		for (int i = 0; i < voucherUseEntityListCommon.size(); i++) {
			if (voucherUseEntityListCommon.get(i) != null) {
				commonLog.i("店铺：" + voucherUseEntityListCommon.get(i).getDeid());
				commonLog.i("金额：" + voucherUseEntityListCommon.get(i).getVoucherPay());
				totalUse += Double.valueOf(voucherUseEntityListCommon.get(i)
						.getVoucherPay());
			}
		}
		commonLog.i("list size:" + voucherUseEntityListCommon.size());
		commonLog.i("实际使用代金券：" + totalUse);
		// What is left, 0 unless the voucher exceeded the order, stays in myVoucher for submit's
		// voucher price; for example 150 on an order of 100 leaves 50.
		myVoucher -= totalUse;
		return totalUse;
	}

	/**
	 * 使用商店代金券
	 * 
	 * @param deidList
	 *            适用的deid
	 * @return 实际使用代金券
	 */
	public double onStoreVoucher(List<String> deidList) {
		// priceNeed is the total of the covered stores, and the voucher is capped at it. Covered
		// stores are split as in onCommonVoucher but with shares over priceNeed; uncovered stores
		// get a null slot so indexes keep matching orderArray.
		voucherUseEntityListForSomeStore = new ArrayList<VoucherUseEntity>();
		double priceNeed = 0;
		for (int i = 0; i < orderArray.length(); i++) {
			JSONObject object;
			try {
				object = new JSONObject(orderArray.get(i).toString());
				String deid = object.getString("deid");
				if (deidList.contains(deid)) {
					priceNeed += Double.valueOf(object.getString(priceTag));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		double totalVoucher;
		double shopVoucher;
		if (myVoucher >= priceNeed) {
			totalVoucher = priceNeed;
		} else {
			totalVoucher = myVoucher;
		}
		commonLog.i("预计使用代金券：" + totalVoucher);
		// cnt starts at the number of listed deids and drops per covered store; the covered store
		// met when it is 1 takes whatever is left. Example: stores A 40 and B 60 both listed,
		// voucher 20: A gets 0.4 × 20 = 8, then B takes the remaining 12.
		int cnt = deidList.size();
		for (int i = 0; i < orderArray.length(); i++) {
			JSONObject object;
			try {
				object = new JSONObject(orderArray.get(i).toString());
				String deid = object.getString("deid");
				shopVoucher = (Double.valueOf(object.getString(priceTag)) / (double) priceNeed)
						* totalVoucher;
				if (deidList.contains(deid)) {
					if (cnt == 1) {
						VoucherUseEntity voucherUseEntity = new VoucherUseEntity();
						voucherUseEntity.setDeid(deid);
						voucherUseEntity.setVoucherPay(totalVoucher + "");
						voucherUseEntityListForSomeStore.add(voucherUseEntity);
						commonLog.i("最后一家：" + totalVoucher);
					} else {
						VoucherUseEntity voucherUseEntity = new VoucherUseEntity();
						voucherUseEntity.setDeid(deid);
						voucherUseEntity.setVoucherPay(shopVoucher + "");
						voucherUseEntityListForSomeStore.add(voucherUseEntity);
						cnt--;
						commonLog.i("第" + i + "家:" + shopVoucher);
						totalVoucher -= shopVoucher;
					}
				} else {
					voucherUseEntityListForSomeStore.add(null);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Double totalUse = 0.00;
		for (int i = 0; i < voucherUseEntityListForSomeStore.size(); i++) {
			if (voucherUseEntityListForSomeStore.get(i) != null) {
				commonLog.i("店铺："
						+ voucherUseEntityListForSomeStore.get(i).getDeid());
				commonLog.i("金额："
						+ voucherUseEntityListForSomeStore.get(i)
								.getVoucherPay());
				totalUse += Double.valueOf(voucherUseEntityListForSomeStore
						.get(i).getVoucherPay());
			}
		}
		commonLog.i("list size:" + voucherUseEntityListForSomeStore.size());
		commonLog.i("实际使用代金券：" + totalUse);
		myVoucher -= totalUse;
		return totalUse;
	}

	/**
	 * 使用指定商品代金券
	 * 
	 * @param boughtIdList
	 *            商品id
	 * @return 实际使用代金券
	 */
	public double onBoughtVoucher(List<String> boughtIdList) {
		// Per store, flags holds the value of goods whose sid is in the list, s_price times num;
		// priceNeed is their total and cnt counts stores with a nonzero value. The voucher is
		// capped at priceNeed and split by those values, with the last such store taking the rest
		// and other stores getting null.
		double priceNeed = 0;
		voucherUseEntityListForSomeBought = new ArrayList<VoucherUseEntity>();
		double[] flags = new double[orderArray.length()];
		int cnt = 0;
		for (int i = 0; i < orderArray.length(); i++) {
			JSONObject object;
			try {
				object = new JSONObject(orderArray.get(i).toString());
				String list = object.getString("list");
				Gson gson = new Gson();
				Type type = new TypeToken<ArrayList<BoughtInOrderEntity>>() {
				}.getType();
				List<BoughtInOrderEntity> boughtInOrderEntityList = gson
						.fromJson(list, type);
				Double voucherPayInThisStore = (double) 0;
				for (int k = 0; k < boughtInOrderEntityList.size(); k++) {
					BoughtInOrderEntity boughtInOrderEntity = boughtInOrderEntityList
							.get(k);
					if (boughtIdList.contains(boughtInOrderEntity.getSid())) {
						Double pay = Double.valueOf(boughtInOrderEntity
								.getS_price())
								* Integer.valueOf(boughtInOrderEntity.getNum());
						voucherPayInThisStore += pay;
					}
				}
				priceNeed += voucherPayInThisStore;
				flags[i] = voucherPayInThisStore;
				if (voucherPayInThisStore != 0) {
					cnt++;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		double totalVoucher;
		double shopVoucher;
		if (myVoucher >= priceNeed) {
			totalVoucher = priceNeed;
		} else {
			totalVoucher = myVoucher;
		}
		commonLog.i("预计使用代金券：" + totalVoucher);
		double cappedVoucher = totalVoucher;
		for (int i = 0; i < orderArray.length(); i++) {
			JSONObject object;
			try {
				object = new JSONObject(orderArray.get(i).toString());
				String deid = object.getString("deid");
				// A store's share is its matching goods value over priceNeed, scaled by the
				// capped voucher.
				shopVoucher = (flags[i] / (double) priceNeed)
						* cappedVoucher;
				// Example: flags 30, 10 and 0 with a 20 voucher: priceNeed is 40, store 0 gets
				// 30/40 × 20 = 15, store 1 is the last with goods and takes the remaining 5, and
				// store 2 gets null.
				if (flags[i] != 0) {
					if (cnt == 1) {
						VoucherUseEntity voucherUseEntity = new VoucherUseEntity();
						voucherUseEntity.setDeid(deid);
						voucherUseEntity.setVoucherPay(totalVoucher + "");
						voucherUseEntityListForSomeBought.add(voucherUseEntity);
						commonLog.i("最后一家：" + totalVoucher);
					} else {
						VoucherUseEntity voucherUseEntity = new VoucherUseEntity();
						voucherUseEntity.setDeid(deid);
						voucherUseEntity.setVoucherPay(shopVoucher + "");
						voucherUseEntityListForSomeBought.add(voucherUseEntity);
						commonLog.i("第" + i + "店：" + shopVoucher);
						totalVoucher -= shopVoucher;
						cnt--;
					}
				}
				// 当前店没有代金券支付
				else {
					voucherUseEntityListForSomeBought.add(null);
					continue;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Double totalUse = 0.00;
		for (int i = 0; i < voucherUseEntityListForSomeBought.size(); i++) {
			if (voucherUseEntityListForSomeBought.get(i) != null) {
				commonLog.i("店铺："
						+ voucherUseEntityListForSomeBought.get(i).getDeid());
				commonLog.i("金额："
						+ voucherUseEntityListForSomeBought.get(i)
								.getVoucherPay());
				totalUse += Double.valueOf(voucherUseEntityListForSomeBought
						.get(i).getVoucherPay());
			}
		}
		commonLog.i("list size:" + voucherUseEntityListForSomeBought.size());
		commonLog.i("实际使用代金券：" + totalUse);
		myVoucher -= totalUse;
		return totalUse;
	}

	public void toAddAddress(boolean isContacts) {
		// Opens the address list with request code 0; the contacts flag asks for a pickup contact
		// instead of a delivery address. Its result comes back in onActivityResult under result
		// code 0.
		Intent intent = new Intent();
		intent.setClass(context, AddressListActivity.class);
		if (isContacts) {
			intent.putExtra("contacts", true);
		}
		startActivityForResult(intent, 0);
	}

	public void toVoucherActivity() {
		// A JSON-null voucher list sends an empty string and no order ids; otherwise the raw list
		// and pidList go along. The chosen voucher comes back under result code 1.
		Intent intent = new Intent();
		intent.setClass(context, VoucherActivity.class);
		if (voucherListString.equals("null")) {
			intent.putExtra("voucher", "");
		} else {
			intent.putExtra("voucher", voucherListString);
			intent.putStringArrayListExtra("pid_list", pidList);
		}
		startActivityForResult(intent, 1);
	}

	/**
	 * Handles the title back button, the address row, the two voucher entries and submit.
	 */
	View.OnClickListener	onClickListener	= new View.OnClickListener() {

												@Override
												public void onClick(View v) {
													if (v.getId() == R.id.btn_zhongdiangong_confirm_submit) {
														UMengHelper.onEvent(
																context,
																"V45_send_post",
																"0");
														// Submit requires a delivery contact, or a pickup
														// contact when self pickup is checked; when it is
														// missing, the address screen opens in the matching
														// mode.
														if (!checkBoxSelfGet
																.isChecked()
																&& myPreference
																		.getConsignee()
																		.equals(
																				"")) {
															ToastUtil
																	.showMessage(
																			context,
																			context.getString(R.string.please_add_address));
															toAddAddress(false);
															return;
														}
														if (checkBoxSelfGet
																.isChecked()
																&& myPreference
																		.getToStoreConsignee()
																		.equals(
																				"")) {
															ToastUtil
																	.showMessage(
																			context,
																			context.getString(R.string.please_choose_contact2));
															toAddAddress(true);
															return;
														}
														// Taps while a request is running are ignored.
														if (isSubmitting) {
															return;
														}
														loadDialog.show();
														isSubmitting = true;

														// The combination code follows calCut's branch
														// order, so the submitted code matches the preview
														// shown. Points with voucher match no branch; the
														// listener keeps that pair from being checked
														// together.
														try {
															// 只用余额
															if (checkBoxUseBalance
																	.isChecked()
																	&& !checkBoxUseScore
																			.isChecked()
																	&& !checkBoxUseVoucher
																			.isChecked()) {
																calToSubmit(0);
															}
															// 用余额和代金券
															else if (checkBoxUseBalance
																	.isChecked()
																	&& checkBoxUseVoucher
																			.isChecked()) {
																calToSubmit(1);
															}
															// 余额和积分
															else if (checkBoxUseBalance
																	.isChecked()
																	&& checkBoxUseScore
																			.isChecked()) {
																calToSubmit(2);
															}
															// 不用余额、积分、代金券
															else if (!checkBoxUseBalance
																	.isChecked()
																	&& !checkBoxUseScore
																			.isChecked()
																	&& !checkBoxUseVoucher
																			.isChecked()) {
																calToSubmit(3);
															}
															// 只用积分
															else if (!checkBoxUseBalance
																	.isChecked()
																	&& checkBoxUseScore
																			.isChecked()
																	&& !checkBoxUseVoucher
																			.isChecked()) {
																calToSubmit(4);
															}
															// 只用代金券
															else if (!checkBoxUseBalance
																	.isChecked()
																	&& !checkBoxUseScore
																			.isChecked()
																	&& checkBoxUseVoucher
																			.isChecked()) {
																calToSubmit(5);
															}
														} catch (JSONException e) {
															e.printStackTrace();
														}
													} else if (v.getId() == R.id.imageButton_titleBarLeft) {
														finish();
													} else if (v.getId() == R.id.relativeLayout_addAddress) {
														if (checkBoxSelfGet
																.isChecked()) {
															toAddAddress(true);
														} else {
															toAddAddress(false);
														}
													} else if (v.getId() == R.id.textView_useVoucher) {
														toVoucherActivity();
													} else if (v.getId() == R.id.imageView_toCheckVoucher) {
														toVoucherActivity();
													}
												}
											};

}
