/*
 * Updates the last-access record of the metadata with the given unique id and emits the resulting
 * metadata wrapped in an Optional.
 */
package com.vallezo.android.sdk.reader.db.action

import com.vallezo.android.sdk.reader.ReaderDBBundle
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.reader.db.request.UpdateMetadataLastAccessRequest
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import java.util.Optional

class UpdateMetadataLastAccessAction(dbBundle: ReaderDBBundle, private val uniqueId: String) : BaseReaderDBAction<Optional<Metadata>>(dbBundle) {
    override fun create(): Observable<Optional<Metadata>> {
        val request = UpdateMetadataLastAccessRequest(dbBundle, uniqueId)
        request.disableThrowException()
        return submitDBRequest(request).map(OptionalMetadataExtractor)
    }

    /**
     * ofNullable turns a missing metadata result into an empty Optional instead of a null item,
     * which an RxJava Observable is not allowed to emit.
     */
    object OptionalMetadataExtractor : Function<UpdateMetadataLastAccessRequest, Optional<Metadata>> {
        override fun apply(it: UpdateMetadataLastAccessRequest): Optional<Metadata> {
            return Optional.ofNullable(it.metadata)
        }
    }
}
