/*
 * Base for Tencent payment methods: a caller sets the pay listener and the logged-in user, then
 * calls pay with the order and its pay data. Subclasses report the outcome through payListener.
 */
package com.game.usdk.platform.pay;

import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUPlatformUser;

public abstract class BaseTencentPay {

    protected GameUPayListener payListener;

    protected GameUPlatformUser platformUser;

    public void setPayListener(GameUPayListener payListener) {
        this.payListener = payListener;
    }

    public void setPlatformUser(GameUPlatformUser platformUser) {
        this.platformUser = platformUser;
    }

    public abstract void pay(GameUOrder order, String payData);
}
