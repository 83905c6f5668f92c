/*
 * Three transform phases, declared in order: start, progressing, finish.
 */
package com.vallezo.android.sdk.note.common.data.shape

enum class ShapeTransformState {
    START,
    PROGRESSING,
    FINISH
}
