/*
 * Collects owner verification details and posts them to VERIFY_PROPRIETOR. These are the phone
 * number (the stored user id, read-only), the estate name, building (balcony), room and real name.
 * onCreate requests the building and room list; populateBalconies turns a response list into
 * picker names. Building and room come from a bottom SelectDialog when a list is available, or are
 * typed into a ConfirmDialog whose VerifyInfoChoiceListener receives the target TextView. The
 * activity also watches the name, building and room fields and enables the commit button only
 * while all three are non-blank.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.BalconyRoomEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.LoggerFactory;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.ConfirmDialog;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.dialog.SelectDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class VerifyInfoActivity extends Activity implements TextWatcher,
		View.OnClickListener, SelectDialog.OnOptionSelectedListener {
	private EditText nameEdit;
	private Button commitButton;
	
	private TextView phoneView;
	private TextView idCardView;
	private TextView floorView;
	private TextView roomView;
	UserPreferences userSession;

	LoadingDialog progressDialog;
	/**
	 * Null until populateBalconies receives a non-null list. Both null and empty make building
	 * taps fall back to manual input.
	 */
	private ArrayList<BalconyRoomEntity> balconyRooms;
	private ArrayList<String> rooms ;
	private ConfirmDialog confirmDialog;
	private String idCard;
	// "true"：楼座选择了"其他"，房间需手动输入
	private String hasRoomList;
	Context context =  this;
	Logger2 logger = LoggerFactory.getDefaultLogger();

	/**
	 * Passed to SelectDialog and returned in onOptionSelected to tell building picks from room
	 * picks.
	 */
	public final static int TYPE_FLOOR = 1;
	public final static int TYPE_ROOM = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verify_info);
		context = this;
		progressDialog = new LoadingDialog(this);
		userSession = UserPreferences.getInstance(this);
		initViews();
		loadBalconyRooms();

	}

	/**
	 * Casts the found view to whatever type the caller assigns, so a mismatched id fails with
	 * ClassCastException at the assignment.
	 */
	@SuppressWarnings("unchecked")
	public <V extends View> V findView(int id) {
		return (V) findViewById(id);
	}

	public void initViews() {	
		findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);
		findView(R.id.linearLayout_room).setOnClickListener(this);
		findView(R.id.linearLayout_floor).setOnClickListener(this);
		((TextView) findView(R.id.textView_titleBarTitle)).setText(R.string.title_verify_info);
		
		phoneView = (TextView) findView(R.id.editTextPhone);
		phoneView.setEnabled(false);
		// The phone field shows the stored user id and is disabled, so it cannot be edited.
		if(userSession.getUserId()!=null){
		phoneView.setText(userSession.getUserId());
		}
		floorView =(TextView) findView(R.id.textView_floor);
		roomView = (TextView) findView(R.id.textView_room);
		
		nameEdit =(EditText) findView(R.id.editTextName);	
		
		idCardView = (TextView) findView(R.id.editText_idCard);		
		if(userSession.getEstateName()!=null){
			// idCard keeps the estate name that is shown in idCardView.
			idCard = userSession.getEstateName();
			idCardView.setText(userSession.getEstateName());
		}
		commitButton = (Button) findView(R.id.buttonCommit);
		commitButton.setOnClickListener(this);

		// All three fields share this watcher, so any edit rechecks whether commit is allowed.
		nameEdit.addTextChangedListener(this);
		floorView.addTextChangedListener(this);
		roomView.addTextChangedListener(this);
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.linearLayout_floor:

			// Opens the picker only when the loaded list has entries; floorNames then ends with
			// the "other" option.
			if(balconyRooms != null) {
				if(balconyRooms.size() > 0) {
					showPicker(floorNames, TYPE_FLOOR);
				} else {
					showInputDialog(getString(R.string.please_input_balcony), this.floorView);
				}
			} else {
				showInputDialog(getString(R.string.please_input_balcony), this.floorView);
			}
			break;
		case R.id.linearLayout_room:

			// A building is required first. Rooms are typed manually when the list is empty, when
			// hasRoomList is null (no building has been picked yet), or when it is "true" ("other"
			// chosen). Otherwise the picker shows the chosen building's rooms.
			if(floorView.getText().toString().trim().length() == 0) {
				ToastUtils.showToast(this, R.string.select_balcony_before);
			} else {
				if(balconyRooms != null) {
					if(balconyRooms.size() == 0 || hasRoomList == null || hasRoomList.equals("true")) {
						showInputDialog(getString(R.string.please_input_room), this.roomView);
					} else {
						showPicker(rooms, TYPE_ROOM);
					}
				} else {
					showInputDialog(getString(R.string.please_input_room), this.roomView);
				}
			}
			break;

		case R.id.imageButton_titleBarLeft:

			finish();
			break;

		case R.id.buttonCommit:

			validateAndSubmit();
			break;
		default:
			break;
		}
	}

	/**
	 * A null list becomes empty. The dialog gets the screen size in pixels and is anchored to the
	 * bottom with the dialogstyle animation.
	 */
	private void showPicker(ArrayList<String> items, int type) {
		if(items == null) {
			items = new ArrayList<String>();
		}
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;

		SelectDialog dialog = new SelectDialog(this, this,
				screenWidth, screenHeight, items, type);
		Window window1 = dialog.getWindow();
		window1.setGravity(Gravity.BOTTOM);
		window1.setWindowAnimations(R.style.dialogstyle);
		dialog.setCancelable(true);
		dialog.show();
	}
	
	private void  loadBalconyRooms()
	{
		RequestParams params = HttpRequestHelper.getUserParams(this);
		HttpRequestHelper.postJsonRequestWithParams(this, UrlData.VERIFY_INFO_BALCONY_ROOM, params, new VerifyInfoBalconyHandler(this));
	}
	/**
	 * Building names in response order with the "other" label appended last, so every index except
	 * the last matches balconyRooms. Each populateBalconies call appends again.
	 */
	private ArrayList<String> floorNames = new ArrayList<String>();

	//处理返回的楼座房间信息
	void populateBalconies(ArrayList<BalconyRoomEntity> items){
		if(items != null){
			for (BalconyRoomEntity entity : items) {
				floorNames.add(entity.getBalcony());
			}
			floorNames.add(getString(R.string.select_other));
			this.balconyRooms = items; 
		}
	}

	/**
	 * 验证并提交 
	 */
	private void validateAndSubmit() {
		// Checks building, then room, then name, and shows the toast for the first empty one.
		String balcony = floorView.getText().toString().trim();
		if (!"".equals(balcony)) {
			String address = roomView.getText().toString().trim();
			if (!"".equals(address)) {
				String name = nameEdit.getText().toString().trim();
				if (!"".equals(name)) {
					
					 userSession.getUserId();
					//验证业主
					submitVerify(balcony, address, name);
				} else {
					ToastUtils.showToast(this, R.string.name_input_tip);
				}
			} else {
				ToastUtils.showToast(this, R.string.room_input_tip);

			}
		} else {
			ToastUtils.showToast(this, R.string.floor_input_tip);
		}
	}

	/**
	 * 提交
	 */
	public void submitVerify(String balcony, String address, String name) {
		// No request is sent without a network connection; only a toast is shown.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtils.showToast(this, R.string.network_is_disabled);
		} else {
			RequestParams params = HttpRequestHelper.getUserParams(this);
			params.put("eid", ""+userSession.getEstateId());
			params.put("userid", ""+userSession.getUserId());
			params.put("balcony",  balcony);
			params.put("address", address);
			params.put("name", name);
			params.put("eid",  userSession.getCureId()+"");
			logger.info("eid:"+userSession.getEstateId());
			logger.info("userId:"+userSession.getUserId());
			logger.info("balcony:"+balcony);
			logger.info("address:"+address);
			logger.info("name:"+name);
			HttpRequestHelper.postJsonRequestWithParams(this, UrlData.VERIFY_PROPRIETOR, params, new VerifyInfoSubmitHandler(this));				
		}
	}
	
	/**
	 * One ConfirmDialog is reused. Its message and listener are replaced on each call, so it
	 * always targets the latest view.
	 */
	private void showInputDialog(String message,final TextView view){
		if(confirmDialog == null) {
			confirmDialog = new ConfirmDialog(this);
		}
		
		confirmDialog.setMessage(message);
		confirmDialog.setButtons(R.string.cancel, R.string.sure, new VerifyInfoChoiceListener(this, view));
		confirmDialog.getDialog().show();
	}


	@Override
	public void onOptionSelected(int position, int optionType) {
		
		 // Picking the last building entry ("other") sets hasRoomList to "true", empties rooms and
		 // asks for manual building input. Any other index loads that building's rooms. Both paths
		 // blank the room so it cannot belong to a different building; for example, with [A, B,
		 // other], position 2 means manual input.
		 if(TYPE_FLOOR == optionType) {
			// 最后一项为"其他"，改为手动输入
			if(position == floorNames.size() - 1) {
				hasRoomList = "true";
				if(rooms == null) {
					rooms = new ArrayList<String>();
				}
				rooms.clear();
				showInputDialog(getString(R.string.please_input_balcony), this.floorView);
			} else {
				 rooms = balconyRooms.get(position).getRooms();
				 floorView.setText(floorNames.get(position));
				 // Any value but "true" lets room taps open the picker.
				 hasRoomList = "flase";
			}
			roomView.setText("");
		} else {
			// The last room entry is treated as the manual option. With 5 rooms, position 4 opens
			// the input dialog instead of setting a room.
			if(position == rooms.size() - 1) {
				showInputDialog(getString(R.string.please_input_room), this.roomView);
			} else {
				roomView.setText(rooms.get(position));
			}
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s,int start, int count,int after) {
	}

	/**
	 * Reads the current text of all three fields rather than s, so it gives the same result
	 * whichever field changed.
	 */
	@Override
	public void onTextChanged(CharSequence s,int start, int before, int count) {

		String name = nameEdit.getText().toString().trim();
		String balcony = floorView.getText().toString().trim();
		String address = roomView.getText().toString().trim();
		if (name.length() == 0 || balcony.length() == 0 || address.length() == 0) {
			commitButton.setEnabled(false);
		} else {
			commitButton.setEnabled(true);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}


}
