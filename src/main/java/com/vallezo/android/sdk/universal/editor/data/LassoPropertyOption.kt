/*
 * Builds the persisted lasso settings in the MMKV store from MMKVNote.getMMKV(). The list of
 * selectable elements sits under one key and defaults to every element from LassoElementConst. The
 * lasso type sits under another key and defaults to free lasso.
 */
package com.vallezo.android.sdk.universal.editor.data

import com.vallezo.android.sdk.base.extension.IntList
import com.vallezo.android.sdk.data.utils.IntOption
import com.vallezo.android.sdk.data.utils.JSONListOption
import com.vallezo.android.sdk.universal.editor.extension.MMKVNote

class LassoPropertyOption {


    private fun getDefaultSelectElements(): IntList {
        return LassoElementConst.allElements()
    }

    fun getLassoElementsOption(): JSONListOption<Int> {
        return JSONListOption<Int>(MMKVNote.getMMKV(), "ONYX_NOTE_EDIT_LASSO_ELEMENT") { getDefaultSelectElements() }
    }


    fun getLassoType(): Int {
        // Each call builds a new IntOption and reads the stored type, which is returned without
        // any range check.
        return getLassoTypeOption().get()
    }

    companion object {
        const val LASSO_RECTANGLE_NAME = "rectangular_lasso"
        const val LASSO_FREE_NAME = "free_lasso"

        const val LASSO_TYPE_FREE = 0
        const val LASSO_TYPE_RECTANGLE = 2

        /**
         * Any type other than LASSO_TYPE_RECTANGLE maps to the free lasso name, including an
         * unknown stored value such as 1.
         */
        fun getLassoNameByType(type: Int): String {
            return when (type) {
                LASSO_TYPE_FREE -> LASSO_FREE_NAME
                LASSO_TYPE_RECTANGLE -> LASSO_RECTANGLE_NAME
                else -> LASSO_FREE_NAME
            }
        }

        fun getLassoTypeOption(): IntOption {
            return IntOption(MMKVNote.getMMKV(), "ONYX_NOTE_EDIT_LASSO_TYPE", LASSO_TYPE_FREE)
        }
    }

}
