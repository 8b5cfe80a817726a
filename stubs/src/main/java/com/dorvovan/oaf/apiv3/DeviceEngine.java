// Stand-in for the XGD (N5) smart POS SDK: com.dorvovan.oaf.apiv3.DeviceEngine, only the members the code calls.
package com.dorvovan.oaf.apiv3;

import com.dorvovan.oaf.apiv3.card.cpu.CPUCardHandler;
import com.dorvovan.oaf.apiv3.device.reader.CardReader;
import com.dorvovan.oaf.apiv3.device.reader.CardSlotTypeEnum;
import com.dorvovan.oaf.apiv3.emv.EmvHandler;

public interface DeviceEngine {

    EmvHandler getEmvHandler(String appName);

    CPUCardHandler getCPUCardHandler(CardSlotTypeEnum slot);

    CardReader getCardReader();
}
