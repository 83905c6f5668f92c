package com.vallezo.android.sdk.universal.editor.events.app

/**
 * Marker type with no fields; as a plain class, instances compare by identity only.
 */
class ReloadBoxManagerWithSettingsEvent {
}
