/*
 * Carries no fields, and as a plain class its instances are only equal to themselves by reference.
 */
package com.vallezo.android.sdk.universal.editor.events.app

class DeleteTocEntryFormPageEvent
