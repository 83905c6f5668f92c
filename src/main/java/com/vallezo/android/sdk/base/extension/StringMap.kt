/*
 * A LinkedHashMap<String, String>, so iteration follows key insertion order. Every override
 * forwards to LinkedHashMap with String-typed keys and values.
 */
package com.vallezo.android.sdk.base.extension

class StringMap : LinkedHashMap<String, String>() {

    override val entries: MutableSet<MutableMap.MutableEntry<String, String>>
        get() = super.entries

    override val keys: MutableSet<String>
        get() = super.keys

    override val size: Int
        get() = super.size

    override val values: MutableCollection<String>
        get() = super.values

    override fun containsKey(key: String): Boolean {
        return super.containsKey(key)
    }

    override fun containsValue(value: String): Boolean {
        return super.containsValue(value)
    }

    /**
     * This returns null for a key that is absent.
     */
    override operator fun get(key: String): String? {
        return super.get(key)
    }

    /**
     * The default is returned only when the key is absent.
     */
    override fun getOrDefault(key: String, defaultValue: String): String {
        return super.getOrDefault(key, defaultValue)
    }

    override fun remove(key: String): String? {
        return super.remove(key)
    }

    /**
     * The entry is removed only when the key currently maps to a value equal to value.
     */
    override fun remove(key: String, value: String): Boolean {
        return super.remove(key, value)
    }
}
