/*
 * Carries one Boolean, enabled, which is set once when the instance is constructed.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class GraphConvertOptionUpdatedEvent(val enabled: Boolean)
