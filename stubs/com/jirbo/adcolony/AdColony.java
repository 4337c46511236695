// Stand-in for the AdColony video ad service: no ad is fetched. Once configured, it tells each
// availability listener still added, on the main thread, that the configured zones are available.
package com.jirbo.adcolony;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AdColony {
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());
	private static String[] zoneIds = {};
	private static final List<AdColonyAdAvailabilityListener> listeners = new ArrayList<AdColonyAdAvailabilityListener>();

	public static void configure(Activity activity, String clientOptions, String appId, String... zoneIds) {
		AdColony.zoneIds = zoneIds;
	}

	public static void addAdAvailabilityListener(final AdColonyAdAvailabilityListener listener) {
		listeners.add(listener);
		for (final String zoneId : zoneIds) {
			mainHandler.post(new Runnable() {
				public void run() {
					if (listeners.contains(listener)) listener.onAdColonyAdAvailabilityChange(true, zoneId);
				}
			});
		}
	}

	public static void removeAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
		listeners.remove(listener);
	}

	public static void resume(Activity activity) {
	}

	public static void pause() {
	}
}
