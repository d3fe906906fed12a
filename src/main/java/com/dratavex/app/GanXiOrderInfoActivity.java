/*
 * Collects the visit time, address, phone and contact for a dry-cleaning or appliance-cleaning
 * order and forwards it to ServiceConfirmActivity. onCreate reads the order lists and prices from
 * the launching intent, then initViews, then showOrderItems, then registers a broadcast receiver,
 * which must come after initViews because initViews creates it. The time picker dialog stores
 * date, hour and minute in fields through onTimeSelected, and the address field is filled by a
 * broadcast. submitOrder validates these fields and builds one JSON entity per item. The activity
 * finishes on a "finish" broadcast or when the confirm screen returns a positive pay_result.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratavex.R;
import com.dratavex.entity.GanXiChildEntity;
import com.dratavex.entity.GanXiJsonEntity;
import com.dratavex.entity.GanXiOrderInfoEntity;
import com.dratavex.entity.QingXiItemEntity;
import com.dratavex.entity.QingXiJsonEntity;
import com.dratavex.entity.QingXiOrderInfoEntity;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.RegexValidator;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.MessageDialog;
import com.dratavex.widget.dialog.TimePickerDialog2;
import com.dratavex.utils.CommonUtils;

import java.util.ArrayList;

public class GanXiOrderInfoActivity extends Activity implements OnClickListener,TimePickerDialog2.TimeSelectListener{
	
	private TextView titleText;
	private EditText addressEdit;
	private ImageView addressIcon;
	private TextView timeText;
	private EditText remarkEdit;
	private EditText phoneEdit;
	private EditText userEdit;
	private UserPreferences userInfo;
	private String type;
	private String count;
	private String price;
	private String balance;
	/**
	 * Parallel order list for the "qingxi" path; onCreate fills only one of this and ganxiOrders.
	 */
	ArrayList<QingXiOrderInfoEntity> qingxiOrders;
	ArrayList<GanXiOrderInfoEntity> ganxiOrders;
	private String description;
	private LayoutInflater inflater;
	private AddressReceiver addressReceiver;
	private TimePickerDialog2 timeDialog;
	/**
	 * date, hour and minute stay null until onTimeSelected runs; submitOrder joins them into the
	 * "time" extra.
	 */
	private String date;
	private String hour;
	private String minute;
	private MessageDialog tipDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ganxi_order_info);
		
		LoggerFactory.getDefaultLogger().info("GanXiOrderInfo");
		//判断这个订单支付的是干洗还是清洗，
		type = getIntent().getStringExtra("type");
		
		description = getIntent().getStringExtra("detail");
		// type must be present, because equals is called on it directly; the code expects "ganxi"
		// or "qingxi", and any other value loads the list into qingxiOrders.
		if(type.equals("ganxi")){
			ganxiOrders = (ArrayList<GanXiOrderInfoEntity>) getIntent().getSerializableExtra("data");
			
		}else{
			qingxiOrders = (ArrayList<QingXiOrderInfoEntity>) getIntent().getSerializableExtra("data");
		}
		count = getIntent().getStringExtra("count");
		price = getIntent().getStringExtra("price");
		
		balance=getIntent().getStringExtra("balance");
		initViews();
		showOrderItems();
		
		registerAddressReceiver();
	}
	/**
	 * @Description 初始化
	 */
	public void initViews(){
		addressReceiver = new AddressReceiver();
		userInfo = UserPreferences.getInstance(this);
		addressIcon = (ImageView) findViewById(R.id.iv_ganxi_order_info_address);
		LinearLayout layout = (LinearLayout) findViewById(R.id.linearLayout_doorToTime);
		addressEdit = (EditText) findViewById(R.id.ed_ganxi_order_info_address);
		timeText = (TextView) findViewById(R.id.tv_ganxi_order_info_time);
		remarkEdit = (EditText) findViewById(R.id.ed_ganxi_order_info_beizhu);
		phoneEdit = (EditText) findViewById(R.id.ed_ganxi_order_info_phone);
		userEdit = (EditText) findViewById(R.id.ed_ganxi_order_info_user);
		Button nextButton = (Button) findViewById(R.id.btn_ganxi_next);
		ImageButton leftButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
		titleText = (TextView) findViewById(R.id.textView_titleBarTitle);
		inflater = getLayoutInflater();
		
		// Pre-fills the phone field with the stored user id; the user can still edit it before
		// submitting.
		phoneEdit.setText(userInfo.getUserId());
		
		leftButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		layout.setOnClickListener(this);
		addressIcon.setOnClickListener(this);
	}
	/**
	 * @Description 加载清洗订单项
	 */
	public void showOrderItems(){
		if(type.equals("qingxi")){
			titleText.setText("家电清洗");
		}else{
			titleText.setText("干洗");
		}
		
		if(type.equals("qingxi")){
			// i runs from 1 so addItemView receives a 1-based index; entity i-1 is read from the
			// list.
			for(int i = 1; i < qingxiOrders.size()+1; i++){
				QingXiOrderInfoEntity entity = qingxiOrders.get(i-1);
				// Sums every per-item count string into one total for the row, e.g. counts "2" and
				// "3" show as 5; a non-numeric count throws NumberFormatException.
				int c = 0;
				for(int j = 0; j < entity.getCount().size(); j++){
					c = c + Integer.parseInt((String) entity.getCount().get(j));
				}
				addItemView(i, entity.getName(),c+"","台");
				Logger2.debugLog(entity.getName());
			}
		}else{
			for(int i = 1; i < ganxiOrders.size()+1; i++){
				GanXiOrderInfoEntity entity = ganxiOrders.get(i-1);
				int c = 0;
				for(int j = 0; j < entity.getCount().size(); j++){
					c = c + Integer.parseInt((String) entity.getCount().get(j));
				}
				addItemView(i, entity.getName(),c+"","件");
				Logger2.debugLog(entity.getName());
			}
		}
	}
	/**
	 * @Description 动态添加视图
	 * @param index 订单的索引
	 * @param name 名称
	 * @param c 数量
	 * @param danwei 单位
	 */
	public void addItemView(int index,String name,String quantity,String danwei){
		// Odd indexes go to the "dan" container and even ones to "shuang", so rows alternate
		// between two columns: index 1 gives 3%2=1 and goes to dan, index 2 gives 4%2=0 and goes
		// to shuang.
		if((index+2)%2==1){
			LinearLayout dan = (LinearLayout) findViewById(R.id.ll_ganxi_orderinfo_addview_dan);
			// Inflated with a null parent, so the row gets default layout params when it is added
			// to the container.
			LinearLayout view = (LinearLayout) inflater.inflate(R.layout.order_info_addview, null);
			TextView nameTextView = (TextView) view.findViewById(R.id.order_info_addview_name);
			TextView countTextView = (TextView) view.findViewById(R.id.order_info_addview_count);
			TextView unitTextView  = (TextView) view.findViewById(R.id.order_info_addview_danwei);
			countTextView.setText(quantity);
			unitTextView.setText(danwei);
			nameTextView.setText(name);
			dan.addView(view);
		}else{
			LinearLayout shuang = (LinearLayout) findViewById(R.id.ll_ganxi_orderinfo_shuang);
			LinearLayout view = (LinearLayout) inflater.inflate(R.layout.order_info_addview, null);
			TextView nameTextView = (TextView) view.findViewById(R.id.order_info_addview_name);
			TextView countTextView = (TextView) view.findViewById(R.id.order_info_addview_count);
			TextView unitTextView  = (TextView) view.findViewById(R.id.order_info_addview_danwei);
			countTextView.setText(quantity);
			unitTextView.setText(danwei);
			nameTextView.setText(name);
			shuang.addView(view);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linearLayout_doorToTime:
			showTimePicker();
			break;
		case R.id.iv_ganxi_order_info_address:
			Intent intent = new Intent(GanXiOrderInfoActivity.this,MapActivity.class);
			intent.putExtra("type", "ganxi");
			startActivity(intent);
			break;
		case R.id.btn_ganxi_next:
			//下一步
			submitOrder();
			break;
		case R.id.imageButton_titleBarLeft:
			//回退
			finish();
			break;
		}
	}
	
	/**
	 * @Description 提交订单信息
	 */
	public void submitOrder(){
		// Checks run in this order, and each failure shows a toast and stops: time, address, phone
		// empty, phone format, contact name, and finally the picker's own validity check.
		if(!timeText.getText().toString().equals("")&&timeText.getText().toString()!=null){
			if(!addressEdit.getText().toString().equals("")&&addressEdit.getText().toString()!=null){
				if(phoneEdit.getText().toString().equals("")){
					Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
				}else{
					if(new RegexValidator().isPhoneNumber(phoneEdit.getText().toString())){
						if(userEdit.getText().toString().equals("")||userEdit.getText().toString()==null){
							Toast.makeText(this, "请输入联系人", Toast.LENGTH_SHORT).show();
						}else{
							// The time text can only be non-empty after the picker has reported a
							// selection, so timeDialog has been created by the time this runs; it
							// reflects the most recently opened picker.
							if(timeDialog.isTimeInvalid()){
								showTipDialog();
							}else {
							
							if(type.equals("qingxi")){
								ArrayList<QingXiJsonEntity> data = new ArrayList<QingXiJsonEntity>();
								double zprice = 0;
								// getEntities and getCount are read as parallel lists with the
								// same index j, so each order's count list must be at least as
								// long as its entity list.
								for(int i = 0; i < qingxiOrders.size(); i++){
									for(int j = 0; j < qingxiOrders.get(i).getEntities().size(); j++){
										QingXiJsonEntity ent = new QingXiJsonEntity();
										QingXiItemEntity item = (QingXiItemEntity) qingxiOrders.get(i).getEntities().get(j);
										// Total price accumulates price × rate × count per item,
										// e.g. price "50", rate "0.8", count "2" adds 80.0; it is
										// sent as a string such as "80.0".
										zprice = zprice + Double.parseDouble(item.getPrice())*Double.parseDouble(item.getRate())*Double.parseDouble((String) qingxiOrders.get(i).getCount().get(j));
										ent.setId(((QingXiItemEntity) qingxiOrders.get(i).getEntities().get(j)).getId());
										ent.setCount((String) qingxiOrders.get(i).getCount().get(j));
										data.add(ent);
									}
								}
								Intent intent = new Intent(GanXiOrderInfoActivity.this, ServiceConfirmActivity.class);
								intent.putExtra("type", "qingxi");
								intent.putExtra("phone", phoneEdit.getText().toString());
								intent.putExtra("time", date+" "+hour+":"+minute);
								intent.putExtra("shi", hour);
								intent.putExtra("fen", minute);
								intent.putExtra("user", userEdit.getText().toString());
								intent.putExtra("beizhu", remarkEdit.getText().toString());
								intent.putExtra("address", addressEdit.getText().toString());
								intent.putExtra("data", data);
								intent.putExtra("count", count);
								intent.putExtra("price", price);
								intent.putExtra("zprice", zprice+"");
								//传递
								intent.putExtra("balance", balance);
								intent.putExtra("shuoming", description);
								// Started for a result so that onActivityResult can close this
								// screen once payment succeeds; the ganxi branch below uses plain
								// startActivity and does not send count or zprice.
								startActivityForResult(intent,0);
								
							}else{
								ArrayList<GanXiJsonEntity> data = new ArrayList<GanXiJsonEntity>();
								for(int i = 0; i < ganxiOrders.size(); i++){
									for(int j = 0; j < ganxiOrders.get(i).getEntities().size(); j++){
										GanXiJsonEntity entity = new GanXiJsonEntity();
										// Each dry-cleaning item keeps its cloth number and unit
										// price and takes its count from the same index j of the
										// count list.
										entity.setClothNO(((GanXiChildEntity) ganxiOrders.get(i).getEntities().get(j)).getClothNO());
										entity.setPrice(((GanXiChildEntity) ganxiOrders.get(i).getEntities().get(j)).getPrice());
										entity.setNumber((String) ganxiOrders.get(i).getCount().get(j));
										data.add(entity);
									}
								}
								Intent intent = new Intent(GanXiOrderInfoActivity.this, ServiceConfirmActivity.class);
								intent.putExtra("type", "ganxi");
								intent.putExtra("phone", phoneEdit.getText().toString());
								intent.putExtra("time", date+" "+hour+":"+minute);
								intent.putExtra("shi", hour);
								intent.putExtra("fen", minute);
								intent.putExtra("user", userEdit.getText().toString());
								intent.putExtra("beizhu", remarkEdit.getText().toString());
								intent.putExtra("address", addressEdit.getText().toString());
								intent.putExtra("data", data);
								//传递
								intent.putExtra("price", price);
								intent.putExtra("balance", balance);
								intent.putExtra("shuoming", description);
								startActivity(intent);
							}
							
							}
						}
					}else{
						Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
					}
				}
			}else{
				Toast.makeText(this, "请输入服务地址", Toast.LENGTH_SHORT).show();
			}
			
		}else{
			Toast.makeText(this, "请选择上门时间",Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration made in onCreate; the receiver stays registered for the
		// whole life of the activity.
		unregisterReceiver(addressReceiver);
	}
	
	public void registerAddressReceiver(){
		IntentFilter filter = new IntentFilter();
		// The address action carries the chosen address in the "map" extra, and the "finish"
		// action closes this screen.
		filter.addAction("com.dratavex.service.ganxi.getaddress");
		filter.addAction("finish");
		CommonUtils.registerPrivateReceiver(this, addressReceiver, filter);
	}
	
	class AddressReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.dratavex.service.ganxi.getaddress")) {
				addressEdit.setText(intent.getStringExtra("map"));
				
			}else if (intent.getAction().equals("finish")) {
				// Qualified this refers to the outer activity, because the receiver is an inner
				// class.
				GanXiOrderInfoActivity.this.finish();
			}
		}
		
	}

	/**
	 * Only the second date argument is used; week is ignored. The shown text and the stored
	 * fields are set together so the submitted time matches what the user sees.
	 */
	@Override
	public void onTimeSelected(String week, String date, String hour,
			String minute) {
		timeText.setText(date + " " + hour + ":" + minute);
		this.date = date;
		this.hour = hour;
		this.minute = minute;
	}
	/**
	 * Builds a new picker on each tap and passes it the screen size in pixels; the field then
	 * points at the latest dialog, which submitOrder queries.
	 */
	final void showTimePicker() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width =dm.widthPixels;
		int height = dm.heightPixels;
		timeDialog = new TimePickerDialog2(GanXiOrderInfoActivity.this,GanXiOrderInfoActivity.this,width, height);
		Window window = timeDialog.getWindow();
		// Anchors the dialog to the bottom of the screen with the dialogstyle animation; the user
		// can dismiss it with back.
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogstyle);
	    timeDialog.setCancelable(true);
	    timeDialog.show();
	}
	private void showTipDialog() {
		// The message dialog is created once and reused; the title, message and button listener
		// are set again on every call.
		if(tipDialog == null ){
			tipDialog = new MessageDialog(GanXiOrderInfoActivity.this);
		}
		
		tipDialog.setTitle(R.string.title_tip);
		tipDialog.setMessage("您选择的上门时间不正确，请重新选择");
		tipDialog.setPositiveButton(R.string.sure, new GanXiOrderInfoDialogListener(GanXiOrderInfoActivity.this));
		tipDialog.create().show();
	}
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                // pay_result defaults to false, so a cancelled result or a missing intent leaves
                // this screen open.
                if(data != null && data.getBooleanExtra("pay_result", false)){
                
                    finish();
              }
        }
}
