/*
 * Keeps the OCR menu settings in a static field backed by a JSON string stored in SPUtils under
 * "orc_settings": saveSettings writes both, and getOcrSettings reloads from preferences only while
 * the field is null. The feature checks read through getOcrSettings, compare string flags with "1"
 * or "0", choose app_ or pos_ fields by device type, and return false when no settings are loaded.
 * The password flag is stored separately under "show_password_string" by setShowPasswordInput and
 * read back by showPassword.
 */
package com.norvinor.jdcm.util;

import android.text.TextUtils;
import android.util.Log;

import com.norvinor.jdcm.bean.AppJdcOrcMenuBean;
import com.zakj.utilcode.base.util.GsonUtils;
import com.zakj.utilcode.base.util.SPUtils;

public class OCRSettings {

    public static AppJdcOrcMenuBean mAppJdcOrcMenuBean;

    public static synchronized void saveSettings(AppJdcOrcMenuBean appJdcOrcMenuBean) {
        mAppJdcOrcMenuBean = appJdcOrcMenuBean;
        // A null bean is stored as an empty string and clears the cached field, so the next
        // getOcrSettings call reparses whatever the preference holds.
        SPUtils.getInstance().put("orc_settings", appJdcOrcMenuBean == null ? "" : GsonUtils.toJson(appJdcOrcMenuBean));
    }

    public static void setShowPasswordInput(AppJdcOrcMenuBean appJdcOrcMenuBean) {
        // DeviceUtil.isPhone() picks app_login_is_need_passward, otherwise
        // pos_login_is_need_passward; a null bean stores "", which makes showPassword return
        // false.
        String passwordMenu = appJdcOrcMenuBean == null ? "" : (DeviceUtil.isPhone() ? appJdcOrcMenuBean.app_login_is_need_passward : appJdcOrcMenuBean.pos_login_is_need_passward);
        SPUtils.getInstance().put("show_password_string", passwordMenu);
    }


    public static synchronized AppJdcOrcMenuBean getOcrSettings() {
        // Once the field is set the preference is not read again, so only saveSettings changes
        // what later calls see.
        if (mAppJdcOrcMenuBean == null) {
            String settings = SPUtils.getInstance().getString("orc_settings", "");
            mAppJdcOrcMenuBean = GsonUtils.fromJson(settings, AppJdcOrcMenuBean.class);
        }
        return mAppJdcOrcMenuBean;

    }

    /**
     * 撞门车登记是否必须开启定位
     */
    public static boolean openLocationGPS() {
        AppJdcOrcMenuBean appJdcOrcMenuBean = getOcrSettings();
        if (appJdcOrcMenuBean != null) {
            // getPosType() of 0 selects the app_ flags and any other value the pos_ flags, e.g.
            // app_jdjcdw "1" with type 0 gives true.
            boolean isPhone = DeviceUtil.getPosType() == 0;
            if (isPhone) {
                return TextUtils.equals(appJdcOrcMenuBean.app_jdjcdw, "1");
            } else {
                return TextUtils.equals(appJdcOrcMenuBean.pos_jdjcdw, "1");
            }
        }
        return false;
    }


    /**
     * 驾驶证扫描回显是否显示密码
     */
    public static boolean showPassword() {
        String password = SPUtils.getInstance().getString("show_password_string");
        Log.d("XXX", "OCRSettings showPassword: ".concat(password));
        return TextUtils.equals(password, "1");
    }

    /**
     * 是否上传照片
     */
    public static boolean showPhoto() {
        AppJdcOrcMenuBean appJdcOrcMenuBean = getOcrSettings();
        if (appJdcOrcMenuBean != null) {
            // Photo upload uses one flag, tpsc_switch, for every device type.
            return TextUtils.equals(appJdcOrcMenuBean.tpsc_switch, "1");
        }
        return false;
    }

    /**
     * 是否显示定责证据
     */
    public static boolean showDZZJ() {
        AppJdcOrcMenuBean appJdcOrcMenuBean = getOcrSettings();
        if (appJdcOrcMenuBean != null) {
            boolean isPhone = DeviceUtil.getPosType() == 0;
            if (isPhone) {
                // True only when both flags equal "0", e.g. app_dzsfzsb "0" with app_dzjszsb "1"
                // gives false.
                return TextUtils.equals(appJdcOrcMenuBean.app_dzsfzsb, "0") && TextUtils.equals(appJdcOrcMenuBean.app_dzjszsb, "0");
            } else {
                return TextUtils.equals(appJdcOrcMenuBean.pos_dzsfzsb, "0") && TextUtils.equals(appJdcOrcMenuBean.pos_dzjszsb, "0");
            }
        }
        return false;
    }
}
