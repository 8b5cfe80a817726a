/*
 * Reports the package name on success, or an error code and message on failure.
 */
package com.dralero.cpay.midsdk.dev.define.system;

/**
 * 静默安装、卸载结果回调
 */
public interface InstallStatusListener {

    void onFinished(String pkgName);

    void onError(int code, String msg);
}
