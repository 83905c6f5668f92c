/*
 * Makes a unique name by appending the create_name_append string until checkDuplicate reports no
 * clash. With suffix S, if "A" and "A"+S are both taken, the result is "A"+S+S. checkDuplicate
 * runs on the IO scheduler, so it may query storage.
 */
package com.vallezo.android.sdk.base.action

import com.vallezo.android.sdk.base.R
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.utils.ResManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class GenerateNameByAppendAction(val name: String, private val checkDuplicate: (String) -> Boolean): RxBaseAction<String>() {

    override fun create(): Observable<String> {
        return Observable.just(this)
            .observeOn(Schedulers.io())
            .map { generateAppendedName() }
    }

    private fun generateAppendedName(): String {
        // A name that is already free is returned unchanged, without any suffix.
        if (checkDuplicate.invoke(name).not()) {
            return name
        }
        var result = name + ResManager.getStringSafely(R.string.create_name_append)
        // The suffix is appended again on each pass, so the name grows by one copy every time a
        // clash is found.
        while (checkDuplicate.invoke(result)) {
            result += ResManager.getStringSafely(R.string.create_name_append)
        }
        return result
    }
}
