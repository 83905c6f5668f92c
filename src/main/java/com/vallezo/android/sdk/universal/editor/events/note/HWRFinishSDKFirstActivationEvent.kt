/*
 * Declares no state, so every instance is equivalent apart from its identity.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class HWRFinishSDKFirstActivationEvent
