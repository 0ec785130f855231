package com.drabelor.union;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Logging and network checks of the location lookup, and its request to the geolocation service
 * that turns the serving cell or the Wi-Fi access points into an address.
 */
public class LocationUtil {
	private static final String TAG = "LocationUtil";

	public static void logi(String msg) {
		Log.i(TAG, msg);
	}

	public static void logd(String msg) {
		Log.d(TAG, msg);
	}

	private static NetworkInfo getActiveNetworkInfo(Context context) {
		ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return connManager.getActiveNetworkInfo();
	}

	/**
	 * True only for an active network that is connected. No active network gives false.
	 */
	public static boolean isNetworkAvaliable(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnected();
	}

	/**
	 * Checks only the type of the active network, not whether it is connected.
	 */
	public static boolean isWifiNetwrokType(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * Posts the cell towers or Wi-Fi towers in request to the geolocation service and returns the
	 * address of its answer (country, region, city, street), or null when there is no answer.
	 */
	static String requestAddress(JSONObject request) {
		try {
			// These keys are put into the caller's own object, so the request passed in comes back
			// changed.
			request.put("version", "1.1.0");
			request.put("host", "maps.google.com");
			request.put("request_address", true);
			request.put("address_language", "zh_CN");
			HttpPost httpPost = new HttpPost("http://www.google.com/loc/json");
			httpPost.setEntity(new StringEntity(request.toString(), "UTF-8"));
			HttpClient client = new DefaultHttpClient();
			HttpResponse httpResponse = client.execute(httpPost);
			logd("www.google.com/loc/json " + httpResponse.getStatusLine().getStatusCode());
			// Any status other than 200 gives null, and the body is never read.
			if (httpResponse.getStatusLine().getStatusCode() != 200) {
				return null;
			}
			// A missing "location" or "address" object throws, is caught below, and gives null. A
			// missing part of the address adds an empty string instead. For example, country "中国"
			// and city "X" with no region or street give "中国X".
			JSONObject result = new JSONObject(EntityUtils.toString(httpResponse.getEntity()));
			JSONObject address = result.getJSONObject("location").getJSONObject("address");
			return address.optString("country") + address.optString("region") + address.optString("city")
					+ address.optString("street");
		} catch (Exception e) {
			logd("requestAddress err:" + e);
			return null;
		}
	}
}
