/*
 * Serializable holder for a mutable list of language name strings.
 */
package com.vallezo.galaxy.booxreader.settings.data

import java.io.Serializable

class EditorConfig : Serializable{
    var languageList: MutableList<String> = mutableListOf<String>()
}
