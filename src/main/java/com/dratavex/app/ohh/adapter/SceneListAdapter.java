/*
 * Shows a home's scenes as a reorderable list whose last entry is an add row that opens the scene
 * editor. Non-add rows get a mode listener and a delete handle bound to their position, and
 * deleteScene sends the removal request, handing the result to DeleteResponseHandler with that
 * position and view. Edit mode is a local flag that controls handle visibility and selection, and
 * accepted drag moves report true through the BooleanCallback.
 */
package com.dratavex.app.ohh.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.ohh.OhhSortEditSettingActivity;
import com.dratavex.app.ohh.entity.OhhSmartHomeEntity;
import com.dratavex.app.ohh.entity.OhhSmartHomesceneEntity;
import com.dratavex.app.ohh.touch.BooleanCallback;
import com.dratavex.app.ohh.touch.ItemMoveCallback;
import com.dratavex.entity.UrlData;
import com.dratavex.helper.SelectionHelper;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.UserPreferences;
import com.dratavex.utils.magnarecyclerviewadapter.BaseListAdapter;
import com.dratavex.utils.magnarecyclerviewadapter.CommonViewHolder;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Collections;

public class SceneListAdapter extends BaseListAdapter<OhhSmartHomesceneEntity>
        implements ItemMoveCallback.MoveListener {

    /**
     * Backing list given to the base adapter; its last element stands for the add row.
     */
    ArrayList<OhhSmartHomesceneEntity> scenes;
    /**
     * Home entity passed to the scene editor and used by deleteScene to read a scene's name and
     * id.
     */
    OhhSmartHomeEntity smartHome;
    Activity activity;
    private BooleanCallback callback;
    private RecyclerView recyclerView;
    private boolean editMode;
    LoadingDialog loadingDialog;
    SelectionHelper selectionHelper;
    MessageDialog deleteDialog;
    private UserPreferences userInfo;

    public SceneListAdapter(int layoutResId, Activity activity,
                            ArrayList<OhhSmartHomesceneEntity> scenes, OhhSmartHomeEntity smartHome,
                            BooleanCallback callback, RecyclerView recyclerView) {
        super(layoutResId, scenes);
        this.activity = activity;
        this.scenes = scenes;
        this.smartHome = smartHome;
        this.callback = callback;
        this.recyclerView = recyclerView;
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        userInfo = UserPreferences.getInstance(activity);
        selectionHelper = new SelectionHelper();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (!editMode) {
            selectionHelper.clear();
        }
        // Refreshes every row but the trailing add row; with 5 entries rows 0 to 3 rebind.
        notifyItemRangeChanged(0, scenes.size() - 1);
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void selectVisibleItems() {
        // Selects attached children except the last; with 6 children, indexes 0 to 4.
        for (int i = 0; i < recyclerView.getChildCount() - 1; i++) {
            View view = recyclerView.getChildAt(i);
            selectionHelper.select(view);
        }
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // Moves from or onto the add row are ignored, so it stays last.
        if (fromPosition == scenes.size() - 1 || toPosition == scenes.size() - 1) {
            return;
        }
        // Moving 4 to 1 swaps (4,3), (3,2), (2,1), leaving the moved scene at 1 and pushing the
        // old 1 to 3 down to 2 to 4; the range rebind below then covers positions 1 to 4.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(scenes, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(scenes, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
        // Rebinds the shifted rows so their click listeners hold the current positions.
        notifyItemRangeChanged(Math.min(fromPosition, toPosition),
                Math.abs(toPosition - fromPosition) + 1, Boolean.TRUE);
        // Only accepted moves reach this report; rejected ones return before any notification.
        callback.onValueChanged(true);
    }

    @Override
    public void onItemSwiped(int position) {
        scenes.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void convert(CommonViewHolder holder, OhhSmartHomesceneEntity entity, int position) {
        holder.setText2(R.id.text, entity.getName());
        final TextView textView = (TextView) holder.getView(R.id.text);
        // The add row's listener holds this row's own position, which AddSceneClickListener then
        // checks against the last index.
        if (position == scenes.size() - 1) {
            holder.setOnClickListener2(R.id.text, new AddSceneClickListener(this, position));
            holder.setVisible(R.id.linear_handle_delect, false);
            // The background is replaced only when the view already has one and it is a different
            // Drawable object from the one just loaded; a view with no background keeps none.
            Drawable top = textView.getBackground();
            Drawable target = ContextCompat.getDrawable(activity, R.drawable.ohh_last_add_item);
            if (top != null) {
                if (target != top) {
                    holder.setBackgroundRes(R.id.text, R.drawable.ohh_last_add_item);
                }
            }
        } else {
            Drawable top = textView.getBackground();
            Drawable target = ContextCompat.getDrawable(activity,
                    R.drawable.ooh_item_select_big_gray_background);
            if (top != null) {
                if (target != top) {
                    holder.setBackgroundRes(R.id.text,
                            R.drawable.ooh_item_select_big_gray_background);
                }
            }
            // Non-add rows get fresh listeners on each bind, each holding this row's position; the
            // delete listener also keeps the holder.
            holder.setOnClickListener2(R.id.text, new SceneModeClickListener(this, position));
            holder.setOnClickListener2(R.id.linear_handle_delect,
                    new DeleteClickListener(this, position, holder));
            // The delete handle shows only in edit mode, and edit mode also marks the row
            // selected.
            holder.setVisible(R.id.linear_handle_delect, editMode);
            if (editMode) {
                selectionHelper.select(holder.itemView);
            }
        }

    }

    void deleteScene(final int position, final View view) {
        // Name and id come from the home entity's scene list at this index, so that list must be
        // in the same order as the displayed scenes; mid is turned into a string by appending an
        // empty string.
        RequestParams params = HttpRequestHelper.getUserParams(activity);
        params.put("mid", userInfo.getMid2() + "");
        params.put("sid", userInfo.getOohSid());
        params.put("password", userInfo.getOohPassword());
        params.put("name", smartHome.getScene().get(position).getName());
        params.put("id", smartHome.getScene().get(position).getId());
        HttpRequestHelper.postRequestWithParams(activity, UrlData.OHH_DELECT_SCENE_MODEL, params,
                new DeleteResponseHandler(this, position, view));
    }

    final void sendSortBroadcast() {
        Intent intent = new Intent();
        // Broadcasts OhhSortEditSettingActivity.deleteButtonAction through the activity, with no
        // extras.
        intent.setAction(OhhSortEditSettingActivity.deleteButtonAction);
        activity.sendBroadcast(intent);
    }
}
