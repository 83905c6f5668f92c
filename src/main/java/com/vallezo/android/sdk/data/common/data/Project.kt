/*
 * Enumerates the two projects, each with an identity string, an apiV2 string and SDK keys for
 * Google sign-in and certificate loading.
 */
package com.vallezo.android.sdk.data.common.data

enum class Project(val identity:String, val apiV2: String, val googleAuthSdkName: String, val loadCertificatesSdkKey: String, val loadCertificatesSdkCloudStorageKey: String) {
    STAR_NOTE("galaxy", "", "galaxy_note_google_android","galaxy_note_sdk_android", "galaxyCloudStorage"),
    BOOXR_READER("booxreader", "reader/", "boox_reader_google_android","boox_reader_sdk_android", "booxReaderCloudStorage")
}
