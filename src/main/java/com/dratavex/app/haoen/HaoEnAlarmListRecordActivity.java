/*
 * Shows alarm records for one device: a left list of device parts, received through the
 * "AlarmRecord" intent extra, and a right list of alarms for the selected part, grouped by date
 * under sticky headers. onCreate binds views, then initView, initData and setupRecyclerViews
 * prepare lists and adapters before loadAlarms fetches part 0. Tapping a left row reselects it and
 * reloads only when the part changed. The right adapter and the sticky-header adapter share
 * rightItems, so parseAlarms, which clears and refills it, updates both before
 * notifyDataSetChanged.
 */
package com.dratavex.app.haoen;

import com.dratavex.utils.HandlerKeepingHttpClient;
import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.haoen.entity.AlarmRecordEntity;
import com.dratavex.app.haoen.entity.HaoenDevicePartChildEntity;
import com.dratavex.utils.DateUtils;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.magnarecyclerviewadapter.BaseListAdapter;
import com.dratavex.widget.decoration.SectionHeaderDecoration;
import com.dratavex.widget.ptrputorefresh.MyPrtPutoRefresh;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.dratavex.entity.UrlData;

public class HaoEnAlarmListRecordActivity extends BaseActivity {

    @Bind(R.id.rv_left)
    RecyclerView rvLeft;

    @Bind(R.id.rv_right)
    RecyclerView rvRight;

    @Bind(R.id.ll_recyclerview_parent)
    RelativeLayout rlRecyclerviewParent;

    @Bind(R.id.mian_content)
    LinearLayout mianContent;
    @Bind(R.id.tv_no_data_msg)
    TextView tvNoDataMsg;
    @Bind(R.id.tv_reload)
    TextView tvReload;
    @Bind(R.id.ll_net_work_parent)
    LinearLayout llNetWorkParent;
    @Bind(R.id.ll_loading)
    LinearLayout llLoading;
    @Bind(R.id.rl_root_view)
    RelativeLayout rlRootView;
    @Bind(R.id.textView_noOrderMsg)
    TextView textViewNoOrderMsg;
    @Bind(R.id.tv_add)
    TextView tvAdd;
    @OnClick(R.id.tv_add)
    public void onClick() {

    }
    @Bind(R.id.ll_no_data_parent)
    LinearLayout llNoDataParent;
    @Bind(R.id.rv_right_PutoRefresh)
    MyPrtPutoRefresh rvRightPutoRefresh;

    private LinearLayoutManager leftLayoutManager;
    private BaseListAdapter<HaoenDevicePartChildEntity> leftAdapter;
    private ArrayList<HaoenDevicePartChildEntity> leftItems;

    private BaseListAdapter<AlarmRecordEntity> rightAdapter;
    private LinearLayoutManager rightLayoutManager;
    private SectionHeaderDecoration stickyDecoration;
    private int tabIndex = 0;

    /**
     * The starting value is never read for grouping: parseAlarms overwrites lastAlarmTime with the
     * first record's time before comparing.
     */
    private String lastAlarmTime = "1";

    ArrayList<AlarmRecordEntity> rightItems;
    Activity activity;

