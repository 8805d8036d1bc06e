/*
 * Robolectric tests of MiPlatformSDK through GameUSDK. setUp plants the manifest meta-data,
 * records every callback and posted event in heard, and runs init and onCreate, so each test
 * starts with "init" already heard. idle runs posted callbacks, and ShadowLog supplies the log
 * lines to check. EventManager keeps every earlier test's listener, but each one writes only to
 * its own test's list.
 */
package com.game.usdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.game.usdk.GameUSDK;
import com.game.usdk.GameUSDKCheckList;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.manager.EventManager;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUParams;
import com.game.usdk.model.GameUPlatformUser;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.time.Duration;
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
public class MiPlatformSDKTest {
    private final List<String> heard = new ArrayList<>();
    private Activity activity;
    private MiPlatformSDK platform;

    private final GameULoginListener loginListener = new GameULoginListener() {
        @Override
        public void loginSuccess(GameUPlatformUser user) {
            heard.add("login " + user.getPuid() + " " + user.getPtoken() + " " + user.getPuname());
        }

        @Override
        public void loginFail(int code, String msg) {
            heard.add("loginFail " + code + " " + msg);
        }
    };

    private final GameUPayListener payListener = new GameUPayListener() {
        @Override
        public void paySuccess() {
            heard.add("paySuccess");
        }

        @Override
        public void payFail(int code, String msg) {
            heard.add("payFail " + code + " " + msg);
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle metaData = new Bundle();
        metaData.putString("miGameAppId", "mi_2882303761520000001");
        metaData.putString("miGameAppKey", "mi_5792000000001");
        // The platform reads miGameAppId and miGameAppKey from here; init drops their mi_ prefix,
        // which the first test checks.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = metaData;
        // Only the event's code entry is recorded, so event checks read as "event <id> <code>".
        EventManager.addListener((eventId, data) -> heard.add("event " + eventId + " " + data.get("code")));
        // An empty GameUParams still lets init succeed; only a null object stops it.
        GameUSDK.getInstance().init(activity, new GameUParams(), () -> heard.add("init"));
        platform = (MiPlatformSDK) GameUSDK.getInstance().getPlatform();
        // Debug logging is turned on here, and LoggerU.i lines such as registerPush are written
        // only while it is on.
        platform.onCreate(activity, null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String logs(String tag) {
        return ShadowLog.getLogsForTag(tag).toString();
    }

    @Test
    public void initReportsSuccessAndRegistersPushWithStrippedIds() {
        // The init listener is called at once, before any looper work, while registerPush is
        // logged only after idle.
        assertEquals(Arrays.asList("init"), heard);
        idle();
        // For example, mi_2882303761520000001 is passed on as 2882303761520000001.
        assertTrue(logs(LoggerU.TAG).contains("registerPush appId=2882303761520000001, appKey=5792000000001"));
    }

    @Test
    public void initWithoutParamsLogsTheErrorAndStops() {
        heard.clear();
        GameUSDK.getInstance().init(activity, null, () -> heard.add("init"));
        idle();
        // Nothing is heard, not even init, because a null params object ends init after an error
        // is logged under PlatformSDK.
        assertEquals(new ArrayList<String>(), heard);
        assertTrue(logs("PlatformSDK").contains("未配置appid/appkey"));
    }

    @Test
    public void onCreateTurnsDebugLinesOnAndOnDestroyLogs() {
        // Reset first because isDebug is static and setUp has already turned it on.
        GameUSDKCheckList.isDebug = false;
        platform.onCreate(activity, null);
        assertTrue(GameUSDKCheckList.isDebug);
        platform.onDestroy();
        assertTrue(logs("Lifecycle listener-->>").contains("onDestroy"));
    }

    @Test
    public void loginHandsTheSignedInAccountToTheGame() {
        platform.login(activity, loginListener);
        idle();
        // The account SDK used here keeps its uid in the mi_account preferences, so the expected
        // puid and the Player<uid> name are read back from there.
        String uid = activity.getSharedPreferences("mi_account", 0).getString("uid", null);
        assertEquals(2, heard.size());
        assertTrue(heard.get(1), heard.get(1).matches("login " + uid + " [0-9a-f-]{36} Player" + uid));
    }

    @Test
    public void loginVerifyTokenFailsWithoutToken() {
        platform.login(activity, loginListener);
        idle();
        heard.clear();
        // A success code with a null token goes through loginVerifyToken and fails with -1.
        platform.finishLoginProcess(0, new MiAccountInfo("42", "nick", null));
        assertEquals(Arrays.asList("loginFail -1 登录校验失败"), heard);
    }

    @Test
    public void failedLoginsPostTheirEventAndRetryAfter500ms() {
        platform.login(activity, loginListener);
        idle();
        // -102 posts 6022, -12 and 7 post 6023, and -18006 posts nothing and does not retry; the
        // other codes retry the login after 500 ms.
        int[] codes = {-102, -12, 7, -18006};
        String[] events = {"event 6022 -102", "event 6023 -12", "event 6023 7", null};
        for (int i = 0; i < codes.length; i++) {
            heard.clear();
            platform.finishLoginProcess(codes[i], null);
            // At 499 ms only the event has been heard; one more millisecond lets the retry's login
            // result arrive as the second entry.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
            assertEquals(events[i] == null ? new ArrayList<String>() : Arrays.asList(events[i]), heard);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            idle();
            assertEquals("retry of " + codes[i], events[i] == null ? 0 : 2, heard.size());
        }
    }

    @Test
    public void payHandsPayDataOrItsFallbacksToBillingWhichAnswersUnpaid() {
        GameUOrder order = new GameUOrder();
        order.setRealPayMoney(6.9f);
        // With pay_data, its own fields go to billing. With an empty pay_data, cpOrderId is the
        // moid and amount is realPayMoney as an int, so 6.9 becomes 6. Without pay_data, cpOrderId
        // is empty and amount is money.
        platform.pay(activity, order, "M9", "{\"money\":30,\"pay_data\":{\"cpOrderId\":\"C1\",\"amount\":600,\"cpUserInfo\":\"role\"}}", payListener);
        platform.pay(activity, order, "M9", "{\"money\":30,\"pay_data\":{}}", payListener);
        platform.pay(activity, order, "M9", "{\"money\":30}", payListener);
        String billing = logs(MiCommplatform.TAG);
        assertTrue(billing.contains("miUniPay cpOrderId=C1, amount=600, cpUserInfo=role'"));
        assertTrue(billing.contains("miUniPay cpOrderId=M9, amount=6, cpUserInfo='"));
        assertTrue(billing.contains("miUniPay cpOrderId=, amount=30, cpUserInfo='"));
        idle();
        // heard.get(0) is init and heard.get(1) is the first pay's answer, which the test billing
        // gives as unpaid.
        assertEquals("payFail -1 购买失败", heard.get(1));
    }

    @Test
    public void finishPayProcessReportsEachCode() {
        platform.pay(activity, new GameUOrder(), "M1", "{}", payListener);
        // Drops init, so that only finishPayProcess answers to payListener are counted.
        heard.clear();
        // 0 gives success, -18004 and -18003 give the two payFail messages, -18006 gives nothing,
        // and any other code, such as 5, posts event 6023.
        for (int code : new int[]{0, -18004, -18003, -18006, 5}) {
            platform.finishPayProcess(code);
        }
        assertEquals(Arrays.asList("paySuccess", "payFail -1 取消购买", "payFail -1 购买失败", "event 6023 5"), heard);
    }

    @Test
    public void logoutTellsTheSwitchAccountListenerOnlyWhenSet() {
        // With no switch listener only the logout listener runs; once one is set, every logout
        // calls it after the logout listener.
        platform.logout(activity, () -> heard.add("logout"));
        platform.setSwitchAccountListener(() -> heard.add("switch"));
        platform.logout(activity, () -> heard.add("logout"));
        assertEquals(Arrays.asList("init", "logout", "logout", "switch"), heard);
    }

    @Test
    public void reportDataKeepsTheLatestRoleData() throws Exception {
        GameUGameData data = new GameUGameData();
        data.setDataType(1002);
        platform.reportData(data);
        // gameData is private and static, so the test reads it by reflection and expects the same
        // object back.
        java.lang.reflect.Field kept = MiPlatformSDK.class.getDeclaredField("gameData");
        kept.setAccessible(true);
        assertEquals(data, kept.get(null));
    }

    @Test
    public void exitTellsTheExitListener() {
        platform.exit(activity, () -> heard.add("exit"));
        // This listener is heard, so MiPlatformSDK overrides the empty default exit.
        idle();
        assertEquals(Arrays.asList("init", "exit"), heard);
    }
}
