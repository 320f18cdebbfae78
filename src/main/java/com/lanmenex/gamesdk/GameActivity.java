/*
 * Activity entry point that only forwards creation to the Unity base activity.
 */
package com.lanmenex.gamesdk;

import android.os.Bundle;

public class GameActivity extends com.quasalin.unitybase.GameActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
