/*
 * Maps active scene ids to UI feature sets: 2 to draft, 0 and 3 to normal, and 4 to reflow.
 */
package com.vallezo.android.sdk.universal.editor.feature.ui

class UIFeatureManager {
    // keyed by active scene id
    val uiFeatureMap: MutableMap<Int, UIFeature> = linkedMapOf()
    val defaultUIFeature = NormalUIFeature()

    init {
        uiFeatureMap[2] = DraftUIFeature()
        uiFeatureMap[0] = NormalUIFeature()
        uiFeatureMap[3] = NormalUIFeature()
        uiFeatureMap[4] = ReflowDocUIFeature()
    }

    fun getUIFeature(activeScene: Int): UIFeature {
        // An unmapped id, e.g. 1, gets defaultUIFeature, which is a NormalUIFeature.
        return uiFeatureMap[activeScene] ?: defaultUIFeature
    }
}
