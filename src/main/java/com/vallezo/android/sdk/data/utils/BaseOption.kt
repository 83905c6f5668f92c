/*
 * Binds one key of an MMKV store; remove deletes it so later reads see no stored value.
 */
package com.vallezo.android.sdk.data.utils

import com.tencent.mmkv.MMKV

open class BaseOption(val parent: MMKV,
                      val key: String) {
    open fun remove() {
        parent.remove(key)
    }
}
