/*
 * An answer button that adds three drawable states of its own: checked, correct and wrong. A
 * state-list background can use them to show the picked answer and then whether it was right. The
 * states start from styled XML attributes and change through setChecked, setCorrect or a click.
 * Each change calls refreshDrawableState, which rebuilds the states in onCreateDrawableState, and
 * drawableStateChanged then redraws the button.
 */
package com.velnevan.MilyonerRO;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

public class AnswerButton extends Button {

	/**
	 * Each state is a one-element array because mergeDrawableStates takes an array of states to
	 * add.
	 */
	private static final int[] STATE_CHECKED = { R.attr.isChecked };
	private static final int[] STATE_CORRECT = { R.attr.isCorrect };
	private static final int[] STATE_WRONG = { R.attr.isWrong };

	private boolean isChecked;
	private boolean isCorrect;
	private boolean isWrong;

	public AnswerButton(final Context context) {
		this(context, null);
	}

	public AnswerButton(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.AnswerButton);

		// Attributes are read by position, so indices 0, 1 and 2 must match the order of
		// isChecked, isCorrect and isWrong in the AnswerButton styleable.
		this.isChecked = a.getBoolean(0, false);
		this.isCorrect = a.getBoolean(1, false);
		this.isWrong = a.getBoolean(2, false);

		// The TypedArray goes back to the pool here and must not be read after this.
		a.recycle();
	}

	public boolean isCorrect() {
		return this.isCorrect;
	}

	public boolean isChecked() {
		return this.isChecked;
	}

	/**
	 * Unchecking also clears correct and wrong, so the button goes back to its plain look.
	 */
	public void setChecked(final boolean checked) {
		if (this.isChecked != checked) {
			this.isChecked = checked;
			if (!checked) {
				this.isCorrect = false;
				this.isWrong = false;
			}
			refreshDrawableState();
		}
	}

	/**
	 * This always marks the button checked and keeps correct and wrong opposite;
	 * setCorrect(false), for example, gives checked plus wrong.
	 */
	public void setCorrect(final boolean isCorrect) {
		this.isChecked = true;
		this.isCorrect = isCorrect;
		this.isWrong = !isCorrect;
		refreshDrawableState();
	}

	@Override
	protected int[] onCreateDrawableState(final int extraSpace) {
		// Three extra slots make room for all three custom states, so merging them cannot run past
		// the end of the array.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 3);
		if (isChecked) {
			mergeDrawableStates(drawableState, STATE_CHECKED);
		}
		if (isCorrect) {
			mergeDrawableStates(drawableState, STATE_CORRECT);
		}
		if (isWrong) {
			mergeDrawableStates(drawableState, STATE_WRONG);
		}
		return drawableState;
	}

	@Override
	public boolean performClick() {
		/*
		 * Calling setChecked() here will call refreshDrawableState().
		 * 
		 * Eventually, the super implementation will call
		 * playSoundEffect(SoundEffectConstants.CLICK) and
		 * sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED);
		 */
		setChecked(true);

		return super.performClick();
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		invalidate();
	}
}
