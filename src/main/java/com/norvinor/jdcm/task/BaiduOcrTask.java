/*
 * Sends recognition and ID-card upload requests through baiduRecognition, which posts a
 * caller-chosen method and payload on the io thread and delivers a JSON string or an error on the
 * main thread. appIDCardUpload builds its payload from an IdentityBean and subscribes itself, only
 * logging the outcome.
 */
package com.norvinor.jdcm.task;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AllUtil;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.HttpclientUtil;
import com.norvinor.jdcm.util.JacksonUtil;
import com.norvinor.jdcm.util.aiconstant.IDCardUploadInfo;
import com.minofen.mechanic.data.IdentityBean;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BaiduOcrTask {

    /**
     * Picks the host by method: the two names checked below use getURL(), and every other method
     * uses getInfoURL(). On state 100 it emits the first data item as a JSON string. A null or
     * empty list, an unparsed response or any exception becomes the fixed failure message, while a
     * non-100 state becomes the server's errorMsg.
     */
    public static Observable<String> baiduRecognition(final String method, final Object beanTest) {
        return Observable.create(new Observable.OnSubscribe<String>() {

            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    MyApplication context = MyApplication.getInstance();
                    String URLV2 = MyApplication.getInstance(context).getInfoURL();
                    if (TextUtils.equals("appBaiduAIVehicleLicenseInfoNew", method)
                            || TextUtils.equals("appBaiduAIIDCardInfoNew", method)) {
                        URLV2 = MyApplication.getInstance(context).getURL();
                    }

                    if (TextUtils.isEmpty(URLV2))
                        throw new Exception("host is null!");

                    AppDataBean bean = MyApplication.getAppDataBeanInstance(context, beanTest);
                    bean.setMethod(method);
                    String result = HttpclientUtil.post(context, bean, URLV2);
                    Log.d("XXX", "AppJdcOcrMenuTask call: " + result);
                    AppResultBean resultBean = JacksonUtil.parseObj(result, AppResultBean.class);

                    if (resultBean != null) {
                        if (resultBean.getState() == 100) {//success
                            if (resultBean.getDataList() == null || resultBean.getDataList().isEmpty()) {
                                subscriber.onError(new Exception("识别失败"));
                            } else {
                                String message = JSON.toJSONString(resultBean.getDataList().get(0));
                                subscriber.onNext(message);
                            }
                        } else {
                            subscriber.onError(new Exception(resultBean.getErrorMsg()));
                        }
                    } else {
                        subscriber.onError(new Exception("识别失败"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The caught exception is only printed; subscribers get the fixed failure
                    // message, not its cause.
                    subscriber.onError(new Exception("识别失败"));
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static void appIDCardUpload(IdentityBean bean, String module) {

        IDCardUploadInfo identity = new IDCardUploadInfo(bean);
        identity.sbtype = "pos_sfz";
        identity.module = module;
        identity.quyu_code = MyApplication.getInstance().getQuyuCode();
        // ywcode joins DWCODE and the current epoch milliseconds with no separator, for example
        // DWCODE "A1" at 1000 ms gives "A11000".
        identity.ywcode = MyApplication.getInstance().getDWCODE() + System.currentTimeMillis();
        // appIDCardUpload is not one of the two getURL method names, so this request goes to the
        // info URL.
        baiduRecognition("appIDCardUpload", identity).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                AllUtil.printMsg(e.getMessage());
            }

            @Override
            public void onNext(String s) {
                Log.d("XXX", "BaiduOcrTask onNext: " + s);
            }
        });
    }
}
