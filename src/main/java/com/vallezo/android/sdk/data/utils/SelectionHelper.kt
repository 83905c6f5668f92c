package com.vallezo.android.sdk.data.utils

import com.vallezo.android.sdk.data.common.data.SelectionModel
import java.io.File

/**
 * A selection spread over several parents (folders, libraries): one SelectionModel per parent id.
 */
class SelectionHelper<T> {
    var selectedItemMap: MutableMap<String, SelectionModel<T>> = LinkedHashMap()

    /**
     * The selection under the key, made empty when there is none yet.
     */
    fun getEnsureSelectedModel(key: String): SelectionModel<T> = selectedItemMap.getOrPut(key) { SelectionModel() }

    /**
     * Toggles data in the selection under the key, making that selection when there is none yet.
     */
    fun toggleSelectData(key: String, data: T) {
        getEnsureSelectedModel(key).toggleSelectData(data)
    }

    /**
     * The selection with each item turned into another type, per parent.
     */
    fun <R> getSelectedItemMap(transform: (T) -> R): MutableMap<String, SelectionModel<R>> {
        val result = LinkedHashMap<String, SelectionModel<R>>()
        selectedItemMap.forEach { (key, model) ->
            result[key] = SelectionModel<R>().also {
                it.isSelectedAllMode = model.isSelectedAllMode
                it.selectedList = model.selectedList.map(transform)
            }
        }
        return result
    }
}

/**
 * A selection of the one file at path, under its folder.
 */
fun SelectionHelper(path: String): SelectionHelper<String> {
    return SelectionHelper<String>().also {
        it.getEnsureSelectedModel(File(path).parent.orEmpty()).toggleSelectData(path)
    }
}
