/*
 * Drives GameActivity through Robolectric. Each test starts a fresh game, taps answers and jokers,
 * idles the main looper past the timed pauses, and checks which intent was started and with which
 * extras. The answer helper is shared by both ladder tests. It reads the private question field
 * through MainActivityTest.field to learn which answer is right.
 */
package com.velnevan.MilyonerRO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.StateSet;
import android.view.View;

import com.parse.ParseResettingTest;
import com.velnevan.MilyonerRO.dat.Question;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest extends ParseResettingTest {

	private static final int[] ANSWERS = { R.id.btnAnswerA, R.id.btnAnswerB, R.id.btnAnswerC, R.id.btnAnswerD };

	private GameActivity activity;

	@Before
	public void startGame() {
		// setup runs create, start and resume, so by the time a test begins the questions are
		// loaded and a level 1 question is on screen.
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	/**
	 * Read by reflection each time, because GameActivity replaces the field whenever a new
	 * question is shown.
	 */
	private Question question() throws Exception {
		return (Question) MainActivityTest.field(activity, "question");
	}

	private AnswerButton answerButton(int index) {
		return activity.findViewById(ANSWERS[index]);
	}

	/** Taps an answer, waits out both pauses and returns the ladder that opened. */
	private Intent answer(boolean right) throws Exception {
		int correct = question().getCorrectIndex();
		// A wrong pick is the next index, wrapping around: correct 3 gives 0. It can never equal
		// the correct index.
		int pick = right ? correct : (correct + 1) % 4;
		answerButton(pick).performClick();
		assertTrue(answerButton(pick).isChecked());
		assertFalse(answerButton(correct).isEnabled());
		// Two seconds covers the first pause, so the reveal has run. The second idle lets the
		// follow-up post run and open the ladder.
		shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(answerButton(correct).isCorrect());
		assertEquals(!right, StateSet.stateSetMatches(new int[] { R.attr.isWrong }, answerButton(pick).getDrawableState()));
		shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Robolectric's getNextStartedActivity pops the intent, so each answer sees only the
		// ladder it caused.
		Intent ladder = shadowOf(activity).getNextStartedActivity();
		assertEquals(LevelProgressActivity.class.getName(), ladder.getComponent().getClassName());
		return ladder;
	}

	@Test
	public void rightAnswersClimbTheLadderAndAWrongOneKeepsTheGuarantee() throws Exception {
		// After a right answer at zero-based level n, the ladder gets n, the level just won, with
		// no ad, and the game goes on.
		for (int level = 0; level < 5; level++) {
			assertEquals(level + 1, question().getLevel());
			Intent ladder = answer(true);
			assertEquals(level, ladder.getIntExtra("level", -2));
			assertFalse(ladder.getBooleanExtra("showAd", true));
			assertFalse(activity.isFinishing());
			for (int choice = 0; choice < 4; choice++) {
				assertFalse(answerButton(choice).isChecked());
				assertTrue(answerButton(choice).isEnabled());
			}
		}
		// After five right answers the level is 5. A wrong answer there keeps 5 / guarantee *
		// guarantee - 1, which this test expects to be 4.
		Intent ladder = answer(false);
		assertEquals(4, ladder.getIntExtra("level", -2));
		assertTrue(ladder.getBooleanExtra("showAd", false));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aWrongFirstAnswerKeepsNothingAndTheLastLevelKeepsTheTopSum() throws Exception {
		// A wrong answer at level 0 gives 0 / guarantee * guarantee - 1 = -1, whatever the
		// guarantee is.
		assertEquals(-1, answer(false).getIntExtra("level", -2));

		// Builds a second game; the first has already finished.
		startGame();
		int maxLevel = activity.getResources().getInteger(R.integer.max_level);
		Intent ladder = null;
		// The right answer at level maxLevel - 1 ends the game, so the last ladder shows the top
		// row with an ad.
		for (int level = 0; level < maxLevel; level++) {
			ladder = answer(true);
		}
		assertEquals(maxLevel - 1, ladder.getIntExtra("level", -2));
		assertTrue(ladder.getBooleanExtra("showAd", false));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void jokersWorkOnceAndCarryTheFiftyFiftyChoices() throws Exception {
		activity.findViewById(R.id.btnFiftyFifty).performClick();
		assertFalse(activity.findViewById(R.id.btnFiftyFifty).isEnabled());
		Set<Integer> removed = new HashSet<Integer>();
		for (int choice = 0; choice < 4; choice++) {
			if (answerButton(choice).getVisibility() != View.VISIBLE) {
				assertFalse(answerButton(choice).isEnabled());
				removed.add(choice);
			}
		}
		// Two distinct hidden answers, neither of them the correct one.
		assertEquals(2, removed.size());
		assertFalse(removed.contains(question().getCorrectIndex()));

		Class<?>[] screens = { AudienceJokerActivity.class, PhoneJokerActivity.class };
		int[] jokers = { R.id.btnAudience, R.id.btnPhone };
		for (int joker = 0; joker < 2; joker++) {
			activity.findViewById(jokers[joker]).performClick();
			assertFalse(activity.findViewById(jokers[joker]).isEnabled());
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(screens[joker].getName(), intent.getComponent().getClassName());
			// Each joker gets the current question and the same two hidden choices that 50:50
			// removed.
			assertSame(question(), intent.getSerializableExtra("question"));
			Set<Integer> carried = new HashSet<Integer>();
			carried.add(intent.getIntExtra("disabledChoice1", -1));
			carried.add(intent.getIntExtra("disabledChoice2", -1));
			assertEquals(removed, carried);
		}

		// The next question clears the 50:50 choices.
		answer(true);
		for (int choice = 0; choice < 4; choice++) {
			assertEquals(View.VISIBLE, answerButton(choice).getVisibility());
		}
		// The new question resets the field to -1.
		assertEquals(-1, (int) (Integer) MainActivityTest.field(activity, "disabledChoice1"));
	}
}
