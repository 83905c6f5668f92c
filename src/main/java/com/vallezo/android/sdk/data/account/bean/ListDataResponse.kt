/*
 * Specializes DataResponse so that its payload is an Items wrapper holding V.
 */
package com.vallezo.android.sdk.data.account.bean

class ListDataResponse<V> : DataResponse<Items<V>>()
