/*
 * Reports the end of a print job, either normally or with an error.
 */
package com.dralero.cpay.midsdk.dev.define.printer;

/**
 * 打印结果回调
 */
public interface PrintListener {

    void onFinish();

    void onError(int code, String msg);
}
