/*
 * Measures time between calls; the first call counts from class loading, and every caller shares
 * the one last time.
 */
package com.dalretec.gbd.utils;

import android.os.SystemClock;

/**
 * The frame clock.
 */
public class FrameTimer {
	private static long last = SystemClock.uptimeMillis();

	/** Seconds since the last call. */
	public static float getDelta() {
		long now = SystemClock.uptimeMillis();
		float seconds = (now - last) / 1000.0F;
		last = now;
		return seconds;
	}
}
