/*
 * Adapts the MiCommplatform game SDK to the Platform base class. initPlatform reads the app id and
 * key from manifest metadata, marks user agreement and registers push, then reports success. Login
 * and payment pass this object to the SDK as its process listener, so results come back through
 * finishLoginProcess and finishPayProcess. Those methods turn SDK codes into GameU listener calls
 * or EventManager events. Listeners, credentials and the last reported game data sit in static
 * fields shared by all instances, so payPlatform must run before finishPayProcess can reach a
 * listener. Failed or cancelled logins start a new login after 500 ms.
 */
package com.game.usdk.platform;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.game.usdk.GameUSDK;
import com.game.usdk.GameUSDKCheckList;
import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.manager.EventManager;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUParams;
import com.game.usdk.model.GameUPlatformUser;
import com.game.usdk.xutils.SDKTools;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 小米SDK平台相关操作
 */
public class MiPlatformSDK extends Platform implements OnLoginProcessListener, OnPayProcessListener {
    private final static String TAG = "PlatformSDK";
    /**
     * Instance field set by loginPlatform and read by the delayed retries and by
     * sendLoginSuccessReq, which skips verification while it is null.
     */
    private GameULoginListener loginListener;
    private static GameUInitListener initListener = null;
    /**
     * Static, so each payPlatform call replaces the listener of any earlier payment that has not
     * finished yet.
     */
    private static GameUPayListener payListener = null;
    /**
     * Filled only on a successful login and passed on as the user token and user id.
     */
    private static String session;
    private static String uid;
    /**
     * Read from metadata in initPlatform and used by initPush, so push registration must come
     * after they are read.
     */
    private static String appid;
    private static String appkey;
    private static GameUGameData gameData;


    public MiPlatformSDK(Context act) {
        super(act);
    }

    @Override
    public void onCreate(Activity context, Bundle savedInstanceState) {
        super.onCreate(context, savedInstanceState);
        writeLog(" onCreate");
        // Forces the check-list debug flag on whenever the activity is created.
        GameUSDKCheckList.isDebug = true;
    }

    @Override
    protected void initPlatform(final Context context, final GameUInitListener listener) {
        writeLog("init()");
        initListener = listener;
        final Activity activity = (Activity) context;
        GameUParams sdkParams = GameUSDK.getInstance().getParams();
        // Without SDK params the method returns before touching the listener, so the caller gets
        // neither success nor failure.
        if (null == sdkParams) {
            Log.e(TAG, "未配置appid/appkey，请检查");
            return;
        }
        Bundle bundle = SDKTools.getMetaData(context);
        // Every occurrence of mi_ is removed, so a metadata value mi_12345 becomes 12345.
        appid = bundle.getString("miGameAppId").replace("mi_", "");
        appkey = bundle.getString("miGameAppKey").replace("mi_", "");
        writeLog("read params,appid:" + appid);
        // Agreement is marked with the SDK before push is set up and before success is reported.
        MiCommplatform.getInstance().onUserAgreed(context);
        //推送 日志
        initPush(context);
        // Success is reported straight after these calls; nothing here waits for a push or SDK
        // result.
        initListener.initSuccess();
    }

    /**
     * Registers push with the appid and appkey read by initPlatform, then sends the push library's
     * log lines through writeLog.
     */
    private void initPush(Context context) {
        //初始化push推送服务
        MiPushClient.registerPush(context.getApplicationContext(), appid, appkey);

        LoggerInterface newLogger = new LoggerInterface() {
            @Override
            public void setTag(String tag) {
                // ignore
            }

            @Override
            public void log(String content, Throwable t) {
                writeLog(content);
                t.printStackTrace();
            }

            @Override
            public void log(String content) {
                writeLog(content);
            }
        };
        Logger.setLogger(context.getApplicationContext(), newLogger);
    }

    private void writeLog(String log) {
        LoggerU.i("[xiaomi] log: " + log);
    }

    @Override
    protected void loginPlatform(final Context context, GameULoginListener listener) {
        loginListener = listener;
        writeLog("Mi loginPlatform:" + context);
        // Agreement is marked again before every login; the result arrives in finishLoginProcess
        // because this object is the login listener.
        MiCommplatform.getInstance().onUserAgreed((Activity) context);
        MiCommplatform.getInstance().miLogin((Activity) context, this);
    }

    /**
     * 发送登录请求
     *
     * @param openid    用户id
     * @param token     用户token
     * @param nickname 用户昵称
     */
    private void sendLoginSuccessReq(String openid, String token, String nickname) {
        // Does nothing when no login has been started, since there is then no listener to notify.
        if (loginListener != null) {
            // Built on platformContext; the concatenation below turns a null nickname into the
            // text null.
            GameUPlatformUser user = new GameUPlatformUser(platformContext);
            //用户token
            user.setPtoken(token);
            //用户id
            user.setPuid(openid);
            //用户昵称
            user.setPuname("" + nickname);
            // Token verification and the final login callback are handed to the inherited
            // loginVerifyToken with the stored listener.
            writeLog("sendLoginSuccessReq():" + token);
            //SDK内部处理
            loginVerifyToken(platformContext, user, loginListener);
        }
    }

