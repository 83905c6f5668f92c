/*
 * Holds the tape pen type constants and maps a type to a pen name and a sub shape type. The
 * instance properties read the saved type and the global tape flag again on each access.
 */
package com.vallezo.android.sdk.universal.editor.data

import com.vallezo.android.sdk.data.utils.IntOption
import com.vallezo.android.sdk.note.common.shape.pen.TapeShape
import com.vallezo.android.sdk.universal.editor.extension.MMKVNote

class TapePropertyOption {

    companion object {
        const val TAPE_TYPE_LINE: Int = 0
        const val TAPE_TYPE_RECTANGLE: Int = 1
        const val TAPE_TYPE_FREE: Int = 2
        const val TAPE_LINE_NAME = "straight_line_tape_pen"
        const val TAPE_RECTANGLE_NAME = "rectangle_tape_pen"

        /**
         * Any other type, TAPE_TYPE_FREE included, falls back to the straight line name.
         */
        fun getTapeNameByType(type: Int): String {
            return when (type) {
                TAPE_TYPE_LINE -> TAPE_LINE_NAME
                TAPE_TYPE_RECTANGLE -> TAPE_RECTANGLE_NAME
                else -> TAPE_LINE_NAME
            }
        }

        /**
         * Builds a new option on each call over the MMKV store, defaulting to TAPE_TYPE_LINE when
         * nothing is saved.
         */
        fun getTapeTypeOption(): IntOption {
            return IntOption(
                MMKVNote.getMMKV(), "ONYX_NOTE_EDIT_TAPE_TYPE",
                TapePropertyOption.TAPE_TYPE_LINE
            )
        }

        // Maps a tape type to the shape's sub type id
        fun toSubShapeType(type: Int): Int {
            return when (type) {
                TAPE_TYPE_LINE -> 7
                TAPE_TYPE_RECTANGLE -> 1
                else -> 36
            }
        }
    }

    val tapeType get() = getTapeTypeOption().get()
    val isShowAllTape: Boolean get() = TapeShape.isAllTapeClose
}
