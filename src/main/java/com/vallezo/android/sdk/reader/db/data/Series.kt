/*
 * A mutable pair of name and index, with the index kept as a String.
 */
package com.vallezo.android.sdk.reader.db.data

data class Series(var name: String, var index: String)
