/*
 * A stateless marker type with no constructor parameters and no generated data methods.
 */
package com.vallezo.android.sdk.universal.editor.events.app

class ClearRenderResultEvent
