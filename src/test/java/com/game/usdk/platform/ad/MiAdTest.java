/*
 * Robolectric tests of the MiAd plug-in through GameUSDK.getAdPlatform. setUp plants meta-data,
 * and the loadAd helper sends a config with mediaExtra "gold" to one recording listener. Calls to
 * the ad SDK are seen through ShadowLog, and each MMAdRewardVideo line counts as one ad load. A
 * full play is heard as show, then complete, then error -303 for the close, after which the next
 * ad is preloaded.
 */
package com.game.usdk.platform.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.game.usdk.GameUSDK;
import com.game.usdk.listener.GameULoadAdListener;
import com.game.usdk.model.GameUADConfig;
import com.game.usdk.model.GameUParams;
import com.game.usdk.plugin.ad.AdPlatform;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MiAdTest {
    /**
     * A played ad's sequence, in which the close arrives through onAdError, so that callback also
     * ends every successful play.
     */
    private static final List<String> SHOWN = Arrays.asList("show", "complete gold", "error -303 广告关闭。");
    private final List<String> heard = new ArrayList<>();
    private Activity activity;
    /**
     * Kept so that a test can remove miGameAppId before init.
     */
    private Bundle metaData;
    private AdPlatform ad;

    private final GameULoadAdListener listener = new GameULoadAdListener() {
        @Override
        public void onAdCached() {
            heard.add("cached");
        }

        @Override
        public void onAdShow() {
            heard.add("show");
        }

        @Override
        public void onAdComplete(String mediaExtra) {
            heard.add("complete " + mediaExtra);
        }

        @Override
        public void onAdError(int code, String msg) {
            heard.add("error " + code + " " + msg);
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        metaData = new Bundle();
        metaData.putString("miGameAppId", "mi_2882303761520000001");
        metaData.putString("miGameAppKey", "mi_5792000000001");
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = metaData;
        // This init creates the MiAd instance; ad.init later reads its app id from the meta-data,
        // not from its appId argument.
        GameUSDK.getInstance().init(activity, new GameUParams(), () -> { });
        ad = GameUSDK.getInstance().getAdPlatform();
    }

    private void loadAd(String adCde, int model) {
        GameUADConfig config = new GameUADConfig();
        config.setAdCde(adCde);
        config.setAdPlayModel(model);
        config.setMediaExtra("gold");
        ad.loadAd(activity, config, listener);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String logs(String tag) {
        return ShadowLog.getLogsForTag(tag).toString();
    }

    private static int loads() {
        // Counts ad loads by the MMAdRewardVideo log lines.
        return ShadowLog.getLogsForTag("MMAdRewardVideo").size();
    }

    @Test
    public void initHandsTheStrippedAppIdToTheAdSdk() {
        ad.init(activity, "1001", () -> heard.add("init"));
        loadAd("MyGame,x,unit1", 0);
        assertEquals(Arrays.asList("init"), heard);
        // appName comes from the first part of adCde, and appId comes from the meta-data with mi_
        // dropped, not from "1001".
        assertTrue(logs(MiMoNewSdk.TAG).contains("init appId=2882303761520000001, appName=MyGame"));
    }

    @Test
    public void initWithoutAppIdFailsTheAdSdkInitAndLoadAdReportsIt() {
        metaData.remove("miGameAppId");
        ad.init(activity, "1001", () -> heard.add("init"));
        loadAd("MyGame,x,unit1", 0);
        idle();
        // init's own listener still reports success; the failure shows on loadAd as -1 with the ad
        // SDK's code, and no ad is loaded.
        assertEquals(Arrays.asList("init", "error -1 广告初始化失败：-1"), heard);
        assertEquals(0, loads());
    }

    @Test
    public void playShowsRewardsClosesThenPlaysThePreloadedNextAd() {
        ad.init(activity, "1001", () -> { });
        loadAd("MyGame,x,unit1", 0);
        idle();
        assertEquals(SHOWN, heard);
        // After the first play, a second load has already been made to cache the next ad.
        assertEquals("the next ad is preloaded", 2, loads());
        heard.clear();
        loadAd("MyGame,x,unit1", 0);
        idle();
        assertEquals(SHOWN, heard);
        // The second play uses that cached ad and preloads once more, making 3 loads rather than
        // 4.
        assertEquals("played from the cache", 3, loads());
    }

    @Test
    public void preloadOnlyCachesAndALaterPlayUsesThatAd() {
        ad.init(activity, "1001", () -> { });
        loadAd("MyGame,x,unit1", GameUADConfig.MODEL_PRELOAD);
        idle();
        // MODEL_PRELOAD only caches and answers onAdCached; nothing is shown.
        assertEquals(Arrays.asList("cached"), heard);
        heard.clear();
        loadAd("MyGame,x,unit1", 0);
        idle();
        assertEquals(SHOWN, heard);
        // The later play uses the cached ad and preloads one more, making 2 loads.
        assertEquals(2, loads());
    }

    @Test
    public void loadAdRefusesBadParametersAndLoadsTooSoon() {
        ad.init(activity, "1001", () -> { });
        loadAd("MyGame,unit1", 0);
        // An adCde with two parts is refused at once, before any looper work, and the message
        // names the adCde.
        assertEquals(Arrays.asList("error -1 广告参数错误：MyGame,unit1"), heard);
        heard.clear();
        idle();
        loadAd("MyGame,x,unit1", GameUADConfig.MODEL_PRELOAD);
        shadowOf(Looper.getMainLooper()).runOneTask(); // the ad SDK's init answers; the load is pending
        loadAd("MyGame,x,unit1", GameUADConfig.MODEL_PRELOAD);
        // A second load while the first is still pending is refused at once with -1, and the first
        // load still caches afterwards.
        assertEquals(Arrays.asList("error -1 请勿频繁加载广告。"), heard);
        idle();
        assertEquals(Arrays.asList("error -1 请勿频繁加载广告。", "cached"), heard);
        // Only the first preload reached the ad SDK.
        assertEquals(1, loads());
    }

    @Test
    public void showingOverAFinishingActivityFailsAndPreloadsTheNextAd() {
        ad.init(activity, "1001", () -> { });
        activity.finish();
        loadAd("MyGame,x,unit1", 0);
        idle();
        // A finishing activity makes the show fail with -302 carrying the SDK's error, yet the
        // next ad is still preloaded, which gives 2 loads.
        assertEquals(Arrays.asList("error -302 MMAdError{-1, activity is finishing}"), heard);
        assertEquals(2, loads());
    }

    @Test
    public void setPersonalizedAdReachesTheAdSdk() {
        ad.setPersonalizedAd(false);
        assertTrue(logs(MiMoNewSdk.TAG).contains("personalized ads disabled"));
    }

    @Test
    public void fileProviderServesAdFilesAsContentUris() throws Exception {
        File file = new File(activity.getCacheDir(), "ad.apk");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("ad".getBytes());
        }
        Uri uri = FileProvider.getUriForFile(activity, "com.game.usdk.mi.adfileprovider", file);
        // Files under the cache dir map to the mi_ad_cache path of this authority, which comes
        // from the plug-in's FileProvider setup.
        assertEquals("content://com.game.usdk.mi.adfileprovider/mi_ad_cache/ad.apk", uri.toString());
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            // 8 bytes holds the 2 written; read returns how many it actually read.
            byte[] read = new byte[8];
            assertEquals("ad", new String(read, 0, in.read(read)));
        }
    }
}
