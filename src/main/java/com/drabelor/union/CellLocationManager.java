package com.drabelor.union;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Finds the address of the serving cell through the geolocation service.
 */
public class CellLocationManager {
	private Context context;

	public CellLocationManager(Context context) {
		this.context = context;
	}

	/**
	 * Returns the address of the serving cell (the network operator's MCC and MNC, the cell's LAC
	 * and CID), or null when there is no GSM cell or no answer.
	 */
	public String getLocationCell() {
		TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = telManager.getNetworkOperator();
		CellLocation cell = telManager.getCellLocation();
		// The network operator string is the MCC followed by the MNC, so fewer than five
		// characters cannot hold both. A cell that is not GSM, or no cell at all, also ends here
		// with null.
		if (!(cell instanceof GsmCellLocation) || operator == null || operator.length() < 5) {
			LocationUtil.logd("getLocationCell: no cell " + operator);
			return null;
		}
		GsmCellLocation gsmCell = (GsmCellLocation) cell;
		try {
			JSONObject tower = new JSONObject();
			tower.put("cell_id", gsmCell.getCid());
			tower.put("location_area_code", gsmCell.getLac());
			// The first three characters are the MCC and the rest is the MNC. For example, "46001"
			// gives 460 and 1, since parseInt drops the leading zero.
			tower.put("mobile_country_code", Integer.parseInt(operator.substring(0, 3)));
			tower.put("mobile_network_code", Integer.parseInt(operator.substring(3)));
			return LocationUtil.requestAddress(new JSONObject().put("cell_towers", new JSONArray().put(tower)));
		} catch (JSONException e) {
			LocationUtil.logd("getLocationCell err:" + e);
			return null;
		}
	}
}
