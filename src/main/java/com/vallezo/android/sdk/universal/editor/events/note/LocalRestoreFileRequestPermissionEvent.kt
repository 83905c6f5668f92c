/*
 * Class with no fields or body, so an instance carries no data beyond its type.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class LocalRestoreFileRequestPermissionEvent
