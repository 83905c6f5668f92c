package org.apache.poi.convert.htmlgen;

/**
 * Document element handler, provides handler to complete converting.
 */
public interface ConverterHandler
{
}
