/*
 * Makes a unique name by increasing a trailing number, using the getSuffixNumber and
 * removeSuffixNumber extensions. The base text is computed once from name, and each attempt is
 * that base followed by the previous attempt's number plus one. If getSuffixNumber gives null for
 * "Note" and removeSuffixNumber leaves it unchanged, a taken "Note" becomes "Note1", and then
 * "Note2" if that is also taken.
 */
package com.vallezo.android.sdk.base.action

import com.vallezo.android.sdk.base.R
import com.vallezo.android.sdk.base.extension.getSuffixNumber
import com.vallezo.android.sdk.base.extension.removeSuffixNumber
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.utils.ResManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class GenerateNameByPlusAction(val name: String, private val checkDuplicate: (String) -> Boolean): RxBaseAction<String>() {

    override fun create(): Observable<String> {
        return Observable.just(this)
            .observeOn(Schedulers.io())
            .map { generatePlusName() }
    }

    private fun generatePlusName(): String {
        if (!checkDuplicate.invoke(name)) {
            return name
        }
        var result = name
        val suffixText = name.removeSuffixNumber()
        while (checkDuplicate.invoke(result)) {
            // A null suffix counts as 0, so the first candidate ends in 1.
            val seq = result.getSuffixNumber() ?: 0L
            // A suffix of -1 or Long.MAX_VALUE ends the search with the name_exist message instead
            // of building another candidate.
            if (seq == -1L || seq == Long.MAX_VALUE) {
                throw Exception(ResManager.getString(R.string.name_exist))
            }
            result = suffixText + (seq + 1)
        }
        return result
    }
}
