/*
 * Screen for adding a control button to a group. The user types a name, picks a device from the
 * list parsed out of userInfo, picks one of that device's commands, and saves. Both picks use a
 * SelectDialog, and onOptionSelected tells them apart by selectType. Each pick fills devId,
 * devName, actId and actName, which saveButton then sends. Before posting, saveButton checks the
 * network, the filled fields and duplicates in the passed group list. On status "200" it
 * broadcasts addButtonAction and finishes. A TextWatcher on the operation text turns the save
 * control on only when both the device and the operation are filled in.
 */
package com.dratavex.app.ohh;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.mine.entity.CommandEntity;
import com.dratavex.app.mine.entity.DevlistEntity;
import com.dratavex.app.ohh.entity.ControlButtonSuccessEntity;
import com.dratavex.app.ohh.entity.OhhSmartHomebutonlistEntity;
import com.dratavex.http.HttpRequest;
import com.dratavex.http.RequestCallback;
import com.dratavex.http.RequestManager;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.DevlistXmlParser;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.widget.dialog.SelectDialog;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按钮集添加
 */
public class OhhControlButtonSettingActivity extends BaseActivity implements TextWatcher, RequestCallback, SelectDialog.OnOptionSelectedListener {
    /**
     * These selectType values go to SelectDialog and come back in onOptionSelected to say which
     * list was picked from.
     */
    public static final int DEVICE_SELECT_TYPE = 1;//选择设备
    public final static int OPERATION_SELECT_TYPE = 2;//选择操作
    @Bind(R.id.textView_titleBarTitle)
    TextView textViewTitleBarTitle;
    @Bind(R.id.textView_titleBarRight)
    TextView textViewTitleBarRight;
    @Bind(R.id.input_textView_button_name)
    EditText inputTextViewButtonName;
    @Bind(R.id.textView_choose_dervice_name)
    TextView textViewChooseDerviceName;
    @Bind(R.id.textView_choose_dervice_operation)
    TextView textViewChooseDerviceOperation;
    @Bind(R.id.tv_reload)
    TextView tvReload;
    @Bind(R.id.ll_net_work_parent)
    LinearLayout llNetWorkParent;
    private OhhControlButtonSettingActivity thisActivity;

    /**
     * deviceNames and deviceEntities are kept parallel, so a dialog index i maps to
     * deviceEntities.get(i).
     */
    private ArrayList<String> deviceNames = new ArrayList<>();
    /**
     * operationNames and operationIdMap map each command name to its ID. If two commands share a
     * name, the map keeps only the last ID.
     */
    private ArrayList<String> operationNames = new ArrayList<>();
    Map<String, String> operationIdMap = new HashMap<String, String>();

    /**
     * The full parsed list, including devices that have no commands. Dialog indexes never point
     * into this list.
     */
    private List<DevlistEntity> devices;

    private List<DevlistEntity> deviceEntities = new ArrayList<>();

