/*
 * Event carrying the document id that an automatic backup targets.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.event

class StartAutoBackupEvent(val docId: String) {
}
