/*
 * Adapts the abstract pin pad operations onto a remote AIDL pin pad service that is fetched from
 * an AidlDeviceManager. One shared instance keeps pinpadDev bound to the device chosen by the
 * inherited config type, and both getInstance and config redo that binding. Key loading, MAC,
 * encryption and display methods turn hex strings into bytes, call pinpadDev, log the outcome, and
 * turn a RemoteException into false, null or a one-byte array. The TMK2 and work key downloads
 * wrap the remote call between open at a baud rate chosen by pad type and close. getPin builds its
 * request on a new thread and passes each device callback on as a message to getHandler().
 */
package com.dralero.cpay.midsdk.dev.adapter.software;

import android.os.RemoteException;
import android.text.TextUtils;

import com.dralero.cpay.midsdk.dev.common.utils.HexUtils;
import com.dralero.cpay.midsdk.dev.common.utils.MessageSender;
import com.dralero.cpay.midsdk.dev.define.AbsPinPadDev;
import com.dralero.cpay.midsdk.dev.define.pinpad.EnumDataEncryMode;
import com.dralero.cpay.midsdk.dev.define.pinpad.EnumMacType;
import com.dralero.cpay.midsdk.dev.define.pinpad.EnumPinPadType;
import com.dralero.cpay.midsdk.dev.define.pinpad.EnumWorkKeyType;
import com.dralero.cpay.midsdk.dev.define.pinpad.PinListener;
import com.dralero.cpay.midsdk.dev.define.pinpad.PinPadConfig;
import com.dralero.cpay.midsdk.dev.define.pinpad.PinParams;
import com.dralero.device.emulator.pinpad.AidlPinPad;
import com.dralero.device.emulator.pinpad.MacInfo;
import com.dralero.device.emulator.pinpad.PinInfo;
import com.dralero.device.emulator.pinpad.PinPadInputPinCallback;
import com.dralero.device.emulator.sys.AidlDeviceManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Every operation goes through pinpadDev, so getInstance or config must bind it before any other
 * method is called.
 */
public class PinPadImpl extends AbsPinPadDev {

    /**
     * 持有单例对象
     **/
    private static PinPadImpl instance;

    /**
     * 设备管理
     **/
    private AidlDeviceManager deviceManager;

    /**
     * 密码键盘接口
     **/
    private AidlPinPad pinpadDev;

    /**
     * 获取密码键盘实现类对象
     */
    public static PinPadImpl getInstance(AidlDeviceManager deviceManager) {
        // The object is created once. Later calls keep it and only swap in the new device manager,
        // which config also uses when it rebinds.
        if (instance == null) {
            instance = new PinPadImpl(deviceManager);
        } else {
            instance.deviceManager = deviceManager;
        }
        // This reads the inherited config, so that config must already be set when getInstance
        // runs. The internal type binds device 8197 and any other type binds 8198.
        EnumPinPadType type = instance.config.getType();
        try {
            if (EnumPinPadType.PIN_PAD_TYPE_INTERNEL.equals(type)) {
                instance.pinpadDev = AidlPinPad.Stub.asInterface(deviceManager.getDevice(8197));
            } else {
                instance.pinpadDev = AidlPinPad.Stub.asInterface(deviceManager.getDevice(8198));
            }
        } catch (RemoteException e) {
            // If getDevice throws, the assignment is skipped. pinpadDev then keeps its earlier
            // binding on a reused instance, or stays null on a new one.
            e.printStackTrace();
        }
        return instance;
    }

    /**
     * The constructor is private, so instances come only from getInstance, which does the device
     * binding.
     */
    private PinPadImpl(AidlDeviceManager deviceManager) {
        this.deviceManager = deviceManager;
    }

    @Override
    public void config(PinPadConfig config) {
        // The config is stored before binding, so index lookups in later calls use it even if the
        // binding below fails.
        this.config = config;
        try {
            // The old binding is cleared first. After a RemoteException, pinpadDev is null and
            // isConfig is false.
            pinpadDev = null;
            if (EnumPinPadType.PIN_PAD_TYPE_INTERNEL.equals(config.getType())) {
                pinpadDev = AidlPinPad.Stub.asInterface(deviceManager.getDevice(8197));
            } else {
                pinpadDev = AidlPinPad.Stub.asInterface(deviceManager.getDevice(8198));
            }
            // isConfig becomes true only when getDevice returned without throwing.
            isConfig = true;
        } catch (RemoteException e) {
            isConfig = false;
            logger.warn(TAG, "初始化密码键盘配置时，发生异常，" + e.toString());
        }
    }

