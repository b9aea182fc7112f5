/*
 * Callback told when the channel platform has finished initialising.
 */
package com.game.usdk.listener;

public interface GameUInitListener {

    void initSuccess();
}
