/*
 * Wraps one set of excerpt popup args so it can be posted.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class ShowExcerptPopupEvent(val args: ShowExcerptPopupArgs)
