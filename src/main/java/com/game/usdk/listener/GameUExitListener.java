/*
 * Callback for an exit request; exitSuccess means the game may quit.
 */
package com.game.usdk.listener;

public interface GameUExitListener {

    void exitSuccess();
}
