/*
 * Passes a PBDataContext, built from the note doc's provider holder and the open document's id, to
 * PBFactory.exportToDBFromPB when executed. It does this only while
 * AppConfig.isEnabledDocPbDbConversion is on.
 */
package com.vallezo.android.sdk.universal.editor.request.pb

import com.vallezo.android.sdk.replicator.note.proto.pb.PBDataContext
import com.vallezo.android.sdk.replicator.note.proto.pb.PBFactory
import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.config.AppConfig
import com.vallezo.android.sdk.universal.editor.request.RxBaseAppRequest
import java.io.IOException

class ExportToDBFromPBRequest(workBundle: WorkBundle) : RxBaseAppRequest(workBundle) {

    @Throws(IOException::class)
    override fun execute(workBundle: WorkBundle) {
        // With the flag off, execute returns before building any context, so the request finishes
        // as a no-op instead of an error.
        if (!AppConfig.isEnabledDocPbDbConversion) {
            return
        }
        val pbDataContext = PBDataContext(workBundle.noteBundle.noteDoc.providerHolder,
                workBundle.openDocArgs.documentId)
        PBFactory.exportToDBFromPB(pbDataContext)
    }
}