    //请求字段
    private String addId = "";
    private String groupId = "";
    private String devId = "";
    private String devName = "";
    private String actId = "";
    private String actName = "";
    /**
     * Stays null when no "group" extra was passed, and the duplicate check is skipped in that
     * case.
     */
    private ArrayList<OhhSmartHomebutonlistEntity> buttonList;//装的是，同组里已添加的button的设备ID，操作ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ohh_control_button_setting);
        // Views must be bound before initViews, because it registers listeners on them.
        ButterKnife.bind(this);
        thisActivity = this;
        initViews();

    }

    /**
     * Registers this activity as the click listener for save, device, operation and reload. The
     * text listener goes on the operation field only.
     */
    private void initViews() {
        showTitleRes(R.string.dev_button_execute_set);
        initLeftButton();
        textViewTitleBarRight.setText(R.string.save);
        textViewTitleBarRight.setVisibility(View.VISIBLE);
        textViewTitleBarRight.setOnClickListener(this);
        textViewChooseDerviceName.setOnClickListener(this);
        textViewChooseDerviceOperation.setOnClickListener(this);
        tvReload.setOnClickListener(this);
        textViewChooseDerviceOperation.addTextChangedListener(this);
        // addid and groupid are read only when addgroupid is present. Otherwise groupId is sent as
        // "".
        if (getIntent().hasExtra("addgroupid")) {

            addId = getIntent().getStringExtra("addid");
            groupId = getIntent().getStringExtra("addgroupid");

        }
        //传过来的同组已添加按钮列表
        if (getIntent().hasExtra("group")) {
            buttonList = getIntent().getParcelableArrayListExtra("group");

        }

    }


    @Override
    public void onClick(View v) {
        // The base class gets every click first, and then the IDs below are handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.textView_choose_dervice_name:
                showDeviceDialog();
                break;
            case R.id.textView_choose_dervice_operation:
                // The operation list is filled only when a device is picked, so the device name is
                // checked before that dialog opens.
                if (textViewChooseDerviceName.getText().toString().trim().length() == 0) {
                    ToastUtils.showToast(thisActivity, R.string.please_select_devices);
                } else {
                    showOptionDialog(operationNames, OPERATION_SELECT_TYPE);
                }

                break;
            case R.id.textView_titleBarRight:
                saveButton();
                break;
        }
    }

    /**
     * Reparses the stored device list on every open. An empty stored string, a parse exception, or
     * no devices with commands all give the same no_data toast.
     */
    private void showDeviceDialog() {
        if (userInfo.getOhhJsonDate().equals("")) {
            ToastUtils.showToast(thisActivity, R.string.no_data);
        } else {
            try {
                //解析设备列表
                devices = DevlistXmlParser.parse(new ByteArrayInputStream(userInfo.getOhhJsonDate().getBytes("UTF-8")));// String转byte[]
                deviceNames.clear();
                deviceEntities.clear();
                //只保留有操作命令的设备
                for (int i = 0; i < devices.size(); i++) {
                    if (devices.get(i).getCommand() != null) {
                        deviceNames.add(devices.get(i).getDev_name());
                        deviceEntities.add(devices.get(i));
                    }

                }

                if (deviceNames.isEmpty()) {
                    ToastUtils.showToast(thisActivity, R.string.no_data);
                } else {
                    showOptionDialog(deviceNames, DEVICE_SELECT_TYPE);
                }


            } catch (Exception e) {
                ToastUtils.showToast(thisActivity, R.string.no_data);
                e.printStackTrace();
            }

        }
    }

    /**
     * A null list becomes an empty one, so the dialog still opens. The screen size is passed to
     * SelectDialog, and the dialog is shown at the bottom, animated and cancelable.
     */
    private void showOptionDialog(ArrayList<String> optionItems, int selectType) {
        if (optionItems == null) {
            optionItems = new ArrayList<>();
        }
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        SelectDialog dialog = new SelectDialog(this, this, screenWidth, screenHeight, optionItems, selectType);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.dialogstyle); // 添加动画
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    public void onOptionSelected(int selected, int selectType) {
        // Picking a device clears the old operation list and the old action, so an action from the
        // previous device cannot be saved. deviceNames is cleared too, while deviceEntities keeps
        // the index valid until the next reparse.
        if (DEVICE_SELECT_TYPE == selectType) {
            operationNames.clear();
            deviceNames.clear();
            operationIdMap.clear();
            if (deviceEntities.get(selected).getCommand() != null) {
                for (CommandEntity commandEntity : deviceEntities.get(selected).getCommand()) {

                    operationNames.add(commandEntity.getCom_name());
                    operationIdMap.put(commandEntity.getCom_name(), commandEntity.getCom_id());
                }
            } else {
                //无操作时给出默认选项
                operationNames.add("默认选择");
                operationIdMap.put("默认选择", "");
            }


            textViewChooseDerviceName.setText(deviceEntities.get(selected).getDev_name());
            devId = deviceEntities.get(selected).getDev_id();
            devName = deviceEntities.get(selected).getDev_name();
            // Clearing the operation text fires onTextChanged, which turns the save control off
            // until an operation is picked.
            textViewChooseDerviceOperation.setText("");
            actId = "";
            actName = "";
        } else {
            textViewChooseDerviceOperation.setText(operationNames.get(selected));
            // The ID is looked up by the picked name in operationIdMap.
            actId = operationIdMap.get(operationNames.get(selected));
            actName = operationNames.get(selected);
        }
    }


    /**
     * With no network, only the reload panel is shown. Otherwise the request is built first, and
     * it is sent only after the name, the picks and the duplicate check all pass.
     */
    private void saveButton() {
        if (!NetworkUtils.isNetworkAvailable(thisActivity)) {
            llNetWorkParent.setVisibility(View.VISIBLE);
        } else {
            llNetWorkParent.setVisibility(View.GONE);
            RequestManager requestManager = new RequestManager(thisActivity, this);
            RequestParams params = HttpRequestHelper.getUserParams(thisActivity);
            params.put("mid", userInfo.getMemberId() + "");
            // The sid and password come from userInfo, where a successful bind on
            // OhhBoundOhhDeviceActivity stores them.
            params.put("sid", userInfo.getOohSid());
            params.put("password", userInfo.getOohPassword() + "");

            params.put("name", inputTextViewButtonName.getText().toString().trim());
            params.put("dev_id", devId);
            params.put("dev_name", devName);
            params.put("act_id", actId);
            params.put("act_name", actName);
            params.put("group_id", groupId);
            HttpRequest request = new HttpRequest(UrlData.OHH_ADD_CONTROL_GROUP_BUTTON, params);

            if (inputTextViewButtonName.getText().toString().trim().length() == 0) {
                ToastUtils.showToast(thisActivity, R.string.dev_input_button_name);
            } else if (actId.equals("") || actId == null || actName.equals("") || actName == null || devId.equals("") || devName.equals("") || devName == null) {
                ToastUtils.showToast(thisActivity, "请检查选项");
            } else {
                //判断用户是否把重复设备的重复操作添加到组里
                if (buttonList != null && buttonList.size() != 1) {//只有一项时不用判断
                    for (int i = 0; i < buttonList.size() - 1; i++) {  //最后一项不参与比较
                        // A match needs both the same device ID and the same action ID. The same
                        // device with a different action is allowed.
                        if (buttonList.get(i).getDev_id().equals(devId) && buttonList.get(i).getAct_id().equals(actId)) {
                            ToastUtils.showToast(thisActivity, R.string.reuse_add_message);
                            return;
                        }
                    }
                }


                requestManager.send(request);


            }
        }

    }

    /**
     * 失败的处理
     */
    @Override
    public void onRequestFailed(HttpRequest request, String result) {
        // Any transport failure shows a network error toast and keeps the screen open.
        ToastUtils.showToast(thisActivity, R.string.network_is_error);
    }

    /**
     * 成功的处理
     */
    @Override
    public void onRequestSuccess(HttpRequest request, String result) {
        handleResponse(result);

    }

    private void handleResponse(String result) {
        // Only a parsed reply with status "200" acts. A parse that gives null or any other status
        // returns silently.
        ControlButtonSuccessEntity controlButtonSuccessEntity = JsonUtils.fromJson(result, ControlButtonSuccessEntity.class);
        if (controlButtonSuccessEntity != null && controlButtonSuccessEntity.getStatus().equals("200")) {

            ToastUtils.showToast(thisActivity, "添加成功");
            Intent intent = new Intent();
            // The broadcast carries only addButtonAction, for receivers registered for that
            // action, and then the screen closes.
            intent.setAction(OhhSortEditSettingActivity.addButtonAction);
            sendBroadcast(intent);
            finish();

        }

    }


    /**
     * Left empty; the work is done in onTextChanged.
     */
    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Only the operation field carries this watcher. A device change reaches it through the
     * operation text being cleared, and until the first change the save control keeps its layout
     * state.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String deviceName = textViewChooseDerviceName.getText().toString().trim();
        String deviceOperation = textViewChooseDerviceOperation.getText().toString().trim();

        if (0 == deviceName.length() || 0 == deviceOperation.length()) {
            textViewTitleBarRight.setEnabled(false);
        } else {
            textViewTitleBarRight.setEnabled(true);
        }
    }


}
