/*
 * Request settings passed to AdPlatform.loadAd.
 */
package com.game.usdk.model;

public class GameUADConfig {
    /** Only loads and caches the ad; any other model loads and then plays it. */
    public static final int MODEL_PRELOAD = 1;

    /**
     * Per MiAdTest, this is three comma-separated parts such as MyGame,x,unit1, with the first
     * part used as the app name; a value with two parts is refused.
     */
    private String adCde;
    private int adPlayModel;
    /**
     * Handed back unchanged through onAdComplete, for example "gold".
     */
    private String mediaExtra;

    public String getAdCde() { return adCde; }
    public void setAdCde(String adCde) { this.adCde = adCde; }
    public int getAdPlayModel() { return adPlayModel; }
    public void setAdPlayModel(int adPlayModel) { this.adPlayModel = adPlayModel; }
    public String getMediaExtra() { return mediaExtra; }
    public void setMediaExtra(String mediaExtra) { this.mediaExtra = mediaExtra; }
}
