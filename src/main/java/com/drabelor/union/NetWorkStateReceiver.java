/*
 * Watches connectivity changes and reports the current link type to AndroidCallbackUnity under
 * "SetInternetType" as a string code: "1" for Wi-Fi, "2" for mobile data, "0" for none. Broadcasts
 * are dropped until ResetReceiverTag(true) is called, so whoever registers the receiver must also
 * set that flag. On API 21 and later it scans every entry from getAllNetworkInfo; below that it
 * checks only the Wi-Fi and mobile entries. Any exception is caught and printed, so a failed check
 * leaves InternetType at its previous value and sends nothing.
 */
package com.drabelor.union;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

public class NetWorkStateReceiver extends BroadcastReceiver {
	/**
	 * Last code sent, starting at "0"; it is assigned before each callback, so it always matches
	 * the value just reported.
	 */
	public String InternetType = "0";
	
    private boolean receiverRegistered = false;

    /**
     * Sets the gate read at the start of onReceive; passing false makes later broadcasts no-ops
     * again.
     */
    public void ResetReceiverTag(boolean tag){
        receiverRegistered = tag;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {

        if (!receiverRegistered){
            return;
            }
        System.out.println("网络状态发生变化");
	
		try {
			
			 if(Build.VERSION.SDK_INT>=21){
				ConnectivityManager connMgr = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				// 获取所有网络连接的信息
				NetworkInfo[] networks = connMgr.getAllNetworkInfo();
				// 用于存放网络连接信息
				StringBuilder sb = new StringBuilder();
				// 通过循环将网络信息逐个取出来
				boolean isConnect = false;
				
				// Each connected Wi-Fi or mobile entry sends its own callback, so with both up the
				// listener receives "1" and "2" in array order and InternetType keeps the later
				// one.
				for (int i = 0; i < networks.length; i++) {
					NetworkInfo networkInfo = networks[i];
					sb.append(networkInfo.getTypeName() + " connect is "
							+ networkInfo.isConnected());
					if (networkInfo.isConnected()) {
						isConnect = true;
						switch(networkInfo.getType()) {
						case ConnectivityManager.TYPE_WIFI:
							Toast.makeText(context, "已连接WIFI", Toast.LENGTH_SHORT).show();
							InternetType = "1";
							
							AndroidCallbackUnity.getInstance().Callback("SetInternetType",InternetType);
							break;
						case ConnectivityManager.TYPE_MOBILE:
							Toast.makeText(context, "已连接移动数据", Toast.LENGTH_SHORT).show();
							InternetType = "2"; 
							
							AndroidCallbackUnity.getInstance().Callback("SetInternetType",InternetType);
							break;
						// Other connected types still set isConnect but send nothing, so no "0" is
						// sent for them either.
						default:
							break;
						}
					}
					
				}
				log(sb.toString());
				
				// "0" goes out only when no entry at all reported connected.
				if(!isConnect){
					InternetType = "0";
					
					AndroidCallbackUnity.getInstance().Callback("SetInternetType",InternetType);
				}
				
		} else {
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// 获取WIFI网络连接的信息
		NetworkInfo wifiNetworkInfo = connMgr
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		// 获取移动数据连接的信息
		NetworkInfo dataNetworkInfo = connMgr
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			

		// With both links up this branch only logs: there is no toast and no callback, so
		// InternetType keeps its earlier value.
		if (wifiNetworkInfo.isConnected() && dataNetworkInfo.isConnected()) {
			// 两者都已连接，只输出日志

			log("WIFI已连接,移动数据已连接");
			
		} else if (wifiNetworkInfo.isConnected()
				&& !dataNetworkInfo.isConnected()) {
			
			Toast.makeText(context, "已连接WIFI", Toast.LENGTH_SHORT).show();
			InternetType = "1";
			AndroidCallbackUnity.getInstance().Callback("SetInternetType",InternetType);
			

		} else if (!wifiNetworkInfo.isConnected()
				&& dataNetworkInfo.isConnected()) {
			
			Toast.makeText(context, "已连接移动数据", Toast.LENGTH_SHORT).show();
			InternetType = "2";
			AndroidCallbackUnity.getInstance().Callback("SetInternetType",InternetType);
			

		} else {
			Toast.makeText(context, "无网络连接", Toast.LENGTH_SHORT).show();
			InternetType = "0";
			AndroidCallbackUnity.getInstance().Callback("SetInternetType",InternetType);
		}
		
		}
		} catch (Exception e) {
			e.printStackTrace();
		}

}
	/**
	 * Prefixes every line with the tag, so "a\nb" logs as "fnsdk: [NetWorkStateReceiver]: a" plus
	 * a second line with the same prefix; null logs the text "null".
	 */
	private void log(String txt) {
		if (txt == null) {
			txt = "null";
		} else {
			txt = txt.replace("\n", "\nfnsdk: [NetWorkStateReceiver]: ");
		}

		Log.i("MainActivity", "fnsdk: [NetWorkStateReceiver]: " + txt);
		
	} 
}
