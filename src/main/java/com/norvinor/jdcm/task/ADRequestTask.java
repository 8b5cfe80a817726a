/*
 * Builds two Rx requests for ad data. Each runs one blocking POST on the io scheduler and delivers
 * on the Android main thread. requestAdInfos fills an AppJdcGetAdRequestInfo from the ad type and
 * picks the endpoint by that type. It converts the returned rows into ADInfo objects and caches
 * the raw JSON in SPUtils. appJdcAdClickLog sends the same kind of request with an ad id added, to
 * log a click. Both emit one list on every path that does not throw, and route exceptions to
 * onError.
 */
package com.norvinor.jdcm.task;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.norvinor.jdcm.bean.ADInfo;
import com.norvinor.jdcm.bean.AppJdcGetAdRequestInfo;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.HttpclientUtil;
import com.norvinor.jdcm.util.JacksonUtil;
import com.norvinor.jdcm.util.ZakjCommonUtils;
import com.google.gson.reflect.TypeToken;
import com.zakj.utilcode.base.util.GsonUtils;
import com.zakj.utilcode.base.util.SPUtils;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 获取广告请求
 */
public class ADRequestTask {

    /**
     * Emits the parsed ads for type. It emits an empty list instead when the state is not 100, the
     * data list is empty, or Gson yields null. Subscribers therefore see one onNext on every path
     * that does not throw.
     */
    public static Observable<ArrayList<ADInfo>> requestAdInfos(String type) {
        return Observable.create(new Observable.OnSubscribe<ArrayList<ADInfo>>() {
            @Override
            public void call(Subscriber<? super ArrayList<ADInfo>> subscriber) {
                try {

                    Context context = MyApplication.getInstance();


                    AppDataBean appDataBean = MyApplication.getAppDataBeanInstance(context, null);
                    String method = "appJdcGetAd";
                    appDataBean.setMethod(method);

                    AppJdcGetAdRequestInfo requestInfo = new AppJdcGetAdRequestInfo();
                    requestInfo.type = type;
                    //0 车险 1 车服务
                    boolean isService = TextUtils.equals(type, "1");
                    // Type "1" identifies the caller by the device unique ID. Any other type sends
                    // the ID number saved under the "idnum" preference.
                    requestInfo.idCard = isService ? ZakjCommonUtils.getUniqueID() :
                            MyApplication.getInstance().readShareProferences(MyApplication.getInstance(),"idnum");
                    appDataBean.setO(requestInfo);

                    // The endpoint also follows the type: getInfoURL for "1", getURLV2 for
                    // everything else.
                    String s = isService ?
                            HttpclientUtil.post(context, appDataBean, MyApplication.getInstance(context).getInfoURL()) :
                            HttpclientUtil.post(context, appDataBean, MyApplication.getInstance(context).getURLV2());

                    AppResultBean result = JacksonUtil.parseObj(s, AppResultBean.class);
                    if (result != null && result.getState()==100 && !result.getDataList().isEmpty()) {
                        ArrayList<ADInfo> adInfos;
                        // The rows are written back to JSON with fastjson and read with Gson, so
                        // each row becomes an ADInfo by field name.
                        String json = JSON.toJSONString(result.getDataList());
                        adInfos = GsonUtils.fromJson(json, new TypeToken<ArrayList<ADInfo>>() {
                        }.getType());
                        // The raw JSON is cached under key "1" for type "1" and under "2" for
                        // every other type. The write happens before the null check, so the cache
                        // is overwritten even when Gson returns null.
                        SPUtils.getInstance().put(TextUtils.equals(type, "1") ? "1" : "2", json);

                        if (adInfos != null) {
                            subscriber.onNext(adInfos);
                            return;
                        }
                    }
                    // Reached on a non-100 state, an empty data list or a null Gson result, so the
                    // subscriber gets an empty list rather than no item.
                    subscriber.onNext(new ArrayList<ADInfo>());
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 统计广告点击量
     */
    public static Observable<ArrayList<ADInfo>> appJdcAdClickLog(String type, String ad_id) {
        // Logs a click on ad_id. The reply state is not acted on, and an empty list is emitted
        // whenever the post completes without an exception.
        return Observable.create(new Observable.OnSubscribe<ArrayList<ADInfo>>() {
            @Override
            public void call(Subscriber<? super ArrayList<ADInfo>> subscriber) {
                try {

                    Context context = MyApplication.getInstance();

                    // An empty base URL is thrown as an exception, so the subscriber receives
                    // onError and no post is made.
                    if (TextUtils.isEmpty(MyApplication.getInstance(context).getURLV2())) {
                        throw new Exception("host is null!");
                    }

                    AppDataBean appDataBean = MyApplication.getAppDataBeanInstance(context, null);
                    String method = "appJdcAdClickLog";
                    appDataBean.setMethod(method);

                    AppJdcGetAdRequestInfo requestInfo = new AppJdcGetAdRequestInfo();
                    requestInfo.type = type;
                    //0 车险 1 车服务
                    requestInfo.idCard = TextUtils.equals(type, "1") ? ZakjCommonUtils.getUniqueID() :
                            MyApplication.getInstance().readShareProferences(MyApplication.getInstance(),"idnum");
                    requestInfo.ad_id = ad_id;
                    appDataBean.setO(requestInfo);

                    // No URL is passed here, so the type does not choose the endpoint the way it
                    // does in requestAdInfos.
                    String s = HttpclientUtil.post(context, appDataBean);

                    AppResultBean result = JacksonUtil.parseObj(s, AppResultBean.class);
                    if (result != null) {
                        result.getState();
                    }
                    subscriber.onNext(new ArrayList<ADInfo>());
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

}
