/*
 * Adapts the SDK's PBOC/EMV service interface to an AidlEMVL2 kernel reached through Android
 * remote calls. A caller starts a transaction with startProcess, which sets the shared running
 * flag and launches the kernel flow on its own thread with one static PBOCListener. The kernel
 * calls that listener whenever it needs input or has a result, and each callback becomes a
 * broadcast with its data in a Bundle. The caller answers through the import methods, which act
 * only while the running flag is set. The flag is cleared by onTransResult, stopProcess,
 * abortProcess or a failed start.
 */
package com.dralero.cpay.midsdk.dev.adapter.software;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.dralero.cpay.midsdk.dev.DeviceFactory;
import com.dralero.cpay.midsdk.dev.EnumSDKType;
import com.dralero.cpay.midsdk.dev.common.utils.HexUtils;
import com.dralero.cpay.midsdk.dev.common.utils.TlvUtils;
import com.dralero.cpay.midsdk.dev.define.AbsPbocService;
import com.dralero.cpay.midsdk.dev.define.BaseInterface;
import com.dralero.cpay.midsdk.dev.define.IPbocService;
import com.dralero.cpay.midsdk.dev.define.pboc.EmvTag;
import com.dralero.cpay.midsdk.dev.define.pboc.EnumAidCapkOperation;
import com.dralero.cpay.midsdk.dev.define.pboc.EnumOnlineResult;
import com.dralero.cpay.midsdk.dev.define.pboc.EnumPbocResultType;
import com.dralero.cpay.midsdk.dev.define.pboc.EnumTransResult;
import com.dralero.cpay.midsdk.dev.define.pboc.EnumTransType;
import com.dralero.cpay.midsdk.dev.define.pboc.TransParams;
import com.dralero.device.emulator.pboc.AidlEMVL2;
import com.dralero.device.emulator.pboc.CardInfoData;
import com.dralero.device.emulator.pboc.CardLoadLog;
import com.dralero.device.emulator.pboc.CardTransLog;
import com.dralero.device.emulator.pboc.EmvTransData;
import com.dralero.device.emulator.pboc.PBOCListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Singleton: getInstance builds one object, and later calls only swap in a new kernel handle, so
 * all callers share this instance and the one static listener.
 */
public class PbocServiceImpl extends AbsPbocService {

    /**
     * Holds the instance created on the first getInstance call; nothing in this class resets it.
     */
    private static PbocServiceImpl instance;

    /**
     * 单例获取
     *
     * @param pbocDev EMV内核设备接口
     */

    public static PbocServiceImpl getInstance(AidlEMVL2 pbocDev) {
        // The first call creates the object. Later calls keep it, point it at the newly given
        // kernel handle and refresh the inherited context from DeviceFactory.
        if (instance == null) {
            instance = new PbocServiceImpl(pbocDev);
        } else {
            instance.pbocDev = pbocDev;
            context = DeviceFactory.getContext();
        }

        return instance;
    }

    /**
     * Kernel handle that every operation below goes through; each later getInstance call replaces
     * it.
     */
    private AidlEMVL2 pbocDev;

    private PbocServiceImpl(AidlEMVL2 pbocDev) {
        this.pbocDev = pbocDev;
    }

