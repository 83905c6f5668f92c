/*
 * Collects guidelines for the shapes on every visible page box. The visible box list is read on
 * the Android main thread, and the rest of the work runs on the note scheduler. For each box, the
 * document page with the box's id supplies its UniversalShape render shapes. Each shape's
 * guidelines come from an extractor picked by the shape's universal type and are transformed by
 * the box's render matrix. Only guidelines that touch the viewport are kept.
 */
package com.vallezo.android.sdk.universal.editor.action.handler

import com.vallezo.android.sdk.base.extension.ensureMinimumSize
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.data.Guideline
import com.vallezo.android.sdk.geometry.data.boundRect
import com.vallezo.android.sdk.geometry.data.transform
import com.vallezo.android.sdk.geometry.utils.BoxInfoUtils
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage
import com.vallezo.android.sdk.note.common.document.page.NotePageShape
import com.vallezo.android.sdk.note.common.shape.outline.GuideLineExtractorFactory
import com.vallezo.android.sdk.note.common.shape.universal.UniversalShape
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import com.vallezo.android.sdk.universal.editor.extension.viewportRect
import com.vallezo.android.sdk.universal.editor.extension.visibleBoxList

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.note.common.document.page.NotePageShape.getRenderShapeList
import com.vallezo.android.sdk.note.common.document.doc.NoteDocNotePage.getPageByUniqueId

class ShapeGuidelinesQueryAction constructor(
    editorBundle: EditorBundle
) : RxBaseAppAction<List<Guideline>>(editorBundle) {
    override fun create(): Observable<List<Guideline>> {
        return Observable.just(Unit)
            .observeOn(AndroidSchedulers.mainThread())
            .map { editorBundle.visibleBoxList() }
            .observeOn(editorBundle.noteScheduler())
            .map(::extractGuidelines)
    }

    private fun extractGuidelines(visibleBoxList: List<BoxInfo>): List<Guideline> {
        // Results from all boxes are joined into one flat list, so an empty box list yields an
        // empty list.
        return visibleBoxList.flatMap {
            getUniversalShapes(it.id)
                .map { shape -> extractShapeGuidelines(shape, it) }
                .flatten()
                .filter(::isInViewport)
        }
    }

    private fun extractShapeGuidelines(shape: UniversalShape, shapeBoxInfo: BoxInfo): List<Guideline> {
        // A shape with no feature collection or type still gets an extractor, chosen through the
        // fallback type.
        val universalShapeType = shape.getFeatureCollection()?.universalShapeType ?: ""
        val matrix = BoxInfoUtils.renderMatrix(shapeBoxInfo)
        return GuideLineExtractorFactory.create(universalShapeType)
            .extract(shape)
            .transform(matrix)
    }

    private fun getUniversalShapes(shapeBoxInfoId: String): List<UniversalShape> {
        // A box with no matching page, or a page with no render list, contributes no shapes.
        return editorBundle.noteBundle().noteDoc.let { noteDoc ->
            noteDoc.getPageByUniqueId(shapeBoxInfoId)
        }?.let {
            it.getRenderShapeList()
        }?.filterIsInstance<UniversalShape>() ?: emptyList()
    }

    private fun isInViewport(guideLine: Guideline): Boolean {
        // A straight horizontal or vertical guideline has a bound rect of zero height or width.
        // For example, a vertical line at x=50 is zero wide. Growing the rect to at least 1 by 1
        // lets such a line still count as intersecting the viewport.
        return editorBundle.viewportRect()
            .intersect(guideLine.boundRect().ensureMinimumSize(1f, 1f))
    }
}
