/*
 * Empty class; by default equals, two separate instances are never equal.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class DismissExcerptPopupEvent
