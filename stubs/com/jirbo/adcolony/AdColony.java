// Stand-in for the AdColony video ad service: no ad is fetched. Once configured, it tells each
// availability listener, on the main thread, that the configured zones are available.
package com.jirbo.adcolony;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AdColony {
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());
	private static String[] zoneIds = {};

	public static void configure(Activity activity, String clientOptions, String appId, String... zoneIds) {
		AdColony.zoneIds = zoneIds;
	}

	public static void addAdAvailabilityListener(final AdColonyAdAvailabilityListener listener) {
		for (final String zoneId : zoneIds) {
			mainHandler.post(new Runnable() {
				public void run() {
					listener.onAdColonyAdAvailabilityChange(true, zoneId);
				}
			});
		}
	}

	public static void resume(Activity activity) {
	}

	public static void pause() {
	}
}
