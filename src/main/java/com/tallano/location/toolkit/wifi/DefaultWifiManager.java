/*
 * Wraps the platform Wi-Fi service behind the WifiManager interface and also acts as the receiver
 * for scan-complete broadcasts. The caller registers the receiver, sets a WifiScanListener and
 * calls requestWifiScan. When the system broadcasts scan results, onReceive records the end time,
 * converts the raw ScanResult list into WifiNetwork objects with parsed security capabilities, and
 * hands them to the listener. The scanning flag and the start and end times are the state shared
 * between these calls. On an emulator, detected from Build.PRODUCT, the results, state and scan
 * time are replaced by fixed values. Platform errors are swallowed and reported as null, false or
 * UNKNOWN.
 */
package com.tallano.location.toolkit.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.text.TextUtils;

import com.tallano.demo.utils.LogUtil;
import com.wz.wifi.provider.DefaultPair;
import com.wz.wifi.provider.DefaultWifiNetwork;
import com.wz.wifi.provider.Pair;
import com.wz.wifi.provider.WifiManager;
import com.wz.wifi.provider.WifiNetwork;
import com.wz.wifi.provider.WifiScanListener;
import com.wz.wifi.provider.WifiState;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Provide some default implementation of a WiFiManager.
 */

public class DefaultWifiManager extends BroadcastReceiver implements WifiManager {
	private static final String SCAN_RESULTS = "android.net.wifi.SCAN_RESULTS";
	private WifiScanListener listener = null;
	/**
	 * Stays null if the constructor's lookup fails, and every method that uses it checks for null
	 * first.
	 */
	private android.net.wifi.WifiManager wifiManager;
	private Context context = null;
	/**
	 * Time of the last received scan broadcast in milliseconds, 0 until one arrives. It is also
	 * stamped onto each converted network.
	 */
	private long endScanTime = 0;
	private long startScanTime = 0;

	private boolean inEmulator = false;
	private static final String SDK = "sdk";
	private static final String GOOGLE_SDK = "google_sdk";

	private boolean isWifiScanning = false;

	/**
	 * Any exception during setup is swallowed, which can leave wifiManager and context null.
	 */
	public DefaultWifiManager(Context context) {
		try {
		    if (GOOGLE_SDK.equals(Build.PRODUCT) || SDK.equals(Build.PRODUCT)) {
		    	inEmulator = true;
		    }

			this.context = context;
			wifiManager = (android.net.wifi.WifiManager) context.getApplicationContext().getSystemService(
					Context.WIFI_SERVICE);
		} catch (Exception e) {

		}
	}

	/**
	 * Must be called before scan results can reach onReceive; deregister undoes it.
	 */
	public void register() {
		context.registerReceiver(this, new IntentFilter(SCAN_RESULTS));
	}

	/**
	 * Request wifi scan
	 */
	public boolean requestWifiScan() {
		if (wifiManager != null) {
			try {
				// The flag and start time are set before startScan, so they stay set even when
				// startScan returns false. Only a later broadcast or cancelWifiScan clears the
				// flag.
				isWifiScanning = true;
				startScanTime = System.currentTimeMillis();
				return wifiManager.startScan();
			} catch (Exception e) {
				return false;
			}
		}

		return false;
	}

	public void cancelWifiScan() {
        // Only clears the local flag. A scan that has already started still ends in a broadcast,
        // and onReceive still notifies the listener.
        isWifiScanning = false;
	}

	public WifiScanListener getWifiChangeListener() {
		return listener;
	}

