/*
 * Unity player activity that keeps a static reference to the running instance, so static
 * requestPermission can ask for a runtime permission and report the outcome through a stored
 * callback. onCreate keeps the screen on when the app_wake_lock string resource is non-empty.
 */
package com.quasalin.unitybase;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayerActivity;

public class GameActivity extends UnityPlayerActivity {
    /**
     * Set in onCreate; on Android 6.0 and above requestPermission dereferences it, so an instance
     * must already exist.
     */
    private static Activity activity;
    /**
     * Only one request is tracked: a new call overwrites this callback and permissionCheck.
     */
    private static AndroidCallback androidCallback;
    private static String permissionCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=this;
        // getResourceStr gives an empty string when app_wake_lock is absent; any non-empty value
        // keeps the screen on.
        String wake= ICenter.getResourceStr(this,"app_wake_lock");
        if (!wake.isEmpty())
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }


    public static void requestPermission(String permission,AndroidCallback callback){
        // 6.0才用动态权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 permissions are granted at install time, so success is reported at
            // once.
            callback.onResult(1,"默认授权");
            return ;
        }
        androidCallback=callback;
        if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {// 没有权限，申请权限
            permissionCheck=permission;
            // Request code 1 is not checked on return; matching uses the permission name.
            activity.requestPermissions(new String[] { permission }, 1);
        } else {
            callback.onResult(1,"默认授权");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission is compared; an empty result array reports nothing to the
        // callback.
        if (permissions.length>0 && permissions[0].equals(permissionCheck)){
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED){
                androidCallback.onResult(2,permissionCheck+":授权已拒绝!");
            }else {
                androidCallback.onResult(1,permissionCheck+":已授权!");
            }
        }
    }
}
