/*
 * Top-level handler contract: runs a document conversion, accepts abort, closes resources.
 */
package org.apache.poi.convert.htmlgen;

import java.io.Closeable;

public interface DocumentHandler extends ConverterHandler, Closeable
{
	void handleDocument();

	void setAbort(boolean flag);
}
