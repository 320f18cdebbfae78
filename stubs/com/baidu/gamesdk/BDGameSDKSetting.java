/*
 * Keeps app id and key; other setters ignore their argument.
 */
package com.baidu.gamesdk;

/**
 * Stand-in for Baidu's game SDK: the settings handed to BDGameSDK.init.
 */
public class BDGameSDKSetting {
    public enum SDKMode { WEAK_LINE }

    public enum Domain { RELEASE }

    public enum Orientation { PORTRAIT }

    long appID;
    String appKey;

    public void setAppID(long appID) {
        this.appID = appID;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setMode(SDKMode mode) {
    }

    public void setDomain(Domain domain) {
    }

    public void setOrientation(Orientation orientation) {
    }
}
