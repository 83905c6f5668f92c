package com.vallezo.android.sdk.replicator.note.db.model

import android.graphics.RectF
import com.vallezo.android.sdk.base.data.MatrixValues
import com.vallezo.android.sdk.base.utils.OptionsRepo
import com.vallezo.android.sdk.data.couchbase.base.BaseReplicatorModel
import com.vallezo.android.sdk.data.utils.UUIDUtils
import com.vallezo.android.sdk.replicator.note.data.line.ShapeLineStyle
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeConnectionBean
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeCreateArgs
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeExtraBean
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeStatus
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeTextStyle

/**
 * One shape of a note page as stored in the SHAPE_MODEL collection (NoteShapeProvider) and in the
 * page's shape protobuf files (NoteShapePBDocument). The points are not here: they live in the
 * page's point files, under revisionId. infoRevisionId names the shape file holding this info;
 * an empty one means the shape still waits to be written to a file.
 */
class ShapeModel : BaseReplicatorModel() {

    companion object {
        /** Revision ids sort by creation time, like the other revision ids of a note. */
        @JvmStatic
        fun newRevisionId(): String = UUIDUtils.timeBasedEpochUUID()
    }

    var documentUniqueId: String = ""
    var pageUniqueId: String? = null
    var shapeType: Int = 0
    /** ShapeStatus.ENABLED, or ShapeStatus.REMOVED for a shape erased from its page. */
    var status: Int = ShapeStatus.ENABLED
    var syncStatus: Int = 0
    var groupId: String? = null
    var zorder: Int = 0
    var color: Int = 0
    var fillColor: Int = 0
    var thickness: Float = 0f
    var boundingRect: RectF? = null
    var matrixValues: MatrixValues? = null
    var textStyle: ShapeTextStyle? = null
    var shapeLineStyle: ShapeLineStyle? = null
    var shapeCreateArgs: ShapeCreateArgs? = null
    var extraAttributes: ShapeExtraBean? = null
    var shapeConnectionBean: ShapeConnectionBean? = null
    var text: String? = null
    var richText: String? = null
    /** The uniqueId of the shape's ResourceModel (image, audio ...), if it has one. */
    var resourceId: String? = null
    var revisionId: String? = null
    var infoRevisionId: String? = null
    var tagIdList: List<String>? = null
    var linkIdList: List<String>? = null
    var options: OptionsRepo? = null
    /** How the points were saved and which coordinates they use; 1 for shapes read from files. */
    var pointSaveType: Int = 0
    var coordType: Int = 0

    @get:JvmName("isEnabledValue")
    val isEnabled: Boolean
        get() = status == ShapeStatus.ENABLED

    // Callers ask in both forms.
    fun isEnabled(): Boolean = status == ShapeStatus.ENABLED

    /** True when other shapes refer to this one or it refers to another shape. */
    fun hasShapeConnectData(): Boolean = shapeConnectionBean?.connectionShapeIds?.isNotEmpty() == true
}
