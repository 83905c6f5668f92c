package com.vallezo.android.sdk.genericshape

/**
 * A surface: one feature made of a collection of features, drawn, selected and split as a whole.
 */
class SurfaceFeature(val featureCollection: FeatureCollection) : Feature() {

    override var geometry: Geometry? = featureCollection

    init {
        properties.subType = "Surface"
    }
}
