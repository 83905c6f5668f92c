/*
 * Makes a unique name by adding a counter in parentheses after the original name. If "Doc" and
 * "Doc(1)" are taken, the result is "Doc(2)". The counter is always added to the original name,
 * never to the previous attempt, and checkDuplicate runs on the IO scheduler.
 */
package com.vallezo.android.sdk.base.action

import com.vallezo.android.sdk.base.R
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.utils.ResManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class GenerateNameByParenthesesPlusAction(val name: String, private val checkDuplicate: (String) -> Boolean): RxBaseAction<String>() {

    override fun create(): Observable<String> {
        return Observable.just(this)
            .observeOn(Schedulers.io())
            .map { generateParenthesesName() }
    }

    private fun generateParenthesesName(): String {
        var result = name
        var seq = 0
        while (checkDuplicate.invoke(result)) {
            // Once the counter reaches Int.MAX_VALUE it cannot be incremented without overflowing,
            // so the action fails with the name_exist message.
            if (seq == Int.MAX_VALUE) {
                throw Exception(ResManager.getString(R.string.name_exist))
            }
            seq++
            result = name + "(${seq})"
        }
        return result
    }
}
