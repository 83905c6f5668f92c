/*
 * Replicated template record whose plain fields go through JSON, while the derived properties and
 * the resource wrapper are kept out of it. The companion builds a GeoLayout from a template.
 * loadGeoLayoutFromTemplateModel picks a builder from the wrapper's current resource type, then
 * sets radius, spacing, page padding, fill and stroke, and shrinks spacing and padding for
 * thumbnails. updateMarginTemplate walks a GeoLayoutMargin and runs updateTemplateFromStandard on
 * each nested layout. That method converts padding to pixels, adds the existing padding rect to
 * it, and sets the radius and stroke width.
 */
package com.vallezo.android.sdk.replicator.note.db.model

import com.alibaba.fastjson2.annotation.JSONField
import com.vallezo.android.sdk.base.data.Orientation
import com.vallezo.android.sdk.base.utils.DimenUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.common.data.template.TemplateArgs
import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel
import com.vallezo.android.sdk.genericshape.FillAttr
import com.vallezo.android.sdk.genericshape.GeoLayout
import com.vallezo.android.sdk.genericshape.GeoLayoutMargin
import com.vallezo.android.sdk.genericshape.StrokeAttr
import com.vallezo.android.sdk.replicator.R
import com.vallezo.android.sdk.replicator.note.bean.TemplateResourceWrapper
import java.io.IOException

class TemplateModel : BaseReplicatorModel() {

    /**
     * Template source
     */
    var source: Int = 0

    /**
     * Template status
     */
    var status: Int = 0

    /**
     * When this is null, or its spaceArgs is null, layout building falls back to zero spacing and
     * zero padding.
     */
    var templateArgs: TemplateArgs? = null

    /**
     * Template version
     */
    var version: Int = 0

    var title: String = ""

    var titleResName: String = ""

    /**
     * Template orientation
     */
    var orientation: Int = Orientation.PORTRAIT.value

    /**
     * Template sizeFormat
     */
    var sizeFormat: String = "A4"

    /**
     * Template type
     */
    var type: Int = -1

    /**
     * Template resource id list
     */
    var resourceIdList: List<String> = mutableListOf()

    /**
     * Template category id
     */
    var categoryId: String = ""

    /**
     * Template contentPageId
     */
    var contentPageId: String = ""

    /**
     * Template orderIndex
     */
    var orderIndex: Float = -1f

    var revisionId: String = ""

    var titleList: List<TitleModel> = emptyList()

    /**
     * Kept out of both Java serialization and JSON, so it is never read back from stored data and
     * always comes from the initializer below.
     */
    @Transient
    @JSONField(serialize = false, deserialize = false)
    var templateResourceWrapper: TemplateResourceWrapper = TemplateResourceWrapper().apply {
        // The id is generated once, during construction, from the categoryId and uniqueId values
        // at that moment. Later assignments to either field do not regenerate it.
        this.templateUniqueId = TemplateResourceWrapper.generateResourceId(categoryId, uniqueId)
    }

    @get:JSONField(serialize = false, deserialize = false)
    val localTitle: String
        get() = titleList.getLocalTitle(title)

    @get:JSONField(serialize = false, deserialize = false)
    val isPortrait: Boolean
        get() = Orientation.isPortrait(orientation)

    @get:JSONField(serialize = false, deserialize = false)
    val isLandscape: Boolean
        get() = Orientation.isLandscape(orientation)

    // sources 0 and 2 count as official
    @get:JSONField(serialize = false, deserialize = false)
    val isOfficialSource: Boolean
        get() = source == 0 || source == 2

    fun resetRevisionId() {
        revisionId = ""
    }

    /**
     * A null templateArgs prints as "null" for spaceArgs rather than throwing.
     */
    override fun toString(): String {
        return "uniqueId:${uniqueId}, orientation:${orientation}, sizeFormat:${sizeFormat}, templateResourceWrapper:${templateResourceWrapper} spaceArgs:${templateArgs?.spaceArgs}"
    }

