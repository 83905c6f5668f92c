/*
 * Wraps a ChildData in a ResultData. The copy constructor duplicates the source's ChildData, or
 * leaves data unset when the source has none. ensureDataList returns a detached empty list when
 * data is null.
 */
package com.vallezo.android.sdk.transfer.common.data

import com.vallezo.android.sdk.data.account.bean.ResultData

class ResultListData<T> : ResultData<ChildData<T>> {
    constructor() : this(ChildData<T>())
    constructor(data: ChildData<T>) : super() {
        this.data = data;
    }

    constructor(resultData: ResultListData<T>) : super() {
        val sourceData: ChildData<T>? = resultData.data
        if (sourceData != null) {
            this.data = ChildData(sourceData);
        }
    }

    fun ensureDataList(): MutableList<T> {
        return data?.ensureList() ?: ArrayList();
    }
}
