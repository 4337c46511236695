/*
 * Checks that an AnswerButton's checked, correct and wrong flags each reach its drawable state,
 * and how they replace and clear one another.
 */
package com.velnevan.MilyonerRO;

import static org.junit.Assert.assertArrayEquals;

import android.util.StateSet;

import com.parse.ParseResettingTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnswerButtonTest extends ParseResettingTest {

	/**
	 * Returns the three custom states as flags in the order checked, correct, wrong.
	 * stateSetMatches is true when the drawable state holds the attribute.
	 */
	private static boolean[] states(AnswerButton button) {
		int[] state = button.getDrawableState();
		return new boolean[] { StateSet.stateSetMatches(new int[] { R.attr.isChecked }, state),
				StateSet.stateSetMatches(new int[] { R.attr.isCorrect }, state),
				StateSet.stateSetMatches(new int[] { R.attr.isWrong }, state) };
	}

	@Test
	public void checkedCorrectAndWrongReachTheDrawableState() {
		AnswerButton button = new AnswerButton(RuntimeEnvironment.getApplication());
		assertArrayEquals(new boolean[] { false, false, false }, states(button));
		button.performClick();
		assertArrayEquals(new boolean[] { true, false, false }, states(button));
		// setCorrect(false) raises the wrong flag. A later setCorrect(true) swaps it for the
		// correct flag rather than adding to it, and checked stays on throughout.
		button.setCorrect(false);
		assertArrayEquals(new boolean[] { true, false, true }, states(button));
		button.setCorrect(true);
		assertArrayEquals(new boolean[] { true, true, false }, states(button));
		// Unchecking clears the result too.
		button.setChecked(false);
		assertArrayEquals(new boolean[] { false, false, false }, states(button));
	}
}
