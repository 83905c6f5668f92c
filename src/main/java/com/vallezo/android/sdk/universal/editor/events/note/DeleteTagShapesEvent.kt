/*
 * Carries tag ids as Strings, unlike the Int layer ids in the layer dialog classes.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class DeleteTagShapesEvent(val tagIds: List<String>)
