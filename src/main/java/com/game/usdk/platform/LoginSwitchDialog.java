/*
 * Shown while a login is being checked, with one button for switching to another account. The
 * button calls onSwitchAccount and any dismissal calls onDismiss, both through the one
 * DialogCallback. setLoginSwitchListn has to run before the dialog is clicked or dismissed, since
 * neither listener checks for null.
 */
package com.game.usdk.platform;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

/** Says that the login is under way, with a button to switch to another account */
public class LoginSwitchDialog extends Dialog {

    public interface DialogCallback {
        void onDismiss();

        void onSwitchAccount();
    }

    private DialogCallback callback;

    public LoginSwitchDialog(Activity activity) {
        super(activity);
        setTitle("正在登录…");
        Button switchButton = new Button(activity);
        switchButton.setText("切换账号");
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click itself leaves the dialog open; closing it is up to the callback.
                callback.onSwitchAccount();
            }
        });
        setContentView(switchButton);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                callback.onDismiss();
            }
        });
    }

    public void setLoginSwitchListn(DialogCallback callback) {
        this.callback = callback;
    }
}
