package com.renvofen.tycorelib.ultlils;

import java.util.Arrays;

/**
 * Helpers for arrays
 */
public final class ArrayUtils {

	private ArrayUtils() {
	}

	/**
	 * @return true when the array holds an element equal to the value; false for a null array
	 */
	public static <T> boolean contains(final T[] array, final T value) {
		if (array == null) {
			return false;
		}
		for (T element : array) {
			if (element == null ? value == null : element.equals(value)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Join two arrays into a new one, the first array's elements first. A null array counts as
	 * empty; when both are null the result is null.
	 */
	public static <T> T[] concat(final T[] first, final T[] second) {
		if (first == null) {
			return second == null ? null : second.clone();
		}
		if (second == null) {
			return first.clone();
		}
		T[] result = Arrays.copyOf(first, first.length + second.length);
		System.arraycopy(second, 0, result, first.length, second.length);
		return result;
	}
}
