/*
 * Replaces the virtual document's default template with one built from the given bean, running on
 * the core scheduler. The template model is loaded by the bean's id and given the bean's size
 * format. Its paper rect is scaled to the last virtual page's original width and stored, with the
 * doc id, in a fresh TemplateData. The document model is then saved back. A missing bean, doc
 * model or template model ends the work without saving, yet the action is still emitted.
 */
package com.vallezo.android.sdk.universal.editor.action.bkground

import android.graphics.RectF
import com.vallezo.android.sdk.data.common.data.TemplateJsonBean
import com.vallezo.android.sdk.data.common.data.template.TemplateData
import com.vallezo.android.sdk.geometry.extension.scaleRect
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.android.sdk.replicator.note.db.model.TemplateModel
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.docId
import com.vallezo.android.sdk.universal.ui.data.Templates
import io.reactivex.rxjava3.core.Observable
import com.vallezo.android.sdk.universal.ui.data.Templates.updateByTemplateJson
import com.vallezo.android.sdk.universal.ui.data.Templates.paperTemplateRect

class ModifyDocDefaultTemplateAction(editorBundle: EditorBundle,
                                     private val templateJsonBean: TemplateJsonBean?) : RxBaseAppAction<ModifyDocDefaultTemplateAction>(editorBundle) {

    override fun create(): Observable<ModifyDocDefaultTemplateAction> {
        return Observable.just(this)
            .observeOn(editorBundle.coreScheduler())
            .doOnNext {
                updateDefaultTemplate()
            }
    }

    private fun scaledTemplateRect(templateModel: TemplateModel): RectF {
        val rect = templateModel.paperTemplateRect()
        val lastPage = editorBundle.workBundle.virtualPolicy.let { policy ->
            policy.getVirtualPage(policy.getVirtualPageCount() - 1)
        }
        lastPage?.apply {
            // Scale is the page width over the template width: a page width of 1000 and a template
            // width of 500 give 2. A 0/0 case yields NaN, and the rect is then returned unscaled.
            val scale = box.originRectF.width() / rect.width()
            if (!scale.isNaN()){
                scaleRect(rect, scale)
            }
        }
        return rect
    }

    private fun updateDefaultTemplate() {
        val jsonBean = templateJsonBean ?: return
        val model = editorBundle.workBundle.getVirtualModelProvider().loadVirtualDocModel() ?: return
        val templateModel = KSyncBundle.getUserTemplateProvider().loadTemplateListById(jsonBean.uniqueId) ?: return
        // The size format is set before scaledTemplateRect reads this model's paper rect.
        templateModel.sizeFormat = jsonBean.sizeFormat
        model.defaultTemplate = TemplateData().updateByTemplateJson(
            jsonBean,
            scaledTemplateRect(templateModel),
            editorBundle.docId()
        )
        // Saving happens only after the default template is replaced; any early return above saves
        // nothing.
        editorBundle.workBundle.getVirtualModelProvider().saveVirtualDocModel(model)
    }
}
