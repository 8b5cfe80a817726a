/*
 * Adapts the abstract pin pad device contract to a remote AIDL pin pad service. A single shared
 * instance gets the pad binder from an AidlDeviceManager, choosing between two device ids by the
 * configured pad type, and each operation forwards to that binder. Key loading methods hex-decode
 * their strings, call the matching download routine with indexes taken from the current
 * PinPadConfig, and report RemoteException as false or null instead of throwing. Several download
 * paths close the pad when they finish. PIN entry is asynchronous: getPin stores the listener,
 * starts input on the service and relays each service callback as a numbered message to the base
 * class handler.
 */
package com.dralero.cpay.midsdk.dev.adapter.cpay;

import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;

import com.dralero.cpay.midsdk.dev.common.utils.HexUtils;
import com.dralero.cpay.midsdk.dev.common.utils.MessageSender;
import com.dralero.cpay.midsdk.dev.define.AbsPinPadDev;
import com.dralero.cpay.midsdk.dev.define.IPinPadDev;
import com.dralero.cpay.midsdk.dev.define.pinpad.EnumDataEncryMode;
import com.dralero.cpay.midsdk.dev.define.pinpad.EnumMacType;
import com.dralero.cpay.midsdk.dev.define.pinpad.EnumPinPadType;
import com.dralero.cpay.midsdk.dev.define.pinpad.EnumWorkKeyType;
import com.dralero.cpay.midsdk.dev.define.pinpad.PinListener;
import com.dralero.cpay.midsdk.dev.define.pinpad.PinPadConfig;
import com.dralero.cpay.midsdk.dev.define.pinpad.PinParams;
import com.dralero.smartpos.aidl.pinpad.AidlPinPad;
import com.dralero.smartpos.aidl.pinpad.MacInfo;
import com.dralero.smartpos.aidl.pinpad.PinInfo;
import com.dralero.smartpos.aidl.pinpad.PinPadInputPinCallback;
import com.dralero.smartpos.aidl.sys.AidlDeviceManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 封装公版SDK的密码键盘操作
 */
class PinPadImpl extends AbsPinPadDev {
    /**
     * Binder proxy for the pad, set again by every getInstance and config call; config clears it
     * to null before the lookup, so it stays null if that lookup throws.
     */
    private AidlPinPad pinpadDev;//密码键盘实例

    private static PinPadImpl instance;

    /**
     * Source of binder lookups in getInstance and config; each later getInstance call replaces it
     * with the manager passed in.
     */
    private AidlDeviceManager deviceManager;

