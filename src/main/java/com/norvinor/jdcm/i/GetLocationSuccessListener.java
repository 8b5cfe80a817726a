/*
 * Callback delivering a Baidu BDLocation together with an int status.
 */
package com.norvinor.jdcm.i;

import com.baidu.location.BDLocation;

public interface GetLocationSuccessListener {
    void getLocationSuccess(BDLocation bdLocation, int status);
}
