/*
 * Walks a caller-supplied list of permissions one at a time. start launches the activity for a
 * result with the list and two flags, and onResume finds the first permission not yet held and
 * shows its explanation dialog. The dialog button requests that single permission; on a grant the
 * entry is removed and the next missing one is prompted, and when none remain the activity returns
 * RESULT_GRANTED. On a denial a dialog offers exit or the settings page. The checkPending flag
 * decides whether the next onResume rescans, so coming back from settings triggers a fresh check.
 */
package com.dratavex.permissions;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.WindowManager;
import android.widget.Button;

import com.dratavex.R;
import com.dratavex.app.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * <dl>
 * <dt>PermissionsApplyActivity</dt>
 * <dd>Description:权限申请 Activity </dd>
 * </dl>
 */
public class PermissionsApplyActivity extends BaseActivity {

    /*
     * 权限请求码
     */
    private static final int REQUEST_CODE_PERMISSION = 0;

    /*
     * 需要申请的权限
     */
    private PermissionsInfoEntiy currentPermission;

    /**
     * Read from the launch intent in onCreate; each granted entry is removed, so the list shrinks
     * toward empty as the user accepts permissions.
     */
    private List<PermissionsInfoEntiy> permissionList;

    /*
     * package:xxx.xxx.xxx
     */
    private static final String PACKAGE_URI_PREFIX = "package:";

    /**
     * 是否需要检查下一个新的申请权限
     */
    private boolean checkPending;

    /**
     * 本 Activity 实例
     */
    private Activity activity;

    /**
     * Extra key for the permission list; onCreate throws if a launch lacks it.
     */
    public static final String EXTRA_PERMISSIONS_LIST = "permissons_list";

    /**
     * 选项是否为全屏
     */
    public static final String EXTRA_IS_FULLSCREEN = "is_fullscreen";

    /**
     * 是否退出程序 (如果为 true 则返回 RESULT_EXIT_APP)
     */
    public static final String EXTRA_IS_EXIT_APP = "is_exit_app";

    /**
     * Request code that start passes to startActivityForResult.
     */
    public static final int REQUEST_CODE_APPLY = 0x0111;

    // 授权结束 ，允许权限
    public static final int RESULT_GRANTED = 0x0222;

    // 授权结束 ，退出APP
    public static final int RESULT_EXIT_APP = 0x0333;

