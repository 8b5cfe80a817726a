/*
 * Makes an Observable subscribe on the io scheduler and deliver its results on the Android main
 * thread, so subscribers can touch views in their callbacks.
 */
package com.norvinor.jdcm.common.retrofit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 线程切换：请求在io线程执行，结果回到主线程
 */
public class RxUtils {

    public static <T> Observable<T> toSubscribe(Observable<T> o) {
        return o.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
