/*
 * Form for adding or editing a shop commodity: a picture, a name and a price. Values from the
 * launching intent pre-fill the form, and the title falls back to the add label when no title is
 * given. A picture from the camera or gallery goes through a square crop into a new file in the
 * external cache. That file is attached as picurl by uploadNewCommodity or updateCommodity, both
 * package-visible for the listeners created in setListeners.
 */
package com.dratavex.app.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.widget.dialog.ActionSheetDialog;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AddCommodityActivity extends Activity implements View.OnTouchListener {
    /**
     * Request codes that onActivityResult uses to tell camera, gallery and crop results apart.
     */
    public static final int REQUEST_CAMERA = 1, REQUEST_GALLERY = 2, REQUEST_CROP = 3;
    public static final String IMAGE_TYPE = "image/*";

    private Bitmap photoBitmap;
    /*商品图片*/
    private ImageView picView;
    /*商品名称*/
    EditText nameEdit;
    /*商品价格*/
    EditText priceEdit;
    /*店铺id*/
    private String shopId;
    /*头部返回按钮*/
    private ImageButton backButton;
    /*顶部标题和完成文本*/
    private TextView titleView, completeView;
    LoadingDialog loadingDialog;
    String tempFileName = "tempFileName.jpg";

    private ActionSheetDialog imageChooserDialog;
    private String commodityId;
    private String imageUrl;
    private String titleText;
    private String priceText;
    String commodityType;
    /**
     * 拍照和裁剪图片时需要用到
     */
    File cameraFile, croppedFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_commodity);
        loadingDialog = new LoadingDialog(this);
        // Extras are read before fillViews, which uses them. Views must exist before setListeners
        // attaches listeners to them.
        readIntentExtras();
        initViews();
        fillViews();
        setListeners();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        commodityId = intent.getStringExtra("id");
        shopId = intent.getStringExtra("sid");
        imageUrl = intent.getStringExtra("url");
        titleText = intent.getStringExtra("title");
        priceText = intent.getStringExtra("price");
        commodityType = intent.getStringExtra("type");
    }

    public void initViews() {
        picView = (ImageView) findViewById(R.id.iv_add_commodity_pic);
        nameEdit = (EditText) findViewById(R.id.ed_add_commodity_name);
        nameEdit.setOnTouchListener(this);
        priceEdit = (EditText) findViewById(R.id.ed_add_commodity_price);
        titleView = (TextView) findViewById(R.id.textView_titleBarTitle);
        backButton = (ImageButton) findViewById(R.id.imageButton_titleBarLeft);
        completeView = (TextView) findViewById(R.id.textView_titleBarRight);
    }

    public void fillViews() {
        //此处为加载预加载的内容
        titleView.setText(null == titleText ? "添加商品" : titleText);
        completeView.setVisibility(View.VISIBLE);
        completeView.setText(R.string.complete);
        if (null != imageUrl) {
            // imageUrl is a path relative to the server image base. The same gray background is
            // also applied to newly cropped pictures.
            ImageLoader2.getInstance().displayImage(picView, UrlData.SERVER_IMAGE_URL + imageUrl);//初始化图片
            picView.setBackgroundColor(getResources().getColor(R.color.gray));
        }
        if (null != titleText) {
            nameEdit.setText(titleText);
        }
        if (null != priceText) {
            priceEdit.setText(priceText);
        }
    }

    public void setListeners() {
        backButton.setOnClickListener(new AddCommodityBackListener(this));
        picView.setOnClickListener(new AddCommodityClickListener(this));
        completeView.setOnClickListener(new AddCommoditySubmitListener(this));
    }

    /**
     * Adds a new commodity and sends the shop id as sid. This and updateCommodity post to the same
     * endpoint and differ only in sid and in the response handler.
     */
    final void uploadNewCommodity() {
        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("id", commodityId);
        params.put("sid", shopId);
        // A picture is attached only once a crop has started. croppedFile is named before the crop
        // runs, so if no file was written, put throws FileNotFoundException. The exception is only
        // logged, and the request goes on without picurl.
        if (null != croppedFile) {
            try {
                params.put("picurl", croppedFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        params.put("title", nameEdit.getText().toString());
        params.put("price", priceEdit.getText().toString());
        HttpRequestHelper.postRequestWithParams(this, UrlData.ShopAddShangPin, params, new AddCommodityAddResponseHandler(this));
    }

    final void updateCommodity() {
        RequestParams params = HttpRequestHelper.getUserParams(this);
        params.put("id", commodityId);
        if (null != croppedFile) {
            try {
                params.put("picurl", croppedFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        params.put("title", nameEdit.getText().toString());
        params.put("price", priceEdit.getText().toString());
        HttpRequestHelper.postRequestWithParams(this, UrlData.ShopAddShangPin, params, new AddCommodityUpdateResponseHandler(this));
    }

    /**
     * 显示选择图片的弹窗
     */
    final void showImagePicker() {
        // The dialog is created once and reused on later calls.
        if (imageChooserDialog == null) {
            imageChooserDialog = new ActionSheetDialog(this);
        }
        imageChooserDialog.setTitle(R.string.please_select_the_style_of_adding_image);
        imageChooserDialog.addItems(R.string.take_a_picture, R.string.select_picture_from_gallery, R.string.cancel, new AddCommodityPhotoDialogListener(this));
        imageChooserDialog.build().show();
    }

    /**
     * Asks a crop activity for a 1:1 crop scaled to 320 by 320, written to saveUri. Because
     * return-data is true, the crop is also returned as a bitmap in the result's data extra, which
     * onActivityResult displays.
     */
    public void cropImage(Uri fp, Uri saveUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(fp, IMAGE_TYPE);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("output", saveUri);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * yyyyMMddHHmmssSSS gives 17 digits before .jpg, so two names made in the same millisecond are
     * equal.
     */
    public static String generateFileName() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        return format.format(date) + ".jpg";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that is not OK, such as a cancelled camera or crop, is ignored.
        if (resultCode == RESULT_OK) {
            /*
             * 根据requestCode来区分 拍照、相册 还是 裁剪
			 */
            if (REQUEST_CAMERA == requestCode) {
                // The camera branch reads cameraFile rather than data. A zero-length file means no
                // photo was written, so no crop starts.
                if (cameraFile.length() == 0) {//拍照文件为空时不处理
                    return;
                }
                croppedFile = new File(getExternalCacheDir(), generateFileName());
                cropImage(Uri.fromFile(cameraFile), Uri.fromFile(croppedFile));
            }
            if (data != null) {
                // The gallery returns the picked image's URI in data, and that image is cropped
                // into a new cache file.
                if (REQUEST_GALLERY == requestCode) {//相册
                    croppedFile = new File(getExternalCacheDir(), generateFileName());
                    cropImage(data.getData(), Uri.fromFile(croppedFile));
                }
                if (REQUEST_CROP == requestCode) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // The preview uses the returned bitmap, not croppedFile. The bitmap is
                        // kept in a field so onDestroy can recycle it.
                        photoBitmap = (Bitmap) extras.get("data");
                        if (photoBitmap != null) {
                            picView.setImageBitmap(photoBitmap);
                            picView.setBackgroundColor(getResources().getColor(R.color.gray));
                        }
                    }
                }
            }
        }
    }

    /**
     * 让父布局不拦截输入框的触摸事件
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Stops the parent from intercepting the name field's touch events. Returning false lets
        // the EditText still handle the event itself.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }

    /**
     * 回收bitmap图片
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != photoBitmap && !photoBitmap.isRecycled()) {
            photoBitmap.recycle();
            photoBitmap = null;
        }
    }
}
