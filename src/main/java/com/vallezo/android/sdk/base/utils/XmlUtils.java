/*
 * Empty public final class with only a no-argument constructor.
 */
package com.vallezo.android.sdk.base.utils;

public final class XmlUtils {
    public XmlUtils() {
    }
}
