/*
 * Declares a shape's persisted options repo, with string get and put by key.
 */
package com.vallezo.android.sdk.note.common.shape

import com.vallezo.android.sdk.base.utils.OptionsRepo

interface  ShapePersistOptions {


    var persistOptions: OptionsRepo

    fun putPersistOption(key: String, value: String)

    fun getPersistOption(key: String): String?
}
