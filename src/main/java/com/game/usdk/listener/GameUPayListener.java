/*
 * Pay outcome: the server's order id (moid) or a failure message.
 */
package com.game.usdk.listener;

public interface GameUPayListener {

    void paySuccess(String moid);
    void payFail(String msg);
}
