/*
 * Adapts the shared ICenter contract to the Baidu game SDK through one static instance. The
 * channel GameApplication calls the application-level initSdk, and the activity-level initSdk then
 * configures the SDK once and registers listeners that restart the game on account or session
 * changes. login stores the uid that buy later writes into the order, so buy expects a prior
 * successful login. Login, payment and the callback form of the authentication query report back
 * through AndroidCallback with code 1 for success and 2 for failure.
 */
package com.quasalin.channelbaidu;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Process;
import android.widget.Toast;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.gamesdk.OnGameExitListener;
import com.baidu.platformsdk.PayOrderInfo;
import com.quasalin.unitybase.AndroidCallback;
import com.quasalin.unitybase.ICenter;

import org.json.JSONException;
import org.json.JSONObject;

public class GameCenter extends ICenter {
    /**
     * Shared instance: the channel GameApplication initialises it in onCreate, and both initSdk
     * overloads write into it, so state set at application start is visible to later activity
     * calls.
     */
    public static GameCenter instance= new GameCenter();
    /**
     * Set only by a successful login; buy copies it into the order's ext info and CP uid.
     */
    String uid;

    @Override
    public void initSdk(Application application) {
        this.application=application;
        // Called from Application.onCreate, so it runs before any activity exists and before the
        // activity-level init below.
        BDGameSDK.initApplication(application);
    }


    @Override
    public void initSdk(Activity activity) {
        // Makes activity initialisation one-shot: a later call, even from a recreated activity,
        // returns without reconfiguring the SDK, and the first activity stays stored.
        if (this.activity != null) return;
        this.activity=activity;
        // getResourceStr returns an empty string for a missing resource, and Long.parseLong then
        // throws NumberFormatException, so baidu_appid must be a numeric string resource.
        appId= ICenter.getResourceStr(activity,"baidu_appid");
        appKey=ICenter.getResourceStr(activity,"baidu_appkey");
        BDGameSDKSetting bdGameSDKSetting = new BDGameSDKSetting();
        bdGameSDKSetting.setAppID(Long.parseLong(appId));

        bdGameSDKSetting.setAppKey(appKey);
        // 设置SDK的运行模式：弱联网
        bdGameSDKSetting.setMode(BDGameSDKSetting.SDKMode.WEAK_LINE);
        // 设置SDK的环境：正式环境
        bdGameSDKSetting.setDomain(BDGameSDKSetting.Domain.RELEASE);
        // 设置游戏支持的屏幕方向：竖屏
        bdGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.PORTRAIT);

