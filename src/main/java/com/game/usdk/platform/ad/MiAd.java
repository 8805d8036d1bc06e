/*
 * Serves rewarded video ads through MiMoNewSdk for the AdPlatform interface. init only reads the
 * app id; the ad SDK is started on the first loadAd, because the app name comes from the ad
 * config, and loadAd then calls itself again. Loading goes through preloadAd, which keeps at most
 * one ad in cachedRewardAd. Playback goes through playAd, which shows that ad, clears it on close
 * or error and starts a background preload. loadAdListener holds the caller waiting on a load or
 * show and also marks a pending load for loadAd's throttle.
 */
package com.game.usdk.platform.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoadAdListener;
import com.game.usdk.model.GameUADConfig;
import com.game.usdk.plugin.ad.AdPlatform;
import com.game.usdk.plugin.ad.OnSimpleGameULoadAdListener;
import com.game.usdk.xutils.SDKTools;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

public class MiAd implements AdPlatform {
    /**
     * Minimum gap of 10 000 ms between accepted loadAd calls while a load or show is still
     * pending.
     */
    private static final long LOAD_AD_TIMEOUT = 10 * 1000;//10s

    /**
     * The single loaded ad; set by a successful load and cleared only when a shown ad closes or
     * fails.
     */
    private MMRewardVideoAd cachedRewardAd;

    /**
     * Non-null while a caller waits for a load or show result; each releasing callback copies it
     * to a local and nulls it before notifying.
     */
    private GameULoadAdListener loadAdListener;
    private long lastLoadAdTime = 0;

    private String miGameAppId;

    /**
     * Set only in MiMoNewSdk's success callback; until then loadAd starts initialisation instead
     * of loading.
     */
    private boolean initialized = false;

    @Override
    public void init(Context context, String appId, GameUInitListener listener) {
        Bundle bundle = SDKTools.getMetaData(context);
        // Missing metadata gives an empty id, and every mi_ is removed, so mi_12345 becomes 12345.
        miGameAppId = bundle.getString("miGameAppId", "").replace("mi_", "");
        
        // Reports success at once; SDK setup is left to the first loadAd.
        listener.initSuccess();
    }

    @Override
    public void loadAd(final Activity activity, final GameUADConfig gameUADConfig, final GameULoadAdListener listener) {
        //获取当前时间毫秒数
        long currentTime = System.currentTimeMillis();
        //因为广告加载需要时间，所以广告加载的时候要限制一下
        if (loadAdListener != null && currentTime - lastLoadAdTime < LOAD_AD_TIMEOUT) {
            //加载间隔过短则直接回调加载失败
            listener.onAdError(-1, "请勿频繁加载广告。");
            return;
        }
        // The time is recorded before the parameters are checked. Example: with a load accepted at
        // 0 ms and still pending, a call at 4 000 ms is refused and a call at 12 000 ms goes
        // through; with nothing pending any call is accepted.
        lastLoadAdTime = currentTime;
        final String args = gameUADConfig.getAdCde();
        // Needs at least three comma-separated parts: MyGame,x,unit42 gives app name MyGame and ad
        // unit unit42, and the middle part is not read.
        String[] arrs = args.split(",");

        // 参数：[0]应用名称，[2]广告位id
        if (arrs.length < 3) {
            listener.onAdError(-1, "广告参数错误：" + args);
        } else {
            if (!initialized) {
                debug("init MiAd");
                String appName = arrs[0]; // 应用名称
                MiMoNewSdk.init(activity.getApplicationContext(), miGameAppId, appName, new MIMOAdSdkConfig.Builder()
                        .setDebug(true)
                        .build(), new IMediationConfigInitListener() {
                    @Override
                    public void onSuccess() {
                        initialized = true;
                        debug("MiAd init success");

                        // Before initialisation loadAdListener is always null, so this repeated
                        // call passes the throttle and goes on to load.
                        loadAd(activity, gameUADConfig, listener);
                    }

                    @Override
                    public void onFailed(int code) {
                        debug("MiAd init failed");
                        listener.onAdError(-1, "广告初始化失败：" + code);
                    }
                });

                // The load happens only through the call in onSuccess; a failed init reports the
                // error and is not retried here.
                return;
            } else {
                debug("load MiAd");
            }

            final String adCode = arrs[2]; // 广告单元ID
            // Preload mode only fills the cache and reports onAdCached; otherwise a wrapper shows
            // the ad as soon as it is cached and forwards load errors.
            if (gameUADConfig.getAdPlayModel() == GameUADConfig.MODEL_PRELOAD) {
                preloadAd(activity, adCode, listener);
            } else {
                preloadAd(activity, adCode, new OnSimpleGameULoadAdListener() {
                    @Override
                    public void onAdCached() {
                        playAd(activity, adCode, gameUADConfig, listener);
                    }

                    @Override
                    public void onAdError(int code, String msg) {
                        listener.onAdError(code, msg);
                    }
                });
            }
        }
    }

