/*
 * Stand-in for the Baidu location SDK's com.baidu.location.LocationClient (not served by any
 * registry). Written from its caller util/BbLocation. It hands on to Android's LocationManager:
 * start() asks for updates every scan span ms from the GPS provider when the option opens GPS,
 * else from the network provider (the other one, or any that exists, if that provider is missing);
 * each fix reaches the registered listeners as a BDLocation on the main thread. stop() removes
 * the updates.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private LocationManager manager;

	private final LocationListener fixListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			BDLocation bdLocation = new BDLocation(location);
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(bdLocation);
			}
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		List<String> providers = manager.getAllProviders();
		String provider = option.openGps ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
		if (!providers.contains(provider)) {
			provider = option.openGps ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
		}
		if (!providers.contains(provider)) {
			if (providers.isEmpty()) {
				Log.e("LocationClient", "no location provider");
				return;
			}
			provider = providers.get(0);
		}
		try {
			manager.requestLocationUpdates(provider, Math.max(0, option.scanSpan), 0f, fixListener,
					Looper.getMainLooper());
		} catch (SecurityException e) {
			Log.e("LocationClient", "no location permission", e);
		}
	}

	public void stop() {
		if (manager != null) {
			manager.removeUpdates(fixListener);
		}
	}
}