    companion object {
        /**
         * The extension below also compiles to a static method taking a TemplateModel first, so
         * the JvmName gives this plain-parameter form a distinct JVM name and avoids a signature
         * clash.
         */
        @JvmName("loadGeoLayoutFromTemplateModelOf")
        fun loadGeoLayoutFromTemplateModel(receiver: TemplateModel, geoLayout: GeoLayout? = null, isThumbnail: Boolean = false): GeoLayout? = receiver.loadGeoLayoutFromTemplateModel(geoLayout, isThumbnail)

        @Throws(IOException::class)
        fun TemplateModel.loadGeoLayoutFromTemplateModel(geoLayout: GeoLayout? = null, isThumbnail: Boolean = false): GeoLayout? {
            // A caller-supplied layout is returned as is, and none of the styling below is applied
            // to it.
            if (geoLayout != null) {
                return geoLayout
            }
            val resourceWrapper = this.templateResourceWrapper
            val resourceName = resourceWrapper.curResName
            val resourcePath = resourceWrapper.curRelativePath
            // The resource type chooses the builder. For example, type "picture" on a cloud
            // template with path "a.SVG" gives a vector layout, because the suffix check ignores
            // case, while "a.png" or a non-cloud template gives an image layout. "dynamic" works
            // the same way, with a json suffix choosing the file loader.
            val curResource = when (resourceWrapper.curResourceType) {
                "picture" -> {
                    if (isCloud() && resourcePath.endsWith("svg", ignoreCase = true)) {
                        GeoLayout.createVectorGeoLayout(resourcePath)
                    } else {
                        GeoLayout.createImageGeoLayout(resourcePath)
                    }
                }

                "vector" -> {
                    GeoLayout.createResVectorGeoLayout(resourceName)
                }

                "dynamic" -> {
                    if (isCloud() && resourcePath.endsWith("json", ignoreCase = true)) {
                        GeoLayout.loadDynamicLayoutFromFile(resourcePath)
                    } else {
                        GeoLayout.loadDynamicLayoutFromRes(resourceName)
                    }
                }

                else -> {
                    null
                }
            }

            if (curResource == null) {
                return null
            }

            // The radius is set here without thumbnail scaling, unlike in
            // updateTemplateFromStandard.
            curResource.properties.radius = ResManager.getDimension(R.dimen.dynamic_radius)

            // A positive spacing on the wrapper takes precedence over spaceArgs. For example,
            // curSpacing 20 with a thumbnail ratio of 4 gives 5, or 20 when not a thumbnail. A
            // zero or negative curSpacing falls back to the spaceArgs values.
            val spacing = if (resourceWrapper.curSpacing > 0f) {
                if (isThumbnail) {
                    resourceWrapper.curSpacing / ResManager.getFloat(com.vallezo.android.sdk.data.R.dimen.template_thumbnail_ratio)
                } else {
                    resourceWrapper.curSpacing
                }
            } else {
                if (isThumbnail) {
                    this.templateArgs?.spaceArgs?.loadSpaceValuePxThumbnail()
                } else {
                    this.templateArgs?.spaceArgs?.loadSpaceValuePx()
                }
            }
            // A null spacing, from missing templateArgs or spaceArgs, becomes 0. Nothing is set if
            // pageMargins is null.
            curResource.properties.pageMargins?.spacing = spacing ?: 0f

            // Padding is stored in dp and converted to pixels, with missing values taken as 0.
            var paddingLeft = DimenUtils.dp2PxFloat(this.templateArgs?.spaceArgs?.pagePaddingLeft ?: 0f)
            var paddingRight = DimenUtils.dp2PxFloat(this.templateArgs?.spaceArgs?.pagePaddingRight ?: 0f)
            var paddingTop = DimenUtils.dp2PxFloat(this.templateArgs?.spaceArgs?.pagePaddingTop ?: 0f)
            var paddingBottom = DimenUtils.dp2PxFloat(this.templateArgs?.spaceArgs?.pagePaddingBottom ?: 0f)
            // Only positive paddings are divided for thumbnails, so zero and negative values pass
            // through unchanged. For example, 10dp at density 2 gives 20px, which becomes 5px with
            // a ratio of 4.
            if (isThumbnail) {
                if (paddingLeft > 0f) paddingLeft /= ResManager.getFloat(com.vallezo.android.sdk.data.R.dimen.template_thumbnail_ratio)
                if (paddingRight > 0f) paddingRight /= ResManager.getFloat(com.vallezo.android.sdk.data.R.dimen.template_thumbnail_ratio)
                if (paddingTop > 0f) paddingTop /= ResManager.getFloat(com.vallezo.android.sdk.data.R.dimen.template_thumbnail_ratio)
                if (paddingBottom > 0f) paddingBottom /= ResManager.getFloat(com.vallezo.android.sdk.data.R.dimen.template_thumbnail_ratio)
            }
            // The argument order is left, top, right, bottom, and nothing is written when
            // pageMargins or pagePaddingRect is null.
            curResource.properties.pageMargins?.pagePaddingRect?.set(paddingLeft, paddingTop, paddingRight, paddingBottom)

            //fill color (background color)
            curResource.properties.fillAttr = FillAttr().apply {
                color = resourceWrapper.curFillColor
            }

            //stroke color
            curResource.properties.strokeAttr = StrokeAttr().apply {
                color = resourceWrapper.curStrokeColor
                width = ResManager.getDimension(R.dimen.dynamic_line_width)
                colorTransformMode = resourceWrapper.curColorTransformMode
            }

            return curResource
        }

        /**
         * The walk goes two levels deep and passes each nested geoLayout, which may be null, on to
         * updateTemplateFromStandard.
         */
        fun updateMarginTemplate(geoLayoutMargin: GeoLayoutMargin, isThumbnail: Boolean = false) {
            geoLayoutMargin.geometries.forEach { geoLayout ->
                geoLayout.geometries.forEach { geo ->
                    updateTemplateFromStandard(geo.geoLayout, isThumbnail)
                }
            }
        }

        fun updateTemplateFromStandard(geoLayout: GeoLayout?, isThumbnail: Boolean = false) {
            // A null layout is a no-op.
            if (geoLayout == null) {
                return
            }

            // The radius is assigned inside this block, so a layout without pageMargins keeps its
            // existing radius.
            geoLayout.properties.pageMargins?.run {
                var paddingLeft = DimenUtils.dp2PxFloat(this.paddingLeft)
                var paddingRight = DimenUtils.dp2PxFloat(this.paddingRight)
                var paddingTop = DimenUtils.dp2PxFloat(this.paddingTop)
                var paddingBottom = DimenUtils.dp2PxFloat(this.paddingBottom)

                // For thumbnails, the radius is multiplied by the ratio, while the paddings below
                // are divided by it.
                geoLayout.properties.radius = if (isThumbnail) {
                    ResManager.getDimension(R.dimen.dynamic_radius) * ResManager.getFloat(com.vallezo.android.sdk.data.R.dimen.template_thumbnail_ratio)
                } else {
                    ResManager.getDimension(R.dimen.dynamic_radius)
                }

                if (isThumbnail) {
                    if (paddingLeft > 0f) paddingLeft /= ResManager.getFloat(com.vallezo.android.sdk.data.R.dimen.template_thumbnail_ratio)
                    if (paddingRight > 0f) paddingRight /= ResManager.getFloat(com.vallezo.android.sdk.data.R.dimen.template_thumbnail_ratio)
                    if (paddingTop > 0f) paddingTop /= ResManager.getFloat(com.vallezo.android.sdk.data.R.dimen.template_thumbnail_ratio)
                    if (paddingBottom > 0f) paddingBottom /= ResManager.getFloat(com.vallezo.android.sdk.data.R.dimen.template_thumbnail_ratio)
                }

                // The new padding is the converted margin padding plus the existing rect edge
                // converted with dp2PxActual. For example, a left padding of 12px with a ratio of
                // 3 becomes 4, and it is then added to the converted rect left.
                this.pagePaddingRect.set(
                        paddingLeft + DimenUtils.dp2PxActual(this.pagePaddingRect.left),
                        paddingTop + DimenUtils.dp2PxActual(this.pagePaddingRect.top),
                        paddingRight + DimenUtils.dp2PxActual(this.pagePaddingRect.right),
                        paddingBottom + DimenUtils.dp2PxActual(this.pagePaddingRect.bottom)
                )
            }

            // The width comes from the divider dimension for "LayoutDivider" layouts and from the
            // line dimension otherwise, and is multiplied by the ratio for thumbnails. The stroke
            // color is left as is, and nothing happens if strokeAttr is null.
            geoLayout.properties.strokeAttr?.run {
                this.width = if (geoLayout.properties.layoutType == "LayoutDivider") {
                    if (!isThumbnail) {
                        ResManager.getDimension(R.dimen.dynamic_divider_width)
                    } else {
                        ResManager.getDimension(R.dimen.dynamic_divider_width) * ResManager.getFloat(com.vallezo.android.sdk.data.R.dimen.template_thumbnail_ratio)
                    }
                } else {
                    if (!isThumbnail) {
                        ResManager.getDimension(R.dimen.dynamic_line_width)
                    } else {
                        ResManager.getDimension(R.dimen.dynamic_line_width) * ResManager.getFloat(com.vallezo.android.sdk.data.R.dimen.template_thumbnail_ratio)
                    }
                }
            }
        }
    }
}
