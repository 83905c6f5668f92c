/*
 * An empty class with no properties, distinguishable only by its type.
 */
package com.vallezo.android.sdk.universal.editor.events.app

class ClearCurrentPageEvent
