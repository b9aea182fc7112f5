/*
 * Login outcome: the SDK server's uid and token, or a message.
 */
package com.game.usdk.listener;

public interface GameULoginListener {

    void loginSuccess(String uid, String token);
    void loginFail(String msg);
}
