package com.renvofen.tycorelib.orm;

/**
 * Exceptions raised by the ORM classes
 */
public final class Exceptions {

	private Exceptions() {
	}

	/**
	 * A {@link Query} could not be run or its rows could not be turned into models
	 */
	public static class QueryException extends Exception {

		private static final long serialVersionUID = 1L;

		public QueryException(final String message, final Throwable cause) {
			super(message, cause);
		}
	}
}
