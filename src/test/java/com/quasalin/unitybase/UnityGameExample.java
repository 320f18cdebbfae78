/*
 * Runs the whole sequence of script calls once against the launched activity and
 * GameCenter.instance. It prints each callback answer, the latest toast and, through ShadowLog,
 * the SDK's log lines, and asserts nothing. Login succeeds only when baidu.uid is set, as in the
 * run command. With the stub's pay, the purchase is always reported as failed.
 */
package com.quasalin.unitybase;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.quasalin.channelbaidu.GameCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the Unity game scripts' part: Android (Robolectric) launches the app, then the calls the
 * scripts make go to the real classes and each answer is printed.
 * Run: mvn -B -q test -Dtest=UnityGameExample -Dbaidu.uid=10001
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {
    @Test
    public void play() {
        // Sends Log output, including the SDK stub's lines, to standard output next to the printed
        // answers.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(com.lanmenex.gamesdk.GameActivity.class).setup().get();
        System.out.println("launched " + activity.getClass().getName() + " in "
                + RuntimeEnvironment.getApplication().getClass().getName());
        AndroidCallback print = new AndroidCallback() {
            @Override
            public void onResult(int code, String message) {
                System.out.println("callback " + code + " " + message);
            }
        };
        GameCenter center = GameCenter.instance;
        center.initSdk(activity);
        center.login(print);
        center.buy("bill-0001", "gem_60", "60 gems", 6f, "role-1", null, print);
        center.getVerificationIntent(print);
        center.getVerificationIntent();
        System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        center.pauseGame(true);
        center.pauseGame(false);
        // CAMERA is not granted here, so this makes a request. Its answer is printed only when the
        // result below arrives with request code 1.
        GameActivity.requestPermission(Manifest.permission.CAMERA, print);
        // Android answers the request as the player allows it.
        activity.onRequestPermissionsResult(1, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_GRANTED});
        System.out.println("hasExitGame " + center.hasExitGame());
        // The exit dialog stays open: its confirm ends the process.
        center.exitGame();
        // Runs while the exit dialog is still showing; it logs out and closes the float view.
        center.destroy();
    }
}
