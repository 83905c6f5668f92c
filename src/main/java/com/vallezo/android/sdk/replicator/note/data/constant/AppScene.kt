package com.vallezo.android.sdk.replicator.note.data.constant

/**
 * Scene codes are plain Ints, and only 0 and 1 are defined.
 */
object AppScene {
    /**
     * normal scene.
     */
    const val NORMAL_SCENE = 0
    /**
     * reflow doc scene.
     */
    const val REFLOW_DOC_SCENE = 1
}
