/*
 * Shows the prize ladder as a table, highest level on top, with the intent's level highlighted and
 * scrolled into view. When the intent asks for an ad and the RootPref flag CanShowAd is set, it
 * loads an interstitial, shows it as soon as it loads and clears the flag. Until the ad closes or
 * fails to load, the back button stays dimmed and disabled.
 */
package com.velnevan.MilyonerRO;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class LevelProgressActivity extends Activity {

	private int level;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.level_progress);
		
		level = -1;
		// Dims and disables back until the ad flow decides. The branches below re-enable it at
		// once, or from the listener once the ad closes or fails to load.
		findViewById(R.id.btnBack).getBackground().setAlpha(30);
		findViewById(R.id.btnBack).setEnabled(false);
		
		interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId(getString(R.string.interstitialID));
    
	    interstitial.setAdListener(new AdListener(){
	    	public void onAdLoaded(){
	    		super.onAdLoaded();
	    		interstitial.show();
	    	}
	    	
	    	public void onAdFailedToLoad(int error){
	    		super.onAdFailedToLoad(error);
	    		findViewById(R.id.btnBack).setEnabled(true);
	    		findViewById(R.id.btnBack).getBackground().setAlpha(255);
	    	}
	    	
	    	public void onAdClosed(){
	    		super.onAdClosed();
	    		findViewById(R.id.btnBack).setEnabled(true);
	    		findViewById(R.id.btnBack).getBackground().setAlpha(255);
	    	}
	    });
	    
		if(getIntent().getBooleanExtra("showAd", false)){
			if(getSharedPreferences("RootPref", MODE_PRIVATE).getBoolean("CanShowAd", false)){
				AdRequest adRequest = new AdRequest.Builder().build();
				interstitial.loadAd(adRequest);
				
				// Clearing the flag limits interstitials; MainApplication's timer sets it back to
				// true after about a minute.
				SharedPreferences.Editor editor = getSharedPreferences("RootPref", MODE_PRIVATE).edit();
				editor.putBoolean("CanShowAd", false);
				editor.commit();
			}
			else{
				findViewById(R.id.btnBack).setEnabled(true);
				findViewById(R.id.btnBack).getBackground().setAlpha(255);
			}
		}
		else{
			findViewById(R.id.btnBack).setEnabled(true);
			findViewById(R.id.btnBack).getBackground().setAlpha(255);
		}

		level = getIntent().getIntExtra("level", -1);
		
		finalizeViews();
	}
	
	private void finalizeViews(){
		float scale = getResources().getDisplayMetrics().density;
		
		// Counting down adds the top level first, so table row 0 is level max_level-1 and the last
		// row is level 0.
		for(int iter = getResources().getInteger(R.integer.max_level)-1; iter >= 0; iter--){
			TableRow tr = new TableRow(this);
			tr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
			tr.setPadding(0, Math.round(5*scale), 0, Math.round(5*scale));
			tr.setGravity(Gravity.CENTER);
			
			TextView tv = new TextView(this);
			TableRow.LayoutParams tvParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
			tv.setLayoutParams(tvParams);
			tv.setTextAppearance(this, android.R.style.TextAppearance_Large);
			tv.setText(getResources().getIntArray(R.array.level_earnings)[iter]+"");
			tv.setGravity(Gravity.CENTER);
			if(iter == level){
				tr.setBackgroundResource(R.drawable.rectangle_sharp);
				tv.setTypeface(null, Typeface.BOLD);
				tr.getHeight();
			}
			
			// Marks each row whose 1-based level is a multiple of the guarantee step; e.g. with a
			// step of 5, the rows for iter 4, 9 and 14.
			if((iter+1)%getResources().getInteger(R.integer.per_level_earning_guarantee) == 0){
				tv.setTextColor(getResources().getColor(R.color.orange));
				tv.setTypeface(null, Typeface.BOLD);
			}
			
			tr.addView(tv);
			((TableLayout)findViewById(R.id.tableLayout)).addView(tr);
		}
		
		//should scroll to position
		final TableLayout tl = findViewById(R.id.tableLayout);
		final ScrollView sv = findViewById(R.id.scroll_view);
		
	    sv.post(new Runnable() {
	        public void run() {
	        	// Rows are reversed, so level L sits at child count-1-L; e.g. 15 rows and level 3
	        	// give child 11. With level -1 the index is 15, which the clamp turns into the
	        	// last row.
	        	int child = tl.getChildCount()-1-level;
	        	child = Math.max(Math.min(child, tl.getChildCount()-1), 0);
	            sv.scrollTo(0, tl.getChildAt(child).getTop());
	        }
	    });
	}
	
	private InterstitialAd interstitial;
	
	public void onClick(View view){
		finish();
	}
}
