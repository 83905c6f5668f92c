/*
 * Holds a SaveRectExcerptArgs reference in a read-only val; the reference is fixed once
 * constructed.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.note.common.data.excerpt.SaveRectExcerptArgs

class SaveRectExcerptEvent(val args: SaveRectExcerptArgs)
