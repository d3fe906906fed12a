/*
 * Shows the estate's service entries, fetched from the server, as a grid placed in the header of a
 * pull-to-refresh list, and opens the matching screen when an entry is tapped. onCreate reads the
 * user preferences, builds the views and calls loadIndex, which posts the index request to a
 * CommunityIndexHandler. showIndex takes a list of entries, sizes the grid and binds a new adapter
 * to it. It also installs the item listener, so taps can only arrive after a list has been shown.
 * onItemClick turns the entry's string id into a local index, routes most branches through a login
 * check, and clears the entry's red-point count on the server whenever that count is positive.
 */
package com.dratavex.app.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.CommunityStewardAdapter;
import com.dratavex.app.BillRoomListActivity;
import com.dratavex.app.CitizenHomeListActivity;
import com.dratavex.app.CitizenWindowListActivity;
import com.dratavex.app.CommunityStewardWebViewActivity;
import com.dratavex.app.ConversationListActivity;
import com.dratavex.app.FangKeTongXingNewActivity;
import com.dratavex.app.NotificationActivity;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.home.entity.CommunityStewardIndexEntity;
import com.dratavex.device.door.entiy.SmartDoorResponseEntity;
import com.dratavex.device.door.manager.SmartDoorManager;
import com.dratavex.entity.BillRoomListEntity;
import com.dratavex.entity.HttpUtils;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.WebIntentEntity;
import com.dratavex.utils.AppPreferences;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.LoginUtil;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.dialog.LoadingDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 物业管家 : GridView, all services.
 */
