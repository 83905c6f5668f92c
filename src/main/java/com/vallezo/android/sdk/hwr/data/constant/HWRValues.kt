/*
 * Shared constants for handwriting recognition: the candidate limit, the log tag, resource
 * locations under external storage, engine names and library versions, and the string labels for
 * diagram element types, shape kinds and content part types. Most values are const, but the path
 * values are plain vals because they call Environment. They are therefore computed once, when
 * HWRValues is first accessed, and never re-read afterwards.
 */
package com.vallezo.android.sdk.hwr.data.constant

import android.os.Environment
import java.io.File

object HWRValues {

    // Max candidate size
    const val MAX_CANDIDATE_SIZE: Int = 10

    // for log tag
    const val MODULE_TAG: String = "HwrLog"

    // My Script
    val NOTE_RESOURCE_DIR_NAME: String = ".noteResource"
    /**
     * Joins the external storage root and the hidden folder name with the platform separator, so a
     * root of /storage/emulated/0 gives /storage/emulated/0/.noteResource.
     */
    val MY_SCRIPT_RESOURCE_DIR_PATH: String = Environment.getExternalStorageDirectory().path + File.separator + NOTE_RESOURCE_DIR_NAME
    /**
     * Unlike the path above, this ends with a slash, so a file name can be appended directly.
     */
    val MYSCRIPT_RESOURCE_RAW_DIR: String = Environment.getExternalStorageDirectory().path + "/resources/"

    /**
     * Nested under the resource directory path, with no trailing slash, so callers must add a
     * separator before a file name.
     */
    val ADDITIONAL_RESOURCE_DIR: String = MY_SCRIPT_RESOURCE_DIR_PATH + "/additional_res"
    val ADDITIONAL_RES_NAME: String = "additionalWords.res"
    val ADDITIONAL_LEX_NAME: String = "additionalWords.lex"
    val MY_SCRIPT_DEFAULT_PACKAGE_FILE_NAME: String = "MyScript.iink"

    // Engine library version
    val MS_OLD_VERSION_LIST = listOf(
            "1.4",
            "1.5",
            "2.0"
    )

    const val VERSION_LIB_MS = "2.1"
    const val VERSION_LIB_ML = "18.1.0"

    /**
     * Engine name strings, separate from the recognizer identifiers in HwrRecognizerConstant.
     */
    const val ENGINE_MS = "MyScript"
    const val ENGINE_ML = "GoogleML"
    const val ENGINE_SUNIA = "SuNia"

    // ML Kit
    const val PATH_MLKIT_RES_PREFIX: String = "mlkit/mlkit_model_"

    // Diagram
    const val DIAGRAM_TYPE_NODE: String = "Node"
    /**
     * Has the same value as PART_TYPE_TEXT, so a diagram type and a part type cannot be told apart
     * by the string alone.
     */
    const val DIAGRAM_TYPE_TEXT: String = "Text"
    const val DIAGRAM_TYPE_EDGE: String = "Edge"

    // Shape
    const val DIAGRAM_KIND_ELLIPSE: String = "ELLIPSE"
    const val DIAGRAM_KIND_RECTANGLE: String = "RECTANGLE"
    /**
     * From here on the kinds are lowercase, while ellipse and rectangle above are uppercase; plain
     * string equality on these values is case sensitive.
     */
    const val DIAGRAM_KIND_CIRCLE: String = "circle"

    const val DIAGRAM_KIND_POLYGON: String = "polygon"
    const val DIAGRAM_KIND_POLYEDGE: String = "polyedge"
    const val DIAGRAM_KIND_ARC: String = "arc"

    const val DIAGRAM_KIND_LINE: String = "line"
    const val DIAGRAM_KIND_TRIANGLE: String = "triangle"
    const val DIAGRAM_KIND_SQUARE: String = "square"
    const val DIAGRAM_KIND_RHOMBUS: String = "rhombus"
    const val DIAGRAM_KIND_PARALLELOGRAM: String = "parallelogram"

    // Partial content type
    const val PART_TYPE_DIAGRAM: String = "Diagram"

    const val PART_TYPE_DRAW: String = "Drawing"
    /**
     * Contains a space, unlike most other part type labels.
     */
    const val PART_TYPE_RAW: String = "Raw Content"

    const val PART_TYPE_SHAPE: String = "Shape"
    const val PART_TYPE_MATH: String = "Math"

    const val PART_TYPE_DOCUMENT: String = "Text Document"
    const val PART_TYPE_TEXT: String = "Text"
    const val PART_TYPE_MIXED: String = "Mixed"

    const val PART_TYPE_EMOJI: String = "Emoji"
    const val PART_TYPE_GESTURE: String = "Gesture"
}
