/*
 * Id and key for GameUSDK.init; per its test, a null object stops the Mi platform's init, while
 * null fields do not.
 */
package com.game.usdk.model;

public class GameUParams {
    private String appId;
    private String appKey;

    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getAppKey() { return appKey; }
    public void setAppKey(String appKey) { this.appKey = appKey; }
}
