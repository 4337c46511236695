/*
 * Runs the main menu: looping theme music, a banner ad, a Play button that opens the game and a
 * Quit button. AdColony availability callbacks record whether a video is ready. onResume shows one
 * only after the player comes back from a game, spacing ads out with a random countdown. The media
 * player is rebuilt on each resume and stopped and reset on pause.
 */
package com.velnevan.MilyonerRO;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyVideoAd;

import java.util.Random;

public class MainActivity extends Activity implements AdColonyAdAvailabilityListener, AdColonyAdListener {

	private static String APP_ID = "YOUR_ADCOLONY_APP_ID";
	private static String ZONE_ID = "YOUR_ADCOLONY_ZONE_ID";
	
	private MediaPlayer mediaPlayer;

	/**
	 * Set by Play and cleared once a video is shown, so videos appear only when the menu returns
	 * from a game.
	 */
	private boolean canShowAdColony = true;
	private boolean isAdColonyAdReady = false;
	/**
	 * Number of qualifying resumes still to skip before the next video.
	 */
	private int adColonyDelayRemains = 0;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

    	AdColony.configure(this, "version:1.1,store:google", APP_ID, ZONE_ID);
    	AdColony.addAdAvailabilityListener(this);
    	
    	AdView adView = findViewById(R.id.banner_ad);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Requests from the emulator are marked as test requests.
        adRequestBuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
        adView.loadAd(adRequestBuilder.build());
    }
    
    /**
     * A new player is assigned on every resume, after the previous one is released. onPause stops and resets the one in the field.
     */
    private void playMusic(){
    	if(mediaPlayer != null) mediaPlayer.release();
    	mediaPlayer = MediaPlayer.create(this, R.raw.main_theme);
        mediaPlayer.setLooping(true);
        // The resource is a percentage; e.g. 50 gives volume 0.5 on both channels.
        mediaPlayer.setVolume(getResources().getInteger(R.integer.menu_music_volume)/100f, getResources().getInteger(R.integer.menu_music_volume)/100f);
        mediaPlayer.start();
    }
    
    public void onClick(View view){
    	Intent intent = null;
    	switch(view.getId()){
    	case R.id.btnPlay:
    		intent = new Intent(this, GameActivity.class);
    		break;
    	case R.id.btnQuit:
    		finish();
    		break;
    	}
    	
    	if(intent != null){
    		// Re-arms the video ad for when the menu resumes after this activity returns.
    		canShowAdColony = true;
    		startActivity(intent);
    	}
    }
    
    protected void onStart(){
    	super.onStart();
    }
    
    protected void onResume(){
    	super.onResume();
    	AdColony.resume(this);
    	
    	// Show a video ad, skipping a random number of resumes between ads
    	if(isAdColonyAdReady && canShowAdColony){
    		if(adColonyDelayRemains == 0){
	    		AdColonyVideoAd ad = new AdColonyVideoAd(ZONE_ID).withListener(this);
	    		ad.show();
	    		canShowAdColony = false;
	
	    		// Gives 0, 1 or 2. E.g. with 2, the next two qualifying resumes count down to 0
	    		// and the third shows a video.
	    		adColonyDelayRemains = Math.min(2, (new Random()).nextInt(3));
    		}
    		else{
    			adColonyDelayRemains = Math.max(0, adColonyDelayRemains - 1);
    		}
    	}
        
        getSharedPreferences("RootPref", MODE_PRIVATE);
        
        playMusic();
    }
    
    protected void onPause(){
    	super.onPause();
    	
    	AdColony.pause();
    	mediaPlayer.stop();
    	mediaPlayer.reset();
    }
    
    protected void onStop(){
    	super.onStop();
    	
    	mediaPlayer.stop();
    	mediaPlayer.reset();
    }
    
    protected void onDestroy(){
    	super.onDestroy();
    	// Unregisters the listener added in onCreate and frees the player for good.
    	AdColony.removeAdAvailabilityListener(this);
    	
    	mediaPlayer.stop();
    	mediaPlayer.reset();
    	mediaPlayer.release();
    }
    
    public void onBackPressed(){
    	super.onBackPressed();
    }

	@Override
	public void onAdColonyAdAttemptFinished(AdColonyAd adColonyAd) {

	}

	@Override
	public void onAdColonyAdAvailabilityChange(boolean avail, String zoneId) {
		// Tracks readiness for any zone; the zone id is not checked.
		isAdColonyAdReady = avail;
	}

	@Override
	public void onAdColonyAdStarted(AdColonyAd adColonyAd) {

	}
}
