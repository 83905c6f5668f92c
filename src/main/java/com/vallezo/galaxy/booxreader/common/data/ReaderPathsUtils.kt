/*
 * Resolves the signed-in user's books directory from the account id on each call. It only builds
 * File paths and does not create the books subfolder, so callers must create it before writing.
 */
package com.vallezo.galaxy.booxreader.common.data

import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.account.AccountDataBundle

import java.io.File

/**
 * 阅读器通用路径工具类。
 */
object ReaderPathsUtils {

    private const val booksDirName = "books"

    /**
     * 当前登录用户的 books 目录 File 对象。
     * 每次调用时根据 userId 动态返回，不做缓存。
     *
     * 路径格式：{externalFilesDir}/{userId}/books，
     * 外部存储不可用时为 {filesDir}/{userId}/books
     */
    fun getCurrentUserBooksDir(): File {
        val userId = AccountDataBundle.syncUserId
        val context = ResManager.appContext
        val userDir = context.getExternalFilesDir(userId)
            ?: File(context.filesDir, userId)
        return File(userDir, booksDirName)
    }
}
