/*
 * Holds one run of styled text: a begin/end index range and a map of text attributes. addTo
 * appends the run to a list. It first splits the run wherever a composite font would draw
 * neighbouring characters from different component fonts, so each resulting run can be rendered
 * with a single physical font. A run can be grown by one index, and its attributes can be added,
 * read or filtered out in place.
 */
package com.drarorix.android.common;

import com.vallezo.common.util.StringUtils;
import com.drarorix.android.font.FontManager;

import java.awt.Font;
import java.awt.font.TextAttribute;
import java.backport.function.Predicate;
import java.text.AttributedCharacterIterator.Attribute;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import sun.font.CompositeFont;
import sun.font.Font2D;

public class AttributedData {

    private int                               beginIndex;
    private int                               endIndex;
    private Map<Attribute, Object> attributes;

    public AttributedData(int beginIndex, int endIndex, Map<Attribute, Object> attributes) {
        this.beginIndex = beginIndex;
        this.endIndex = endIndex;

        // A null map becomes the shared empty map; otherwise the caller's map is copied, so later
        // changes on either side don't reach the other.
        if (attributes == null) {
            this.attributes = Collections.emptyMap();
        } else {
            this.attributes = new HashMap<>(attributes);
        }
    }

    public void addAttribute(Attribute attribute, Object value) {
        attributes.put(attribute, value);
    }

    @SuppressWarnings("unchecked")
    public void addTo(List<AttributedData> list, String text) {
        if (attributes.isEmpty()) {
            list.add(this);
        } else {
            // The font comes from FONT if present, or else from a non-blank FAMILY at plain style
            // and size 12. With neither, the run is added unsplit.
            Font font = (Font) attributes.get(TextAttribute.FONT);
            if (font == null) {
                String family = (String) attributes.get(TextAttribute.FAMILY);
                if (StringUtils.isNotBlank(family)) {
                    font = new Font(family, 0, 12);
                }
            }

            if (font != null) {
                Font2D font2D = FontManager.getFont2D(font);
                if (font2D instanceof CompositeFont) {
                    // Split the range wherever the composite font switches to another slot (glyph bits 24+)
                    int currentRun = -1;
                    int beginIndex = this.beginIndex;
                    int slotInfo;
                    // Example: if characters 0-2 map to slot 0 and 3-4 map to slot 1, the range
                    // 0-5 is emitted as 0-3 and then 3-5.
                    for (int i = beginIndex; i < endIndex; i++) {
                        slotInfo = font2D.charToGlyph(text.codePointAt(i)) >>> 24;
                        if (currentRun != -1) {
                            if (currentRun != slotInfo) {
                                list.add(new AttributedData(beginIndex, i, attributes));
                                beginIndex = i;
                                currentRun = slotInfo;
                            }
                        } else {
                            currentRun = slotInfo;
                        }
                    }

                    // With no slot change, this object itself is added rather than a copy.
                    if (beginIndex == this.beginIndex) {
                        list.add(this);
                    } else {
                        list.add(new AttributedData(beginIndex, endIndex, attributes));
                    }
                    return;
                }
            }

            list.add(this);
        }
    }

    public Map<Attribute, Object> getAttributes() {
        return attributes;
    }

    public int getBeginIndex() {
        return beginIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public Object getValue(Attribute attribute) {
        return attributes.get(attribute);
    }

    /**
     * Extends the run by one index; the begin index is unchanged.
     */
    public void incrementEnd() {
        this.endIndex++;
    }

    /**
     * Removes, in place, every attribute whose key the predicate accepts.
     */
    public void removeIf(Predicate<Attribute> predicate) {
        Map.Entry<Attribute, Object> attributeEntry;
        for (Iterator<Map.Entry<Attribute, Object>> itr = this.attributes.entrySet().iterator(); itr.hasNext();) {
            attributeEntry = itr.next();
            if (predicate.test(attributeEntry.getKey())) {
                itr.remove();
            }
        }
    }

    @Override
    public String toString() {
        return "AttributedData{" + beginIndex + "-" + endIndex + ", " + attributes + "}";
    }
}
