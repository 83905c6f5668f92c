/*
 * Plain class holding a replaceable DocProgressListBean; it has no equality override.
 */
package com.vallezo.android.sdk.replicator.event

import com.vallezo.android.sdk.replicator.bean.DocProgressListBean

class SyncProgressUpdateEvent(var list: DocProgressListBean)
