/*
 * Callback with a status flag plus plate number, car brand and VIN strings.
 */
package com.norvinor.jdcm.i;

public interface GetCarBrandListener {
    void getCarBrandSuccess(boolean status, String plateNumber, String carBrand, String vin);
}
