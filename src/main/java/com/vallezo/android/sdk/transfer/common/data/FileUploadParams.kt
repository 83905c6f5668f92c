/*
 * Serializable holder for an upload's optional target directory and sender.
 */
package com.vallezo.android.sdk.transfer.common.data

import java.io.Serializable

class FileUploadParams(var dir: String? = null, var sender: String? = null) : Serializable
