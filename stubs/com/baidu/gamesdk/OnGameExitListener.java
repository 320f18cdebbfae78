package com.baidu.gamesdk;

/**
 * Stand-in for Baidu's game SDK: called when the player confirms the SDK's exit dialog.
 */
public interface OnGameExitListener {
    void onGameExit();
}
