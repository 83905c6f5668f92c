/*
 * Carries the single shape whose highlight animation should play.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.note.common.shape.Shape

class ShowShapeHighlightAnimationEvent(val shape : Shape)
