/*
 * Application class that only forwards creation to the base application.
 */
package com.lanmenex.gamesdk;

public class GameApplication  extends com.quasalin.unitybase.GameApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
