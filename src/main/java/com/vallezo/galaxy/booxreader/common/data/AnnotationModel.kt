/*
 * Wraps one stored annotation for the list UI: it draws the quote with its highlight or underline
 * style and exports it as clipboard, Markdown or plain text. Markdown and TXT look up the style
 * and colour names through SelectionMenuType and fill a format resource with those names and the
 * quote. They add a labelled note block only when a note exists.
 */
package com.vallezo.galaxy.booxreader.common.data

import android.text.SpannableString
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import androidx.databinding.ObservableBoolean
import com.vallezo.android.sdk.base.lite.utils.ColorUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.replicator.note.data.annotation.AnnotationInfoBean
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.base.BaseViewModel
import com.vallezo.galaxy.booxreader.common.style.AnnotationWaveUnderlineSpan
import com.vallezo.galaxy.booxreader.common.style.UnderlineSpan
import com.vallezo.galaxy.booxreader.read.data.SelectionMenuType

class AnnotationModel(
    val infoBean: AnnotationInfoBean
) : BaseViewModel() {

    /**
     * Being observable lets bound views follow this item's selection state.
     */
    val selected = ObservableBoolean(false)

    fun export(exportType: ExportType): String {
        return when (exportType) {
            ExportType.TXT -> exportToTxt()
            ExportType.MARKDOWN -> exportToMarkdown()
            ExportType.CLIPBOARD -> exportToClipboard()
        }
    }

    /**
     * The quote is prefixed with "> " and any note follows on the next line, so quote abc with
     * note xyz gives "> abc" and then "xyz".
     */
    fun exportToClipboard(): String {
        return if (infoBean.note.isEmpty()) {
            "> ${infoBean.quote}"
        } else {
            "> ${infoBean.quote}\n${infoBean.note}"
        }
    }

    fun exportToMarkdown(): String {

        // The pair's first entry gives the colour name resource and its second the selection-type
        // name; both are resolved to text and passed in type, colour, quote order.
        val annotationModel = SelectionMenuType.getSelectionAnnotationInfo(
            infoBean.style,
            infoBean.color
        )
        val hexColor = annotationModel.first.textResId
        val selectionType = annotationModel.second.textResId

        var commonAnnotation = ResManager.getStringSafely(
            R.string.export_markdown_format,
            ResManager.getStringSafely(selectionType),
            ResManager.getStringSafely(hexColor),
            infoBean.quote
        )

        if (infoBean.note.isNotEmpty()) {
            val note = ResManager.getStringSafely(R.string.export_note)
            commonAnnotation += ResManager.getStringSafely(
                R.string.export_note_markdown_format,
                note, infoBean.note
            )
        }

        return commonAnnotation
    }

    fun exportToTxt(): String {
        val annotationModel = SelectionMenuType.getSelectionAnnotationInfo(
            infoBean.style,
            infoBean.color
        )
        val hexColor = annotationModel.first.textResId
        val selectionType = annotationModel.second.textResId

        var commonAnnotation = ResManager.getStringSafely(
            R.string.export_txt_format,
            ResManager.getStringSafely(selectionType),
            ResManager.getStringSafely(hexColor),
            infoBean.quote
        )

        if (infoBean.note.isNotEmpty()) {
            // Plain text uses the export_my_note label, while Markdown uses export_note.
            val note = ResManager.getStringSafely(R.string.export_my_note)
            commonAnnotation += ResManager.getStringSafely(
                R.string.export_note_txt_format,
                note, infoBean.note
            )
        }

        return commonAnnotation
    }

    fun getStyleQuote(): CharSequence {
        val quote = infoBean.quote
        if (quote.isEmpty()) {
            return ""
        }
        val spannableString = SpannableString(quote)
        val style = infoBean.style
        // style 0 is a highlight, style 3 a wavy underline, anything else a plain underline
        val span = when (style) {
            // Highlights draw the annotation colour with its alpha replaced by 0.5.
            0 -> BackgroundColorSpan(ColorUtils.replaceAlphaWithBitwise(infoBean.color, 0.5))
            3 -> AnnotationWaveUnderlineSpan(infoBean.color)
            else -> UnderlineSpan(infoBean.color)
        }
        // The span covers the whole quote; EXCLUSIVE_INCLUSIVE lets it grow over text inserted at
        // the end but not over text inserted at the start.
        spannableString.setSpan(span, 0, quote.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        return spannableString
    }

}