    /**
     * 获取单例的密码键盘对象
     *
     * @param deviceManager 操作设备的Manager
     * @return 实例
     */
    public static PinPadImpl getInstance(AidlDeviceManager deviceManager) {
        if (instance == null) {
            instance = new PinPadImpl(deviceManager);
        } else {
            instance.deviceManager = deviceManager;
        }
        EnumPinPadType type = instance.config.getType();
        try {
            if (EnumPinPadType.PIN_PAD_TYPE_INTERNEL.equals(type)) {
                instance.pinpadDev = AidlPinPad.Stub.asInterface(deviceManager.getDevice(8197));
            } else {
                instance.pinpadDev = AidlPinPad.Stub.asInterface(deviceManager.getDevice(8198));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return instance;
    }

    /**
     * Private so that instances come only from getInstance, which also resolves the binder.
     */
    private PinPadImpl(AidlDeviceManager deviceManager) {
        this.deviceManager = deviceManager;
    }

    @Override
    public void config(PinPadConfig config) {
        this.config = config;
        try {
            pinpadDev = null;
            if (EnumPinPadType.PIN_PAD_TYPE_INTERNEL.equals(config.getType())) {
                pinpadDev = AidlPinPad.Stub.asInterface(deviceManager.getDevice(8197));
            } else {
                pinpadDev = AidlPinPad.Stub.asInterface(deviceManager.getDevice(8198));
            }
            isConfig = true;
        } catch (RemoteException e) {
            isConfig = false;
            logger.warn(TAG, "初始化密码键盘配置时，发生异常，" + e.toString());
        }
    }

    @Override
    public boolean loadTMK(String mk, String checkValue) {
        return loadTMK(config.getTmkIndex(), mk, checkValue);
    }

    @Override
    public boolean loadTMK(int index, String mk, String checkValue) {
        if (mk == null) {
            logger.warn(TAG, "发散主密钥失败，密钥值不能为空！");
            return false;
        }
        checkIsConfiged();
        // The concatenation is done in memory; the IOException branch only exists because
        // ByteArrayOutputStream.write(byte[]) declares it.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            bos.write(HexUtils.hexStringToByte(mk));
            if (checkValue != null) {
                bos.write(HexUtils.hexStringToByte(checkValue));
            }
        } catch (IOException e) {
            logger.warn(TAG, "发散主密钥失败，" + e.toString());
            return false;
        }
        byte[] ret = bos.toByteArray();
        try {
            boolean res = pinpadDev.disperseMkey(ret, (byte) index);
            logger.info(TAG, "发散主密钥结果，" + res);
            return res;
        } catch (RemoteException e) {
            logger.warn(TAG, "发散主密钥失败，" + e.toString());
            return false;
        }
    }

    @Override
    public boolean loadSM4TMK(String mk, String checkValue) {
        return loadSM4TMK(config.getTmkIndex(), mk, checkValue);
    }

    @Override
    public boolean loadSM4TMK(int index, String mk, String checkValue) {
        if (mk == null) {
            logger.warn(TAG, "发散主密钥失败，密钥值不能为空！");
            return false;
        }
        checkIsConfiged();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            bos.write(HexUtils.hexStringToByte(mk));
            if (checkValue != null) {
                bos.write(HexUtils.hexStringToByte(checkValue));
            }
        } catch (IOException e) {
            logger.warn(TAG, "Load SM4 TMK failed >>> " + e.toString());
            return false;
        }
        byte[] ret = bos.toByteArray();
        try {
            // The && chain short-circuits: if call 1 returns false, calls 2 and 3 are skipped and
            // false is returned.
            boolean res = pinpadDev.disperseSM4Mkey(1, ret, (byte) index)
                    && pinpadDev.disperseSM4Mkey(2, ret, (byte) index)
                    && pinpadDev.disperseSM4Mkey(3, ret, (byte) index);
            logger.info(TAG, "Load SM4 TMK >>> " + res);
            return res;
        } catch (RemoteException e) {
            logger.warn(TAG, "Load SM4 TMK failed >>> " + e.toString());
            return false;
        }
    }


    @Override
    public boolean loadTMK2(String mk, String checkValue) {
        String model = Build.MODEL;
        if (config.getType() == EnumPinPadType.PIN_PAD_TYPE_INTERNEL && (model.contains("C960F") || model.contains("c960f")
                || model.contains("C960f") || model.contains("c960F"))) {
            logger.warn(TAG, "960F Internal PINPAD");
            return loadTmkFor960Internal(config.getTmkIndex(), mk, checkValue);
        }
        return loadTMK2(config.getTekIndex(), config.getTmkIndex(), mk, checkValue);
    }


    /**
     * Unlike loadTMK, the key bytes and check bytes go to downTMK as separate arguments, and the
     * check is null when no check value is given.
     */
    private boolean loadTmkFor960Internal(int index, String mk, String checkValue) {
        if (mk == null) {
            logger.warn(TAG, "发散主密钥失败，密钥值不能为空！");
            return false;
        }
        checkIsConfiged();
        byte[] checbyte = null;
        if (checkValue != null) {
            checbyte = HexUtils.hexStringToByte(checkValue);
        }
        try {
            boolean res = pinpadDev.downTMK(HexUtils.hexStringToByte(mk),
                    checbyte, (byte) index);
            logger.info(TAG, "发散主密钥结果，" + res);
            // The pad is closed after downTMK returns, whatever the result, and also when the
            // call throws.
            close();
            return res;
        } catch (RemoteException e) {
            logger.warn(TAG, "发散主密钥失败，" + e.toString());
            close();
            return false;
        }
    }

    @Override
    public boolean loadTMK2(int index, String mk, String checkValue) {
        return loadTMK2(config.getTekIndex(), index, mk, checkValue);
    }

    @Override
    public boolean loadTMK2(int tekIndex, int tmkIndex, String mk, String checkValue) {
        if (mk == null) {
            logger.warn(TAG, "发散主密钥失败，密钥值不能为空！");
            return false;
        }
        checkIsConfiged();
        logger.info(TAG, "[loadTMK2] >>> TEK index：" + tekIndex + "==>TMK index：" + tmkIndex);
        byte[] checbyte = null;
        if (checkValue != null) {
            checbyte = HexUtils.hexStringToByte(checkValue);
        }
        try {
            boolean res = pinpadDev.downloadKekEncryptedMKey((byte) tekIndex, (byte) tmkIndex,
                    HexUtils.hexStringToByte(mk), checbyte, checbyte == null ? 0 : 4);
            logger.info(TAG, "发散主密钥结果，" + res);
            // The pad is closed after any download, whether res is true or false or the call
            // throws, and the close result is ignored.
            close();
            return res;
        } catch (RemoteException e) {
            logger.warn(TAG, "发散主密钥失败，" + e.toString());
            close();
            return false;
        }
    }

