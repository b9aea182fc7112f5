/*
 * Callback told when the platform has logged the player out.
 */
package com.game.usdk.listener;

public interface GameULogoutListener {

    void logoutSuccess();
}
