/*
 * Wraps single server calls in Rx Observables that post on the io scheduler and deliver on the
 * Android main thread. Each method first checks that the base URL from getURLV2 is set. It then
 * posts the shared request bean with only its method name changed and parses the reply into an
 * AppResultBean. request and requestQRCodeUrlQRCodeUrl map the first data row to a bean type and
 * emit null when there is none. post hands back the whole result and turns any non-100 state into
 * onError.
 */
package com.norvinor.jdcm.task;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.norvinor.jdcm.bean.IssaasInfo;
import com.norvinor.jdcm.bean.QRCodeInfo;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.HttpclientUtil;
import com.norvinor.jdcm.util.JacksonUtil;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class APITask {

    /**
     * Emits one item: the first data row mapped to clazz, or null for a non-100 state or an empty
     * data list.
     */
    public static Observable<IssaasInfo> request(String method, Class<IssaasInfo> clazz) {
        return Observable.create(new Observable.OnSubscribe<IssaasInfo>() {
            @Override
            public void call(Subscriber<? super IssaasInfo> subscriber) {
                try {

                    Context context = MyApplication.getInstance();

                    // A missing host is thrown as an exception, so it reaches the subscriber
                    // through onError before any request is built.
                    if (TextUtils.isEmpty(MyApplication.getInstance(context).getURLV2())) {
                        throw new Exception("host is null!");
                    }

                    AppDataBean appDataBean = MyApplication.getAppDataBeanInstance(context, null);
                    // No payload is attached here beyond what getAppDataBeanInstance builds; only
                    // the method name differs between calls.
                    appDataBean.setMethod(method);
                    String s = HttpclientUtil.post(context, appDataBean);

                    AppResultBean result = JacksonUtil.parseObj(s, AppResultBean.class);
                    if (result != null && result.getState() == 100 && !result.getDataList().isEmpty()) {
                        // The first row is written to JSON and parsed back into clazz with
                        // fastjson. Fields are filled by JSON name, and any further rows are
                        // ignored.
                        IssaasInfo t = JSON.parseObject(JSON.toJSONString(result.getDataList().get(0)), clazz);
                        subscriber.onNext(t);
                    } else {
                        // null is emitted as an ordinary item instead of an error, so subscribers
                        // must check for it.
                        subscriber.onNext(null);
                    }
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
     * Same flow as request, typed for QRCodeInfo. It emits the first data row on state 100 with a
     * non-empty list, and null otherwise.
     */
    public static Observable<QRCodeInfo> requestQRCodeUrlQRCodeUrl(String method, Class<QRCodeInfo> clazz) {
        return Observable.create(new Observable.OnSubscribe<QRCodeInfo>() {
            @Override
            public void call(Subscriber<? super QRCodeInfo> subscriber) {
                try {

                    Context context = MyApplication.getInstance();

                    if (TextUtils.isEmpty(MyApplication.getInstance(context).getURLV2())) {
                        throw new Exception("host is null!");
                    }

                    AppDataBean appDataBean = MyApplication.getAppDataBeanInstance(context, null);
                    appDataBean.setMethod(method);
                    String s = HttpclientUtil.post(context, appDataBean);

                    AppResultBean result = JacksonUtil.parseObj(s, AppResultBean.class);
                    if (result != null && result.getState() == 100 && !result.getDataList().isEmpty()) {
                        QRCodeInfo t = JSON.parseObject(JSON.toJSONString(result.getDataList().get(0)), clazz);
                        subscriber.onNext(t);
                    } else {
                        subscriber.onNext(null);
                    }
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
     * Emits the whole AppResultBean for state 100, even when its data list is empty. Any other
     * state fails the stream.
     */
    public static Observable<AppResultBean> post(String method) {
        return Observable.create(new Observable.OnSubscribe<AppResultBean>() {
            @Override
            public void call(Subscriber<? super AppResultBean> subscriber) {
                try {

                    Context context = MyApplication.getInstance();

                    if (TextUtils.isEmpty(MyApplication.getInstance(context).getURLV2())) {
                        throw new Exception("host is null!");
                    }

                    AppDataBean appDataBean = MyApplication.getAppDataBeanInstance(context, null);
                    appDataBean.setMethod(method);

                    String s = HttpclientUtil.post(context, appDataBean);

                    AppResultBean result = JacksonUtil.parseObj(s, AppResultBean.class);
                    if (result != null && result.getState() == 100) {
                        subscriber.onNext(result);
                    } else {
                        // The error message is "data is null" when parsing gave no result.
                        // Otherwise it is the result's toString, so the server reply appears in
                        // the error.
                        subscriber.onError(new Exception(result == null ? "data is null" : result.toString()));
                    }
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
