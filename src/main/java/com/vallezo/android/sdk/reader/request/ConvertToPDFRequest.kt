/*
 * Opens a document in a reader, lays it out with fixed display metrics and a resource-driven text
 * style, and converts it to PDF through the document's converter. Progress from the engine is
 * relayed to the caller, and abort state is polled as cancellation. The reader is destroyed once
 * conversion returns. Output and image-cache files are deleted whenever conversion did not succeed
 * or the request was aborted, both at the end of execute and again when resources close.
 */
package com.vallezo.android.sdk.reader.request

import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.common.download.data.ProgressInfo
import com.vallezo.android.sdk.reader.R
import com.vallezo.android.sdk.reader.Reader
import com.vallezo.android.sdk.reader.ReaderBundle
import com.vallezo.android.sdk.reader.api.ConvertArgs
import com.vallezo.android.sdk.reader.api.ReaderDocumentConverter
import com.vallezo.android.sdk.reader.api.ReaderTextStyle
import com.vallezo.engine.sdk.DisplayMetrics
import org.apache.commons.lang3.math.NumberUtils

class ConvertToPDFRequest(readerBundle: ReaderBundle, val path: String, val size: Size, val convertArgs: ConvertArgs, val callback: (ProgressInfo) -> Unit) : RxBaseReaderRequest(readerBundle) {

    /**
     * Stays false until a conversion result is checked, so an early return or a failure leaves the
     * output marked for deletion.
     */
    var convertSuccess = false

    /**
     * Runs the same cleanup again, so files are also removed if the request is aborted or closed
     * after execute finished.
     */
    override fun closeResources() {
        super.closeResources()
        deleteOutputFiles()
    }

    override fun execute(bundle: ReaderBundle) {
        // The view size is updated before the reader is obtained, so the reader opens against the
        // requested page size.
        bundle.updateViewSize(size)
        val reader = bundle.ensureReaderByPath(path) ?: return
        // Metrics and text style must be in place before the converter is created, because the
        // conversion lays the pages out with them.
        applyDisplaySettings(reader)
        val converter = reader.document.createDocumentConverter() ?: return
        val convertToPDFResult = converter.convertToPDF(convertArgs, createConverterCallback())
        // The reader is released before the result is checked, whether or not conversion
        // succeeded.
        destroyReader(bundle)
        convertSuccess = ReaderDocumentConverter.isSuccess(convertToPDFResult)
        deleteOutputFiles()
        Debug.d(ConvertToPDFRequest::class.java, "path = $path, outputPath = ${convertArgs.outputPath}, result = $convertToPDFResult, convertSuccess = $convertSuccess")
    }

    fun destroyReader(readerBundle: ReaderBundle) {
        readerBundle.destroyReaderByPath(path)
    }

    /**
     * Adapts the engine callback: cancellation follows this request's abort flag, and each engine
     * progress report is repackaged as a download ProgressInfo with the same byte counts.
     */
    fun createConverterCallback() : ReaderDocumentConverter.Callback {
        return object : ReaderDocumentConverter.Callback {
            override fun isCancelled(): Boolean {
                return isAbort()
            }

            override fun onProgressUpdate(info: com.vallezo.android.sdk.reader.api.ProgressInfo) {
                callback.invoke(ProgressInfo(info.soFarBytes, info.totalBytes))
            }
        }
    }

    /**
     * Runs only when conversion failed or was aborted, and then deletes both the output PDF and
     * the image cache directory or file.
     */
    fun deleteOutputFiles() {
        if (!convertSuccess || isAbort()) {
            FileUtils.deleteFile(convertArgs.outputPath)
            FileUtils.deleteFile(convertArgs.imageCachePath)
        }
    }

    /**
     * Uses the view size for width and height but fixes density and scaled density at 1 and all
     * dpi values at 72, so the layout does not depend on the device screen.
     */
    fun createDisplayMetrics(viewSize: Size): DisplayMetrics {
        val engineDisplayMetrics = DisplayMetrics()
        engineDisplayMetrics.width = viewSize.width
        engineDisplayMetrics.height = viewSize.height
        engineDisplayMetrics.density = NumberUtils.FLOAT_ONE
        engineDisplayMetrics.scaledDensity = NumberUtils.FLOAT_ONE.toFloat()
        engineDisplayMetrics.setxDpi(72f)
        engineDisplayMetrics.setyDpi(72f)
        engineDisplayMetrics.densityDpi = 72f.toInt()
        return engineDisplayMetrics
    }

    fun createTextStyle(metrics: DisplayMetrics): ReaderTextStyle {
        val readerTextStyle = ReaderTextStyle()
        // Base font size, read from resources and converted to float so that the scaling below
        // keeps fractions.
        val fontSize = ResManager.getInteger(R.integer.pdf_font_size).toFloat()
        // Scales the font by view width relative to a reference width: with a font size of 20, a
        // reference width of 1000 and a view width of 1500, the result is 20 * 1500 / 1000 = 30
        // sp.
        val fontSizeInSp = fontSize * metrics.width / ResManager.getInteger(R.integer.pdf_display_width)
        val lineHeight = ResManager.getInteger(R.integer.pdf_line_height)
        val paragraphHeight = ResManager.getInteger(R.integer.pdf_paragraph_height)
        // Margins are read as floats and truncated to whole percentages, so 4.7 becomes 4.
        val pageLeftMargin = ResManager.getFloat(R.fraction.pdf_margin_left).toInt()
        val pageRightMargin = ResManager.getFloat(R.fraction.pdf_margin_right).toInt()
        val pageTopMargin = ResManager.getFloat(R.fraction.pdf_margin_top).toInt()
        val pageBottomMargin = ResManager.getFloat(R.fraction.pdf_margin_bottom).toInt()

        readerTextStyle.fontSize = ReaderTextStyle.SPUnit.create(fontSizeInSp)
        readerTextStyle.fontEmboldenLevel = 0
        readerTextStyle.lineSpacing = ReaderTextStyle.Percentage.create(lineHeight)
        readerTextStyle.paragraphSpacing = ReaderTextStyle.Percentage.create(paragraphHeight)
        readerTextStyle.setAlignment(ReaderTextStyle.Alignment.ALIGNMENT_JUSTIFY)
        readerTextStyle.setEnableHyphen(true)
        val pageMargin = ReaderTextStyle.PageMargin()
        pageMargin.leftMargin = ReaderTextStyle.Percentage.create(pageLeftMargin)
        pageMargin.rightMargin = ReaderTextStyle.Percentage.create(pageRightMargin)
        pageMargin.topMargin = ReaderTextStyle.Percentage.create(pageTopMargin)
        pageMargin.bottomMargin = ReaderTextStyle.Percentage.create(pageBottomMargin)
        readerTextStyle.setPageMargin(pageMargin)
        readerTextStyle.fontVariantLigaturesState = ReaderTextStyle.FontVariantLigaturesState.NONE
        return readerTextStyle
    }

    /**
     * If the reader has no text style manager, only the metrics are applied and the text style is
     * skipped.
     */
    fun applyDisplaySettings(reader: Reader) {
        val metrics = createDisplayMetrics(size)
        reader.setupDisplayMetrics(metrics)
        reader.textStyleManager?.setStyle(createTextStyle(metrics))
    }

}
