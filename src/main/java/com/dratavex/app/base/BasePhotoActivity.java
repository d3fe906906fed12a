/*
 * Lets a subclass screen get images from the camera or an in-app picker, optionally crop them to a
 * square 300×300 JPEG, and preview picked images, handing each outcome to one of four abstract
 * callbacks. showPhotoSourceDialog offers the two sources, and each source first checks its
 * runtime permission. When the permission is missing, it is recorded in permissionList and the
 * permission screen opens; that screen's answer re-enters the same request path. photoPath and
 * photoUri name the file the camera or crop screen writes, so they are set before those screens
 * start and read back in onActivityResult.
 */
package com.dratavex.app.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.dratavex.R;
import com.dratavex.permissions.PermissionUtils;
import com.dratavex.permissions.PermissionsApplyActivity;
import com.dratavex.permissions.PermissionsInfoEntiy;
import com.dratavex.utils.BitmapUtils;
import com.dratavex.widget.dialog.ActionSheetDialog;
import com.dratavex.widget.selectimagehelper.SelectImageActivity;

import java.io.File;
import java.util.ArrayList;

public abstract class BasePhotoActivity extends BaseActivity {
    /**
     * Request codes keep the camera, picker, crop and preview results apart in onActivityResult;
     * they must differ from each other and from 273, the code handled first there.
     */
    private final int requestCameraCapture = 2439;
    private final int requestSelectImage = 2440;
    private final int requestCropImage = 2441;
    private final String cameraPermission = "android.permission.CAMERA";
    private final String storagePermission = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * Holds the one permission last sent to the permission screen; onActivityResult reads its
     * first entry to choose between retrying the camera or the gallery.
     */
    private ArrayList<PermissionsInfoEntiy> permissionList;
    private final int requestPreview = 2448;
    /**
     * When true, a camera shot or the first picked image goes through the crop screen before any
     * callback fires; subclasses set it through setCropEnabled.
     */
    private boolean cropEnabled; // 是否截图
    /**
     * Camera output location; when a camera shot is cropped it is both source and target, so the
     * crop overwrites the shot.
     */
    private Uri photoUri;
    /**
     * File the camera or crop screen writes into; those screens return no data, so results are
     * checked by reading this path.
     */
    private String photoPath;// 图片路径
    /**
     * Sent to the picker as max_count.
     */
    private int maxCount = 3;// 最大选择图片数量
    private Activity activity;

