/*
 * Event carrying a list of shapes to be stashed.
 */
package com.vallezo.android.sdk.note.common.event

import com.vallezo.android.sdk.note.common.shape.Shape

class StashShapeEvent(val list: List<Shape>)
