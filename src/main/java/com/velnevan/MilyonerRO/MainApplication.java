/*
 * Initializes Parse when the process starts. A one-second timer throttles interstitial ads through
 * the RootPref flag CanShowAd, which LevelProgressActivity clears after loading an ad.
 */
package com.velnevan.MilyonerRO;

import android.app.Application;
import android.content.SharedPreferences;

import com.parse.Parse;
import com.parse.ParseInstallation;

import java.util.Timer;
import java.util.TimerTask;

public class MainApplication extends Application {

	public static boolean gameOverAdShown = false;
	
	private Timer timer;
	private TimerTask timerTask;
	private int interstitialCounter;
	
	public void onCreate(){
		super.onCreate();
		
		//Parse setup
		Parse.initialize(this.getApplicationContext(), "YOUR_PARSE_APPLICATION_ID", "YOUR_PARSE_CLIENT_KEY");
	    ParseInstallation.getCurrentInstallation().saveInBackground();
		
		SharedPreferences.Editor editor = getSharedPreferences("RootPref", MODE_PRIVATE).edit();
		// Each process start allows one ad right away.
		editor.putBoolean("CanShowAd", true);
		editor.commit();
		
		// Once per second; re-allows interstitial ads after about a minute
		interstitialCounter = 0;
		timer = new Timer();
		timerTask = new TimerTask(){
			public void run(){
				// Seconds count only while the flag is false. On the tick where the count passes
				// 58, the flag is set again and counting restarts.
				if(!getSharedPreferences("RootPref", MODE_PRIVATE).getBoolean("CanShowAd", false)){
					interstitialCounter++;
				}
				if(interstitialCounter > 58){
					interstitialCounter = 0;
					SharedPreferences.Editor editor = getSharedPreferences("RootPref", MODE_PRIVATE).edit();
					editor.putBoolean("CanShowAd", true);
					editor.commit();
				}
			}
		};
		timer.schedule(timerTask, 0, 1000);
	}
}
