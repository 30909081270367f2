/*
 * A checked exception that carries only a message; RecordStore wraps its file failures in it.
 */
package javax.microedition.rms;

public class RecordStoreException extends Exception {
	public RecordStoreException(final String message) {
		super(message);
	}
}
