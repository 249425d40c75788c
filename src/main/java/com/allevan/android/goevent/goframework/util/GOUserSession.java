package com.allevan.android.goevent.goframework.util;

import android.content.Context;
import android.text.TextUtils;

import com.allevan.android.goevent.goframework.audio.deezer.GODeezer;

/**
 * Holds the current user's session data, such as the Deezer account.
 */
public class GOUserSession {

	/**
	 * Single shared session, created lazily by from() and dropped by clear().
	 */
	private static GOUserSession instance;
	/**
	 * Stays null when no Deezer app ID is configured, so getGCDeezer() can return null.
	 */
	private GODeezer gcDeezer;

	private GOUserSession(Context context) {

		// Deezer is only set up when an application ID is configured.
		if (!TextUtils.isEmpty("YOUR_DEEZER_APP_ID")) {
			gcDeezer = new GODeezer(context);
		}
	}

	public static void clear() {
		// The next from() call builds a new session with a new Deezer object.
		instance = null;
	}

	public static GOUserSession from(Context context) {
		// The application context is kept so the session outlives the caller's Activity.
		if (instance == null) instance = new GOUserSession(context.getApplicationContext());

		return instance;
	}

	public GODeezer getGCDeezer() {
		return gcDeezer;
	}
}
