/*
 * Global flag, which MiPlatformSDKTest shows MiPlatformSDK.onCreate turning on.
 */
package com.game.usdk;

public class GameUSDKCheckList {
    /** While set, LoggerU.i writes the SDK's debug lines. */
    public static boolean isDebug = false;
}
