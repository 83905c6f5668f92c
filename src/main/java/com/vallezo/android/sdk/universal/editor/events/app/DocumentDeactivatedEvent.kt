/*
 * Fieldless marker type with no data and reference equality only.
 */
package com.vallezo.android.sdk.universal.editor.events.app

class DocumentDeactivatedEvent
