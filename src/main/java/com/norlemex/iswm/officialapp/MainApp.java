/*
 * Holds app-wide setup and a shared permission helper. At startup the app installs a StrictMode VM
 * policy. Activities call getPermissionStatus to get one of three status codes for a permission.
 */
package com.norlemex.iswm.officialapp;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.StrictMode;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class MainApp extends Application {

    /**
     * These are the status codes that getPermissionStatus returns. GRANTED means the permission is
     * held, BLOCKED means no rationale should be shown, and DENIED is every other case, including
     * any exception.
     */
    public static final int GRANTED = 0;
    public static final int DENIED = 1;
    public static final int BLOCKED = 2;

    @Override
    public void onCreate() {

        super.onCreate();
        StrictMode.VmPolicy.Builder vmBuilder = new StrictMode.VmPolicy.Builder();
        // The VM policy is built with no detect calls, so it replaces whatever VM policy was in
        // effect before.
        StrictMode.setVmPolicy(vmBuilder.build());
    }

    /**
     * Gets the current state of a permission.
     *
     * @param activity   the activity
     * @param permission the permission
     * @return the permission status
     */
    public static int getPermissionStatus(Activity activity, String permission) {
        try{
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return GRANTED;

        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            return BLOCKED;
        }
        return DENIED;}catch (Exception e){
            return DENIED;
        }
    }
}
