/*
 * Connects the cloud-storage SDK to OneDrive: it signs the user in through an OAuth dialog and
 * hands each file, note and annotation operation to a new action object that receives this
 * provider. Sign-in runs in stages: authenticate returns a subject at once, the dialog's dismiss
 * listener calls exchangeAuthCode, and that method trades the code for a token and an account id
 * before it emits one AuthResult. The token lives in two places, tokenResponse and
 * oneDriveClient's header, and setDriveToken keeps them in step. initProvider must run before
 * authenticate, because authenticate reads providerContext.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onedrive

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.vallezo.android.sdk.cloudstorage.common.ui.OAuthDialog
import com.vallezo.android.sdk.cloudstorage.common.ui.OAuthDialogParam
import com.vallezo.android.sdk.cloudstorage.constans.CloudStorageConstants
import com.vallezo.android.sdk.cloudstorage.interfaces.BaseCloudStorageProvider
import com.vallezo.android.sdk.cloudstorage.model.AccountInfoBean
import com.vallezo.android.sdk.cloudstorage.model.AsyncResult
import com.vallezo.android.sdk.cloudstorage.model.AuthResult
import com.vallezo.android.sdk.cloudstorage.model.CloudAnnotation
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.cloudstorage.model.CloudFileListResult
import com.vallezo.android.sdk.cloudstorage.model.CloudFileOperation
import com.vallezo.android.sdk.cloudstorage.model.CloudFileQueryArgs
import com.vallezo.android.sdk.cloudstorage.model.CloudFolderTreeEntry
import com.vallezo.android.sdk.cloudstorage.model.CloudNote
import com.vallezo.android.sdk.cloudstorage.model.PasteLocalFileOperation
import com.vallezo.android.sdk.cloudstorage.model.ProviderAccountModel
import com.vallezo.android.sdk.cloudstorage.model.ProviderContext
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.vallezo.android.sdk.cloudstorage.model.UserInfo
import com.vallezo.android.sdk.cloudstorage.model.common.ProviderFeature
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.action.OneDriveLoadTokenAction
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.action.OneDriveSaveAnnotationAction
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.action.OneDriveUploadAction
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.action.OneDriverCopyFileAction
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.action.OneDriverCreateFolderAction
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.action.OneDriverDeleteFileAction
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.action.OneDriverDownloadAction
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.action.OneDriverFetchFileInfoAction
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.action.OneDriverFetchFileListAction
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.action.OneDriverLoadFolderTreeAction
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.action.OneDriverRefreshFileListAction
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.action.OneDriverRenameFileAction
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.action.OneDriverSaveNoteAction
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.action.OneDriverSearchFileListAction
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.action.PasteLocalFileToOneDriveAction
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean.OneDriveTokenResponse
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.request.OneDriveFetchAccountInfoRequest
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.request.OneDriveLoadAccountRequest
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.utils.OneDriverUtils
import com.vallezo.android.sdk.data.config.cloudnote.Provider

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

import java.io.File
import java.util.Locale

import onyx.org.apache.commons.io.FileUtils

class OneDriveProvider : BaseCloudStorageProvider() {

    /**
     * Created on first access; initProvider calls updateTokenHeader, which creates the client as a
     * side effect.
     */
    val oneDriveClient: OneDriveClient by lazy{ OneDriveClient(this)}
    init {
        provider = Provider.ONE_DRIVE
    }
    /**
     * The token the client header is built from; change it only through setDriveToken so the
     * header is refreshed too.
     */
    var tokenResponse: OneDriveTokenResponse? = null
    /**
     * Set only by initProvider; calling authenticate before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var providerContext: ProviderContext
    override fun authenticate(userInfo: UserInfo, activityContext: Context): Observable<AuthResult> {
        // Returned to the caller straight away; the result arrives later, once the dialog is
        // dismissed and the code has been exchanged.
        val behaviorSubject = BehaviorSubject.create<AuthResult>()
        // Puts the client id into the sign-in URL template, using the default locale.
        val url = String.format(
            Locale.getDefault(),
            CloudStorageConstants.MICROSOFT_ONLINE_AUTH_URL,
            providerContext.clientID
        )
        val dialogTitle: String = providerType.title
        // The dialog receives the native-client redirect URL and the "code=" marker together with
        // the sign-in URL.
        val param = OAuthDialogParam(
            dialogTitle,
            url,
            "https://login.microsoftonline.com/common/oauth2/nativeclient",
            "code="
        )
        val dialogOneDriveAuth = OAuthDialog.newInstance(param)
        // Runs on every dismissal, including a cancel; then the code is empty and exchangeAuthCode
        // emits authFail.
        dialogOneDriveAuth.setOnDismissListener {
            exchangeAuthCode(
                dialogOneDriveAuth,
                behaviorSubject
            )
        }
        // activityContext must be a FragmentActivity, otherwise this cast throws
        // ClassCastException.
        dialogOneDriveAuth.show(
            (activityContext as FragmentActivity).supportFragmentManager,
            OneDriveProvider::class.java.simpleName
        )
        return behaviorSubject
    }

    fun exchangeAuthCode(
        dialogOneDriveAuth: OAuthDialog,
        behaviorSubject: BehaviorSubject<AuthResult>
    ) {
        // An empty string means no code was captured, which sends control to the else branch.
        val result: String = dialogOneDriveAuth.code
        if (result.isNotEmpty()) {
            // Passing null makes the override skip its stored-token lookup, so no old account's
            // token is loaded during a new sign-in.
            configureProviderAccountModel(null)
            // Each element is a pair: first goes to the account-info request, second is the
            // AuthResult. On success, the account is fetched with a blocking call inside map on
            // the observeOn scheduler, and its id is copied into the result.
            OneDriveLoadTokenAction(this, result).build().observeOn(observeOn).map { element ->
                if (element.second.isSuccess) {
                    val provider = OneDriveFetchAccountInfoRequest(this, element.first).execute()
                    element.second.accountId = provider.accountId
                }
                element
            }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { e: Throwable ->
                    behaviorSubject.onError(e)
                }
                .doOnNext { element ->
                    behaviorSubject.onNext(element.second)
                    // The subject completes after the first result, so later results are not
                    // delivered.
                    behaviorSubject.onComplete()
                }.subscribe()
        } else {
            // A failed result is emitted as a normal item, not as onError, so callers check the
            // AuthResult itself.
            behaviorSubject.onNext(
                AuthResult.authFail()
            )
            behaviorSubject.onComplete()
        }
    }

    override fun initProvider(context: Context, providerContext: ProviderContext) {
        this.providerContext = providerContext
        updateTokenHeader()
    }

    /**
     * Looks up the token stored for accountId through OneDriverUtils instead of reading the
     * in-memory tokenResponse field.
     */
    override fun isAuth(): Boolean {
        return OneDriveTokenResponse.isValid(
            OneDriverUtils.getOneDriveTokenResponse(
                accountId
            )
        )
    }

    override fun configureProviderAccountModel(accountModel: ProviderAccountModel?) {
        super.configureProviderAccountModel(accountModel)
        // Only a non-null model loads that account's stored token into the field and the client
        // header.
        accountModel?.let {
            setDriveToken(OneDriverUtils.getOneDriveTokenResponse(accountModel.accountId))
        }
    }

    override fun saveNote(cloudNote: CloudNote): Observable<AsyncResult> {
        return flatMap(OneDriverSaveNoteAction(this, cloudNote).build())
    }

    override fun saveAnnotation(cloudAnnotation: CloudAnnotation): Observable<AsyncResult> {
        return flatMap(OneDriveSaveAnnotationAction(this, cloudAnnotation).build())
    }

    override fun getEnableFeatures(): Set<ProviderFeature> {
        // Used when there is no account model or its set is null; it enables Note and Document,
        // although getSupportFeatures lists only Document.
        return providerAccountModel?.enableFeatures ?: setOf(
            ProviderFeature.Note,
            ProviderFeature.Document,
        )
    }

    override fun getSupportFeatures(): List<ProviderFeature> {
        return listOf(
            ProviderFeature.Document
        )
    }

    override fun fetchFileInfoList(queryArgs: CloudFileQueryArgs): Observable<CloudFileListResult> {
        return OneDriverFetchFileListAction(this, queryArgs).create()
    }

    override fun uploadFiles(fileBeans: MutableList<CloudFileBean>): Observable<MutableList<CloudFileBean>> {
        // Each emission is replaced by the input list itself, so callers see the beans as the
        // upload action left them.
        return OneDriveUploadAction(this, fileBeans).build().map{ fileBeans}
    }

    override fun downloadFiles(fileBeans: MutableList<CloudFileBean>): Observable<MutableList<CloudFileBean>> {
        val action = OneDriverDownloadAction(this, fileBeans)
        // Returns a new list copied from the action's cloudFileBeans instead of the list that was
        // passed in.
        return action.create().map {
            action.cloudFileBeans.toMutableList()
        }
    }

    override fun deleteFile(args: CloudFileOperation): Observable<CloudFileListResult> {
        return OneDriverDeleteFileAction(this, args).create()
    }

    override fun moveFile(args: CloudFileOperation): Observable<CloudFileListResult> {
        val action = OneDriverCopyFileAction(this, args)
        // A move is the copy action with the cut flag set.
        action.cut = true
        return action.create()
    }

    override fun copyFile(args: CloudFileOperation): Observable<CloudFileListResult> {
        return OneDriverCopyFileAction(this, args).create()
    }

    override fun refreshFileInfoList(queryArgs: CloudFileQueryArgs): Observable<CloudFileListResult> {
        return OneDriverRefreshFileListAction(
            this@OneDriveProvider,
            queryArgs
        ).create()
    }

    override fun renameFile(args: CloudFileOperation): Observable<CloudFileListResult> {
        return OneDriverRenameFileAction(this, args).create()
    }

    override fun loadFolderTree(queryArgs: CloudFileQueryArgs): Observable<QueryListResult<CloudFolderTreeEntry>> {
        return OneDriverLoadFolderTreeAction(this, queryArgs).create()
    }

    override fun fetchFileInfo(cloudFile: CloudFileBean): Observable<CloudFileBean> {
        return OneDriverFetchFileInfoAction(this, cloudFile).create()
    }

    override fun searchFileInfoList(queryArgs: CloudFileQueryArgs): Observable<CloudFileListResult> {
        return OneDriverSearchFileListAction(this, queryArgs).create()
    }

    override fun createFolder(cloudFile: CloudFileBean): Observable<CloudFileListResult> {
        return OneDriverCreateFolderAction(this, cloudFile).create()
    }

    fun updateTokenHeader() {
        oneDriveClient.updateTokenHeader()
    }

    /**
     * Replaces the token and rebuilds the client header at once, so requests never go out with an
     * old header.
     */
    fun setDriveToken(tokenResponse: OneDriveTokenResponse?) {
        this.tokenResponse = tokenResponse
        updateTokenHeader()
    }

    /**
     * When the cloud copy is newer, any size difference counts as a conflict; otherwise only a
     * larger cloud copy does. Example: cloud updatedAt 200 and local 100 with sizes 10 and 12
     * gives a conflict; cloud 100 and local 200 with the same sizes gives none, but a cloud size
     * of 15 would. localFilePath must be non-null.
     */
    override fun isFileConflict(cloudFile: CloudFileBean, localFile: CloudFileBean): Boolean {
        return if (cloudFile.updatedAt > localFile.updatedAt) {
            cloudFile.size != FileUtils.sizeOf(File(localFile.localFilePath!!))
        } else cloudFile.size > FileUtils.sizeOf(File(localFile.localFilePath!!))
    }

    override fun pasteLocalFileToCloud(operation: PasteLocalFileOperation): Observable<CloudFileListResult> {
        // This action is configured through properties rather than constructor arguments, and its
        // work scheduler is the provider's observeOn.
        return PasteLocalFileToOneDriveAction().apply {
            this.cloudStorageProvider = this@OneDriveProvider
            this.operation = operation
            this.workScheduler = observeOn
        }
            .build()
    }

    override fun getAccountInfo(): AccountInfoBean {
        return OneDriveLoadAccountRequest(oneDriveClient).apply {
            // Copies the provider's account id to the request so that it loads information for the
            // current account.
            accountId = this@OneDriveProvider.accountId
        }.executeSafety()
    }

    override fun logOut(context: Context) {
        super.logOut(context)
        // Removes what OneDriverUtils has stored for accountId after the base logout has run.
        OneDriverUtils.logoutAccount(accountId)
    }
}
