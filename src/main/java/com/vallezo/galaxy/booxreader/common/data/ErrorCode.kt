/*
 * Numeric error codes grouped by hundreds: 2xx for adding books to the bookshelf, 3xx for backups,
 * and 4xx for a cancelled password prompt or a denied storage permission.
 */
package com.vallezo.galaxy.booxreader.common.data

object ErrorCode {
    /* bookshelf scanner error.*/
    const val UNSUPPORTED_FORMAT = 201
    const val BOOKSHELF_PATH_EXIST = 202
    const val ADD_BOOK_FAILED = 203
    const val INVALID_FILE = 204
    const val FILE_CANNOT_READ = 205
    const val BOOKSHELF_HASH_TAG_EXIST = 206

    /* backup error code.*/
    const val CLOUD_FILE_EXIST = 301
    const val BACKUP_RECORD_EXIST = 302
    const val CLOUD_BACKUP_LOCAL_FAILED = 303


    /**
     * cancel inputting password.
     */
    const val CANCEL_INPUT_PASSWORD = 401;


    /**
     * storage permission denied.
     */
    const val DENY_STORAGE_PERMISSION = 402

}
