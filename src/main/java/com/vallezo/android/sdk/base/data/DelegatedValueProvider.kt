/*
 * Each read of a delegated property calls provideValue on its receiver, so the value is recomputed
 * and never cached.
 */
package com.vallezo.android.sdk.base.data

import kotlin.reflect.KProperty

fun interface DelegatedValueProvider<CONTEXT, RESULT> {
    fun CONTEXT.provideValue(): RESULT

    operator fun getValue(context: CONTEXT, property: KProperty<*>): RESULT {
        return context.provideValue()
    }
}
