/*
 * Defines a document-to-PDF conversion contract and a shared helper that drives the native PDF
 * converter. The helper configures a PDFConvertParameter, starts conversion, then converts page by
 * page. After each page it reports byte progress to an optional Callback, which can also cancel
 * the loop. Finally it writes the PDF, closes the converter and returns an integer code, where
 * only NO_ERROR means success.
 */
package com.vallezo.android.sdk.reader.api

import android.util.Log
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.engine.sdk.NeoBaseNative
import com.vallezo.engine.sdk.PDFConvertParameter
import com.vallezo.engine.sdk.PageInfo

interface ReaderDocumentConverter {

    interface Callback {

        /**
         * Polled before each page; returning true stops the loop, but the pages already converted
         * are still written.
         */
        fun isCancelled(): Boolean = false

        fun onProgressUpdate(info: ProgressInfo)

    }

    companion object {

        const val NO_ERROR = 0

        const val FILE_CAN_NOT_WRITE = 1

        fun isSuccess(code: Int): Boolean = code == NO_ERROR

        private fun reportProgress(callback: Callback?, pageInfo: PageInfo, neoBaseNative: NeoBaseNative) {
            if (callback != null) {
                // The percentage is the end byte of the current page over the whole book size, so
                // it shows how far into the book conversion has reached.
                val info = ProgressInfo.create(pageInfo.endPositionInt, neoBaseNative.bookSize)
                if (Debug.debug) Log.d(Debug.TAG, "convert doc current range: [" + pageInfo.startPositionInt + ", " + pageInfo.endPositionInt + "), documentSize = " + neoBaseNative.bookSize + ", chapter, id = " + pageInfo.startChapterID + ", byteSize = " + pageInfo.pageRange.startChapterLength + ", range: [" + pageInfo.pageRange.start.chapterStartPosition + ", " + pageInfo.pageRange.start.chapterEndPosition + "), progress: " + info.progress)
                callback.onProgressUpdate(info)
            }
        }

        fun convertToPDF(neoBaseNative: NeoBaseNative, args: ConvertArgs, callback: Callback?): Int {
            // PDF convert
            val npdfcn = neoBaseNative.createPDFConverter()
            val parameter = PDFConvertParameter()
            parameter.setCachePath(args.imageCachePath)
            parameter.setPdfPath(args.outputPath)
            parameter.setWriteCover(true)
            parameter.setEnableHyphen(true)
            parameter.setWriteTextByWord(true)
            parameter.setAddLineTailSpace(true)
            parameter.setSavePDFPageCount(args.savePDFPageCount)
            // If the converter cannot start, FILE_CAN_NOT_WRITE is returned before any page is
            // touched.
            if (!npdfcn.startConvert(parameter)) {
                return FILE_CAN_NOT_WRITE
            }
            // One PageInfo is passed to hasNextPage and nextPage and is reassigned from nextPage's
            // result, so each step continues from the previous page.
            var info = PageInfo()
            while (npdfcn.hasNextPage(info)) {
                if (callback != null && callback.isCancelled()) {
                    Debug.d(toSimpleNameString(), "convertToPDF cancelled, path = " + args.outputPath)
                    // Breaking instead of returning lets writePDF still save the pages converted
                    // so far.
                    break
                }
                info = npdfcn.nextPage(info)
                npdfcn.convertPage(info)
                reportProgress(callback, info, neoBaseNative)
            }
            // The converter is closed after writing on both the failure path and the success path.
            if (!npdfcn.writePDF()) {
                npdfcn.close()
                return FILE_CAN_NOT_WRITE
            }
            npdfcn.close()
            return NO_ERROR
        }
    }

    /**
     * The default converts nothing and reports success; implementers must override it to produce
     * output.
     */
    fun convertToPDF(args: ConvertArgs, callback: Callback? = null): Int {
        return NO_ERROR
    }

}
