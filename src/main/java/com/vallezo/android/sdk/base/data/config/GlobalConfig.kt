/*
 * Singleton holding an optional GlobalConfigBean set by init. Until init receives a bean,
 * filtering by doc types reads true and storage manager reads false. Once one is set, a fresh bean
 * gives false for both.
 */
package com.vallezo.android.sdk.base.data.config

object GlobalConfig {
    const val GLOBAL_CONFIG_RAW_NAME = "global_config"

    private var globalConfigBean: GlobalConfigBean? = null

    fun init(globalConfigBean: GlobalConfigBean?) {
        this.globalConfigBean = globalConfigBean
    }

    fun isDefaultFilterByDocTypes() = globalConfigBean?.filterByDocTypes ?: true

    fun isStorageManagerEnable() = globalConfigBean?.storageManagerEnable ?: false

    /**
     * The JvmName keeps this getter from clashing on the JVM with the same-named function above.
     */
    val isStorageManagerEnable: Boolean
        @JvmName("isStorageManagerEnableValue") get() = isStorageManagerEnable()
}
