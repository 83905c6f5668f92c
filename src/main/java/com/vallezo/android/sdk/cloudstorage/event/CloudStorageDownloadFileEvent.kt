/*
 * Event wrapping the transfer status of a CloudFileBean download. It does not extend
 * BaseCloudStorageEvent, so it has no isError.
 */
package com.vallezo.android.sdk.cloudstorage.event

import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.data.common.download.data.OnyxFileTransferStatus

class CloudStorageDownloadFileEvent(val cloudFileStatus: OnyxFileTransferStatus<CloudFileBean>) {
}
