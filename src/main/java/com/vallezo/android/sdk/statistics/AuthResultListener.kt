/*
 * Callbacks for an authorization request, each carrying an integer type code.
 */
package com.vallezo.android.sdk.statistics

interface AuthResultListener {
    fun onStart()
    fun onComplete(type: Int, result: Map<String, String>)
    fun onCancel(type: Int)
    fun onError(type: Int, throwable: Throwable?)
}
