/*
 * Unchecked IllegalArgumentException that carries a message about a bad request field.
 */
package in.dortarix.ec.sdk.exceptions;

public class DortarixInvalidFieldException extends IllegalArgumentException {
	public DortarixInvalidFieldException(String message) {
		super(message);
	}
}
