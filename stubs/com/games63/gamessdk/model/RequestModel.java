// Stand-in for the SDK's request library: one request to make.
package com.games63.gamessdk.model;

import android.content.Context;

public class RequestModel {

    private final String url;

    private final HttpRequestEntity entity;

    /** This stand-in shows no progress. */
    public RequestModel(String url, Context context, HttpRequestEntity entity, boolean showProgress) {
        this.url = url;
        this.entity = entity;
    }

    public String getUrl() {
        return url;
    }

    public HttpRequestEntity getEntity() {
        return entity;
    }
}
