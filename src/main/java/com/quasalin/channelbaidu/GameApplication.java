/*
 * Application class that initialises the shared channel center at process start.
 */
package com.quasalin.channelbaidu;

public class GameApplication extends com.quasalin.unitybase.GameApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        GameCenter.instance.initSdk(this);
    }
}
