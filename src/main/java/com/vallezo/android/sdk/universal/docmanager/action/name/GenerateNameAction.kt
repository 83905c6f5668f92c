/*
 * Produces a name that checkDuplicate does not reject, with maxLength capping its length.
 * generateName picks a numbering rule for the name. When that result is too long and overflowName
 * is set, it hands flatMapIf a second generation built from overflowName. create() then rejects
 * any name still over the limit. Subclasses may replace generateName and still keep this final
 * length check.
 */
package com.vallezo.android.sdk.universal.docmanager.action.name

import com.vallezo.android.sdk.base.action.GenerateNameByAppendAction
import com.vallezo.android.sdk.base.action.GenerateNameByPlusAction
import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.base.extension.removeSuffixNumber
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.extension.toRuleLength
import com.vallezo.android.sdk.universal.R
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

open class GenerateNameAction(val name: String, val maxLength: Int,
                              val checkDuplicate: (n: String) -> Boolean,
                              val overflowName: String = "") : RxBaseAction<String>()
{
    /**
     * The length check runs after generation, so an overriding generateName is still bound by
     * maxLength.
     */
    override fun create(): Observable<String> {
        return Observable.just(this)
                .flatMap { generateName() }
                .map { checkNameAvailable(it) }
    }

    open fun generateName(): Observable<String> {
        return generateWithDefaultRule(name)
                .flatMapIf({ isTooLong(it) && overflowName.isNotEmpty() }, generateWithDefaultRule(overflowName))
                .map(StringCast)
    }

    private fun generateByAppend(name: String): Observable<String> {
        return GenerateNameByAppendAction(name, checkDuplicate).build()
    }

    private fun generateByPlus(name: String): Observable<String> {
        return GenerateNameByPlusAction(name, checkDuplicate).build()
    }

    private fun checkNameAvailable(name: String): String {
        if (isTooLong(name)) {
            // The name_exist text is thrown as a plain Exception, which ends the stream with an
            // error.
            throw Exception(ResManager.getString(R.string.name_exist))
        }
        return name
    }

    private fun isTooLong(name: String): Boolean {
        // A maxLength of zero or less disables the check. Length is measured with toRuleLength
        // rather than String.length.
        return maxLength > 0 && name.toRuleLength() > maxLength
    }

    private fun generateWithDefaultRule(name: String): Observable<String> {
        // The plus rule is used when the name, after removeSuffixNumber, appears in
        // default_create_name. Every other name uses the append rule.
        return if (ResManager.getStringArray(R.array.default_create_name).contains(name.removeSuffixNumber())) {
            generateByPlus(name)
        } else {
            generateByAppend(name)
        }
    }

    /**
     * Casts each emitted item back to String. A non-String item would throw ClassCastException.
     */
    private object StringCast : Function<Any, String> {
        override fun apply(it: Any): String {
            return it as String
        }
    }
}