    @Override
    public boolean loadTMK(String tmk, String tmkCheckValue) {
        // This uses the configured TMK index as the master key slot.
        return loadTMK(config.getTmkIndex(), tmk, tmkCheckValue);
    }

    @Override
    public boolean loadTMK(int masterIndex, String tmk, String tmkCheckValue) {
        // 参数校验
        if (tmk == null) {
            logger.warn(TAG, "发散主密钥失败，密钥值不能为空！");
            return false;
        }
        // 校验配置
        checkIsConfiged();
        // 组装密钥和校验值
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // The key bytes are written first and the check value bytes, if present, follow in the
            // same buffer. For example, a 16-byte key with a 4-byte check value gives 20 bytes.
            baos.write(HexUtils.hexStringToByte(tmk));
            if (tmkCheckValue != null) {
                baos.write(HexUtils.hexStringToByte(tmkCheckValue));
            }
        } catch (IOException e) {
            logger.warn(TAG, "发散主密钥失败，" + e.toString());
            return false;
        }

        byte[] data = baos.toByteArray();

        // 发散主密钥
        boolean result;
        try {
            // The index is cast to a byte, so values above 127 wrap around. For example, 200 is
            // sent as -56.
            result = pinpadDev.disperseMkey(data, (byte) masterIndex);
            logger.info(TAG, "发散主密钥结果，" + result);
        } catch (RemoteException e) {
            logger.warn(TAG, "发散主密钥失败，" + e.toString());
            result = false;
        }

