/*
 * Map view of AttributeValues that converts them into a HashMap the first time the map is read or
 * written. After that, all operations use the HashMap, and the AttributeValues reference is
 * dropped.
 */
package sun.font;

import java.awt.font.TextAttribute;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class AttributeMap extends AbstractMap<TextAttribute, Object> {

    private AttributeValues values;
    private Map<TextAttribute, Object> delegateMap;

    @Override
    public Object put(TextAttribute key, Object value) {
        return delegate().put(key, value);
    }

    public AttributeMap(AttributeValues values) {
        this.values = values;
    }

    private Map<TextAttribute, Object> delegate() {
        if (delegateMap == null) {
            if (first) {
                first = false;
                Thread.dumpStack();
            }
            delegateMap = values.toMap(new HashMap<>(27));
            values = null;
        }
        return delegateMap;
    }

    @Override
    public Set<Entry<TextAttribute, Object>> entrySet() {
        return delegate().entrySet();
    }

    /**
     * Returns null once delegate() has run, for example after any put or entrySet call.
     */
    public AttributeValues getValues() {
        return values;
    }

    public String toString() {
        // After conversion, this falls back to AbstractMap's listing of the entries.
        return values != null ? "map of " + values.toString() : super.toString();
    }

    private static boolean first = false;
}
