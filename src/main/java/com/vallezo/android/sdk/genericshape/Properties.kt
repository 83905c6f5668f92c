/*
 * Holds a shape's styling and layout settings: attribute groups stay null until set, and selection
 * handles, origin and flags start from defaults.
 */
package com.vallezo.android.sdk.genericshape

class Properties {

    var subType = ""
    var createAttr: CreateAttr? = null
    var fillAttr: FillAttr? = null

    var strokeAttr: StrokeAttr? = null

    var dividerAttr: DividerAttr? = null

    var waveAttr: WaveAttr? = null

    var textAttr: TextAttr? = null

    var imageAttr: ImageAttr? = null

    var resourceAttr: ResourceAttr? = null

    @Transient
    var alignmentAttr: AlignmentAttr? = null

    var selectionPointType: SelectionPointType = SelectionPointType.SCALE
    var radius = 0f

    /** 是否在下层渲染 */
    var underContent = false

    var layoutType: String? = null

    var lineStyle: LineStyle? = null

    var drawOrigin: DrawOrigin = DrawOrigin.LEFT_TOP
    var pageMargins: PageMargins? = null
    var forceFullFit = false

    var ignoreFirstRow: Boolean = false

    var ignoreFirstColumn: Boolean = false

    var useFixedRatio = false
}
