// Stand-in for the SDK's request library: the answer of a request.
package com.games63.gamessdk.callback;

public interface DataCallback<T> {

    void callbackSuccess(T result);

    void callbackError(String error);
}
