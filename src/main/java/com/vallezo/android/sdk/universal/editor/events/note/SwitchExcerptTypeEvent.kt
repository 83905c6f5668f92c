/*
 * Holds the ExcerptType passed in as newType, read-only after construction.
 */
package com.vallezo.android.sdk.universal.editor.events.note

import com.vallezo.android.sdk.note.common.data.shape.ExcerptType

class SwitchExcerptTypeEvent(val newType: ExcerptType)
