package org.apache.poi.convert.htmlgen;

/**
 * Paragraph handler interface. In document element hierarchical structure,
 * paragraph can be body element.
 */
public interface ParagraphHandler<P> extends BodyElementHandler<P>
{
}
