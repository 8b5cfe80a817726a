/*
 * Keeps the latest fix from Android's LocationManager for a caller and logs it to a file. The
 * constructor checks location permission and, when it is granted, seeds lastlocation from the GPS
 * last-known fix, falls back to the network provider, and then subscribes locationListener to
 * whichever provider was chosen, so later fixes overwrite the field. getLastKnownLocation reads
 * that shared field, and removeUpdates stops the subscription.
 */
package com.norvinor.jdcm.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.zakj.utilcode.base.util.FileIOUtils;
import com.zakj.utilcode.base.util.ToastUtils;

public class LocationUtil {

    public static final int REQUEST_LOCATION_PERMISSION = 102;
    private Location lastlocation = null;
    private LocationManager mLocationManager;
    private String locationProvider;
    private Context context;

    public LocationUtil(final Context context) {
        this.context = context;
        init(context);
    }

    private void init(final Context context) {

        // 定位权限检查
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (context instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION_PERMISSION);
            } else {
                ToastUtils.showLong("请到设置中打开GPS");
            }
            return;
        }

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);


        if (locationManager == null) {
            return;
        }

        mLocationManager = locationManager;

        // GPS is tried first; its last-known fix can be null even while the provider is enabled,
        // which lets the network branch below replace both the fix and the provider.
        if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Location location = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            lastlocation = location;
            locationProvider = LocationManager.GPS_PROVIDER;
        }

        if (lastlocation == null && mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            Location location = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            lastlocation = location;
            locationProvider = LocationManager.NETWORK_PROVIDER;
        }
        if (!TextUtils.isEmpty(locationProvider)) {
            // Asks for updates at most every 1000 ms with no minimum distance; when neither
            // provider is enabled, locationProvider stays null and nothing is registered.
            mLocationManager.requestLocationUpdates(locationProvider, 1000, 0, locationListener);
        }

    }

    /**
     * 获取当前地理位置
     */
    public Location getLastKnownLocation() {
        if (lastlocation != null) {
            writeLog(lastlocation.toString());
            return lastlocation;
        }
        writeLog("lastlocation为空，无法获取经纬度");
        return null;
    }

    public void removeUpdates() {
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(locationListener);
        }

    }

    /**
     * Java runs field initializers before the constructor body, so this listener already exists
     * when init registers it.
     */
    private LocationListener locationListener = new LocationListener() {

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            writeLog("onStatusChanged:" + provider + " " + status);
        }

        @Override
        public void onProviderEnabled(String provider) {
            writeLog("onProviderEnabled:" + provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            writeLog("onProviderDisabled:" + provider);
        }

        @Override
        public void onLocationChanged(Location location) {
            // Null updates are ignored so that the previous fix is kept.
            if (location != null) {
                lastlocation = location;
            }
        }

    };


    public void writeLog(String msg) {
        // Every log call, including each getLastKnownLocation, writes to this fixed path on
        // external storage.
        FileIOUtils.writeFileFromString("/sdcard/gawd/log.txt", msg + "\n");
    }

}
