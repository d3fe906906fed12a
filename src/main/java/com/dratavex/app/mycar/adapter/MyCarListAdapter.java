/*
 * Swipe-list adapter for the user's cars: each row shows the plate, an optional card type, an
 * auto-pay switch and a record link, and rows whose status is "1" use a layout with an extra lock
 * switch. Switch taps, the lock dialog and the delete area each queue an HttpRequest on the shared
 * RequestManager. Each request has its own request code and carries the row position under
 * "DATA_KEY", so whatever handles the response can find the row. Positions travel as Integer view
 * tags set in bindView, and setAnimState lets the next rebind animate switch changes until the
 * named row has been bound.
 */
package com.dratavex.app.mycar.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.mycar.MyCarActivity;
import com.dratavex.app.mycar.ParkingRecordActivity;
import com.dratavex.app.mycar.entity.MyCarEntity;
import com.dratavex.http.HttpRequest;
import com.dratavex.http.RequestCallback;
import com.dratavex.http.RequestManager;
import com.dratavex.entity.StaticData;
import com.dratavex.entity.UrlData;
import com.dratavex.swipe.SwipeLayout;
import com.dratavex.swipe.adapters.BaseListAdapter;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.ShSwitchView;
import com.dratavex.widget.ViewCache;
import com.dratavex.widget.dialog.MessageDialog;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * 我的车辆列表适配器
 * 
 */
