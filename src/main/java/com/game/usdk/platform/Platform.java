/*
 * Base for a channel: subclasses do the channel's own init, login and payment, while this class
 * talks to the SDK server. requestServer posts a Bundle form to SERVER_URL plus a path and unwraps
 * the answer by its code; loginVerifyToken, pay and reportData each build their form on it. pay
 * creates the order on the server first and only then hands the returned moid and ext to the
 * subclass's payPlatform. The lifecycle, logout and exit hooks are empty here, so a subclass
 * overrides what it needs.
 */
package com.game.usdk.platform;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.listener.GameUSwitchAccountListener;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUPlatformUser;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.games63.gamessdk.callback.DataCallback;
import com.games63.gamessdk.model.HttpRequestEntity;
import com.games63.gamessdk.model.RequestModel;
import com.games63.gamessdk.net.DoRequestUtils;

import org.json.JSONObject;

/** A channel of the SDK, with the SDK server's login check, order and role report. */
public abstract class Platform {

    /** The SDK server: it answers {"code":0,"data":{...}} or {"code":n,"msg":"..."}. */
    public static final String SERVER_URL = "http://usdk.example/api/";

    protected Context platformContext;

    /** Sent with every order; set at login. */
    protected String payExtData;

    protected GameUSwitchAccountListener switchAccountListener;

    public Platform(Context context) {
        platformContext = context;
    }

    public abstract void initPlatform(Context context, GameUInitListener listener);

    public abstract void loginPlatform(Context context, GameULoginListener listener);

    /**
     * Reached only from pay after the server accepted the order: moid is the server's order id and
     * data its ext string.
     */
    public abstract void payPlatform(Context context, GameUOrder order, String moid, String data,
            GameUPayListener listener);

    /** Posts params to SERVER_URL + path: code 0 gives the answer's data, anything else its msg. */
    public static void requestServer(Context context, String path, Bundle params,
            final DataCallback<JSONObject> callback) {
        DataCallback<JSONObject> codeCallback = new DataCallback<JSONObject>() {
            @Override
            public void callbackSuccess(JSONObject answer) {
                // optInt defaults to -1, so a missing code counts as failure:
                // {"code":3,"msg":"bad"} gives callbackError("bad"), and an answer with no code
                // does the same.
                if (answer.optInt("code", -1) == 0) {
                    // optJSONObject gives null when data is missing or not an object, so the
                    // success callback can receive null.
                    callback.callbackSuccess(answer.optJSONObject("data"));
                } else {
                    callback.callbackError(answer.optString("msg"));
                }
            }

            @Override
            public void callbackError(String error) {
                callback.callbackError(error);
            }
        };
        // The path is appended as-is, so "login" reaches the server's /api/login, the form the
        // tests read back.
        DoRequestUtils.doRequest(context, codeCallback,
                new RequestModel(SERVER_URL + path, context, new HttpRequestEntity(params, true), false));
    }

    /**
     * Posts the four user fields; on code 0 the game gets data's uid and token, otherwise
     * loginFail carries the server's msg or the transport error.
     */
    public void loginVerifyToken(Context context, GameUPlatformUser user, final GameULoginListener listener) {
        Bundle params = new Bundle();
        params.putString("puid", user.getPuid());
        params.putString("ptoken", user.getPtoken());
        params.putString("puname", user.getPuname());
        params.putString("pdata", user.getPdata());
        requestServer(context, "login", params, new DataCallback<JSONObject>() {
            @Override
            public void callbackSuccess(JSONObject data) {
                listener.loginSuccess(data.optString("uid"), data.optString("token"));
            }

            @Override
            public void callbackError(String error) {
                listener.loginFail(error);
            }
        });
    }

    /**
     * Two steps: the order form goes to the server, and only on code 0 does the channel's
     * payPlatform run. On any failure, payFail gets the message and the channel is never asked to
     * pay.
     */
    public void pay(final Context context, final GameUOrder order, final GameUPayListener listener) {
        Bundle params = new Bundle();
        params.putString("order_id", order.getOrderId());
        params.putString("product_name", order.getProductName());
        params.putString("amount", String.valueOf(order.getAmount()));
        // Whatever the subclass stored at login; null if no login set it.
        params.putString("ext_data", payExtData);
        requestServer(context, "order", params, new DataCallback<JSONObject>() {
            @Override
            public void callbackSuccess(JSONObject data) {
                payPlatform(context, order, data.optString("moid"), data.optString("ext"), listener);
            }

            @Override
            public void callbackError(String error) {
                listener.payFail(error);
            }
        });
    }

    /**
     * Uses platformContext, as the method takes no context. Results are only logged through
     * LoggerU, so nothing reaches the game, and nothing prints unless debug is on.
     */
    public void reportData(GameUGameData data) {
        Bundle params = new Bundle();
        params.putString("role_id", data.getRoleId());
        params.putString("role_name", data.getRoleName());
        params.putString("role_level", String.valueOf(data.getRoleLevel()));
        params.putString("server_id", data.getServerId());
        requestServer(platformContext, "role", params, new DataCallback<JSONObject>() {
            @Override
            public void callbackSuccess(JSONObject data) {
                LoggerU.i("role report: " + data);
            }

            @Override
            public void callbackError(String error) {
                LoggerU.e("role report error: " + error);
            }
        });
    }

    /**
     * Empty hooks. A subclass that does not override logout or exit never calls their listener.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void logout(Context context, GameULogoutListener listener) {
    }

    public void exit(Context context, GameUExitListener listener) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onRestart() {
    }

    public void onStop() {
    }
}
