/*
 * Common contract for style objects that render themselves as CSS declarations.
 */
package org.apache.poi.style;

public interface Styles {
    String toStyle();
}
