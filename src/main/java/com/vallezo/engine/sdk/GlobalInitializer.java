/*
 * Pushes process-wide settings to the native engine_sdk library through static methods. Three
 * boolean layout flags are mirrored in static fields so their getters answer without a native
 * call, and each flag setter calls native code only when the value changes. setGlobalConfig checks
 * the config, sends its JSON once, and ignores every later call.
 */
package com.vallezo.engine.sdk;

import android.util.Log;

public class GlobalInitializer {

    static {
        System.loadLibrary("engine_sdk");
    }
    
    /**
     * Set only after the config has passed both checks and been sent; a config that throws leaves
     * it false, so a corrected config can still be applied.
     */
    private static boolean initialized = false;

    private static boolean sScaleImage = true;
    
    private static boolean sAbsoluteLineSpacing = true;

    private static boolean sAbsoluteParagraphSpacing = true;

    private static native boolean nativeSetGlobalConfig(String config);

    private static native void nativeSetScaleImage(boolean scaleImage);

    private static native void nativeSetAbsoluteLineSpacing(boolean absolute);
    private static native void nativeSetAbsoluteParagraphSpacing(boolean absolute);

    private static native void nativeSetLogLevel(int logLevel);

    public static void setLogLevel(LogLevel level){
        // The level is sent as its ordinal, so the native side depends on the declaration order of
        // LogLevel.
        nativeSetLogLevel(level.ordinal());
    }
    
    public static boolean isScaleImage() {
        return sScaleImage;
    }

    public static void setScaleImage(boolean scale) {
        // The native call and the field update happen only when the value differs from the cached
        // one.
        if(sScaleImage != scale) {
            nativeSetScaleImage(scale);
            sScaleImage = scale;
        }
    }

    
    public static boolean isAbsoluteLineSpacing() {
        return sAbsoluteLineSpacing;
    }

    public static void setAbsoluteLineSpacing(boolean absolute) {
        if(sAbsoluteLineSpacing != absolute) {
            nativeSetAbsoluteLineSpacing(absolute);
            sAbsoluteLineSpacing = absolute;
        }
    }

    public static boolean isAbsoluteParagraphSpacing() {
        return sAbsoluteParagraphSpacing;
    }

    public static void setAbsoluteParagraphSpacing(boolean absolute) {
        if(sAbsoluteParagraphSpacing != absolute) {
            nativeSetAbsoluteParagraphSpacing(absolute);
            sAbsoluteParagraphSpacing = absolute;
        }
    }

    public static void setGlobalConfig(GlobalConfig config){
        // Once initialized, any later config is dropped without error, even one that differs.
        if (initialized) return;
        // Both checks log the whole config as JSON before throwing IllegalArgumentException, and
        // neither reaches native code.
        if (!config.isSetResourcePath()){
            Log.e(GlobalInitializer.class.getSimpleName(), "Config:" + config.toJson());
            throw new IllegalArgumentException("Must set resource path"); 
        }
        if (!config.isSetDefaultFonts()){
            Log.e(GlobalInitializer.class.getSimpleName(), "Config:" + config.toJson());
            throw new IllegalArgumentException("Must set default fonts"); 
        }
        nativeSetGlobalConfig(config.toJson());
        initialized = true;
    }
}
