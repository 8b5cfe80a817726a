/*
 * Lazily created singleton that opens the login screen and keeps the user id in shared preferences
 * under the key USER_ID.
 */
package com.norvinor.jdcm.common;

import android.content.Context;

import com.norvinor.jdcm.activity.LoginActivity;
import com.norvinor.jdcm.util.SharePreferenceUtil;

public class LoginUtil {
    private static LoginUtil mInstance;

    public static LoginUtil getInstance() {
        if (null == mInstance) {
            mInstance = new LoginUtil();
        }
        return mInstance;
    }

    public void login(Context context) {
        LoginActivity.actionStart(context);
    }


    public void logout() {

    }

    /**
     * Returns "" when no id has been stored, because that is the default passed to get; the cast
     * expects the stored value to be a String.
     */
    public String getUserId(Context context) {
        return (String) SharePreferenceUtil.getInstance(context).get("USER_ID", "");
    }

    public void setUserId(Context context, String userId) {
        SharePreferenceUtil.getInstance(context).set("USER_ID", userId);

    }

}
