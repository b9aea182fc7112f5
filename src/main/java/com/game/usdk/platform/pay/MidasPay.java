/*
 * Pays in two steps. pay hands payData to YSDKApi.recharge with the stored YSDKCallBack, whose pay
 * notice goes on to the platform. _payOfDeductRequest then posts the moid, the user's puid, the
 * cached pay data, the login type and the pay channel to the server's deduct path, and reports
 * paySuccess(moid) or payFail. The setters, setPlatformUser and setPayListener have to run before
 * the deduct request: a missing user throws, and other unset fields are sent as null.
 */
package com.game.usdk.platform.pay;

import android.content.Context;
import android.os.Bundle;

import com.game.usdk.model.GameUOrder;
import com.game.usdk.platform.Platform;
import com.game.usdk.platform.YSDKCallBack;
import com.games63.gamessdk.callback.DataCallback;
import com.tencent.ysdk.api.YSDKApi;

import org.json.JSONObject;

/** Pays with YSDK's recharge; once paid, the SDK server deducts it for the order (moid). */
public class MidasPay extends BaseTencentPay {

    /**
     * Static, so every instance sends the same value; empty until assigned.
     */
    public static String payChannel = "";

    private YSDKCallBack ysdkCallBack;

    private String moid;

    private String yybCachePaydata;

    private String currentLoginPlatform;

    public MidasPay(Context context) {
    }

    public void setYSDKCallBack(YSDKCallBack ysdkCallBack) {
        this.ysdkCallBack = ysdkCallBack;
    }

    public void setMoid(String moid) {
        this.moid = moid;
    }

    public void setYYBCachePaydata(String yybCachePaydata) {
        this.yybCachePaydata = yybCachePaydata;
    }

    public void setCurrentLoginPlatform(String currentLoginPlatform) {
        this.currentLoginPlatform = currentLoginPlatform;
    }

    @Override
    public void pay(GameUOrder order, String payData) {
        YSDKApi.recharge(payData, ysdkCallBack);
    }

    public void _payOfDeductRequest(Context context) {
        Bundle params = new Bundle();
        params.putString("moid", moid);
        params.putString("puid", platformUser.getPuid());
        params.putString("yyb_data", yybCachePaydata);
        params.putString("login_type", currentLoginPlatform);
        params.putString("pay_channel", payChannel);
        Platform.requestServer(context, "deduct", params, new DataCallback<JSONObject>() {
            @Override
            public void callbackSuccess(JSONObject data) {
                // Reports the moid stored by setMoid, not anything from the server's answer.
                payListener.paySuccess(moid);
            }

            @Override
            public void callbackError(String error) {
                payListener.payFail(error);
            }
        });
    }
}
