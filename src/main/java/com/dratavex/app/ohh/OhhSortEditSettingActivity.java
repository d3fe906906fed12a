/*
 * Shows a user's scene buttons and control groups for reordering and editing. onCreate binds the
 * views, loads all smart-home info over the network and registers a broadcast receiver;
 * handleHomeResponse parses the reply, appends an empty-name placeholder to the scene list and to
 * every group's button list, and installs a ButtonGroupAdapter with a scene grid as its header.
 * Edit mode is switched through onValueChanged; while it is on, leaving the screen posts the new
 * order of scene and button ids instead of finishing. An added-button broadcast reloads the data
 * and the close broadcast finishes the activity.
 */
package com.dratavex.app.ohh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratavex.R;
import com.dratavex.app.CommonWebViewActivity2;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.ohh.adapter.ButtonGroupAdapter;
import com.dratavex.app.ohh.adapter.SceneListAdapter;
import com.dratavex.app.ohh.entity.OhhSmartHomeEntity;
import com.dratavex.app.ohh.entity.OhhSmartHomeGroupEntity;
import com.dratavex.app.ohh.entity.OhhSmartHomebutonlistEntity;
import com.dratavex.app.ohh.entity.OhhSmartHomebuttonlistEntity;
import com.dratavex.app.ohh.entity.OhhSmartHomesceneEntity;
import com.dratavex.app.ohh.touch.BooleanCallback;
import com.dratavex.app.ohh.touch.ItemMoveCallback;
import com.dratavex.http.HttpRequest;
import com.dratavex.http.RequestCallback;
import com.dratavex.http.RequestManager;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.WebIntentEntity;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.WrapContentGridLayoutManager;
import com.dratavex.widget.dialog.ConfirmDialog;
import com.dratavex.widget.dialog.LoadingDialog;
import com.dratavex.widget.dialog.MessageDialog;
import com.dratavex.utils.CommonUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 设置按钮分类界面 sort: 排序
 */
public class OhhSortEditSettingActivity extends BaseActivity implements ItemMoveCallback.ClearListener, BooleanCallback, RequestCallback {

  /**
   * 添加按钮的广播，收到后重新加载数据
   */
  public static String addButtonAction = "com.dratavex.send.addbutton";
  /**
   * 删除按钮的广播
   */
  public static String deleteButtonAction = "com.dratavex.send.delect";

  /**
   * Broadcast action on which SortActionReceiver finishes this screen.
   */
  public static String closeAction = "com.dratavex.send.close.action";
  @Bind(R.id.activity_button_add_control_device)
  Button activityButtonAddControlDevice;
  /**
   * Last parsed response; collectSortIds reads its scene and group lists, which by then include
   * the placeholders appended on load.
   */
  private OhhSmartHomeEntity smartHome;

  private ButtonGroupAdapter groupAdapter;
  /**
   * Placeholder-only scene list, built only when the response has no scenes.
   */
  private ArrayList<OhhSmartHomesceneEntity> scenes;
  /**
   * Groups from the last response, each ending with a placeholder button after handleHomeResponse.
   */
  ArrayList<OhhSmartHomeGroupEntity> groups;

  /**
   * Grid and adapter inside the header view; both are replaced on every successful load.
   */
  RecyclerView sceneRecycler;
  SceneListAdapter sceneAdapter;

  /**
   * Set to this in onCreate and used as the Context for requests, dialogs and layout inflation.
   */
  OhhSortEditSettingActivity activity;
  @Bind(R.id.recycle_view)
  RecyclerView recycleView;
  @Bind(R.id.imageButton_titleBarRight)
  ImageButton imageButtonTitleBarRight;
  @Bind(R.id.imageButton_lock)
  ImageButton imageButtonLock;
  @Bind(R.id.tv_reload)
  TextView tvReload;
  @Bind(R.id.ll_net_work_parent)
  LinearLayout llNetWorkParent;
  @Bind(R.id.ll_no_data_parent)
  LinearLayout ll_no_data;
  @Bind(R.id.textView_noOrderMsg)
  TextView text_no_data;


