/*
 * Serial port contract: open at a chosen rate, send bytes, receive synchronously with a timeout or
 * asynchronously through a DataReceiver, and close. AbsSerialPortDev builds the asynchronous form
 * on the synchronous one.
 */
package com.dralero.cpay.midsdk.dev.define;

import com.dralero.cpay.midsdk.dev.define.serialport.DataReceiver;
import com.dralero.cpay.midsdk.dev.define.serialport.EnumRate;

/**
 * 串口设备
 */
public interface ISerialPortDev extends BaseInterface {
    String TAG = "ISerialPortDev";

    void open(EnumRate rate);

    void close();

    void send(byte[] data);

    /** 同步接收 */
    byte[] receive(int timeout);

    /** 异步接收，数据交给 receiver */
    void receive(int timeout, DataReceiver receiver);
}
