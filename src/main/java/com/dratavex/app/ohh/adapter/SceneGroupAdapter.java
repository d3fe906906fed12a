/*
 * Adapter for the scene-mode settings screen that lists button groups, lets the user pick buttons
 * for a scene, then saves it. The constructor copies the ids of the scene's current buttons into
 * buttonIds. Each bound group gets a nested button grid whose SceneGroupButtonSelectListener edits
 * both buttons and buttonIds and refreshes the header adapter. saveScene joins buttonIds with
 * commas, rejects a name used by another scene and posts a modify or an add request depending on
 * editMode. setHeaderAdapter must be called before any button is tapped, since the select listener
 * notifies that adapter.
 */
package com.dratavex.app.ohh.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.ohh.OhhSceneModeSettingActivity;
import com.dratavex.app.ohh.OhhSortEditSettingActivity;
import com.dratavex.app.ohh.entity.OhhSmartHomeGroupEntity;
import com.dratavex.app.ohh.entity.OhhSmartHomebutonlistEntity;
import com.dratavex.app.ohh.entity.OhhSmartHomesceneEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.UserPreferences;
import com.dratavex.utils.magnarecyclerviewadapter.BaseListAdapter;
import com.dratavex.utils.magnarecyclerviewadapter.CommonViewHolder;
import com.dratavex.utils.magnarecyclerviewadapter.HeaderAndFooterAdapter;
import com.dratavex.widget.WrapContentGridLayoutManager;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class SceneGroupAdapter
  extends HeaderAndFooterAdapter<OhhSmartHomeGroupEntity>
{
  /**
   * Ids of the buttons chosen for the scene, in the order they were added; saveScene sends them
   * joined by commas.
   */
  ArrayList<String> buttonIds;
  /**
   * The list passed in as the scene's current buttons; only the reference is stored, and the
   * select listener edits it in place, so the caller sees the changes.
   */
  ArrayList<OhhSmartHomebutonlistEntity> buttons;
  BaseListAdapter headerAdapter;
  OhhSceneModeSettingActivity activity;
  LoadingDialog loadingDialog;
  /**
   * List of selected buttons; the select listener makes it visible whenever it appends a button.
   */
  RecyclerView recyclerView;
  private BaseListAdapter selectListener;
  private ArrayList<OhhSmartHomeGroupEntity> groups;
  private UserPreferences prefs;
  private ArrayList<OhhSmartHomesceneEntity> scenes;
  /**
   * Id of the scene being edited; modify requests send it as id, or an empty string when it is
   * null.
   */
  private String sceneId;
  /**
   * Selects the modify request over the add request and lets the scene being edited keep its own
   * name.
   */
  private boolean editMode;
  
  public SceneGroupAdapter(OhhSceneModeSettingActivity activity, ArrayList<OhhSmartHomeGroupEntity> groups, ArrayList<OhhSmartHomesceneEntity> scenes, ArrayList<OhhSmartHomebutonlistEntity> buttons, RecyclerView recyclerView, boolean editMode, String sceneId)
  {
    super(R.layout.item_ohh_gridview_three, groups);
    this.prefs = UserPreferences.getInstance(activity);
    this.activity = activity;
    this.groups = groups;
    this.scenes = scenes;
    this.buttons = buttons;
    this.recyclerView = recyclerView;
    this.editMode = editMode;
    this.sceneId = sceneId;
    // No field has an initializer, so on a new instance both checks always create the list and the
    // dialog here.
    if (this.buttonIds == null) {
      this.buttonIds = new ArrayList();
    }
    if (this.loadingDialog == null) {
      this.loadingDialog = new LoadingDialog(activity);
    }
    // For example, buttons with ids 7 and 9 make buttonIds start as [7, 9].
    for (int i = 0; i < buttons.size(); i++) {
      this.buttonIds.add(buttons.get(i).getButton_id());
    }
  }
  
  @Override
  public void convert(CommonViewHolder holder, OhhSmartHomeGroupEntity group, int position)
  {
    RecyclerView buttonRecycler = (RecyclerView)holder.getView(R.id.recycler_view);
    CardView cardView = (CardView)holder.getView(R.id.smaet_home_cardView);
    TextView nameView = (TextView)holder.getView(R.id.tv_head_type);
    ArrayList<OhhSmartHomebutonlistEntity> groupButtons = group.getButtonlist();
    holder.getView(R.id.comm_line);
    nameView.setText(group.getName());
    // A group holding exactly one button hides its card.
    if (groupButtons.size() == 1)
    {
      cardView.setVisibility(View.GONE);
    }
    else
    {
      cardView.setVisibility(View.VISIBLE);
      // A new nested adapter and layout manager are created on every bind of the row, and the
      // row's position is passed to the button adapter.
      SmartHomeButtonAdapter buttonAdapter = new SmartHomeButtonAdapter(this.activity, group.getButtonlist(), position);
      buttonRecycler.setAdapter(buttonAdapter);
      buttonRecycler.setLayoutManager(new WrapContentGridLayoutManager(this.activity, 4, 1, false));
      // The listener gets this group, its button list and the nested adapter, so that it can
      // toggle selection and redraw this grid.
      buttonAdapter.setOnItemClickListener(new SceneGroupButtonSelectListener(this, group, groupButtons, buttonAdapter));
    }
  }
  
  public void setHeaderAdapter(BaseListAdapter headerAdapter)
  {
    this.headerAdapter = headerAdapter;
  }
  
  public void saveScene(String name)
  {
    int i = 0;
    StringBuffer ids = new StringBuffer();
    // comma-separated list of the selected button ids
    for (int j = 0; j < this.buttonIds.size(); j++) {
      // For buttonIds [7, 9, 12] this builds "7,9,12"; an empty list leaves the string empty.
      if (j != this.buttonIds.size() - 1) {
        ids.append(this.buttonIds.get(j) + ",");
      } else {
        ids.append(this.buttonIds.get(j));
      }
    }
    if (!this.scenes.isEmpty()) {
      for (; i < this.scenes.size() - 1; i++) {
        // On a name match with another scene, a toast is shown and no request is sent. The scene
        // being modified may keep its own name.
        if (name.equals(this.scenes.get(i).getName())
            && !(this.editMode && TextUtils.equals(this.sceneId, this.scenes.get(i).getId())))
        {
          ToastUtils.show(this.activity, R.string.hava_same_scene);
          return;
        }
      }
    }
    // Both branches send the same user params, sid, mid, password, name and button_id; only modify
    // adds the scene id and targets a different URL.
    if (this.editMode)
    {
      RequestParams params = HttpRequestHelper.getUserParams(this.activity);
      params.put("sid", this.prefs.getOohSid());
      // The stored mid is sent with a comma appended to it.
      params.put("mid", this.prefs.getMid2() + ",");
      params.put("password", this.prefs.getOohPassword());
      params.put("id", this.sceneId == null ? "" : this.sceneId);
      params.put("name", name);
      params.put("button_id", ids.toString());
      // The reply goes to SceneModifyHandler, which receives this adapter.
      HttpRequestHelper.postRequestWithParams(this.activity, UrlData.OHH_MODIFY_SCENE_MODEL, params, new SceneModifyHandler(this));
    }
    else
    {
      RequestParams params = HttpRequestHelper.getUserParams(this.activity);
      params.put("sid", this.prefs.getOohSid());
      params.put("mid", this.prefs.getMid2() + ",");
      params.put("password", this.prefs.getOohPassword());
      params.put("name", name);
      params.put("button_id", ids.toString());
      // The reply goes to DeviceAddHandler, which receives this adapter.
      HttpRequestHelper.postRequestWithParams(this.activity, UrlData.OHH_ADD_SCENE_MODEL, params, new DeviceAddHandler(this));
    }
  }
  
  /**
   * Sends the addButtonAction of OhhSortEditSettingActivity with no extras, so any receiver
   * registered for that action is notified.
   */
  final void sendRefreshBroadcast()
  {
    Intent intent = new Intent();
    intent.setAction(OhhSortEditSettingActivity.addButtonAction);
    this.activity.sendBroadcast(intent);
  }
}