public class CommunityStewardActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * The grid lives inside the inflated list header, not in the activity layout, so it is looked
     * up with findViewIn on that header view.
     */
    private GridView gridView;

    PullToRefreshListView tenementRefreshView;

    private AppPreferences appConfigHelper;
    /**
     * Self reference used as the Context for requests and intents, including inside the item-click
     * branches.
     */
    Activity activity = this;
    LoadingDialog loadingDialog;
    private CommunityStewardAdapter adapter;
    /**
     * Replaced on every showIndex call that receives a non-null list.
     */
    private ArrayList<CommunityStewardIndexEntity> indexEntities;
    private List<BillRoomListEntity> billRoomEntities;
    String verifyState = "";

    /**
     * The inherited userInfo must be assigned before loadIndex runs, because loadIndex reads the
     * estate, member, city and user ids from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tenement_steward);
        userInfo = UserPreferences.getInstance(this);
        appConfigHelper = AppPreferences.getInstance(this);
        initViews();
        // The first load passes true as the handler's loading flag.
        loadIndex(true);

    }

    private void initViews() {

        TextView topTextView = (TextView) findView(R.id.textView_titleBarTitle);
        // A caller may override the title through the "module_title_key" extra; otherwise the
        // default estate-steward string is shown.
        if (getIntent().hasExtra("module_title_key")) {
            topTextView.setText(getIntent().getStringExtra("module_title_key"));
        } else {
            topTextView.setText(R.string.title_estate_steward);
        }
        Drawable rightIcon;
        rightIcon = getResources().getDrawable(R.drawable.topdown);
        topTextView.setCompoundDrawables(null, rightIcon, null, null);
        // Inflated with no parent because it is attached later as a ListView header, which
        // supplies its layout parameters.
        View edittextHead = LayoutInflater.from(CommunityStewardActivity.this).inflate(R.layout.item_community_steward_comtent, null);
        gridView = (GridView) findViewIn(edittextHead, R.id.gridView);

        tenementRefreshView = (PullToRefreshListView) findView(R.id.refreshView_tenement);

        setupRefresh();
        ListView listView = tenementRefreshView.getRefreshableView();

        // The header is added before any adapter is set, as ListView requires on older platform
        // versions. The null adapter leaves the header as the list's only content.
        listView.addHeaderView(edittextHead);
        listView.setAdapter(null);
        findView(R.id.imageButton_titleBarLeft).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The title-bar back button just closes the screen; no other view is routed here.
            case R.id.imageButton_titleBarLeft:
                finish();
                break;
        }
    }

    private void setupRefresh() {
        // The listener gets this activity so it can reach the package-private members of this
        // class.
        tenementRefreshView.setOnRefreshListener(new CommunityStewardRefreshListener(this));
    }

    /**
     * Builds the index request from the stored user data. Numeric values are prefixed with "" so
     * they are sent as strings. is_hezuo is "1" when isTeamEstate is true and "0" otherwise. The
     * loading flag is only passed through to CommunityIndexHandler.
     */
    void loadIndex(boolean loading) {
        boolean verified = userInfo.isTeamEstate();
        RequestParams params = HttpRequestHelper.getUserParams(activity);
        params.put("eid", "" + userInfo.getEstateId());
        params.put("mid", "" + userInfo.getMid2());
        params.put("city", userInfo.getCity());
        params.put("userid", userInfo.getUserId());
        params.put("snsid", "" + userInfo.getSnsId());
        params.put("is_hezuo", verified ? "1" : "0");
        params.put("appversion", HttpRequestHelper.getAppVersion(this));
        params.put("phonetype", "android");
        HttpRequestHelper.postRequestWithParams(activity,
                UrlData.URL_COMMUNITY_STEWARD_INDEX, params, new CommunityIndexHandler(this, loading));
    }

    /**
     * A null list leaves the current grid and adapter untouched. Each non-null list gets a fresh
     * adapter, and onItemClick reads entries back through that adapter.
     */
    void showIndex(ArrayList<CommunityStewardIndexEntity> entities) {
        if (entities != null) {
            indexEntities = entities;
            adjustGridHeight(entities.size());
            adapter = new CommunityStewardAdapter(entities, activity);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(this);
        }
    }

    /**
     * Sets the grid height to the row count times one row height, using ceil(size / 3) rows, which
     * matches a three-column grid. For example, 7 entries give temp 2 and remain 1, so 3 rows; 6
     * entries give exactly 2 rows. An empty list leaves the height unchanged. The cast assumes the
     * grid's parent in the header layout is a LinearLayout.
     */
    private void adjustGridHeight(int size) {
        if (size != 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gridView.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            // getDimension returns pixels as a float; the cast truncates it to whole pixels for
            // one row.
            int color = (int) this.getResources().getDimension(R.dimen.service_option_height2);
            int remain = size % 3;
            int temp = size / 3;
            if (remain == 0) {
                layoutParams.height = color * temp;
            } else {
                layoutParams.height = color * (temp + 1);
            }
            gridView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is the grid position, looked up in the adapter's current list; a null entry
        // ignores the tap entirely.
        CommunityStewardIndexEntity steward = adapter.getSteward(position);

        if (null != steward) {
            // The unread badge is hidden right away for every id except "4". For "4" it is hidden
            // only later, in branch 3, after the login and owner checks pass.
            CommunityStewardAdapter.StewardHolder holder = (CommunityStewardAdapter.StewardHolder) view.getTag();
            TextView redCountTv = null;
            if (null != holder) {
                redCountTv = holder.unreadView;
                if (null != redCountTv && !"4".equals(steward.getId())) {
                    redCountTv.setVisibility(View.GONE);
                }
            }

            // Maps the server id to a local branch index. Most ids map to one less than their
            // value, but "11" and "12" map to 11 and 10, "13" maps to 12 and "9999999" maps to 7.
            // Ids with no case, such as "8", keep -1 and reach the default branch.
            String titleIndex = steward.getId();
            int selectIndex = -1;
            switch (titleIndex) {
                case "1":
                    selectIndex = 0;
                    break;
                case "2":
                    selectIndex = 1;
                    break;

                case "3":
                    selectIndex = 2;
                    break;
                case "4":
                    selectIndex = 3;
                    break;
                case "5":
                    selectIndex = 4;
                    break;
                case "6":
                    selectIndex = 5;
                    break;
                case "7":
                    selectIndex = 6;
                    break;
                case "9":
                    selectIndex = 8;
                    break;
                case "10":
                    selectIndex = 9;
                    break;
                case "11":
                    selectIndex = 11;
                    break;
                case "12":
                    selectIndex = 10;
                    break;
                case "13":
                    selectIndex = 12;
                    break;
                case "9999999":
                    selectIndex = 7;
                    break;
            }
            // In every guarded branch the screen opens only when LoginUtil.ensureLoggedIn returns
            // false and, where it is called, checkOwnerVerified(activity, 2) returns true.
            switch (selectIndex) {

                case 0:
                    if (!LoginUtil.ensureLoggedIn(activity)) {
                        Intent homeListIntent = new Intent(activity, CitizenHomeListActivity.class);
                        homeListIntent.putExtra("title", steward.getName());
                        startActivity(homeListIntent);
                    }
                    break;
                case 1:
                    Intent notificationIntent = new Intent(activity, NotificationActivity.class);
                    startActivity(notificationIntent);
                    break;
                case 2:
                    // The JfBx type is stored before the login check, so it is updated even when
                    // no screen opens.
                    userInfo.setJfBxType("1000");
                    UmengStatistics.recordEventWithLabel(this, "V50_Bill_Pay_Money", "0");
                    if (!LoginUtil.ensureLoggedIn(activity) && LoginUtil.checkOwnerVerified(activity, 2)) {
                        LogUtils.log("====================小区是示例置业============================>>", UserPreferences.getIsJzy());
                        Intent repairsIntent = new Intent(activity, RepairsOnlineActivity.class);
                        startActivity(repairsIntent);
                    }
                    break;
                case 3:
                    userInfo.setJfBxType("1002");
                    UmengStatistics.recordEventWithLabel(this, "V50_Bill_Pay_Money", "0");
                    if (!LoginUtil.ensureLoggedIn(activity) && LoginUtil.checkOwnerVerified(activity, 2)) {
                        if (redCountTv != null) {
                            redCountTv.setVisibility(View.GONE);
                        }
                        // The IsJzy flag picks the bill screen: "0" opens the room bill list, "1"
                        // opens the other bill screen, and any other value falls through to the
                        // contact screen with type 1003.
                        if (UserPreferences.getIsJzy().equals("0")) {
                            Intent billIntent = new Intent(activity, BillRoomListActivity.class);
                            billIntent.putExtra("title", "账单缴费");
                            startActivity(billIntent);
                        } else if (UserPreferences.getIsJzy().equals("1")) {
                            Intent billIntent = new Intent(activity, ZhangDanJiaoHuiActivity.class);
                            billIntent.putExtra("title", "账单缴费");
                            startActivity(billIntent);
                        } else {
                            // any other flag opens the property contact list instead
                            userInfo.setJfBxType("1003");
                            // This repeats the login check that the enclosing condition has
                            // already passed.
                            if (!LoginUtil.ensureLoggedIn(activity)) {
                                Intent contactIntent = new Intent(activity, ContactPropertyActivity.class);
                                contactIntent.putExtra("title", steward.getName());
                                startActivity(contactIntent);
                            }
                        }
                    }
                    break;
                case 4:
                    userInfo.setJfBxType("1003");
                    if (!LoginUtil.ensureLoggedIn(activity)) {
                        Intent contactIntent = new Intent(activity, ContactPropertyActivity.class);
                        contactIntent.putExtra("title", steward.getName());
                        startActivity(contactIntent);
                    }
                    break;
                case 5:
                    userInfo.setJfBxType("1004");
                    if (!LoginUtil.ensureLoggedIn(activity) && LoginUtil.checkOwnerVerified(activity, 2)) {
                        Intent intent = new Intent(activity, FangKeTongXingNewActivity.class);
                        intent.putExtra("title", steward.getName());
                        startActivity(intent);
                    }
                    break;
                case 6:
                    Intent windowIntent = new Intent(activity, CitizenWindowListActivity.class);
                    windowIntent.putExtra("title", steward.getName());
                    startActivity(windowIntent);
                    break;
                case 7:
                    // No screen opens here directly; checkOwner asks the server whether the user
                    // is an owner, and ComplainCheckHandler acts on the answer.
                    userInfo.setJfBxType("1001");

                    if (!LoginUtil.ensureLoggedIn(activity)) {
                        checkOwner();
                    }
                    break;
                case 8:
                    if (!LoginUtil.ensureLoggedIn(activity)) {
                        Intent conversationIntent = new Intent(activity, ConversationListActivity.class);
                        conversationIntent.putExtra("title", steward.getName());
                        conversationIntent.putExtra("type", "2");
                        startActivity(conversationIntent);
                    }
                    break;
                // The web address is the server base, then the entry's url, then the mid2 value
                // appended at the end. The entry url must therefore end where that value belongs.
                // A null or empty url opens nothing.
                case 9:
                    if (!LoginUtil.ensureLoggedIn(activity)) {
                        String url = steward.getUrl();
                        if (null != url && !url.equals("")) {
                            String veryfyUrl = UrlData.SERVER_URL + url + userInfo.getMid2();
                            Intent webIntent = new Intent(activity, CommunityStewardWebViewActivity.class);
                            webIntent.putExtra("webIntentEntity", new WebIntentEntity(veryfyUrl));
                            webIntent.putExtra("isHidePanel", true);
                            startActivity(webIntent);
                        }
                    }
                    break;
                case 10:
                    if (!LoginUtil.ensureLoggedIn(activity) && LoginUtil.checkOwnerVerified(activity, 2)) {
                        Intent expressIntent = new Intent(activity, ExpressCollectionRecordActivity.class);
                        activity.startActivity(expressIntent);
                    }
                    break;
                // The statistics event is recorded before any login check; openSmartDoor performs
                // its own check.
                case 11:
                    UmengStatistics.recordEventWithLabel(this, "V50_District_Access_Control", "0");
                    openSmartDoor();
                    break;
                case 12:
                    if (!LoginUtil.ensureLoggedIn(activity)) {
                        Intent unrepairedIntent = new Intent(activity, WuyeUnrepairedActivity.class);
                        activity.startActivity(unrepairedIntent);
                    }
                    break;
                default:
                    break;
            }
            // This runs after every routed tap, including unknown ids and taps stopped by the
            // login check. A positive count is cleared on the server, and the action is broadcast
            // so that receivers refresh the message-center data.
            int redpoint = Integer.parseInt(steward.getRedpoint());
            if (redpoint > 0) {
                clearRedpoint(steward.getMessage_category(), steward.getMessage_type(), steward.getRedpoint());
                // 刷新缓存
                Intent homeIntent=new Intent();
                homeIntent.setAction("com.dratavex.requestMessagerCenterDate.action");
                sendBroadcast(homeIntent);

            }
        }
    }

    /**
     * Sends the member id with the entry's message category, message type and current count;
     * ClearRedDotHandler receives the response.
     */
    private void clearRedpoint(String category, String type, String counts) {
        RequestParams params = HttpRequestHelper.getUserParams(activity);
        params.put("mid", "" + userInfo.getMid2());
        params.put("message_category", category);
        params.put("message_type", type);
        params.put("redpoint", counts);
        HttpRequestHelper.postRequestWithParams(activity, UrlData.URL_DELETE_COMMUNITY_REDPOINT, params, new ClearRedDotHandler(this));
    }

    /**
     * Uses HttpUtils.getParams rather than the user parameters that the other requests use, and
     * sends only the user id and estate id to the member owner-check endpoint.
     */
    private void checkOwner() {
        RequestParams params = HttpUtils.getParams();
        String estateid = String.valueOf(userInfo.getEstateId());
        String userid = userInfo.getUserId();
        LogUtils.log("CommunityStewardActivity类eid1===>", estateid + "userid==>" + userid);
        params.put("userid", userid);
        params.put("eid", estateid);
        HttpRequestHelper.postRequestWithParams(this,
                UrlData.SERVER_URL + "index.php/Member/check_is_yezhu", params, new ComplainCheckHandler(this));
    }

    /**
     * Returns true only when the user passes the login check and the door manager holds a response
     * whose list is not null. A missing response and a null list each show a toast; the two toasts
     * differ only in their final punctuation. When the login check itself fails, the method
     * returns false without a toast.
     */
    public boolean checkSmartDoorOpened() {
        if (!LoginUtil.ensureLoggedIn(this)) {
            SmartDoorResponseEntity entity = SmartDoorManager.getInstance(this).getDoorResponse();
            if (entity != null) {
                if (entity.getList() == null) {
                    ToastUtils.showCustomToast(this, "您暂未开通智能门禁，请联系物业办理.");
                } else {
                    return true;
                }
            } else
                ToastUtils.showCustomToast(this, "您暂未开通智能门禁，请联系物业办理!");
        }
        return false;
    }


    /**
     * Nothing is opened here; a broadcast is sent with the device-activity action string, and a
     * receiver registered for that action handles it.
     */
    private void openSmartDoor() {
        if (checkSmartDoorOpened()) {
            Intent intent = new Intent("com.dratavex.app.home.MyIntelligentDeviceActivity");
            sendBroadcast(intent);
        }
    }
}
