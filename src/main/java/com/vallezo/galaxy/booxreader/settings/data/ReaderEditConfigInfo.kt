/*
 * Loads the `editor_config` resource into an `EditorConfig` once, when the object is constructed.
 * It then exposes that config's language list.
 */
package com.vallezo.galaxy.booxreader.settings.data

import com.vallezo.android.sdk.data.utils.ConfigLoader

class ReaderEditConfigInfo {
    companion object {
        private const val EDITOR_CONFIG_RAW_NAME = "editor_config"
    }

    private val editJsonConfig: EditorConfig?

    init {
        editJsonConfig = ConfigLoader.load(EditorConfig::class.java, EDITOR_CONFIG_RAW_NAME)
    }

    val languageList: List<String>
        get() {
            // When loading gave null, or the list is null, each call returns a new empty list
            // instead.
            return editJsonConfig?.languageList ?: arrayListOf()
        }

}
