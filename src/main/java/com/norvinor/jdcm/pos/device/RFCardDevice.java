/*
 * Drives a contactless card reader. searchCard registers a listener with waitCard; when a card
 * passes, it activates the card and sends three APDU commands in turn, going on only while each
 * reply ends in 9000. The last reply goes to the subclass as a hex string through onCardInfoRead,
 * with a single beep, while a failed final read calls onDeviceServiceCrash with a double beep.
 * stopSearch halts the reader and isExists queries it, and both treat remote errors as failures.
 */
package com.norvinor.jdcm.pos.device;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.ccb.deviceservice.aidl.rfreader.IRFCardReader;
import com.ccb.deviceservice.aidl.rfreader.OnPassListener;
import com.norvinor.jdcm.pos.utils.BeepSound;
import com.norvinor.jdcm.util.ByteUtils;
import com.norvinor.jdcm.util.StringUtil;

public abstract class RFCardDevice extends AbstractCardDevice {

    private static final String TAG = "RFCardDevicev";

    public RFCardDevice(Context context, IRFCardReader rfCardReader) {
        super(context, rfCardReader);
    }

    public void searchCard() {
        // With no reader bound, the search is skipped and no callback ever fires.
        if (rfCardReader == null) {
            Log.i(TAG, "-----------------rfCardReader is null --------------------");
            return;
        }

        try {
            Log.i(TAG, "-----------------isExist--------------------");
            // The result is only logged; waitCard is called whether or not a card is present.
            boolean isExist = rfCardReader.isExist();
            Log.i(TAG, "isExist = " + isExist);

            Log.i(TAG, "-----------------waitCard--------------------");
            rfCardReader.waitCard(new OnPassListener.Stub() {
                @Override
                public void onFail(int error, String message) throws RemoteException {
                    Log.i(TAG, "error = " + error);
                    Log.i(TAG, "message = " + message);
                    onDeviceServiceCrash();
                }

                @Override
                public void onCardPass(int cardType) throws RemoteException {
                    Log.i(TAG, "cardType = " + cardType);

                    Log.i(TAG, "-----------------activate--------------------");
                    // 默认按PRO卡激活，类型5按TYPEB激活
                    String driver = "PRO";
                    // Types 2, 3 and 4, and any other value except 5, use PRO; type 5 uses TYPEB.
                    // The activate result is only logged, so the APDUs are sent either way.
                    if (cardType == 2 || cardType == 3 || cardType == 4) {
                        driver = "PRO";
                    } else if (cardType == 5) {
                        driver = "TYPEB";
                    }

                    byte[] atr = new byte[20];
                    int ret = rfCardReader.activate(driver, atr);
                    Log.i(TAG, "driver = " + driver);
                    Log.i(TAG, ret == 0 ? "激活成功" : "激活失败");

                    // First of three exchanges. The reply is converted to hex so that its last
                    // four characters can be checked as the status word.
                    byte[] back = rfCardReader.exchangeApdu(ByteUtils.hexString2ByteArray("00A40000023F00"));
                    String data = ByteUtils.bytes2HexString(back);

                    // A failure at the first or second step returns with no callback and no beep;
                    // only a failed final step reports onDeviceServiceCrash.
                    if (!StringUtil.isEmpty(data) && data.endsWith("9000")) {                        //对选择文件的返回结果判断
                        back = rfCardReader.exchangeApdu(ByteUtils.hexString2ByteArray("00A4000002EF15"));
                        data = ByteUtils.bytes2HexString(back);
                    } else {
                        return;
                    }
                    if (!StringUtil.isEmpty(data) && data.endsWith("9000")) {                        //对选择文件的返回结果判断
                        back = rfCardReader.exchangeApdu(ByteUtils.hexString2ByteArray("00B0000000"));
                        data = ByteUtils.bytes2HexString(back);
                    } else {
                        return;
                    }

                    if (!StringUtil.isEmpty(data) && data.endsWith("9000")) {
                        // data still ends with the 9000 status word.
                        onCardInfoRead(data);
                        BeepSound.getInstance().beep();
                    } else {
                        onDeviceServiceCrash();
                        Log.i(TAG, "无法识别该卡");
                        BeepSound.getInstance().doubleBeep();
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null reader throws NullPointerException here, which is caught and reported as a service
     * crash.
     */
    public void stopSearch() {
        try {
            rfCardReader.halt();
        } catch (Exception ex) {
            ex.printStackTrace();
            onDeviceServiceCrash();
        }
    }

    /**
     * Returns false both when no card is reported and when the call throws, including when the
     * reader is null.
     */
    public boolean isExists() {
        try {
            return rfCardReader.isExist();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }
}
