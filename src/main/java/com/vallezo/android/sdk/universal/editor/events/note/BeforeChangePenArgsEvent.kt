/*
 * Holds a nullable, reassignable id passed in as nextSelectId.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class BeforeChangePenArgsEvent(var nextSelectId: String?) {
}
