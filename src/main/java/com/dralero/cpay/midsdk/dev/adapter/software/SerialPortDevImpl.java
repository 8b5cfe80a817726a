/*
 * Adapts a remote serial port service to AbsSerialPortDev through one shared instance whose
 * serialPort binder is replaced on each getInstance call. Open, close and send forward to the
 * binder and log remote failures as warnings instead of throwing. Data is read either by blocking,
 * with an empty array returned on failure, or on a new background thread that hands the bytes to a
 * DataReceiver.
 */
package com.dralero.cpay.midsdk.dev.adapter.software;

import android.os.RemoteException;

import com.dralero.cpay.midsdk.dev.define.AbsSerialPortDev;
import com.dralero.cpay.midsdk.dev.define.serialport.DataReceiver;
import com.dralero.cpay.midsdk.dev.define.serialport.EnumRate;
import com.dralero.device.emulator.serialport.AidlSerialPort;

/**
 * <p>Description: 串口模块实现</p>
 */
public class SerialPortDevImpl extends AbsSerialPortDev {

    /** 单例对象 */
    private static SerialPortDevImpl instance = null;

    /**
     * Remote serial port binder used by every method below, including the background reader
     * thread, and replaced by each getInstance call.
     */
    private AidlSerialPort serialPort;

    private SerialPortDevImpl() {}

    /**
     * <p>函数名称: getInstance</p>
     *
     * <p>函数功能: 获得SerialPortDevImpl实例对象</p>
     *
     * <p>返回类型: SerialPortDevImpl</p>
     */
    public static SerialPortDevImpl getInstance(AidlSerialPort serialPort) {
        if (instance == null) {
            synchronized (SerialPortDevImpl.class) {
                if (instance == null) {
                    instance = new SerialPortDevImpl();
                }
            }
        }
        // Rebinding on every call means the most recent binder is used by all holders of the
        // singleton.
        instance.serialPort = serialPort;
        return instance;
    }

    @Override
    public void open(EnumRate rate) {
        // A null rate is rejected before the binder is touched; otherwise the enum's getValue
        // result is what reaches the remote open.
        if (rate == null) {
            logger.warn(TAG, "打开失败，波特率为空");
            return;
        }

        try {
            serialPort.open(rate.getValue());
        } catch (RemoteException e) {
            logger.warn(TAG, "打开失败，" + e.toString());
        }
    }

    @Override
    public void close() {
        try {
            serialPort.close();
        } catch (RemoteException e) {
            logger.warn(TAG, "关闭失败，" + e.toString());
        }
    }

    @Override
    public void send(byte[] data) {
        try {
            serialPort.sendData(data);
        } catch (RemoteException e) {
            logger.warn(TAG, "发送数据失败，" + e.toString());
        }
    }

    @Override
    public void receive(final int timeout, final DataReceiver receiver) {
        if (receiver == null) {
            logger.warn(TAG, "接收数据失败，数据接收器为空");
            return;
        }

        // Each call starts its own thread, so the caller returns at once; onReceive runs on that
        // thread, and if the remote read throws the receiver is never called.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    receiver.onReceive(serialPort.receiveData(timeout));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public byte[] receive(int timeout) {
        try {
            return serialPort.receiveData(timeout);
        } catch (RemoteException e) {
            logger.warn(TAG, "接收数据失败，" + e.toString());
        }
        // Reached only after a RemoteException, giving callers an empty array rather than null.
        return new byte[0];
    }
}
