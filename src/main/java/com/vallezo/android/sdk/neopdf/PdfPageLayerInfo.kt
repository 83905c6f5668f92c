package com.vallezo.android.sdk.neopdf

/**
 * The layers of a page (NeoPdf.getPageLayer / updatePageLayer), exchanged with the engine as JSON:
 * the current layer and each layer's id and visibility.
 */
class PdfPageLayerInfo {
    var currentLayerId: String = ""
    var layers: Array<Layer> = emptyArray()

    class Layer {
        var id: String = ""
        var visible: Boolean = true
    }
}
