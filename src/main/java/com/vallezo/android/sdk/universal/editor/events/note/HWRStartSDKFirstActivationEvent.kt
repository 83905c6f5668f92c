/*
 * Has no constructor parameters or members, so its instances are all interchangeable.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class HWRStartSDKFirstActivationEvent
