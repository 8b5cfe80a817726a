/*
 * Single check of a custom key against a port, returning a boolean.
 */
package com.dralero.cpay.midsdk.dev.define;

/**
 * 定制服务
 */
public interface ICustomService extends BaseInterface {
    String TAG = "ICustomService";

    boolean checkCustomKey(String key, int port);
}
