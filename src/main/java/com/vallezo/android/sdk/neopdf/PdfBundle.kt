/*
 * Holds at most one NeoPdf of each of two kinds in one shared instance. Asking for either kind
 * first closes and drops the other, so only one document stays open at a time.
 */
package com.vallezo.android.sdk.neopdf

class PdfBundle {

    private var globalBkPdf: NeoPdf? = null
    private var newPdf: NeoPdf? = null

    fun closeAll() {
        closeGlobalBKPdfNative()
        closeNewPdfNative()
    }

    fun closeGlobalBKPdfNative() {
        globalBkPdf?.closeDocument()
        globalBkPdf = null
    }

    fun closeNewPdfNative() {
        newPdf?.closeDocument()
        newPdf = null
    }

    /**
     * Returns the cached object when present and creates a new one otherwise.
     */
    fun ensureGlobalPdfBKNative(): NeoPdf {
        closeNewPdfNative()
        if (globalBkPdf == null) {
            globalBkPdf = NeoPdf()
        }
        return globalBkPdf!!
    }

    fun ensureNewPdfNative(): NeoPdf {
        closeGlobalBKPdfNative()
        if (newPdf == null) {
            newPdf = NeoPdf()
        }
        return newPdf!!
    }

    companion object {
        val instance = PdfBundle()

        // Function form of instance, as PdfUtils and the exporters call it.
        @JvmName("instanceFunction") fun getInstance(): PdfBundle = instance
    }
}
