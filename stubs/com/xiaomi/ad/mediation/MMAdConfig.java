/* Stand-in for Xiaomi's ad mediation SDK: the settings of an ad request. */
package com.xiaomi.ad.mediation;

import android.app.Activity;

public class MMAdConfig {
    public boolean supportDeeplink;
    public int imageHeight;
    public int imageWidth;
    public int viewWidth;
    public int viewHeight;
    public int rewardCount;

    /** The stand-in shows ads over the Activity handed to showAd, so this one is not kept. */
    public void setRewardVideoActivity(Activity activity) {
    }
}
