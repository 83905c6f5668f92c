/*
 * Carries a key, a sync record type and the RxJava Disposable of a started task. The fields are
 * read-only from outside and are set through chained setters that return the bean.
 */
package com.vallezo.android.sdk.replicator.bean

import io.reactivex.rxjava3.disposables.Disposable

class StartTaskBean {
    var key: String? = null
        private set
    var syncRecordType: Int = 0
        private set
    var taskDisposable: Disposable? = null
        private set

    fun setKey(key: String?): StartTaskBean {
        this.key = key
        return this
    }

    fun setSyncRecordType(syncRecordType: Int): StartTaskBean {
        this.syncRecordType = syncRecordType
        return this
    }

    fun setTaskDisposable(taskDisposable: Disposable?): StartTaskBean {
        this.taskDisposable = taskDisposable
        return this
    }
}
