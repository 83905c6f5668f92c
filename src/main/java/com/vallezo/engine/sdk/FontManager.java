/*
 * Lists fonts known to the native engine_sdk library, either process-wide through the static
 * methods or for one directory parsed into a native handle by the constructor. Each native call
 * returns a JSON page that FontList parses; the no-argument getters request pages of 40 and append
 * them until the reported total is reached or a short page arrives. release frees the handle and
 * zeroes it, after which the instance getters return empty results.
 */
package com.vallezo.engine.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FontManager {
    public static class FontList extends DataList<FontPair>{
        public static FontList fromJson(String json){
            return JsonUtils.fromJson(json, FontList.class, FontList::new);
        }
    }

    public static class FontPair{
        public String familyName;
        public List<FontEntry> fonts;
    }
    static {
        System.loadLibrary("engine_sdk");
    }

    private String fontDir;

    /**
     * Native handle from nativeParse; 0 means no handle, either because release ran or because the
     * parse returned 0.
     */
    private long handle;

    private native static String nativeGetLocalFonts(int index, int total);

    public static List<FontPair> getLocalFonts() {
        List<FontPair> result = new ArrayList<>();
        int partialLength = 40;
        DataList<FontPair> partialResult;
        do {
            partialResult = getLocalFonts(result.size(), partialLength);
            Utils.safelyAddAll(result, partialResult.getList());
        } while (result.size() < partialResult.total && partialResult.size() >= partialLength);
        return result;
    }

    public static FontList getLocalFonts(int index, int total) {
        return FontList.fromJson(nativeGetLocalFonts(index, total));
    }

    private native String nativeGetFonts(long handle, int index, int total);

    public List<FontPair> getFonts() {
        // Without a handle no native call is made and an immutable empty list comes back.
        if (handle == 0) {
            return Collections.emptyList();
        }
        List<FontPair> result = new ArrayList<>();
        int partialLength = 40;
        DataList<FontPair> partialResult;
        do {
            partialResult = getFonts(result.size(), partialLength);
            Utils.safelyAddAll(result, partialResult.getList());
        } while (result.size() < partialResult.total && partialResult.size() >= partialLength);
        return result;
    }
    public FontList getFonts(int index, int total) {
        if (handle == 0) {
            return new FontList();
        }
        return FontList.fromJson(nativeGetFonts(handle, index, total));
    }


    private native long nativeParse(String path);

    private native void nativeRelease(long handle);

    public FontManager(String path) {
        fontDir = path;
        handle = nativeParse(fontDir);
    }

    /**
     * Zeroing the handle after the native release makes a second call do nothing and stops
     * getFonts from passing a freed handle to native code.
     */
    public void release() {
        if (handle != 0) {
            nativeRelease(handle);
            handle = 0;
        }
    }

}
