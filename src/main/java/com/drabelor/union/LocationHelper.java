/*
 * Finds the device's position and reports a location string to Unity through AndroidCallbackUnity
 * under BackLocationInfo. GetLocationInfo tries a best-match provider, then cached GPS and network
 * fixes. A fix becomes an address on a background thread via the Google geocoding web service.
 * With no fix it creates Wifi and cell managers and lets getLocation choose one by the current
 * network type. Those managers are held in fields that getLocation and WifiReceiver read, so they
 * exist only after that branch runs.
 */
package com.drabelor.union;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class LocationHelper {
	
	private CellLocationManager cellLocation = null;
	private WifiLocationManager wifiLocation = null;
	
	/**
	 * Used as the Context for system services, toasts and the Wifi and cell managers.
	 */
	private MainActivity currentActivity;
	
	public LocationHelper(MainActivity activity)
	{
		this.currentActivity = activity;
	}
	public void GetLocationInfo()
	{
		try
		{
			// 获取当前位置管理器
			LocationManager locationManager =  (LocationManager)this.currentActivity.getSystemService(Context.LOCATION_SERVICE);
			// 构造位置查询条件
			Criteria criteria = new Criteria();
			// 查询精度：高
			criteria.setAccuracy(Criteria.ACCURACY_FINE);
			// 是否查询海拨：否
			criteria.setAltitudeRequired(false);
			// 是否查询方位角 : 否
			criteria.setBearingRequired(false);
			// 是否允许付费：是
			criteria.setCostAllowed(true);
			// 电量要求：低
			criteria.setPowerRequirement(Criteria.POWER_LOW);
			// With enabledOnly true, this returns null when no provider is enabled; then no
			// updates are requested and only the GPS, network, Wifi and cell fallbacks run.
			String provider = locationManager.getBestProvider(criteria, true);
			Location location = null;
			if(provider != null){
				// 更新当前位置
				locationManager.requestLocationUpdates(provider, 2000, 10, locationListener);
				location = locationManager.getLastKnownLocation(provider);
			}
			if(location == null && provider != null){
				location = locationManager.getLastKnownLocation(provider);
			}
			if(location == null && provider != null){
				location = locationManager.getLastKnownLocation(provider);
			}
			// getLastKnownLocation returns null when the provider has no cached fix.
			if(location == null){
				provider = LocationManager.GPS_PROVIDER;
				location = locationManager.getLastKnownLocation(provider);
			}
			if(location == null){
				provider = LocationManager.NETWORK_PROVIDER;
				location = locationManager.getLastKnownLocation(provider);
			}
			if(location != null){
				LocationUtil.logi("location != null getLocationCell: updateWithNewLocation");
				updateWithNewLocation(location);
				// Stops updates once a cached fix is used, so the listener cannot start a second
				// lookup.
				locationManager.removeUpdates(locationListener);
			}else
			{
				// 没有经纬度，则用Wifi和基站定位
				wifiLocation = new WifiLocationManager(this.currentActivity);
				cellLocation = new CellLocationManager(this.currentActivity);
				getLocation();
				
			}
		} catch (Exception e) {
			// Any exception, such as SecurityException without location permission, is only logged
			// and nothing is sent to Unity.
			Log.e("fnsdk", "GetLocationInfo err:" + e.toString());
		}
		
		
	}
	private void updateWithNewLocation(final Location location) {
		
		// The blocking HTTP request runs on its own thread because the platform refuses network
		// calls on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					StringBuilder url = new StringBuilder();
					// E.g. latitude 31.23, longitude 121.47 gives
					// "...latlng=31.23,121.47&sensor=false".
					url.append("http://maps.googleapis.com/maps/api/geocode/json?latlng=");
					url.append(location.getLatitude()).append(",");
					url.append(location.getLongitude());
					url.append("&sensor=false");
					HttpClient client = new DefaultHttpClient();
					HttpGet httpGet = new HttpGet(url.toString());
					// Requests the address text in Chinese.
					httpGet.addHeader("Accept-Language", "zh-CN");
					HttpResponse httpResponse = client.execute(httpGet);
					LocationUtil.logd("maps.googleapis.com " + httpResponse.getStatusLine().getStatusCode());
					// A non-200 status or an empty results array sends nothing to Unity.
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						HttpEntity entity = httpResponse.getEntity();
						String res = EntityUtils.toString(entity);
						JSONObject result = new JSONObject(res);
						JSONArray jsonArray = result.getJSONArray("results");
						if(jsonArray.length() > 0){
							// Only the first result's formatted_address is reported.
							String address = jsonArray.getJSONObject(0).getString("formatted_address");
							AndroidCallbackUnity.getInstance().Callback("BackLocationInfo", address);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * 定位监听器
	 */
	private final LocationListener locationListener = new LocationListener() {

		@Override
		public void onLocationChanged(Location location) {
			// One fix is enough: the updates stop, so later fixes start no more lookups.
			((LocationManager) currentActivity.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
			LocationHelper.this.updateWithNewLocation(location);
		}

		@Override
		public void onProviderDisabled(String provider) {
			updateWithNewLocation(null);
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};
	
	private void getLocation() {
		boolean isNet = LocationUtil.isNetworkAvaliable(this.currentActivity);
		// Without a network it shows a toast and logs; nothing is sent to Unity.
		if (!isNet) {
			Toast.makeText(this.currentActivity,
					"网络不可用：打开WIFI 或 数据连接！！！", Toast.LENGTH_LONG)
					.show();
			LocationUtil.logd("MainActivity: getLocation: "
					+ "Net work is not avaliable, and return!!!");
		} else {
			boolean isWifi = LocationUtil.isWifiNetwrokType(this.currentActivity);
			if (isWifi) {
				LocationUtil.logd("MainActivity: getLocation: Wifi定位");
				// The result arrives later through WifiReceiver, not from this call.
				wifiLocation.getLocation(new WifiReceiver());
			} else {
				LocationUtil.logd("MainActivity: getLocation: 基站定位");
				// Runs synchronously on the caller's thread; a null result is only logged.
				String location = cellLocation.getLocationCell();
				if (location == null) {
					LocationUtil.logd("getLocationCell location == null");
				} else {
					AndroidCallbackUnity.getInstance().Callback(FnSdkUnityFunction.BackLocationInfo, location);
				}
			}
		}
	}
	
	/**
	 * wifi广播接受对象
	 */
	class WifiReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context c, Intent intent) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The Wifi lookup runs on a new thread so onReceive returns quickly.
					String location =wifiLocation.getLocationWifi();
					
					LocationUtil.logi("get broadcastReceiver: SCAN_RESULTS_AVAILABLE_ACTION "  + location);
					
					AndroidCallbackUnity.getInstance().Callback(FnSdkUnityFunction.BackLocationInfo, location);
				}
			}).start();

			// Runs right after the thread starts, without waiting for the lookup.
			wifiLocation.removeReceiver();
		}
	}

}
