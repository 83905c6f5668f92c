/*
 * Declares an empty class with no fields, so only its type tells it apart.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class PickImagesEvent
