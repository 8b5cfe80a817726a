/*
 * Generic callback that hands back one value of type T.
 */
package com.norvinor.jdcm.i;

public interface DataCallBackListener<T> {
    void onDataCallBack(T t);
}
