/*
 * Lists the three phases an image import can report: importing, error and complete.
 */
package com.vallezo.android.sdk.universal.editor.events.app

enum class ImportImageState{
     IMPORTING,
     ERROR,
     COMPLETE
}
