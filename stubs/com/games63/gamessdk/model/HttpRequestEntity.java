// Stand-in for the SDK's request library: a request's form parameters.
package com.games63.gamessdk.model;

import android.net.Uri;
import android.os.Bundle;

public class HttpRequestEntity {

    private final Bundle params;

    public HttpRequestEntity(Bundle params, boolean withUserInformation) {
        this.params = params;
        if (withUserInformation) {
            UserInformation information = UserInformation.getInstance();
            put("model", information.model);
            put("os_version", information.osVersion);
            put("deviceplate", information.deviceplate);
            put("c_game_id", information.cGameId);
        }
    }

    public void put(String key, String value) {
        params.putString(key, value);
    }

    /** The form body; null values are left out. */
    public String toForm() {
        Uri.Builder form = new Uri.Builder();
        for (String key : params.keySet()) {
            if (params.getString(key) != null) {
                form.appendQueryParameter(key, params.getString(key));
            }
        }
        return form.build().getEncodedQuery();
    }
}
