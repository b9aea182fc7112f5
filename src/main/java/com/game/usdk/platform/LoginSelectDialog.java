/*
 * A dialog offering two login ways as buttons in a LinearLayout. A click passes that button's way,
 * 1 or 2, to DialogCallback.onLogin, and any dismissal calls onDismiss. Clicking does not close
 * the dialog itself; closing is left to whoever handles the callback. setLoginSelectListn has to
 * run before the dialog can be clicked or dismissed, because both listeners call the callback
 * without a null check.
 */
package com.game.usdk.platform;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/** Asks how to log in: QQ (login way 1) or WeChat (login way 2). */
public class LoginSelectDialog extends Dialog {

    public interface DialogCallback {
        void onDismiss();

        void onLogin(int loginWay);
    }

    private DialogCallback callback;

    public LoginSelectDialog(Context context) {
        super(context);
        setTitle("请选择登录方式");
        LinearLayout layout = new LinearLayout(context);
        layout.addView(loginButton(context, "QQ登录", 1));
        layout.addView(loginButton(context, "微信登录", 2));
        setContentView(layout);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                callback.onDismiss();
            }
        });
    }

    private Button loginButton(Context context, String text, final int loginWay) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // loginWay is captured per button, so the QQ button always reports 1 and the
                // WeChat button 2.
                callback.onLogin(loginWay);
            }
        });
        return button;
    }

    public void setLoginSelectListn(DialogCallback callback) {
        this.callback = callback;
    }
}
