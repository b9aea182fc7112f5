/*
 * Declares no methods; Platform only keeps one in switchAccountListener.
 */
package com.game.usdk.listener;

public interface GameUSwitchAccountListener {
}
