/*
 * Base class for a group of child layouts. onLayout stores the parent; onDraw then walks the
 * children in list order, setting each one's alignment from the parent's named rectangle before
 * drawing it. setSpace pushes one spacing value into every child's page margins. The parent is
 * only known after onLayout, so drawing before it skips alignment.
 */
package com.vallezo.android.sdk.genericshape

import android.graphics.RectF
import com.caverock.androidsvg.SVGParseException
import java.io.IOException

abstract class GeoLayoutGroup<T : GeoLayout>(val params: GeoLayoutGroupParams, val geometries: List<GeoLayoutChildParams<T>>) {
    private val geoLayoutWrapperMap: MutableMap<String, GeoLayoutShaderWrapper> = mutableMapOf()
    /**
     * Null until onLayout runs; while null, no alignment is applied.
     */
    private var parent: GeoLayoutParent? = null

    open fun setSpace(space: Float) {
        geometries.forEach { geometry ->
            geometry.geoLayout?.let {
                it.properties?.pageMargins?.let {
                    it.spacing = space
                }
            }
        }
    }

    open fun prepareLayout() {
    }

    /**
     * Overrides must call super, or the parent stays unset and children are drawn unaligned.
     */
    open fun onLayout(parent: GeoLayoutParent, layoutRect: RectF) {
        this.parent = parent
    }

    /**
     *we should update all alignment before onDraw will be called
     */
    private fun updateLayoutOriginAlignment(geoLayout: T) {
        // If there is no parent, no layoutMap, or no entry for alignLocation, the child's existing
        // alignmentAttr is left unchanged. Otherwise it gets a new one built from one corner of
        // that rectangle, e.g. RIGHT_BOTTOM with rect (10,20,110,220) gives origin (110,220).
        this.parent?.let { parent ->
            parent.layoutMap?.let { layoutMap ->
                layoutMap[params.alignLocation]?.let { rectF ->
                    geoLayout.properties.alignmentAttr = AlignmentAttr().also {
                        when (params.alignLocationOrigin) {
                            DrawOrigin.LEFT_TOP -> {
                                it.alignOriginX = rectF.left
                                it.alignOriginY = rectF.top
                            }
                            DrawOrigin.RIGHT_TOP -> {
                                it.alignOriginX = rectF.right
                                it.alignOriginY = rectF.top
                            }
                            DrawOrigin.RIGHT_BOTTOM -> {
                                it.alignOriginX = rectF.right
                                it.alignOriginY = rectF.bottom
                            }
                            DrawOrigin.LEFT_BOTTOM -> {
                                it.alignOriginX = rectF.left
                                it.alignOriginY = rectF.bottom
                            }
                        }
                    }
                }
            }
        }
    }


    @Throws(SVGParseException::class, IOException::class)
    open fun onDraw(drawContext: DrawContext) {
        // Children without a layout are skipped. An SVG or IO error from one draw ends the loop,
        // so later children are not drawn.
        for (param in geometries) {
            val geoLayout = param.geoLayout ?: continue
            updateLayoutOriginAlignment(geoLayout)
            geoLayout.draw(drawContext)
        }
    }

}
