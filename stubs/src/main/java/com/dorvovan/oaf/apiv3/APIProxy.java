// Stand-in for the XGD (N5) smart POS SDK: com.dorvovan.oaf.apiv3.APIProxy, only the members the code calls.
package com.dorvovan.oaf.apiv3;

public class APIProxy {

    public static DeviceEngine getDeviceEngine() {
        return StandInDeviceEngine.INSTANCE;
    }
}
