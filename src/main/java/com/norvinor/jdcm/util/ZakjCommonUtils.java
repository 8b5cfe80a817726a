/*
 * getUniqueID returns a device identifier. It looks first in default SharedPreferences, then in a
 * file on external storage, and otherwise creates a new one and writes it to both. getADInfoList
 * turns a cached JSON string into ADInfo objects. handleAdClick sends a click log for an ad, then
 * opens its link either in WebViewActivity or through an ACTION_VIEW intent.
 */
package com.norvinor.jdcm.util;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.norvinor.jdcm.activity.WebViewActivity;
import com.norvinor.jdcm.bean.ADInfo;
import com.norvinor.jdcm.task.ADRequestTask;
import com.google.gson.reflect.TypeToken;
import com.zakj.utilcode.base.util.FileIOUtils;
import com.zakj.utilcode.base.util.GsonUtils;
import com.zakj.utilcode.base.util.SPUtils;
import com.zakj.utilcode.base.util.Utils;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class ZakjCommonUtils {

    public static String getUniqueID() {
        boolean cacheEmpty = true;

        String uniqueID = SPUtils.getInstance().getString("UniqueID", "");
        if (!TextUtils.isEmpty(uniqueID)) {
            cacheEmpty = false;
        }
        //设置防止SharedPreference被删除
        if (cacheEmpty) {
            // This branch is used only when the preference is empty, which lets an identifier kept
            // in the file come back after the preferences are cleared.
            uniqueID = FileIOUtils.readFile2String("/sdcard/gawd/unique.id");
            if (!TextUtils.isEmpty(uniqueID)) {
                cacheEmpty = false;
            }
        }

        if (cacheEmpty) {
            // Math.random()*9+1 lies in [1,10), so multiplying by 100000 and truncating gives
            // 100000 to 999999. For example, 0.5 gives 5.5*100000 = 550000, and the result is
            // "a550000".
            uniqueID = "a" + ((int) ((Math.random() * 9 + 1) * 100000));//随机生成6位数

            // The value is stored in both places, so either one alone can restore it later.
            SPUtils.getInstance().put("UniqueID", uniqueID);
            FileIOUtils.writeFileFromString("/sdcard/gawd/unique.id", uniqueID);
        }

        return uniqueID;
    }

    public static List<ADInfo> getADInfoList(String key) {
        // Returns null when the key is absent or empty, so callers must check before iterating.
        String json = SPUtils.getInstance().getString(key);
        if (!TextUtils.isEmpty(json)) {
            return GsonUtils.fromJson(json, new TypeToken<List<ADInfo>>() {
            }.getType());
        }
        return null;
    }


    // 处理点击事件
    public static void handleAdClick(ADInfo adInfo) {
        if (adInfo != null) {
            // The click log runs independently of navigation. Its result is ignored, errors are
            // only printed, and the link opens whatever the log outcome.
            ADRequestTask.appJdcAdClickLog(adInfo.type + "", adInfo.id + "").subscribe(new Observer<ArrayList<ADInfo>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(ArrayList<ADInfo> adInfos) {
                }
            });
            final int link_type = adInfo.link_type; // 1--web
            String link = "";
            if (!TextUtils.isEmpty(adInfo.link)) {
                link = adInfo.link;
            }
            // link_type 1 opens the in-app WebViewActivity even when link is empty. Any other type
            // goes to ACTION_VIEW only when a link exists.
            if (link_type == 1) {
                Intent intent = new Intent(Utils.getApp(), WebViewActivity.class);
                intent.putExtra("url", link);
                intent.putExtra("title", adInfo.title);
                // NEW_TASK is needed because the activity is started from the application context,
                // not from an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Utils.getApp().startActivity(intent);
            } else {
                if (!TextUtils.isEmpty(link)) {
                    Uri uri = Uri.parse(link);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Utils.getApp().startActivity(intent);
                }
            }
        }
    }

}
