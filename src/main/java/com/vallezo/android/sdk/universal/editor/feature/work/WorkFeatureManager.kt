/*
 * Maps active scene ids to work features: 2 to draft, 0 to normal and 3 to PDF.
 */
package com.vallezo.android.sdk.universal.editor.feature.work

class WorkFeatureManager {
    // keyed by active scene id
    val workFeatureMap: MutableMap<Int, WorkFeature> = linkedMapOf()
    val defaultWorkFeature = NormalWorkFeature()

    init {
        workFeatureMap[2] = DraftWorkFeature()
        workFeatureMap[0] = NormalWorkFeature()
        workFeatureMap[3] = PdfWorkFeature()
    }

    fun getWorkFeature(activeScene: Int): WorkFeature {
        // An unmapped id, including 4, which UIFeatureManager maps to reflow, falls back to
        // defaultWorkFeature, a NormalWorkFeature.
        return workFeatureMap[activeScene] ?: defaultWorkFeature
    }
}
