/*
 * Shows a list of camera brands loaded from the server and sends a tapped brand either to the
 * Pushunda camera screen or into Ezviz SDK setup followed by a camera-account request. onCreate
 * sets up the list view first and then posts the brand-list request, whose response goes to a
 * CameraDeviceHandler built with this activity. showDevices only installs an adapter for a
 * non-null result, and until one exists onItemClick ignores taps. Callbacks from the camera
 * account and status helpers lead back to requestCameraUser, so that request can be sent again
 * without repeating SDK setup.
 */
package com.dratavex.app.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dratavex.R;
import com.dratavex.app.EstateApplication;
import com.dratavex.app.base.BaseActivity;
import com.dratavex.app.home.entity.CameraDeviceEntity;
import com.dratavex.app.home.entity.CustomExceptionHandler;
import com.dratavex.device.cam.PushundaCameraActivity;
import com.dratavex.device.cam2.common.AddDeviceUrls;
import com.dratavex.device.cam2.common.CameraAccountHelper;
import com.dratavex.device.cam2.common.CameraStatusHelper;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.RequestParams;
import com.videogo.openapi.EzvizAPI;
import com.videogo.util.Utils;

import java.util.ArrayList;

/**
 * 添加摄像机品牌
 */
public class AddCameraDeviceListActivity extends BaseActivity implements AdapterView.OnItemClickListener,CameraAccountHelper.DeviceListCallback,CameraStatusHelper.StatusCallback{
	private ListView listView;
	private CameraDeviceAdapter cameraDeviceAdapter;
    /**
     * Compared with the tapped entity's id in onItemClick: "1" starts the Ezviz path and "2" opens
     * the Pushunda screen.
     */
    public static final String ITEM_TYPE_CAMERA="1";
    public static final String ITEM_TYPE_PUSHUNDA = "2";
    public static final int REQUEST_CODE = 13107;
    /**
     * Set in initEzvizSdk only after EzvizAPI.init has run, so it stays null until the camera row
     * has been tapped.
     */
    EzvizAPI ezvizApi;
    LoadingDialog dialog;
    /**
     * Alias of this, passed where the request helper and the adapter need a context.
     */
    AddCameraDeviceListActivity activity = this;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addcameradevicelist);
		initViews();
        loadCameraList();
	}

    /**
     * 加载查询列表
     */
    private void loadCameraList(){
        // The whole response is handled by CameraDeviceHandler, which holds a reference to this
        // activity.
        HttpRequestHelper.postRequest(activity, AddDeviceUrls.URL_DEVICE_BRAND_LIST,new CameraDeviceHandler(this));
    }

    /**
     * 展示设备列表
     * @param result
     */
    void showDevices(ArrayList<CameraDeviceEntity> result){
        // A null result leaves the list with no adapter, so cameraDeviceAdapter stays null and
        // later taps are ignored.
        if (result!=null){
            cameraDeviceAdapter=new CameraDeviceAdapter(result,activity);
            listView.setAdapter(cameraDeviceAdapter);
        }
    }


	/**
	 * 初始化控件
	 */
	private void initViews() {
		showTitleText("摄像头品牌");
		initLeftButton();
		listView = (ListView) findView(R.id.listView_device);
		listView.setOnItemClickListener(this);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (cameraDeviceAdapter!=null) {
            CameraDeviceEntity entity=cameraDeviceAdapter.getEntity(position);
            if (entity!=null){
                // String switch on the brand id; any id other than the two constants does nothing.
                switch (entity.getId()){
                    case ITEM_TYPE_PUSHUNDA:
                        UmengStatistics.recordEventWithLabel(AddCameraDeviceListActivity.this,"V50_Sweep","0");
                        Intent intent = new Intent();
                        intent.setClass(this,PushundaCameraActivity.class);
                        intent.setAction("AddCameraDeviceListActivity");
                        startActivity(intent);
                        // Finishing takes the brand list off the back stack, so leaving the
                        // Pushunda screen does not return here.
                        this.finish();
                        break;
                    case ITEM_TYPE_CAMERA:
                        UmengStatistics.recordEventWithLabel(AddCameraDeviceListActivity.this,"V50_Camera","0");
                        initEzvizSdk();
                        break;
                    default:
                        break;
                }
            }
		}
	}

    protected  void initEzvizSdk() {
        //初始化SDK
        EzvizAPI.init(EstateApplication.getInstance(), AddDeviceUrls.EZVIZ_APP_KEY);
        EzvizAPI.getInstance().setServerUrl(AddDeviceUrls.EZVIZ_API_URL,AddDeviceUrls.EZVIZ_WEB_URL);
        // Replaces the process-wide default uncaught-exception handler, and does so again on every
        // tap of the camera row.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        ezvizApi=EzvizAPI.getInstance();
        requestCameraUser();
    }

    @Override
    public void onRetryResult(int result) {
        // Only a result of 0 retries the camera-user request; any other value is ignored.
        if (result == 0){
            requestCameraUser();
        }
    }

    public void requestCameraUser() {
        RequestParams params = HttpRequestHelper.getUserParams(this);
        // mid and userid come from the inherited userInfo and are added to the common user
        // parameters before posting to the camera-user URL.
        final String mid = String.valueOf(userInfo.getMid());
        String userid = userInfo.getUserId();
        LogUtils.log("CommunityStewardActivity类mid===>", mid + "userid==>" + userid);
        params.put("mid", mid);
        params.put("userid", userid);
        HttpRequestHelper.postRequestWithParams(this, AddDeviceUrls.URL_CAMERA_USER,params,new AddCameraDeviceResponseHandler(this));
    }

    @Override
    public void onSmsSent() {
        Utils.showToast(activity,"短信发送成功");
    }

    @Override
    public void onReloadRequested(int type,int result) {
        // Reloads whatever type and result are passed in.
        requestCameraUser();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
