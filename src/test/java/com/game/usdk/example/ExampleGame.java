/*
 * Drives the SDK as a chain in which each listener starts the next step: a login success calls
 * pay, either pay result calls showAd, and onAdError runs logout and exit, whose listener finishes
 * the activity. The only state shared between steps is the platform field, set right after init.
 */
package com.game.usdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.game.usdk.GameUSDK;
import com.game.usdk.listener.GameULoadAdListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.manager.EventManager;
import com.game.usdk.model.GameUADConfig;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUParams;
import com.game.usdk.model.GameUPlatformUser;
import com.game.usdk.platform.Platform;

/**
 * The example game, the SDK's host: it gives its settings, makes its calls one after another
 * (init, login, pay, an ad, logout, exit) and prints what the SDK's listeners hear.
 */
public class ExampleGame extends Activity {
    /**
     * Read by pay and showAd, so both must run after onCreate has set it.
     */
    private Platform platform;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The meta-data that the game's own manifest carries.
        Bundle metaData = new Bundle();
        metaData.putString("miGameAppId", "mi_2882303761520000001");
        metaData.putString("miGameAppKey", "mi_5792000000001");
        // Written before GameUSDK.init because the platform reads miGameAppId and miGameAppKey
        // from the meta-data; this Robolectric shadow ties the class to the Robolectric runner.
        shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).applicationInfo.metaData = metaData;

        // Registered before init so that events posted during init or login are printed; the
        // registration is static and lasts for the whole process.
        EventManager.addListener((eventId, data) -> print("event " + eventId + " " + data));
        GameUParams params = new GameUParams();
        params.setAppId("1001");
        params.setAppKey("example-key");
        // init builds a new platform and ad plug-in, so getPlatform is read only after it.
        GameUSDK.getInstance().init(this, params, () -> print("init: success"));
        platform = GameUSDK.getInstance().getPlatform();
        // Passed on because MiPlatformSDK turns on debug logging here, as its test shows.
        platform.onCreate(this, savedInstanceState);
        platform.login(this, new GameULoginListener() {
            @Override
            public void loginSuccess(GameUPlatformUser user) {
                print("login: success, puid=" + user.getPuid() + ", ptoken=" + user.getPtoken() + ", puname=" + user.getPuname());
                // Payment starts only after a login succeeds; a failed login ends the chain, so
                // ExampleGameRun's finishing check fails.
                pay();
            }

            @Override
            public void loginFail(int code, String msg) {
                print("login: fail " + code + " " + msg);
            }
        });
    }

    private void pay() {
        GameUOrder order = new GameUOrder();
        order.setRoleId("role-1");
        order.setServerId(1);
        order.setRealPayMoney(6);
        // Per MiPlatformSDKTest, billing gets pay_data's cpOrderId and amount when they are
        // present; realPayMoney is used only when pay_data is empty.
        String data = "{\"money\":6,\"pay_data\":{\"cpOrderId\":\"order-1\",\"amount\":6,\"cpUserInfo\":\"role-1\"}}";
        platform.pay(this, order, "moid-1", data, new GameUPayListener() {
            @Override
            public void paySuccess() {
                print("pay: success");
                showAd();
            }

            @Override
            public void payFail(int code, String msg) {
                print("pay: fail " + code + " " + msg);
                // The test billing answers unpaid, so in a normal run this is the branch that goes
                // on to the ad.
                showAd();
            }
        });
    }

    private void showAd() {
        GameUSDK.getInstance().getAdPlatform().init(this, "1001", () -> print("ad init: success"));
        GameUADConfig config = new GameUADConfig();
        // Three comma-separated parts, the first taken as the app name; adPlayModel stays 0, so
        // the ad plays instead of only being cached.
        config.setAdCde("ExampleGame,x,ad-unit-1");
        config.setMediaExtra("gold=10");
        GameUSDK.getInstance().getAdPlatform().loadAd(this, config, new GameULoadAdListener() {
            @Override
            public void onAdCached() {
                print("ad: cached");
            }

            @Override
            public void onAdShow() {
                print("ad: shown");
            }

            @Override
            public void onAdComplete(String mediaExtra) {
                print("ad: completed, " + mediaExtra);
            }

            @Override
            public void onAdError(int code, String msg) {
                print("ad: " + code + " " + msg);
                // MiAdTest shows a closed ad reported as error -303, so this branch also ends a
                // successful play.
                platform.logout(ExampleGame.this, () -> print("logout: success"));
                platform.exit(ExampleGame.this, () -> {
                    print("exit: success");
                    // ExampleGameRun checks this with isFinishing.
                    finish();
                });
            }
        });
    }

    private static void print(String line) {
        System.out.println("[ExampleGame] " + line);
    }
}
