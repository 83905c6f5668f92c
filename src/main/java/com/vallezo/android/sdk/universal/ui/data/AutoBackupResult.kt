/*
 * Records whether the local backup and the cloud backup each succeeded. Both start as false.
 */
package com.vallezo.android.sdk.universal.ui.data

class AutoBackupResult(
    var localBackupResult: Boolean = false,
    var cloudBackupResult: Boolean = false
)
