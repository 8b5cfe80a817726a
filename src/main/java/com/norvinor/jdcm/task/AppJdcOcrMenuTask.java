/*
 * Wraps the app's JSON-over-HTTP calls as RxJava 1 Observables: OCR menu settings, location
 * containment, OCR payment orders, adverts and OCR usage reporting. The observables do their
 * blocking work inside OnSubscribe.call on the io scheduler and deliver to the subscriber on the
 * Android main thread. Most of them treat state 100 in the parsed AppResultBean as success. Two
 * pieces of static state are shared across calls: the cached LatLngInfo with the unit code it
 * belongs to, and the ocrTimes usage counter map. addTimes fills ocrTimes, reportOcrUseStates
 * snapshots and uploads it, and removeSent subtracts only what was uploaded, with every change to
 * the map made under the class monitor.
 */
package com.norvinor.jdcm.task;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.norvinor.jdcm.bean.AppJdcOrcMenuBean;
import com.norvinor.jdcm.bean.AppOcrIsPayRequest;
import com.norvinor.jdcm.bean.AppQueryOpenAdvertInfo;
import com.norvinor.jdcm.bean.LatLngInfo;
import com.norvinor.jdcm.bean.OcrPayOrderInfoRequest;
import com.norvinor.jdcm.bean.OcrPayOrderParams;
import com.norvinor.jdcm.bean.OcrPayUpdateOrderRequest;
import com.norvinor.jdcm.bean.OcrUseInfo;
import com.norvinor.jdcm.bean.QueryOcrByKeyInfo;
import com.norvinor.jdcm.common.retrofit.RetrofitUtl;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.AppDataBean;
import com.norvinor.jdcm.util.AppResultBean;
import com.norvinor.jdcm.util.HttpclientUtil;
import com.norvinor.jdcm.util.JacksonUtil;
import com.norvinor.jdcm.util.OCRSettings;
import com.zakj.utilcode.base.util.GsonUtils;
import com.zakj.utilcode.base.util.SPUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 获取ocr扫描设置
 */

public class AppJdcOcrMenuTask {
    /**
     * Shared by every subscription for the life of the process. Once it is set, later calls for the
     * same unit (latLngDwcode) emit it without checking the preference or the server.
     */
    private static LatLngInfo latLngInfo;
    private static String latLngDwcode;

