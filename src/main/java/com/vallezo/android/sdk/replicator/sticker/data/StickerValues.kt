/*
 * Gathers constants shared by the sticker code: server response codes, category type values, fixed
 * identifiers, an upload limit, the database name, a single-thread scheduler and the local cache
 * directory.
 */
package com.vallezo.android.sdk.replicator.sticker.data

import com.vallezo.android.sdk.base.scheduler.RxScheduler
import com.vallezo.android.sdk.base.utils.ResManager
import java.nio.file.Paths

object StickerValues {

    const val CODE_RESPONSE_SUCCESS = 0
    const val CODE_OBJECT_NOT_FOUND = 1

    const val CATEGORY_TYPE_USER = 0
    const val CATEGORY_TYPE_OFFICIAL = 1
    const val CATEGORY_TYPE_CUSTOM = 2
    const val CATEGORY_TYPE_HOT = 3
    const val CATEGORY_TYPE_MATERIALS = 4

    /**
     * These are negative, so they never collide with the category types 0 to 4 above.
     */
    const val CATEGORY_TYPE_ALL = -1
    const val CATEGORY_TYPE_RECENT = -2
    const val CATEGORY_TYPE_MATERIALS_ID: String = "category_type_materials"
    const val STICKER_MATERIAL_ADD_ID: String = "sticker_material_add_id"
    const val MAX_UPLOAD_SIZE = 9

    const val DB_NAME = "sticker"

    val scheduler: RxScheduler = RxScheduler.newSingleThreadManager("Thread-Sticker")

    /**
     * Computed once when this object initializes, as the app's internal files directory plus a
     * sticker subfolder, for example <filesDir>/sticker.
     */
    val localCacheDir: String = Paths.get(ResManager.getAppContext().filesDir.absolutePath, "sticker").toString()
}