        return result;
    }

    @Override
    public boolean loadTMK2(String tmk, String tmkCheckValue) {
        // Both the TEK slot and the master slot come from config.
        return loadTMK2(config.getTekIndex(), config.getTmkIndex(), tmk, tmkCheckValue);
    }

    @Override
    public boolean loadTMK2(int tekIndex, String tmk, String tmkCheckValue) {
        // The TEK slot comes from config, and the tekIndex argument is passed on in the
        // masterIndex position.
        return loadTMK2(config.getTekIndex(), tekIndex, tmk, tmkCheckValue);
    }

    @Override
    public boolean loadTMK2(int tekIndex, int masterIndex, String tmk, String tmkCheckValue) {
        // 参数校验
        if (tmk == null) {
            logger.warn(TAG, "发散主密钥失败，密钥值不能为空！");
            return false;
        }
        // 校验配置
        checkIsConfiged();

        logger.info(TAG, "TEK index：" + tekIndex + "==>" + "TMK index：" + masterIndex);

        // 发散主密钥
        boolean result;
        // A null check value stays null here and goes with a length of 0.
        byte[] checkValue = tmkCheckValue == null ? null : HexUtils.hexStringToByte(tmkCheckValue);

        try {
            if(EnumPinPadType.EXTERNAL_40.equals(config.getType())){
                // 如果是40的外置密码键盘,需要将波特率改为115200
                open(115200);
            }else{
                // 非40密码键盘,需要将波特率改为9600
                open(9600);
            }
            // The check-value length is fixed at 4 whenever a check value is given, whatever its
            // actual byte length, and 0 when it is null. For example, "A1B2C3D4" gives 4 bytes and
            // a length of 4. The pad is opened first at a baud rate chosen by type, and close()
            // runs after the download call, whether it returns or fails.
            result = pinpadDev.downloadKekEncryptedMKey((byte) tekIndex, (byte) masterIndex,
                    HexUtils.hexStringToByte(tmk), checkValue, tmkCheckValue == null ? 0 : 4);
            logger.info(TAG, "发散主密钥结果，" + result);

            close();
        } catch (RemoteException e) {
            logger.warn(TAG, "发散主密钥失败，" + e.toString());
            close();
            result = false;
        }

        return result;
    }

    @Override
    public boolean loadAUK(int tekIndex, String initAuk, String authCode) {
        // AUK loading reuses the three-argument TMK2 path. initAuk is sent as the key and authCode
        // as the check value, so tekIndex ends up in the master slot.
        return loadTMK2(tekIndex, initAuk, authCode);
    }

    @Override
    public boolean loadTEK(String tek, String tekCheckValue) {
        return loadTEK(config.getTekIndex(), tek, tekCheckValue);
    }

    @Override
    public boolean loadTEK(int index, String key, String checkValue) {
        // 检验参数
        if (key == null) {
            logger.warn(TAG, "发散TEK失败，密钥值不能为空！");
            return false;
        }
        // 转为byte数组
        byte[] keyData = HexUtils.hexStringToByte(key);
        // 校验值允许为空
        byte[] cv = checkValue == null ? null : HexUtils.hexStringToByte(checkValue);

        try {
            // 下载TEK
            boolean result = pinpadDev.downTek((byte) index, keyData, cv);
            logger.info(TAG, "发散TEK结果：" + result);
            return result;
        } catch (RemoteException e) {
            logger.warn(TAG, "发散TEK失败，" + e.toString());
            return false;
        }
    }

    @Override
    public boolean loadKEK(String kek) {
        // 检验参数
        if (kek == null) {
            logger.warn(TAG, "发散KEK失败，密钥值不能为空！");
            return false;
        }

        boolean result;
        try {
            // 下载KEK
            result = pinpadDev.downKEY(HexUtils.hexStringToByte(kek));
            logger.info(TAG, "发散KEK结果：" + result);
        } catch (RemoteException e) {
            e.printStackTrace();
            logger.warn(TAG, "发散TEK失败，" + e.toString());
            result = false;
        }

        return result;
    }

    @Override
    public boolean loadWorkKey(EnumWorkKeyType keyType, String key, String checkValue) {
        // 检验参数，keyType和key不能为空
        if (keyType == null || key == null) {
            logger.warn(TAG, "发散工作密钥失败，请指定工作密钥类型和密钥值");
            return false;
        }

        // 校验配置
        checkIsConfiged();

        // 把待下载密钥和校验数据组装成一个byte数组
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            baos.write(HexUtils.hexStringToByte(key));
            if (checkValue != null) {
                baos.write(HexUtils.hexStringToByte(checkValue));
            }
        } catch (IOException e) {
            logger.warn(TAG, "发散工作密钥失败，" + e.toString());
            return false;
        }

        // 使用配置的索引值
        int masterKeyIndex = config.getTmkIndex();
        // The work key index stays 0 for any key type the switch does not list.
        int workKeyIndex = 0;
        switch (keyType) {
            case TDK:
                workKeyIndex = config.getTdkIndex();
                break;
            case PIK:
                workKeyIndex = config.getPikIndex();
                break;
            case MAK:
                workKeyIndex = config.getMakIndex();
                break;
        }

        // 转为byte数组
        byte[] workKeyData = baos.toByteArray();

        // 发散工作密钥
        boolean result;
        try {
            if(EnumPinPadType.EXTERNAL_40.equals(config.getType())){
                // 如果是40的外置密码键盘,需要将波特率改为115200
                open(115200);
            }else{
                // 非40密码键盘,需要将波特率改为9600
                open(9600);
            }
            // The key type's cpay value tells the device which kind of work key it is. The data is
            // the key followed by its optional check value, and both slots are cast to bytes.
            result = pinpadDev.disperseWkey((byte) keyType.getCpayValue(), workKeyData,
                    (byte) masterKeyIndex, (byte) workKeyIndex);
            close();
            logger.info(TAG, "发散工作密钥" + keyType + "结果，" + result);
        } catch (RemoteException e) {
            logger.warn(TAG, "发散工作密钥失败，" + e.toString());
            close();
            result = false;
        }

        return result;
    }

    @Override
    public String getMac(EnumMacType macAlgorithm, String macBlock, byte[] randomNum) {
        String result;

        // 参数校验
        if (macAlgorithm == null || macBlock == null) {
            logger.warn(TAG, "mac计算失败，算法类型和MacBlock不能为空");
            return null;
        }

        // 校验配置
        checkIsConfiged();

        // 获取MAK索引
        byte keyIndex = (byte) config.getMakIndex();
        logger.info(TAG, "called getMac, the mak index is " + keyIndex);


        // 获取算法类型
        byte mode = (byte) macAlgorithm.getCpayValue();

        // 随机数类型，分配置为使用随机数和不使用随机数
        byte lrc_val = randomNum == null ? (byte) 0x80 : (byte) 0x81;
        // 随机数
        String randomValue = randomNum == null ? "" : HexUtils.bytesToHexString(randomNum);

        // 组装参数
        MacInfo info = new MacInfo(keyIndex, mode, lrc_val, macBlock, randomValue);
        try {
            byte[] macResult = pinpadDev.getMac(info);
            // A null reply from the device becomes an empty string, while a RemoteException
            // returns null. Callers can tell the two cases apart this way.
            result = macResult == null ? "" : HexUtils.bytesToHexString(macResult);
        } catch (RemoteException e) {
            logger.warn(TAG, "获取MAC计算结果失败，" + e.toString());
            result = null;
        }

        return result;
    }

    @Override
    public byte[] getRandom() {
        byte[] result;

        try {
            // The device bytes are returned unchanged, and null comes back only on a
            // RemoteException.
            result = pinpadDev.getRandom();
        } catch (RemoteException e) {
            logger.warn(TAG, "获取随机数失败，" + e.toString());
            result = null;
        }

        return result;
    }

    @Override
    public byte[] encryData(EnumDataEncryMode encryMode, byte[] data, String randomCode) {
        // This uses the configured TDK slot.
        return encryData(config.getTdkIndex(), encryMode, data, randomCode);
    }

    @Override
    public byte[] encryData(int tdkIndex, EnumDataEncryMode encryMode, byte[] data, String randomCode) {
        byte[] result;

        // 校验配置
        checkIsConfiged();

        // 加密类型，由数据是否为空决定
        int encryDataType = data == null ? 0 : 1;


        try {
            result = pinpadDev.enCryptData((byte) encryDataType, (byte) tdkIndex,
                    data, HexUtils.hexStringToByte(randomCode));
            if (result == null) {
                logger.warn(TAG, "加密数据失败");
            } else {
                logger.info(TAG, "加密数据成功");
            }

            // 失败时不返回null
            if (result == null) {
                // Both failure paths return a single zero byte instead of null. A caller therefore
                // has to inspect the content rather than test for null.
                result = new byte[1];
            }
        } catch (RemoteException e) {
            logger.warn(TAG, "加密数据失败，" + e.toString());
            // 失败时不返回null
            result = new byte[1];
        }

        return result;
    }

    @Override
    public void cancelGetPin() {
        try {
            // The RemoteException is only logged, so the caller gets no sign that the cancel
            // failed.
            pinpadDev.stopGetPin();
        } catch (RemoteException e) {
            logger.warn(TAG, "取消pin输入失败，" + e.toString());
        }
    }

    /**
     * 现在只有外置密码键盘支持这样的显示
     */
    @Override
    public boolean display(String top, String bottom) {
        // 只有外置密码键盘支持显示内容
        if (!EnumPinPadType.PIN_PAD_TYPE_EXTERNEL.equals(config.getType())) {
            logger.warn(TAG, "非外置密码键盘不支持显示内容");
            return false;
        }

        boolean result;
        try {
            result = pinpadDev.display(top, bottom);
            logger.info(TAG, "外置密码键盘显示结果，" + result);
        } catch (RemoteException e) {
            logger.warn(TAG, "外置密码键盘显示失败，" + e.toString());
            result = false;
        }
        return result;
    }

    @Override
    public void getPin(final PinParams params, PinListener listener) {

        // 参数校验
        if (params == null || listener == null) {
            logger.warn(TAG, "获取PIN输入的参数和监听器不能为空！");
            return;
        }

        // 校验配置
        checkIsConfiged();

        // The listener is set before the thread starts, so it is already in place when the first
        // callback arrives.
        setListener(listener);

        // 开启线程进行pin输入的动作
        new Thread(new Runnable() {

            // This runs on a new thread, so getPin returns at once and results arrive only through
            // handler messages.
            @Override
            public void run() {

                // PIK索引
                byte index = (byte) config.getPikIndex();
                // 加密类型
                byte encrytMode = (byte) params.getMode().getCpayValue();
                // 输入模式
                int inputType;
                // 是否需要pan
                int needPan;
                // 加密随机数
                String randomStr;

                /*
                 * 0： 普通输入，pin明文提供给调用方
				 * 1： 加密输入，pin按加密方式传递给调用方
				 */
                inputType = params.getRandom() == null ? 0 : 1;

                // 如果pan不满足指定长度，默认使用1234567890123代替
                String pan = params.getPan();
                // A pan that is empty or shorter than 13 characters is replaced with the 13-digit
                // default. For example, "12345" is sent as 1234567890123.
                if (TextUtils.isEmpty(pan) || pan.length() < 13) {
                    logger.warn(TAG, "PanBlock = " + pan + "，此卡号非法！");
                    pan = "1234567890123";
                }

                // pin的金额域
                String amount = params.getAmount();
                // 最小密码长度
                int minPinLength = config.getMinLen();
                // 最大密码长度
                int fullPinLength = config.getMaxLen();
                // 加密随机数
                randomStr = params.getRandom() == null ? null : HexUtils
                        .bytesToHexString(params.getRandom());
                // 是否需要pan
                needPan = pan == null ? 0 : 1;
                // 是否需要重复两次的pin输入
                int repeatedPin = params.getInputTimes() == 1 ? 0 : 1;

                // Both length limits come from config and not from params. repeatedPin is 0 only
                // when the input count is exactly 1, so an input count of 2 gives 1.
                PinInfo info = new PinInfo(index, (byte) inputType, pan, amount,
                        minPinLength, fullPinLength, randomStr, encrytMode,
                        (byte) needPan, (byte) repeatedPin);
                info.setCanclable(params.isCancelByPressKey());
                logger.info(TAG, "index = " + index + "  inputMode = " + inputType + "  pan = " + pan + "  amount = " +
                        amount + "  minlen = " + minPinLength + "  maxLen = " + fullPinLength + "  random = " + randomStr
                        + "  encryMode = " + encrytMode + "  needCard = " + needPan + "  inputTimes = " + repeatedPin);

                // Each device event becomes one message with a fixed code from 257 to 262. The pin
                // length and pin block travel under named keys, and onError passes its code and
                // text on.
                PinPadInputPinCallback.Stub callback = new PinPadInputPinCallback.Stub() {

                    @Override
                    public void onReadingPin(int pinLength, String value) throws RemoteException {
                        logger.info(TAG, "正在读取PIN输入，当前长度" + pinLength);
                        MessageSender.sendMessage(getHandler(), 257, "KEY_PIN_LENGTH", pinLength);
                    }

                    @Override
                    public void onReadPinCancel() throws RemoteException {
                        logger.info(TAG, "取消读PIN");
                        MessageSender.sendMessage(getHandler(), 258);
                    }

                    @Override
                    public void onReadPinException() throws RemoteException {
                        logger.warn(TAG, "读PIN异常");
                        MessageSender.sendMessage(getHandler(), 259);
                    }

                    @Override
                    public void onReadPinSuccess(byte[] pinBlock) throws RemoteException {
                        logger.info(TAG, "读PIN成功");
                        MessageSender.sendMessage(getHandler(), 260, "KEY_PIN_BLOCK", pinBlock);

                    }

                    @Override
                    public void onReadPinTimeout() throws RemoteException {
                        logger.warn(TAG, "获取PIN输入超时");
                        MessageSender.sendMessage(getHandler(), 261);

                    }

                    @Override
                    public void onError(int errCode, String message) throws RemoteException {
                        logger.warn(TAG, "获取PIN输入时错误，错误码：" + errCode + "错误信息：" + message);
                        MessageSender.sendMessage(getHandler(), 262, errCode, message);
                    }
                };

                try {
                    // If the remote call itself fails, the same code 259 as onReadPinException is
                    // sent, so listeners handle one exception path.
                    pinpadDev.getPin(info, callback);
                } catch (RemoteException e) {
                    logger.warn(TAG, "执行PIN输入失败，" + e.toString());
                    MessageSender.sendMessage(getHandler(), 259);
                }
            }
        }).start();

    }

    @Override
    public void confirmPin() {
        try {
            // A failure is only logged, and any pin entry still in progress is not told about it.
            pinpadDev.confirmGetPin();
        } catch (RemoteException e) {
            logger.warn(TAG, "手动确认PIN输入失败，" + e.toString());
        }
    }

    @Override
    public boolean open(int i) {
        try {
            // The baud rate is passed straight to the device, and false is returned when the call
            // throws.
            return pinpadDev.open(i);
        } catch (RemoteException e) {
            logger.warn(TAG, "开启密码键盘失败，" + e.toString());
        }
        return false;
    }

    @Override
    public boolean close() {
        try {
            // Both download paths call this after success and after a RemoteException. Its result
            // is ignored there.
            return pinpadDev.close();
        } catch (RemoteException e) {
            logger.warn(TAG, "关闭密码键盘失败，" + e.toString());
        }
        return false;
    }
}
