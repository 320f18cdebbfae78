package com.baidu.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.util.Log;

import com.baidu.platformsdk.PayOrderInfo;

/**
 * Stand-in for Baidu's game SDK, a sign-in and billing service that is not rebuilt here; it only
 * lets the project's code run. init checks the app id and key, login takes the account from the
 * system property baidu.uid, the real-name state comes from baidu.auth, pay never pays, and the
 * listeners it is handed stay in public fields where the example and tests fire them as the SDK
 * would.
 */
public class BDGameSDK {
    private static final String TAG = "BDGameSDK";
    public static IResponse<Void> sessionInvalidListener;
    public static IResponse<Long> antiAddictionListener;
    public static IResponse<Void> changeAccountListener;
    private static boolean initialized;
    private static String loginUid;
    private static AlertDialog dialog;

    public static void initApplication(Application application) {
        log("initApplication " + application.getPackageName());
    }

    public static void init(Activity activity, BDGameSDKSetting setting, IResponse<Void> response) {
        initialized = setting.appID > 0 && setting.appKey != null && !setting.appKey.isEmpty();
        log("init appID=" + setting.appID + " initialized=" + initialized);
        if (initialized) {
            response.onResponse(0, "初始化成功", null);
        } else {
            response.onResponse(-1, "appID或appKey无效", null);
        }
    }

    public static void queryGameUpdateInfo(Activity activity) {
        log("queryGameUpdateInfo");
    }

    public static void setSessionInvalidListener(IResponse<Void> listener) {
        sessionInvalidListener = listener;
    }

    public static void setAntiAddictionListener(IResponse<Long> listener) {
        antiAddictionListener = listener;
    }

    public static void setSuspendWindowChangeAccountListener(Activity activity, IResponse<Void> listener) {
        changeAccountListener = listener;
    }

    public static void login(IResponse<Void> response) {
        String uid = System.getProperty("baidu.uid", "");
        log("login uid=" + uid);
        if (!initialized) {
            response.onResponse(-2, "SDK未初始化", null);
        } else if (uid.isEmpty()) {
            response.onResponse(-3, "用户取消登录", null);
        } else {
            loginUid = uid;
            response.onResponse(0, "登录成功", null);
        }
    }

    public static String getLoginUid() {
        return loginUid;
    }

    /** No sign-in server stands behind this stand-in, so there is no token. */
    public static String getLoginAccessToken() {
        return null;
    }

    public static void logout() {
        log("logout " + loginUid);
        loginUid = null;
    }

    public static void queryLoginUserAuthenticateState(Activity activity, IResponse<Integer> response) {
        log("queryLoginUserAuthenticateState");
        if (response == null) {
            return;
        }
        if (loginUid == null) {
            response.onResponse(-4, "未登录", null);
        } else {
            response.onResponse(0, "查询成功", Integer.getInteger("baidu.auth", 0));
        }
    }

    public static void showFloatView(Activity activity) {
        log("showFloatView");
    }

    public static void closeFloatView(Activity activity) {
        log("closeFloatView");
    }

    public static void onPause(Activity activity) {
        log("onPause");
    }

    public static void onResume(Activity activity) {
        log("onResume");
    }

    /** Always answers unpaid: no billing service stands behind this stand-in. */
    public static void pay(Activity activity, PayOrderInfo order, String notifyUrl,
                           IResponse<PayOrderInfo> response) {
        log("pay " + order);
        response.onResponse(-5, "未支付", order);
    }

    public static void gameExit(Activity activity, final OnGameExitListener listener) {
        log("gameExit");
        dialog = new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onGameExit();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public static void forceCloseDialog(Activity activity) {
        log("forceCloseDialog");
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private static void log(String message) {
        Log.d(TAG, message);
    }
}
