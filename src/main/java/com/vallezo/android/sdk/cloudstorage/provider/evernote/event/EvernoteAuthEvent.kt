/*
 * Wraps one mutable success flag; it holds no other state or logic.
 */
package com.vallezo.android.sdk.cloudstorage.provider.evernote.event

class EvernoteAuthEvent(var success: Boolean) {}
