package com.dratavex.app.ohh.adapter;

import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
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

/**
 * Lists groups with their buttons so the buttons of a scene can be chosen. The chosen ids are kept
 * in buttonIds and sent by saveScene.
 */
public class SceneGroupAdapter
  extends HeaderAndFooterAdapter<OhhSmartHomeGroupEntity>
{
  ArrayList<String> buttonIds;
  ArrayList<OhhSmartHomebutonlistEntity> buttons;
  BaseListAdapter clickListener;
  OhhSceneModeSettingActivity activity;
  LoadingDialog loadingDialog;
  RecyclerView recyclerView;
  private BaseListAdapter selectListener;
  private ArrayList<OhhSmartHomeGroupEntity> groups;
  private UserPreferences prefs;
  private ArrayList<OhhSmartHomesceneEntity> scenes;
  private String sceneId;
  private boolean editMode;
  
  /**
   * editMode selects modify rather than add in saveScene. sceneId is the scene sent for
   * modification.
   */
  public SceneGroupAdapter(OhhSceneModeSettingActivity paramOhhSceneModeSettingActivity, ArrayList<OhhSmartHomeGroupEntity> paramArrayList, ArrayList<OhhSmartHomesceneEntity> paramArrayList1, ArrayList<OhhSmartHomebutonlistEntity> paramArrayList2, RecyclerView paramRecyclerView, boolean paramBoolean, String paramString)
  {
    super(R.layout.item_ohh_gridview_three, paramArrayList);
    this.prefs = UserPreferences.getInstance(paramOhhSceneModeSettingActivity);
    this.activity = paramOhhSceneModeSettingActivity;
    this.groups = paramArrayList;
    this.scenes = paramArrayList1;
    this.buttons = paramArrayList2;
    this.recyclerView = paramRecyclerView;
    this.editMode = paramBoolean;
    this.sceneId = paramString;
    if (this.buttonIds == null) {
      this.buttonIds = new ArrayList();
    }
    if (this.loadingDialog == null) {
      this.loadingDialog = new LoadingDialog(paramOhhSceneModeSettingActivity);
    }
    // Seeds the selection from the buttons passed in, in their order. Buttons with ids a and b
    // give buttonIds [a, b].
    for (int i = 0; i < paramArrayList2.size(); i++) {
      this.buttonIds.add(paramArrayList2.get(i).getButton_id());
    }
  }
  
  @Override
  public void convert(CommonViewHolder paramCommonViewHolder, OhhSmartHomeGroupEntity paramOhhSmartHomeGroupEntity, int paramInt)
  {
    RecyclerView localRecyclerView = (RecyclerView)paramCommonViewHolder.getView(R.id.recycler_view);
    CardView localCardView = (CardView)paramCommonViewHolder.getView(R.id.smaet_home_cardView);
    TextView localTextView = (TextView)paramCommonViewHolder.getView(R.id.tv_head_type);
    ArrayList<OhhSmartHomebutonlistEntity> localArrayList = paramOhhSmartHomeGroupEntity.getButtonlist();
    paramCommonViewHolder.getView(R.id.comm_line);
    localTextView.setText(paramOhhSmartHomeGroupEntity.getName());
    // A group holding exactly one button hides its card. 8 is View.GONE and 0 is View.VISIBLE.
    if (localArrayList.size() == 1)
    {
      localCardView.setVisibility(8);
    }
    else
    {
      localCardView.setVisibility(0);
      // A new inner adapter is created on every bind, so each card reflects the list of the group
      // bound to it.
      SmartHomeButtonAdapter localAdapter = new SmartHomeButtonAdapter(this.activity, paramOhhSmartHomeGroupEntity.getButtonlist(), paramInt);
      localRecyclerView.setAdapter(localAdapter);
      localRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(this.activity, 4, 1, false));
      localAdapter.setOnItemClickListener(new SceneGroupButtonSelectListener(this, paramOhhSmartHomeGroupEntity, localArrayList, localAdapter));
    }
  }
  
  public void setItemClickListener(BaseListAdapter paramBaseListAdapter)
  {
    this.clickListener = paramBaseListAdapter;
  }
  
  /**
   * Builds the id list, stops on a duplicate name, then sends either a modify or an add request.
   */
  public void saveScene(String paramString)
  {
    int i = 0;
    StringBuffer localStringBuffer = new StringBuffer();
    // comma-separated list of the selected button ids
    for (int j = 0; j < this.buttonIds.size(); j++) {
      // No comma after the last id. The ids a, b, c give "a,b,c", and an empty selection gives "".
      if (j != this.buttonIds.size() - 1) {
        localStringBuffer.append(this.buttonIds.get(j) + ",");
      } else {
        localStringBuffer.append(this.buttonIds.get(j));
      }
    }
    if (!this.scenes.isEmpty()) {
      for (; i < this.scenes.size() - 1; i++) {
        // On a name match, a toast is shown and no request is sent.
        if (paramString.equals(this.scenes.get(i).getName()))
        {
          ToastUtils.show(this.activity, R.string.hava_same_scene);
          return;
        }
      }
    }
    // Both requests send sid, mid, password, name and button_id. Only the modify request adds id,
    // which is an empty string when sceneId is null.
    if (this.editMode)
    {
      RequestParams localRequestParams = HttpRequestHelper.getUserParams(this.activity);
      localRequestParams.put("sid", this.prefs.getOohSid());
      // mid is sent with a trailing comma, so 12 is sent as "12,".
      localRequestParams.put("mid", this.prefs.getMid2() + ",");
      localRequestParams.put("password", this.prefs.getOohPassword());
      localRequestParams.put("id", this.sceneId == null ? "" : this.sceneId);
      localRequestParams.put("name", paramString);
      localRequestParams.put("button_id", localStringBuffer.toString());
      HttpRequestHelper.postRequestWithParams(this.activity, UrlData.OHH_MODIFY_SCENE_MODEL, localRequestParams, new SceneModifyHandler(this));
    }
    else
    {
      RequestParams localRequestParams = HttpRequestHelper.getUserParams(this.activity);
      localRequestParams.put("sid", this.prefs.getOohSid());
      localRequestParams.put("mid", this.prefs.getMid2() + ",");
      localRequestParams.put("password", this.prefs.getOohPassword());
      localRequestParams.put("name", paramString);
      localRequestParams.put("button_id", localStringBuffer.toString());
      HttpRequestHelper.postRequestWithParams(this.activity, UrlData.OHH_ADD_SCENE_MODEL, localRequestParams, new DeviceAddHandler(this));
    }
  }
  
  /**
   * Sends an intent carrying only OhhSortEditSettingActivity.addButtonAction.
   */
  final void sendRefreshBroadcast()
  {
    Intent localIntent = new Intent();
    localIntent.setAction(OhhSortEditSettingActivity.addButtonAction);
    this.activity.sendBroadcast(localIntent);
  }
}
