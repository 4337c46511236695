/*
 * Animates a LinearLayout child's weight. It repeats a short empty animation and adds a fixed step
 * to the weight on each repeat, starting from the given start weight.
 */
package com.velnevan.MilyonerRO;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.LinearLayout;

public class WeightAnimation extends Animation implements Animation.AnimationListener {

	private static final int DURATION = 50;
	private static final float RATE = 0.03f;
	
	private float startWeight;
	private float deltaWeight;
	private float step;
	
	private View view;
	
	public WeightAnimation(View view, float start, float end){
		this.startWeight = start;
		// Only the size of the change is kept, and each repeat adds RATE. E.g. a change of 1.5
		// gives about 50 repeats of 50 ms, roughly 2.5 s.
		this.deltaWeight = Math.abs(end - start);
		
		setInterpolator(new AccelerateInterpolator());
		setDuration(DURATION);
		// One repeat per RATE step of weight change
		setRepeatCount((int)(deltaWeight/RATE));
		setFillAfter(true);
		
		setAnimationListener(this);
		
		this.view = view;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		((LinearLayout.LayoutParams)view.getLayoutParams()).weight = startWeight;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)view.getLayoutParams();
		params.weight += RATE;
		view.setLayoutParams(params);
		view.postInvalidate();
	}
}
