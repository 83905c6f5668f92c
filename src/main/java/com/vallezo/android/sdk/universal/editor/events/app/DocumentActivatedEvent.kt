/*
 * Fieldless class whose type alone is the message; equality is by reference only.
 */
package com.vallezo.android.sdk.universal.editor.events.app

class DocumentActivatedEvent
