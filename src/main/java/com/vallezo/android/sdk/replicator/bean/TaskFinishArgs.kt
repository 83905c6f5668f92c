/*
 * Holds two flags about a finished task: whether to sync the next one and whether to post
 * progress. Both are false until set, and each setter returns the instance for chaining.
 */
package com.vallezo.android.sdk.replicator.bean

class TaskFinishArgs {
    @JvmField
    var syncNext: Boolean = false

    @JvmField
    var postProgress: Boolean = false

    val isPostProgress: Boolean
        get() {
        return postProgress
    }

    val isSyncNext: Boolean
        get() {
        return syncNext
    }

    fun setPostProgress(post: Boolean): TaskFinishArgs {
        postProgress = post
        return this
    }

    fun setSyncNext(syncNext: Boolean): TaskFinishArgs {
        this.syncNext = syncNext
        return this
    }
}
