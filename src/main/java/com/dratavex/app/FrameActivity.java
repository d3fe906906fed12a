/*
 * Hosts the app's main screen: five tab fragments shown in a ViewPager, whose page indexes 0 to 4
 * follow the order in which initFragments adds home, shopping, neighbor, orders and mine. onCreate
 * must call initFragments before initTabs, because initTabs builds the adapter and page-change
 * listener from those fragments. Tab clicks, new intents, MainReceiver broadcasts and activity
 * results all act on the same viewPager and fragment fields, switching pages and asking the
 * matching fragment to refresh. The back key, logoutAndExit and the static resumed flag tie this
 * activity's lifecycle to the application, whose activity stack this activity trims on resume and
 * on each new intent.
 */
package com.dratavex.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.TabFragmentAdapter;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.home.fragment.TabHomeFragment;
import com.dratavex.app.mine.fragment.TabMineFragment;
import com.dratavex.app.neighbor.fragment.TabNeighborFragment;
import com.dratavex.app.order.fragment.TabOrderFragment;
import com.dratavex.app.shopping.fragment.TabTescoFragment;
import com.dratavex.device.door.AutoOpenDoorService;
import com.dratavex.device.door.entiy.SmartDoorEntity;
import com.dratavex.device.door.manager.SmartDoorManager;
import com.dratavex.listener.TabFragmentPageChangeListener;
import com.dratavex.utils.CommonUtils2;
import com.dratavex.utils.DBOpenHelper;
import com.dratavex.utils.LoginUtil;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.widget.picture.ImageSelection;
import com.dratavex.utils.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 主菜单:首页、商城、邻居、订单和我的
 *
 */
