/*
 * String settings backed by a HashMap; a later put for the same key replaces the earlier value,
 * and a missing key gives null from getString.
 */
package com.game.usdk.model;

import java.util.HashMap;
import java.util.Map;

/** The game's string settings for the channel, such as GAME_QQ_APPID. */
public class GameUParams {

    private final Map<String, String> values = new HashMap<String, String>();

    public void put(String key, String value) {
        values.put(key, value);
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public String getString(String key) {
        return values.get(key);
    }

    public int getInt(String key) {
        // Throws NumberFormatException when the key is absent or its value is not a decimal int,
        // e.g. "1101" gives 1101 but "abc" throws.
        return Integer.parseInt(values.get(key));
    }
}