	public void setWifiChangeListener(WifiScanListener l) {
		listener = l;
	}

	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			return;
		}

		if (SCAN_RESULTS.equals(intent.getAction())) {
			isWifiScanning = false;
			endScanTime = System.currentTimeMillis();

			Vector<WifiNetwork> wifis = getWifiNetworks();
			// The listener receives the converted list, which is null if reading the scan results
			// failed.
			if (listener != null && wifiManager != null) {
				listener.onWifiScanComplete(wifis);
			}
		}
	}

	private Vector<WifiNetwork> convertToWifiScanList(List<ScanResult> results) {
		Vector<WifiNetwork> scanList = new Vector<WifiNetwork>();
		if (results != null && !results.isEmpty()) {
			Iterator<ScanResult> itr = results.iterator();
			while (itr.hasNext()) {
				ScanResult result = itr.next();

				// don't add ad-hoc wifis
				if (result.capabilities.contains("[IBSS]")) {
					continue;
				}

				DefaultWifiNetwork w = new DefaultWifiNetwork(result.BSSID,
						result.level, 0, result.SSID, result.frequency);

				Vector<Pair> capabilityList = new Vector<Pair>();
				String capabilitiesStr = result.capabilities;
				// An empty capability string yields a single OPEN entry. Otherwise every check
				// below is independent, so one network can collect several entries. For example,
				// "[WPA-PSK-TKIP+CCMP]" yields WPA_PSK, CCMP and TKIP, while "WPA2-PSK" does not
				// also match "WPA-PSK".
				if (capabilitiesStr.length() == 0) {
					addCapabilityToList(capabilityList, "authentication", "OPEN");
					w.setCapabilities(capabilityList);
				} else {
					// WEP
					if (capabilitiesStr.contains("WEP")) {
						addCapabilityToList(capabilityList, "authentication", "WEP");
					}
					// WPA-EAP
					if (capabilitiesStr.contains("WPA-EAP")) {
						addCapabilityToList(capabilityList, "authentication", "WPA_ENTERPRISE");
					}
					// WPA2-EAP
					if (capabilitiesStr.contains("WPA2-EAP")) {
						addCapabilityToList(capabilityList, "authentication", "WPA2_ENTERPRISE");
					}
					// WPA-PSK
					if (capabilitiesStr.contains("WPA-PSK")) {
						addCapabilityToList(capabilityList, "authentication", "WPA_PSK");
					}

					// WPA2-PSK
					if (capabilitiesStr.contains("WPA2-PSK")) {
						addCapabilityToList(capabilityList, "authentication", "WPA2_PSK");
					}
					// CCMP
					if (capabilitiesStr.contains("CCMP")) {
						addCapabilityToList(capabilityList, "cipher", "CCMP");
					}
					// TKIP
					if (capabilitiesStr.contains("TKIP")) {
						addCapabilityToList(capabilityList, "cipher", "TKIP");
					}
				}
				w.setCapabilities(capabilityList);
				// Every network gets the time of the last scan broadcast, not a time of its own.
				w.setTimestamp(endScanTime);
				scanList.add(w);
			}
		}
		return scanList;
	}

	private void addCapabilityToList(Vector<Pair> list, String key, String value) {
		if (list != null) {
			Pair pair = new DefaultPair(key, value);
			list.addElement(pair);
		}
	}

	public long getWifiScanTimestamp() {
		// Returns when the scan was requested, unlike getLastScannedTime, which returns when
		// results arrived.
		return startScanTime;
	}

	// get last scan results
	public Vector<WifiNetwork> getWifiNetworks() {
		// Returns null, not an empty vector, when the service is missing or reading results
		// throws.
		if (inEmulator) {
			return getHardcodedWifis();
		} else {
			Vector<WifiNetwork> ret = null;
			if (wifiManager != null) {
				try {
					LogUtil.e("TAG_WIFISCAN", "[wifi]系统扫描结果:" + wifiManager.getScanResults().size());

					ret = convertToWifiScanList(wifiManager.getScanResults());
				} catch (Exception e) {

				}

			}
			return ret;
		}
	}

	public boolean isWifiOn() {
		if (inEmulator) {
			return true;
		} else {
			if (wifiManager != null) {
				try {
					return wifiManager.isWifiEnabled();
				} catch (Exception e) {

				}
			}
			return false;
		}
	}

	public boolean isWifiScanning() {
		return isWifiScanning;
	}

	public long getLastScannedTime() {
		if (inEmulator) {
			// On an emulator the time is refreshed on every call, so isScanResultValid succeeds
			// there for any non-negative validity.
			endScanTime = System.currentTimeMillis();
		}
		return endScanTime;
	}

	public WifiState getWifiState() {
		if (inEmulator) {
			return WifiState.ENABLED;
		} else {
			if (wifiManager != null) {
				try {
					// Maps the platform values 0 to 3 (disabling, disabled, enabling, enabled);
					// the platform's unknown value 4 and anything else fall to UNKNOWN.
					switch (wifiManager.getWifiState())
					{
						case 0:
							return WifiState.DISABLING;
						case 1:
							return WifiState.DISABLED;
						case 2:
							return WifiState.ENABLING;
						case 3:
							return WifiState.ENABLED;
						default:
							return WifiState.UNKNOWN;
					}
				} catch (Exception e) {

				}
			}
			return WifiState.UNKNOWN;
		}
	}

	public boolean enableWifi(boolean enabled) {
		if (wifiManager != null) {
			try {
				return wifiManager.setWifiEnabled(enabled);
			} catch (Exception e) {

			}
		}
		return false;
	}

	private Vector<WifiNetwork> getHardcodedWifis() {
		Vector<WifiNetwork> wifiList = new Vector<WifiNetwork>();
		wifiList.add(new DefaultWifiNetwork("00:13:5f:55:95:21", -61, 0, "fake wifi 1", -1111));
		wifiList.add(new DefaultWifiNetwork("00:13:5f:55:95:20", -62, 0, "fake wifi 2", -2222));
		wifiList.add(new DefaultWifiNetwork("00:13:5f:55:95:21", -63, 0, "fake wifi 3", -3333));
		wifiList.add(new DefaultWifiNetwork("00:21:55:ac:6b:61", -64, 0, "fake wifi 4", -4444));
		wifiList.add(new DefaultWifiNetwork("00:21:55:ac:6b:60", -65, 0, "fake wifi 5", -5555));
		wifiList.add(new DefaultWifiNetwork("00:13:5f:55:9c:d0", -62, 0, "fake wifi 6", -2222));
		wifiList.add(new DefaultWifiNetwork("00:11:50:2f:3b:68", -62, 0, "fake wifi 7", -2222));

		return wifiList;
	}

	public Vector<WifiNetwork> getWifiScanList() {
		if (inEmulator) {
			return getHardcodedWifis();
		} else {
			Vector<WifiNetwork> ret = null;
			if (wifiManager != null) {
				try {
					List<ScanResult> results = wifiManager.getScanResults();
					// return all wifis
					ret = convertToWifiScanList(results);
				} catch (Exception e) {

				}
			}
			return ret;
		}
	}

	public void deregister() {
		if (context != null) {
			try {
				// unregisterReceiver throws if the receiver is not registered; the exception is
				// swallowed, so calling this twice or without register just does nothing.
				context.unregisterReceiver(this);
			} catch (Exception e) {

			}
		}
	}

	// check whether the last scan happened within the given validity period
	public boolean isScanResultValid(long trueValidity) {
		// The scan counts as valid when it ended no more than trueValidity ms ago. For example,
		// now 10000 and trueValidity 3000 give cacheTime 7000: a scan at 8000 passes and one at
		// 6000 fails. Before any scan the time is 0, so the check fails unless trueValidity
		// reaches the current time.
		long cacheTime = System.currentTimeMillis() - trueValidity;
		return ((this.getLastScannedTime() - cacheTime) >= 0);
	}

	@Override
	public String getConnectingWifiMacAddress() {
		String connectingMac = "";
		WifiInfo wifiInfo = null;
		List<ScanResult> scanResults = null;
		if (wifiManager != null) {
			try {
				scanResults = wifiManager.getScanResults();
				wifiInfo = wifiManager.getConnectionInfo();
			} catch (Exception e) {

			}

			// Returns empty when there is no connection info or no BSSID.
			if (wifiInfo == null) {
				return connectingMac;
			}

			if (TextUtils.isEmpty(wifiInfo.getBSSID())) {
				return connectingMac;
			}

			// The connected BSSID is returned only if it also appears in the latest scan results;
			// otherwise the result stays empty.
			if (scanResults != null) {
				for (int j = 0; j < scanResults.size(); j++) {
					ScanResult scanResult = scanResults.get(j);

					if (wifiInfo.getBSSID().equals(scanResult.BSSID)) {
						connectingMac = scanResult.BSSID;
					}
				}
			}
		}

		return connectingMac;
	}

	public static boolean isWifiConnected(Context context) {
		NetworkInfo wifiNetworkInfo = null;
		try {
			ConnectivityManager connectManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectManager != null) {
				wifiNetworkInfo = connectManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			}
		} catch (Exception e) {

		}
		// Returns false when the service or network info is missing or the lookup throws.
		return (wifiNetworkInfo != null && wifiNetworkInfo.isConnected());
	}
}
