/*
 * Checks the app start and the main menu under Robolectric. The start should leave
 * MainApplication's ad flag set and a Parse installation registered. The menu should loop its
 * music, cycle the AdColony video flags, start the game and quit. It also holds the reflection
 * helper that GameActivityTest uses to read private fields.
 */
package com.velnevan.MilyonerRO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaPlayer;

import com.parse.ParseInstallation;
import com.parse.ParseResettingTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ParseResettingTest {

	@Before
	public void decodeAnySound() {
		// Gives every data source an empty media info, so Robolectric's MediaPlayer can prepare
		// any sound rather than erroring on an unknown source.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
	}

	/**
	 * Finds only fields declared by the owner's own class, not inherited ones, and opens private
	 * ones for reading.
	 */
	static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	@Test
	public void appStartAllowsAnAdAndRegistersTheInstallation() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof MainApplication);
		assertTrue(app.getSharedPreferences("RootPref", 0).getBoolean("CanShowAd", false));
		assertNotNull(ParseInstallation.getCurrentInstallation().getInstallationId());
	}

	@Test
	public void menuPlaysMusicShowsVideoAdStartsGameAndQuits() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();

		MediaPlayer mediaPlayer = (MediaPlayer) field(activity, "mediaPlayer");
		assertTrue(mediaPlayer.isPlaying());
		assertTrue(mediaPlayer.isLooping());
		ShadowMediaPlayer player = shadowOf(mediaPlayer);
		// The resource is a percentage: a value of 50 would give 0.5 on each channel.
		float volume = activity.getResources().getInteger(R.integer.menu_music_volume) / 100f;
		assertEquals(volume, player.getLeftVolume(), 0f);
		assertEquals(volume, player.getRightVolume(), 0f);

		// The zone's availability arrives on the main thread; the next resume shows the video.
		shadowOf(activity.getMainLooper()).idle();
		// Both flags are set once the posted availability callback has run during the idle. The
		// pause and resume that follows uses up canShowAdColony.
		assertTrue((Boolean) field(activity, "canShowAdColony"));
		assertTrue((Boolean) field(activity, "isAdColonyAdReady"));
		controller.pause().resume();
		assertFalse((Boolean) field(activity, "canShowAdColony"));
		// The player of the previous resume is released, not left to pile up.
		assertEquals(ShadowMediaPlayer.State.END, player.getState());

		activity.findViewById(R.id.btnPlay).performClick();
		assertEquals(GameActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Starting a game raises canShowAdColony again.
		assertTrue((Boolean) field(activity, "canShowAdColony"));

		activity.findViewById(R.id.btnQuit).performClick();
		assertTrue(activity.isFinishing());
		// Robolectric's finish only marks the activity as finishing, so the rest of the lifecycle
		// is driven by hand.
		controller.pause().stop().destroy();
	}
}
