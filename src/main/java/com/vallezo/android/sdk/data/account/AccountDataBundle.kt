/*
 * Holds the signed-in account in a process-wide singleton and derives identity, role, contact and
 * permission answers from that cached model. loadOnyxAccountObservable fills the cache in three
 * steps: it reads the current account from CouchDBManager on the data scheduler, stores it through
 * setOnyxAccount on the Android main thread, then moves back to the data scheduler for
 * subscribers. Permission and quota updates change the cached model first and then execute
 * UpdateAccountPermissionAction or UpdateAccountQuotaAction. Most getters fall back to an empty
 * string or the "share_user" id when nothing is cached, while the @WorkerThread methods read the
 * database directly. An EventBusHolder is exposed so callers can register subscribers and post
 * events.
 */
package com.vallezo.android.sdk.data.account

import androidx.annotation.WorkerThread
import com.vallezo.android.sdk.base.eventbus.EventBusHolder
import com.vallezo.android.sdk.base.extension.contains
import com.vallezo.android.sdk.base.extension.elementsEqual
import com.vallezo.android.sdk.base.extension.isEmpty
import com.vallezo.android.sdk.base.extension.isNonBlank
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.extension.isNotEmpty
import com.vallezo.android.sdk.base.extension.isNullOrEmpty
import com.vallezo.android.sdk.base.extension.whenNotNull
import com.vallezo.android.sdk.base.scheduler.RxScheduler
import com.vallezo.android.sdk.base.utils.DateTimeUtil
import com.vallezo.android.sdk.data.account.action.UpdateAccountPermissionAction
import com.vallezo.android.sdk.data.account.action.UpdateAccountQuotaAction
import com.vallezo.android.sdk.data.account.bean.AccountPermission
import com.vallezo.android.sdk.data.account.bean.AccountPermissionItem
import com.vallezo.android.sdk.data.account.bean.AccountPermissions
import com.vallezo.android.sdk.data.account.bean.AccountQuota
import com.vallezo.android.sdk.data.account.bean.AccountQuotaItem
import com.vallezo.android.sdk.data.account.bean.AccountQuotaItemData
import com.vallezo.android.sdk.data.account.bean.AccountVerifyArgs
import com.vallezo.android.sdk.data.account.bean.VIP_LIST
import com.vallezo.android.sdk.data.account.model.HWRActivationModel
import com.vallezo.android.sdk.data.account.model.OnyxAccountModel
import com.vallezo.android.sdk.data.account.request.local.GetLoggedInAccountRequest
import com.vallezo.android.sdk.data.common.cloud.BaseCloudRequest
import com.vallezo.android.sdk.data.couchbase.CouchDBManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.util.Date
import org.apache.commons.lang3.StringUtils
import org.apache.commons.lang3.time.DateUtils

object AccountDataBundle {

    val eventBusHolder: EventBusHolder by lazy { EventBusHolder() }
    /**
     * Created lazily on first use; getDataObserveOn exposes its observeOn scheduler, which every
     * data hop in this object switches to.
     */
    private val dataScheduler: RxScheduler by lazy { RxScheduler.newSingleThreadManager() }

    /**
     * Only setOnyxAccount replaces this. Null means no account is cached, and isAlreadyLogin also
     * treats a uniqueId of "share_user" as logged out. The JvmName keeps the generated getter from
     * clashing with the explicit getOnyxAccount below.
     */
    var onyxAccount: OnyxAccountModel? = null
        @JvmName("onyxAccountValue") get
        private set

    fun getOnyxAccount(): OnyxAccountModel? = onyxAccount

    /**
     * Each JvmName on these properties is needed because the default getter name, such as
     * getSyncUserId, would clash on the JVM with the function of the same name that the getter
     * delegates to.
     */
    @get:JvmName("syncUserIdValue")
    val syncUserId: String get() = getSyncUserId()

    @get:JvmName("accountTokenValue")
    val accountToken: String? get() = getAccountToken()

    @get:JvmName("dataObserveOnValue")
    val dataObserveOn: Scheduler get() = getDataObserveOn()

    @get:JvmName("isAlreadyLoginValue")
    val isAlreadyLogin: Boolean get() = isAlreadyLogin()
    var hwrActivationStates: List<HWRActivationModel> = listOf()

