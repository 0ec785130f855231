/*
 * Checks the address MainActivity sends the game at launch. A last GPS fix is geocoded; without a
 * fix, the Wi-Fi scan or the serving cell is looked up through the geolocation request; without a
 * network, only a toast appears. A local HTTP server answers both endpoints and echoes back what
 * it was sent, so each expected address shows the request that produced it.
 */
package com.drabelor.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The geocoding and geolocation hosts are mapped to this machine by the test hosts file. */
public class LocationTest extends GameHarness {
	/**
	 * The application context, whose system services the shadows are set on before launch.
	 */
	private final Context device = RuntimeEnvironment.getApplication();
	private HttpServer server;

	@Before
	public void serveLocations() throws IOException {
		// Port 80 is used because the app's requests use plain http URLs with no port.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		// The geocode answer puts the query string into formatted_address.
		server.createContext("/maps/api/geocode/json", exchange -> answer(exchange,
				"{\"results\":[{\"formatted_address\":\"GPS " + exchange.getRequestURI().getQuery() + "\"}]}"));
		server.createContext("/loc/json", exchange -> {
			try {
				JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				// A cell request is answered with its first tower as JSON, and a Wi-Fi request
				// with its first MAC address.
				String city = request.has("cell_towers") ? "cell " + request.getJSONArray("cell_towers").get(0)
						: "wifi " + request.getJSONArray("wifi_towers").getJSONObject(0).getString("mac_address");
				// Region and street are left out. requestAddress reads them with optString as
				// empty strings, so the address is 中国 followed by the city.
				answer(exchange, new JSONObject().put("location", new JSONObject().put("address",
						new JSONObject().put("country", "中国").put("city", city))).toString());
			} catch (Exception e) {
				// A body that does not parse gets 400, and requestAddress returns null for any
				// status but 200.
				exchange.sendResponseHeaders(400, -1);
			}
		});
		server.start();
	}

	@After
	public void stopServing() {
		server.stop(0);
	}

	private static void answer(com.sun.net.httpserver.HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	@Test
	public void lastFixIsGeocoded() throws Exception {
		LocationManager locations = (LocationManager) device.getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.5);
		fix.setLongitude(121.25);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		launch();
		// The fix 31.5, 121.25 comes back as the query latlng=31.5,121.25&sensor=false.
		assertEquals("driver/BackLocationInfo: GPS latlng=31.5,121.25&sensor=false", await("driver/BackLocationInfo"));
	}

	@Test
	public void withoutFixOnWifiTheScanIsLocated() throws Exception {
		// An active Wi-Fi network makes the activity locate the scan rather than the cell.
		network(ConnectivityManager.TYPE_WIFI);
		ScanResult access = new ScanResult();
		access.BSSID = "02:00:00:00:00:01";
		access.level = -40;
		shadowOf((WifiManager) device.getSystemService(Context.WIFI_SERVICE)).setScanResults(Collections.singletonList(access));
		launch();
		// The scan's broadcast has arrived: the device sends it once startScan has its results.
		assertEquals("driver/BackLocationInfo: 中国wifi 02:00:00:00:00:01", await("driver/BackLocationInfo"));
		// The scan receiver is gone once its result was handled.
		assertFalse(receivers().contains("WifiReceiver"));
		// A fix that comes later is geocoded once, and the updates then stop.
		LocationManager locations = (LocationManager) device.getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.5);
		shadowOf(locations).simulateLocation(fix);
		// simulateLocation reaches the listeners registered for updates. After the one geocoded
		// fix, none of them remain.
		idle();
		await("driver/BackLocationInfo: GPS latlng=31.5");
		assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void withoutFixOnMobileTheCellIsLocated() throws Exception {
		network(ConnectivityManager.TYPE_MOBILE);
		TelephonyManager phone = (TelephonyManager) device.getSystemService(Context.TELEPHONY_SERVICE);
		// Operator 46001 splits into MCC 460 and MNC 01, and the MNC is parsed as the number 1.
		shadowOf(phone).setNetworkOperator("46001");
		GsmCellLocation cell = new GsmCellLocation();
		cell.setLacAndCid(4113, 28655);
		shadowOf(phone).setCellLocation(cell);
		// No location provider is enabled: the cell is located all the same.
		LocationManager locations = (LocationManager) device.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : locations.getAllProviders()) {
			// With all providers disabled there is no fix, so the cell path is used.
			shadowOf(locations).setProviderEnabled(provider, false);
		}
		launch();
		assertEquals("driver/BackLocationInfo: 中国cell {\"cell_id\":28655,\"location_area_code\":4113,"
				+ "\"mobile_country_code\":460,\"mobile_network_code\":1}", await("driver/BackLocationInfo"));
	}

	@Test
	public void withoutNetworkOnlyAToast() {
		// With no active network, launch only shows the toast and sends no location to the game.
		shadowOf((ConnectivityManager) device.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		launch();
		assertEquals("网络不可用：打开WIFI 或 数据连接！！！", ShadowToast.getTextOfLatestToast());
		assertFalse(messages().toString().contains("BackLocationInfo"));
	}

	/**
	 * Sets a connected active network of the given type.
	 */
	private void network(int type) {
		shadowOf((ConnectivityManager) device.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}
}