    @Override
    public boolean loadAUK(int index, String mk, String checkValue) {
        return loadTMK2(index, mk, checkValue);
    }

    @Override
    public boolean loadTEK(String tekStr, String check) {
        return loadTEK(config.getTekIndex(), tekStr, check);
    }

    @Override
    public boolean loadTEK(int index, String tekStr, String check) {
        if (tekStr == null) {
            logger.warn(TAG, "发散TEK失败，密钥值不能为空！");
            return false;
        }
        checkIsConfiged();
        byte[] mk = HexUtils.hexStringToByte(tekStr);
        byte[] checbyte = null;
        if (check != null) {
            checbyte = HexUtils.hexStringToByte(check);
        }
        try {
            boolean res = pinpadDev.downTek((byte) index, mk, checbyte);
            logger.info(TAG, "发散TEK结果：" + res);
            return res;
        } catch (RemoteException e) {
            logger.warn(TAG, "发散TEK失败，" + e.toString());
            return false;
        }
    }

    @Override
    public boolean loadKEK(String kek) {
        if (kek == null) {
            logger.warn(TAG, "发散KEK失败，密钥值不能为空！");
            return false;
        }
        checkIsConfiged();
        try {
            boolean res = pinpadDev.downKEY(HexUtils.hexStringToByte(kek));
            logger.info(TAG, "发散KEK结果：" + res);
            return res;
        } catch (RemoteException e) {
            e.printStackTrace();
            logger.warn(TAG, "发散KEK失败，" + e.toString());
            return false;
        }
    }