    /**
     * Launches this activity for a result under REQUEST_CODE_APPLY. The caller later receives
     * RESULT_GRANTED or RESULT_EXIT_APP, or RESULT_CANCELED when the exit flag was false and the
     * user chose exit.
     */
    public static void start(Activity activity, boolean isExitApp, boolean isFullscreen, ArrayList<PermissionsInfoEntiy> permissionsList) {
        Intent intent = new Intent(activity, PermissionsApplyActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_PERMISSIONS_LIST, permissionsList);
        intent.putExtra(EXTRA_IS_EXIT_APP, isExitApp);
        intent.putExtra(EXTRA_IS_FULLSCREEN, isFullscreen);
        activity.startActivityForResult(intent, REQUEST_CODE_APPLY);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        // A launch without the list extra fails at once with a RuntimeException instead of running
        // on with a null list.
        if (!intent.hasExtra(EXTRA_PERMISSIONS_LIST)) {
            throw new RuntimeException("你必须使用 startPermissionsApplyActivity() 方法启动这个Activity !");
        }
        boolean isFullscreen = intent.getBooleanExtra(EXTRA_IS_FULLSCREEN, false);
        if (isFullscreen) {
            // The fullscreen window flag is applied only when the caller asked for it.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        this.activity = this;
        permissionList = intent.getParcelableArrayListExtra(EXTRA_PERMISSIONS_LIST);
        // Set so that the onResume following creation scans the list.
        checkPending = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scans only when a check is pending: after creation, before opening settings, and after
        // the final grant. The flag is cleared while a dialog is up, so the pause and resume
        // around the system permission prompt do not open a second dialog.
        if (checkPending) {
            if (!promptNextMissingPermission()) {
                // 没有需要申请的权限，直接结束
                finishGranted();
            }
        }
    }

    /**
     * Returns true after showing the explanation for the first entry whose permission is not held,
     * leaving that entry in currentPermission. Returns false when every listed permission is
     * already held, which includes an empty list.
     */
    private boolean promptNextMissingPermission() {
        for (PermissionsInfoEntiy permissionInfo : permissionList) {
            String permission = permissionInfo.getPermission();
            if (!PermissionUtils.hasPermissions(activity, permission)) {
                this.currentPermission = permissionInfo;
                showRequestMessageDialog();
                return true;
            }
        }
        return false;
    }

    /**
     * 显示权限申请说明对话框
     */
    private void showRequestMessageDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogAppCompatStyle);
        // Cleared before the dialog shows, so the resume cycles that follow do not rescan and
        // stack another dialog.
        checkPending = false;
        // The dialog is not cancelable, so the user can only go on through its button, which calls
        // requestCurrentPermission.
        builder.setMessage(currentPermission.getRequestMessage()).setCancelable(false)
                .setPositiveButton(R.string.i_know, new RequestPermissionClickListener(this)).show();
    }

    /**
     * 启动应用的设置
     */
    final void openAppSettings() {
        // Set before leaving, so onResume rescans the list when the user returns from the settings
        // screen.
        checkPending = true;
        // Targets this app's details page with a URI of the form "package:" followed by the
        // package name.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse(PACKAGE_URI_PREFIX + getPackageName()));
        startActivity(intent);
    }

    /**
     * 申请当前权限
     */
    final void requestCurrentPermission() {
        // Requests exactly one permission, so grantResults holds at most one entry when the result
        // comes back.
        ActivityCompat.requestPermissions(activity, new String[]{currentPermission.getPermission()}, REQUEST_CODE_PERMISSION);
    }

    /**
     * Handles only REQUEST_CODE_PERMISSION; any other code falls through to the default branch and
     * does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION:
                if (PermissionUtils.isAllGranted(grantResults)) {
                    // 用户授权要申请的权限成功，判断所有申请的权限是否都已经授权通过了
                    if (PermissionUtils.hasPermissions(activity, new String[]{})) {
                        // Removes the granted entry, so later scans and the emptiness check see
                        // only what is left.
                        permissionList.remove(currentPermission);
                        if (permissionList.isEmpty()) {
                            // With nothing left, the activity finishes with RESULT_GRANTED at once
                            // without rescanning.
                            checkPending = true;
                            finishGranted();
                        } else if (!promptNextMissingPermission()) {
                            // Remaining entries may already be held; if the scan finds none
                            // missing, the activity finishes granted.
                            finishGranted();
                        }
                    } else {
                        // 这时很可能是用户在多个权限之中，的其中一项拒绝了。
                        showDeniedDialog();
                        // Cleared after the denied dialog is shown, so the resume that follows the
                        // system prompt does not rescan over it.
                        checkPending = false;
                    }
                } else {
                    // 用户拒绝申请权限
                    showDeniedDialog();
                    checkPending = false;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the current permission's denied message with two buttons: the negative one exits
     * through ExitClickListener and the positive one opens settings through
     * OpenSettingsClickListener. The dialog cannot be dismissed any other way.
     */
    private void showDeniedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogAppCompatStyle);
        builder.setTitle(R.string.request_permissions).setMessage(currentPermission.getDeniedMessage());
        builder.setNegativeButton(R.string.btnExit, new ExitClickListener(this));
        builder.setPositiveButton(R.string.setting, new OpenSettingsClickListener(this));
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
        // getButton returns the button only once the dialog has been shown, so the exit button is
        // recolored after show.
        Button btnExit = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        btnExit.setTextColor(ContextCompat.getColor(activity, R.color.common_text_gray_thin));
    }

    /**
     * Shared by both success paths: nothing missing on resume, or the last missing permission
     * granted.
     */
    private void finishGranted() {
        setResult(RESULT_GRANTED);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

}