    /**
     * Fills cachedRewardAd and reports through loadAdListener; an ad already cached is reported at
     * once with no new request.
     */
    private void preloadAd(final Activity activity, final String adCode, GameULoadAdListener listener) {
        loadAdListener = listener;

        // 如果已缓存(可能是预加载也可能是当次缓存)
        if (cachedRewardAd != null) {
             debug("存在已缓存的广告");
            loadAdListener = null;
            listener.onAdCached();
            return;
        }

        // Requests a portrait 1080 by 1920 px reward video with deep links allowed, and the
        // activity is set for the reward video.
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true; // 广告区域支持deep link
        adConfig.imageHeight = 1920; // 单位：px
        adConfig.imageWidth = 1080; // 单位：px
        adConfig.viewWidth = 1080; // 单位：px
        adConfig.viewHeight = 1920; // 单位：px
        adConfig.rewardCount = 5;
        adConfig.setRewardVideoActivity(activity);

        MMAdRewardVideo rewardVideoAd = new MMAdRewardVideo(activity.getApplicationContext(), adCode);
        rewardVideoAd.onCreate();
        rewardVideoAd.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                if (mmRewardVideoAd != null) {
                    cachedRewardAd = mmRewardVideoAd;

                    debug("加载广告成功");

                    if (loadAdListener != null) {
                        // The field is cleared before onAdCached because in play mode that
                        // callback runs playAd, which sets a new loadAdListener that must stay in
                        // place.
                        GameULoadAdListener cache = loadAdListener;
                        loadAdListener = null;
                        cache.onAdCached();
                    }
                } else {
                    // A null ad is reported as a load error with no fill, and the cache stays
                    // empty.
                    debug("广告请求成功，但无填充");

                    if (loadAdListener != null) {
                        GameULoadAdListener cache = loadAdListener;
                        loadAdListener = null;
                        cache.onAdError(-1, "广告请求成功，但无填充");
                    }
                }
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                debug("广告加载失败" + mmAdError.toString());

                if (loadAdListener != null) {
                    GameULoadAdListener cache = loadAdListener;
                    loadAdListener = null;
                    cache.onAdError(-1, mmAdError.toString());
                }
            }
        });
    }

    /**
     * Shows the cached ad and sends its events to listener; onAdShow and onAdComplete leave the
     * listener set, while error and close release it.
     */
    private void playAd(final Activity activity, final String adCode, final GameUADConfig gameUADConfig, GameULoadAdListener listener) {
        if (cachedRewardAd == null) {
            listener.onAdError(-1, "广告已被释放，请稍后重试。");
            return;
        }

        loadAdListener = listener;

        final MMRewardVideoAd rewardAd = cachedRewardAd;

        rewardAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            @Override
            public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                // 广告展示
                debug("广告展示");
                if (loadAdListener == null) return;// 平台回调的意外，有可能出现广告焦点还在显示，但是游戏一些操作之类的已经把广告清除的情况，在这里就进行一下判空
                loadAdListener.onAdShow();
            }

            @Override
            public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                // 广告被点击
                debug("广告已点击");
                // do nothing
            }

            @Override
            public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                // 广告播放页面展示失败
                debug("广告展示出现错误");
                // Dropping the ad before notifying makes the next request load a fresh one; the
                // error is reported with code -302.
                cachedRewardAd = null;
                if (loadAdListener != null) {
                    GameULoadAdListener cache = loadAdListener;
                    loadAdListener = null;
                    cache.onAdError(-302, mmAdError.toString());
                }

                preloadNextAd(activity, adCode);
            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                // 视频播放完成
                debug("广告视频播放完成");
                // do nothing
            }

            @Override
            public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                // 广告被关闭
                debug("广告关闭");
                // A close reaches the listener as onAdError with -303, also after onAdReward,
                // since the reward callback leaves the listener set.
                cachedRewardAd = null;

                if (loadAdListener != null) {
                    GameULoadAdListener cache = loadAdListener;
                    loadAdListener = null;
                    cache.onAdError(-303, "广告关闭。");
                }

                preloadNextAd(activity, adCode);
            }

            @Override
            public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                debug("广告奖励回调");
                if (loadAdListener == null) return;// 平台回调的意外，有可能出现广告焦点还在显示，但是游戏一些操作之类的已经把广告清除的情况，在这里就进行一下判空
                loadAdListener.onAdComplete(gameUADConfig.getMediaExtra());
            }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                debug("广告跳过");
                //do nothing
            }
        });

        rewardAd.showAd(activity);
    }

    // 尝试预加载下一条广告
    private void preloadNextAd(final Activity activity, String adCode) {
        // Uses a listener that ignores results so the next loadAd finds the ad cached. While this
        // load is pending, loadAdListener is non-null, so loadAd calls within 10 s of the last
        // accepted one are refused.
        try {
            debug("预加载下一条广告");
            // 预加载
            preloadAd(activity, adCode, new OnSimpleGameULoadAdListener());
        } catch (Exception e) {
            LoggerU.e("Preload next error.", e);
        }
    }

    @Override
    public void setPersonalizedAd(boolean enabled) {
        // Passes the setting straight to MiMoNewSdk.
        MiMoNewSdk.setPersonalizedAdEnabled(enabled);
    }

    private void debug(String msg) {
        LoggerU.i("[PLUGINS_AD] " + msg);
    }
}
