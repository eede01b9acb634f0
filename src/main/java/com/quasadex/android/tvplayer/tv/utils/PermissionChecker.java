/*
 * Reports whether the app still lacks any of a set of runtime permissions, checking each one
 * against the application context kept at construction.
 */
package com.quasadex.android.tvplayer.tv.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionChecker {
    private Context mContext;

    public PermissionChecker(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Stops at the first denied permission; an empty array gives false.
     */
    public boolean lackPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (isLackPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    private boolean isLackPermission(String permission) {
        return ContextCompat.checkSelfPermission(mContext, permission) ==
                PackageManager.PERMISSION_DENIED;
    }
}
