package com.renvofen.tycorelib.ultlils;

import android.util.Log;

/**
 * Writes the app's log lines to logcat. A null message is written as "null".
 */
public final class CoreLogger {

	private CoreLogger() {
	}

	/**
	 * General log line, at debug level
	 */
	public static void log(final String tag, final String message) {
		Log.d(tag, String.valueOf(message));
	}

	public static void d(final String tag, final String message) {
		Log.d(tag, String.valueOf(message));
	}

	public static void i(final String tag, final String message) {
		Log.i(tag, String.valueOf(message));
	}

	/**
	 * Error log line with the throwable's message and stack trace
	 */
	public static void e(final String tag, final Throwable throwable) {
		Log.e(tag, String.valueOf(throwable.getMessage()), throwable);
	}
}