    /**
     * Reads the provider on every call, unlike onyxAccount, which only changes when setOnyxAccount
     * runs.
     */
    fun getCurrentAccount(): OnyxAccountModel {
        return CouchDBManager.onyxAccountProvider.currentAccount
    }

    private fun getLoggedInAccount(): GetLoggedInAccountRequest {
        val loggedInAccount = GetLoggedInAccountRequest()
        loggedInAccount.execute()
        return loggedInAccount
    }

    private fun hasSyncPermission(): Boolean {
        return AccountPermissions.hasCloudSyncPermission(onyxAccount?.accountPermission?.permissionList)
    }

    fun accountUidExist(): Boolean {
        return isNotBlank(onyxAccount?.uniqueId)
    }

    fun canSync(): Boolean {
        return isAlreadyLogin() && hasSyncPermission()
    }

    /**
     * A null or empty list returns early, so this method never clears permissions. An equal list
     * is also skipped, so the action does not run again for unchanged data. With no cached
     * account, a fresh AccountPermission is still built and the action still runs, but it is
     * attached to nothing.
     */
    fun updateAccountPermission(accountPermissionList: List<AccountPermissionItem>?) {
        if (accountPermissionList.isNullOrEmpty()) {
            return
        }
        var accountPermission = onyxAccount?.accountPermission
        if (accountPermissionList.elementsEqual(accountPermission?.permissionList)) {
            return
        }
        if (accountPermission == null) {
            //new permission list;
            accountPermission = AccountPermission()
        }
        accountPermission.permissionList = accountPermissionList
        onyxAccount?.accountPermission = accountPermission
        UpdateAccountPermissionAction(accountPermission).execute()
    }

    fun updateAccountQuota(quotaDataItems: List<AccountQuotaItemData>?) {
        if (quotaDataItems.isNullOrEmpty()) {
            return
        }

        // Quotas are only merged into an existing AccountQuota; when the account has none, the
        // method returns without creating one or running the action.
        val accountQuota: AccountQuota = onyxAccount?.accountQuota ?: return

        // Merges instead of replacing. New categories get a fresh item, existing ones have their
        // title overwritten, and sub-items are upserted by category. For example, stored A{x,y}
        // plus incoming A{y',z} gives A{x,y',z}.
        for (quotaItemData in quotaDataItems.orEmpty()) {
            val accountQuotaItem: AccountQuotaItem = accountQuota.quotaMap[quotaItemData.category] ?: AccountQuotaItem().also {
                accountQuota.quotaMap[quotaItemData.category] = it
            }
            accountQuotaItem.category = quotaItemData.category
            accountQuotaItem.title = quotaItemData.title
            for (quotaItem in quotaItemData.subItems) {
                accountQuotaItem.subItemMap[quotaItem.category] = quotaItem
            }
        }

        UpdateAccountQuotaAction(accountQuota).execute()
    }

    /**
     * Emits the singleton itself, so chained map steps can read or replace its state on the data
     * scheduler.
     */
    fun createDataObservable(): Observable<AccountDataBundle> {
        return Observable.just(this)
                .observeOn(getDataObserveOn())
    }

    fun isVipRole(): Boolean {
        if (!isAlreadyLogin()) {
            return false
        }
        return onyxAccount?.roles?.contains { acctRoleModel -> VIP_LIST.contains(acctRoleModel.role) } ?: false
    }

    fun getAccountAvatarUrl(): String? {
        // Returns "" only when no account is cached; a cached account without an avatar yields
        // null.
        return if (onyxAccount == null) "" else onyxAccount?.avatarUrl
    }

    fun getAccountId(): String? {
        return onyxAccount?.uniqueId
    }

    @WorkerThread
    fun getAccountModelFromDB(): OnyxAccountModel? {
        return CouchDBManager.onyxAccountProvider.loggedInAccount
    }

    fun getAccountName(): String? {
        // The nickname wins over the name, and blank values are skipped, so a nickname made only
        // of spaces falls through to the name.
        val currentAccount = onyxAccount ?: return ""
        if (StringUtils.isNotBlank(currentAccount.nickname)) return currentAccount.nickname
        else if (StringUtils.isNotBlank(currentAccount.name)) return currentAccount.name
        return ""
    }

