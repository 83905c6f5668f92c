/*
 * A member-less signal that a text transform is starting, so receivers react only to its type.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class TextStartTransformEvent
