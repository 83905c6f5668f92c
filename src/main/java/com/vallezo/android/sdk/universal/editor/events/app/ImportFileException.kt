/*
 * A bare exception type with no message, cause or fields of its own.
 */
package com.vallezo.android.sdk.universal.editor.events.app

class ImportFileException: Exception() {

}
