/*
 * Language keys of the FontProvider default-typeface map: Chinese and English.
 */
package com.drarorix.android.font;

public class Lang {
    public static final String CN = "zh-CN";
    public static final String EN = "en";
}
