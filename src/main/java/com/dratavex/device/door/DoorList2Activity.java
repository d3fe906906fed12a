/*
 * Shows a list of door entries passed in through the intent and lets the user pick one, or
 * long-press and drag rows to reorder them. A picked entry is not opened here; it is sent out as a
 * broadcast with the entity as the "data" extra. In shake mode with exactly one entry, that
 * broadcast happens at once and the screen finishes. The adapter holds the same list object as the
 * activity, so drags and swipes change the list that saveDoorOrder later posts. A long press sets
 * sortChanged, which turns the setting button from opening settings into saving the new order.
 */
package com.dratavex.device.door;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.home.SmartHomeSettingActivity;
import com.dratavex.app.ohh.helper.ItemTouchCallback;
import com.dratavex.app.ohh.helper.RecyclerItemTouchListener;
import com.dratavex.device.door.entiy.SmartDoorEntity;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.ConnectionUtils;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.AlertDialogBuilder;
import com.dratavex.widget.dialog.LoadingDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 弹出的开门列表
 */
public class DoorList2Activity extends BaseActivity implements View.OnClickListener, ItemTouchCallback.OnDataRefreshListener {

	RelativeLayout doorListLayout;
	RecyclerView doorListView;
	private TextView emptyMessageView;
	private View cancelButton;
	private Button settingButton;
	private DoorAdapter adapter;
	private DoorList2Activity activity;
	private LoadingDialog loadingDialog;
	private ArrayList<SmartDoorEntity> doors;
	/**
	 * Set by a long press and cleared only after the server accepts the new order; while it is
	 * true, the setting button saves instead of opening settings.
	 */
	private boolean sortChanged = false;
	/** 开门方式：1:点击开门，2:摇一摇开门 */
	private int openType = 1;
	/**
	 * Expected values of the "type" intent extra; any other value leaves the list without an
	 * adapter.
	 */
	public static final int TYPE_CLICK = 1;
	public static final int TYPE_SHAKE = 2;

