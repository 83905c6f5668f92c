/*
 * Fieldless class with no body; an instance holds no values and is recognised only by its type.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class MoveToOriginEvent
