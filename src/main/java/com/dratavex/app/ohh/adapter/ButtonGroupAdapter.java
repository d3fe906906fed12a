/*
 * Shows each group of smart-home buttons as a section with the group name as header and a nested
 * four-column grid of its buttons. Each bind builds a new EditableButtonAdapter for the grid and
 * attaches a fresh ItemTouchHelper driven by ItemMoveCallback. It also attaches a
 * GroupTouchListener that turns long presses into drags and empty-area taps into leaving edit
 * mode. Group and button deletions are posted as HTTP requests carrying the user's mid, sid and
 * password from UserPreferences, and their results go to handlers that receive this adapter and
 * the affected indices. The same groups list is handed to the superclass constructor and kept in
 * groups, so positions used in requests index that list.
 */
package com.dratavex.app.ohh.adapter;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.ohh.OhhSortEditSettingActivity;
import com.dratavex.app.ohh.entity.OhhSmartHomeGroupEntity;
import com.dratavex.app.ohh.touch.BooleanCallback;
import com.dratavex.app.ohh.touch.GestureTouchListener;
import com.dratavex.app.ohh.touch.ItemMoveCallback;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.utils.magnarecyclerviewadapter.CommonViewHolder;
import com.dratavex.utils.magnarecyclerviewadapter.HeaderAndFooterAdapter;
import com.dratavex.widget.WrapContentGridLayoutManager;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class ButtonGroupAdapter extends HeaderAndFooterAdapter<OhhSmartHomeGroupEntity> implements ItemMoveCallback.ClearListener {

    /**
     * Serves as the Context for preferences, HTTP requests, the grid layout manager and the
     * broadcast.
     */
    OhhSortEditSettingActivity activity;

    LoadingDialog    dialog;
    UserPreferences  userInfo;
    private BooleanCallback touchListener;
    /**
     * Same list object passed to super, so group and button indices used in requests refer to the
     * rows this adapter binds.
     */
    ArrayList<OhhSmartHomeGroupEntity> groups;

    public ButtonGroupAdapter(OhhSortEditSettingActivity activity,
                              ArrayList<OhhSmartHomeGroupEntity> groups,
                              int headResId, BooleanCallback touchListener) {
        super(headResId, groups);
        userInfo = UserPreferences.getInstance(activity);
        this.activity = activity;
        this.groups = groups;
        this.touchListener = touchListener;
    }

    @Override
    public void onClearView() {

    }

    /**
     * Runs on every bind of a group row. When the group has no button list, the grid is only
     * hidden and none of the listeners below are created or replaced.
     */
    @Override
    public void convert(CommonViewHolder helper, final OhhSmartHomeGroupEntity item, final int position) {
        final RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recycler_view);
        final TextView deleteAllView = (TextView) helper.getView(R.id.tv_item_ohh_delect_all);

        helper.setText2(R.id.tv_head_type, item.getName());

        if (item.getButtonlist() == null) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);

            LogUtils.debug("JIAO", "convert -------- " + position);
            // A new button adapter is created on every bind, so the drag helper, touch listener
            // and click listeners below must all be rebuilt to point at it.
            final EditableButtonAdapter buttonAdapter = new EditableButtonAdapter(item, position, touchListener, recyclerView);

            recyclerView.setAdapter(buttonAdapter);

            // A recycled grid may still carry the touch helper from an earlier bind; detach it first.
            for (int i = recyclerView.getItemDecorationCount() - 1; i >= 0; i--) {
                RecyclerView.ItemDecoration decoration = recyclerView.getItemDecorationAt(i);
                if (decoration instanceof ItemTouchHelper) {
                    ((ItemTouchHelper) decoration).attachToRecyclerView(null);
                }
            }
            // buttonAdapter is the MoveListener that receives drag moves. Since ItemMoveCallback
            // disables the helper's own long-press drag, dragging starts only through startDrag
            // calls from GroupTouchListener.
            ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemMoveCallback(buttonAdapter));
            touchHelper.attachToRecyclerView(recyclerView);


            // The previous bind's GroupTouchListener is kept as a view tag under view_tag_first.
            // Removing it here prevents a recycled grid from stacking listeners, which would make
            // one long press act once per earlier bind, each on a stale adapter.
            Object tag = recyclerView.getTag(R.id.view_tag_first);
            if (tag != null && tag instanceof GestureTouchListener) {
                recyclerView.removeOnItemTouchListener((GestureTouchListener) tag);
            }

            // The grid is passed twice: once for the base class's hit testing, and once as the
            // grid whose children are looked up and dragged.
            GroupTouchListener groupTouchListener
                    = new GroupTouchListener(this, recyclerView, position, recyclerView, item, buttonAdapter, touchHelper);

            // Tapping the group row only ends edit mode; see ToggleEditClickListener.
            helper.setOnClickListener2(R.id.rl_item_parent, new ToggleEditClickListener(this, buttonAdapter));

            recyclerView.addOnItemTouchListener(groupTouchListener);
            recyclerView.setTag(R.id.view_tag_first, groupTouchListener);

            // Four columns, vertical. If this manager is a GridLayoutManager, ItemMoveCallback
            // allows dragging in all four directions; otherwise only up and down.
            recyclerView.setLayoutManager(new WrapContentGridLayoutManager(activity, 4, GridLayoutManager.VERTICAL, false));

            buttonAdapter.setItemClickListener(new ButtonItemSettingListener(this));

            // The delete-all control captures this bind's position, which is later passed to the
            // group delete handler.
            deleteAllView.setOnClickListener(new GroupDeleteClickListener(this, position));

        }
    }

    /**
     * Posts a group deletion to OHH_DELECT_CONTROL_GROUP using the group_id at groupPosition.
     * groupPosition must be a valid index into groups, or get throws before any request is sent.
     */
    final void isHeaderPosition(int groupPosition) {

        RequestParams p = HttpRequestHelper.getUserParams(activity);
        // mid is sent as a string by concatenating it with an empty string.
        p.put("mid",
                userInfo.getMid2() + "");
        p.put("password", userInfo.getOohPassword());
        p.put("sid", userInfo.getOohSid());
        p.put("group_id", groups.get(groupPosition).getGroup_id());

        HttpRequestHelper.postRequestWithParams(activity, UrlData.OHH_DELECT_CONTROL_GROUP, p,
                new GroupDeleteResponseHandler(this, groupPosition));
    }


    /**
     * Sends a broadcast with only the activity's deleteButtonAction set and no extras.
     */
    final void sendSortBroadcast() {
        Intent intent = new Intent();
        intent.setAction(OhhSortEditSettingActivity.deleteButtonAction);
        activity.sendBroadcast(intent);
    }


    /**
     * Deletes one button identified by group and button index. Both indices must be valid in
     * groups when called.
     */
    final void deleteButton(View view, int groupPosition, int buttonPosition, EditableButtonAdapter buttonAdapter) {
        // Uses the same credential parameters as the group deletion, plus the button_id of the
        // chosen button.
        RequestParams p = HttpRequestHelper.getUserParams(activity);
        p.put("mid", userInfo.getMid2() + "");
        p.put("sid", userInfo.getOohSid());
        p.put("password", userInfo.getOohPassword());
        p.put("button_id", groups.get(groupPosition).getButtonlist().get(buttonPosition).getButton_id());

        LogUtils.debug("OhhSettingActivity删除的Button=========>", groups.get(groupPosition).getButtonlist().get(buttonPosition).getButton_id());

        // The handler also gets the pressed view and the grid's adapter, so the result can be
        // applied to that grid.
        HttpRequestHelper.postRequestWithParams(activity, UrlData.OHH_DELECT_CONTROL_GROUP_BUTTON, p,
                new ButtonDeleteResponseHandler(this, groupPosition, buttonPosition, buttonAdapter, view));
    }

}
