/*
 * Wraps one set of quote popup args so it can be posted.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class ShowQuotePopupEvent(val args: ShowQuotePopupArgs)
