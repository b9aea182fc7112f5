package com.game.usdk;

public class GameUSDKCheckList {

    /** LoggerU prints only while this is set. */
    public static boolean isDebug;

    public static boolean isSandbox;
}
