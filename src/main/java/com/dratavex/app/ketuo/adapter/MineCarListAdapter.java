/*
 * Lists the user's cars with a swipe-to-reveal delete action and a link to each car's parking
 * records. bindView fills each row and wires its buttons; a delete tap passes through
 * CarDeleteClickListener, the shared confirmation dialog and DeleteConfirmListener before
 * deleteCar queues a server request. Row positions travel as view tags, so the tags set in
 * bindView are what the click paths read back.
 */
package com.dratavex.app.ketuo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.ketuo.KetuoMineActivity;
import com.dratavex.app.ketuo.KetuoParkingRecordActivity;
import com.dratavex.app.ketuo.entity.KetuoMineEntity;
import com.dratavex.http.HttpRequest;
import com.dratavex.http.RequestManager;
import com.dratavex.entity.StaticData;
import com.dratavex.entity.UrlData;
import com.dratavex.swipe.SwipeLayout;
import com.dratavex.swipe.adapters.BaseListAdapter;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.widget.ViewCache;
import com.dratavex.widget.dialog.MessageDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class MineCarListAdapter extends BaseListAdapter implements View.OnClickListener {

    private Context context;

    private Activity activity;

    private LayoutInflater inflater;

    private ArrayList<KetuoMineEntity> cars;

    private RequestManager requestQueue;

    private UserPreferences userPrefs;

    /**
     * Created on the first delete and reused for every later one.
     */
    private MessageDialog deleteDialog;

    public MineCarListAdapter(Context context, ArrayList<KetuoMineEntity> cars, RequestManager requestQueue) {
        // A null list becomes an empty one so getCount returns 0 instead of throwing.
        if (cars == null) {
            cars = new ArrayList<>();
        }
        this.context = context;
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        this.activity = (Activity) context;
        this.userPrefs = UserPreferences.getInstance(activity);
        this.inflater = LayoutInflater.from(context);
        this.cars = cars;
        this.requestQueue = requestQueue;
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

    /**
     * @param position ListView Item项的position
     * @return 当前Item中SwipeLayout Id
     */
    @Override
    public int getSwipeResId(int position) {
        // Every position returns the same id, so the lookup finds the row's swipe layout whatever
        // the position.
        return R.id.activity_ketuo_mine;
    }

    @Override
    public View newView(int position,ViewGroup parent) {
        return inflater.inflate(R.layout.item_ketuo_mine, parent, false);
    }

    @Override
    public void bindView(final int position, View convertView) {
        TextView textViewCarNumber = (TextView) ViewCache.findViewCached(convertView, R.id.textViewCarNumber);
        LinearLayout linearLayoutDelect = (LinearLayout) ViewCache.findViewCached(convertView, R.id.linearLayoutDelect);


        TextView textViewCheckRecord = (TextView) ViewCache.findViewCached(convertView, R.id.textViewCheckRecord);

        KetuoMineEntity car = cars.get(position);
        // Inserts two spaces after the first two characters, e.g. "AB12345" becomes "AB  12345"; a
        // card shorter than two characters throws StringIndexOutOfBoundsException.
        StringBuffer stringBuffer = new StringBuffer(car.getCard());
        stringBuffer.insert(2, "  ");
        textViewCarNumber.setText(stringBuffer.toString());
        textViewCarNumber.setTag(position);

        // The adapter itself handles this click and reads the row position from the tag set on the
        // next line.
        textViewCheckRecord.setOnClickListener(this);
        textViewCheckRecord.setTag(position);

        SwipeLayout swipeLayoutItemKetuoMine = (SwipeLayout)  ViewCache.findViewCached(convertView, getSwipeResId(position));
        // Set on every bind because row views are reused across positions.
        swipeLayoutItemKetuoMine.setSwipeEnabled(true);

        // A new listener per bind captures the current row view and position.
        linearLayoutDelect.setOnClickListener(new CarDeleteClickListener(this, convertView, position));
        linearLayoutDelect.setTag(position);
    }

    /**
     * 显示删除确认框
     * @param convertView
     * @param swipeLayout
     */
    void showDeleteConfirm(View convertView, SwipeLayout swipeLayout) {
        if (deleteDialog == null) {
            deleteDialog = new MessageDialog(context);
            // Not cancelable, so only the dialog buttons close it.
            deleteDialog.setCancelable(false);
        }

        deleteDialog.setMessage(R.string.ketuo_confirm_delect_car);
        // The listener is replaced on each call so the reused dialog acts on the row tapped last.
        deleteDialog.setButtons(R.string.cancel, R.string.sure, new DeleteConfirmListener(this, convertView, swipeLayout));
        deleteDialog.create().show();
    }

    /**
     * 功能：删除车辆
     * @param rowView
     * @param swipeLayoutItemKetuoMine
     */
    final void deleteCar(View rowView,  SwipeLayout swipeLayoutItemKetuoMine) {
        try {
            // Deleting is skipped while the list is refreshing; the activity must be a
            // KetuoMineActivity, and a failed cast lands in the catch below.
            if ( activity != null  && !((KetuoMineActivity)activity).lvRefreshView.isRefreshing() ) {
                if ( swipeLayoutItemKetuoMine != null && !activity.isFinishing() ) {
                    swipeLayoutItemKetuoMine.close();
                    // rowView is the clicked delete button, whose tag bindView set to the row
                    // position.
                    int position = (int)rowView.getTag();
                    String card = cars.get(position).getCard();
                    RequestParams requestParams = HttpRequestHelper.getBaseParams(activity);
                    requestParams.put("code",  userPrefs.getUserId());
                    requestParams.put("eid", userPrefs.getEstateId()+"");
                    requestParams.put(StaticData.CARD, card);
                    HttpRequest request = new HttpRequest(UrlData.URL_KETUO_DELCAR, requestParams, true);
                    // The request carries code 1092 and the row position under DATA_KEY in its
                    // bundle.
                    request.setRequestCode(1092);
                    Bundle bundle = new Bundle();
                    bundle.putInt("DATA_KEY", position);
                    request.setBundle(bundle);
                    requestQueue.addRequest(request);
                }
            }
        }catch (Exception e) {
            // Any failure here, including a position no longer in the list, is logged and the
            // delete is dropped.
            LogUtils.error("this is MyCarListAdapter DelectCar Exception ",e.toString());
        }
    }


    private void openParkingRecord(int position) {
        KetuoMineEntity entity = cars.get(position);
        Intent intent = new Intent(activity, KetuoParkingRecordActivity.class);
        intent.putExtra(StaticData.CARD, entity.getCard());
        // parkid is copied from the intent that launched this activity, not from the car entry.
        intent.putExtra("parkid",activity.getIntent().getStringExtra("parkid"));
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Only the check-record view is handled; its tag holds the row position.
            case R.id.textViewCheckRecord:
                openParkingRecord((int)v.getTag());
                break;
            default:
                break;
        }
    }
}
