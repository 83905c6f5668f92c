/*
 * Has no fields; the class itself is the only information an instance carries.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class DeleteQuoteResultEvent
