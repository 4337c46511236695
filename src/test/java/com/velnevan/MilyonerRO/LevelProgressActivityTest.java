/*
 * Builds LevelProgressActivity from intents like the ones GameActivity sends, carrying a
 * zero-based won level and a showAd flag. The first test checks the drawn ladder; the second
 * checks how long the back button waits for an interstitial. The CanShowAd preference, set at app
 * start, is spent by the first ladder that may show an ad.
 */
package com.velnevan.MilyonerRO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.parse.ParseResettingTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LevelProgressActivityTest extends ParseResettingTest {

	private ActivityController<LevelProgressActivity> create(int level, boolean showAd) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LevelProgressActivity.class)
				.putExtra("level", level).putExtra("showAd", showAd);
		// Only create runs here, so each test chooses how far the lifecycle goes. The ladder test
		// makes it visible so layout gives rows their positions.
		return Robolectric.buildActivity(LevelProgressActivity.class, intent).create();
	}

	@Test
	public void ladderHighlightsAndShowsTheLevelAndColoursTheGuarantees() {
		// Level 13 is the row highlighted and scrolled to.
		LevelProgressActivity activity = create(13, false).visible().get();
		shadowOf(activity.getMainLooper()).idle();
		TableLayout table = activity.findViewById(R.id.tableLayout);
		int maxLevel = activity.getResources().getInteger(R.integer.max_level);
		int orange = activity.getResources().getColor(R.color.orange);
		assertEquals(maxLevel, table.getChildCount());

		// Row i shows level maxLevel-1-i.
		for (int row = 0; row < maxLevel; row++) {
			int level = maxLevel - 1 - row;
			TableRow tableRow = (TableRow) table.getChildAt(row);
			TextView text = (TextView) tableRow.getChildAt(0);
			assertEquals(activity.getResources().getIntArray(R.array.level_earnings)[level] + "", text.getText().toString());
			assertEquals(level == 13, tableRow.getBackground() != null);
			// Every fifth level, zero-based 4, 9 and 14, is a guarantee drawn in orange, because
			// (level + 1) % 5 == 0 there.
			assertEquals((level + 1) % 5 == 0, text.getCurrentTextColor() == orange);
		}
		// The highlighted row is scrolled to the top of the view.
		assertEquals(table.getChildAt(1).getTop(), activity.findViewById(R.id.scroll_view).getScrollY());
	}

	@Test
	public void backWaitsForTheInterstitialOnlyWhenAnAdMayShow() {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("RootPref", 0);
		// The flag is set when the app starts, as MainActivityTest checks.
		assertTrue(prefs.getBoolean("CanShowAd", false));

		LevelProgressActivity activity = create(-1, true).get();
		View back = activity.findViewById(R.id.btnBack);
		// With an ad allowed, back stays disabled and the flag is cleared at once. Back becomes
		// enabled only after the posted ad callbacks run on idle.
		assertFalse(back.isEnabled());
		assertFalse(prefs.getBoolean("CanShowAd", true));
		shadowOf(activity.getMainLooper()).idle();
		assertTrue(back.isEnabled());

		// The flag is spent, so the next game over opens the ladder with back enabled at once.
		assertTrue(create(-1, true).get().findViewById(R.id.btnBack).isEnabled());

		// With showAd false, the re-set flag is left alone and back is ready at once.
		prefs.edit().putBoolean("CanShowAd", true).commit();
		assertTrue(create(-1, false).get().findViewById(R.id.btnBack).isEnabled());
		assertTrue(prefs.getBoolean("CanShowAd", false));
	}
}
