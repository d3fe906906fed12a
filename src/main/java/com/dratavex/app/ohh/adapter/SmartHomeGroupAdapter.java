/*
 * Shows each control group as a titled card holding a 4-column grid of its buttons, and turns a
 * tap in that grid into a control request. The grid's adapter passes taps through
 * GroupItemClickListener to sendButtonCommand with the group and button indexes, which posts that
 * button's device and action ids. ControlCommandHandler shows and hides the loading dialog stored
 * here while the request runs.
 */
package com.dratavex.app.ohh.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dratavex.R;
import com.dratavex.app.ohh.OhhSmartHomeActivity;
import com.dratavex.app.ohh.entity.OhhSmartHomeGroupEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.utils.magnarecyclerviewadapter.CommonViewHolder;
import com.dratavex.utils.magnarecyclerviewadapter.HeaderAndFooterAdapter;
import com.dratavex.widget.WrapContentGridLayoutManager;
import com.dratavex.widget.dialog.LoadingDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 智能家居分组适配器
 */
public class SmartHomeGroupAdapter extends HeaderAndFooterAdapter<OhhSmartHomeGroupEntity> {

    private ArrayList<OhhSmartHomeGroupEntity> groups;
    /**
     * Activity context from the constructor; ControlCommandHandler casts it to Activity when it
     * creates the dialog.
     */
    Context context;
    /**
     * Created lazily by ControlCommandHandler on the first request and reused afterwards.
     */
    LoadingDialog loadingDialog;

    public SmartHomeGroupAdapter(ArrayList<OhhSmartHomeGroupEntity> items,
                                 OhhSmartHomeActivity activity, RecyclerView ownerRecyclerView) {
        super(R.layout.item_ohh_gridview_two, items);
        this.groups = items;
        this.context = activity;
    }

    @Override
    public void convert(CommonViewHolder holder, OhhSmartHomeGroupEntity entity, int position) {
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recycler_view);
        CardView cardView = (CardView) holder.getView(R.id.smaet_home_cardView);
        holder.setText2(R.id.tv_head_type, entity.getName());
        // A group with no buttons hides its card; otherwise a new inner adapter and layout manager
        // are set on every bind.
        if (entity.getButtonlist().isEmpty()) {
            cardView.setVisibility(View.GONE);
        } else {
            cardView.setVisibility(View.VISIBLE);
            ButtonListAdapter adapter = new ButtonListAdapter(context, entity.getButtonlist(),
                    position);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new WrapContentGridLayoutManager(context, 4,
                    GridLayoutManager.VERTICAL, false));
            adapter.setOnItemClickListener(new GroupItemClickListener(this));
        }
    }

    final void sendButtonCommand(int groupPosition, int buttonPosition) {
        // Without a network only a toast is shown and no request is made.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast(context, R.string.tips_new_passwords_net_is_unable);
        } else {
            UserPreferences userInfo = UserPreferences.getInstance(context);
            JsonArray jsonButtonarray = new JsonArray();
            // Both indexes come straight from the tap and must be valid for groups and for that
            // group's button list.
            String dev_id = groups.get(groupPosition).getButtonlist().get(buttonPosition)
                    .getDev_id();
            String act_id = groups.get(groupPosition).getButtonlist().get(buttonPosition)
                    .getAct_id();
            RequestParams params = HttpRequestHelper.getUserParams(context);
            params.put("mid", userInfo.getMid2() + "");
            params.put("sid", userInfo.getOohSid());
            params.put("password", userInfo.getOohPassword());
            JsonObject buttonobject = new JsonObject();
            buttonobject.addProperty("dev_id", dev_id);
            buttonobject.addProperty("act_id", act_id);
            // The array holds one object; dev_id "d1" and act_id "a2" give button_id
            // [{"dev_id":"d1","act_id":"a2"}].
            jsonButtonarray.add(buttonobject);
            params.put("button_id", jsonButtonarray.toString());
            HttpRequestHelper.postRequestWithParams(context, UrlData.OHH_CONTROL_BUTTON, params,
                    new ControlCommandHandler(this));
        }
    }
}
