/*
 * Lets the user reorder the cached door list by dragging and then submit the new order. onCreate
 * sets up the title bar with a Complete button and fills a DragItemAdapter with the list cached by
 * SmartDoorManager. Pressing that button turns the adapter's current order into snid/sort pairs,
 * wraps them in a JSON object with the user id, and posts the result.
 */
package com.dratavex.device.door;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.device.door.DragListView.DragListView;
import com.dratavex.device.door.DragListView.adapter.DragItemAdapter;
import com.dratavex.device.door.DragListView.entity.DoorEntity;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.device.door.entiy.SmartDoorEntity;
import com.dratavex.device.door.entiy.SmartDoorResponseEntity;
import com.dratavex.device.door.manager.SmartDoorManager;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class DoorListSortSettingActivity extends BaseActivity {

	ArrayList<SmartDoorEntity> doorList;
	MessageResponseEntity responseEntity;
	DragListView listView;
	ArrayList<SmartDoorEntity> sortedList;
	/**
	 * 加载动画
	 */
	private LoadingDialog loadingDialog;
	private DragItemAdapter adapter = null;
	/**
	 * Reused across clicks and cleared each time, so each submission contains only the current
	 * order.
	 */
	ArrayList<DoorEntity> sortedEntities = new ArrayList<DoorEntity>();
	/**
	 * Opening of the hand-built JSON wrapper; the user id and the serialized data array are
	 * appended to it.
	 */
	private String jsonPrefix = "{\"userid\":\"";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_door_list_sort_setting);
		loadingDialog = new LoadingDialog(this);
        initViews();
	}

	private void initViews() {
		initLeftButton();
        showTitleRes(R.string.door_manage);
        TextView textView_titleBarRight = (TextView) findView(R.id.textView_titleBarRight);
        textView_titleBarRight.setVisibility(View.VISIBLE);
        textView_titleBarRight.setText(R.string.complete);
        textView_titleBarRight.setTextColor(getResources().getColor(R.color.common_red));
        textView_titleBarRight.setTextSize(16);
        textView_titleBarRight.setOnClickListener(this);
        
        
        loadDoorList();
        listView = (DragListView) findViewById(R.id.listView_door_setting_list);
        // doorList stays null when loadDoorList has returned early after its toast.
        adapter = new  DragItemAdapter(this, doorList);
        listView.setAdapter(adapter);
		
	}
	
	
	public void loadDoorList() {
		SmartDoorResponseEntity smartDoorData = SmartDoorManager.getInstance(this).getDoorData();
		// A missing or empty cache only shows the toast and leaves doorList as it was.
		if (smartDoorData == null) {
			ToastUtils.showToast(this, "您暂未开通智能门禁，请联系物业办理!");
			return;
		} else if (smartDoorData.getList().size() == 0) {
			ToastUtils.showToast(this, "您暂未开通智能门禁，请联系物业办理!");
			return;
		}
		doorList = smartDoorData.getList();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.textView_titleBarRight:
			sortedEntities.clear();
			sortedList = adapter.getItems();
			if(!sortedList.equals(null) && sortedList.size() > 0){
				for(int i=0; i<sortedList.size();i++){
					DoorEntity doorEntity = new DoorEntity();
					doorEntity.setSnid(sortedList.get(i).getSnid());
					// Numbers the items in reverse, so with three doors the top one gets "3", then
					// "2", then "1".
					doorEntity.setSort((sortedList.size() - i) + "");// 倒序编号，N…1
					sortedEntities.add(i,doorEntity);
				}
				if(sortedEntities !=null){
					String json = JsonUtils.objectToJson(sortedEntities);
					LogUtils.debug("-json-", json+"");
					// Produces {"userid":"<id>","data":[...]} by string concatenation around the
					// serialized list.
					String dataStr = jsonPrefix+userInfo.getUserId()+"\",\"data\":"+json + "}";
					LogUtils.debug("-data_str-", dataStr);
					submitSort(dataStr);
				}
			}
			break;
		default:
			break;
		}
	}

	private void submitSort(String jsonPrefix2) {
		RequestParams params = HttpRequestHelper.getUserParams(this);
		// The whole JSON text is sent in a single data_str field, and SortSettingResponseHandler
		// handles the reply.
		params.put("data_str", jsonPrefix2);
		HttpRequestHelper.postRequestWithParams(this, UrlData.URL_SET_GATE_SORT, params, new SortSettingResponseHandler(this));	
	}
}
