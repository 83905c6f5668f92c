/*
 * Common parent for reader sync requests; adds nothing to RxBaseBenchmarkRequest.
 */
package com.vallezo.android.sdk.reader.db.replicator.request

import com.vallezo.android.sdk.base.rx.RxBaseBenchmarkRequest

abstract class BaseReaderSyncRequest : RxBaseBenchmarkRequest() {
}
