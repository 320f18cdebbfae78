/*
 * Robolectric tests that launch the launcher activity from the manifest, then drive the shared
 * GameCenter.instance the way the game's scripts do: init, login, buy, pause, exit, destroy, the
 * real-name query and permission requests. Each check reads what came back through one recording
 * AndroidCallback, Robolectric's log, toast and dialog shadows, or the public listener fields and
 * login state of the BDGameSDK stub. The stub's login reads the system property baidu.uid, which
 * is JVM-wide, so every test sets it again before launching. Exits go through reachesExit, which
 * blocks System.exit so the test process survives a restart or a confirmed exit.
 */
package com.quasalin.unitybase;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.pm.PackageManager;
import android.view.WindowManager;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.IResponse;
import com.baidu.platformsdk.PayOrderInfo;
import com.quasalin.channelbaidu.GameCenter;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;
import java.util.List;

/**
 * The jobs as the app joins them: the launcher activity launched from the manifest, then the calls
 * the game's scripts make on GameCenter.instance, which keeps the first activity it is given.
 */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {
    private final GameCenter center = GameCenter.instance;
    private Activity launched;
    private String answer;
    /**
     * Keeps only the latest answer, as the code, a space and the message: code 1 with 默认授权 becomes
     * "1 默认授权". Each call overwrites the last, so an assertion must follow the call it checks.
     */
    private final AndroidCallback callback = (code, message) -> answer = code + " " + message;

    @Before
    public void launch() {
        // Restores the account the stub logs in with, since loginAnswersTheAccountOrTheSdkRefusal
        // blanks it and tests may run in any order.
        System.setProperty("baidu.uid", "10001");
        launched = Robolectric.buildActivity(com.lanmenex.gamesdk.GameActivity.class).setup().get();
        center.initSdk(launched);
    }

    @Test
    public void launchRunsTheChannelApplicationAndKeepsTheScreenOn() {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof com.quasalin.channelbaidu.GameApplication);
        assertEquals(application, center.application);
        int flags = launched.getWindow().getAttributes().flags;
        // The window flags are a bit field: only the keep-screen-on bit is tested, and other bits
        // may hold anything.
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void initSdkRegistersTheSdkListeners() {
        // initSdk hands its listeners to the stub's setters, which keep them in these public
        // fields; sdkEventsRestartTheGameOrCloseTheDialog fires them from there.
        assertNotNull(BDGameSDK.sessionInvalidListener);
        assertNotNull(BDGameSDK.antiAddictionListener);
        assertNotNull(BDGameSDK.changeAccountListener);
    }

    @Test
    public void loginAnswersTheAccountOrTheSdkRefusal() throws Exception {
        center.login(callback);
        assertTrue(answer.startsWith("1 "));
        // A success answer is "1 " followed by a JSON account, so substring(2) drops the code and
        // the space to leave the JSON.
        JSONObject user = new JSONObject(answer.substring(2));
        assertEquals("10001", user.getString("userID"));
        assertEquals(15, user.getInt("platform"));

        // An empty uid makes the stub answer -3 with 用户取消登录, because its initialized check already
        // passed. GameCenter reports this as code 2, with its own prefix, then the stub's code and
        // text.
        System.setProperty("baidu.uid", "");
        center.login(callback);
        assertEquals("2 baidu登录失败:-3用户取消登录", answer);
    }

    @Test
    public void unpaidPurchaseFails() {
        center.login(callback);
        // The stub's own pay always answers -5, so without the PayingSdk shadow the purchase must
        // fail.
        center.buy("bill-1", "gem_60", "60 gems", 6f, "role-1", null, callback);
        assertEquals("2 baidu支付失败", answer);
    }

    /**
     * Replaces BDGameSDK.pay: it keeps the order it is handed and answers code 0 with it, so the
     * success path can run.
     */
    @Implements(BDGameSDK.class)
    public static class PayingSdk {
        /**
         * Static because the shadowed method is static; it is read back after buy to see how
         * GameCenter filled the order.
         */
        static PayOrderInfo order;

        @Implementation
        protected static void pay(Activity activity, PayOrderInfo payOrder, String notifyUrl,
                                  IResponse<PayOrderInfo> response) {
            order = payOrder;
            response.onResponse(0, "", payOrder);
        }
    }

    /**
     * Robolectric only shadows classes in instrumented packages, so the stub's package must be
     * listed here for PayingSdk to replace pay.
     */
    @Test
    @Config(instrumentedPackages = "com.baidu.gamesdk", shadows = PayingSdk.class)
    public void paidPurchaseSucceedsWithTheOrderInCents() {
        center.login(callback);
        center.buy("bill-2", "gem_125", "125 gems", 12.5f, "role-1", null, callback);
        assertEquals("1 baidu支付成功", answer);
        String order = PayingSdk.order.toString();
        // 12.5 times 100 gives 1250 cents. The space after the number keeps a larger value such as
        // 12500 from matching.
        assertTrue(order, order.contains("totalPriceCent=1250 "));
        // extInfo is the baidu_appid resource (10001000, as helpersTheGameCalls shows), a dash,
        // then the login uid 10001. cpUid, printed straight after it, is the uid again.
        assertTrue(order, order.contains("extInfo=10001000-10001 cpUid=10001"));
    }

    @Test
    public void pauseAndResumeReachTheSdk() {
        center.pauseGame(true);
        center.pauseGame(false);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("BDGameSDK");
        // Only the last two entries are read, so earlier stub logs from launch and init don't
        // matter, but pause must come before resume.
        assertEquals("onPause", logs.get(logs.size() - 2).msg);
        assertEquals("onResume", logs.get(logs.size() - 1).msg);
    }

    @Test
    public void exitDialogConfirmFinishesAndExits() {
        assertTrue(center.hasExitGame());
        center.exitGame();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Confirming the dialog posts work to the main looper. idle() runs that work until
        // System.exit is reached, where the blocked exit throws out of the step.
        assertTrue(reachesExit(() -> {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(getMainLooper()).idle();
        }));
        // The exit throws and stops the looper's run, so finishing must already have been set
        // before System.exit was reached.
        assertTrue(center.activity.isFinishing());
    }

    @Test
    public void destroyLogsOutAndClosesTheFloatView() {
        center.login(callback);
        center.destroy();
        assertNull(BDGameSDK.getLoginUid());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("BDGameSDK");
        // closeFloatView must be the last SDK call destroy makes, coming after the logout that
        // cleared the uid above.
        assertEquals("closeFloatView", logs.get(logs.size() - 1).msg);
    }

    @Test
    public void verificationStateAnswersAndToasts() {
        // Logging out first makes the stub answer -4. GameCenter reports that as code 2 to the
        // callback, and as a failure toast from the no-argument form.
        center.destroy();
        center.getVerificationIntent(callback);
        assertEquals("2 失败", answer);
        center.getVerificationIntent();
        assertEquals("实名认证查询失败", ShadowToast.getTextOfLatestToast());

        center.login(callback);
        center.getVerificationIntent(callback);
        // Once logged in, the stub answers code 0 with the baidu.auth property, which these tests
        // leave unset, so the state is 0.
        assertEquals("1 0", answer);
        center.getVerificationIntent();
        assertEquals("实名认证查询结果: 0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sdkEventsRestartTheGameOrCloseTheDialog() {
        // From the change-account listener, codes 0 and -21 restart the game and 1 does not. For
        // an invalid session, only 0 restarts.
        assertTrue(restarts(BDGameSDK.changeAccountListener, 0));
        assertTrue(restarts(BDGameSDK.changeAccountListener, -21));
        assertFalse(restarts(BDGameSDK.changeAccountListener, 1));
        assertTrue(restarts(BDGameSDK.sessionInvalidListener, 0));
        assertFalse(restarts(BDGameSDK.sessionInvalidListener, -1));

        center.exitGame();
        // With the exit dialog open, an anti-addiction event with code 1 must close it.
        BDGameSDK.antiAddictionListener.onResponse(1, "", 0L);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void requestPermissionAnswersGrantedOrTheRequestResult() {
        // With CAMERA already granted no request is made, and the answer comes at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        GameActivity.requestPermission(Manifest.permission.CAMERA, callback);
        assertEquals("1 默认授权", answer);

        String audio = Manifest.permission.RECORD_AUDIO;
        GameActivity.requestPermission(audio, callback);
        // RECORD_AUDIO is not granted, so a request goes to the launched activity. The test then
        // delivers that request's result by hand, with request code 1.
        assertEquals(audio, shadowOf(launched).getLastRequestedPermission().requestedPermissions[0]);
        launched.onRequestPermissionsResult(1, new String[] {audio}, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("2 " + audio + ":授权已拒绝!", answer);
        // The callback stays registered after the denial, so a second result still reaches it,
        // this time granted.
        launched.onRequestPermissionsResult(1, new String[] {audio}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals("1 " + audio + ":已授权!", answer);
    }

    @Test
    public void helpersTheGameCalls() {
        // A missing resource name gives an empty string rather than failing.
        assertEquals("", ICenter.getResourceStr(launched, "no_such_key"));
        assertEquals("10001000", ICenter.getResourceStr(launched, "baidu_appid"));
        assertEquals("a,b,c", ICenter.join(",", new String[] {"a", "b", "c"}));
        assertEquals("", ICenter.join(",", new String[0]));
        ICenter.toast(launched, "hi");
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        center.log("logged");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("zccgame");
        assertEquals("logged", logs.get(logs.size() - 1).msg);
    }

    /** Fires an SDK event and waits out the 400 ms restart delay: true when the restart ran. */
    private boolean restarts(IResponse<Void> listener, int code) {
        listener.onResponse(code, "", null);
        return reachesExit(() -> shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400)));
    }

    /** Runs the step with System.exit blocked: true when the step reached System.exit. */
    private static boolean reachesExit(Runnable step) {
        // checkPermission is emptied so every other check passes, including the later
        // setSecurityManager(null). Only checkExit throws, which turns System.exit into a
        // SecurityException.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("System.exit(" + status + ")");
            }
        });
        try {
            step.run();
            return false;
        } catch (SecurityException e) {
            return true;
        } finally {
            // Resetting in finally keeps the blocking manager out of later tests, even when the
            // step throws something else.
            System.setSecurityManager(null);
        }
    }
}