    fun getAccountParentId(): String? {
        return if (onyxAccount == null) "" else onyxAccount?.parent
    }

    fun getAccountToken(): String? {
        return if (onyxAccount == null) "" else onyxAccount?.token
    }

    /**
     * With no account, getAccountToken returns "", and that "" is still passed to
     * BaseCloudRequest.getBearerToken; the trailing "" only applies when the token itself is null.
     */
    fun getBearerToken(): String = getAccountToken()?.let { BaseCloudRequest.getBearerToken(it) } ?: ""

    fun getDataObserveOn(): Scheduler {
        return dataScheduler.observeOn
    }

    fun getDisplayName(): String? {
        return if (onyxAccount == null) "" else onyxAccount?.getDisplayName()
    }

    fun getPrimaryUsername(): String {
        val currentAccount = onyxAccount ?: return ""
        return if (isNotEmpty(currentAccount.phone)) {
            currentAccount.phone
        } else {
            if (isNotEmpty(currentAccount.email)) currentAccount.email else ""
        } ?: ""
    }

    fun getPrimaryVerifyMethod(): String {
        val currentAccount = onyxAccount ?: return ""
        // Priority runs Phone, Email, Wechat, Huawei, then Password. An account with no phone, an
        // email and a WeChat link reports "Email".
        return if (isNotEmpty(currentAccount.phone)) {
            "Phone"
        } else {
            if (isNotEmpty(currentAccount.email)) {
                "Email"
            } else {
                if (currentAccount.wechat != null) {
                    "Wechat"
                } else {
                    if (currentAccount.huawei != null) {
                        "Huawei"
                    } else {
                        if (currentAccount.hasPassword) "Password" else ""
                    }
                }
            }
        }
    }

    fun getRoleBadgeFlag(): Int {
        // This checks the StarNote member role before the permanent one, so an account holding
        // both gets 3 here but 4 from getTopRoleFlag. A flag of 1 means none of these roles
        // matched.
        return when {
            onyxAccount?.roles?.any { roleModel -> roleModel.role == "galaxyStarNoteMember" } == true -> 3
            onyxAccount?.roles?.any { roleModel -> roleModel.role == "galaxyStarNotePermanentMember" } == true -> 4
            onyxAccount?.roles?.any { roleModel -> roleModel.role == "galaxyOnyxMember" } == true -> 2
            else -> 1
        }
    }

    /**
     * Always starts with 1, then appends the matching flags in ascending order. Roles
     * galaxyOnyxMember and galaxyStarNotePermanentMember give [1, 2, 4].
     */
    fun getRoleFlagList(): List<Int> {
        val res = ArrayList<Int>()
        res.add(1)
        if (onyxAccount?.roles?.any { roleModel -> roleModel.role == "galaxyOnyxMember" } == true) res.add(2)
        if (onyxAccount?.roles?.any { roleModel -> roleModel.role == "galaxyStarNoteMember" } == true) res.add(3)
        if (onyxAccount?.roles?.any { roleModel -> roleModel.role == "galaxyStarNotePermanentMember" } == true) res.add(4)
        return res
    }

    fun getSyncUserId(): String {
        // "share_user" is the same sentinel that isAlreadyLogin treats as logged out, so
        // logged-out data is keyed under it.
        return getAccountId() ?: "share_user"
    }

    @WorkerThread
    fun getTokenFromDB(): String? {
        return getAccountModelFromDB()?.token
    }

    fun getTopRoleFlag(): Int {
        return when {
            onyxAccount?.roles?.any { roleModel -> roleModel.role == "galaxyStarNotePermanentMember" } == true -> 4
            onyxAccount?.roles?.any { roleModel -> roleModel.role == "galaxyStarNoteMember" } == true -> 3
            onyxAccount?.roles?.any { roleModel -> roleModel.role == "galaxyOnyxMember" } == true -> 2
            else -> 1
        }
    }

    @WorkerThread
    fun getUserIdFromDB(): String? {
        val account = getAccountModelFromDB()
        // Falls back to "share_user" only when no account row exists; a stored account whose
        // uniqueId is null returns null.
        return if (account == null) "share_user" else account.uniqueId
    }