	/** 询问默认门禁对话框 */
	private AlertDialogBuilder defaultDoorDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_door_list2);
		activity = this;
		initViews();
	}

	/**
	 * 初始化所有控件及参数
	 */
	private void initViews() {
		// 得到所有控件
		doorListLayout = (RelativeLayout) findView(R.id.relativeLayout_doorList);
		doorListView = (RecyclerView) findView(R.id.listView_doors);
		settingButton = (Button) findView(R.id.button_setting);
		cancelButton = findView(R.id.button_cancel);
		emptyMessageView = (TextView) findView(R.id.text_no_key_msg);

		doorListView.setLayoutManager(new LinearLayoutManager(this));
		// 获取传来的key列表数据
		doors = (ArrayList<SmartDoorEntity>) getIntent().getSerializableExtra("data");
		if (getIntent().hasExtra("type")) {
			openType = getIntent().getIntExtra("type", TYPE_CLICK);
		}
		adapter = new DoorAdapter(this, doors);
		cancelButton.setOnClickListener(this);
		settingButton.setOnClickListener(this);

		LogUtils.debug("-开门方式-", openType == DoorList2Activity.TYPE_CLICK ? "点击开门" : "摇一摇开门");
		// 开锁设置弹出的列表
		if (openType == DoorList2Activity.TYPE_CLICK) {
			doorListView.setAdapter(adapter);
		}
		if (DoorList2Activity.TYPE_SHAKE == openType) {
			// With exactly one door nothing is shown: it is broadcast right away and the activity
			// finishes. The setup below still runs, because finish() does not return early.
			if (doors != null && doors.size() == 1) {
				SmartDoorEntity order = doors.get(0);
				Intent intent = new Intent("com.dratavex.app.home.MyIntelligentDeviceActivity");
				intent.putExtra("data", order);
				sendBroadcast(intent);
				finish();
			} else {
				doorListView.setAdapter(adapter);// 设置适配器
			}
		}
		// Empty or missing data shows the message in place of the list.
		if (doors == null || doors.isEmpty()) {
			emptyMessageView.setVisibility(View.VISIBLE);
			doorListView.setVisibility(View.GONE);
		}else{
			emptyMessageView.setVisibility(View.GONE);
			doorListView.setVisibility(View.VISIBLE);
		}
		// ItemTouchCallback is built around the adapter, which implements onItemMove and
		// onItemDismiss; drags are started by hand from the long-press handler below.
		ItemTouchHelper.Callback callback = new ItemTouchCallback(adapter).createCallback(this);
		final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
		itemTouchHelper.attachToRecyclerView(doorListView);
		doorListView.addOnItemTouchListener(new RecyclerItemTouchListener(doorListView) {

			@Override
			public void onLongPress(RecyclerView.ViewHolder child) {
				if (child.getLayoutPosition() != doors.size()) {
					// Starting the drag here is followed by a 70 ms vibration. It also marks the
					// order as changed and relabels the button to save.
					itemTouchHelper.startDrag(child);
					Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					vibrator.vibrate(70);
					sortChanged = true;
					settingButton.setText("保存");
				}
			}
		});
		adapter.setOnItemClickListener(new DoorAdapter.OnDoorClickListener() {
			@Override
			public void onItemClick(View view, int position, DoorAdapter adapter) {
				// position is the row's layout position at click time, so after a drag it indexes
				// the reordered shared list.
				SmartDoorEntity order = doors.get(position);
				if (order == null) {
					ToastUtils.show(DoorList2Activity.this, "开门失败");
				} else {
					Intent intent = new Intent("com.dratavex.app.home.MyIntelligentDeviceActivity");
					intent.putExtra("data", order);
					sendBroadcast(intent);
					overridePendingTransition(R.anim.tip_dialog_in, R.anim.tip_dialog_out);
					LogUtils.debug("-pref.getSwitchDoorsSetting()-", userInfo.getSwitchDoorsSetting() + "");
					// The list closes only when the entry's address is the empty string; otherwise
					// it stays open for more picks.
					if ("".equals(order.getAddress())) {
						finish();
					}
				}
			}
		});
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_setting:// 设置
			// Nothing happens when ConnectionUtils reports the network as unavailable.
			if (!ConnectionUtils.isNetworkUnavailable(this)) {
				if (sortChanged) {
					saveDoorOrder(doors);
					// The request is asynchronous, so this refresh runs at once. It rebinds every
					// row, so the first-row flag follows the new order.
					adapter.notifyDataSetChanged();
				} else {
					Intent intent = new Intent(this, SmartHomeSettingActivity.class);
					startActivity(intent);
					finish();
				}
			}
			break;
		case R.id.button_cancel:// 取消
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 保存排序信息
	 * @param doors
	 */
	private void saveDoorOrder(ArrayList<SmartDoorEntity> doors) {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		// IDs are added in the list's current order, so element 0 is the top row after any drags.
		JsonArray ids = new JsonArray();
		for (int i = 0; i < doors.size(); i++) {
			ids.add(new JsonPrimitive(doors.get(i).getId()));
		}
		params.put("sort", ids.toString());
		HttpRequestHelper.postRequestWithParams(this, UrlData.URL_DOOR_SORT, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				// The loading dialog is created once and reused across saves; onFinish dismisses
				// it.
				if (loadingDialog == null) {
					loadingDialog = new LoadingDialog(activity);
				}
				loadingDialog.show();
			}


			@Override
			public void onFinish() {
				super.onFinish();
				loadingDialog.dismiss();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				MessageResponseEntity responseEntity = (MessageResponseEntity) JsonUtils.fromJson(content,
						MessageResponseEntity.class);
				// Only status "200" clears sortChanged and restores the button label; any other
				// status keeps the unsaved state, so pressing the button again resends the order.
				if (responseEntity.getStatus().equals("200")) {
					ToastUtils.show(activity, responseEntity.getMsg());
					settingButton.setText(R.string.btnAdvanced);
					sortChanged = false;
					Intent homeIntent = new Intent();
					// Broadcasts action_key_manager_msg with no extras after a successful save.
					homeIntent.setAction("action_key_manager_msg");
					sendBroadcast(homeIntent);
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}

		});
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	/**
	 * 开门适配器
	 *
	 */
	static class DoorAdapter extends RecyclerView.Adapter implements ItemTouchCallback.ItemTouchAdapter {

		private Context context;
		private ArrayList<SmartDoorEntity> doorList;
		private OnDoorClickListener onItemClickListener;

		@Override
		public void onBindViewHolder(final RecyclerView.ViewHolder boughtViewHolder, final int position) {
			DoorViewHolder holder = (DoorViewHolder) boughtViewHolder;
			bindItemView(holder, position);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return createItemViewHolder(parent, viewType);
		}

		public DoorAdapter(Context context, ArrayList<SmartDoorEntity> doors) {
			// A null list becomes a private empty list. Otherwise the adapter keeps the caller's
			// list object, so moves and removals here show up in the activity's doors.
			doorList = doors == null ? new ArrayList<SmartDoorEntity>() : doors;
			this.context = context;
		}

		public DoorViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
			return new DoorViewHolder(LayoutInflater.from(context)
					.inflate(R.layout.item_door_2, parent, false));
		}

		public void bindItemView(final DoorViewHolder holder, int position) {
			holder.nameView.setText(doorList.get(position).getGate_name());
			//给第一条加上标签
			if (position == 0) {
				// Visibility is set in both branches because recycled holders keep their old
				// state.
				holder.flagView.setVisibility(View.VISIBLE);
			} else {
				holder.flagView.setVisibility(View.GONE);
			}

			if (onItemClickListener != null) {
				// Rows bound before a listener is set get no click handler. The handler reads the
				// holder's position at click time, not the position it was bound at.
				holder.itemView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int position = holder.getLayoutPosition();
						onItemClickListener.onItemClick(holder.itemView, position, DoorAdapter.this);
					}

				});
			}
		}

		@Override
		public int getItemCount() {
			return doorList.size();
		}

		@Override
		public void onItemMove(int fromPosition, int toPosition) {
			// Moves to or from an index equal to the list size are ignored.
			if (fromPosition != doorList.size() && toPosition != doorList.size()) {
				// Adjacent swaps walk the item to its target: moving 0 to 2 in [A,B,C] gives
				// [B,A,C], then [B,C,A].
				if (fromPosition < toPosition) {
					for (int i = fromPosition; i < toPosition; i++) {
						Collections.swap(doorList, i, i + 1);
					}
				} else {
					for (int i = fromPosition; i > toPosition; i--) {
						Collections.swap(doorList, i, i - 1);
					}
				}
				// Only a move is notified, so row contents such as the first-row flag are not
				// rebound here.
				notifyItemMoved(fromPosition, toPosition);
			}
		}

		@Override
		public void onItemDismiss(int position) {
			// Removes the entry from the list shared with the activity, so a later save leaves it
			// out.
			doorList.remove(position);
			notifyItemRemoved(position);
		}

		/** 选择item监听 */
		public interface OnDoorClickListener {
			void onItemClick(View view, int position, DoorAdapter adapter);
		}

		public void setOnItemClickListener(OnDoorClickListener onItemClickListener) {
			this.onItemClickListener = onItemClickListener;
		}

		public class DoorViewHolder extends RecyclerView.ViewHolder {
			/** 名字 */
			TextView nameView;
			/** 标签 */
			TextView flagView;
			TextView openView;
			RelativeLayout openLayout;

			public DoorViewHolder(View itemView) {
				super(itemView);
				nameView = (TextView) itemView.findViewById(R.id.textView_name);
				flagView = (TextView) itemView.findViewById(R.id.textView17);
				openView = (TextView) itemView.findViewById(R.id.textView_open);
				openLayout = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_open);
			}
		}

	}

	/**
	 * 询问默认门禁对话框
	 */
	private void showDefaultDoorDialog() {
		// Built once and reused; it cannot be cancelled, so one of its two buttons must be
		// pressed.
		if (defaultDoorDialog == null) {
			defaultDoorDialog = new AlertDialogBuilder(this);
			defaultDoorDialog.setTitle(R.string.setting_defaure_door_title);
			defaultDoorDialog.setMessage(R.string.setting_defaure_door_desc);
			defaultDoorDialog.setMode(0);
			defaultDoorDialog.setCancelable(false);
			defaultDoorDialog.setButtons(R.string.setting_default_no, R.string.setting_default_yes, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// A which value of 2 also opens the door settings list; both buttons then set
					// the default door state to 1 and close this screen.
					if (which == 2) {
						Intent intent = new Intent(DoorList2Activity.this, DoorSettingListActivity.class);
						startActivity(intent);
					}
					userInfo.setDefaultDoorState(1);
					finish();
				}
			});
		}
		defaultDoorDialog.create().show();
	}

	@Override
	public void onDataRefresh() {

	}
}
