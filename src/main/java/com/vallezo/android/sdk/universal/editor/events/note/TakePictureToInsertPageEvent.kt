/*
 * Declares a class without properties, so instances carry no payload.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class TakePictureToInsertPageEvent
