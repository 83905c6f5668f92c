/*
 * Holds a single Boolean enabled flag, fixed at construction because the property is a val.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class EnablePressureEraserEvent(val enabled: Boolean)
