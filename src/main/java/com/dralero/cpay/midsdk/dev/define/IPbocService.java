/*
 * PBOC contract. It lets a caller load AID and CAPK data, start a process for a transaction type,
 * and feed the amount, AID choice, PIN, results and online response back in. Kernel data can be
 * read as a tag-to-value map or as TLV.
 */
package com.dralero.cpay.midsdk.dev.define;

import com.dralero.cpay.midsdk.dev.define.pboc.EmvTag;
import com.dralero.cpay.midsdk.dev.define.pboc.EnumAidCapkOperation;
import com.dralero.cpay.midsdk.dev.define.pboc.EnumOnlineResult;
import com.dralero.cpay.midsdk.dev.define.pboc.EnumPbocResultType;
import com.dralero.cpay.midsdk.dev.define.pboc.EnumTransType;
import com.dralero.cpay.midsdk.dev.define.pboc.TransParams;

import java.util.List;
import java.util.Map;

/**
 * PBOC（EMV）流程服务，流程事件以广播通知
 */
public interface IPbocService extends BaseInterface {
    String TAG = "IPbocService";

    boolean updateAID(EnumAidCapkOperation optFlag, String aid);

    boolean updateCAPK(EnumAidCapkOperation optFlag, String capk);

    boolean importAmount(String amount);

    boolean importAidSelectResult(int select);

    boolean importPIN(boolean isOffLine, String pin);

    boolean importResult(EnumPbocResultType type, boolean bPass);

    boolean importOnlineResult(boolean bPass, EnumOnlineResult respStatus, String respData);

    /**
     * Takes the online result as a TLV string instead of a status enum plus response data.
     */
    boolean importOnlineResult(boolean bPass, String tlv);

    Map<String, String> readKernelData(List<EmvTag.Tag> tags);

    Map<String, String> readKernelData(byte[] tags);

    String readTlvKernelData(byte[] tags);

    boolean clearICTransLog();

    void startProcess(EnumTransType type, TransParams transParams);

    void stopProcess();

    void abortProcess();

    /**
     * AbsPbocService throws for this unless a subclass overrides it.
     */
    void setTlvData(Map<String, String> data);

    void importIssuerVoiceReference(byte[] result);
}