    /**
     * Resolves the LatLngInfo for the current DWCODE in three tiers. It first uses the in-memory
     * cache if that was filled for the same DWCODE. Next, it builds an is_contain = 1 result if
     * the user is logged in and this unit's preference holds 1. Otherwise it sends the
     * appJdcGetLatLngByDwcode request. The finally block completes the subscriber even on the two
     * early returns, and a non-100 state or an empty data list completes with no value.
     */
    public static Observable<LatLngInfo> getLatLngByDwcode() {
        return Observable.create(new Observable.OnSubscribe<LatLngInfo>() {
            @Override
            public void call(Subscriber<? super LatLngInfo> subscriber) {
                try {
                    // The cache is tied to the unit: after DWCODE changes this check misses even
                    // though latLngInfo is set, and the lookup falls through to the steps below.
                    if (latLngInfo != null && TextUtils.equals(latLngDwcode, MyApplication.getInstance().getDWCODE())) {
                        subscriber.onNext(latLngInfo);
                        return;
                    }
                    // Logged in means getisLogin() is "yes" or a token is present. Only a stored
                    // value of exactly 1 takes this shortcut; 0, a missing key (default 0) or any
                    // other stored value goes on to the server.
                    if ((MyApplication.getInstance().getisLogin().equals("yes") || !TextUtils.isEmpty(MyApplication.getInstance().getToken()))
                            && SPUtils.getInstance().getInt("dw_code_" + MyApplication.getInstance().getDWCODE(), 0) == 1) {
                        // Only is_contain is set on this path; every other field keeps whatever a
                        // new LatLngInfo holds.
                        latLngInfo = new LatLngInfo();
                        latLngInfo.is_contain = 1;
                        latLngDwcode = MyApplication.getInstance().getDWCODE();
                        subscriber.onNext(latLngInfo);
                        return;
                    }
                    MyApplication context = MyApplication.getInstance();
                    // An empty URLV2 throws here, and the catch delivers that exception through
                    // onError.
                    if (TextUtils.isEmpty(MyApplication.getInstance(context).getURLV2()))
                        throw new Exception("host is null!");

                    AppDataBean bean = MyApplication.getAppDataBeanInstance(context, null);
                    bean.setMethod("appJdcGetLatLngByDwcode");
                    String result = HttpclientUtil.post(context, bean);
                    AppResultBean resultBean = JacksonUtil.parseObj(result, AppResultBean.class);
                    if (resultBean != null) {
                        if (resultBean.getState() == 100 && !resultBean.getDataList().isEmpty()) {
                            // The first data item is written back to JSON with fastjson and parsed
                            // as LatLngInfo; items after the first are ignored.
                            latLngInfo = JSON.parseObject(JSON.toJSONString(resultBean.getDataList().get(0)), LatLngInfo.class);
                            latLngDwcode = MyApplication.getInstance().getDWCODE();
                            if (latLngInfo != null) {//如果登录了，缓存下dwState
                                if (MyApplication.getInstance().getisLogin().equals("yes") || !TextUtils.isEmpty(MyApplication.getInstance().getToken())) {
                                    // The server's is_contain is saved per unit under "dw_code_" +
                                    // DWCODE. A stored 1 lets a later process skip this request at
                                    // the preference check, while a stored 0 still sends the
                                    // request whenever the memory cache misses.
                                    SPUtils.getInstance().put("dw_code_" + MyApplication.getInstance().getDWCODE(), latLngInfo.is_contain);
                                }
                                subscriber.onNext(latLngInfo);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fetches the OCR menu settings with appJdcOrcMenu and parses the "columns" entry of the first
     * data item into AppJdcOrcMenuBean. The bean is stored through OCRSettings.saveSettings before
     * it is emitted, so the saved copy is already updated when a subscriber sees the value.
     */
    public static Observable<AppJdcOrcMenuBean> getOcrSettings() {
        return Observable.create(new Observable.OnSubscribe<AppJdcOrcMenuBean>() {
            @Override
            public void call(Subscriber<? super AppJdcOrcMenuBean> subscriber) {
                try {
                    MyApplication context = MyApplication.getInstance();
                    if (TextUtils.isEmpty(MyApplication.getInstance(context).getURLV2()))
                        throw new Exception("host is null!");

                    AppDataBean bean = MyApplication.getAppDataBeanInstance(context, null);
                    bean.setMethod("appJdcOrcMenu");
                    String result = HttpclientUtil.post(context, bean);
                    AppResultBean resultBean = JacksonUtil.parseObj(result, AppResultBean.class);
                    if (resultBean != null) {
                        if (resultBean.getState() == 100 && !resultBean.getDataList().isEmpty()) {
                            // The first data item must be a LinkedHashMap for this cast; any other
                            // type throws ClassCastException, which the catch turns into onError.
                            AppJdcOrcMenuBean ocrBean = JSON.parseObject(JSON.toJSONString(((LinkedHashMap) resultBean.getDataList().get(0)).get("columns")), AppJdcOrcMenuBean.class);
                            if (ocrBean != null) {
                                OCRSettings.saveSettings(ocrBean);
                                subscriber.onNext(ocrBean);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 上传ocr使用情况
     */
    public static Observable<String> reportOcrUseStates() {
        // Uploads the per-key usage counts. The sent counts are removed only when the server answers
        // with state 100, so after any other answer or an exception they stay for the next upload.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    MyApplication context = MyApplication.getInstance();
                    if (TextUtils.isEmpty(MyApplication.getInstance(context).getURLV2()))
                        throw new Exception("host is null!");
                    // An empty map returns before any request; the finally still completes the
                    // subscriber, and this observable emits no value on any path.
                    if (ocrTimes.isEmpty())
                        return; //直接取消，不上传了
                    AppDataBean bean = MyApplication.getAppDataBeanInstance(context, null);
                    bean.setMethod("appJdcSbTjAdd");
                    Map<String, Integer> sent;
                    OcrUseInfo info;
                    // The class monitor is the same one the static synchronized methods use.
                    // Holding it stops addTimes from changing the map between copying the snapshot
                    // and building the upload string, so both describe the same counts.
                    synchronized (AppJdcOcrMenuTask.class) {
                        sent = new HashMap<>(ocrTimes);
                        info = getOcrCountUrl();
                    }
                    bean.setO(info);
                    String result = HttpclientUtil.post(context, bean);
                    AppResultBean resultBean = JacksonUtil.parseObj(result, AppResultBean.class);
                    if (resultBean != null) {
                        if (resultBean.getState() == 100) {
                            // Only the snapshotted amounts are subtracted, so uses counted during
                            // the request survive. Example: snapshot a=3, then two addTimes("a")
                            // calls during the upload make a=5, and removeSent leaves a=2.
                            removeSent(sent);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable != null) {
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Asks appJdcCfjInfo for the settings of one key and parses the first item's "columns" as
     * getOcrSettings does, but emits the bean without saving it to OCRSettings. The request body
     * is built once per call to this method and reused by every subscription to the returned
     * observable.
     */
    public static Observable<AppJdcOrcMenuBean> requestOcrSettingByKey(final String key) {

        final QueryOcrByKeyInfo info = new QueryOcrByKeyInfo();
        info.key = key;

        return Observable.create(new Observable.OnSubscribe<AppJdcOrcMenuBean>() {
            @Override
            public void call(Subscriber<? super AppJdcOrcMenuBean> subscriber) {
                try {
                    MyApplication context = MyApplication.getInstance();
                    if (TextUtils.isEmpty(MyApplication.getInstance(context).getURLV2()))
                        throw new Exception("host is null!");

                    AppDataBean bean = MyApplication.getAppDataBeanInstance(context, null);
                    bean.setMethod("appJdcCfjInfo");
                    bean.setO(info);
                    String result = HttpclientUtil.post(context, bean);
                    AppResultBean resultBean = JacksonUtil.parseObj(result, AppResultBean.class);
                    if (resultBean != null) {
                        if (resultBean.getState() == 100 && !resultBean.getDataList().isEmpty()) {
                            AppJdcOrcMenuBean ocrBean = JSON.parseObject(JSON.toJSONString(((LinkedHashMap) resultBean.getDataList().get(0)).get("columns")), AppJdcOrcMenuBean.class);
                            if (ocrBean != null)
                                subscriber.onNext(ocrBean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Per-key OCR use counts waiting for upload. addTimes adds to it, removeSent subtracts
     * uploaded amounts and clearMap empties it, each holding the class monitor.
     */
    private static Map<String, Integer> ocrTimes = new HashMap<>();

    public static synchronized void clearMap() {
        ocrTimes.clear();
    }

    /**
     * Subtracts each uploaded count from the current one and drops the key once nothing is left. A
     * key that is gone now, for example after clearMap ran during the upload, is skipped rather
     * than re-added.
     */
    private static synchronized void removeSent(Map<String, Integer> sent) {
        for (Map.Entry<String, Integer> item : sent.entrySet()) {
            Integer current = ocrTimes.get(item.getKey());
            if (current == null)
                continue;
            // left can be zero or negative when the map was cleared and refilled with fewer uses.
            // For example, current 1 minus sent 3 gives -2, and the else branch removes the key.
            int left = current - item.getValue();
            if (left > 0)
                ocrTimes.put(item.getKey(), left);
            else
                ocrTimes.remove(item.getKey());
        }
    }

    /**
     * Counts one use of key: an absent key starts from 0, so the first call stores 1 and the
     * second stores 2.
     */
    public static synchronized void addTimes(String key) {
        int count = 0;
        if (ocrTimes.containsKey(key))
            count = ocrTimes.get(key);
        ocrTimes.put(key, count + 1);
    }

    /**
     * Builds the sbtj value as comma-separated key:count pairs and skips counts of 0 or less.
     * Example: {a=2, b=1} gives "a:2,b:1", with pair order following HashMap iteration order,
     * which is unspecified. An empty map gives an empty string.
     */
    private static synchronized OcrUseInfo getOcrCountUrl() {
        String url = "";
        for (Map.Entry<String, Integer> item : ocrTimes.entrySet()) {
            String key = item.getKey();
            Integer value = item.getValue();
            if (value > 0) {
                key += ":" + value;
                if (TextUtils.isEmpty(url)) {
                    url += key;
                } else {
                    url += ("," + key);
                }
            }

        }
        OcrUseInfo info = new OcrUseInfo();
        info.sbtj = url;

        return info;

    }

    /**
     * Fires a GET to url through RetrofitUtl; the callbacks only log, so nothing reaches the
     * caller.
     */
    public static void requestUrl(String url) {
        RetrofitUtl.getInstance().getRequest(url, new Subscriber<String>() {
            @Override
            public void onCompleted() {
                Log.d("XXX", "AppJdcOcrMenuTask onCompleted: 69");
            }

            @Override
            public void onError(Throwable e) {
                Log.d("XXX", "AppJdcOcrMenuTask onError: 74");
            }

            @Override
            public void onNext(String s) {
                Log.d("XXX", "AppJdcOcrMenuTask onNext: " + s);
            }
        });
    }

    /**
     * Sends the region code, sbType and moduleValue to appOcrPayIsPay and emits the parsed
     * AppResultBean whatever its state, so the caller has to check getState() itself.
     */
    public static Observable<AppResultBean> getAppOcrPaySetting(final int sbType, final String moduleValue) {
        return Observable.create(new Observable.OnSubscribe<AppResultBean>() {
            @Override
            public void call(Subscriber<? super AppResultBean> subscriber) {
                try {
                    MyApplication context = MyApplication.getInstance();
                    // Unlike the settings calls, this request posts to getInfoURL() and passes
                    // that URL to HttpclientUtil.post explicitly.
                    String url = MyApplication.getInstance().getInfoURL();

                    if (TextUtils.isEmpty(url))
                        throw new Exception("host is null!");

                    String quyu_code = MyApplication.getInstance().getQuyuCode();

                    AppOcrIsPayRequest requestInfo = new AppOcrIsPayRequest();
                    requestInfo.quyu_code = quyu_code;
                    requestInfo.sbtype = sbType;
                    requestInfo.module = moduleValue;

                    AppDataBean bean = MyApplication.getAppDataBeanInstance(context, requestInfo);
                    bean.setMethod("appOcrPayIsPay");

                    String result = HttpclientUtil.post(context, bean, url);
                    AppResultBean resultBean = JacksonUtil.parseObj(result, AppResultBean.class);
                    if (resultBean != null) {
                        subscriber.onNext(resultBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fetches the appQueryOpenAdvert list and emits the first item whose advcatgory equals the
     * argument. No host check comes before the post. If nothing matches, or the list is empty
     * under state 100, it calls onError with a NullPointerException whose message is "empty". A
     * non-100 state emits nothing and only completes.
     */
    public static Observable<AppQueryOpenAdvertInfo> appQueryOpenAdvert(final int advcatgory) {
        return Observable.create(new Observable.OnSubscribe<AppQueryOpenAdvertInfo>() {
            @Override
            public void call(Subscriber<? super AppQueryOpenAdvertInfo> subscriber) {
                try {
                    MyApplication context = MyApplication.getInstance();

                    AppDataBean bean = MyApplication.getAppDataBeanInstance(context, null);
                    bean.setMethod("appQueryOpenAdvert");

                    String result = HttpclientUtil.post(context, bean);
                    Log.i("TAG", "result=" + result);
                    AppResultBean resultBean = JacksonUtil.parseObj(result, AppResultBean.class);
                    if (resultBean != null) {
                        if (resultBean.getState() == 100) {//success
                            if (!resultBean.getDataList().isEmpty()) {
                                AppQueryOpenAdvertInfo info = null;
                                // The data list is cast through raw List to List<LinkedHashMap>.
                                // An item of another type throws ClassCastException inside the
                                // loop, and the catch turns it into onError.
                                for (LinkedHashMap columns : (List<LinkedHashMap>) (List) resultBean.getDataList()) {
                                    AppQueryOpenAdvertInfo current = JSON.parseObject(JSON.toJSONString(columns.get("columns")), AppQueryOpenAdvertInfo.class);
                                    if (current != null && current.advcatgory == advcatgory) {
                                        info = current;
                                        break;
                                    }
                                }

                                if (info != null) {
                                    subscriber.onNext(info);
                                } else {
                                    subscriber.onError(new NullPointerException("empty"));
                                }

                            } else {
                                subscriber.onError(new NullPointerException("empty"));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Fetches one OCR payment order by oddNum from appOcrPayOrderInfo at the info URL and emits
     * the first data item as OcrPayOrderParams.
     */
    public static Observable<OcrPayOrderParams> getAppOcrOderInfo(final String oddNum) {
        return Observable.create(new Observable.OnSubscribe<OcrPayOrderParams>() {
            @Override
            public void call(Subscriber<? super OcrPayOrderParams> subscriber) {
                try {
                    MyApplication context = MyApplication.getInstance();
                    String url = MyApplication.getInstance().getInfoURL();

                    if (TextUtils.isEmpty(url))
                        throw new Exception("host is null!");

                    String quyu_code = MyApplication.getInstance().getQuyuCode();

                    OcrPayOrderInfoRequest requestInfo = new OcrPayOrderInfoRequest();

                    requestInfo.setQuyu_code(quyu_code);
                    requestInfo.setOdd_num(oddNum);

                    AppDataBean bean = MyApplication.getAppDataBeanInstance(context, requestInfo);
                    bean.setMethod("appOcrPayOrderInfo");

                    String result = HttpclientUtil.post(context, bean, url);
                    AppResultBean resultBean = JacksonUtil.parseObj(result, AppResultBean.class);
                    if (resultBean != null) {
                        if (resultBean.getState() == 100 && !resultBean.getDataList().isEmpty()) {
                            // The item is written to JSON by fastjson but read back with Gson
                            // through GsonUtils, so field mapping follows Gson's rules for
                            // OcrPayOrderParams.
                            OcrPayOrderParams orderInfo = GsonUtils.fromJson(JSON.toJSONString(resultBean.getDataList().get(0)), OcrPayOrderParams.class);
                            if (orderInfo != null) {
                                subscriber.onNext(orderInfo);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Sends odd_num and error_code to appOcrPayUpdateOrder and subscribes at once, so the request
     * starts when this method is called. The parsed order goes to an empty onNext and any error to
     * an empty onError, so the caller gets no result.
     */
    public static void appOcrPayUpdateOrder(final String odd_num, final String error_code) {
        Observable.create(new Observable.OnSubscribe<OcrPayOrderParams>() {
            @Override
            public void call(Subscriber<? super OcrPayOrderParams> subscriber) {
                try {
                    MyApplication context = MyApplication.getInstance();
                    String url = MyApplication.getInstance().getInfoURL();

                    if (TextUtils.isEmpty(url))
                        throw new Exception("host is null!");

                    String quyu_code = MyApplication.getInstance().getQuyuCode();

                    OcrPayUpdateOrderRequest requestInfo = new OcrPayUpdateOrderRequest();
                    requestInfo.quyu_code = quyu_code;
                    requestInfo.odd_num = odd_num;
                    requestInfo.error_code = error_code;

                    AppDataBean bean = MyApplication.getAppDataBeanInstance(context, requestInfo);
                    bean.setMethod("appOcrPayUpdateOrder");

                    String result = HttpclientUtil.post(context, bean, url);
                    AppResultBean resultBean = JacksonUtil.parseObj(result, AppResultBean.class);
                    if (resultBean != null) {
                        if (resultBean.getState() == 100 && !resultBean.getDataList().isEmpty()) {
                            OcrPayOrderParams orderInfo = GsonUtils.fromJson(JSON.toJSONString(resultBean.getDataList().get(0)), OcrPayOrderParams.class);
                            if (orderInfo != null) {
                                subscriber.onNext(orderInfo);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<OcrPayOrderParams>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(OcrPayOrderParams ocrPayOrderParams) {

            }
        });
    }
}
