// Part of the Couchbase Lite stand-in (Couchbase Lite 3.x is served by no registry here): how document values are
// kept (plain maps, lists, strings, Long/Double numbers, booleans, nulls), read back and compared.
package com.couchbase.lite;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class Values {
    private Values() { }

    /** A property that is not there, as opposed to one holding null. */
    static final Object MISSING = new Object() {
        @Override
        public String toString() { return "MISSING"; }
    };

    private static final String ISO_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    static String formatDate(Date date) {
        final SimpleDateFormat f = new SimpleDateFormat(ISO_FORMAT, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(date);
    }

    static Date parseDate(String s) {
        final SimpleDateFormat f = new SimpleDateFormat(ISO_FORMAT, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        try { return f.parse(s); }
        catch (ParseException e) { return null; }
    }

    /** Deep copy of a value given by the caller, in the stored form. */
    static Object toStorage(Object v) {
        if (v == null || v instanceof String || v instanceof Boolean || v instanceof Long || v instanceof Double) {
            return v;
        }
        if (v instanceof Integer || v instanceof Short || v instanceof Byte) { return ((Number) v).longValue(); }
        if (v instanceof Float) { return Double.valueOf(v.toString()); }
        if (v instanceof java.math.BigInteger) { return ((Number) v).longValue(); }
        if (v instanceof Number) {
            final double d = ((Number) v).doubleValue();
            return (d == Math.rint(d) && Math.abs(d) < 9e18) ? (Object) (long) d : (Object) d;
        }
        if (v instanceof Character) { return v.toString(); }
        if (v instanceof Date) { return formatDate((Date) v); }
        if (v instanceof Dictionary) { return toStorage(((Dictionary) v).data); }
        if (v instanceof Array) { return toStorage(((Array) v).data); }
        if (v instanceof Map) {
            final Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e: ((Map<?, ?>) v).entrySet()) {
                m.put(String.valueOf(e.getKey()), toStorage(e.getValue()));
            }
            return m;
        }
        if (v instanceof Collection) {
            final List<Object> l = new ArrayList<>();
            for (Object o: (Collection<?>) v) { l.add(toStorage(o)); }
            return l;
        }
        if (v instanceof Object[]) {
            final List<Object> l = new ArrayList<>();
            for (Object o: (Object[]) v) { l.add(toStorage(o)); }
            return l;
        }
        throw new IllegalArgumentException(v.getClass().getName() + " is not a valid type.");
    }

    /** A stored value as the API hands it out: maps and lists wrapped, live for mutable owners. */
    @SuppressWarnings("unchecked")
    static Object toApi(Object v, boolean mutable) {
        if (v == MISSING) { return null; }
        if (v instanceof Map) {
            return mutable ? new MutableDictionary((Map<String, Object>) v, true) : new Dictionary((Map<String, Object>) v);
        }
        if (v instanceof List) {
            return mutable ? new MutableArray((List<Object>) v, true) : new Array((List<Object>) v);
        }
        return v;
    }

    /** Deep copy into plain java.util maps and lists. */
    static Object toPlain(Object v) {
        if (v instanceof Map) {
            final Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e: ((Map<?, ?>) v).entrySet()) { m.put(String.valueOf(e.getKey()), toPlain(e.getValue())); }
            return m;
        }
        if (v instanceof List) {
            final List<Object> l = new ArrayList<>();
            for (Object o: (List<?>) v) { l.add(toPlain(o)); }
            return l;
        }
        return (v == MISSING) ? null : v;
    }

    static String asString(Object v) { return (v instanceof String) ? (String) v : null; }

    static Number asNumber(Object v) {
        if (v instanceof Number) { return (Number) v; }
        if (v instanceof Boolean) { return ((Boolean) v) ? 1L : 0L; }
        return null;
    }

    static long asLong(Object v) {
        final Number n = asNumber(v);
        return (n == null) ? 0L : n.longValue();
    }

    static double asDouble(Object v) {
        final Number n = asNumber(v);
        return (n == null) ? 0.0 : n.doubleValue();
    }

    static boolean asBoolean(Object v) {
        if (v instanceof Boolean) { return (Boolean) v; }
        if (v instanceof Number) { return ((Number) v).doubleValue() != 0; }
        return false;
    }

    static Date asDate(Object v) { return (v instanceof String) ? parseDate((String) v) : null; }

    // ---- comparison (N1QL type order: missing < null < false < true < numbers < strings < arrays < objects)

    private static int rank(Object v) {
        if (v == MISSING) { return 0; }
        if (v == null) { return 1; }
        if (v instanceof Boolean) { return 2; }
        if (v instanceof Number) { return 3; }
        if (v instanceof String) { return 4; }
        if (v instanceof List) { return 5; }
        if (v instanceof Map) { return 6; }
        return 7;
    }

    static int compare(Object a, Object b) {
        final int ra = rank(a);
        final int rb = rank(b);
        if (ra != rb) { return Integer.compare(ra, rb); }
        switch (ra) {
            case 2: return Boolean.compare((Boolean) a, (Boolean) b);
            case 3: return compareNumbers((Number) a, (Number) b);
            case 4: return ((String) a).compareTo((String) b);
            case 5: {
                final List<?> la = (List<?>) a;
                final List<?> lb = (List<?>) b;
                for (int i = 0; i < Math.min(la.size(), lb.size()); i++) {
                    final int c = compare(la.get(i), lb.get(i));
                    if (c != 0) { return c; }
                }
                return Integer.compare(la.size(), lb.size());
            }
            case 6: {
                final Map<?, ?> ma = (Map<?, ?>) a;
                final Map<?, ?> mb = (Map<?, ?>) b;
                if (ma.size() != mb.size()) { return Integer.compare(ma.size(), mb.size()); }
                final Iterator<? extends Map.Entry<?, ?>> ia = ma.entrySet().iterator();
                final Iterator<? extends Map.Entry<?, ?>> ib = mb.entrySet().iterator();
                while (ia.hasNext()) {
                    final Map.Entry<?, ?> ea = ia.next();
                    final Map.Entry<?, ?> eb = ib.next();
                    int c = String.valueOf(ea.getKey()).compareTo(String.valueOf(eb.getKey()));
                    if (c != 0) { return c; }
                    c = compare(ea.getValue(), eb.getValue());
                    if (c != 0) { return c; }
                }
                return 0;
            }
            default: return 0;
        }
    }

    static int compareNumbers(Number a, Number b) {
        if ((a instanceof Long || a instanceof Integer) && (b instanceof Long || b instanceof Integer)) {
            return Long.compare(a.longValue(), b.longValue());
        }
        return Double.compare(a.doubleValue(), b.doubleValue());
    }

    static boolean sameValue(Object a, Object b) {
        if (rank(a) != rank(b)) { return false; }
        return compare(a, b) == 0;
    }

    /** A hashable key for grouping and DISTINCT: numbers that compare equal give equal keys. */
    static Object key(Object v) {
        if (v instanceof Number) {
            final double d = ((Number) v).doubleValue();
            return (d == Math.rint(d)) ? (Object) ((Number) v).longValue() : (Object) d;
        }
        if (v instanceof List) {
            final List<Object> l = new ArrayList<>();
            for (Object o: (List<?>) v) { l.add(key(o)); }
            return l;
        }
        if (v instanceof Map) {
            final Map<Object, Object> m = new java.util.TreeMap<>();
            for (Map.Entry<?, ?> e: ((Map<?, ?>) v).entrySet()) { m.put(String.valueOf(e.getKey()), key(e.getValue())); }
            return m;
        }
        return v;
    }
}