    @Override
    protected void payPlatform(Context activity, GameUOrder orderInfo, final String moid, final String data, final GameUPayListener listener) {
        // The listener is kept in a static field because the result comes back later through
        // finishPayProcess.
        payListener = listener;
        String orderId = "";
        String cpUserInfo = "";
        orderInfo.getRoleId();
        String.valueOf(orderInfo.getServerId());
        // First pass reads a top-level money field; it stays 0 when the field is absent or data is
        // not JSON.
        int money = 0;
        try {
            JSONObject obj = new JSONObject(data);
            money = obj.optInt("money", 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        writeLog("开始支付：" + money + ", moid:" + moid + ", data:" + data);
        try {
            JSONObject jsonObj = new JSONObject(data);
            // When pay_data is absent this is null, the next line throws into the catch, and
            // orderId and cpUserInfo stay empty while money keeps its first-pass value.
            JSONObject payData = jsonObj.optJSONObject("pay_data");
            // For data {"money":6,"pay_data":{"cpOrderId":"A1","amount":600}} the order id becomes
            // A1 and the amount 600. A missing cpOrderId falls back to moid, and a missing amount
            // falls back to the order's real pay money cast to int.
            orderId = payData.optString("cpOrderId", moid);
            money = payData.optInt("amount", (int) orderInfo.getRealPayMoney());
            cpUserInfo = payData.optString("cpUserInfo", "");

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        MiBuyInfo info = new MiBuyInfo();
        //游戏订单号
        info.setCpOrderId(orderId);
        //角色信息
        info.setCpUserInfo(cpUserInfo);
        info.setAmount(money);
        try {
            // The outcome is delivered to finishPayProcess; an exception thrown by the call itself
            // is only printed.
            MiCommplatform.getInstance().miUniPay((Activity) activity, info, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void logout(Context context, GameULogoutListener listener) {
        super.logout(context, listener);
        writeLog("logout()");
        // switchAccountListener is inherited and is told of the logout only when one has been set.
        if(switchAccountListener != null) {
            switchAccountListener.logoutSuccess();
        }

    }

    @Override
    public void reportData(GameUGameData data) {
        super.reportData(data);
        // Keeps the latest report in a static field shared by every instance.
        MiPlatformSDK.gameData = data;
        if (data.getDataType() != 1002 && data.getDataType() != 1003) {
            data.getDataType();
        }
    }

    @Override
    public void exit(final Context context, final GameUExitListener listener) {
        super.exit(context, listener);
        writeLog("exit()");
        MiCommplatform.getInstance().miAppExit((Activity) context, new OnExitListner() {
            @Override
            public void onExit(int code) {

                // Only code 10001 leads to exitSuccess; for any other code the exit listener is
                // not called.
                if (code == 10001) {
                    writeLog("MI_XIAOMI_EXIT");
                    listener.exitSuccess();
                }
            }
        });
    }

    @Override
    public void finishLoginProcess(int code, final MiAccountInfo info) {
        // Called by the SDK once the login started by miLogin ends.
        switch (code) {
            case -102:
                writeLog("Mi ERROR_LOGIN_FAIL");
                // A failed login schedules another login() on the main thread after 500 ms, so the
                // prompt returns until it succeeds. It also posts event 6022 with the code and
                // message.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        login(platformContext, loginListener);
                    }
                }, 500);
                HashMap<String, String> failMap = new HashMap<String, String>();
                failMap.put("code", "" + code);
                failMap.put("msg", "登录失败");
                EventManager.postEvent(6022, failMap);
                break;

            // An action already in progress is only logged, with no retry and no event.
            case -18006:
                writeLog("Mi ERROR_LOGIN_ACTION_EXECUTED");
                break;

            case -12:
                writeLog("Mi ERROR_LOGIN_CANCEL");
                // A cancel retries the same way, but posts event 6023.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        login(platformContext, loginListener);
                    }
                }, 500);
                HashMap<String, String> cancelMap = new HashMap<String, String>();
                cancelMap.put("code", "" + code);
                cancelMap.put("msg", "取消登录");
                EventManager.postEvent(6023, cancelMap);
                break;
            case 0:
                // Stores uid and session in static fields, then runs sendLoginSuccessReq on the UI
                // thread of platformContext, which must therefore be an Activity.
                uid = info.getUid();
                session = info.getSessionId();
                final String nickname = info.getNikename();
                writeLog("Mi loginSuccess");
                ((Activity) platformContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sendLoginSuccessReq(uid, session, nickname);
                    }
                });
                break;
            default:
                writeLog("Mi ERROR_LOGIN_FAIL_Other:" + code);
                // Any other code retries like a failure but posts event 6023 instead of 6022.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        login(platformContext, loginListener);
                    }
                }, 500);
                HashMap<String, String> otherMap = new HashMap<String, String>();
                otherMap.put("code", "" + code);
                otherMap.put("msg", "登录失败");
                EventManager.postEvent(6023, otherMap);
                break;
        }
    }

    @Override
    public void finishPayProcess(int code) {
        // Maps the miUniPay result onto the listener stored by the latest payPlatform call.
        switch (code) {

            case 0:
                writeLog("Mi MI_XIAOMI_PAYMENT_SUCCESS");
                payListener.paySuccess();
                break;

            case -18004:
                writeLog("Mi MI_XIAOMI_PAYMENT_ERROR_PAY_CANCEL");
                // Cancel and failure both report code -1 and differ only in the message.
                payListener.payFail(-1, "取消购买");
                break;

            case -18003:
                writeLog("Mi MI_XIAOMI_PAYMENT_ERROR_PAY_FAILURE");
                payListener.payFail(-1, "购买失败");
                break;

            // An action already in progress is only logged.
            case -18006:
                writeLog("Mi MI_XIAOMI_PAYMENT_ERROR_ACTION_EXECUTED");
                break;

            default:
                writeLog("Mi MI_XIAOMI_PAYMENT_ERROR_ACTION_EXECUTED" + code);
                // Codes not listed post event 6023 with the code, and the pay listener is not
                // called.
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("code", "" + code);
                map.put("msg", "支付失败");
                EventManager.postEvent(6023, map);
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("Lifecycle listener-->>", "onDestroy");
    }
}
