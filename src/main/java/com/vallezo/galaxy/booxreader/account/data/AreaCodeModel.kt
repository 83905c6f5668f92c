/*
 * Pairs a country with its dialing code; title, e.g. "Japan+81", is computed once and left out of
 * equals.
 */
package com.vallezo.galaxy.booxreader.account.data

data class AreaCodeModel(val country: String, val code: String) {
    val title = "$country+$code"
}
