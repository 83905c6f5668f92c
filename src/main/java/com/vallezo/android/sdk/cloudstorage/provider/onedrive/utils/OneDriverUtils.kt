/*
 * Helpers for the OneDrive provider: building query and create maps, loading the stored account
 * and its saved token JSON, and deciding whether an account is an organization account. Most of
 * the listing helpers depend on that decision: for organization accounts the filters are empty and
 * sorting is forced to name, while other accounts get file/folder filters. Organization status is
 * cached in an in-memory set that only grows. Ids enter it through addOrganizationAccount or
 * through isOrganizationAccount once a stored account name ends in onmicrosoft.com. Account
 * records are read and written through ProviderAccountModelUtils under the ONE_DRIVE title.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onedrive.utils

import com.vallezo.android.sdk.base.data.SortBy
import com.vallezo.android.sdk.base.extension.equals
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.extension.safelyGetStr
import com.vallezo.android.sdk.cloudstorage.CloudStorageServiceFactory
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.ProviderAccountModel
import com.vallezo.android.sdk.cloudstorage.provider.common.utils.ProviderAccountModelUtils
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.OneDriveService
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean.OneDriveTokenResponse
import com.vallezo.android.sdk.data.config.cloudnote.Provider
import com.vallezo.android.sdk.data.utils.JSONUtils
import java.io.File
import java.util.Locale

object OneDriverUtils {
    /**
     * Ids known to be organization accounts; no code here removes entries, including
     * logoutAccount.
     */
    private val organizationAccounts: MutableSet<String> = mutableSetOf()

    /**
     * Empty ids are ignored so they can never be cached as organization accounts.
     */
    fun addOrganizationAccount(accountId: String) {
        if (accountId.isEmpty()) {
            return
        }
        organizationAccounts.add(accountId)
    }

    /**
     * The empty "folder" object is the part of the body that marks the new item as a folder.
     */
    fun createFolderMap(folderName: String): MutableMap<String, Any> {
        return getFileUpdateMap(folderName).also {
            it["folder"] = mutableMapOf<String, Any>()
        }
    }

    /**
     * Returning "" for organization accounts makes the isNotBlank checks in callers skip the
     * filter entry.
     */
    fun getFileFilter(accountId: String): String {
        return if (isOrganizationAccount(accountId)) ""
        else "file ne null"
    }

    /**
     * With conflictBehavior "fail", creating an item whose name already exists is rejected instead
     * of being renamed or replaced.
     */
    fun getFileUpdateMap(name: String): MutableMap<String, Any> {
        return mutableMapOf(
            "name" to name,
            "@microsoft.graph.conflictBehavior" to "fail"
        )
    }

    fun getFolderFilter(accountId: String): String {
        return if (isOrganizationAccount(accountId)) ""
        else "folder ne null"
    }

    /**
     * Adds "orderby" as "<field> <order>", where the order is the enum constant's name in lower
     * case; for example Size with a constant named DESC gives "size desc".
     */
    fun getListQueryMap(queryArgs: CloudFileQueryArgs, nextPageToken: String?, accountId: String): MutableMap<String, Any> {
        return getListQueryMap(queryArgs.limit, nextPageToken, accountId).also {
            val sortBy = getSortBy(queryArgs.sortBy, accountId)
            val order = queryArgs.order.name.lowercase(Locale.getDefault())
            it["orderby"] = "$sortBy $order"
        }
    }

    /**
     * "top" is always set. The literal "$skipToken" key is added only for a non-blank paging
     * token, and "filter" only when the account-level filter is non-blank.
     */
    fun getListQueryMap(limit: Int, paging: String?, accountId: String): MutableMap<String, Any> {
        val queryMap = mutableMapOf<String, Any>(
            "top" to limit
        )
        if (paging.isNotBlank()) {
            queryMap["\$skipToken"] = paging!!
        }
        val queryFilter = getQueryFilter(accountId)
        if (queryFilter.isNotBlank()) {
            queryMap["filter"] = queryFilter
        }
        return queryMap
    }

    /**
     * Null when there is no stored account, no saved credential JSON, or parsing yields nothing.
     */
    fun getOneDriveAccessToken(accountId: String): String? {
        return getOneDriveTokenResponse(accountId)?.accessToken
    }

    fun getOneDriveRefreshToken(accountId: String): String? {
        return getOneDriveTokenResponse(accountId)?.refreshToken
    }

    fun getOneDriveService(baseUrl: String): OneDriveService {
        return CloudStorageServiceFactory.getSpecifyService(OneDriveService::class.java, baseUrl)
    }

    /**
     * The credential JSON read here is the same field that RefreshTokenAuthenticator overwrites
     * after each refresh.
     */
    fun getOneDriveTokenResponse(accountId: String): OneDriveTokenResponse? {
        val providerAccount = getProviderAccountModel(accountId) ?: return null
        if (providerAccount.accountCredentialJson.isNullOrEmpty()) {
            return null
        }
        return JSONUtils.parseObject(providerAccount.accountCredentialJson, OneDriveTokenResponse::class.java)
    }

    fun getProviderAccountModel(accountId: String): ProviderAccountModel? {
        return ProviderAccountModelUtils.queryAccount(Provider.ONE_DRIVE.getTitle(), accountId)
    }

    fun getQueryFilter(accountId: String): String {
        return if (isOrganizationAccount(accountId)) ""
        else "file ne null or folder ne null"
    }

    /**
     * Organization accounts always sort by name whatever was requested; any SortBy other than Name
     * or Size maps to lastModifiedDateTime.
     */
    fun getSortBy(sortBy: SortBy, accountId: String): String {
        val item = if (isOrganizationAccount(accountId)) SortBy.Name else sortBy
        return when (item) {
            SortBy.Name -> SortBy.Name.name.lowercase(Locale.getDefault())
            SortBy.Size -> SortBy.Size.name.lowercase(Locale.getDefault())
            else -> "lastModifiedDateTime"
        }
    }

    /**
     * The cache is checked first, then the stored account name, matched case-sensitively. Only
     * positive results are cached, so a personal account is looked up in storage again on every
     * call, and a missing account gives false.
     */
    fun isOrganizationAccount(accountId: String): Boolean {
        if (organizationAccounts.contains(accountId)) {
            return true
        }
        val account = getProviderAccountModel(accountId)?.accountInfoBean ?: return false
        return account.accountName.safelyGetStr().endsWith("onmicrosoft.com", false).also {
            if (it) {
                addOrganizationAccount(accountId)
            }
        }
    }

    /**
     * Returns whatever deleteAccount reports.
     */
    fun logoutAccount(accountId: String): Long {
        return ProviderAccountModelUtils.deleteAccount(Provider.ONE_DRIVE.getTitle(), accountId)
    }

    /**
     * Any path other than "/" is returned as is. On Android, where File.separator is "/", the root
     * becomes "//" when fetching children and "///" otherwise.
     */
    fun parsePath(path: String?, fetchChild: Boolean): String? {
        if (!path.equals("/")) {
            return path
        }
        return if (fetchChild) File.separator + "/" else File.separator + File.separator + "/"
    }

    /**
     * The single account is saved as a one-element list.
     */
    fun saveProviderAccount(accountInfo: ProviderAccountModel) {
        ProviderAccountModelUtils.saveAccount(listOf(accountInfo), Provider.ONE_DRIVE.getTitle())
    }
}
