package org.apache.poi.sl.draw;

import java.text.AttributedCharacterIterator;

/**
 * Identify whether a piece of text attribute is placeholder text
 */
public class PlaceholderTextAttribute extends AttributedCharacterIterator.Attribute {
    /**
     * Attribute equality is identity, so this shared instance is the only key DrawTextPart will
     * match. A Boolean true under it suppresses drawing.
     */
    public static final PlaceholderTextAttribute instance = new PlaceholderTextAttribute("PlaceholderText");

    public PlaceholderTextAttribute(String name) {
        super(name);
    }
}
