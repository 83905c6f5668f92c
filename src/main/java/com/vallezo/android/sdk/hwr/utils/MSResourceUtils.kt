/*
 * Builds and checks the on-disk locations of handwriting-recognition resources, all rooted at
 * HWRValues.MY_SCRIPT_RESOURCE_DIR_PATH. A version is first passed through sanitizePathName to
 * become a directory name. Under it, recognition-assets/conf holds one <lang>.conf file per
 * language, and recognition-assets/resources/<lang> holds that language's data. The existence and
 * delete helpers work on that same pair, the conf file plus the resource directory, so they stay
 * consistent as long as every path comes from these builders.
 */
package com.vallezo.android.sdk.hwr.utils

import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.hwr.data.bean.HWRResource
import com.vallezo.android.sdk.hwr.data.constant.HWRValues
import java.io.File
import java.util.Locale

object MSResourceUtils {

	/**
	 * 正则格式化路径名
	 */
	fun sanitizePathName(version: String): String {
		// Each of . * / ^ ( ) ? | < > [ ] is replaced by "-", so version "2.1" becomes the
		// directory name "2-1". Letters, digits and underscores are left unchanged.
		val regex = "([.*/^()?|<>\\]\\[])"
		return version.replace(Regex(regex), "-")
	}

	fun getResourceDirPath(version: String, lang: String): String {
		val versionDirName = sanitizePathName(version)
		// The result is <root>/<sanitized version>/recognition-assets/resources/<lang>, the
		// sibling of the conf directory built by getConfigSearchPath.
		return HWRValues.MY_SCRIPT_RESOURCE_DIR_PATH + File.separator +
				versionDirName + File.separator + "recognition-assets" +
				File.separator + "resources" + File.separator + lang
	}

	/**
	 * 根据不同的版本或语言删除旧的资源包
	 */
	fun deleteHWRResource(resource: HWRResource) {
		val version = resource.version
		val lang = resource.lang
		
		// Both paths come from the resource's own version and lang, so only that one language of
		// that one version is removed.
		val configPath = getCongFilePath(getConfigSearchPath(version), lang)
		val configResourcePath = getResourceDirPath(version, lang)

		FileUtils.deleteFile(configPath)
		FileUtils.deleteFile(File(configResourcePath))
	}

	/**
	 * 删除过期的资源包
	 */
	fun deleteOldVersionResource() {
		// The old version names go through the same sanitizing as the current ones, so they match
		// the directories those versions were saved under. Each whole version directory is
		// deleted.
		for (folderName in HWRValues.MS_OLD_VERSION_LIST) {
			val folderPath = HWRValues.MY_SCRIPT_RESOURCE_DIR_PATH + File.separator +
					sanitizePathName(folderName)
			FileUtils.deleteFile(File(folderPath))
		}
	}

	/**
	 * MyScript 额外资源偏好设置 .lex 文件
	 */
	fun getAdditionalLexPath(lang: String): String {
		return HWRValues.ADDITIONAL_RESOURCE_DIR + File.separator + lang +
				File.separator + HWRValues.ADDITIONAL_LEX_NAME
	}

	/**
	 * MyScript 额外资源偏好设置 .res 文件
	 */
	fun getAdditionalResPath(lang: String): String {
		return HWRValues.ADDITIONAL_RESOURCE_DIR + File.separator + lang +
				File.separator +  HWRValues.ADDITIONAL_RES_NAME
	}

	/**
	 * MyScript 资源匹配配置文件存放路径
	 */
	fun getConfigSearchPath(version: String): String {
		return HWRValues.MY_SCRIPT_RESOURCE_DIR_PATH + File.separator +
				sanitizePathName(version) + File.separator +
				"recognition-assets" + File.separator + "conf"
	}

	fun getCongFilePath(confDir: String, lang: String): String {
		return confDir + File.separator + lang + ".conf"
	}

	/**
	 * 获取可下载的 MyScript 资源列表
	 */
	fun getDownloadResList(): List<File> {
		// The conf directory of version "2.1" is scanned, whatever version a caller has in mind.
		val folderPath = getConfigSearchPath("2.1") // 使用默认版本路径
		val resultList = mutableListOf<File>()

		FileUtils.listAllFiles(folderPath).forEach { file ->
			val absolutePath = file.absolutePath.lowercase(Locale.getDefault())

			// 筛选规则：路径包含 "_" && 结尾为 ".conf"
			if (absolutePath.contains("_") && absolutePath.endsWith(".conf")) {
				resultList.add(file)
			}
		}

		return resultList
	}

	/**
	 * 不同的版本存放的目录也不同
	 */
	fun getHWRResSaveDirPath(resource: HWRResource): String {
		return HWRValues.MY_SCRIPT_RESOURCE_DIR_PATH + File.separator +
				sanitizePathName(resource.version) + File.separator
	}

	/**
	 * 不同的语言存放的文件也不同
	 */
	fun getHWRResSaveFilePath(resource: HWRResource): String {
		return HWRValues.MY_SCRIPT_RESOURCE_DIR_PATH + File.separator +
				sanitizePathName(resource.version) + File.separator +
				resource.lang + ".zip"
	}

	fun getPackageFile(recognizerName: String): File {
		// The file lives in the app's private files directory and is named "<recognizerName>_"
		// followed by the default package file name.
		return File(ResManager.appContext.filesDir,
			recognizerName + "_" + HWRValues.MY_SCRIPT_DEFAULT_PACKAGE_FILE_NAME)
	}

	fun isMyscriptResourceExist(version: String, lang: String): Boolean {
		val configPath = getCongFilePath(getConfigSearchPath(version), lang)
		val configResourcePath = getResourceDirPath(version, lang)

		// A resource counts as present only when the conf file exists, the resource directory
		// exists, and that directory has at least one entry.
		return FileUtils.fileExist(configPath) &&
				FileUtils.fileExist(configResourcePath) &&
				File(configResourcePath).list().isNotEmpty()
	}

	fun isResourceExist(resource: HWRResource): Boolean {
		// resource.version is ignored here, and the check always uses version "2.1".
		return isMyscriptResourceExist("2.1", resource.lang) // 固定版本号
	}

	fun isRawResourceExist(): Boolean {
		val resourcePaths = arrayOf(
			HWRValues.MYSCRIPT_RESOURCE_RAW_DIR + "analyzer/ank-raw-content.res",
			HWRValues.MYSCRIPT_RESOURCE_RAW_DIR + "math/math-ak.res",
			HWRValues.MYSCRIPT_RESOURCE_RAW_DIR + "math/math-grm-standard.res",
			HWRValues.MYSCRIPT_RESOURCE_RAW_DIR + "shape/shk-diagram.res"
		)

		// Each fixed name is appended directly to MYSCRIPT_RESOURCE_RAW_DIR with no separator
		// added. All four files must exist for the result to be true.
		return resourcePaths.all { File(it).exists() }
	}
}
