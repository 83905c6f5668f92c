/*
 * Takes a mutable SyncProgressModel list at construction; it declares no members.
 */
package com.vallezo.android.sdk.replicator.event

import com.vallezo.android.sdk.replicator.progress.db.model.SyncProgressModel

class SyncReaderProgressChangedEvent(list: MutableList<SyncProgressModel>)
