package com.vallezo.android.sdk.data.common.data

/**
 * A String-to-String map. Every override only calls super, so lookups, removal and views behave
 * exactly as in HashMap.
 */
class MessageTemplate : HashMap<String, String>() {
    override fun containsKey(key: String): Boolean {
        return super.containsKey(key)
    }

    override fun containsValue(value: String): Boolean {
        return super.containsValue(value)
    }

    override val entries: MutableSet<MutableMap.MutableEntry<String, String>>
        get() = super.entries
    override val keys: MutableSet<String>
        get() = super.keys
    override val size: Int
        get() = super.size
    override val values: MutableCollection<String>
        get() = super.values

    override fun get(key: String): String? {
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
     * Removes the key only while it is mapped to this exact value.
     */
    override fun remove(key: String, value: String): Boolean {
        return super.remove(key, value)
    }
}
