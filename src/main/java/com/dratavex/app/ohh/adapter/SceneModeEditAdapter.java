/*
 * Lists the buttons chosen for one scene, lets the user drag them into order, and saves the scene
 * by posting its name and the ordered button ids. saveScene reads the list in its current order,
 * so drags made before saving decide the order sent. The response handler toasts, calls
 * sendSortBroadcast and finishes the activity on success. Unlike the scene list, this list has no
 * reserved add row.
 */
package com.dratavex.app.ohh.adapter;

import android.content.Intent;

import com.dratavex.R;
import com.dratavex.app.ohh.OhhSceneModeSettingActivity;
import com.dratavex.app.ohh.OhhSortEditSettingActivity;
import com.dratavex.app.ohh.entity.OhhSmartHomeEntity;
import com.dratavex.app.ohh.entity.OhhSmartHomebutonlistEntity;
import com.dratavex.app.ohh.touch.ItemMoveCallback;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.UserPreferences;
import com.dratavex.utils.magnarecyclerviewadapter.BaseListAdapter;
import com.dratavex.utils.magnarecyclerviewadapter.CommonViewHolder;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Collections;

public class SceneModeEditAdapter extends BaseListAdapter<OhhSmartHomebutonlistEntity> implements ItemMoveCallback.MoveListener {

    OhhSceneModeSettingActivity activity;
    private OhhSmartHomeEntity smartHome;
    private ArrayList<OhhSmartHomebutonlistEntity> buttons;
    LoadingDialog loadingDialog;
    private String sceneId;
    private UserPreferences userInfo;


    /**
     * Working list of button ids, rebuilt from the buttons on each save.
     */
    private ArrayList<String> buttonIds;

    public SceneModeEditAdapter(int layoutResId, OhhSceneModeSettingActivity activity,
                                ArrayList<OhhSmartHomebutonlistEntity> buttons, OhhSmartHomeEntity smartHome,
                                String sceneId) {
        super(layoutResId, buttons);
        userInfo = UserPreferences.getInstance(activity);
        this.activity = activity;
        this.buttons = buttons;
        this.smartHome = smartHome;
        this.sceneId = sceneId;
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        if (buttonIds == null) {
            buttonIds = new ArrayList<>();
        }
    }


    @Override
    public void convert(CommonViewHolder holder, OhhSmartHomebutonlistEntity entity, int position) {
        holder.setText2(R.id.text, entity.getName());
    }

    public void saveScene(String name) {
        // Clearing first keeps a repeated save from carrying over ids from an earlier call.
        buttonIds.clear();
        for (int j = 0; j < buttons.size(); j++) {
            buttonIds.add(buttons.get(j).getButton_id());
        }
        int i;

        StringBuffer button_ids = new StringBuffer();
        StringBuffer names = new StringBuffer();
        // Ids are joined with commas and no trailing comma; ids "a", "b", "c" become "a,b,c", and
        // an empty list gives an empty string.
        for (i = 0; i < buttonIds.size(); i++) {
            if (i != buttonIds.size() - 1) {
                button_ids.append(buttonIds.get(i) + ",");
                names.append(buttons.get(i).getName() + ",");
            } else {
                button_ids.append(buttonIds.get(i));
                names.append(buttons.get(i).getName());
            }
        }
        RequestParams params = HttpRequestHelper.getUserParams(activity);

        params.put("sid", userInfo.getOohSid());
        params.put("mid", userInfo.getMid2() + ",");
        params.put("password", userInfo.getOohPassword());
        // A null scene id is sent as an empty string.
        params.put("id", sceneId == null ? "" : sceneId);
        params.put("name", name);
        params.put("button_id", button_ids.toString());
        HttpRequestHelper.postRequestWithParams(activity, UrlData.OHH_MODIFY_SCENE_MODEL, params,
                new SceneModifyResultHandler(this));

    }

    final void sendSortBroadcast() {
        Intent intent = new Intent();
        intent.setAction(OhhSortEditSettingActivity.addButtonAction);
        activity.sendBroadcast(intent);
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // Only an index equal to the list size is rejected, so, unlike the adapters with an add
        // row, the last button can be moved.
        if (fromPosition == buttons.size() || toPosition == buttons.size()) {
            return;
        }
        // Same adjacent-swap shift as the other editors; moves here report to no callback and
        // rebind no rows.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(buttons, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(buttons, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemSwiped(int position) {
        // A swipe removes the button from the list that saveScene reads, so it is left out of the
        // next save.
        buttons.remove(position);
        notifyItemRemoved(position);
    }
}
