/*
 * Callback delivering three strings: name, ID card number and car type.
 */
package com.norvinor.jdcm.i;

public interface GetDriverLicListener {
    void getDriverLicSuccess(String name, String idCardNum, String carType);
}
