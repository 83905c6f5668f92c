/*
 * Static-only wrapper that converts Chinese text in native code. The conversion type is sent as
 * its enum ordinal, so reordering the ChineseConvertType constants changes what the native side
 * receives.
 */
package com.vallezo.engine.sdk;

public class ChineseConverter {

    private ChineseConverter(){}

    public static String convert(String text, ReaderTextStyle.ChineseConvertType type){
        return nativeConvert(text, type.ordinal());
    }

    private static native String nativeConvert(String text, int type);
}