    /**
     * PBOC回调实现类
     */
    private static PBOCListener listener = new PBOCListener.Stub() {
        // The kernel asks for an amount, and the amount type is forwarded as an int; the answer
        // path in this class is importAmount.
        @Override
        public void requestImportAmount(int amountType) throws RemoteException {
            logger.info(IPbocService.TAG, "请求输入金额，金额类别" + Integer.toHexString(amountType));
            Bundle b = new Bundle();
            b.putInt("KEY_AMT_TYPE", amountType);
            sendBroadcast("com.dralero.cpay.sdk.action.PBOC.REQUEST_AMOUNT", b);
        }

        // The message text goes out under KEY_TIPS; the matching answer path here is importResult
        // with MSG_CONFIRM.
        @Override
        public void requestTipsConfirm(String message) throws RemoteException {
            logger.info(IPbocService.TAG, "请求提示信息确认，" + message);
            Bundle b = new Bundle();
            b.putString("KEY_TIPS", message);
            sendBroadcast("com.dralero.cpay.sdk.action.PBOC.REQUEST_TIPS_CONFIRM", b);
        }

        @Override
        public void requestAidSelect(int num, String[] appNameList) throws RemoteException {
            logger.info(IPbocService.TAG, "请求多应用选择");
            // The name list may be null. It is logged only when present, yet it is still put in
            // the Bundle unchanged, so receivers of REQUEST_AID_SELECT can get a null KEY_AIDS.
            if (appNameList != null) {
                for (String str : appNameList) {
                    logger.verbose(IPbocService.TAG, str);
                }
            }
            Bundle b = new Bundle();
            b.putInt("KEY_AID_SELECT_TIMES", num);
            b.putStringArray("KEY_AIDS", appNameList);
            sendBroadcast("com.dralero.cpay.sdk.action.PBOC.REQUEST_AID_SELECT", b);
        }

        // Carries no extras; the matching answer path here is importResult with EC_TIP_CONFIRM.
        @Override
        public void requestEcashTipsConfirm() throws RemoteException {
            logger.info(IPbocService.TAG, "请求电子现金确认");
            sendBroadcast("com.dralero.cpay.sdk.action.PBOC.REQUEST_EC_TIPS_CONFIRM", null);
        }

        @Override
        public void onConfirmCardInfo(CardInfoData card) throws RemoteException {
            String cardNo = null;
            // Removes every 'F' from the card number, not only trailing ones, so "62251234F"
            // becomes "62251234". A null card or number gives a null KEY_CARD_INFO.
            if (card != null && card.getCardno() != null) {
                cardNo = card.getCardno().replace("F", "");
            }
            logger.info(IPbocService.TAG, "请求卡号信息确认，" + cardNo);
            Bundle b = new Bundle();
            b.putString("KEY_CARD_INFO", cardNo);
            sendBroadcast("com.dralero.cpay.sdk.action.PBOC.REQUEST_CARD_INFO_CONFIRM", b);
        }

        @Override
        public void requestImportPin(int pinType, boolean isOnlinePinRetry, String amount)
                throws RemoteException {
            logger.info(IPbocService.TAG, "请求PIN输入");
            // Only pinType 3 is reported as online. Every other value sets KEY_PIN_TYPE to true
            // (offline), so pinType 1 gives true and pinType 3 gives false. The PIN comes back
            // through importPIN with that same flag.
            boolean offline = pinType != 3;
            Bundle b = new Bundle();
            b.putBoolean("KEY_PIN_TYPE", offline);
            b.putBoolean("KEY_PIN_LAST_FLAG", isOnlinePinRetry);
            b.putString("KEY_AMOUNT", amount);
            sendBroadcast("com.dralero.cpay.sdk.action.PBOC.REQUEST_PIN", b);
        }

        @Override
        public void requestUserAuth(int accountType, String amount) throws RemoteException {
            logger.info(IPbocService.TAG, "请求持卡人身份认证");
            Bundle b = new Bundle();
            b.putInt("KEY_ACCOUNT_TYPE", accountType);
            // The amount argument is stored under KEY_ACCOUNT_NO, so receivers reading that key
            // get the amount string.
            b.putString("KEY_ACCOUNT_NO", amount);
            sendBroadcast("com.dralero.cpay.sdk.action.PBOC.REQUEST_USER_AUTH", b);
        }

        @Override
        public void onRequestOnline() throws RemoteException {
            logger.info(IPbocService.TAG, "请求联机交易");
            // Carries no extras; the issuer's reply goes back through one of the
            // importOnlineResult methods.
            sendBroadcast("com.dralero.cpay.sdk.action.PBOC.REQUEST_ONLINE", null);
        }

        @Override
        public void onReadCardOffLineBalance(String ecCode1, String ecBalance1, String ecCode2,
                String ecBalance2) throws RemoteException {
            logger.info(IPbocService.TAG, "读取卡片脱机余额成功");
            Bundle b = new Bundle();
            b.putString("KEY_FIRST_EC_CODE", ecCode1);
            b.putString("KEY_FIRST_EC_BALANCE", ecBalance1);
            b.putString("KEY_SECOND_EC_CODE", ecCode2);
            b.putString("KEY_SECOND_EC_BALANCE", ecBalance2);
            sendBroadcast("com.dralero.cpay.sdk.action.PBOC.RETURN_CARD_OFFLINE_BALANCE", b);
        }

        @Override
        public void onReadCardTransLog(CardTransLog[] trans) throws RemoteException {
            logger.info(IPbocService.TAG, "读取卡片交易日志成功");
            Bundle b = new Bundle();
            ArrayList<com.dralero.cpay.midsdk.dev.define.pboc.CardTransLog> logList = new ArrayList<com.dralero.cpay.midsdk.dev.define.pboc.CardTransLog>();
            // Each kernel log entry is wrapped into the SDK's own CardTransLog type so it can
            // travel in the Bundle. A null array gives an empty list rather than a missing extra.
            if (trans != null) {
                for (int n = 0; n < trans.length; n++) {
                    logList.add(new com.dralero.cpay.midsdk.dev.define.pboc.CardTransLog(trans[n]));
                }
            }
            b.putParcelableArrayList("KEY_TRANS_LOG", logList);
            sendBroadcast("com.dralero.cpay.sdk.action.PBOC.RETURN_CARD_TRANS_LOG", b);
        }

        @Override
        public void onReadCardLoadLog(String ecCode1, String ecCode2, CardLoadLog[] loads)
                throws RemoteException {
            // Load entries are wrapped the same way as transaction logs. The two EC codes are
            // received but not put in the Bundle.
            logger.info(IPbocService.TAG, "读取卡片圈存日志成功");
            Bundle b = new Bundle();
            ArrayList<com.dralero.cpay.midsdk.dev.define.pboc.CardLoadLog> logList = new ArrayList<com.dralero.cpay.midsdk.dev.define.pboc.CardLoadLog>();
            if (loads != null) {
                for (int n = 0; n < loads.length; n++) {
                    logList.add(new com.dralero.cpay.midsdk.dev.define.pboc.CardLoadLog(loads[n]));
                }
            }
            b.putParcelableArrayList("KEY_LOAD_LOG", logList);
            sendBroadcast("com.dralero.cpay.sdk.action.PBOC.RETURN_CARD_LOAD_LOG", b);
        }

        @Override
        public void onTransResult(byte result) throws RemoteException {
            logger.info(TAG, "交易结果返回，" + Integer.toHexString(result));
            // The running flag is cleared before any broadcast, so import calls made by receivers
            // of these result broadcasts return false.
            AbsPbocService.setPbocRunning(false);
            // Approve and refuse broadcast with no extras. Abort, other, fallback and
            // other-interfaces carry the raw code in KEY_TRANS_RESULT. Abort and other share
            // TRADE_TERMINATED, while fallback and other-interfaces share
            // NEED_CHANGE_READ_CARD_TYPE. The byte is sign-extended into the int, so 0xFF is
            // stored as -1.
            EnumTransResult pbocResult = EnumTransResult.valueMapEnum(EnumSDKType.CPAY_SDK, result);
            Bundle b = new Bundle();
            b.putInt("KEY_TRANS_RESULT", result);
            switch (pbocResult) {
                case TRANS_RESULT_APPROVE:
                    logger.warn(TAG, "交易批准");
                    sendBroadcast("com.dralero.cpay.sdk.action.PBOC.TRADE_APPROVED", null);
                    break;
                case TRANS_RESULT_REFUSE:
                    logger.warn(TAG, "交易拒绝");
                    sendBroadcast("com.dralero.cpay.sdk.action.PBOC.TRADE_REFUSED", null);
                    break;
                case TRANS_RESULT_ABORT:
                    logger.warn(TAG, "交易终止");
                    sendBroadcast("com.dralero.cpay.sdk.action.PBOC.TRADE_TERMINATED", b);
                    break;
                case TRANS_RESULT_OTHER:
                    logger.warn(TAG, "其它交易结果");
                    sendBroadcast("com.dralero.cpay.sdk.action.PBOC.TRADE_TERMINATED", b);
                    break;
                case TRANS_RESULT_FALLBACK:
                    logger.warn(TAG, "交易降级");
                    sendBroadcast("com.dralero.cpay.sdk.action.PBOC.NEED_CHANGE_READ_CARD_TYPE", b);
                    break;
                case TRANS_RESULT_OTHERINTERFACES:
                    logger.warn(TAG, "请采用其它应用界面");
                    sendBroadcast("com.dralero.cpay.sdk.action.PBOC.NEED_CHANGE_READ_CARD_TYPE", b);
                    break;
            }
        }

        @Override
        public void onError(int err) throws RemoteException {
            // The code is decoded only for the log. The ERROR broadcast carries no extras, so
            // receivers cannot see which error occurred.
            logger.warn(TAG, "PBOC错误：" + parseError(err));
            sendBroadcast("com.dralero.cpay.sdk.action.PBOC.ERROR", null);
        }

        /**
         * 解析回调返回的错误码
         *
         * @return 错误码解析结果
         */
        private String parseError(int err) {
            // Codes 1 to 9 get fixed descriptions. Any other value keeps the default text with the
            // number appended, so 12 gives the unknown-error text followed by 12.
            String errDes = "未知错误，" + err;
            switch (err) {
                case 1:
                    errDes = "IC卡设备异常";
                    break;

                case 2:
                    errDes = "RF卡设备异常";
                    break;

                case 3:
                    errDes = "磁条卡设备异常";
                    break;

                case 4:
                    errDes = "EMV内核通讯出错";
                    break;

                case 5:
                    errDes = "EMV内核执行出错";
                    break;

                case 6:
                    errDes = "未知的EMV事件";
                    break;

                case 7:
                    errDes = "参数错误";
                    break;

                case 8:
                    errDes = "读取内核数据失败";
                    break;

                case 9:
                    errDes = "内核忙错误";
                    break;

                default:
                    break;
            }
            return errDes;
        }
    };

