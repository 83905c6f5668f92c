/*
 * Wraps a native font handle. The companion loads the neo_hwr_jni library, and create opens a font
 * by path, rejecting a zero handle. loadGlyphPath asks native code for one codepoint's outline at
 * a pixel size, passing whatever handle is currently stored. close frees that handle.
 * loadGlyphPathOnce runs create, load and close in a single call.
 */
package com.vallezo.android.sdk.neohwr.fontmgr

import java.io.Closeable

/**
 * Native font loader wrapper.
 */
class FontNative(
    private val path: String,
    private var handle: Long
) : Closeable {

    companion object {
        /**
         * Runs when the companion is first initialized, before any of the external functions below
         * can be called.
         */
        init {
            System.loadLibrary("neo_hwr_jni")
        }

        @JvmStatic
        private external fun nativeCreate(fontPath: String): Long

        @JvmStatic
        private external fun nativeDestroy(handle: Long)

        @JvmStatic
        private external fun nativeLoadGlyphPath(handle: Long, codepoint: Int, sizePx: Float): GlyphPath

        @JvmStatic
        fun createHandle(fontPath: String): Long = nativeCreate(fontPath)

        @JvmStatic
        fun destroyHandle(handle: Long) = nativeDestroy(handle)

        @JvmStatic
        fun loadGlyphPathFromHandle(handle: Long, codepoint: Int, sizePx: Float): GlyphPath =
            nativeLoadGlyphPath(handle, codepoint, sizePx)

        @JvmStatic
        fun create(fontPath: String): FontNative {
            val handle = createHandle(fontPath)
            // A zero handle means native creation failed, so create never returns an instance that
            // holds 0.
            if (handle == 0L) {
                throw RuntimeException("Font Format Error")
            }
            return FontNative(fontPath, handle)
        }

        fun loadGlyphPathOnce(font: String, codepoint: Int, sizePx: Float): GlyphPath {
            val fontNative = create(font)
            val glyph = fontNative.loadGlyphPath(codepoint, sizePx)
            fontNative.close()
            return glyph
        }
    }

    override fun close() {
        // Setting the handle to 0 after destroying it makes any later close call do nothing, so
        // the handle is never freed twice.
        if (handle != 0L) {
            destroyHandle(handle)
            handle = 0
        }
    }

    public fun getPath() : String {
        return path
    }

    fun loadGlyphPath(codepoint: Int, sizePx: Float): GlyphPath {
        return loadGlyphPathFromHandle(handle, codepoint, sizePx)
    }
}
