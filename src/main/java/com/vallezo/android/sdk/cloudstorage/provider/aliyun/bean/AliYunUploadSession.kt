/*
 * Describes an upload session reply. It extends the file-create body with the file id, the upload
 * id and a list of parts, each with its number, size and upload URL. All are read from snake_case
 * JSON keys.
 */
package com.vallezo.android.sdk.cloudstorage.provider.aliyun.bean

import com.alibaba.fastjson2.annotation.JSONField

import java.io.Serializable

class AliYunUploadSession : AliYunFileCreate() {

	@JSONField(alternateNames = ["file_id"])
	var fileId: String? = null

	@JSONField(alternateNames = ["upload_id"])
	var uploadId: String? = null

	@JSONField(alternateNames = ["part_info_list"])
	var partInfoList: MutableList<Part>? = null

	/**
	 * etag has no alternate name, so it is matched only by its own field name.
	 */
	class Part : Serializable{

		@JSONField(alternateNames = ["part_number"])
		var partNumber = 0

		@JSONField(alternateNames = ["part_size"])
		var partSize: Long = 0

		@JSONField(alternateNames = ["upload_url"])
		var uploadUrl: String? = null

		@JSONField(alternateNames = ["content_type"])
		var contentType: String? = null

		var etag: String? = null
	}
}
