/*
 * Shows the user's smart-door list from the response cached in SmartDoorManager and lets the user
 * toggle which door is the default. A tap on a row or on a row's default icon sends the flipped
 * is_default value to the server through DoorSettingResponseHandler. The title-bar sort button
 * opens DoorListSortSettingActivity; on return the list is fetched again and
 * DoorSettingListHandler rebuilds the adapter. doorList is set only from the cache in initViews
 * and decides whether sorting is offered.
 */
package com.dratavex.device.door;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.device.door.manager.SmartDoorManager;
import com.dratavex.device.door.entiy.SmartDoorEntity;
import com.dratavex.device.door.entiy.SmartDoorResponseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtil;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 设置-智能门禁设置
 */
public class DoorSettingListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /** 请求排序界面的请求码*/
    public static final int REQUEST_SORT = 1;
    /** 门禁列表*/
    ArrayList<SmartDoorEntity> doorList;
    /**
     * Shared with DoorSettingListHandler, which shows it when a refresh starts and dismisses it on
     * finish or failure.
     */
    LoadingDialog progressDialog;
    /**
     * Also read by DoorSettingListHandler to install a fresh adapter after a refresh.
     */
    ListView listView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_door_setting_list);
        progressDialog = new LoadingDialog(this);
        initViews();
    }

    /**
     * title bar
     */
    private void initViews() {
        initLeftButton();//title bar返回按钮
        showTitleRes(R.string.door_list);//标题
        TextView textView_titleBarRight = (TextView) findView(R.id.textView_titleBarRight);
        textView_titleBarRight.setVisibility(View.VISIBLE);
        textView_titleBarRight.setText(R.string.door_list_sort);
        textView_titleBarRight.setTextColor(getResources().getColor(R.color.common_red));
        textView_titleBarRight.setTextSize(16);
        // Clicks go to this activity's onClick, which first forwards them to BaseActivity for its
        // own buttons.
        textView_titleBarRight.setOnClickListener(this);//排序按钮

        listView = (ListView) findView(R.id.listView_door_setting_list);//listview
        listView.setOnItemClickListener(this);

        SmartDoorManager doorManager = SmartDoorManager.getInstance(this);
        SmartDoorResponseEntity smartDoorResponseEntity = doorManager.getDoorResponse();//读取缓存
        // A null cached response means no doors are set up: doorList stays null, no adapter is
        // set, and the sort button only repeats this message.
        if (smartDoorResponseEntity == null) {
            ToastUtil.showCustomToast(this, "您暂未开通智能门禁，请联系物业办理!");
        } else {
            doorList = smartDoorResponseEntity.getList();
            listView.setAdapter(new DoorSettingAdapter(this,doorList));
        }
    }

    /**
     * ListView条目点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //获得点击事件的item
        SmartDoorEntity doorEntity = (SmartDoorEntity) parent.getItemAtPosition(position);
        // A null entry cannot become the default, so the user gets a failure toast and nothing is
        // sent.
        if (doorEntity == null){
            ToastUtil.showToast(this,"设置失败");
            return;
        }
        setDefaultGate(doorEntity);
    }

    /**
     * 设置默认门禁
     * @param doorEntity 哪条门禁对象
     */
    private void setDefaultGate(SmartDoorEntity doorEntity) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.showToast(this, R.string.network_is_disabled);
            return;
        }
        // is_default is "1" for the default door and "0" otherwise, as the adapter's icon choice
        // shows. The value sent is the flipped one, so "0" goes out as "1" and "1" as "0"; any
        // other string is sent unchanged, and a null value throws.
        String is_default = doorEntity.getIs_default();//获取is_default的状态
        LogUtils.debug("-获取is_default-",is_default);
        //更新状态
        if (is_default.equals("0")){
            is_default = "1";
        }else if (is_default.equals("1")){
            is_default = "0";
        }
        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("userid",userInfo.getUserId());
        params.put("id",doorEntity.getId());
        params.put("is_default",is_default);
        LogUtils.debug("-userid-",userInfo.getUserId());
        LogUtils.debug("-id-",doorEntity.getId());
        LogUtils.debug("-提交is_default-",is_default);
        // The clicked entity goes to DoorSettingResponseHandler together with the activity, so the
        // reply can be tied to that door.
        HttpRequestHelper.postRequestWithParams(this, UrlData.URL_SET_DEFAULT_GATE, params, new DoorSettingResponseHandler(this, doorEntity));
    }

    /**
     * 根据网络实时更新列表信息
     */
    final void requestDoorList() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.showToast(this, R.string.network_is_disabled);
            return;
        }
        // A missing or blank user id skips the refresh silently, since the request is keyed on it.
        if (userInfo.getUserId() == null || "".equals(userInfo.getUserId().trim())) {
            return;
        }
        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("userid", userInfo.getUserId());

        // DoorSettingListHandler saves the reply to the SmartDoorManager cache and replaces the
        // adapter; it does not update this activity's doorList.
        HttpRequestHelper.postRequestWithParams(this, UrlData.URL_SMART_DOOR, params, new DoorSettingListHandler(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from the sort screen triggers a refresh, whatever the resultCode, so the new
        // order comes from the server.
        switch (requestCode) {
            case REQUEST_SORT://如果是请求排序界面的请求码
                try {
                    requestDoorList();//刷新列表
                } catch (Exception e) {
                    ToastUtil.showToast(this, "Exception:" + e.toString());//捕获异常
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);//返回
        switch (v.getId()) {
            case R.id.textView_titleBarRight://排序按钮
                // Sorting is offered only when the cached list had at least one door.
                if (doorList!=null && doorList.size()>0){
                    Intent intent = new Intent(DoorSettingListActivity.this,DoorListSortSettingActivity.class);
                    startActivityForResult(intent, REQUEST_SORT);
                }else {//未开通门禁设备
                    ToastUtil.showCustomToast(this, "您暂未开通智能门禁，请联系物业办理!");
                }
                break;
        }
    }

    /**
     * Adapter over the door list. Each row shows the door name and a selected or unselected icon,
     * and the adapter itself handles clicks on that icon to toggle the default.
     */
    class DoorSettingAdapter extends BaseAdapter implements View.OnClickListener {
        private ArrayList<SmartDoorEntity> doors;

        private Context context;

        @Override
        public Object getItem(int position) {
            return getEntity(position);
        }

        DoorSettingAdapter(Context context, ArrayList<SmartDoorEntity> doors) {
            // A null list becomes an empty one, so getCount returns 0 instead of throwing.
            this.doors = doors == null ? new ArrayList<SmartDoorEntity>() : doors;
            this.context = context;
        }

        @Override
        public int getCount() {
            return doors.size();
        }

        public SmartDoorEntity getEntity(int position) {
            return doors.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private class ItemViewHolder {
            TextView nameView;             // 门禁地点
            ImageView defaultView;      //是否默认门禁
        }

        @Override
        public View getView(int position, View convert, ViewGroup parent) {
            SmartDoorEntity entity = getEntity(position);
            if (entity != null) {
                ItemViewHolder holder;
                if (convert == null) {
                    // A view is inflated only when no recycled row is given; the holder caches
                    // both child views, and the click listener is attached once per inflated row.
                    convert = LayoutInflater.from(context).inflate(R.layout.item_door_setting, null);
                    holder = new ItemViewHolder();
                    holder.nameView = (TextView) convert.findViewById(R.id.textView_name);
                    holder.defaultView = (ImageView) convert.findViewById(R.id.imageView_is_default);
                    holder.defaultView.setOnClickListener(this);
                    convert.setTag(holder);
                } else {
                    holder = (ItemViewHolder) convert.getTag();
                }
                holder.nameView.setText(entity.getGate_name());//门禁地点
                // The icon's tag is reset on every bind, so a click on a recycled row acts on the
                // entity now shown, not the one the row was created for.
                holder.defaultView.setTag(entity);
                // Only "1" shows the selected drawable; "0" and any other value show the
                // unselected one.
                if (entity.getIs_default().equals("1")){//门禁是否是默认 1是
                    holder.defaultView.setImageResource(R.drawable.xuanze);
                }else {//0不是
                    holder.defaultView.setImageResource(R.drawable.xuanze1);
                }
            }
            return convert;
        }

        @Override
        public void onClick(View v) {
            SmartDoorEntity doorEntity = (SmartDoorEntity) v.getTag();
            if (doorEntity == null){
                ToastUtil.showToast(DoorSettingListActivity.this,"设置失败");
                return;
            }
            setDefaultGate(doorEntity);
        }
    }
}
