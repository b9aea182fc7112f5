// Stand-in for the SDK's request library: the device and game sent with requests.
package com.games63.gamessdk.model;

import android.content.Context;
import android.os.Build;

public class UserInformation {

    private static final UserInformation instance = new UserInformation();

    String model;
    String osVersion;
    String deviceplate;
    String cGameId;

    public static UserInformation getInstance() {
        return instance;
    }

    public void initCellPhoneInfo(Context context) {
        model = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
    }

    public void setData_deviceplate(String deviceplate) {
        this.deviceplate = deviceplate;
    }

    public void setData_c_game_id(String cGameId) {
        this.cGameId = cGameId;
    }
}
