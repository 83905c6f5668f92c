/*
 * Base for run handlers, giving each one the shared conversion context and a logger named after
 * its concrete class. Its close does nothing unless a subclass overrides it.
 */
package org.apache.poi.convert.xwpf.handler;

import java.io.Closeable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.poi.convert.htmlgen.RunHandler;

/**
 * Base class of the XWPF run handlers.
 * 
 */
abstract class XWPFIRunHandler implements RunHandler, Closeable {

	Logger LOG = LogManager.getLogger(getClass());

	XWPFContext context;

	public XWPFIRunHandler(XWPFContext context) {
		this.context = context;
	}

	@Override
	public void close() {
	}
}
