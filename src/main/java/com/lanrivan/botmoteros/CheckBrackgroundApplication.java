package com.lanrivan.botmoteros;

/**
 * Keeps whether one of the app's screens is in front.
 */
public class CheckBrackgroundApplication {

	private static boolean activityVisible;

	public static void activityResumed() {
		activityVisible = true;
	}

	public static void activityPaused() {
		activityVisible = false;
	}
}
