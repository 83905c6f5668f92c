/*
 * Carries the selected shapes whose style menu should show.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.note.common.shape.Shape

class ShowShapeSelectionStyleMenuEvent(val shapes : List<Shape>)
