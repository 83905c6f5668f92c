package org.apache.poi.convert.htmlgen;

/**
 * Header and footer handler for Document. Create token structure for headers
 * and footers.
 */
public interface HeaderFooterHandler extends ConverterHandler
{
}
