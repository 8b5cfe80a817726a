/*
 * Signals that a method has no implementation on the current device. The message joins the
 * interface and method names with a dot.
 */
package com.dralero.cpay.midsdk.dev.common.exception;

/**
 * 当前设备不支持的接口
 */
public class UnsupportInterfaceException extends RuntimeException {

    public UnsupportInterfaceException(String iface, String method) {
        super(iface + "." + method + " 当前设备不支持");
    }
}
