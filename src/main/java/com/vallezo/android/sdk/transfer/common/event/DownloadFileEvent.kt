/*
 * Wraps one TransferRecord so it can be posted as a download event.
 */
package com.vallezo.android.sdk.transfer.common.event

import com.vallezo.android.sdk.transfer.common.model.TransferRecord

class DownloadFileEvent(val record: TransferRecord)
