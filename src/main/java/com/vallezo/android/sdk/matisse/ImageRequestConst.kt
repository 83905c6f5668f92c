/*
 * Groups seven distinct integer request codes, 1001 to 1007, each constant naming one
 * image-selection purpose.
 */
package com.vallezo.android.sdk.matisse

object ImageRequestConst {
    const val REQUEST_CODE_CUSTOM_PAPER = 1001
    const val REQUEST_CODE_CUSTOM_COVER = 1002
    const val REQUEST_CODE_INSERT_IMAGE_PAGE = 1003
    const val REQUEST_CODE_IMPORT_NOTE_FROM_PIC = 1004
    const val REQUEST_CODE_SELECT_AVATAR = 1005
    const val REQUEST_CODE_INSERT_IMAGE_SHAPE = 1006
    const val REQUEST_CODE_INSERT_IMAGE_SHAPE_FROM_PARAMS_CONTAINER = 1007
}
