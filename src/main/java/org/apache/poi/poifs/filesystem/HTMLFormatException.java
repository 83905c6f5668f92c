package org.apache.poi.poifs.filesystem;

import java.io.IOException;

/**
 * This exception is thrown when a HTML format error is encountered.
 */
public class HTMLFormatException extends IOException {
	/**
	 * Constructs an {@code HTMLFormatException} with the
	 * specified detail message.
	 * A detail message is a String that describes this particular exception.
	 *
	 * @param message the String containing a message describing
	 *                this exception
	 */
	public HTMLFormatException(String message) {
		// Being an IOException, it can be thrown wherever I/O failures are declared.
		super(message);
	}

}
