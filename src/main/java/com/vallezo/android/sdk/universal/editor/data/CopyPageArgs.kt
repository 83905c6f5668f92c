/*
 * Mutable arguments for copying a page from one index to another, optionally animated, with every
 * field starting at 0 or false.
 */
package com.vallezo.android.sdk.universal.editor.data

data class CopyPageArgs(var srcIndex: Int = 0,
                        var dstIndex: Int = 0,
                        var doAnimation: Boolean = false)
