/*
 * Maps scene 0 to normal features and scene 1 to reflow; any other scene gets a separate normal
 * instance.
 */
package com.vallezo.android.sdk.universal.editor.feature.app

class AppFeatureManager {
    private val featureMap = mutableMapOf<Int, AppFeature>().apply {
        put(0, NormalAppFeature())
        put(1, ReflowDocAppFeature())
    }
    private val normalFeature = NormalAppFeature()

    fun getAppFeature(activeScene: Int): AppFeature {
        return featureMap[activeScene] ?: normalFeature
    }
}
