/*
 * Holds the permission keys and labels used when asking the user for access. The four string
 * constants are group keys of this app, not platform permission names, and sit next to raw
 * `Manifest` permissions in the same request lists. The getters return string resource ids for a
 * feature's function and intent text, which callers still have to resolve. `permissionMap` turns
 * platform permission names into display-name resources.
 */
package com.vallezo.galaxy.booxreader.settings.data

import android.Manifest
import com.vallezo.galaxy.booxreader.R

object PermissionRequestConst {
    const val PERMISSION_STORAGE = "permission_storage"
    const val PERMISSION_IMAGE = "permission_image"
    const val PERMISSION_FLOATING_WINDOW = "permission_floating_window"
    const val PERMISSION_TEXT_TO_SPEECH = "permission_text_to_speech"

    /**
     * Each of these getters returns a constant resource id rather than text, so every access
     * yields the same `Int`.
     */
    val PERMISSION_CAMERA_FUNCTION_NAME: Int
        get() {
            return R.string.camera_function_name
        }

    val PERMISSION_CAMERA_INTENT_NAME: Int
        get() {
            return R.string.camera_intent_name
        }

    val PERMISSION_USER_AVATAR_CAMERA_INTENT_NAME: Int
        get() {
            return R.string.user_avatar_camera_intent_name
        }

    val PERMISSION_USER_AVATAR_PHOTO_FUNCTION_NAME: Int
        get() {
            return R.string.user_avatar_photo_function_name
        }

    val PERMISSION_USER_AVATAR_PHOTO_INTENT_NAME: Int
        get() {
            return R.string.user_avatar_photo_intent_name
        }

    val PERMISSION_CLOUD_BACKUP_FUNCTION_NAME: Int
        get() {
            return R.string.cloud_backup_function_name
        }

    val PERMISSION_CLOUD_BACKUP_INTENT_NAME: Int
        get() {
            return R.string.cloud_backup_intent_name
        }

    val PERMISSION_UPLOAD_PICTURES_FUNCTION_NAME: Int
        get() {
            return R.string.upload_picture_function_name
        }

    val PERMISSION_UPLOAD_PICTURES_INTENT_NAME: Int
        get() {
            return R.string.upload_picture_intent_name
        }

    /**
     * Exposed as a read-only `Map`, although it is built as a mutable map. Both storage read and
     * write permissions map to the same label, so a request for both gives one repeated name.
     */
    val permissionMap: Map<String, Int> = mutableMapOf<String, Int>().apply {
        put(Manifest.permission.CAMERA, R.string.permission_name_camera)
        put(Manifest.permission.RECORD_AUDIO, R.string.permission_name_audio)
        // This entry holds -1 where the others hold a string resource id, so any code reading the
        // map has to check for it before resolving a label.
        put(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, -1)
        put(Manifest.permission.READ_MEDIA_IMAGES, R.string.permission_name_photos)
        put(Manifest.permission.READ_MEDIA_VIDEO, R.string.permission_name_video)
        put(Manifest.permission.READ_EXTERNAL_STORAGE, R.string.permission_name_storage)
        put(Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.permission_name_storage)
        put(Manifest.permission.MANAGE_EXTERNAL_STORAGE, R.string.permission_name_file_manager)
    }
}