public class FrameActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Snapshot of the smart-door auto-open setting, written and read only in
     * restartAutoOpenDoorService.
     */
    private boolean autoOpenDoor;
    /** static variable so that other activities may access the status */
    public static boolean resumed = false;
    /**
     * Request code matched in onActivityResult, where a RESULT_OK result may append to
     * ImageSelection.selectedPaths before being forwarded to the fragments.
     */
    public static final int REQUEST_PICTURE = 0;
    /**
     * Page list handed to TabFragmentAdapter; its order fixes the index each tab, intent tag and
     * broadcast uses: 0 home, 1 shopping, 2 neighbor, 3 orders, 4 mine.
     */
    public ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Time in milliseconds of the last back press that showed the exit hint; starting at 0 makes
     * the first press always show the hint unless quick exit is on.
     */
    private long lastBackPressTime = 0l;
    private Context context = this;
    private TabHomeFragment homeFragment;
    private TabTescoFragment shoppingFragment;
    public TabNeighborFragment neighborFragment;
    public TabMineFragment mineFragment;
    /**
     * Filled lazily from EstateApplication.getInstance() in onNewIntent; other methods fetch the
     * application themselves.
     */
    private EstateApplication app;

    Activity activity = this;
    public ViewPager viewPager;
    /**
     * Created in initTabs, registered in registerTabReceiver and unregistered in onDestroy, so
     * initTabs must run before registerTabReceiver.
     */
    private MainReceiver receiver;

    private TabOrderFragment orderFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);

        // initFragments runs first so the fragments list and homeFragment exist when initTabs
        // passes them to the adapter and listener.
        initFragments();     //首先执行
        initTabs();
        registerTabReceiver();
        restartAutoOpenDoorService();
    }

    /**
     * 开启自动开门服务
     */
    private void restartAutoOpenDoorService() {

        // When the setting is enabled, the service is stopped and then started, so an instance
        // that is already running is started again.
        autoOpenDoor = SmartDoorManager.getInstance(this).isAutoOpenEnabled();
        if (autoOpenDoor){
            stopService(new Intent(this, AutoOpenDoorService.class));
            startService(new Intent(this,AutoOpenDoorService.class));
        }
    }

    /**
     * Acts only while the application's checkUpdateOnce flag is set, and clears it first. Version
     * strings are compared by removing dots and parsing as integers: installed "1.2.3" gives 123
     * and versionCode "1.3.0" gives 130, so 123 < 130 requests a mandatory update; otherwise a
     * non-mandatory check runs and the user's updated flag is cleared. A null or empty installed
     * version returns with the flag already cleared; a parse failure or null versionCode is
     * printed and ignored.
     */
    public void checkVersionUpdate(String versionCode) {
        try {
            EstateApplication app = (EstateApplication) getApplication();
            if (app != null && app.checkUpdateOnce) {
                app.checkUpdateOnce = false;
                // 取应用版本号
                String strVersion = CommonUtils2.getVersionName(activity);
                if (strVersion == null || strVersion.length() <= 0) {
                    return;
                }

                if (Integer.parseInt(strVersion.replace(".", "")) < Integer
                        .parseInt(versionCode.replace(".", ""))) {
                    performUpdate(true);
                }else {
                    performUpdate(false);
                    userInfo.setUpdated(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** 检测版本更新 */

    private void performUpdate(boolean isMandatory) {
        // Without a network only a toast is shown; with one, isMandatory goes to the
        // UpdateCheckListener registered before the silent check starts.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // 检测升级更新
            com.umeng.update.c.c(false);
            com.umeng.update.c.a(new UpdateCheckListener(this, isMandatory));
            UmengStatistics.checkUpdateSilently(activity);
        } else {
            ToastUtils.showToast(activity, R.string.network_is_disabled);
        }
    }

    /**
     * null or "0" hides the message tip; any other value shows it and also switches to page 2, the
     * neighbor tab.
     */
    public void showMessageTip(String isMessage) {
        View vMessageTip = findView(R.id.view_messageTip);
        if ("0".equals(isMessage) || isMessage == null) {

            vMessageTip.setVisibility(View.GONE);
        } else {
            viewPager.setCurrentItem(2);
            vMessageTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An offscreen limit of 5 keeps all five pages alive once created. The page-change listener
     * receives the tab labels and homeFragment. When started with is_login true and a user
     * present, toasts a greeting with the user name.
     */
    private void initTabs() {

        receiver = new MainReceiver();

        TextView tvHome = findView(R.id.textView_tabHome);
        TextView tvStore = findView(R.id.textView_tabShopping);
        TextView tvNeighbor = findView(R.id.textView_tabNeighbor);
        TextView tvOrders = findView(R.id.textView_tabOrders);
        TextView tvMine = findView(R.id.textView_tabMine);

        EstateApplication.getApplicationInstance().tabsInitialized = true;
        EstateApplication.getApplicationInstance().tabsShown = true;

        viewPager = (ViewPager) findView(R.id.viewPager);
        viewPager.setOffscreenPageLimit(5);
        TabFragmentAdapter fragmentAdapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments, this);
        viewPager.setAdapter(fragmentAdapter);
        viewPager.addOnPageChangeListener(new TabFragmentPageChangeListener(tvHome, tvStore, tvNeighbor, tvOrders, tvMine, homeFragment));

        tvHome.setOnClickListener(this);
        tvStore.setOnClickListener(this);
        tvNeighbor.setOnClickListener(this);
        tvMine.setOnClickListener(this);
        tvOrders.setOnClickListener(this);
        if (getIntent().getBooleanExtra("is_login", false) && userInfo != null) {
            String message = getString(R.string.login_succeed_hint, userInfo.getUserName());
            ToastUtils.showToast(activity, message);
        }
    }

    /**
     * Each tab switches page without animation, then asks that tab's fragment to refresh or load.
     * The orders tab switches only when LoginUtil.ensureLoggedIn returns false.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView_tabHome:
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.textView_tabShopping:
                viewPager.setCurrentItem(1, false);
                shoppingFragment.refreshHome();
                shoppingFragment.loadCachedHomeOnce();
                break;
            case R.id.textView_tabNeighbor: {
                viewPager.setCurrentItem(2, false);
                neighborFragment.updateHeaderVisibility();
                neighborFragment.refreshCurrentPage();
            }
            break;

            case R.id.textView_tabOrders:
                if (!LoginUtil.ensureLoggedIn(this)) {
                    viewPager.setCurrentItem(3, false);
                    orderFragment.loadIfNeeded();
                }
                break;
            case R.id.textView_tabMine:
                viewPager.setCurrentItem(4, false);
                mineFragment.reloadIfNotLoaded();
                break;
        }
    }

    /**
     * The four actions are handled in MainReceiver.onReceive.
     */
    private void registerTabReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.action.all.refresh");
        filter.addAction("com.dratavex.app.home.MyIntelligentDeviceActivity");    // 智能设备
        filter.addAction("com.action.home.refresh");
        filter.addAction("tab_legou");
        CommonUtils.registerPrivateReceiver(this, receiver, filter);
    }

    /**
     * Runs for new intents and is also called directly by MainReceiver for the all-refresh
     * broadcast. It finishes the other activities, refreshes each fragment that exists, with
     * DATA_KEY defaulting to true and passed to mineFragment.refreshData, and then picks a page
     * from the tag extra. With no tag, a set flagV on the application is cleared and the shopping
     * page is shown, so it happens once per set.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        finishOtherActivities();

        boolean refreshServerApi = intent.getBooleanExtra("DATA_KEY", true);

        if (mineFragment != null) {
            mineFragment.scrollToTop();
            mineFragment.refreshData(refreshServerApi);
        }

        if (homeFragment != null)
            homeFragment.registerReceivers();
        if(shoppingFragment != null)
            shoppingFragment.resetLoaded();
        if(neighborFragment != null)
            neighborFragment.refreshPages();
        if(orderFragment != null)
            orderFragment.resetLoaded();

        String tag = intent.getStringExtra("tag");
        if (tag != null)
            switch (tag) {
                case "tabShopping":
                    viewPager.setCurrentItem(1, false);
                    shoppingFragment.refreshHome();
                    break;
                case "tabMine":
                    viewPager.setCurrentItem(4, false);
                    mineFragment.reloadIfNotLoaded();
                    break;
                case "tab_home":
                    viewPager.setCurrentItem(0, false);
                    break;
                case "tab_neighbor": {
                    viewPager.setCurrentItem(2, false);

                    // When from_jpush is true, the post whose id is in the id extra is opened on
                    // the neighbor page.
                    boolean fromJPush = intent.getBooleanExtra("from_jpush", false);
                    if (fromJPush) {
                        String nid = intent.getStringExtra("id");
                        neighborFragment.openPostDetail(nid);
                    }
                    break;
                }
            }
        else {
            if (app == null) {
                app = EstateApplication.getInstance();
            }
            if (app.flagV) {
                app.flagV = false;
                viewPager.setCurrentItem(1, false);
                shoppingFragment.refreshHome();
            }
        }
        // Removing tag keeps a later handling of this same Intent object from repeating the page
        // switch.
        if (intent.hasExtra("tag"))
            intent.removeExtra("tag");
    }

    /**
     * Drops this activity from the list getActivityStack returns, then finishes each remaining
     * activity in it.
     */
    private void finishOtherActivities() {
        EstateApplication application = (EstateApplication)this.getApplication();
        ArrayList<Activity> activityStack = application.getActivityStack();
        activityStack.remove(this);
        for(Activity activity : activityStack){
            activity.finish();
        }
    }

    /**
     * Clearing first keeps a repeat call from adding duplicate pages; the add order defines the
     * page indexes.
     */
    private void initFragments() {
        fragments.clear();
        homeFragment = new TabHomeFragment();
        fragments.add(homeFragment);
        shoppingFragment = new TabTescoFragment();
        fragments.add(shoppingFragment);
        neighborFragment = new TabNeighborFragment();
        fragments.add(neighborFragment);

        orderFragment = new TabOrderFragment();
        fragments.add(orderFragment);

        mineFragment = new TabMineFragment();
        fragments.add(mineFragment);
    }

    /**
     * Results are forwarded to the home, neighbor, mine and shopping fragments, but not to orders.
     * For request code 9 with data, the page extra selects the page, defaulting to 0, home.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PICTURE: //邻社选择图片之后
                // Appends only on RESULT_OK while fewer than 6 paths are selected, so this step
                // never takes the list past 6.
                if (ImageSelection.selectedPaths.size() < 6) {
                    if (resultCode == RESULT_OK) {
                        ImageSelection.selectedPaths.add("");
                    }
                }
                break;
        }

        if (homeFragment != null)
            homeFragment.onActivityResult(requestCode, resultCode, data);
        if (neighborFragment != null)
            neighborFragment.onActivityResult(requestCode, resultCode, data);
        if (mineFragment != null)
            mineFragment.onActivityResult(requestCode, resultCode, data);
        if(shoppingFragment != null)
            shoppingFragment.onActivityResult(requestCode, resultCode, data);

        // 根据返回的页码切换页面
        if (mineFragment != null && requestCode == 9) {
            if (data != null) {
                int ViewPagerId = data.getIntExtra("page", 0);
                viewPager.setCurrentItem(ViewPagerId, false);
            }
        }
    }

    /**
     * Back is always consumed. With quick exit on it exits at once; otherwise a second press
     * within 2000 ms exits. Presses at 10000 and 11500 ms exit, while presses at 10000 and 12500
     * ms only show the hint again. Other keys return false without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (userInfo.isQuickExit()) {
                logoutAndExit();
            } else if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtils.showToast(context, R.string.tip_exit_app);
                lastBackPressTime = System.currentTimeMillis();
            } else {
                logoutAndExit();
            }
            result = true;
        }
        return result;
    }

    /**
     * Clears the token and login state, closes the shared database if it is open, destroys and
     * clears the application's map manager, finishes the other activities, then kills the process.
     */
    final void logoutAndExit() {
        userInfo.setToken("");
        userInfo.setLoggedIn(false);
        userInfo.setLoggedIn(false);
        userInfo.setLoggedIn(false);
        Logger2.debugLog(" login kill myPid...");
        // 关闭数据库
        SQLiteDatabase db = DBOpenHelper.getDatabase(context);
        if (db != null) {
            db.close();
        }

        EstateApplication app = (EstateApplication) getApplication();
        // 销毁地图管理器
        if (app.mapManager != null) {
            app.mapManager.destroy();
            app.mapManager = null;
        }

        // 关闭所有已打开页面
        finishOtherActivities();

        // kill myself
        android.os.Process.killProcess(android.os.Process.myPid());
        finish();
    }

    @Override
    protected void onResume() {
        // Each resume finishes the other activities in the stack and sets resumed and debugMode;
        // onPause resets resumed and onDestroy resets debugMode.
        super.onResume();

        EstateApplication.debugMode = true;
        finishOtherActivities();
        resumed = true;
        com.umeng.a.f.b(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        com.umeng.a.f.a(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        defaultLogger.log("Main activity 被回收了");
        // Balances the registration made by registerTabReceiver in onCreate.
        unregisterReceiver(receiver);
        EstateApplication.debugMode = false;
    }

    /**
     * Inner class so it can reach this activity's pager and fragments; an exception from any
     * branch is printed and swallowed.
     */
    class MainReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                defaultLogger.log("Main 收到广播了:" + intent.getAction());
                String action = intent.getAction();
                if (action != null) {
                    switch (action) {
                        case "com.action.all.refresh":
                            String tag = intent.getStringExtra("tag");
                            // All-refresh with tag tab_home finishes this activity unless it is
                            // already finishing; any other tag, or none, is handled as a new
                            // intent.
                            if ("tab_home".equals(tag) && !isFinishing()) {
                                finish();
                            } else {
                                onNewIntent(intent);
                            }
                            break;
                        case "com.action.home.refresh":
                            // 清除缓存的智能门信息
                            SmartDoorManager.getInstance(activity).setCachedDoorMac( "");
                            SmartDoorManager.getInstance(activity).setCachedDoorKey("");
                            homeFragment.registerReceivers();

                            break;
                        case "com.dratavex.app.home.MyIntelligentDeviceActivity":
                            Serializable text = intent.getSerializableExtra("data");
                            // A missing data extra passes null to updateSmartDoor; a value that is
                            // not a SmartDoorEntity throws ClassCastException, which the catch
                            // below handles.
                            SmartDoorEntity smart = text == null ? null : (SmartDoorEntity) text;
                            homeFragment.updateSmartDoor(smart);
                            break;
                        case "tab_legou":
                            // tab_legou switches to the shopping page, index 1, and refreshes its
                            // home content.
                            viewPager.setCurrentItem(1, false);
                            shoppingFragment.refreshHome();
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