        // Initialisation completes asynchronously; the update query, session listener and
        // anti-addiction listener are registered only after a zero result code.
        BDGameSDK.init(activity, bdGameSDKSetting, new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc,
                                   Void extraData) {

                if (resultCode != 0) {
                    log("baidu初始化失败");
                } else {
                    log("baidu初始化成功");
                    BDGameSDK.queryGameUpdateInfo(activity);

                    setSessionInvalidListener();

                    // 防沉迷监听接口
                    BDGameSDK.setAntiAddictionListener(new IResponse<Long>() {

                        @Override
                        public void onResponse(int resultCode,
                                               String resultDesc, Long extraData) {
                            // Every anti-addiction notification closes the SDK's forced dialog,
                            // whatever its result code.
                            BDGameSDK.forceCloseDialog(activity);
                        }

                    });
                }
            }
        });

        // 设置切换账号监听器，浮窗切换账号后重启游戏
        BDGameSDK.setSuspendWindowChangeAccountListener(activity,
                new IResponse<Void>() {
                    @Override
                    public void onResponse(int resultCode, String resultDesc,
                                           Void extraData) {
                        // Both -21 and 0 restart the game; any other code is ignored.
                        if (resultCode == -21) {
                            restartApplication(activity);
                        } else if (resultCode == 0) {
                            restartApplication(activity);
                        }
                    }
                });

    }
    /**
     * Registered only after successful init; a zero result means the login state changed and the
     * game restarts.
     */
    private void setSessionInvalidListener() {
        BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                if (resultCode == 0) {
                    // 登录态变化时重启游戏
                    restartApplication(activity);
                }
            }
        });
    }

    public static void restartApplication(final Activity act) {

        // Uses the package's launcher intent; when there is none the method returns without
        // restarting or killing the process.
        final Intent intent =
                act.getApplication().getPackageManager()
                        .getLaunchIntentForPackage(act.getPackageName());
        if (intent == null) {
            return;
        }
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread; the restart happens 400 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // CLEAR_TASK with NEW_TASK starts the launcher activity in a fresh task, and the
                // process is then killed so all static state, including instance, is rebuilt.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                act.startActivity(intent);
                Process.killProcess(Process.myPid());
                System.exit(0);
                act.finish();
            }
        }, 400);
    }



    @Override
    public void pauseGame(boolean bPause) {
        // Uses the stored activity, so initSdk(Activity) must have run first.
        if (bPause) {
            BDGameSDK.onPause(activity);
        } else {
            BDGameSDK.onResume(activity);
        }
    }

    @Override
    public void destroy() {
        BDGameSDK.logout();
        BDGameSDK.closeFloatView(activity);
    }

    @Override
    public void getVerificationIntent() {
        // Shows the authentication result only as a toast; the overload below returns it to the
        // caller instead.
        BDGameSDK.queryLoginUserAuthenticateState(activity, new IResponse<Integer>() {
            @Override
            public void onResponse(int resultCode, String resultDesc,
                                   Integer extraData) {
                if (resultCode == 0) {
                    Toast.makeText(activity, "实名认证查询结果: " + extraData.toString(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "实名认证查询失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void getVerificationIntent(final AndroidCallback callback) {
        BDGameSDK.queryLoginUserAuthenticateState(activity, new IResponse<Integer>() {
            @Override
            public void onResponse(int resultCode, String resultDesc,
                                   Integer extraData) {
                // Code 1 carries the SDK's integer state as a string; any non-zero result code
                // gives code 2.
                if (resultCode == 0) {
                    callback.onResult(1,extraData.toString());
                } else {
                    callback.onResult(2,"失败");
                }
            }
        });
    }

    @Override
    public void login(final AndroidCallback callback) {

        BDGameSDK.login(new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc,
                                   Void extraData) {
                if (resultCode != 0) {
                    callback.onResult(2, "baidu登录失败:"+resultCode+resultDesc);
                } else {
                    // The uid kept here is what buy later uses for the order's CP uid and ext
                    // info.
                    uid = BDGameSDK.getLoginUid();
                    BDGameSDK.getLoginAccessToken();
                    // Login payload holds the uid, empty nickName and imageUrl, and platform 15.
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("userID", uid);
                        jo.put("nickName", "");
                        jo.put("platform", 15);
                        jo.put("imageUrl", "");
                        callback.onResult(1, jo.toString());
                    }catch (JSONException e){
                        e.printStackTrace();
                        callback.onResult(2, "baidu登录异常"+e);
                    }

                    // Runs after the callback, even when building the JSON failed: queries
                    // authentication state with no listener and shows the floating window.
                    BDGameSDK.queryLoginUserAuthenticateState(activity, null);
                    BDGameSDK.showFloatView(activity);
                }
            }
        });
    }


    @Override
    public void buy(String billNo,
                    String productCode,
                    String productName,
                    float price,
                    String roleId,
                    String notify_url,
                    AndroidCallback callback) {
        final PayOrderInfo payOrderInfo = new PayOrderInfo();
        payOrderInfo.setCooperatorOrderSerial(billNo);
        payOrderInfo.setProductName(productCode);
        // Converts price to cents by truncating the product, e.g. 6.0 becomes 600.
        long total = (long)(price*100);
        payOrderInfo.setTotalPriceCent(total);
        payOrderInfo.setRatio(1);
        // Ext info joins appId and uid with a dash, e.g. appId 100 and uid 42 give 100-42.
        payOrderInfo.setExtInfo(appId+"-"+uid);
        payOrderInfo.setCpUid(uid);

        BDGameSDK.pay(activity, payOrderInfo,
                null, new IResponse<PayOrderInfo>() {

                    @Override
                    public void onResponse(int resultCode, String resultDesc,
                                           PayOrderInfo extraData) {
                        log("baidu支付结果:"+resultCode+resultDesc);
                        // A zero code maps to 1; every other code maps to 2 after being logged.
                        if (resultCode == 0) {
                            callback.onResult(1, "baidu支付成功");
                        } else {
                            callback.onResult(2, "baidu支付失败");
                        }
                    }
                });
    }

    @Override
    public void exitGame() {
        // The SDK runs its exit flow, and only when it confirms is the activity finished and the
        // JVM terminated.
        BDGameSDK.gameExit(activity, new OnGameExitListener() {

            @Override
            public void onGameExit() {
                activity.finish();
                System.exit(0);
            }
        });
    }

    @Override
    public void queryMissingOrder(final AndroidCallback callback) {
    }


    @Override
    public boolean hasExitGame() {
        // Always true for this channel, whose exitGame hands exit to the SDK's flow.
        return true;
    }
}