    @Override
    public boolean updateAID(EnumAidCapkOperation operate, String aid) {
        if (operate == null) {
            logger.warn(TAG, "更新AID操作类型不能为空");
            return false;
        }
        // CLEAR is the only operation allowed with a null aid. Any other operation with a null aid
        // is rejected before the kernel is called.
        if (!operate.equals(EnumAidCapkOperation.CLEAR) && aid == null) {
            logger.warn(TAG, operate + "AID时，aid参数不能为空");
            return false;
        }
        boolean bRet = false;
        try {
            // The operation enum is converted to the kernel's flag value. A RemoteException leaves
            // bRet false, so the method reports failure instead of throwing.
            bRet = this.pbocDev.updateAID(operate.getCpay_optFlag(), aid);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (bRet) {
            logger.debug(TAG, operate + " AID成功-" + aid);
        } else {
            logger.warn(TAG, operate + " AID失败！" + aid);
        }
        return bRet;
    }

    @Override
    public boolean updateCAPK(EnumAidCapkOperation operate, String capk) {
        if (operate == null) {
            logger.warn(TAG, "更新CAPK操作类型不能为空");
            return false;
        }
        // This uses the same rule as updateAID. Neither update checks the running flag, so both
        // can be called between transactions.
        if (!operate.equals(EnumAidCapkOperation.CLEAR) && capk == null) {
            logger.warn(TAG, operate + "CAPK时，capk参数不能为空");
            return false;
        }
        boolean bRet = false;
        try {
            bRet = this.pbocDev.updateCAPK(operate.getCpay_optFlag(), capk);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (bRet) {
            logger.info(TAG, operate + " CAPK成功" + capk);
        } else {
            logger.warn(TAG, operate + " CAPK失败！" + capk);
        }
        return bRet;
    }

    @Override
    public boolean importAmount(String amount) {
        // When no transaction is running, the kernel is not called and false is returned; the
        // other import methods follow the same gate.
        if (!isPbocRunning()) {
            return false;
        }
        boolean impRet = false;
        try {
            impRet = this.pbocDev.importAmount(amount);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (impRet) {
            logger.info(TAG, "导入金额[" + amount + "]成功");
        } else {
            logger.warn(TAG, "导入金额[" + amount + "]失败！");
        }
        return impRet;
    }

    @Override
    public boolean importAidSelectResult(int selectRes) {
        if (!isPbocRunning()) {
            return false;
        }
        boolean impRet = false;
        try {
            // The selection index is passed to the kernel unchanged.
            impRet = this.pbocDev.importAidSelectRes(selectRes);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (impRet) {
            logger.info(TAG, "导入AID应用选择[" + selectRes + "]成功");
        } else {
            logger.warn(TAG, "导入AID应用选择[" + selectRes + "]失败！");
        }
        return impRet;
    }

    @Override
    public boolean importPIN(boolean offline, String pin) {
        if (!isPbocRunning()) {
            return false;
        }
        boolean bRet = false;
        try {
            // The offline branch passes the caller's pin. The online branch does not use the pin
            // argument and passes a fixed string constant to the kernel instead.
            if (offline) {
                bRet = this.pbocDev.importPin(pin);
            } else {
                bRet = this.pbocDev.importPin("26888888FFFFFFFF");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        String str = offline ? "脱机密码" : "联机密码";
        String strRet = bRet ? "成功" : "失败";
        // 日志中不输出PIN内容
        if (bRet) {
            logger.info(TAG, "导入" + str + "[***]" + strRet);
        } else {
            logger.warn(TAG, "导入" + str + "[***]" + strRet);
        }
        return bRet;
    }

    @Override
    public boolean importResult(EnumPbocResultType type, boolean b) {
        // The running check comes before the null check. A null type therefore returns false when
        // no transaction runs, and throws IllegalArgumentException only while one is running.
        if (!isPbocRunning()) {
            return false;
        }
        boolean bRet = false;
        if (type == null) {
            throw new IllegalArgumentException("需要导入的结果类型不能为空");
        }
        try {
            // Each result type goes to its own kernel import call. A type not listed here leaves
            // bRet false and is logged as a failure.
            switch (type) {
                case USER_AUTH:
                    bRet = this.pbocDev.importUserAuthRes(b);
                    break;

                case EC_TIP_CONFIRM:
                    bRet = this.pbocDev.importECashTipConfirmRes(b);
                    break;

                case CARD_INFO_CONFIRM:
                    bRet = this.pbocDev.importConfirmCardInfoRes(b);
                    break;

                case MSG_CONFIRM:
                    bRet = this.pbocDev.importMsgConfirmRes(b);
                    break;

                default:
                    break;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        String strRet = bRet ? "成功" : "失败";
        if (bRet) {
            logger.info(TAG, "导入" + type + "操作结果[" + b + "]" + strRet);
        } else {
            logger.warn(TAG, "导入" + type + "操作结果[" + b + "]" + strRet);
        }
        return bRet;
    }

    @Override
    public boolean importOnlineResult(boolean bSuc, EnumOnlineResult onlineRes, String respData) {
        if (!isPbocRunning()) {
            return false;
        }
        if (onlineRes == null) {
            throw new IllegalArgumentException("联机响应结果不能为空");
        }
        try {
            // The enum's response code string and respData are forwarded as given. The method
            // returns true whenever the remote call does not throw.
            this.pbocDev.importOnlineResp(bSuc, onlineRes.getResCode(), respData);
            logger.info(TAG, "导入联机响应结果成功");
        } catch (RemoteException e) {
            e.printStackTrace();

            logger.warn(TAG, "导入联机响应结果失败");
            return false;
        }
        return true;
    }

    /**
     * 导入联机响应结果，应答码取自TAG91末两个字节；TAG91不合法时按联机批准处理
     *
     * @param bSuc 联机是否成功
     * @param tlvstr 发卡行返回的TLV数据
     * @return PBOC流程未运行或导入失败时返回false，否则返回true
     */
    @Override
    public boolean importOnlineResult(boolean bSuc, String tlvstr) {
        if (!isPbocRunning()) {
            return false;
        }
        try {
            // The issuer TLV is parsed into a tag-to-value map only to read tag 91; the full
            // tlvstr is still forwarded to the kernel.
            Map<String, String> map = TlvUtils.tlvToMap(tlvstr);
            String tlv91 = map.get("91");
            // Tag 91 needs at least four hex characters. Its last four, the final two bytes, are
            // turned into bytes and then into a String with the platform charset. A value ending
            // "3030" gives bytes 0x30 0x30 and the code "00".
            if (!TextUtils.isEmpty(tlv91)&&tlv91.length() > 3) {
                String byte2Str = tlv91.substring(tlv91.length() - 4, tlv91.length());
                byte[] pData36Byte = HexUtils.hexStringToByte(byte2Str);
                String pData36Str = new String(pData36Byte);
                this.pbocDev.importOnlineResp(bSuc, pData36Str, tlvstr);
                logger.info(TAG, "导入联机响应结果成功");
            } else {
                // If tag 91 is missing or shorter than four characters, the ONLINE_APPROVED
                // response code is sent instead, together with the raw TLV.
                logger.warn(TAG, "TAG91 == " + tlv91 + ", is illegal");
                this.pbocDev.importOnlineResp(bSuc, EnumOnlineResult.ONLINE_APPROVED.getResCode(),
                        tlvstr);
            }
        } catch (RemoteException e) {
            e.printStackTrace();

            logger.warn(TAG, "导入联机响应结果失败");
            return false;
        }
        return true;
    }

    /**
     * Voice referral data is accepted and ignored; nothing reaches the kernel.
     */
    @Override
    public void importIssuerVoiceReference(byte[] voice) {
        // do nothing
    }

    @Override
    public Map<String, String> readKernelData(List<EmvTag.Tag> tags) {
        // The tag list is turned into concatenated tag bytes by convertTagList, then handled by
        // the byte-array overload.
        return this.readKernelData(convertTagList(tags));
    }

    @Override
    public Map<String, String> readKernelData(byte[] tags) {
        if(isPbocRunning()) {
            Map<String, String> mapTlv = null;
            byte[] kernelData = null;
            // The kernel writes into a fixed 1024-byte buffer and returns the number of bytes
            // used. A non-negative count is copied out exactly, so 37 gives a 37-byte array.
            byte[] outData = new byte[1024];
            int num = -1;
            try {
                num = this.pbocDev.readKernelData(tags, outData);
                if (num >= 0) {
                    kernelData = new byte[num];
                    System.arraycopy(outData, 0, kernelData, 0, num);
                    logger.info(TAG, "Kernel data：" + HexUtils.bytesToHexString(kernelData));
                } else {
                    // A negative count leaves kernelData null, so the check below returns null.
                    logger.warn(TAG, "Kernel data illegal , returned size is " + num);
                }
            } catch (Exception e) {
                e.printStackTrace();
                logger.warn(TAG, "读取内核数据失败，" + e.toString());
                return null;
            }

            if (kernelData == null) {
                return null;
            }
            try {
                // A count of 0 yields an empty array here, which is handed to the TLV parser as it
                // is.
                mapTlv = TlvUtils.tlvToMap(kernelData);
                logger.info(TAG, "读取内核数据成功");
            } catch (Exception e) {
                logger.warn(TAG, "读取内核数据失败，" + e.toString());
                return null;
            }
            return mapTlv;
        }else{
            // With no running transaction this returns null, the same as a failed read, so callers
            // cannot tell the two cases apart.
            return null;
        }
    }

    @Override
    public String readTlvKernelData(byte[] tags) {
        if(isPbocRunning()) {
            byte[] kernelData = null;
            byte[] outData = new byte[1024];
            int num = -1;
            try {
                // The count is not checked here as it is in readKernelData. A negative count makes
                // new byte[num] throw NegativeArraySizeException, which the catch below turns into
                // null. The hex string is returned without TLV parsing.
                num = this.pbocDev.readKernelData(tags, outData);
                kernelData = new byte[num];
                System.arraycopy(outData, 0, kernelData, 0, num);
                String tlvData = HexUtils.bytesToHexString(kernelData);
                logger.info(TAG, "Kernel data：" + tlvData);
                return tlvData;
            } catch (Exception e) {
                e.printStackTrace();
                logger.warn(TAG, "读取内核数据失败，" + e.toString());
                return null;
            }
        }else{
            return null;
        }

    }

    /**
     * 将标签列表转换为字节数组
     *
     * @param tagList
     *            标签列表
     * @return 转换后字节数组，不为空
     */
    private byte[] convertTagList(List<EmvTag.Tag> tagList) {
        // Writes each tag's byte encoding in list order. An empty list gives an empty array, and a
        // null list throws NullPointerException from the loop.
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        for (EmvTag.Tag tag : tagList) {
            try {
                os.write(tag.getByteValue());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return os.toByteArray();
    }

    @Override
    public boolean clearICTransLog() {
        // This does not check the running flag. A RemoteException is dropped silently and leaves
        // the result false.
        boolean bRes = false;
        try {
            bRes = this.pbocDev.clearKernelICTransLog();
        } catch (RemoteException e) {
        }
        if (bRes) {
            logger.info(TAG, "清空内核交易日志成功");
        } else {
            logger.warn(TAG, "清空内核交易日志失败！");
        }
        return bRes;
    }

    @Override
    public void startProcess(final EnumTransType type, final TransParams transParams) {
        // The flag is set before the thread starts, so import calls answering the first kernel
        // callbacks are accepted.
        setPbocRunning(true);
        final EmvTransData trans = new EmvTransData();
        trans.setTranstype(type.getCpay_Value());

        // The amount-request position is 0x01 by default and 0x02 when transParams asks for the
        // amount after the card number.
        int amtPos = 0x01;

        if (transParams.isRequestAmtAfterCardNo()) {
            amtPos = 0x02;
        }
        trans.setTransTypeSimpleFlow(true);

        trans.setRequestAmtPosition((byte) amtPos);

        trans.setIsEcashEnable(transParams.isSupportEc());

        trans.setIsSmEnable(transParams.isSupportSm());

        trans.setIsForceOnline(transParams.isForceOnline());

        trans.setEMVFlow(transParams.getFlow().getCpayValue());
        trans.setSlotType(transParams.getSlot().getCpay_Value());
        trans.setResv(transParams.getReserve());
        // processPBOC runs on a new thread so startProcess returns at once. Progress and results
        // reach the caller only through the listener's broadcasts.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    logger.info(IPbocService.TAG, "开始PBOC流程，交易类型" + (int) type.getCpay_Value() + "，"
                            + transParams.toString());
                    pbocDev.processPBOC(trans, listener);
                } catch (RemoteException e) {
                    // A failed start clears the flag and sends the same ERROR action as onError,
                    // so receivers see both cases the same way.
                    logger.warn(IPbocService.TAG, "开始PBOC流程失败");
                    setPbocRunning(false);
                    sendBroadcast("com.dralero.cpay.sdk.action.PBOC.ERROR", null);
                }
            }
        }).start();
    }

    @Override
    public void stopProcess() {
        // The flag is cleared before the remote call, so it stays cleared even if endPBOC throws.
        setPbocRunning(false);
        try {
            this.pbocDev.endPBOC();
            logger.info(TAG, "结束PBOC流程成功");
        } catch (RemoteException e) {
            logger.warn(TAG, "结束PBOC流程失败，" + e.toString());
        }
    }

    @Override
    public void abortProcess() {
        // This uses the same order as stopProcess but asks the kernel to abort through abortPBOC
        // instead of ending through endPBOC.
        setPbocRunning(false);
        try {
            this.pbocDev.abortPBOC();
            logger.info(TAG, "终止PBOC流程成功");
        } catch (RemoteException e) {
            logger.info(TAG, "终止PBOC流程失败，" + e.toString());
        }
    }

}
