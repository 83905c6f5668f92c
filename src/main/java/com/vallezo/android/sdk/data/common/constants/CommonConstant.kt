/*
 * Shared string keys for arguments, actions, root and rect entries.
 */
package com.vallezo.android.sdk.data.common.constants

object CommonConstant{
    const val ARGS = "args"
    const val ALL = "all"
    const val ACTION = "action"
    const val ROOT = "root"
    const val RECT = "rect"
}
