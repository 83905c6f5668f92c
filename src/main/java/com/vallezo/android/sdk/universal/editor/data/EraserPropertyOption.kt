/*
 * Exposes eraser settings as option objects. Each is bound to a fixed key in MMKV key-value
 * storage, and all but one carry a default.
 */
package com.vallezo.android.sdk.universal.editor.data

import com.vallezo.android.sdk.data.utils.BooleanOption
import com.vallezo.android.sdk.data.utils.FloatOption
import com.vallezo.android.sdk.data.utils.IntOption
import com.vallezo.android.sdk.data.utils.JSONListOption
import com.vallezo.android.sdk.data.utils.MMKVUtils
import com.vallezo.android.sdk.universal.editor.extension.MMKVNote

object EraserPropertyOption {

    /**
     * Each getter builds a new option object on every access instead of caching one.
     */
    val eraserTypeOption: IntOption
        get() = IntOption(MMKVUtils.get(), "ONYX_NOTE_EDIT_ERASER_TYPE", 1)

    val eraserWidth: FloatOption
        get() = FloatOption(MMKVUtils.get(), "ONYX_NOTE_EDIT_ERASER_WIDTH", 20f)

    val pressure: FloatOption
        get() = FloatOption(MMKVUtils.get(), "ONYX_NOTE_EDIT_ERASER_PRESSURE", 20f)

    /**
     * Stored pressure divided by 100, so the default of 20 gives 0.2.
     */
    val pressurePercentage: Float
        get() = pressure.get() / 100

    val pressureSwitchOption: BooleanOption
        get() = BooleanOption(MMKVUtils.get(), "ONYX_NOTE_EDIT_ERASER_PRESSURE_SWITCH", false)

    /**
     * Unlike the others, this list is kept in the store returned by MMKVNote.getMMKV(), and no
     * default is given here.
     */
    val eraserElementsOnlyOption: JSONListOption<Int>
        get() = JSONListOption(MMKVNote.getMMKV(), "ONYX_NOTE_EDIT_ERASER_ELEMENT_ONLY")

    val eraserAutoCancelSwitchOption: BooleanOption
        get() = BooleanOption(MMKVUtils.get(), "ONYX_NOTE_EDIT_ERASER_AUTO_CANCEL", false)

    val eraserAllContainsSwitchOption: BooleanOption
        get() = BooleanOption(MMKVUtils.get(), "ONYX_NOTE_EDIT_ERASER_ALL_CONTAINS", false)

}
