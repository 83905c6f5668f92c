/*
 * Turns a successful WebDAV file-list query into a sign-in result. On each emitted query result it
 * builds a success AuthResult, copies in the account id from the shared AtomicReference, and then
 * delivers the result to the observer and completes it.
 */
package com.vallezo.android.sdk.cloudstorage.provider.webdav.action

import com.vallezo.android.sdk.cloudstorage.model.AuthResult
import com.vallezo.android.sdk.cloudstorage.model.ProviderAccountModel
import com.vallezo.android.sdk.cloudstorage.model.QueryListResult
import com.thegrizzlylabs.sardineandroid.DavResource
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.functions.Consumer
import java.util.concurrent.atomic.AtomicReference

class AuthSuccessConsumer(private val reference: AtomicReference<ProviderAccountModel>,
                          private val observer: Observer<AuthResult>) : Consumer<QueryListResult<DavResource>> {
    @Throws(Throwable::class)
    override fun accept(queryResult: QueryListResult<DavResource>) {
        emitSuccess(queryResult)
    }

    private fun emitSuccess(queryResult: QueryListResult<DavResource>) {
        val authResult = AuthResult.authSuccess().apply {
            // If the reference is still empty, the account id is left unset and no error is
            // raised.
            reference.get()?.let { accountId = it.accountId }
        }
        observer.onNext(authResult)
        observer.onComplete()
    }

}
