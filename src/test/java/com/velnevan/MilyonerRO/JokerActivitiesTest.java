/*
 * Starts each joker screen directly, with an intent shaped like the one GameActivity sends: a
 * level 15 question whose answers A and B are marked removed. The audience test parses the shown
 * percentages. The phone test taps through the call, idles the looper so its timed posts run, and
 * reads the suggested letter from the last paragraph of the dialog.
 */
package com.velnevan.MilyonerRO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.parse.ParseResettingTest;
import com.velnevan.MilyonerRO.dat.Question;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class JokerActivitiesTest extends ParseResettingTest {

	// C is correct; 50:50 took A and B away.
	private static final Question QUESTION = new Question("Care este capitala Australiei?",
			Arrays.asList("Sydney", "Melbourne", "Canberra", "Perth"), 2, 15);

	private static <T extends Activity> T start(Class<T> type) {
		// The level extra is 14 because GameActivity counts levels from zero, while the question's
		// own level of 15 counts from one.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("question", QUESTION)
				.putExtra("level", 14).putExtra("disabledChoice1", 0).putExtra("disabledChoice2", 1);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void audienceSharesSumTo100AndSkipRemovedChoices() {
		AudienceJokerActivity activity = start(AudienceJokerActivity.class);
		int sum = 0;
		int[] ids = { R.id.choiceARateText, R.id.choiceBRateText, R.id.choiceCRateText, R.id.choiceDRateText };
		for (int id : ids) {
			// Each text is a percent sign followed by a number, such as "%0", so substring(1)
			// drops the sign before parsing.
			sum += Integer.parseInt(((TextView) activity.findViewById(id)).getText().toString().substring(1));
		}
		assertEquals(100, sum);
		assertEquals("%0", ((TextView) activity.findViewById(R.id.choiceARateText)).getText().toString());
		assertEquals("%0", ((TextView) activity.findViewById(R.id.choiceBRateText)).getText().toString());
	}

	@Test
	public void phoneCallRunsToCloseAndNeverSuggestsARemovedChoice() {
		PhoneJokerActivity activity = start(PhoneJokerActivity.class);
		Button talk = activity.findViewById(R.id.btnPhoneTalk);
		// Each of three taps disables the talk button. The 1.5 second idle must let the call move
		// on and enable it again before the next tap.
		for (int tap = 0; tap < 3; tap++) {
			assertTrue(talk.isEnabled());
			talk.performClick();
			assertFalse(talk.isEnabled());
			shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(1500));
		}
		// Ten more seconds let the remaining timed lines run, after which the button reads close.
		shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(View.VISIBLE, talk.getVisibility());
		assertEquals(activity.getString(R.string.close), talk.getText().toString());

		String dialog = ((TextView) activity.findViewById(R.id.dialogText)).getText().toString();
		// Only the text from the last blank line on is searched, for a lone letter from A to D.
		// With A and B removed, the suggestion must be C or D.
		Matcher letter = Pattern.compile("\\b([A-D])\\b").matcher(dialog.substring(dialog.lastIndexOf("\n\n")));
		assertTrue(letter.find());
		assertTrue(letter.group(1).equals("C") || letter.group(1).equals("D"));

		// Back does not end the call screen; only the close button finishes it.
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		talk.performClick();
		assertTrue(activity.isFinishing());
	}
}
