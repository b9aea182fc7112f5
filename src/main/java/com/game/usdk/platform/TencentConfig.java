/*
 * Holds the QQ app id as a static string, null until assigned.
 */
package com.game.usdk.platform;

public class TencentConfig {

    public static String GAME_QQ_APPID;
}
