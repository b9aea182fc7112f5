// Stand-in for the SDK's request library: form POSTs with JSON answers.
package com.games63.gamessdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.games63.gamessdk.callback.DataCallback;
import com.games63.gamessdk.model.RequestModel;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class DoRequestUtils {

    /** POSTs off the main thread; the callback gets the JSON answer on the main thread. */
    public static void doRequest(Context context, final DataCallback<JSONObject> callback, final RequestModel model) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject answer = null;
                String error = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(model.getUrl()).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(model.getEntity().toForm().getBytes(StandardCharsets.UTF_8));
                    }
                    answer = new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
                } catch (Exception e) {
                    error = String.valueOf(e);
                }
                final JSONObject result = answer;
                final String failure = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callback.callbackSuccess(result);
                        } else {
                            callback.callbackError(failure);
                        }
                    }
                });
            }
        }).start();
    }
}
