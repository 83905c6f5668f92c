/*
 * Handles taps on the selection menu shown for an existing annotation, dispatching by menu type to
 * copy, delete, dictionary, translate, quote card, note editing or style and colour updates. The
 * annotation arrives through updateAnnotationSelection and is read at tap time, so it must be set
 * before a click is handled. Actions that finish the interaction post QuitAnnotationSelectionEvent
 * on the app event bus. Failures that the code detects are reported with a toast.
 */
package com.vallezo.galaxy.booxreader.read.menu

import android.view.View
import com.vallezo.android.sdk.base.extension.copyToClipboard
import com.vallezo.android.sdk.base.extension.replaceAllLinebreak
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.extension.toAppCompatActivitySafety
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.note.common.shape.extension.getAnnotationInfoBean
import com.vallezo.android.sdk.replicator.note.data.annotation.AnnotationInfoBean
import com.vallezo.android.sdk.universal.editor.action.annotation.DeleteAnnotationAction
import com.vallezo.android.sdk.universal.editor.action.annotation.UpdateAnnotationAction
import com.vallezo.android.sdk.universal.editor.events.note.AnnotationSelectionInfo
import com.vallezo.android.sdk.universal.editor.events.note.QuitAnnotationSelectionEvent
import com.vallezo.android.sdk.universal.editor.extension.activity
import com.vallezo.android.sdk.universal.editor.extension.appEventBus
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.quotecard.ui.QuoteCardPreviewDialog
import com.vallezo.galaxy.booxreader.read.data.SelectionMenuType
import com.vallezo.galaxy.booxreader.read.utils.ReaderTextProcessorHelper
import com.vallezo.galaxy.booxreader.read.view.dialog.DialogAnnotationAddNote

class AnnotationSelectionMenuHandler(manager: SelectionMenuHandlerManager) : BaseSelectionMenuHandler(manager) {

    /**
     * This stays null until the first updateAnnotationSelection; while it is null, delete returns
     * silently and the update paths show a failure toast.
     */
    private var selectionInfo : AnnotationSelectionInfo? = null

    override fun updateAnnotationSelection(info: AnnotationSelectionInfo) {
        this.selectionInfo = info
    }

    private fun getSelectedQuote(): String {
        // Returns an empty string when there is no selection, no info bean or no quote. Copy
        // treats that as a failure, while dictionary, translate and the quote card pass it on
        // unchanged.
        return selectionInfo?.annotation?.getAnnotationInfoBean()?.quote ?: ""
    }

    private fun copyQuote() {
        val quote = getSelectedQuote().replaceAllLinebreak()
        if (quote.isEmpty()) {
            ToastUtils.show(R.string.option_copy_failed)
            return
        }
        quote.copyToClipboard()
        // The quit event is posted only on success, so a failed copy leaves the selection open.
        postQuitEvent()
        ToastUtils.show(R.string.option_copy_success)
    }

    private fun deleteAnnotation() {
        val info = selectionInfo ?: return
        // Only the selected annotation is deleted. The quit event follows as soon as execute
        // returns.
        DeleteAnnotationAction(editorBundle, listOf(info.annotation)).execute()
        postQuitEvent()
    }

    private fun lookUpDictionary() {
        val quote = getSelectedQuote()
        ReaderTextProcessorHelper.processDictClick(editorBundle.activity(), quote)
    }

    private fun showQuoteCard() {
        // The quote card needs an AppCompatActivity for its supportFragmentManager; without one
        // nothing happens and no toast is shown.
        editorBundle.activity()?.toAppCompatActivitySafety()?.let {
            val docId = editorBundle.workBundle.openDocArgs.documentId
            val path = editorBundle.workBundle.openDocArgs.path
            val quote = getSelectedQuote()
            val dialog = QuoteCardPreviewDialog.getInstance(docId, path, quote)
            dialog.show(it.supportFragmentManager, "quoteCardPreviewDialog")
        }
    }

