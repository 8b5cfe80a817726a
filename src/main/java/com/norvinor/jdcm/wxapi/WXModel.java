/*
 * Holds one process-wide WeChat API handle and the app id it was registered with. init creates the
 * handle and registers the app. getWxapi returns the handle, and if none exists yet it calls init
 * with whatever context and app id are stored. Callers should therefore run init with a real
 * context and app id before relying on the handle.
 */
package com.norvinor.jdcm.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXModel {
    public static WXModel mInstances;
    private IWXAPI wxapi = null;
    private String appId = "";
    private Context context;

    public static WXModel getInstance() {
        // Creates the single instance lazily, and takes the class lock only while no instance
        // exists yet.
        if (mInstances == null) {
            synchronized (WXModel.class) {
                if (mInstances == null) {
                    mInstances = new WXModel();
                }
            }
        }
        return mInstances;
    }

    private WXModel() {

    }

    public String getAppId() {
        return appId;
    }

    /**
     * 获取WXAPI
     *
     * @return WXAPI
     */
    public IWXAPI getWxapi() {
        if (wxapi == null) {
            // If init has never run, this uses a null context and the empty default app id.
            init(context, appId);
        }
        return wxapi;
    }


    /**
     * 初始化
     *
     * @param appId 微信appid
     */
    public void init(Context context, String appId) {
        this.context = context;
        this.appId = appId;
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        wxapi = WXAPIFactory.createWXAPI(context, appId, true);
        // 将该app注册到微信
        wxapi.registerApp(appId);
    }
}
