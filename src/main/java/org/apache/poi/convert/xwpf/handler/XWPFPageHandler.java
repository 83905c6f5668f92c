/*
 * Word page handler that adds nothing to PageHandler beyond passing the context through.
 */
package org.apache.poi.convert.xwpf.handler;

import org.apache.poi.convert.htmlgen.ConverterContext;
import org.apache.poi.convert.htmlgen.PageHandler;

class XWPFPageHandler extends PageHandler {

	public XWPFPageHandler(ConverterContext context) {
		super(context);
	}
}
