/*
 * Builds asynchronous receive on top of the synchronous one. Each call starts a thread that blocks
 * in receive(timeout), then hands non-empty data to the receiver only if that receiver is still
 * the current one.
 */
package com.dralero.cpay.midsdk.dev.define;

import com.dralero.cpay.midsdk.dev.define.serialport.DataReceiver;

/**
 * 串口设备基类，异步接收在后台线程里调用同步接收
 */
public abstract class AbsSerialPortDev implements ISerialPortDev {

    private volatile DataReceiver receiver;

    @Override
    public void receive(final int timeout, final DataReceiver dataReceiver) {
        // Clearing first means an earlier receive still waiting will discard its data, even if
        // this call is then rejected for a null receiver.
        releaseOldReceiver();
        if (dataReceiver == null) {
            logger.warn(TAG, "接收数据失败，数据接收器为空");
            return;
        }
        receiver = dataReceiver;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocks the worker thread, not the caller, for up to the timeout.
                byte[] data = receive(timeout);
                DataReceiver current = receiver;
                // 期间换了接收器或已关闭，数据不再交给它
                if (current != null && current == dataReceiver && data != null && data.length > 0) {
                    current.onReceive(data);
                }
            }
        }).start();
    }

    /**
     * 放弃尚未收到数据的接收器
     */
    protected void releaseOldReceiver() {
        receiver = null;
    }
}
