// Stand-in for the XGD (N5) smart POS SDK: com.dorvovan.oaf.apiv3.emv.EmvHandler, only the members the code calls.
package com.dorvovan.oaf.apiv3.emv;

import java.util.List;

public interface EmvHandler {

    void setAidParaList(List<byte[]> aidList);

    void setCAPKList(List<byte[]> capkList);

    void setDynamicReaderLimitList(List<DynamicReaderLimitEntity> limits);

    void emvProcess(EmvTransDataEntity transData, OnEmvProcessListener listener);

    void onSetReadCardAgainResponse(boolean readAgain);

    void onSetCertVerifyResponse(boolean pass);

    void onSetOnlineProcResponse(int ret, EmvOnlineResultEntity result);
}
