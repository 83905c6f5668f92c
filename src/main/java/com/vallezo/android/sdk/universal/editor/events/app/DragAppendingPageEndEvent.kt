/*
 * Fieldless marker type with no properties, so two instances are never equal.
 */
package com.vallezo.android.sdk.universal.editor.events.app

class DragAppendingPageEndEvent
