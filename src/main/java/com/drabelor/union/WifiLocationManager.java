package com.drabelor.union;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Scans the Wi-Fi access points and finds their address through the geolocation service.
 */
public class WifiLocationManager {
	private Context context;
	private WifiManager wifiManager;
	private BroadcastReceiver receiver;

	public WifiLocationManager(Context context) {
		this.context = context;
		this.wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	}

	/** Starts a scan; receiver gets SCAN_RESULTS_AVAILABLE_ACTION once its results are ready. */
	public void getLocation(BroadcastReceiver receiver) {
		this.receiver = receiver;
		// The receiver stays registered until removeReceiver. A second getLocation replaces the
		// stored receiver, and only the stored one is unregistered there.
		context.registerReceiver(receiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		wifiManager.startScan();
	}

	/** Returns the address of the scanned access points, or null when there are none or no answer. */
	public String getLocationWifi() {
		List<ScanResult> results = wifiManager.getScanResults();
		if (results == null || results.isEmpty()) {
			LocationUtil.logd("getLocationWifi: no scan results");
			return null;
		}
		try {
			JSONArray towers = new JSONArray();
			// Every scanned access point is sent, with its BSSID, signal level and SSID.
			for (ScanResult result : results) {
				towers.put(new JSONObject().put("mac_address", result.BSSID).put("signal_strength", result.level)
						.put("ssid", result.SSID));
			}
			return LocationUtil.requestAddress(new JSONObject().put("wifi_towers", towers));
		} catch (JSONException e) {
			LocationUtil.logd("getLocationWifi err:" + e);
			return null;
		}
	}

	public void removeReceiver() {
		// The field is cleared after unregistering, so a second call does nothing.
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}
}
