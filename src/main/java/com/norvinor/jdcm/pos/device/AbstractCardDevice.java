/*
 * Base for card reader devices. It holds the context and reader interface given at construction,
 * declares the success and failure callbacks that subclasses implement, and shows errors as a
 * short toast.
 */
package com.norvinor.jdcm.pos.device;

import android.content.Context;
import android.widget.Toast;

import com.ccb.deviceservice.aidl.rfreader.IRFCardReader;

public abstract class AbstractCardDevice {

    protected abstract void onCardInfoRead(String cardInfo);

    protected abstract void onDeviceServiceCrash();

    /**
     * 获取到的设备接口对象
     */
    IRFCardReader rfCardReader;

    Context context;

    public AbstractCardDevice(Context context, IRFCardReader rfCardReader) {
        this.context = context;
        this.rfCardReader = rfCardReader;
    }

    protected void showErrorToast(String errorMsg) {
        Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
    }
}
