package com.renvofen.tycorelib;

/**
 * Constants of the core library
 */
public final class Constants {

	private Constants() {
	}

	/**
	 * Environments the app can run in, passed to {@link CoreLib#init(android.content.Context, String)}
	 */
	public static final class Environments {

		public static final String PRODUCTION_ENV = "PRODUCTION";

		private Environments() {
		}
	}

	/**
	 * Why a load failed, as shown by the views
	 */
	public enum ErrorCodes {
		/**
		 * No connection, or the request could not reach the server
		 */
		NETWORK_ERROR,
		/**
		 * The server answered with an error or an answer that could not be read
		 */
		SERVER_ERROR,
		/**
		 * The request worked but found nothing
		 */
		EMPTY_RESULT
	}
}