public class MyCarListAdapter extends BaseListAdapter implements
        View.OnClickListener {

    private final int lockedViewType = 2;
    private final int unlockedViewType = 1;// 展示锁车的类型
    private final int defaultViewType = 0;// 默认展示的类型
    private RequestManager requestDispatcher;// 请求数据类
    /**
     * Rows are read from this list by index. Tags and request extras hold indexes into it, so
     * those indexes must still match the list when a click or a response arrives.
     */
    private List<MyCarEntity> cars;// 数据列表
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * While this is true, bindView animates every switch it sets, not only the one at
     * animPosition. It is cleared once that row is bound.
     */
    private boolean animating;// 判断动画是否真在运行
    private int animPosition;
    private UserPreferences userInfo;

    /**
     * Call before a rebind, e.g. setAnimState(true, 3): any row bound before row 3 animates too,
     * and binding row 3 turns the flag off.
     */
    public void setAnimState(boolean flag, int position) {
        this.animating = flag;
        this.animPosition = position;
    }

    /**
     * @param mCars      列表数据
     * @param activity  上下文
     * @param callback   请求数据回调
     * @param dispatcher 请求数据
     */
    public MyCarListAdapter(List<MyCarEntity> mCars, Activity activity,
                            RequestCallback callback, RequestManager dispatcher) {
        this.cars = mCars;
        this.activity = activity;
        requestDispatcher = dispatcher;
        inflater = LayoutInflater.from(activity);
        userInfo = UserPreferences.getInstance(activity);

    }

    /**
     * 滑动菜单显示的主布局id
     */
    @Override
    public int getSwipeResId(int position) {
        // Every row uses the same id, so position is ignored. bindView and ItemDeleteClickListener
        // both look up the SwipeLayout with it.
        return R.id.swipe_my_car;
    }

    @Override
    public int getCount() {
        return cars.size();
    }

    @Override
    public Object getItem(int position) {
        return cars.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        MyCarEntity entity = (MyCarEntity) getItem(position);

        // Both car types map status "1" to the lock layout and any other status, null included, to
        // the default layout. For example, type 1 with status "1" gives 1 and inflates
        // item_my_car. Types other than 0 and 1 fall through to the default.
        if (entity.getType() == 0) { // 月租车
            if ("1".equals(entity.getStatus())) {
                return unlockedViewType;
            } else {
                return defaultViewType;
            }
        } else if (entity.getType() == 1) { // 临时车
            if (!"1".equals(entity.getStatus())) {
                return defaultViewType;
            } else {
                return unlockedViewType;
            }
        }
        return defaultViewType;
    }

    /**
     * getItemViewType must return values below this count. It yields only 0 or 1, which fits.
     */
    @Override
    public int getViewTypeCount() {
        // 自定义类型数量 2种 0表示不带地锁的布局 1表示带地锁的布局
        return 2;
    }

    @Override
    public View newView(int position, ViewGroup parent) {
        View view;
        // This is the same test bindView uses, so the layout chosen here matches the views
        // bindView expects for this row.
        if (getItemViewType(position) == unlockedViewType) {
            view = inflater.inflate(R.layout.item_my_car, parent, false);
        } else {
            view = inflater.inflate(R.layout.item_my_car_no_lock, parent, false);
        }
        return view;
    }

    @Override
    public void bindView(int position, View view) {

        int viewType = getItemViewType(position);
        MyCarEntity entity = (MyCarEntity) getItem(position);
        boolean openLock; // 是否开通道锁

        if (viewType == unlockedViewType) {
            TextView tvLockState = ViewCache.findViewCached(view,
                    R.id.tv_is_open_lock_car);
            ShSwitchView shSwitchLock = ViewCache.findViewCached(view,
                    R.id.shswitchview_lock_car);
            // getLock() must not be null here, since equals is called on it. Any value other than
            // "1" counts as closed.
            openLock = entity.getLock().equals("1");
            if (openLock) {
                shSwitchLock.setOn(true, animating);
                tvLockState
                        .setText(activity
                                .getString(R.string.the_ground_lock_the_car_has_been_open));
            } else {
                shSwitchLock.setOn(false, animating);
                tvLockState
                        .setText(activity
                                .getString(R.string.the_ground_lock_the_car_has_been_closed));
            }
            // toggleLock reads this Integer position tag to know which car was tapped.
            shSwitchLock.setOnClickListener(this);
            shSwitchLock.setTag(position);
        } else {
            TextView textView_warm = ViewCache.findViewCached(view,
                    R.id.textView_warm);
            // For car types other than 0 and 1, the warning text is left as inflated.
            if (entity.getType() == 0) {
                textView_warm.setText(activity.getString(R.string.my_car_warm));
            } else if (entity.getType() == 1) {
                textView_warm
                        .setText(activity
                                .getString(R.string.my_car_warm_prompt_no_lock));
            }
        }
        // 设置车辆类型
        TextView textView_car_type = ViewCache.findViewCached(view,
                R.id.textView_car_type);
        // A null or empty card type hides the label, and GONE also frees its space.
        if (entity.getCardtype() != null && entity.getCardtype().length() > 0) {

            textView_car_type.setVisibility(View.VISIBLE);
            textView_car_type.setText(entity.getCardtype());
        } else {
            textView_car_type.setVisibility(View.GONE);
        }
        // 设置防密车的开关状态
        TextView tvIsOpenAvoidClose = ViewCache.findViewCached(view,
                R.id.tv_is_open_avoid_close);
        ShSwitchView shSwitchAvoidClose = ViewCache.findViewCached(view,
                R.id.shswitchview_avoid_close);
        // As with the lock flag, getAutopay() must be non-null, and only "1" counts as on.
        boolean openAvoid = entity.getAutopay().equals("1");// 是否开通防蛮闭车
        if (openAvoid) {
            tvIsOpenAvoidClose
                    .setText(activity
                            .getString(R.string.balance_from_dense_cover_open));
            shSwitchAvoidClose.setOn(true, animating);
        } else {
            tvIsOpenAvoidClose
                    .setText(activity
                            .getString(R.string.balance_from_dense_cover_closed));
            shSwitchAvoidClose.setOn(false, animating);
        }

        LinearLayout ll_delect = ViewCache.findViewCached(view,
                R.id.ll_delect);
        SwipeLayout swipeLayout = ViewCache.findViewCached(view,
                getSwipeResId(position));
        // Swiping is enabled on every bind, so each row can be swiped whatever state a reused view
        // had.
        swipeLayout.setSwipeEnabled(true);

        // 删除车
        ll_delect.setOnClickListener(new ItemDeleteClickListener(this, view, position));
        // deleteCar reads the row from this tag. ItemDeleteClickListener keeps the view only to
        // find the same SwipeLayout when it is tapped.
        ll_delect.setTag(position);

        TextView textView_plate_number = ViewCache.findViewCached(view,
                R.id.tv_plate_number);
        textView_plate_number.setText(entity.getCard());

        // This switch and the record link both send their position tag to onClick, which
        // dispatches on view id.
        shSwitchAvoidClose.setOnClickListener(this);
        shSwitchAvoidClose.setTag(position);

        TextView tv_log_viewer = ViewCache.findViewCached(view,
                R.id.tv_log_viewer);
        tv_log_viewer.setOnClickListener(this);
        tv_log_viewer.setTag(position);

        LogUtils.log("position", position + "");
        // Once the row named in setAnimState is bound, animation stops, so later rebinds set the
        // switches without it.
        if (animating && animPosition == position) {
            animating = false;
        }
    }

    @Override
    public void onClick(View v) {
        int position;
        // Tags are Integer positions set in bindView, and the unboxing cast depends on them being
        // present.
        switch (v.getId()) {
            case R.id.tv_log_viewer:// 记录查询
                position = (Integer) v.getTag();
                openParkingRecord(position);
                break;
            case R.id.shswitchview_avoid_close:// 开通防蛮闭车
                toggleAutoPay(v);
                break;
            case R.id.shswitchview_lock_car:// 开启地锁
                toggleLock(v);
                break;
            default:
                break;
        }

    }

    private void openParkingRecord(int position) {
        MyCarEntity rec = cars.get(position);
        Intent intent = new Intent(activity, ParkingRecordActivity.class);
        intent.putExtra(StaticData.CARD, rec.getCard());
        // The plate and the car type are passed as strings, e.g. type 0 is sent as "0".
        intent.putExtra("type", String.valueOf(rec.getType()));
        activity.startActivity(intent);
    }

    void deleteCar(View v, SwipeLayout swipeLayout) {

        try {
            // Returns without a request while the list is refreshing, when the row has no
            // SwipeLayout, or when the activity is missing or finishing. The cast requires the
            // host to be MyCarActivity.
            if (activity == null
                    || ((MyCarActivity) activity).lvRefreshView
                    .isRefreshing() || swipeLayout == null
                    || activity.isFinishing()) {
                return;
            }
            // The swipe menu is closed before the request is queued, so the row shows closed
            // whatever the reply turns out to be.
            swipeLayout.close();
            int postion = (Integer) v.getTag();

            MyCarEntity rec = cars.get(postion);
            String card = rec.getCard();
            RequestParams params = HttpRequestHelper
                    .getBaseParams(activity);
            params.put("code", userInfo.getUserId());
            params.put("eid", userInfo.getEstateId() + "");
            params.put(StaticData.CARD, card);
            HttpRequest httpRequest = new HttpRequest(UrlData.URL_DELECT_CAR,
                    params, true);
            // Request code 1092 and the position under "DATA_KEY" let the response side tell a
            // delete reply apart and find its row.
            httpRequest.setRequestCode(1092);
            Bundle data = new Bundle();
            data.putInt("DATA_KEY", postion);
            httpRequest.setExtras(data);
            requestDispatcher.addRequest(httpRequest);
        } catch (Exception e) {
            LogUtils.log("this is MyCarListAdapter DelectCar Exception ",
                    e.toString());
        }

    }

    private void toggleLock(View v) {

        if (activity != null && !activity.isFinishing() && v != null) {
            ShSwitchView switchView = (ShSwitchView) v;
            boolean openLock = switchView.isOn(); // 获取当前开关状态
            int postion = (Integer) switchView.getTag();// 获取标志消息来源
            // A switch reading on is turned off at once with lock "0". Turning it on first asks
            // for confirmation, and DeleteConfirmListener sends "1" only if the dialog reports
            // button 2.
            if (openLock) {// 为开打状态时，点击要表示要关闭
                requestLockState("0", postion);
            } else {
                MessageDialog mDialog = new MessageDialog(activity);
                mDialog.setTitle(R.string.title_tip);
                mDialog.setMessage(R.string.whether_temporarily_closed_ground_lock_function);
                mDialog.setConfirmButtons(R.string.cancel, R.string.confirm,
                        new DeleteConfirmListener(this, postion));
                mDialog.create().show();
            }

        }
    }

    /**
     * Shared by toggleLock and the confirm dialog. Unlike the toggles, it does not check the
     * activity, and position must be a valid index into cars.
     */
    void requestLockState(String lock, int postion) {
        // 车牌号
        String card = cars.get(postion).getCard();
        RequestParams params = HttpRequestHelper
                .getBaseParams(activity);
        params.put("code", userInfo.getUserId());
        params.put("eid", userInfo.getEstateId() + "");
        params.put(StaticData.CARD, card);
        params.put("lock", lock);
        HttpRequest httpRequest = new HttpRequest(UrlData.URL_OPEN_CAR,
                params, true);
        // Request code 1638 marks a lock reply, and the row position again travels under
        // "DATA_KEY".
        httpRequest.setRequestCode(1638);
        Bundle data = new Bundle();
        data.putInt("DATA_KEY", postion);
        httpRequest.setExtras(data);
        requestDispatcher.addRequest(httpRequest);
    }

    private void toggleAutoPay(View v) {
        if (activity != null && !activity.isFinishing() && v != null) {
            ShSwitchView switchView = (ShSwitchView) v;

            boolean openActivity = switchView.isOn();
            int postion = (Integer) switchView.getTag();// 获取标志消息来源

            LogUtils.log("aboid 开关状态", openActivity + "");
            // Sends the opposite of the current state: a switch reading on sends "0", and off
            // sends "1".
            String action = null;
            if (openActivity) {
                action = "0";
            } else {
                action = "1";
            }
            // 车牌号
            String card = cars.get(postion).getCard();
            RequestParams params = HttpRequestHelper
                    .getBaseParams(activity);
            params.put("code", userInfo.getUserId());
            params.put("eid", userInfo.getEstateId() + "");
            params.put(StaticData.CARD, card);
            params.put("autopay", action);
            HttpRequest httpRequest = new HttpRequest(UrlData.URL_AUTO_PAY,
                    params, true);
            // Request code 1911 marks an auto-pay reply.
            httpRequest.setRequestCode(1911);
            Bundle data = new Bundle();
            data.putInt("DATA_KEY", postion);
            httpRequest.setExtras(data);
            requestDispatcher.addRequest(httpRequest);
        }

    }
}
