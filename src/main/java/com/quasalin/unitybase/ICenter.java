/*
 * Abstract base for per-channel SDK adapters. It declares the initialisation, login, payment,
 * pause, exit and verification operations each channel implements. It holds the shared
 * credentials, activity and application. It also supplies static helpers for logging,
 * string-resource lookup, joining and toasts.
 */
package com.quasalin.unitybase;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public abstract class ICenter {
    /**
     * Log tag used by log and by getResourceStr's missing-key message.
     */
    protected static String TAG = "zccgame";
    protected String appId;
    protected String appKey;
    protected String appCp;
    /**
     * Subclasses assign the context fields in their initSdk overloads; the base class itself never
     * reads them.
     */
    protected Activity activity;
    protected Application application;


    public abstract void initSdk(Activity context);

    public abstract void initSdk(Application context);

    public abstract void buy(String billNo,
                             String productCode,
                             String productName,
                             float price,
                             String roleId,
                             String notify_url,
                             AndroidCallback callback);

    public abstract void login(final AndroidCallback callback);

    public abstract void pauseGame(boolean bPause);

    public abstract void exitGame();

    public abstract  boolean hasExitGame();
    public abstract void destroy();

    public abstract void queryMissingOrder(AndroidCallback callback);

    public abstract void getVerificationIntent();

    public class UserGraph{
        public String userID;
        public String nickName;
        /**
         * Default platform value of 4; the Baidu login builds its own JSON with 15 instead.
         */
        public int platform=4;
        public String imageUrl;
    }

    public void log(String message){
        Log.d(TAG,message);
    }
    public static String getResourceStr(Context context,String name){
        try {
            // A missing name yields id 0, so getString throws; the catch logs the name and returns
            // an empty string, which callers treat as absent.
            int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
            return context.getString(id);
        }
        catch (Exception e){
            Log.d(TAG,"没有这个键值对:"+name);
            return "";
        }
    }
    /**
     * Places the separator only between elements, e.g. "," and {"a","b","c"} give "a,b,c"; an
     * empty array gives an empty string.
     */
    public static String join(String separator,String[] strings ) {
        String str = "";
        for (int i = 0; i < strings.length; i++) {
            str += strings[i];
            // no separator after the last element
            if (i < strings.length - 1){
                str+=separator;
            }
        }
        return str;
    }

    public static void toast(Context context, String msg){
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
