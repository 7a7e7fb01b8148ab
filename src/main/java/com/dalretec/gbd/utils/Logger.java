/*
 * Writes info lines tagged "gbd" through Android's Log; setEnabled(false) silences later calls
 * until it is set back.
 */
package com.dalretec.gbd.utils;

import android.util.Log;

/**
 * The engine's log switch: while it is off the engine writes nothing to the log.
 */
public class Logger {
	private static boolean enabled = true;

	public static void setEnabled(boolean on) {
		enabled = on;
	}

	public static void log(String message) {
		if (enabled)
			Log.i("gbd", message);
	}
}
