/*
 * Receives each chunk of bytes read from a serial port.
 */
package com.dralero.cpay.midsdk.dev.define.serialport;

/**
 * 串口异步接收的数据接收器
 */
public interface DataReceiver {

    void onReceive(byte[] data);
}
