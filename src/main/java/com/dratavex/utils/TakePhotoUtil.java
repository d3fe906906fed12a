/*
 * Drives choosing and uploading a head image for an Activity. An action sheet starts the camera or
 * the gallery, and startPhotoZoom asks for a square crop that returns the bitmap in the "data"
 * extra. updateUserHead writes that bitmap to a file and posts it. Results reach the Activity's
 * onActivityResult under PAI_ZHAO, TU_KU and PHOTO_RESULT. The instance keeps the Activity, the
 * written file and the camera file name between these calls.
 */
package com.dratavex.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.dratavex.R;
import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.widget.dialog.ActionSheetDialogBuilder;
import com.dratavex.widget.dialog.LoadDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class TakePhotoUtil {
	
	/**
	 * Optional; takePhoto creates one from the Activity when null and reuses it on later calls.
	 */
	private ActionSheetDialogBuilder builder;
	/**
	 * Set in the upload's onStart and dismissed in onFinish, so both callbacks act on the same
	 * dialog.
	 */
	private LoadDialog shownDialog;
	public File file;
	/**
	 * Deleted after a successful upload when non-null; this class never assigns it.
	 */
	public File picture;
	
	public TakePhotoUtil(Activity context, ActionSheetDialogBuilder builder) {
		this.context = context;
		this.builder = builder;
	}
	
	public void takePhoto() {
		if (builder == null) {
			builder = new ActionSheetDialogBuilder(context);
		}
        builder.setTitleMessage(R.string.please_select_the_style_of_adding_image);
        builder.setButtons(R.string.take_a_picture, R.string.select_picture_from_gallery, R.string.cancel, new DialogInterface.OnClickListener() {
        	@Override
        	public void onClick(DialogInterface dialog, int which) {
        		if (which == ActionSheetDialogBuilder.BUTTON1) {
        			// The name is the current time with a leading slash. The camera writes its
        			// full-size image there at the external storage root, and the name stays in
        			// ImageName afterwards.
        			ImageName = "/" + DateUtils.currentTimeString();
        			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), ImageName)));
        			// Returns at once; the photo arrives later through the Activity's
        			// onActivityResult with code 200.
        			context.startActivityForResult(intent, TakePhotoUtil.PAI_ZHAO);
        		} else if (which == ActionSheetDialogBuilder.BUTTON2) {
        			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        			context.startActivityForResult(intent, TakePhotoUtil.TU_KU);
        		}
        	}
        });
        builder.create().show();
	}
	
	 /**
     * 调用系统裁剪功能裁剪图片
     */
	public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX,aspectY是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY是裁剪图片宽高
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        // return-data puts the cropped bitmap in the result extras under "data", the key that
        // updateUserHead reads.
        intent.putExtra("return-data", true);
        context.startActivityForResult(intent, PHOTO_RESULT);
    }
	
	private Activity context;
    private MyPreference pref;

	/**
     * 将选择或是拍摄的图片上传至服务器
     */
    public void updateUserHead(final Bundle extras, final LoadDialog loadDialog, final CircularImage imageViewHead) {
        // With no network only a toast is shown. With a null extras bundle nothing happens at all.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.showMessage(context, R.string.network_is_disabled);
        } else {
            if (extras != null) {
                final Bitmap photo = BitmapUtils.compressBitmap((Bitmap) extras.getParcelable("data"));
                // 将bitmap 装换成file
                Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                int quality = 100;
                OutputStream stream = null;
                try {
                    String curDate = DateUtils.currentTimeString();
                    // Each call creates a new file named by the current time at the external
                    // storage root. It becomes the uploaded part and is deleted only after
                    // success.
                    file = new File(Environment.getExternalStorageDirectory() + "/" + curDate);
                    stream = new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    ToastUtil.showMessage(context, R.string.error_update);
                    return;
                }
                if (photo != null) {
                    // Writes the bitmap as JPEG at quality 100 into the file stream opened above.
                    photo.compress(format, quality, stream);
                } else {
                    ToastUtil.showMessage(context, R.string.error_update);
                    return;
                }
                RequestParams params = HttpRequestHelper.getUserParams(context);
                if (pref == null) {
                    pref = MyPreference.getInstance(context);
                }
                // Adds the member id from preferences to the user parameters, and the file is sent
                // as the "comface" part.
                params.put("mid", "" + pref.getMid());
                try {
                    params.put("comface", file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                HttpRequestHelper.postRequestWithParams(context, UrlData.UPDATE_USER_HEAD_IMG, params, new AsyncHttpResponseHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                       // Uses the caller's dialog when one is given, otherwise a new LoadDialog;
                       // onFinish dismisses whichever was chosen.
                       shownDialog = loadDialog;
						if (shownDialog == null) {
							shownDialog = new LoadDialog(context);
						}
						shownDialog.show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        shownDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        MessageResponseEntity entity = MessageResponseEntity.getInstance(content);
                        if (entity != null) {
                            // Status "0" shows the success toast, puts the bitmap into the head
                            // view and removes the local files.
                            if ("0".equals(entity.getStatus())) {
                                ToastUtil.showMessage(context, R.string.success_update);
                                imageViewHead.setImageBitmap(photo);
                                if (file != null && file.exists()) {
                                    file.delete();
                                }
                                if (picture != null) {
                                    picture.delete();
                                }
                            } else {
                                ToastUtil.showMessage(context, R.string.error_update);
                            }
                        } else {
                            ToastUtil.showMessage(context, R.string.error_update);
                        }
                    }
                });
            }
        }
    }
    
    /**
     * Request codes for camera (200), gallery (199) and crop (198); the Activity's
     * onActivityResult tells the results apart by these values.
     */
    public static final int PAI_ZHAO = 200;
	public static final int TU_KU = 199;
    /**
     * 调用系统的裁剪功能返回 将返回的数据转化成bitmap形式
     */
    public static final int PHOTO_RESULT = 198;
	public String ImageName;

}
