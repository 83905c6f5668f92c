/*
 * A query result list that also keeps separate file and folder tallies. The copy constructor
 * carries over counts, fetch source and exception, then appends the source's items through
 * ensureList. updateChildCount bumps one tally per entry.
 */
package com.vallezo.android.sdk.transfer.common.data

import com.vallezo.android.sdk.base.extension.getSize
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.data.common.data.QueryResult
import java.io.Serializable
import kotlin.ranges.coerceAtLeast

class ChildData<T> : QueryResult<T>, Serializable {
    constructor() : super()
    constructor(list: List<T>?) : this() {
        ensureList().safeAddAll(list);
    }
    constructor(data: ChildData<T>) : this() {
        this.count = data.count;
        this.fileCount = data.fileCount;
        this.folderCount = data.folderCount
        this.fetchSource = data.fetchSource;
        this.exception = data.exception;
        ensureList().safeAddAll(data.list);
    }

    var fileCount: Long = 0;
    var folderCount: Long = 0;

    fun updateChildCount(isDir: Boolean) {
        if (isDir) {
            folderCount++;
        } else {
            fileCount++;
        }
    }

    fun updateCount() {
        // Never lowers count: count 10 with 4 items stays 10, and count 0 with 4 items becomes 4.
        count = count.coerceAtLeast(list.getSize().toLong());
    }

}
