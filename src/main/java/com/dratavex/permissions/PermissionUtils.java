/*
 * Checks runtime permissions both before asking, against the context, and after asking, against
 * the result array.
 */
package com.dratavex.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限判断
 */
public class PermissionUtils {

    /**
     * 是否已获得全部所给权限
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // An empty argument list skips the loop and returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 申请结果是否全部为已授权
     */
    public static boolean isAllGranted(int[] grantResults) {
        // Empty results, as returned when a request is interrupted, count as not granted rather
        // than vacuously all granted.
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
