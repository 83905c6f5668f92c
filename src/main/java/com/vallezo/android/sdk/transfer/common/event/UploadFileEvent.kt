/*
 * Wraps one TransferRecord so it can be posted as an upload event.
 */
package com.vallezo.android.sdk.transfer.common.event

import com.vallezo.android.sdk.transfer.common.model.TransferRecord

class UploadFileEvent(val record: TransferRecord)