    private ArrayList<Integer> positions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_record_haoen);
        ButterKnife.bind(this);

        // activity must be set before initView, which hands it to the refresh handler.
        activity = this;
        initView();

        initData();
        setupRecyclerViews();
        loadAlarms(0, true);
    }

    private void initView() {
        initLeftButton();
        showTitleText("报警记录");
        positions = new ArrayList<>();
        rightItems = new ArrayList<>();
        rvRightPutoRefresh.setPtrHandler(new AlarmListRefreshHandler(this, activity));
    }


    private void initData() {

        // Precondition: the intent must carry at least one part, since the first is selected here
        // and loadAlarms(0, ...) reads it.
        if (getIntent().hasExtra("AlarmRecord")) {
            leftItems = getIntent().getParcelableArrayListExtra("AlarmRecord");
        }
        leftItems.get(0).setSelected(true);
    }

    private void setupRecyclerViews() {
        leftAdapter = new DevicePartChildAdapter(this, R.layout.item_haoen_alarm_list_recored_left_text, leftItems);
        leftLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        rvLeft.setItemAnimator(new DefaultItemAnimator());
        rvLeft.setLayoutManager(leftLayoutManager);
        rvLeft.setAdapter(leftAdapter);

        // rightItems must already exist here; initView creates it, which is why onCreate calls
        // initView first.
        rightAdapter = new AlarmRecordAdapter(this, R.layout.item_haoen_alarm_list_recored_right_text, rightItems);
        rightLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        rvRight.setItemAnimator(new DefaultItemAnimator());
        rvRight.setLayoutManager(rightLayoutManager);

        AlarmRecordListAdapter stickyAdapter = new AlarmRecordListAdapter(this, rightItems, R.layout.item_sticky_header_haoen);
        stickyDecoration = new SectionHeaderDecoration(rvRight, stickyAdapter, true, rightAdapter);
        rvRight.addItemDecoration(stickyDecoration);

        rvRight.setAdapter(rightAdapter);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_parent:
                // The row's tag must be an Integer index into leftItems; selectedTab is updated
                // after the comparison, so a repeat tap on the current part sends no request.
                int i = (int) v.getTag();
                selectLeftItem(i);
                //切换到其他部件时才重新请求
                if (i != selectedTab) {
                    loadAlarms(i, true);
                }
                selectedTab = i;
                break;
        }
    }

    int selectedTab = 0;

    /**
     * Clears every selection flag before setting one, so exactly one left row is marked.
     */
    private void selectLeftItem(int position) {
        for (int j = 0; j < leftItems.size(); j++) {
            leftItems.get(j).setSelected(false);
        }
        leftItems.get(position).setSelected(true);
        leftAdapter.notifyDataSetChanged();
    }


    Boolean isBusy = false;

    void loadAlarms(int position, Boolean isShow) {
        // The network check only chooses between the loading overlay and the no-network view; the
        // request below is sent either way.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            if (isShow) {
                llLoading.setVisibility(View.VISIBLE);
            } else {
                llLoading.setVisibility(View.GONE);
            }
            llNetWorkParent.setVisibility(View.GONE);
        } else {
            llLoading.setVisibility(View.GONE);
            llNetWorkParent.setVisibility(View.VISIBLE);
        }

        // Requests the first page, up to 50 alarms from offset 0, for the device and for the part
        // at position in leftItems.
        RequestParams mkreParams = new RequestParams();
        mkreParams.put("deviceId", userInfo.getDeviceId());
        mkreParams.put("devicePartId", leftItems.get(position).getDevicePartId());
        mkreParams.put("start", "0");
        mkreParams.put("limit", "50");

        AsyncHttpClient mKEClient = new HandlerKeepingHttpClient();
        // The bearer token and headers are set on a new client on every call, and the reply
        // handler receives this activity.
        mKEClient.addHeader("Authorization", "Bearer " + userInfo.getHaoenToken());
        mKEClient.addHeader("charset", "utf-8");
        mKEClient.addHeader("Content-Type", "application/json");
        mKEClient.get(UrlData.SERVER_URL + "alarms", mkreParams,new AlarmListResponseHandler(this));
    }

    void parseAlarms(String result) {
        llNoDataParent.setVisibility(View.GONE);
        llLoading.setVisibility(View.GONE);
        // A two-character result, such as an empty JSON array "[]", is treated as no data: the
        // list is cleared and the empty message shown.
        if (result.length() == 2) {
            //没数据
            rightItems.clear();
            rightAdapter.notifyDataSetChanged();
            llNoDataParent.setVisibility(View.VISIBLE);
            textViewNoOrderMsg.setText(R.string.haoen_user_no_msg);
        } else {
            rvRightPutoRefresh.stopRefreshing();
            rightItems.clear();
            try {
                JSONArray jsonArray = new JSONArray(result);
                int index = 0;
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsobj = (JSONObject) jsonArray.get(i);
                    String type = jsobj.getString("type");
                    String alarmTime = jsobj.getString("alarmTime");
                    AlarmRecordEntity entity = new AlarmRecordEntity();
                    // Group numbering: index starts at 0 and rises each time a record's yyyy-MM-dd
                    // date differs from the record just before it. Dates A, A, B, A give groups 0,
                    // 0, 1, 2, so records of one date form one group only when they arrive next to
                    // each other.
                    if (i == 0) {
                        lastAlarmTime = alarmTime;
                    }
                    String date = DateUtils.formatTimestamp(alarmTime, "yyyy-MM-dd");
                    String lastDate = DateUtils.formatTimestamp(lastAlarmTime, "yyyy-MM-dd");
                    LogUtils.debug("TAG -------- ",date+"");
                    if (!date.equals(lastDate)) {
                        LogUtils.debug("TAG", "i ------- " + i);
                        ++index;
                    }
                    entity.setGroupIndex(index);
                    entity.setAlarmTime(alarmTime);
                    entity.setType(type);
                    entity.setDate(date);
                    rightItems.add(entity);
                    // lastAlarmTime keeps the previous record's time for the next comparison and
                    // holds the last record's time after the loop.
                    lastAlarmTime = alarmTime;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            rightAdapter.notifyDataSetChanged();
        }
    }
}