    private fun translateSelection() {
        val quote = getSelectedQuote()
        ReaderTextProcessorHelper.processTranslateClick(editorBundle.activity(), quote)
    }

    private fun postQuitEvent() {
        editorBundle.appEventBus().post(QuitAnnotationSelectionEvent())
    }

    private fun showAddNoteDialog() {
        // The activity comes from uiBundle.activityHelper rather than editorBundle.activity(), and
        // a null activity returns without a toast.
        val activity = editorBundle.uiBundle.activityHelper.activity ?: return
        val annotationBean = selectionInfo?.annotation?.getAnnotationInfoBean()
        if (annotationBean == null){
            ToastUtils.show(R.string.save_annotation_fail)
            return
        }
        // The dialog's callback hands the edited bean to updateAnnotationNote, which saves it and
        // then quits the selection.
        DialogAnnotationAddNote(activity, getSelectedQuote(), annotationBean) {
            updateAnnotationNote(it)
        }.show(activity)
    }

    private fun updateAnnotationStyle(styleMenu: SelectionMenuType, colorMenu: SelectionMenuType) {
        val annotation = selectionInfo ?: run {
            ToastUtils.show(R.string.save_annotation_fail)
            return
        }
        val oldBean = annotation.annotation.getAnnotationInfoBean() ?: run {
            ToastUtils.show(R.string.save_annotation_fail)
            return
        }
        // The new style and colour are written onto the bean fetched from the annotation, and that
        // bean is sent as the update. No quit event is posted here, unlike note updates.
        oldBean.style = SelectionMenuType.convertAnnotationType(styleMenu)
        oldBean.color = colorMenu.annotationColor
        UpdateAnnotationAction(editorBundle, annotation,
            oldBean).build().subscribeWithDefault()
    }

    private fun updateAnnotationNote(bean: AnnotationInfoBean){
        val annotation = selectionInfo ?: run {
            ToastUtils.show(R.string.save_annotation_fail)
            return
        }
        // The quit event is posted only when the update stream emits, so an update that never
        // emits leaves the selection open.
        UpdateAnnotationAction(editorBundle, annotation, bean).build().doOnNext {
            postQuitEvent()
        }.subscribeWithDefault()
    }

    override fun onMenuClick(menu: SelectionMenuType, itemView: View) {
        when(menu){
            SelectionMenuType.HIGHLIGHT,
            SelectionMenuType.UNDERLINE,
            SelectionMenuType.WAVY_LINE -> {
                // relateMenu is used as an index into SelectionMenuType.entries and must be a
                // valid position there. For a style tap it selects the colour that goes with the
                // tapped style.
                val defaultColorMenu = SelectionMenuType.entries[menu.relateMenu]
                updateAnnotationStyle(menu, defaultColorMenu)
            }
            SelectionMenuType.TEXT_SELECTION_COLOR_RED,
            SelectionMenuType.TEXT_SELECTION_COLOR_GREEN,
            SelectionMenuType.TEXT_SELECTION_COLOR_PURPLE,
            SelectionMenuType.TEXT_SELECTION_COLOR_YELLOW -> {
                // Mirrors the style case: a colour tap uses relateMenu to find the style to apply
                // with that colour.
                val defaultStyleMenu = SelectionMenuType.entries[menu.relateMenu]
                updateAnnotationStyle(defaultStyleMenu, menu)
            }
            SelectionMenuType.TEXT_SELECTION_CLEAR -> deleteAnnotation()
            SelectionMenuType.TEXT_SELECTION_ADD_NOTE -> showAddNoteDialog()
            SelectionMenuType.TEXT_SELECTION_COPY -> copyQuote()
            SelectionMenuType.TEXT_SELECTION_DIC -> lookUpDictionary()
            SelectionMenuType.TEXT_SELECTION_TRANSLATE -> translateSelection()
            // Menu types not listed here are ignored.
            SelectionMenuType.TEXT_SELECTION_EXCERPT -> showQuoteCard()
            else -> {}
        }
    }

}
