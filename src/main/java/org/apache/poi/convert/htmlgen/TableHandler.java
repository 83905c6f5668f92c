package org.apache.poi.convert.htmlgen;

/**
 * Handler interface for Table. In docx document, body element can be table, and
 * table rows and cells can contain body elements such as paragraph, table.
 */
public interface TableHandler<T> extends BodyElementHandler<T>
{
}
