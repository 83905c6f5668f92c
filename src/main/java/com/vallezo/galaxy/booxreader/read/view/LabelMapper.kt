/*
 * Turns a list of installed text processors into a display label for one configured processor, and
 * can serve as an RxJava map step. apply only forwards to findLabel, which matches entries by
 * package name.
 */
package com.vallezo.galaxy.booxreader.read.view

import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.base.utils.TextProcessorHelper
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.read.data.ReaderTextProcessorInfo
import io.reactivex.rxjava3.functions.Function

class LabelMapper(private val info: ReaderTextProcessorInfo) :
    Function<List<TextProcessorHelper.TextProcessorInfo>, CharSequence> {
    override fun apply(list: List<TextProcessorHelper.TextProcessorInfo>): CharSequence {
        return findLabel(list)
    }

    // Label of the installed processor with the same package, or the default dictionary title.
    fun findLabel(list: List<TextProcessorHelper.TextProcessorInfo>): CharSequence {
        val textProcessorInfo = list.find { it.packageName == info.packageName }
        // The default title is read on every call, even when a match exists. If several entries
        // share the package, the first one in the list wins.
        val defaultLabel: CharSequence = ResManager.getStringSafely(R.string.title_dict_setting)
        return textProcessorInfo?.label ?: defaultLabel
    }
}
