/*
 * Callback delivering VIN, engine number, owner name, vehicle type and brand strings.
 */
package com.norvinor.jdcm.i;

public interface GetVehicleListener {
    void getVehicleLicSuccess(String vin, String engineNum, String ownerName, String vehicleType, String brand);
}
