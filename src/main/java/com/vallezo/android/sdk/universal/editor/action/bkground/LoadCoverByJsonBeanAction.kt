/*
 * Loads a cover model by the bean's unique id through LoadCoverByIdAction and, on the observeOn
 * scheduler, adjusts it from the bean. The bean's size format is copied onto the model, and its
 * resource wrapper selects by the fill color parsed from the bean's geometry content. The chain
 * emits this action, with the adjusted model kept in coverModel.
 */
package com.vallezo.android.sdk.universal.editor.action.bkground

import com.vallezo.android.sdk.data.common.data.TemplateJsonBean
import com.vallezo.android.sdk.genericshape.GeoFactory
import com.vallezo.android.sdk.replicator.note.db.model.CoverModel
import io.reactivex.rxjava3.core.Observable

class LoadCoverByJsonBeanAction(private val coverTemplateJsonBean: TemplateJsonBean) : RxBaseTemplateAction<LoadCoverByJsonBeanAction>() {

    var coverModel: CoverModel? = null

    override fun create(): Observable<LoadCoverByJsonBeanAction> {
        return LoadCoverByIdAction(coverTemplateJsonBean.uniqueId)
            .build()
            .observeOn(observeOn)
            .map {
                applyCoverModel(it.coverModel)
            }.map {  this}
    }

    private fun applyCoverModel(model: CoverModel?) {
        // A null model leaves coverModel unchanged, so it stays null when no cover was loaded.
        model ?: return
        coverModel = model
        model.sizeFormat = coverTemplateJsonBean.sizeFormat
        val wrapper = model.templateResourceWrapper
        val feature = GeoFactory.parseGeoLayout(coverTemplateJsonBean.geoContent)
        // When the layout can't be parsed or has no fill color, selection uses 0.
        val templateColor = feature?.properties?.fillAttr?.color ?: 0
        wrapper.selectByFillColor(templateColor)
    }
}
