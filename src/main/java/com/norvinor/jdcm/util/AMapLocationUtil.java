/*
 * Gets a single high-accuracy location fix through the AMap SDK and shares it. The constructor
 * builds the client, its options and a listener; startLocation begins the request. On success the
 * listener passes the fix to the callback and stops the client. It then saves longitude and
 * latitude through SPUtils and posts them in a LoginLogTask on MyApplication's fixed pool. On
 * failure the callback gets AMap's error code and text. destroy releases the client, after which
 * start and stop do nothing.
 */
package com.norvinor.jdcm.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.norvinor.jdcm.bean.LoginLogBean;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.task.LoginLogTask;
import com.zakj.utilcode.base.util.SPUtils;

public class AMapLocationUtil {
    private static final String TAG = "LocationHelper";
    /**
     * onRequestPermissionsResult handles only this code. Nothing in this class requests
     * permissions, so the caller must issue its request with it.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 1001;

    private final Activity activity;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;

    // 定位回调接口
    public interface OnLocationCallback {
        void onLocationSuccess(AMapLocation location);
        void onLocationError(int code, String message);
    }

    public AMapLocationUtil(Activity activity, OnLocationCallback callback) {
        this.activity = activity;
        try {
            // 使用应用上下文初始化定位客户端
            locationClient = new AMapLocationClient(activity.getApplicationContext());
            locationOption = new AMapLocationClientOption();

            // 配置定位参数
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // One fix per startLocation call.
            locationOption.setOnceLocation(true);
            locationOption.setOnceLocationLatest(true);

            locationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    if (aMapLocation != null) {
                        if (aMapLocation.getErrorCode() == 0) {
                            Log.d(TAG, "定位成功：" + aMapLocation.getAddress());
                            if (callback != null) {
                                callback.onLocationSuccess(aMapLocation);
                            }
                            // Stopped after the callback returns, so a startLocation made inside
                            // the callback is stopped here as well.
                            stopLocation();
                            // Stored as strings under the keys "Longitude" and "Latitude" in the
                            // default SPUtils store, before the login log is sent.
                            SPUtils.getInstance().put("Longitude", String.valueOf(aMapLocation.getLongitude()));
                            SPUtils.getInstance().put("Latitude", String.valueOf(aMapLocation.getLatitude()));
                            LoginLogBean logBean = new LoginLogBean();
                            logBean.setLatitude(String.valueOf(aMapLocation.getLatitude()));
                            logBean.setLongitude(String.valueOf(aMapLocation.getLongitude()));
                            AppDataBean bean = MyApplication.getAppDataBeanInstance(MyApplication.getInstance(), logBean);
                            new LoginLogTask(MyApplication.getInstance()).executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, bean);

                        } else {
                            Log.e(TAG, "定位失败：" + aMapLocation.getErrorInfo());
                            if (callback != null) {
                                callback.onLocationError(aMapLocation.getErrorCode(), aMapLocation.getErrorInfo());
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "定位异常：" + e.getMessage());
            if (callback != null) {
                // -1 marks a failure while setting up the client. The message may be null.
                callback.onLocationError(-1, e.getMessage());
            }
        }
    }

    /**
     * Declares privacy display and consent with all flags true. The AMap SDK requires this before
     * an AMapLocationClient is created; otherwise the constructor throws and the -1 error path
     * runs.
     */
    public static void updatePrivacyAgree(Context context) {
        // 隐私政策合规
        AMapLocationClient.updatePrivacyShow(context,true,true);
        AMapLocationClient.updatePrivacyAgree(context,true);
    }

    public void startLocation() {
        if (locationClient != null) {
            locationClient.startLocation();
        }
    }

    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    public void destroy() {
        if (locationClient != null) {
            locationClient.onDestroy();
            // Nulled so that later startLocation and stopLocation calls become no-ops.
            locationClient = null;
        }
    }

    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            // An empty result, as from a cancelled request, counts as denied. A single non-granted
            // entry also denies.
            boolean permissionsGranted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    permissionsGranted = false;
                    break;
                }
            }
            if (permissionsGranted) {
                startLocation();
            } else {
                Toast.makeText(activity, "请开启定位权限以使用定位功能", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