    private ActionSheetDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // The camera, crop or permission screen may outlive this process: what its answer needs is
        // kept in the saved state.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
            photoUri = savedInstanceState.getParcelable("photoUri");
            permissionList = savedInstanceState.getParcelableArrayList("permissionList");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys must match those read back in onCreate.
        outState.putString("photoPath", photoPath);
        outState.putParcelable("photoUri", photoUri);
        outState.putParcelableArrayList("permissionList", permissionList);
    }

    // 拍照之后的图片
    public abstract void onPhotoTaken(String path);

    /**
     * Receives the picker's paths unchanged, only when cropping is off.
     */
    public abstract void onImagesSelected(ArrayList<String> list);

    /**
     * Called only after the crop screen left a non-empty file at photoPath.
     */
    public abstract void onPhotoCropped(String path);

    /**
     * Called only when the preview screen returned a list.
     */
    public abstract void onPreviewResult(ArrayList<String> images);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 权限申请页面返回
        if (requestCode == 273) {
            // Only result 546 continues; any other result ends the flow without a callback.
            if (resultCode == 546) {
                // The list holds a single entry, so its first one names the permission just asked
                // for; anything other than the camera permission is taken as storage.
                PermissionsInfoEntiy entiy = permissionList.get(0);
                if (entiy != null) {
                    String permissionString = entiy.getPermission();
                    if (cameraPermission.equals(permissionString)) {
                        // The camera opens at once, while storage goes back through
                        // requestStoragePermission and so is checked again.
                        openCamera();
                    } else {
                        requestStoragePermission();
                    }
                }
            }
        } else {
            // Result codes are not checked: a cancelled camera or crop shows up as the file at
            // photoPath being empty or absent, since File.length() returns 0 for a missing file.
            switch (requestCode) {
                // 拍照
                case requestCameraCapture:
                    File file = new File(photoPath);
                    if (file.length() != 0) {
                        if (cropEnabled) {
                            // Crops in place, so the crop case then reports the same photoPath.
                            cropPhoto(photoUri, photoUri);
                        } else {
                            onPhotoTaken(photoPath);
                        }
                    }
                    break;
                // 图库选择
                case requestSelectImage:
                    if (data != null) {
                        ArrayList<String> images = data.getStringArrayListExtra("DATA_KEY");
                        // Only the first picked path is cropped even if several were chosen; the
                        // output goes to a fresh file in the storage directory, and photoPath
                        // moves there so the crop case reads it.
                        if (cropEnabled) {
                            Uri sourceUri = Uri.fromFile(new File(images.get(0)));
                            String photoName = BitmapUtils.generateHomeImageName();
                            photoPath = BitmapUtils.getStorageDirectory() + photoName;
                            Uri targetUri = Uri.fromFile(new File(photoPath));
                            cropPhoto(sourceUri, targetUri);
                        } else {
                            onImagesSelected(images);
                        }
                    }
                    break;
                // 裁剪图片
                case requestCropImage:
                    File photoFile = new File(photoPath);
                    if (photoFile.length() != 0) {
                        onPhotoCropped(photoPath);
                    }
                    break;
                case requestPreview: {
                    // Back from the preview returns no data.
                    ArrayList<String> images = data == null ? null : data.getStringArrayListExtra("DATA_KEY");
                    if (images != null) {
                        onPreviewResult(images);
                    }
                    break;
                }
            }
        }
    }

    // 拍照
    private void openCamera() {
        // A new name per shot keeps each shot in its own file; both fields are set before the
        // camera starts because its result is read back through them.
        String photoName = BitmapUtils.generateHomeImageName();
        String dir = BitmapUtils.getStorageDirectory();
        photoUri = Uri.fromFile(new File(dir, photoName));
        photoPath = dir + photoName;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, requestCameraCapture);
    }

    // 图库选择
    private void openGallery() {
        Intent intent = new Intent(activity, SelectImageActivity.class);
        intent.putExtra("max_count", maxCount);
        // The picker sends its chosen paths back under DATA_KEY, read in the requestSelectImage
        // case.
        activity.startActivityForResult(intent, requestSelectImage);
    }

    private void cropPhoto(Uri sourceUri, Uri targetUri) {
        // return-data false makes the crop screen write to targetUri instead of putting a bitmap
        // in the result Intent, which is why the crop case reads photoPath.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(sourceUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra("output", targetUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, requestCropImage);
    }

    /**
     * The dialog is built once and reused, while its items and listener are set again on each
     * call; the listener sends the first button to the camera path and the second to the gallery
     * path.
     */
    protected void showPhotoSourceDialog() {
        if (dialog == null) {
            dialog = new ActionSheetDialog(this);
        }
        dialog.setCancelable(false);
        dialog.setItems(R.string.take_a_picture, R.string.select_picture_from_gallery, R.string.cancel, new PhotoSourceListener(this));
        dialog.setItemTextColor(R.color.common_gray);
        dialog.create().show();
    }

    protected void setCropEnabled(boolean isEnabled) {
        cropEnabled = isEnabled;
    }

    protected boolean isCropEnabled() {
        return cropEnabled;
    }


    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    /**
     * Opens the picker in preview mode on imgUrlList, starting at currPosition; the list it
     * returns goes to onPreviewResult.
     */
    protected void previewImages(ArrayList<String> imgUrlList, int currPosition) {
        Intent intent = new Intent(activity, SelectImageActivity.class);
        intent.putExtra("is_preview_image", true);
        intent.putExtra("DATA_KEY", imgUrlList);
        intent.putExtra("curr_position", currPosition);
        startActivityForResult(intent, requestPreview);
    }

    //  拍照权限设置
    protected void requestCameraPermission() {
        // Below Marshmallow, or when the permission is already granted, the camera opens directly;
        // otherwise the list is reset to just the camera entry so the permission result retries
        // the camera.
        if (isAtLeastMarshmallow() && !PermissionUtils.hasPermissions(activity, cameraPermission)) {
            if (permissionList == null) {
                permissionList = new ArrayList<>();
            } else {
                permissionList.clear();
            }
            PermissionsInfoEntiy entiy = new PermissionsInfoEntiy(cameraPermission,
                    R.string.request_permissions_camera_hint,
                    R.string.request_permissions_camera_denied_hint);
            permissionList.add(entiy);
            PermissionsApplyActivity.start(activity, false, false, permissionList);
        } else {
            openCamera();
        }
    }

    // 打开相册 ，权限设置
    protected void requestStoragePermission() {
        // Same as the camera path: the list is reset to just the storage entry so the permission
        // result retries the gallery.
        if (isAtLeastMarshmallow() && !PermissionUtils.hasPermissions(activity, storagePermission)) {
            if (permissionList == null) {
                permissionList = new ArrayList<>();
            } else {
                permissionList.clear();
            }
            PermissionsInfoEntiy entiy = new PermissionsInfoEntiy(storagePermission,
                    R.string.request_permissions_write_external_storage_hint,
                    R.string.request_permissions_write_external_storage_denied_hint);
            permissionList.add(entiy);
            PermissionsApplyActivity.start(activity, false, false, permissionList);
        } else {
            openGallery();
        }
    }
}
