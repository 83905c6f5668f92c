/*
 * Small popup that shows an annotation's note, with buttons to edit or remove it. Both actions end
 * in updateAnnotationNote, which runs an UpdateAnnotationAction with the changed bean and then
 * closes the popup. showPopup places the window above the annotation's render tag. It hides the
 * bottom arrow when the computed window rectangle does not fit inside the given limit rectangle.
 */
package com.vallezo.galaxy.booxreader.read.view.dialog

import android.content.Context
import android.graphics.Rect
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.View
import com.vallezo.android.sdk.base.data.WindowLocation
import com.vallezo.android.sdk.base.extension.PopupLocator
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.extension.toRectF
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.note.common.shape.extension.getAnnotationInfoBean
import com.vallezo.android.sdk.replicator.note.data.annotation.AnnotationInfoBean
import com.vallezo.android.sdk.ui.BasePopWindow
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.annotation.UpdateAnnotationAction
import com.vallezo.android.sdk.universal.editor.events.note.AnnotationSelectionInfo
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.databinding.PopupAnnotationNoteBinding

class PopupAnnotationNote(ctx: Context,
                          private val editorBundle: EditorBundle,
                          private val selectionInfo: AnnotationSelectionInfo) : BasePopWindow(ctx) {
    private val binding by lazy {
        PopupAnnotationNoteBinding.inflate(LayoutInflater.from(ctx))
    }
    init {
        initViews()
    }

    private fun initViews() {
        isOutsideTouchable = true
        setBackgroundDrawable(null)
        contentView = binding.root
        width = ResManager.getDimens(R.dimen.dp_240)
        // Shows no note text when the annotation has no info bean.
        binding.tvNote.text = selectionInfo.annotation.getAnnotationInfoBean()?.note ?: ""
        binding.ivModifyNote.setOnClickListener(this::onModifyNoteClick)
        binding.ivDeleteNote.setOnClickListener(this::onDeleteNoteClick)
    }

    private fun onModifyNoteClick(view: View) {
        showAddNoteDialog()
    }

    private fun onDeleteNoteClick(view: View) {
        // Removing a note means saving the same bean with its note cleared; nothing happens if the
        // annotation has no bean.
        val bean = selectionInfo.annotation.getAnnotationInfoBean() ?: return
        bean.note = ""
        updateAnnotationNote(bean)
    }

    private fun showAddNoteDialog() {
        // Without an activity the click does nothing; without a bean the user sees a save-failure
        // toast instead of the editor.
        val activity = editorBundle.uiBundle.activityHelper.activity ?: return
        val bean = selectionInfo.annotation.getAnnotationInfoBean()
        if (bean == null) {
            ToastUtils.show(R.string.save_annotation_fail)
            return
        }
        val annotationText = selectionInfo.annotation.getAnnotationInfoBean()?.quote ?: ""
        DialogAnnotationAddNote(activity, annotationText, bean) {
            updateAnnotationNote(it)
        }.show(activity)
    }

    private fun updateAnnotationNote(bean: AnnotationInfoBean) {
        UpdateAnnotationAction(editorBundle, selectionInfo, bean)
            .build()
            .subscribeWithDefault()
        dismiss()
    }

    fun showPopup(limitRect: RectF, topOffset: Int) {
        // Measured with unspecified specs so measuredHeight is the content's natural height; the
        // width is the fixed value set in initViews.
        contentView.measure(0, 0)
        val width = width
        val height = contentView.measuredHeight
        val rectF = selectionInfo.getRenderTagRectF()
        val halfIconWidth = ResManager.getDimension(com.vallezo.android.sdk.note.R.dimen.annotation_note_icon_width) / 2
        val arrowMargin = ResManager.getDimens(R.dimen.dp_4)
        // The popup is centred on the tag's right edge shifted by half the icon width, and its
        // bottom sits arrowMargin above the tag's bottom, moved down by topOffset. E.g. tag right
        // 500, width 240 and half icon 10 give x 390.
        val x = (rectF.right - width / 2 + halfIconWidth).toInt()
        val y = (rectF.bottom - height).toInt() - arrowMargin + topOffset
        val windowLocation = WindowLocation(x, y)
        PopupLocator.show(
            this, windowLocation
        )

        val rect = Rect(
            x,
            y,
            x + width,
            y + height
        )
        // The check uses the computed position, not the laid-out window; a popup that spills
        // outside limitRect stays shown but loses its bottom arrow.
        val toDismiss = !limitRect.contains(rect.toRectF() ?: return)
        if (toDismiss) {
            binding.bottomArrowView.visibility = View.GONE
        }
    }

}
