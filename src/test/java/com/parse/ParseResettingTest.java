package com.parse;

import org.junit.After;

/**
 * Base of the app's tests: every test starts MainApplication, which calls Parse.initialize, and Parse
 * refuses a second initialize in one JVM until it is reset here.
 */
public abstract class ParseResettingTest {

	@After
	public void resetParse() {
		ParseEventuallyQueue queue = Parse.eventuallyQueue;
		Parse.eventuallyQueue = null;
		try {
			queue.onDestroy();
		} catch (NullPointerException expectedUnderRobolectric) {
		}
		ParseCorePlugins.getInstance().reset();
		ParsePlugins.reset();
	}
}
