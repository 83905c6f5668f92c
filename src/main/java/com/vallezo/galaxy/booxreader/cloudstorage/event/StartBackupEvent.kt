/*
 * Event carrying the ReaderBackupContext with which a backup starts.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.event

import com.vallezo.galaxy.booxreader.cloudstorage.data.ReaderBackupContext

class StartBackupEvent(val backupContext: ReaderBackupContext) {
}
