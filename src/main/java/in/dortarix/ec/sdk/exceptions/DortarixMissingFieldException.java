/*
 * Unchecked exception that lists the request fields that were not set, with a message built from
 * one key or from a collection of keys.
 */
package in.dortarix.ec.sdk.exceptions;

import java.util.Collection;
import java.util.Iterator;

public class DortarixMissingFieldException extends DortarixInvalidFieldException {
	
	public DortarixMissingFieldException(Collection<String> keys) {
		super(generateMessage(keys));
	}
	
	public DortarixMissingFieldException(String key) {
		super(String.format("The following field was not specified, : %s", key));
	}
	
	/**
	 * Starts with a header sentence and adds one tab-indented line per key in iteration order.
	 * Keys a and b add two lines; an empty collection gives only the header.
	 */
	private static String generateMessage(Collection<String> keys) {
		Iterator<String> it = keys.iterator();
		String message = "The following fields were not configured correctly."
				+ " Please set the required values before proceeding with the transaction \n";
		String temp =   "\t %s \n";
		while (it.hasNext()) {
			String curval = it.next();
			message += String.format(temp, curval);
		}
		return message;
	}
}
