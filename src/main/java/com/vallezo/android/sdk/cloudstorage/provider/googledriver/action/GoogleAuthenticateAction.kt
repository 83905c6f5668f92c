/*
 * Runs an interactive OAuth sign-in for read-only Google Drive access and resolves to an
 * AuthResult. create hops to the main thread so auth can show an OAuthDialog built from the client
 * secrets. When the dialog is dismissed, onAuth exchanges the returned code for tokens through
 * GoogleDriveLoadTokenAction, saveLoadToken stores them as a credential, and the outcome is pushed
 * into a BehaviorSubject. Back on the action's observeOn scheduler, a successful result triggers
 * an account lookup that fills in accountId and moves the stored token from the fixed user key to
 * that account id. activityContext must be a FragmentActivity for the dialog to show.
 */
package com.vallezo.android.sdk.cloudstorage.provider.googledriver.action

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.google.api.client.auth.oauth2.Credential
import com.google.api.client.auth.oauth2.CredentialRefreshListener
import com.google.api.client.auth.oauth2.TokenErrorResponse
import com.google.api.client.auth.oauth2.TokenResponse
import com.vallezo.android.sdk.base.extension.done
import com.vallezo.android.sdk.cloudstorage.common.base.BaseCloudStorageAction
import com.vallezo.android.sdk.cloudstorage.common.ui.OAuthDialog
import com.vallezo.android.sdk.cloudstorage.common.ui.OAuthDialogParam
import com.vallezo.android.sdk.cloudstorage.model.AuthResult
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.GoogleDriveManager
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.GoogleDriverProvider
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.data.GoogleDriveTokenResponse
import com.vallezo.android.sdk.cloudstorage.provider.googledriver.request.GoogleDriveFetchAccountInfoRequest
import com.vallezo.android.sdk.data.common.exception.CloudNoteException
import com.vallezo.android.sdk.data.config.cloudnote.Provider

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

import java.net.URLDecoder
import java.util.Locale

import org.apache.commons.lang3.StringUtils

class GoogleAuthenticateAction(private val googleProvider: GoogleDriverProvider,
                               private val activityContext: Context
): BaseCloudStorageAction<AuthResult>(){

    /**
     * Fixed credential key used before the real account id is known; fetchAccountInfo later
     * migrates the stored token file from this key to the account id.
     */
    private val userId = "google_drive_user"

    override fun getProvider(): GoogleDriverProvider {
        return googleProvider
    }

    private fun auth(): Observable<AuthResult>{
        // The subject stays empty until the dialog's dismiss listener runs onAuth, so the flatMap
        // in create waits on user interaction.
        val subject = BehaviorSubject.create<AuthResult>()
        val details = GoogleDriveManager.getClientSecrets().details
        // Requests offline access with a forced consent prompt so Google returns a refresh token;
        // client id and the first registered redirect URI are inserted without URL encoding.
        val url = String.format(Locale.getDefault(), "https://accounts.google.com/o/oauth2/v2/auth?scope=https://www.googleapis.com/auth/drive.readonly&access_type=offline&prompt=consent&include_granted_scopes=true&" +
                "response_type=code&state=state_parameter_passthrough_value&client_id=%s&" + "redirect_uri=%s",
                details.clientId,
                details.redirectUris[0])
        // The same first redirect URI is handed to the dialog together with the "code=" marker.
        val oauthParams = OAuthDialogParam(Provider.GOOGLE_DRIVE.title, url,
                details.redirectUris[0], "code=")
        val dialog = OAuthDialog.newInstance(oauthParams)
        // The authorization code is read from the dialog once it is dismissed.
        dialog.setOnDismissListener {
            onAuth(dialog, subject)
        }
        // The cast throws ClassCastException if the action was built with a non-FragmentActivity
        // context.
        dialog.show((activityContext as FragmentActivity).supportFragmentManager, GoogleAuthenticateAction::class.java.simpleName)
        return subject
    }

    /**
     * Runs blocking on the observeOn scheduler; failed results pass through untouched, and a
     * successful one is mutated in place so downstream sees its accountId.
     */
    private fun fetchAccountInfo(result: AuthResult){
        if (!result.isSuccess) {
            return
        }
        val model = GoogleDriveFetchAccountInfoRequest(googleProvider, userId).execute()
        googleProvider.configureProviderAccountModel(model)
        result.accountId = model.accountId
        GoogleDriveManager.migrateTokenStoredFile(userId, model.accountId)
    }

    private fun onAuth(authDialog: OAuthDialog, subject: BehaviorSubject<AuthResult>){
        val code = authDialog.code
        // A null or empty code, for example when the user closes the dialog early, fails
        // immediately without any token request.
        if (StringUtils.isEmpty(code)) {
            subject.done(AuthResult.authFail())
            return
        }
        // The code is percent-decoded before the exchange, so a "%2F" in it becomes "/"; exchange
        // errors go to the subject and fail create's chain.
        GoogleDriveLoadTokenAction(googleProvider, URLDecoder.decode(code, "UTF-8"))
                .build()
                .map { loadToken ->  saveLoadToken(loadToken) }
                .doOnError { throwable -> subject.onError(throwable)  }
                .doOnNext { result -> subject.done(result) }
                .subscribe()
    }

    /**
     * Copies the token fields into the client library's TokenResponse and lets the authorization
     * code flow create and persist the credential; success depends only on the stored credential
     * having a non-empty access token.
     */
    private fun saveLoadToken(googleDriveTokenResponse: GoogleDriveTokenResponse): AuthResult{
        val response = TokenResponse()
        response.scope = googleDriveTokenResponse.scope
        response.accessToken = googleDriveTokenResponse.access_token
        response.refreshToken = googleDriveTokenResponse.refresh_token
        response.tokenType = googleDriveTokenResponse.token_type
        response.expiresInSeconds = googleDriveTokenResponse.expires_in
        val accessToken = GoogleDriveManager.ourInstance.
        getGoogleAuthorizationCodeFlow(userId, credentialRefreshListener).
        createAndStoreCredential(response, "google_drive_user").accessToken
        return if (!accessToken.isNullOrEmpty())
            AuthResult.authSuccess() else AuthResult.authFail(CloudNoteException("google drive auth fail"))
    }


    /**
     * Passed to the authorization code flow; a token refresh error reports an auth failure to the
     * provider, while successful refreshes need no action.
     */
    private val credentialRefreshListener : CredentialRefreshListener = object : CredentialRefreshListener{
        override fun onTokenResponse(credential: Credential?, tokenResponse: TokenResponse?) {

        }
        override fun onTokenErrorResponse(credential: Credential?, tokenErrorResponse: TokenErrorResponse?) {
            googleProvider.onProviderAuthFail()
        }

    }

    /**
     * Order matters: auth must run on the main thread because it shows a dialog, and the switch to
     * observeOn must come before fetchAccountInfo because that does blocking network I/O.
     */
    override fun create(): Observable<AuthResult> {
        return Observable.just(this)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { action -> action.auth() }
                .observeOn(observeOn)
                .doOnNext{ result -> fetchAccountInfo(result) }
    }

}
