// Stand-in for Google Mobile Ads' interstitial: no ad is fetched or drawn. loadAd reports onAdLoaded and
// show reports onAdClosed, each posted to the main thread as the real service would.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private AdListener listener = new AdListener() {
	};

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		mainHandler.post(new Runnable() {
			public void run() {
				listener.onAdLoaded();
			}
		});
	}

	public void show() {
		mainHandler.post(new Runnable() {
			public void run() {
				listener.onAdClosed();
			}
		});
	}
}
