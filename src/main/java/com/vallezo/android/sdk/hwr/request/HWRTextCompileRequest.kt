/*
 * Reads the additional lexicon file for the input language, joins its lines with newlines, and
 * compiles that text into the active recognizer as a text model named by LEXICON_NAME.
 */
package com.vallezo.android.sdk.hwr.request

import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.hwr.data.bean.HWRInput
import com.vallezo.android.sdk.hwr.data.bundle.HWRBundle
import com.vallezo.android.sdk.hwr.utils.MSResourceUtils
import java.io.FileInputStream
import onyx.org.apache.commons.io.IOUtils

class HWRTextCompileRequest(bundle: HWRBundle, var input: HWRInput) : HWRBaseRequest<Any>(bundle) {
    companion object {
        const val PLACEHOLDER_ENTRY = "a"
        const val LEXICON_NAME = "Text Lexicon"
    }

    override fun execute() {
        compileLexicon(loadAdditionalLexicon())
    }

    fun compileLexicon(compileData: String) {
        bundle.recognizerManager.activeRecognizer.compileTextModel(LEXICON_NAME, compileData, input.lang)
    }

    fun loadAdditionalLexicon(): String {
        // Opening throws if the file is missing, and use closes the stream after the lines are
        // read.
        var entries: MutableList<String>? = FileInputStream(MSResourceUtils.getAdditionalLexPath(input.lang)).use {
            IOUtils.readLines(it)
        }
        // An empty or unreadable-as-lines file becomes one placeholder entry, so the compiled text
        // is "a\n" rather than empty.
        if (entries.isNullOrEmpty()) {
            entries = ArrayList()
            entries.add(PLACEHOLDER_ENTRY)
        }
        val sb = StringBuilder()
        entries?.forEach {
            sb.append(it).append("\n")
        }
        return sb.toString()
    }
}
