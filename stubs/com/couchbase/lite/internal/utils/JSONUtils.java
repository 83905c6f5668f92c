// Stand-in for Couchbase Lite's com.couchbase.lite.internal.utils.JSONUtils (Couchbase Lite 3.x is served by
// no registry here). Holds the JSON reader and writer the document stand-in uses for toJSON and for its files.
package com.couchbase.lite.internal.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class JSONUtils {
    private JSONUtils() { }

    /** JSON text of a value built from maps, lists, strings, numbers, booleans and nulls. */
    public static String toJSON(Object value) {
        final StringBuilder sb = new StringBuilder();
        write(sb, value);
        return sb.toString();
    }

    /** Parses JSON text into LinkedHashMap / ArrayList / String / Long / Double / Boolean / null. */
    public static Object parse(String json) {
        final Parser p = new Parser(json);
        p.skipWs();
        final Object v = p.value();
        p.skipWs();
        if (p.pos != json.length()) { throw new IllegalArgumentException("Trailing data in JSON at " + p.pos); }
        return v;
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> parseObject(String json) {
        final Object v = parse(json);
        if (!(v instanceof Map)) { throw new IllegalArgumentException("JSON is not an object"); }
        return (Map<String, Object>) v;
    }

    private static void write(StringBuilder sb, Object v) {
        if (v == null) { sb.append("null"); return; }
        if (v instanceof String) { quote(sb, (String) v); return; }
        if (v instanceof Boolean) { sb.append(v); return; }
        if (v instanceof Double || v instanceof Float) {
            final double d = ((Number) v).doubleValue();
            if (Double.isNaN(d) || Double.isInfinite(d)) { sb.append("null"); }
            else if (d == Math.rint(d) && Math.abs(d) < 1e15) { sb.append((long) d); }
            else { sb.append(d); }
            return;
        }
        if (v instanceof Number) { sb.append(((Number) v).toString()); return; }
        if (v instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e: ((Map<?, ?>) v).entrySet()) {
                if (!first) { sb.append(','); }
                first = false;
                quote(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
            }
            sb.append('}');
            return;
        }
        if (v instanceof Collection) {
            sb.append('[');
            final Iterator<?> it = ((Collection<?>) v).iterator();
            while (it.hasNext()) {
                write(sb, it.next());
                if (it.hasNext()) { sb.append(','); }
            }
            sb.append(']');
            return;
        }
        if (v instanceof Object[]) {
            final List<Object> l = new ArrayList<>();
            for (Object o: (Object[]) v) { l.add(o); }
            write(sb, l);
            return;
        }
        quote(sb, v.toString());
    }

    private static void quote(StringBuilder sb, String s) {
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            final char c = s.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                case '\b': sb.append("\\b"); break;
                case '\f': sb.append("\\f"); break;
                default:
                    if (c < 0x20) { sb.append(String.format("\\u%04x", (int) c)); }
                    else { sb.append(c); }
            }
        }
        sb.append('"');
    }

    private static final class Parser {
        private final String s;
        private int pos;

        Parser(String s) { this.s = s; }

        void skipWs() {
            while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) { pos++; }
        }

        IllegalArgumentException error(String msg) {
            return new IllegalArgumentException(msg + " at " + pos + " in JSON");
        }

        Object value() {
            if (pos >= s.length()) { throw error("Unexpected end"); }
            final char c = s.charAt(pos);
            switch (c) {
                case '{': return object();
                case '[': return array();
                case '"': return string();
                case 't': literal("true"); return Boolean.TRUE;
                case 'f': literal("false"); return Boolean.FALSE;
                case 'n': literal("null"); return null;
                default: return number();
            }
        }

        void literal(String word) {
            if (!s.startsWith(word, pos)) { throw error("Bad literal"); }
            pos += word.length();
        }

        Map<String, Object> object() {
            final Map<String, Object> m = new LinkedHashMap<>();
            pos++;
            skipWs();
            if (pos < s.length() && s.charAt(pos) == '}') { pos++; return m; }
            while (true) {
                skipWs();
                if (pos >= s.length() || s.charAt(pos) != '"') { throw error("Expected key"); }
                final String key = string();
                skipWs();
                if (pos >= s.length() || s.charAt(pos) != ':') { throw error("Expected ':'"); }
                pos++;
                skipWs();
                m.put(key, value());
                skipWs();
                if (pos >= s.length()) { throw error("Unterminated object"); }
                final char c = s.charAt(pos++);
                if (c == '}') { return m; }
                if (c != ',') { throw error("Expected ',' or '}'"); }
            }
        }

        List<Object> array() {
            final List<Object> l = new ArrayList<>();
            pos++;
            skipWs();
            if (pos < s.length() && s.charAt(pos) == ']') { pos++; return l; }
            while (true) {
                skipWs();
                l.add(value());
                skipWs();
                if (pos >= s.length()) { throw error("Unterminated array"); }
                final char c = s.charAt(pos++);
                if (c == ']') { return l; }
                if (c != ',') { throw error("Expected ',' or ']'"); }
            }
        }

        String string() {
            final StringBuilder sb = new StringBuilder();
            pos++;
            while (true) {
                if (pos >= s.length()) { throw error("Unterminated string"); }
                final char c = s.charAt(pos++);
                if (c == '"') { return sb.toString(); }
                if (c != '\\') { sb.append(c); continue; }
                if (pos >= s.length()) { throw error("Bad escape"); }
                final char e = s.charAt(pos++);
                switch (e) {
                    case 'n': sb.append('\n'); break;
                    case 'r': sb.append('\r'); break;
                    case 't': sb.append('\t'); break;
                    case 'b': sb.append('\b'); break;
                    case 'f': sb.append('\f'); break;
                    case 'u':
                        if (pos + 4 > s.length()) { throw error("Bad unicode escape"); }
                        sb.append((char) Integer.parseInt(s.substring(pos, pos + 4), 16));
                        pos += 4;
                        break;
                    default: sb.append(e);
                }
            }
        }

        Object number() {
            final int start = pos;
            boolean isDouble = false;
            while (pos < s.length()) {
                final char c = s.charAt(pos);
                if (c == '.' || c == 'e' || c == 'E') { isDouble = true; }
                else if (!(c == '-' || c == '+' || (c >= '0' && c <= '9'))) { break; }
                pos++;
            }
            final String n = s.substring(start, pos);
            if (n.isEmpty()) { throw error("Unexpected character"); }
            if (!isDouble) {
                try { return Long.parseLong(n); }
                catch (NumberFormatException ignore) { /* too big for a long */ }
            }
            try { return Double.parseDouble(n); }
            catch (NumberFormatException e) { throw error("Bad number"); }
        }
    }
}
