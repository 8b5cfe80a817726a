/*
 * Drives a remote serial port through open, send, receive and close on one shared instance, whose
 * handle getInstance replaces on each call. Remote failures are logged as warnings and never
 * thrown, so callers see only a silent no-op or a null result.
 */
package com.dralero.cpay.midsdk.dev.adapter.cpay;

import android.os.RemoteException;

import com.dralero.cpay.midsdk.dev.common.utils.HexUtils;
import com.dralero.cpay.midsdk.dev.define.AbsSerialPortDev;
import com.dralero.cpay.midsdk.dev.define.serialport.EnumRate;
import com.dralero.smartpos.aidl.serialport.AidlSerialPort;

/**
 * 功能描述：
 * 串口设备
 */
class SerialPortDevImpl extends AbsSerialPortDev {

    private AidlSerialPort serialPort;
    private static SerialPortDevImpl instance;
    private boolean onReceiving;

    public static SerialPortDevImpl getInstance(AidlSerialPort serialPort) {
        if (instance == null) {
            synchronized (SerialPortDevImpl.class) {
                if (instance == null) {
                    instance = new SerialPortDevImpl();
                }
            }
        }
        instance.serialPort = serialPort;
        return instance;
    }

    private SerialPortDevImpl() {

    }

    @Override
    public void open(EnumRate rate) {
        // A null rate stops here before any remote call, leaving the port unopened.
        if (rate == null) {
            logger.warn(TAG, "打开失败，波特率为空");
            return;
        }
        logger.info(TAG, "打开串口设备==>" + rate.getValue());
        try {
            serialPort.open(rate.getValue());
        } catch (RemoteException e) {
            logger.warn(TAG, "打开失败，" + e.toString());
        }
    }

    @Override
    public void close() {
        logger.info(TAG, "关闭串口设备");
        try {
            // The inherited receiver is released before the remote port is closed.
            releaseOldReceiver();

            serialPort.close();
        } catch (RemoteException e) {
            logger.warn(TAG, "关闭失败，" + e.toString());
        }
    }

    @Override
    public void send(byte[] data) {
        // Null data is logged as the text null rather than converted to hex, and is then still
        // passed to the service.
        logger.debug(TAG, "串口发送数据==>"+(data == null ? "null" : HexUtils.bytesToHexString(data)));
        try {
            serialPort.sendData(data);
        } catch (RemoteException e) {
            logger.warn(TAG, "发送数据失败，" + e.toString());
        }
    }

    @Override
    public byte[] receive(int timeout) {
        // Stays null when the remote call fails, so a null result means either a failed call or a
        // null reply from the service.
        byte[] receivedData = null;
        try {
            receivedData = serialPort.receiveData(timeout);
        } catch (RemoteException e) {
            logger.warn(TAG, "接收数据失败，" + e.toString());
        }

        return receivedData;
    }
}
