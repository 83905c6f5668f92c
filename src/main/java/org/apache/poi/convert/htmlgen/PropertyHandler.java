package org.apache.poi.convert.htmlgen;

/**
 * Handler interface for document property.
 */
public interface PropertyHandler extends ConverterHandler
{
	/**
	 * Document-level work with no page or element arguments, unlike the body element handlers.
	 */
	void handleProperties();
}