    @Override
    public boolean loadWorkKey(EnumWorkKeyType type, String wk, String checkValue) {
        if (type == null || wk == null) {
            logger.warn(TAG, "发散工作密钥失败，请指定工作密钥类型和密钥值");
            return false;
        }
        checkIsConfiged();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            bos.write(HexUtils.hexStringToByte(wk));
            if (checkValue != null) {
                bos.write(HexUtils.hexStringToByte(checkValue));
            }
        } catch (IOException e) {
            logger.warn(TAG, "发散工作密钥失败，" + e.toString());
            return false;
        }
        int tmkIndex = config.getTmkIndex();
        int wkIndex = 0;
        // Each SM4 type shares the config index of its non-SM4 counterpart; any type not listed
        // keeps index 0.
        switch (type) {
            case PIK:
            case SM4_PIK:
                wkIndex = config.getPikIndex();
                break;
            case MAK:
            case SM4_MAK:
                wkIndex = config.getMakIndex();
                break;
            case TDK:
            case SM4_TDK:
                wkIndex = config.getTdkIndex();
                break;
            default:
                break;
        }
        byte[] ret = bos.toByteArray();
        try {
            logger.info(TAG, "[loadWorkKey] >>> type:" + type.getCpayValue() + ">>> TMK index:" + tmkIndex + ">>> WK index:" + wkIndex);
            boolean res = pinpadDev.disperseWkey((byte) type.getCpayValue(), ret, (byte) tmkIndex, (byte) wkIndex);
            // The pad is closed after the download even when res is false or the call throws.
            close();
            logger.info(TAG, "发散工作密钥" + type + "结果，" + res);
            return res;
        } catch (RemoteException e) {
            logger.warn(TAG, "发散工作密钥失败，" + e.toString());
            close();
            return false;
        }
    }

    @Override
    public String getMac(EnumMacType macType, String macBlockHex, byte[] iniv) {
        if (macType == null || macBlockHex == null) {
            logger.warn(TAG, "mac计算失败，算法类型和MacBlock不能为空");
            return null;
        }
        checkIsConfiged();
        byte makIndex = (byte) config.getMakIndex();
        byte mode = (byte) macType.getCpayValue();
        int iniFlag = iniv == null ? 128 : 129;
        // The empty default is what is returned when the service gives back a null MAC.
        String result = "";
        String ivHex = iniv == null ? "" : HexUtils.bytesToHexString(iniv);
        MacInfo macinfo = new MacInfo(makIndex, mode, (byte) iniFlag, macBlockHex, ivHex);
        try {
            logger.info(TAG, "[getMac]>>> index " + makIndex);
            byte[] mac = pinpadDev.getMac(macinfo);
            result = mac == null ? result : HexUtils.bytesToHexString(mac);
        } catch (RemoteException e) {
            logger.warn(TAG, "获取MAC计算结果失败，" + e.toString());
            result = null;
        }
        return result;
    }

    @Override
    public String getMac(EnumMacType mactype, String macBlockStr, boolean clear) {
        if (mactype == null || macBlockStr == null) {
            logger.warn(TAG, "mac计算失败，算法类型和MacBlock不能为空");
            return null;
        }
        checkIsConfiged();
        byte makIndex = (byte) config.getMakIndex();
        byte mode = (byte) mactype.getCpayValue();
        int iniFlag = clear ? 0 : 128;
        MacInfo macinfo = new MacInfo(makIndex, mode, (byte) iniFlag, macBlockStr, "");
        byte[] mac;
        String result = "";
        try {
            mac = pinpadDev.getMac(macinfo);
            result = mac == null ? "" : HexUtils.bytesToHexString(mac);
        } catch (RemoteException e) {
            logger.warn(TAG, "获取MAC计算结果失败，" + e.toString());
            result = null;
        }
        return result;
    }

    @Override
    public byte[] getRandom() {
        checkIsConfiged();
        try {
            return pinpadDev.getRandom();
        } catch (RemoteException e) {
            logger.warn(TAG, "获取随机数失败，" + e.toString());
            return null;
        }
    }

    @Override
    public byte[] encryData(EnumDataEncryMode encryMode, byte[] data, String initVector) {
        return encryData(config.getTdkIndex(), encryMode, data, initVector);
    }

    @Override
    public byte[] encryData(int tdkIndex, EnumDataEncryMode encryMode, byte[] data, String initVector) {
        checkIsConfiged();
        byte dataMode = data == null ? (byte) 0x00 : (byte) 0x01;
        byte mode = (encryMode == EnumDataEncryMode.SM4) ? (byte) encryMode.getCpayValue() : dataMode;
        byte[] res = null;
        try {
            logger.info(TAG, "[encryData] >>> index:" + tdkIndex);
            res = pinpadDev.enCryptData(mode, (byte) tdkIndex, data, HexUtils.hexStringToByte(initVector));
            if (res == null) {
                logger.warn(TAG, "加密数据失败");
            } else {
                logger.info(TAG, "加密数据成功");
            }
            // Both a null result and a RemoteException give a one-byte zero array, so this method
            // never returns null.
            res = (res == null) ? new byte[1] : res;
        } catch (RemoteException e) {
            res = new byte[1];
            logger.warn(TAG, "加密数据失败，" + e.toString());
        }
        return res;
    }

    @Override
    public void cancelGetPin() {
        try {
            pinpadDev.stopGetPin();
        } catch (RemoteException e) {
            logger.warn(TAG, "取消pin输入失败，" + e.toString());
        }
    }

    @Override
    public boolean display(String str1, String str2) {
        if (EnumPinPadType.PIN_PAD_TYPE_INTERNEL.equals(config.getType())) {
            logger.warn(TAG, "非外置密码键盘不支持显示内容");
            return false;
        }
        checkIsConfiged();
        boolean res = false;
        try {
            res = pinpadDev.display(str1, str2);
            logger.info(TAG, "外置密码键盘显示结果，" + res);
        } catch (RemoteException e) {
            logger.warn(TAG, "外置密码键盘显示失败，" + e.toString());
        }
        return res;
    }

    @Override
    public void getPin(final PinParams params, final PinListener listener) {
        if (params == null || listener == null) {
            logger.warn(TAG, "获取PIN输入的参数和监听器不能为空！");
            return;
        }
        checkIsConfiged();
        this.setListener(listener);
        byte pikIndex = (byte) this.config.getPikIndex();
        // isRandom is 1 and the random bytes are sent as hex only when params supplies them.
        int isRandom = params.getRandom() == null ? 0 : 1;
        String panBlock = params.getPan();
        // This check only logs; the PIN request still goes ahead with the same pan.
        if (TextUtils.isEmpty(panBlock) || panBlock.length() < 13) {
            logger.warn(TAG, "PanBlock = " + panBlock + "，此卡号非法！");
        }
        String pinHint = params.getAmount();
        int minLen = config.getMinLen();
        int maxLen = config.getMaxLen();
        String random = params.getRandom() == null ? null : HexUtils.bytesToHexString(params.getRandom());
        byte encryMode = (byte) params.getMode().getCpayValue();
        // isPan is 0 only for a null pan, so an empty pan still gives 1.
        int isPan = panBlock == null ? 0 : 1;
        // isOnce is 0 only when inputTimes is exactly 1; any other count, including 0, gives 1.
        int isOnce = params.getInputTimes() == 1 ? 0 : 1;
        boolean isShowInputbox = params.isShowInputbox();
        final PinInfo pininfo = new PinInfo(pikIndex, (byte) isRandom, panBlock,
                pinHint, minLen, maxLen, random, encryMode, (byte) isPan, (byte) isOnce);

        // wMode 1 selects SM4 and 0 is used otherwise.
        if (params.isUseSM4()) {
            pininfo.setwMode((byte) 1);
        } else {
            pininfo.setwMode((byte) 0);
        }
        pininfo.setShowInputBox(isShowInputbox);
        pininfo.setCanclable(params.isCancelByPressKey());
        pininfo.isBeep(params.isBeep());

        // Each service event becomes one handler message: 257 carries the current length under
        // KEY_PIN_LENGTH, 258 is cancel, 259 is an exception, 260 carries the PIN block under
        // KEY_PIN_BLOCK, 261 is a timeout and 262 carries the error code and message.
        PinPadInputPinCallback.Stub callback = new PinPadInputPinCallback.Stub() {
            @Override
            public void onReadingPin(int length, String pinblock) throws RemoteException {
                logger.info(IPinPadDev.TAG, "正在读取PIN输入，当前长度" + length);
                MessageSender.sendMessage(getHandler(), 257, "KEY_PIN_LENGTH", length);
            }

            @Override
            public void onReadPinCancel() throws RemoteException {
                logger.info(IPinPadDev.TAG, "取消读PIN");
                MessageSender.sendMessage(getHandler(), 258);
            }

            @Override
            public void onReadPinException() throws RemoteException {
                logger.warn(IPinPadDev.TAG, "读PIN异常");
                MessageSender.sendMessage(getHandler(), 259);
            }

            @Override
            public void onReadPinSuccess(byte[] pinblock) throws RemoteException {
                logger.info(IPinPadDev.TAG, "读PIN成功");
                MessageSender.sendMessage(getHandler(), 260, "KEY_PIN_BLOCK", pinblock);
            }

            @Override
            public void onReadPinTimeout() throws RemoteException {
                logger.warn(IPinPadDev.TAG, "获取PIN输入超时");
                MessageSender.sendMessage(getHandler(), 261);
            }

            @Override
            public void onError(int code, String msg) throws RemoteException {
                logger.warn(IPinPadDev.TAG, "获取PIN输入时错误，错误码：" + code + "错误信息：" + msg);
                MessageSender.sendMessage(getHandler(), 262, code, msg);
            }
        };
        logger.info(TAG, "[getPin] >>> index:" + pikIndex);
        // A positive timeout uses the timed call; zero or a negative value uses the untimed one.
        // If either call throws, 259 is sent, the same message as onReadPinException.
        if (params.getTimeout() > 0) {
            try {
                pinpadDev.getPinWithTime(pininfo, callback, params.getTimeout());
            } catch (RemoteException e) {
                logger.warn(TAG, "执行PIN输入失败，" + e.toString());
                MessageSender.sendMessage(getHandler(), 259);
            }
        } else {
            try {
                pinpadDev.getPin(pininfo, callback);
            } catch (RemoteException e) {
                logger.warn(TAG, "执行PIN输入失败，" + e.toString());
                MessageSender.sendMessage(getHandler(), 259);
            }
        }
    }

    @Override
    public void confirmPin() {
        try {
            pinpadDev.confirmGetPin();
        } catch (RemoteException e) {
            logger.warn(TAG, "手动确认PIN输入失败，" + e.toString());
        }
    }

    @Override
    public boolean open(int timeout) {
        try {
            boolean ret = pinpadDev.open(timeout);
            logger.info(TAG, "正在开启密码键盘：" + timeout + "==>" + ret);
            return ret;
        } catch (RemoteException e) {
            logger.warn(TAG, "开启密码键盘失败，" + e.toString());
        }
        return false;
    }

    @Override
    public boolean close() {
        try {
            return pinpadDev.close();
        } catch (RemoteException e) {
            logger.warn(TAG, "关闭密码键盘失败，" + e.toString());
            return false;
        }
    }

    @Override
    public byte[] getHardWareSN() {
        try {
            return pinpadDev.getHardWareSN();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }


    @Override
    public byte[] getMacForSNK(String data, String checkValue) {
        try {
            return pinpadDev.getMacForSNK(data, checkValue);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

}
