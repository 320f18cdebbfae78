/*
 * Callback through which the Android side answers the game's scripts, with a code and a message.
 */
package com.quasalin.unitybase;

/**
 * Implemented by the Unity game's scripts: code 1 for success, 2 for failure.
 */
public interface AndroidCallback {
    void onResult(int code, String message);
}
