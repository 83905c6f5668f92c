/*
 * Reads the currently logged-in account from the account provider as a chainable request.
 */
package com.vallezo.android.sdk.data.account.request.local

import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.data.account.model.OnyxAccountModel
import com.vallezo.android.sdk.data.couchbase.CouchDBManager

class GetLoggedInAccountRequest : RxBaseRequest<GetLoggedInAccountRequest>() {

    var onyxAccount: OnyxAccountModel? = null
        private set
    @Throws(Exception::class)
    override fun execute(): GetLoggedInAccountRequest {
        // Null here means nobody is logged in; callers read onyxAccount after execute.
        onyxAccount = CouchDBManager.onyxAccountProvider.loggedInAccount
        return this
    }
}
