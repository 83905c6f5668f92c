/*
 * A member-less signal that a transform session was quit, so receivers react only to its type.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class TransformQuitedEvent
