/*
 * Builds PdfShapeInfo objects for PDF export from note shapes and fills in text for text shapes.
 * The args overload makes an EmbedShapeBean from the render matrix and sets the excerpt-indicator
 * flag from AppConfig, then delegates to the bean overload. For shape type 16, fillPdfShapeText
 * picks between two paths on whether shapeUniqueId is empty. With an empty id, the text runs come
 * from PdfTextRunUtils at scale one and the rich text from PdfRichTextBuilder. Otherwise the HTML
 * is parsed through PdfRichTextUtils, and the plain text and XML rich text are both taken from
 * that Body.
 */
package com.vallezo.android.sdk.universal.pdf.utils

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.neopdf.PdfRichTextBuilder
import com.vallezo.android.sdk.neopdf.PdfShapeInfo
import com.vallezo.android.sdk.neopdf.PdfTextRun
import com.vallezo.android.sdk.neopdf.richtext.Body
import com.vallezo.android.sdk.neopdf.richtext.RichTextXmlFormatter
import com.vallezo.android.sdk.note.common.pdf.EmbedShapeArgs
import com.vallezo.android.sdk.note.common.pdf.EmbedShapeBean
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.universal.editor.config.AppConfig

import org.apache.commons.lang3.math.NumberUtils

object PdfShapeUtils {

    fun createPdfShape(shape: Shape, embedShapeArgs: EmbedShapeArgs): PdfShapeInfo {
        // The bean is positioned through the render matrix taken from the args.
        val shapeBean = EmbedShapeBean.fromShape(shape, embedShapeArgs.getRenderMatrix())
        shapeBean.isShowExcerptIndicator = AppConfig.renderExcerptIndicatorInPdf
        return createPdfShape(shape, shapeBean)
    }

    fun createPdfShape(shape: Shape, shapeBean: EmbedShapeBean): PdfShapeInfo {
        val pdfShape = shape.toPdfShape(shapeBean)
        // shape type 16 carries text content
        if (shapeBean.getShapeType() == 16) {
            // The text is filled from a shape rebuilt from the bean, so it reflects the bean's
            // data rather than the shape passed in.
            this.fillPdfShapeText(pdfShape, EmbedShapeBean.toShape(shapeBean))
        }
        return pdfShape
    }

    /**
     * Joins the text of every span in the body's paragraph with no separator, so spans "Hel" and
     * "lo" give "Hello". On a null body it logs the raw rich text and returns the shape's text, or
     * "" if that is null.
     */
    fun extractPlainText(textShape: Shape, body: Body?): String {
        if (body == null) {
            Debug.e(PdfShapeUtils::class.java, "TextRendererHtmlFormatter parse html failed: " + textShape.richText)
            return textShape.text.orEmpty()
        }
        val sb = StringBuilder()
        for (i in body!!.paragraph!!.spans.indices) {
            sb.append(body!!.paragraph!!.spans[i].text)
        }
        return sb.toString()
    }

    fun fillPdfShapeText(pdfShape: PdfShapeInfo, textShape: Shape) {
        val pdfTextRuns: Collection<PdfTextRun>
        // An empty unique id selects the free-text path; any other id goes through HTML parsing.
        if (textShape.shapeUniqueId.isEmpty()) {
            // NumberUtils.FLOAT_ONE is 1.0f, so the runs are loaded without scaling.
            pdfTextRuns = PdfTextRunUtils.loadTextShapePdfTextRun(textShape, NumberUtils.FLOAT_ONE)
            pdfShape.richText = PdfRichTextBuilder.createFromFreeTextShape(pdfShape).build()
        } else {
            val richTextBody: Body? = PdfRichTextUtils.parseHtml(textShape)
            pdfTextRuns = PdfTextRunUtils.loadRichTextPdfTextRun(textShape)
            pdfShape.text = extractPlainText(textShape, richTextBody)
            pdfShape.richText =
                if (richTextBody == null) "" else RichTextXmlFormatter.formatRichTextString(richTextBody)
        }
        // Runs from either branch end up stored as an array on the PDF shape.
        pdfShape.textRuns = pdfTextRuns.toTypedArray<PdfTextRun>()
    }

}
