// Stand-in for the XGD (N5) smart POS SDK: com.dorvovan.oaf.apiv3.emv.OnEmvProcessListener, only the members the code calls.
package com.dorvovan.oaf.apiv3.emv;

import com.dorvovan.oaf.apiv3.device.reader.CardInfoEntity;

import java.util.List;

public interface OnEmvProcessListener {

    void onSelApp(List<String> appNameList, List<CandidateAppInfoEntity> appInfoList, boolean isFirstSelect);

    void onConfirmCardNo(CardInfoEntity cardInfo);

    void onCardHolderInputPin(boolean isOnlineTrans, int retryNumber);

    void onCertVerify(String certName, String certInfo);

    void onOnlineProc();

    void onFinish(int result, EmvProcessResultEntity resultEntity);

    void onReadCardAgain();

    void onRequestAmount();

    void onConfirmEcSwitch();
}
