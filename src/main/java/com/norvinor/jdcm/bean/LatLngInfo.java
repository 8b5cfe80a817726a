/*
 * Holds a latitude and longitude as strings plus an integer is_contain value.
 */
package com.norvinor.jdcm.bean;

public class LatLngInfo {
    public String latitude;
    public String longitude;
    public int is_contain;
}
