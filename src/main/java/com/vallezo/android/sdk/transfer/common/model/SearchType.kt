/*
 * Integer codes telling which kind of record a search covers.
 */
package com.vallezo.android.sdk.transfer.common.model

const val SEARCH_TYPE_OF_TRANSFER = 0 //传输记录搜索
const val SEARCH_TYPE_OF_PUSH = 1 //传书记录搜索
