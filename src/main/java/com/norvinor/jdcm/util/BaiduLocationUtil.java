/*
 * Runs one Baidu SDK location request per start. initBaidu creates the LocationClient, applies the
 * options and registers the callback; startLocation starts the client, and the callback stops it
 * after the first result. A successful fix is saved to shared preferences as strings and reported
 * in a LoginLogBean through LoginLogTask on the app's fixed thread pool. It is also passed to the
 * listener, if one is set, with code 0.
 */
package com.norvinor.jdcm.util;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.norvinor.jdcm.bean.LoginLogBean;
import com.norvinor.jdcm.i.GetLocationSuccessListener;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.task.LoginLogTask;
import com.zakj.utilcode.base.util.SPUtils;

public class BaiduLocationUtil {

	private LocationClient client;
	private Context context;
	private GetLocationSuccessListener listener;
	private BDAbstractLocationListener locaitonListener = new BDAbstractLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation bdLocation) {
			String addr = bdLocation.getAddrStr();
			String country = bdLocation.getCountry();
			String province = bdLocation.getProvince();
			String city = bdLocation.getCity();
			String district = bdLocation.getDistrict();
			String street = bdLocation.getStreet();
			String adcode = bdLocation.getAdCode();
			int locType = bdLocation.getLocType();
			// Only GPS, network, offline and cache results count as a fix; any other type stops
			// the client without saving, logging or calling the listener.
			if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation
					&& locType != BDLocation.TypeOffLineLocation && locType != BDLocation.TypeCacheLocation) {
				stopLocation();
				return;
			}
			// Coordinates are stored as strings under "Longitude" and "Latitude", overwriting the
			// previous fix.
			SPUtils.getInstance().put("Longitude", String.valueOf(bdLocation.getLongitude()));
			SPUtils.getInstance().put("Latitude", String.valueOf(bdLocation.getLatitude()));
			LoginLogBean loginLogBean = new LoginLogBean();
			loginLogBean.setLatitude(String.valueOf(bdLocation.getLatitude()));
			loginLogBean.setLongitude(String.valueOf(bdLocation.getLongitude()));
			AppDataBean dataBean = MyApplication.getAppDataBeanInstance(MyApplication.getInstance(), loginLogBean);
			new LoginLogTask(MyApplication.getInstance()).executeOnExecutor(MyApplication.FIXED_THREAD_POOL_EXECUTOR, dataBean);
			if (AllUtil.isNotNull(listener)) {
				listener.getLocationSuccess(bdLocation, 0);
			}
			stopLocation();
		}
	};

	/**
	 * Uses the application instance as context; no listener is set until setListener is called, so
	 * results are only saved and logged.
	 */
	public BaiduLocationUtil() {
		this.context = MyApplication.getInstance();
		initBaidu();
	}

	public BaiduLocationUtil(Context context, GetLocationSuccessListener listener) {
		this.context = context;
		this.listener = listener;
		initBaidu();
	}

	public void setListener(GetLocationSuccessListener listener) {
		this.listener = listener;
	}

	private void initBaidu() {
		client = new LocationClient(context);
		setOpiton(client);
		client.registerLocationListener(locaitonListener);
	}

	public void startLocation() {
		if (AllUtil.isNotNull(client)) {
			client.start();
		}
	}

	public void stopLocation() {
		if (AllUtil.isNotNull(client)) {
			client.stop();
		}
	}

	private void setOpiton(LocationClient client) {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		// bd09ll makes latitude and longitude come back in Baidu's coordinate system, and those
		// are the values stored and logged.
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		option.setLocationNotify(true);
		option.setIsNeedLocationDescribe(true);
		option.setIsNeedLocationPoiList(true);
		option.setIgnoreKillProcess(false);
		option.setOpenGps(true);
		option.SetIgnoreCacheException(false);
		option.setEnableSimulateGps(false);
		client.setLocOption(option);
	}
}
