/*
 * Integer codes for editor tool menu entries. Pen and input tools use small, scattered values,
 * whole-tool entries start at 1000, and WRITE_PEN_GROUP stands apart at 50001.
 */
package com.vallezo.android.sdk.universal.ui.data

object ToolMenuTypeConst {
    const val WRITE_PEN_GROUP = 50001
    const val BOLL_POINT_PEN = 2
    const val INK_PEN = 5
    const val MARKER_PEN = 15
    const val EDIT_TEXT = 16
    const val IMAGE = 19

    const val TAPE_PEN = 39
    const val GRAPH_PEN = 40
    const val EXCERPT = 41
    const val PENCIL = 46
    const val CALLIGRAPHY_PEN = 47

    const val ERASER = 1000
    const val LASSO = 1001
    const val IMAGE_STICKER = 1002
    const val LASER_PEN = 1003
    const val CUSTOM = 1004
    const val TAG = 1005
    const val RULER = 1006
}