  /**
   * Created in initViews if not already set.
   */
  LoadingDialog loadingDialog;
  /** group_id and id of the control group added last. */
  String addId;
  String groupId;
  private SortActionReceiver actionReceiver;
  /**
   * Starts false; set through onValueChanged and decides whether back and the left title button
   * save the order or close the screen.
   */
  private Boolean editMode = false;
  /**
   * Both buffers are rebuilt from scratch on each save in collectSortIds.
   */
  private StringBuffer sceneIds;
  private StringBuffer buttonIds;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ohh_sort_edit_setting);
    // Binding first fills recycleView and the other bound fields that initViews and loadData use.
    ButterKnife.bind(this);
    activity = this;
    // initViews creates actionReceiver, so it must run before registerActionReceiver hands it to
    // the system.
    initViews();
    loadData(false);
    registerActionReceiver();
  }

  private void initViews() {
    showTitleRes(R.string.setting);
    LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
    recycleView.setLayoutManager(manager);
    actionReceiver = new SortActionReceiver();
    if (loadingDialog == null) {
      loadingDialog = new LoadingDialog(this);
    }

    recycleView.addOnScrollListener(new SortEditScrollListener(this, manager));
  }

  @Override
  @OnClick({R.id.imageButton_titleBarLeft, R.id.imageButton_titleBarRight, R.id.imageButton_lock, R.id.activity_button_add_control_device, R.id.tv_reload})
  public void onClick(View view) {
    // Dispatches on the clicked view's id; the five ids match the @OnClick list and the listeners
    // set by the view binder.
    switch (view.getId()) {
      case R.id.imageButton_lock: {
        // The lock dialog is created on the first tap and reused for later taps.
        if (lockDialog == null)
          lockDialog = new MessageDialog(activity);
        lockDialog.setDialogTitle(R.string.voucher_notice);
        lockDialog.setDialogMessage(R.string.unwrap_bound);
        lockDialog.setButtons(R.string.cancel, R.string.sure, new SortEditBoundDeviceDialogListener(this));
        lockDialog.build().show();

        break;
      }
      case R.id.imageButton_titleBarLeft: {
        // In edit mode the left title button saves the current order instead of closing, just as
        // onBackPressed does.
        if (editMode) {
          collectSortIds(smartHome.getScene(), smartHome.getGroup());
        } else {
          finish();
        }
        break;
      }
      case R.id.imageButton_titleBarRight: {
        // Opens the help page in CommonWebViewActivity2, passing the page entity and isHidePanel
        // set to true as extras.
        WebIntentEntity intentEntity = new WebIntentEntity(UrlData.OHH_HELPER, getString(R.string.using_help));
        Intent intentStop = new Intent(this, CommonWebViewActivity2.class);
        intentStop.putExtra("webIntentEntity", intentEntity);
        intentStop.putExtra("isHidePanel", true);
        startActivity(intentStop);
        break;
      }
      case R.id.activity_button_add_control_device: {
        // Asks for a control-group name of at most 4 characters; SortEditNameInputListener
        // receives what is typed.
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setDialogTitle(getString(R.string.smart_home_control_item_name));
        confirmDialog.setMaxLength(4);
        confirmDialog.setInputType(InputType.TYPE_CLASS_TEXT);
        confirmDialog.setButtons(R.string.cancel, R.string.sure, new SortEditNameInputListener(this));
        confirmDialog.build().show();
        break;
      }
      // Retries the load after the network panel was shown.
      case R.id.tv_reload:
        loadData(false);
        break;
    }
  }

  /**
   * When offline, shows the network panel and sends nothing; otherwise hides it and requests all
   * smart-home info for the user's mid, sid and password, with the reply arriving in
   * onRequestSuccess or onRequestFailed. Every caller here passes false, so HttpRequest always
   * gets true as its third argument.
   */
  private void loadData(boolean isAutoRefresh) {
    if (!NetworkUtils.isNetworkAvailable(activity)) {
      llNetWorkParent.setVisibility(View.VISIBLE);
    } else {
      llNetWorkParent.setVisibility(View.GONE);
      RequestManager requestManager = new RequestManager(activity, this);
      RequestParams params = HttpRequestHelper.getUserParams(activity);
      params.put("mid", "" + userInfo.getMid());
      params.put("sid", "" + userInfo.getOohSid());
      params.put("password", "" + userInfo.getPassword());
      requestManager.execute(new HttpRequest(UrlData.OHH_GET_ALL_INFO, params, !isAutoRefresh));
    }
  }

  /**
   * Only a toast; the list keeps whatever it showed before.
   */
  @Override
  public void onRequestFailed(final HttpRequest request, String body) {
    ToastUtils.showToast(activity, R.string.network_is_error);
  }


  @Override
  public void onRequestSuccess(final HttpRequest request, String body) {
    handleHomeResponse(body);
  }

  /**
   * A null parse result changes nothing; a status other than "200" shows the no-data panel instead
   * of a list.
   */
  private void handleHomeResponse(String body) {
    smartHome = JsonUtils.fromJson(body, OhhSmartHomeEntity.class);
    if (smartHome != null) {
      if (smartHome.getStatus().equals("200")) {
        ll_no_data.setVisibility(View.GONE);
        ArrayList<OhhSmartHomesceneEntity> sceneList = smartHome.getScene();
        groups = smartHome.getGroup();
        // 每个列表末尾加一个空名称的占位项
        if (sceneList != null && !sceneList.isEmpty()) {
          OhhSmartHomesceneEntity addScene = new OhhSmartHomesceneEntity();
          addScene.setName("");
          sceneList.add(addScene);
        } else {
          ArrayList<OhhSmartHomebuttonlistEntity> buttonlist = new ArrayList<>();
          OhhSmartHomebuttonlistEntity button = new OhhSmartHomebuttonlistEntity();
          button.setName("");
          buttonlist.add(button);

          scenes = new ArrayList<>();
          OhhSmartHomesceneEntity add = new OhhSmartHomesceneEntity();
          add.setName("");
          add.setButtonlist(buttonlist);
          scenes.add(add);
        }

        // A null button list is replaced rather than appended to, so every group has at least the
        // placeholder entry afterward.
        if (groups != null && !groups.isEmpty()) {
          for (int i = 0; i < groups.size(); i++) {
            OhhSmartHomebutonlistEntity addButton = new OhhSmartHomebutonlistEntity();
            addButton.setName("");
            if (groups.get(i).getButtonlist() != null) {
              groups.get(i).getButtonlist().add(addButton);
            } else {
              OhhSmartHomebutonlistEntity addButtonEmpty = new OhhSmartHomebutonlistEntity();
              addButtonEmpty.setName("");
              ArrayList<OhhSmartHomebutonlistEntity> buttonListEmpty = new ArrayList<>();
              buttonListEmpty.add(addButtonEmpty);
              groups.get(i).setButtonlist(buttonListEmpty);
            }
          }
        }

        groupAdapter = new ButtonGroupAdapter(activity, groups, R.layout.add_recycle_view, this);
        // Both branches add the same header layout, but only the one built from server scenes gets
        // the toggle click listener.
        if (sceneList != null && !sceneList.isEmpty()) {
          if (groupAdapter != null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_ohh_gridview_two, null);
            bindSceneList(sceneList, view);
            groupAdapter.addHeaderView(view);
            view.setOnClickListener(new SortEditToggleClickListener(this));
          }
        } else {
          View view = LayoutInflater.from(activity).inflate(R.layout.item_ohh_gridview_two, null);
          bindSceneList(scenes, view);
          groupAdapter.addHeaderView(view);
        }

        // Setting a new adapter replaces the whole list, so each reload rebuilds the header and
        // placeholders from the fresh response.
        recycleView.setAdapter(groupAdapter);
      } else {
        ll_no_data.setVisibility(View.VISIBLE);
        text_no_data.setText(R.string.no_data);
      }
    }
  }


  /**
   * Sets up the header's 4-column scene grid: SceneListAdapter shows the scenes, an
   * ItemTouchHelper driven by ItemMoveCallback moves them and reports back through onClearView,
   * and SortEditItemTouchCallback is given the same list and helper. The scenes parameter shadows
   * the field of the same name, so either the server list or the placeholder list can be passed.
   */
  private void bindSceneList(ArrayList<OhhSmartHomesceneEntity> scenes, View view) {
    sceneRecycler = (RecyclerView) view.findViewById(R.id.recycler_view);
    WrapContentGridLayoutManager sceneLayoutManager = new WrapContentGridLayoutManager(activity, 4);
    sceneRecycler.setLayoutManager(sceneLayoutManager);
    sceneAdapter = new SceneListAdapter(R.layout.item_ohh_set_main, activity, scenes, smartHome, this, sceneRecycler);
    sceneRecycler.setAdapter(sceneAdapter);
    ItemTouchHelper helper = new ItemTouchHelper(new ItemMoveCallback(sceneAdapter).setClearListener(this));
    helper.attachToRecyclerView(sceneRecycler);
    sceneRecycler.addOnItemTouchListener(new SortEditItemTouchCallback(this, sceneRecycler, scenes, helper));
  }

  MessageDialog lockDialog;

  String pendingText;
  String pendingMessage;

  /**
   * Posts the new group name with the user's sid, mid and password;
   * SortEditAddGroupResponseHandler handles the reply.
   */
  void addControlGroup(String groupName) {
    RequestParams params = HttpRequestHelper.getUserParams(this);
    params.put("sid", userInfo.getOohSid());
    params.put("mid", "" + userInfo.getMid());
    params.put("password", userInfo.getPassword());
    params.put("name", groupName);
    HttpRequestHelper.postRequestWithParams(activity, UrlData.OHH_ADD_CONTROL_GROUP, params, new SortEditAddGroupResponseHandler(this));

  }

  /**
   * Reloads exactly as the reload button does.
   */
  final void refreshData() {
    loadData(false);
  }

  /**
   * Sends addButtonAction, which this activity's own receiver also answers by reloading.
   */
  final void sendAddButtonBroadcast() {
    Intent intent = new Intent();
    intent.setAction(addButtonAction);
    sendBroadcast(intent);
  }

  /**
   * Receives edit-mode changes from the adapters that were given this activity as their callback.
   */
  @Override
  public void onValueChanged(Boolean editMode) {
    this.editMode = editMode;
  }

  /**
   * Back behaves like the left title button: in edit mode it saves the order rather than finishing
   * here, otherwise it finishes.
   */
  @Override
  public void onBackPressed() {
    if (editMode) {
      collectSortIds(smartHome.getScene(), smartHome.getGroup());
    } else {
      finish();
    }
  }

  /**
   * The last entry of each group's button list is skipped, because it is the placeholder added on
   * load. The last scene entry is skipped for the same reason. For example, buttons 5, 9 and the
   * placeholder give "5,9,".
   */
  private void collectSortIds(ArrayList<OhhSmartHomesceneEntity> scenes, ArrayList<OhhSmartHomeGroupEntity> groups) {
    sceneIds = new StringBuffer();
    buttonIds = new StringBuffer();
    // The null test sits in the loop condition, so a null group list yields no button ids.
    for (int i = 0; groups != null && i < groups.size(); i++) {
      for (int j = 0; j < groups.get(i).getButtonlist().size() - 1; j++) {
        buttonIds.append(groups.get(i).getButtonlist().get(j).getButton_id() + ",");
      }
    }
    // Stopping at size() - 1 drops the trailing placeholder and adds nothing for an empty list;
    // scenes 2 and 7 plus the placeholder give "2,7,", each id keeping a trailing comma.
    for (int k = 0; scenes != null && k < scenes.size() - 1; k++) {
      sceneIds.append(scenes.get(k).getId() + ",");
    }
    postSort(sceneIds, buttonIds);
  }

  /**
   * Sends both comma-joined id strings with only the base user params; SortEditSaveResponseHandler
   * receives the same buffers for the reply.
   */
  void postSort(StringBuffer sceneIds, StringBuffer buttonIds) {
    RequestParams params = HttpRequestHelper.getUserParams(this);
    params.put("scene", sceneIds.toString());
    params.put("button", buttonIds.toString());
    HttpRequestHelper.postRequestWithParams(activity, UrlData.OHH_SORT_BUTTON, params, new SortEditSaveResponseHandler(this, sceneIds, buttonIds));
  }

  @Override
  public void onClearView() {


  }

  /**
   * Listens only for addButtonAction and closeAction; actionReceiver must already exist from
   * initViews.
   */
  public void registerActionReceiver() {
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(addButtonAction);
    intentFilter.addAction(closeAction);
    CommonUtils.registerPrivateReceiver(this, actionReceiver, intentFilter);
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with the registration in registerActionReceiver called from onCreate.
    unregisterReceiver(actionReceiver);
  }


  /**
   * Reloads on an added-button broadcast and finishes on the close action; the two checks are
   * separate ifs, so each action is tested on its own.
   */
  class SortActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent.getAction().equals(addButtonAction)) {
        loadData(false);
      }
      if (intent.getAction().equals(closeAction)) {
        finish();
      }
    }
  }


}
