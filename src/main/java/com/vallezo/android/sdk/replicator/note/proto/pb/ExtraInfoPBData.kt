/*
 * Writes one ExtraInfo protobuf record for an exported note into an ExtraInfoPBDocument under the
 * export directory. The record holds the document version and the user and document ids from an
 * ExtraInfoBean, plus the running app's version code.
 */
package com.vallezo.android.sdk.replicator.note.proto.pb

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.PackageUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.common.db.BaseModel
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.replicator.note.proto.ExtraInfoProto
import com.vallezo.android.sdk.replicator.note.proto.data.ExtraInfoBean
import com.vallezo.android.sdk.replicator.note.proto.data.PBDocumentArgs
import com.vallezo.android.sdk.replicator.note.proto.doc.ExtraInfoPBDocument

/**
 *
 * Extra info pb data
 */
class ExtraInfoPBData : BasePBData() {

    override var type: Int = 6

    fun saveExtraInfo(infoPBDocument: ExtraInfoPBDocument, infoBean: ExtraInfoBean, documentId: String?) {
        val extraInfo = ExtraInfoProto.ExtraInfo.newBuilder()
                .setDocVersion(infoBean.docVersion)
                .setUserId(BaseModel.ensureNotNull(infoBean.userId))
                .setDocumentId(BaseModel.ensureNotNull(infoBean.documentId))
                .setAppVersionCode(PackageUtils.getAppVersionCode(ResManager.appContext).toInt())
                .build()
        // The document args take the documentId parameter rather than the bean's, with null turned
        // into an empty string, and use the fixed revision id "extra".
        infoPBDocument.setArgs(PBDocumentArgs().setDocumentId(documentId.orEmpty()).setRevisionId("extra"))
        infoPBDocument.data = extraInfo
        infoPBDocument.save()
        Debug.i(ExtraInfoPBData::class.java, "documentId = $documentId, save note info to pb:${JSONUtils.toJson(infoBean)}")
    }

    override fun exportToNote(pbDataContext: PBDataContext) {
        // Nothing is written unless both the export args and their infoBean are present.
        val exportNoteArgs = pbDataContext.exportNoteArgs ?: return
        val infoBean = exportNoteArgs.infoBean ?: return
        // The directory is set on the document before saveExtraInfo, so the save goes to
        // exportDirPath.
        val infoDocument = ExtraInfoPBDocument().apply { pbDirPath = exportNoteArgs.exportDirPath }
        saveExtraInfo(infoDocument, infoBean, pbDataContext.documentId)
    }

}