    fun getUserMMKVKey(key: String): String {
        // Scopes a key per user. Uid "u1" and key "theme" give "u1-theme"; logged out, the result
        // is "share_user-theme".
        return "${getSyncUserId()}-$key"
    }

    fun hasEmail(): Boolean {
        return isNotBlank(onyxAccount?.email)
    }

    fun hasPermissions(): Boolean {
        return isNonBlank(onyxAccount?.accountPermission?.permissionList)
    }

    fun hasPhone(): Boolean {
        return isNotBlank(onyxAccount?.phone)
    }

    fun hasPhoneAndEmail(): Boolean {
        return hasEmail() && hasPhone()
    }

    fun hasPhoneOrEmail(): Boolean {
        return hasEmail() || hasPhone()
    }

    fun isAlreadyLogin(): Boolean {
        return onyxAccount != null && onyxAccount?.uniqueId != "share_user"
    }

    /**
     * A user is new when the first login happened today.
     */
    fun isNewUser() : Boolean {
        // A missing date or one that fails to parse leaves the result false, because the exception
        // is swallowed. Otherwise the parsed date is compared with the current calendar day.
        val firstLoginDate: String? = onyxAccount?.firstLoginDate
        var isNewUser = false

        if(firstLoginDate != null) {
            try{
                val loginDate = DateTimeUtil.DATE_FORMAT_YYYYMMDD_T_HHMMSS_Z.parse(firstLoginDate)
                isNewUser = DateUtils.isSameDay(Date(), loginDate)
            } catch (e: Exception) {
            }
        }

        return isNewUser
    }

    fun isVIPPermanent(): Boolean = onyxAccount?.roles?.any {
        it.role == "galaxyStarNotePermanentMember"
    } ?: false

    @WorkerThread
    fun loadAccountByUid(uid: String): OnyxAccountModel? {
        return CouchDBManager.onyxAccountProvider.loadAccountByUid(uid)
    }

    fun loadOnyxAccount() {
        loadOnyxAccountObservable().subscribe()
    }

    /**
     * The first map runs the database read on the data scheduler, and the second map assigns the
     * account on the main thread, so writes to onyxAccount happen there. Subscribers then continue
     * on the data scheduler.
     */
    fun loadOnyxAccountObservable(): Observable<AccountDataBundle> {
        return createDataObservable().map {
            getCurrentAccount()
        }.observeOn(AndroidSchedulers.mainThread()).map {
            setOnyxAccount(it)
        }.observeOn(getDataObserveOn())
    }

    /**
     * Keeps the current instance and copies the attributes when the account id is unchanged.
     */
    fun setOnyxAccount(latest: OnyxAccountModel?): AccountDataBundle {
        // Matching ids (both null counts as a match) copy latest's attributes into the existing
        // instance, so holders of the old reference see the update. A null latest with a different
        // id clears the cache. With no cached account and a latest whose accountId is null,
        // nothing is stored.
        if (onyxAccount?.accountId == latest?.accountId) latest.whenNotNull {
            onyxAccount?.updateAttribute(it)
        } else {
            onyxAccount = latest
        }
        return this
    }

    fun register(subscriber: Any) {
        eventBusHolder.register(subscriber)
    }

    fun unregister(subscriber: Any) {
        eventBusHolder.unRegister(subscriber)
    }

    fun postEvent(event: Any) {
        eventBusHolder.post(event)
    }

    /**
     * Declared as a member extension, so callers need AccountDataBundle in scope, for example
     * inside with(AccountDataBundle). It does nothing unless autoDecideVerifyMethods is set and an
     * account is cached.
     */
    fun AccountVerifyArgs.updateSupportedVerifyMethods() {
        if (!autoDecideVerifyMethods) return
        val account = onyxAccount ?: return
        enablePasswordMethod = account.hasPassword
        enablePhoneMethod = isNotEmpty(account.phone)
        enableEmailMethod = isNotEmpty(account.email)
        enableWechatMethod = account.wechat != null
        enableHuaweiMethod = account.huawei != null
        // Password verification is turned off when the account has neither a phone nor an email,
        // even if hasPassword is true.
        if (isEmpty(account.phone) && isEmpty(account.email)) enablePasswordMethod = false
    }
}
