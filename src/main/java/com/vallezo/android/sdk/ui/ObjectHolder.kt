package com.vallezo.android.sdk.ui

import java.lang.ref.WeakReference

/** Use this holder to avoid memory leak, need manual call remove method.
 * Default store WeakReference, avoid memory leak
 * */
class ObjectHolder<T> {

    val objectList: MutableList<WeakReference<T>> by lazy {
        mutableListOf<WeakReference<T>>()
    }

    /**
     * A snapshot lets callers iterate while the holder itself is modified.
     */
    val copyOfObjectList: List<WeakReference<T>>
        get() {
            return ArrayList(objectList)
        }

    fun remove(weakReference: WeakReference<T>) {
        objectList.remove(weakReference)
    }

    /**
     * Matches by identity and removes only the first match; the break also stops iteration right
     * after the list changes.
     */
    fun remove(t: T) {
        for (weakReference in objectList) {
            if (weakReference.get() === t) {
                remove(weakReference)
                break
            }
        }
    }

    /**
     * Cleared references stay in the list until remove or clear.
     */
    fun add(weakReference: WeakReference<T>) {
        objectList.add(weakReference)
    }

    fun clear() {
        objectList.clear()
    }
}
