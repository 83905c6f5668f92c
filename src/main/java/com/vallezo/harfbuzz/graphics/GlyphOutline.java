/*
 * Owns a native outline handle and frees it in native code when the object is finalized.
 */
package com.vallezo.harfbuzz.graphics;

import com.vallezo.harfbuzz.internal.JniBridge;

final class GlyphOutline {

    long    nativeOutline;

    static {
        // Runs at class load, so the library is ready before nDispose is called.
        JniBridge.loadLibrary();
    }

    public GlyphOutline(long nativeOutline) {
        this.nativeOutline = nativeOutline;
    }

    private static native void nDispose(long glyphMap);

    @SuppressWarnings("FinalizeDeclaration")
    @Override
    public void finalize() throws Throwable {

        try {
            // Zero means no handle, so nothing is freed.
            if (nativeOutline != 0) {
                nDispose(nativeOutline);
            }
        } finally {
            super.finalize();
        }
    }
}
