/*
 * Adapts the SDK's PBOC/EMV card-transaction interface to a remote AidlEMVL2 kernel service.
 * Callers load AID and CAPK parameters, then call startProcess, which runs the kernel flow on a
 * new thread with a shared static listener. The listener turns each kernel callback into a
 * broadcast. The app answers with the import methods (amount, application choice, PIN,
 * confirmations, online response), and these are accepted only while the inherited running flag is
 * set. stopProcess and abortProcess clear that flag and end the kernel flow; readKernelData and
 * setTlvData read and write kernel tags in between.
 */
package com.dralero.cpay.midsdk.dev.adapter.cpay;

import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;

import com.dralero.cpay.midsdk.dev.DeviceFactory;
import com.dralero.cpay.midsdk.dev.EnumSDKType;
import com.dralero.cpay.midsdk.dev.common.utils.HexUtils;
import com.dralero.cpay.midsdk.dev.common.utils.TlvUtils;
import com.dralero.cpay.midsdk.dev.define.AbsPbocService;
import com.dralero.cpay.midsdk.dev.define.pboc.EmvTag;
import com.dralero.cpay.midsdk.dev.define.pboc.EnumAidCapkOperation;
import com.dralero.cpay.midsdk.dev.define.pboc.EnumOnlineResult;
import com.dralero.cpay.midsdk.dev.define.pboc.EnumPbocResultType;
import com.dralero.cpay.midsdk.dev.define.pboc.EnumTransResult;
import com.dralero.cpay.midsdk.dev.define.pboc.EnumTransType;
import com.dralero.cpay.midsdk.dev.define.pboc.TransParams;
import com.dralero.smartpos.aidl.pboc.AidlEMVL2;
import com.dralero.smartpos.aidl.pboc.CardInfoData;
import com.dralero.smartpos.aidl.pboc.CardLoadLog;
import com.dralero.smartpos.aidl.pboc.CardTransLog;
import com.dralero.smartpos.aidl.pboc.EmvTransData;
import com.dralero.smartpos.aidl.pboc.PBOCListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class PbocServiceImpl extends AbsPbocService {
    /**
     * Remote kernel handle used by every operation; getInstance swaps it on each call, so all
     * later calls go to the most recently supplied service.
     */
    private AidlEMVL2 pbocDev;

    /**
     * Single shared adapter; the listener below is static too, so callbacks are not tied to any
     * one handle.
     */
    private static PbocServiceImpl instance;

    /**
     * Creates the instance on the first call, setting only the handle. Later calls reuse it,
     * replacing the handle and refreshing the inherited context from DeviceFactory.
     */
    public static PbocServiceImpl getInstance(AidlEMVL2 pbocDev){
        if (instance == null) {
            instance = new PbocServiceImpl(pbocDev);
        }else{
            instance.pbocDev = pbocDev;
            instance.context = DeviceFactory.getContext();
        }
        return instance;
    }

    private PbocServiceImpl(AidlEMVL2 pbocDev){
        this.pbocDev = pbocDev;
    }

    /**
     * Rejects a null operation, and a null aid for any operation except CLEAR, before calling the
     * kernel. A RemoteException is printed and gives false, the same as a kernel refusal, and both
     * are logged with the aid.
     */
    @Override
    public boolean updateAID(EnumAidCapkOperation optFlag, String aid) {
        if(optFlag==null){
            logger.warn(TAG,"更新AID操作类型不能为空");
            return false;
        }
        if(!optFlag.equals(EnumAidCapkOperation.CLEAR)&&aid==null){
            logger.warn(TAG,optFlag+"AID时，aid参数不能为空");
            return false;
        }
        boolean result = false;
        try {
            result = pbocDev.updateAID(optFlag.getCpay_optFlag(), aid);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if(!result){
            logger.warn(TAG,optFlag+" AID失败！"+aid);
        }
        return result;
    }

    /**
     * Same checks and failure handling as updateAID, applied to a CAPK string; CLEAR is the only
     * operation that accepts a null capk.
     */
    @Override
    public boolean updateCAPK(EnumAidCapkOperation optFlag, String capk) {
        if(optFlag==null){
            logger.warn(TAG,"更新CAPK操作类型不能为空");
            return false;
        }
        if(!optFlag.equals(EnumAidCapkOperation.CLEAR)&&capk==null){
            logger.warn(TAG,optFlag+"CAPK时，capk参数不能为空");
            return false;
        }
        boolean result = false;
        try {
            result = pbocDev.updateCAPK(optFlag.getCpay_optFlag(), capk);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if(!result){
            logger.warn(TAG,optFlag+" CAPK失败！"+capk);
        }
        return result;
    }

    /**
     * Returns false without contacting the kernel unless a process is marked running. Otherwise it
     * returns the kernel's own answer, or false on a RemoteException.
     */
    @Override
    public boolean importAmount(String amount) {
        if(!isPbocRunning()){
            return false;
        }

        boolean result = false;
        try {
            result = pbocDev.importAmount(amount);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if(result){
            logger.info(TAG,"导入金额["+amount+"]成功");
        }else{
            logger.warn(TAG,"导入金额["+amount+"]失败！");
        }
        return result;
    }

    /**
     * Passes the index chosen by the user back to the kernel after a REQUEST_AID_SELECT broadcast;
     * it is refused when no process is running.
     */
    @Override
    public boolean importAidSelectResult(int select) {
        if(!isPbocRunning()){
            return false;
        }

        boolean result = false;
        try {
            result = pbocDev.importAidSelectRes(select);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if(result){
            logger.info(TAG,"导入AID应用选择["+select+"]成功");
        }else{
            logger.warn(TAG,"导入AID应用选择["+select+"]失败！");
        }
        return result;
    }

    /**
     * For an offline PIN the given pin is passed through. For an online PIN the pin argument is
     * ignored and a fixed constant is sent instead, so the kernel flow can continue without a real
     * PIN block.
     */
    @Override
    public boolean importPIN(boolean isOffLine, String pin) {
        if(!isPbocRunning()){
            return false;
        }

        boolean result = false;
        try{
            if (isOffLine) {
                result = pbocDev.importPin(pin);
            } else {
                //联机密码：导入固定的PIN数据
                result = pbocDev.importPin("26888888FFFFFFFF");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        String msg = isOffLine ?"脱机密码" :"联机密码";
        if(result){
            logger.info(TAG,"导入"+msg+"成功");
        }else{
            logger.warn(TAG,"导入"+msg+"失败");
        }
        return result;
    }

    /**
     * The running check comes before the null check, so a null type with no process running
     * returns false rather than throwing. Any type not named in the switch leaves result false.
     */
    @Override
    public boolean importResult(EnumPbocResultType type, boolean bPass) {
        if(!isPbocRunning()){
            return false;
        }

        if(type==null){
            throw  new IllegalArgumentException("需要导入的结果类型不能为空");
        }

        boolean result = false;
        try {
            switch (type){
                case USER_AUTH:
                    result = pbocDev.importUserAuthRes(bPass);
                    break;
                case MSG_CONFIRM:
                    result = pbocDev.importMsgConfirmRes(bPass);
                    break;
                case EC_TIP_CONFIRM:
                    result = pbocDev.importECashTipConfirmRes(bPass);
                    break;
                case CARD_INFO_CONFIRM:
                    result = pbocDev.importConfirmCardInfoRes(bPass);
                    break;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if(result){
            logger.info(TAG,"导入"+type+"操作结果["+bPass+"]成功");
        }else{
            logger.warn(TAG,"导入"+type+"操作结果["+bPass+"]失败");
        }
        return result;
    }

    /**
     * The respStatus code is passed as the response code with respData. Success here means only
     * that the remote call did not throw, because no kernel return value is checked.
     */
    @Override
    public boolean importOnlineResult(boolean bPass, EnumOnlineResult respStatus, String respData) {
        if(!isPbocRunning()){
            return false;
        }

        if(respStatus==null){
            throw new IllegalArgumentException("联机响应结果不能为空");
        }
        try{
            pbocDev.importOnlineResp(bPass,respStatus.getResCode(),respData);
            logger.info(TAG,"导入联机响应结果成功");
            return true;
        }catch (RemoteException e){
            e.printStackTrace();
            logger.warn(TAG,"导入联机响应结果失败");
            return false;
        }
    }

    /**
     * Derives the response code from tag 91 of the host TLV. The last four hex characters are
     * turned into two bytes and read as a String; for example, a value ending in "3030" gives
     * "00". A missing tag 91, or one shorter than four characters, is logged and the approved code
     * is sent instead. In both cases the whole TLV is forwarded.
     */
    @Override
    public boolean importOnlineResult(boolean bPass, String tlv) {
        if(!isPbocRunning()){
            return false;
        }

        try{
            Map<String, String> map = TlvUtils.tlvToMap(tlv);
            String tag91 = map.get("91");
            if(!TextUtils.isEmpty(tag91)&&tag91.length()>3){
                String respData = tag91.substring(tag91.length()-4, tag91.length());
                pbocDev.importOnlineResp(bPass,new String(HexUtils.hexStringToByte(respData)),tlv);
                logger.info(TAG,"导入联机响应结果成功");
            }else{
                logger.warn(TAG,"TAG91 == "+tag91+", is illegal");
                pbocDev.importOnlineResp(bPass, EnumOnlineResult.ONLINE_APPROVED.getResCode(), tlv);
            }
            return true;
        }catch (RemoteException e){
            e.printStackTrace();
            logger.warn(TAG,"导入联机响应结果失败");
            return false;
        }
    }


    /**
     * Concatenates the tag byte values in list order and delegates to the byte-array overload.
     */
    @Override
    public Map<String, String> readKernelData(List<EmvTag.Tag> tags) {
        return readKernelData(convertTagList(tags));
    }

    @Override
    public Map<String, String> readKernelData(byte[] tags) {

        if (!isPbocRunning()) {
            return null;
        }

        byte[] data = null;
        try {
            // Fixed response buffer; the kernel's returned length decides how much of it is used.
            byte[] rtndata = new byte[1024];
            int len = pbocDev.readKernelData(tags, rtndata);
            if(len>=0){
                data = new byte[len];
                System.arraycopy(rtndata, 0, data, 0, len);
            }else{
                logger.warn(TAG, "Kernel data illegal , returned size is " + len);
            }
        }catch (Exception e){
            e.printStackTrace();
            logger.warn(TAG,"读取内核数据失败，"+e.toString());
            return null;
        }

        if(data==null){
            return null;
        }

        Map<String, String> result = null;
        try{
            result = TlvUtils.tlvToMap(data);
            logger.info(TAG,"读取内核数据成功");
        }catch (Exception e){
            logger.warn(TAG,"读取内核数据失败，"+e.toString());
        }
        return result;
    }

    /**
     * Returns the raw bytes as a hex string instead of a parsed map. A negative length makes the
     * array allocation throw, and the broad catch turns that into null.
     */
    @Override
    public String readTlvKernelData(byte[] tags) {
        if (!isPbocRunning()) {
            return null;
        }
        byte[] rtnData = new byte[1024];
        int len = 0;
        String result = null;
        try {
            len = pbocDev.readKernelData(tags, rtnData);
            byte[] data = new byte[len];
            System.arraycopy(rtnData,0,data,0,len);
            result = HexUtils.bytesToHexString(data);
        }catch (Exception e){
            e.printStackTrace();
            logger.warn(TAG,"读取内核数据失败，"+e.toString());
            return null;
        }
        return result;
    }

    /**
     * Writes each tag's bytes one after another, e.g. tags 9F02 and 95 become 9F 02 95. An empty
     * list gives an empty array, and a failed write just skips that tag.
     */
    private byte[] convertTagList(List<EmvTag.Tag> tags) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        for(EmvTag.Tag tag: tags){
            try {
                bos.write(tag.getByteValue());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bos.toByteArray();
    }


    /**
     * Unlike the import methods, this works whether or not a process is running. A RemoteException
     * is swallowed silently and reported as false.
     */
    @Override
    public boolean clearICTransLog() {
        boolean result = false;
        try {
            result = pbocDev.clearKernelICTransLog();
        } catch (RemoteException e) {}
        if(result){
            logger.info(TAG,"清空内核交易日志成功");
        }else{
            logger.warn(TAG,"清空内核交易日志失败！");
        }
        return result;
    }

    @Override
    public void startProcess(final EnumTransType type, final TransParams transParams) {
        // The running flag is set before the thread starts so that import calls arriving from
        // kernel callbacks pass isPbocRunning. If processPBOC throws, the flag is cleared again
        // and the error broadcast is sent.
        this.setPbocRunning(true);
        final EmvTransData transData = new EmvTransData();
        transData.setTranstype(type.getCpay_Value());
        // 1 asks for the amount at the usual point of the flow; 2 asks for it after the card
        // number, when the parameter asks for that.
        int amtPosition = 1;
        if (transParams.isRequestAmtAfterCardNo()) {
            amtPosition = 2;
        }
        transData.setConfirmCardNo(transParams.isQuickCardNo());
        transData.setRequestAmtPosition((byte) amtPosition);
        transData.setIsEcashEnable(transParams.isSupportEc());
        transData.setIsSmEnable(transParams.isSupportSm());
        transData.setIsForceOnline(transParams.isForceOnline());
        transData.setEMVFlow(transParams.getFlow().getCpayValue());
        transData.setSlotType(transParams.getSlot().getCpay_Value());
        transData.setResv(transParams.getReserve());
        transData.setTransTypeSimpleFlow(transParams.isSimpleProcess());
        // processPBOC is started on its own thread so the caller is not blocked. Kernel requests
        // arrive later through the listener, which the caller answers with the import methods.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    logger.info(TAG, "开始PBOC流程，交易类型" + type.getCpay_Value() + "，"+transParams.toString());
                    pbocDev.processPBOC(transData, listener);
                } catch (RemoteException e) {
                    logger.warn(TAG,"开始PBOC流程失败");
                    setPbocRunning(false);
                    sendBroadcast("com.dralero.cpay.sdk.action.PBOC.ERROR", null);
                }
            }
        }).start();
    }

    /**
     * Clears the running flag before calling endPBOC, so imports are refused even if the remote
     * call then fails.
     */
    @Override
    public void stopProcess() {
        this.setPbocRunning(false);
        try {
            pbocDev.endPBOC();
            logger.info(TAG,"结束PBOC流程成功");
        } catch (RemoteException e) {
            logger.warn(TAG,"结束PBOC流程失败，"+e.toString());
        }
    }

    /**
     * Same order as stopProcess but calls abortPBOC; failures are logged at info level, not warn.
     */
    @Override
    public void abortProcess() {
        this.setPbocRunning(false);
        try {
            pbocDev.abortPBOC();
            logger.info(TAG,"终止PBOC流程成功");
        } catch (RemoteException e) {
            logger.info(TAG,"终止PBOC流程失败，"+e.toString());
        }
    }

    /**
     * Each key is parsed as a hex tag number, e.g. "9F02" becomes 40706, and the value is
     * hex-decoded. A bad entry is caught on its own, so the remaining entries are still set. Null
     * or empty maps do nothing.
     */
    @Override
    public void setTlvData(Map<String, String> data) {
        if(data!=null&&data.size()>0){
            for(Map.Entry<String, String> entry: data.entrySet()){
                try {
                    String tag = entry.getKey();
                    String value = entry.getValue();
                    int tagint = Integer.parseInt(tag,16);
                    logger.info(TAG,"Set ["+Integer.toHexString(tagint)+"]>>>"+value);
                    pbocDev.setTLV(tagint,HexUtils.hexStringToByte(value));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * No running check here; the bytes are forwarded after a VOICE_REF broadcast, and a
     * RemoteException is only printed.
     */
    @Override
    public void importIssuerVoiceReference(byte[] result) {
        try {
            pbocDev.resultOfIssuerVoiceReference(result);
            logger.info(TAG,"导入发卡行语音参考结果");
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static Binder callback passed to processPBOC. Each method logs the request and sends an
     * action broadcast with the data in a Bundle, and the app then answers with the matching
     * import method.
     */
    private static PBOCListener listener = new PBOCListener.Stub() {
        @Override
        public void requestImportAmount(int amtType) throws RemoteException {
            logger.info(TAG,"请求输入金额，金额类别" + Integer.toHexString(amtType));
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_AMT_TYPE", amtType);
            sendBroadcast("com.dralero.cpay.sdk.action.PBOC.REQUEST_AMOUNT", bundle);

        }

        @Override
        public void requestTipsConfirm(String msg) throws RemoteException {
            logger.info(TAG,"请求提示信息确认，"+msg);
            Bundle bundle = new Bundle();
            bundle.putString("KEY_TIPS", msg);
            sendBroadcast("com.dralero.cpay.sdk.action.PBOC.REQUEST_TIPS_CONFIRM", bundle);
        }

        @Override
        public void requestAidSelect(int times, String[] arrayList) throws RemoteException {
            logger.info(TAG,"请求多应用选择");
            if(arrayList!=null){
                for(String aid: arrayList){
                    logger.verbose(TAG,aid);
                }
            }

            Bundle bundle = new Bundle();
            bundle.putInt("KEY_AID_SELECT_TIMES", times);
            bundle.putStringArray("KEY_AIDS", arrayList);
            sendBroadcast("com.dralero.cpay.sdk.action.PBOC.REQUEST_AID_SELECT", bundle);
        }

        @Override
        public void requestEcashTipsConfirm() throws RemoteException {
            logger.info(TAG,"请求电子现金确认");
            sendBroadcast("com.dralero.cpay.sdk.action.PBOC.REQUEST_EC_TIPS_CONFIRM", null);
        }

        @Override
        public void onConfirmCardInfo(CardInfoData cardata) throws RemoteException {
            String panNo = null;
            if (cardata != null && cardata.getCardno() != null) {
                panNo = cardata.getCardno().replace("F", "");
            }

            logger.info(TAG,"请求卡号信息确认，"+panNo);
            Bundle bundle = new Bundle();
            bundle.putString("KEY_CARD_INFO", panNo);
            sendBroadcast("com.dralero.cpay.sdk.action.PBOC.REQUEST_CARD_INFO_CONFIRM", bundle);
        }

        @Override
        public void requestImportPin(int pinType, boolean lastFlag, String randomNumber) throws RemoteException {
            logger.info(TAG,"请求PIN输入");
            boolean isOffline = pinType != 3;

            Bundle bundle = new Bundle();
            bundle.putBoolean("KEY_PIN_TYPE", isOffline);
            bundle.putBoolean("KEY_PIN_LAST_FLAG", lastFlag);
            bundle.putString("KEY_AMOUNT", randomNumber);
            sendBroadcast("com.dralero.cpay.sdk.action.PBOC.REQUEST_PIN", bundle);
        }

        @Override
        public void requestUserAuth(int i, String s) throws RemoteException {
            logger.info(TAG,"请求持卡人身份认证");
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_ACCOUNT_TYPE", i);
            bundle.putString("KEY_ACCOUNT_NO", s);
            sendBroadcast("com.dralero.cpay.sdk.action.PBOC.REQUEST_USER_AUTH", bundle);
        }

        @Override
        public void onRequestOnline() throws RemoteException {
            logger.info(TAG,"请求联机交易");
            sendBroadcast("com.dralero.cpay.sdk.action.PBOC.REQUEST_ONLINE", null);
        }

        @Override
        public void onReadCardOffLineBalance(String s, String s1, String s2, String s3) throws RemoteException {
            logger.info(TAG,"读取卡片脱机余额成功");
            Bundle bundle = new Bundle();
            bundle.putString("KEY_FIRST_EC_CODE", s);
            bundle.putString("KEY_FIRST_EC_BALANCE", s1);
            bundle.putString("KEY_SECOND_EC_CODE", s2);
            bundle.putString("KEY_SECOND_EC_BALANCE", s3);
            sendBroadcast("com.dralero.cpay.sdk.action.PBOC.RETURN_CARD_OFFLINE_BALANCE", bundle);
        }

        @Override
        public void onReadCardTransLog(CardTransLog[] list) throws RemoteException {
            logger.info(TAG,"读取卡片交易日志成功");
            Bundle bundle = new Bundle();
            
            List<com.dralero.cpay.midsdk.dev.define.pboc.CardTransLog> cardTransLogs = new ArrayList<com.dralero.cpay.midsdk.dev.define.pboc.CardTransLog>();
            if (list != null) {
                for(int i=0; i<list.length; i++) {
                    cardTransLogs.add(new com.dralero.cpay.midsdk.dev.define.pboc.CardTransLog(list[i]));
                }
            }
            bundle.putParcelableArrayList("KEY_TRANS_LOG", (ArrayList<? extends Parcelable>) cardTransLogs);
            sendBroadcast("com.dralero.cpay.sdk.action.PBOC.RETURN_CARD_TRANS_LOG", bundle);
        }

        @Override
        public void onReadCardLoadLog(String s, String s1, CardLoadLog[] list) throws RemoteException {
            logger.info(TAG,"读取卡片圈存日志成功");
            Bundle bundle = new Bundle();
            List<com.dralero.cpay.midsdk.dev.define.pboc.CardLoadLog> cardLoadLogs = new ArrayList<com.dralero.cpay.midsdk.dev.define.pboc.CardLoadLog>();
            if (list != null) {
                for(int i=0; i<list.length; i++) {
                    cardLoadLogs.add(new com.dralero.cpay.midsdk.dev.define.pboc.CardLoadLog(list[i]));
                }
            }
            bundle.putParcelableArrayList("KEY_LOAD_LOG", (ArrayList<? extends Parcelable>) cardLoadLogs);
            sendBroadcast("com.dralero.cpay.sdk.action.PBOC.RETURN_CARD_LOAD_LOG", bundle);
        }

        @Override
        public void onTransResult(byte code) throws RemoteException {
            logger.info(TAG,"交易结果返回，"+Integer.toHexString(code));
            EnumTransResult result = EnumTransResult.valueMapEnum(EnumSDKType.CPAY_SDK, code);
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_TRANS_RESULT", code);
            switch (result) {
                case TRANS_RESULT_APPROVE:
                    logger.warn(TAG,"交易批准");
                    sendBroadcast("com.dralero.cpay.sdk.action.PBOC.TRADE_APPROVED", bundle);
                    break;
                case TRANS_RESULT_REFUSE:
                    logger.warn(TAG,"交易拒绝");
                    sendBroadcast("com.dralero.cpay.sdk.action.PBOC.TRADE_REFUSED", bundle);
                    break;
                case TRANS_RESULT_ABORT:
                    logger.warn(TAG,"交易终止");
                    sendBroadcast("com.dralero.cpay.sdk.action.PBOC.TRADE_TERMINATED", bundle);
                    break;
                // OTHERINTERFACES and FALLBACK share the same action, so receivers can only tell
                // them apart by KEY_TRANS_RESULT.
                case TRANS_RESULT_OTHERINTERFACES:
                    logger.warn(TAG,"请采用其它应用界面");
                    sendBroadcast("com.dralero.cpay.sdk.action.PBOC.NEED_CHANGE_READ_CARD_TYPE", bundle);
                    break;
                case TRANS_RESULT_VOICE_REFERENCE:
                    logger.warn(TAG,"请导入发卡行语音参考结果");
                    sendBroadcast("com.dralero.cpay.sdk.action.PBOC.VOICE_REF", bundle);
                    break;
                case TRANS_RESULT_FALLBACK:
                    logger.warn(TAG,"交易降级");
                    sendBroadcast("com.dralero.cpay.sdk.action.PBOC.NEED_CHANGE_READ_CARD_TYPE", bundle);
                    break;
                // Unclassified results are broadcast as terminated, the same as ABORT.
                case TRANS_RESULT_OTHER:
                    logger.warn(TAG,"其它==>"+code);
                    sendBroadcast("com.dralero.cpay.sdk.action.PBOC.TRADE_TERMINATED", bundle);
                    break;
            }
        }

        // Only the log carries the described code; the ERROR broadcast has no extras, the same as
        // when processPBOC fails to start.
        @Override
        public void onError(int code) throws RemoteException {
            logger.warn(TAG,"PBOC错误：" + parseError(code));
            sendBroadcast("com.dralero.cpay.sdk.action.PBOC.ERROR", null);
        }

        // Codes -1 to -9 get fixed descriptions; any other code keeps the default text with the
        // number appended, e.g. -12 gives "未知错误，-12".
        private String parseError(int code) {
            String errorDesc = "未知错误，" + code;
            switch (code) {
                case -1:
                    errorDesc = "IC卡设备异常";
                    break;
                case -2:
                    errorDesc = "RF卡设备异常";
                    break;
                case -3:
                    errorDesc = "磁条卡设备异常";
                    break;
                case -4:
                    errorDesc = "EMV内核通讯出错";
                    break;
                case -5:
                    errorDesc = "EMV内核执行出错";
                    break;
                case -6:
                    errorDesc = "未知的EMV事件";
                    break;
                case -7:
                    errorDesc = "参数错误";
                    break;
                case -8:
                    errorDesc = "读取内核数据失败";
                    break;
                case -9:
                    errorDesc = "内核忙错误";
                    break;
            }
            return errorDesc;
        }
    };
}
