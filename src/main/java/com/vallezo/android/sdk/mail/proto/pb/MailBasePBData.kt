/*
 * Declares the export, import and clear steps that each migrated data type implements.
 */
package com.vallezo.android.sdk.mail.proto.pb

import com.couchbase.lite.CouchbaseLiteException
import com.vallezo.android.sdk.data.couchbase.CBQueryArgs

abstract class MailBasePBData {

    @Throws(CouchbaseLiteException::class)
    abstract fun exportToDBFromPB(context: MailPBDataContext)
    abstract fun exportToPBFromDB(context: MailPBDataContext)
    @Throws(CouchbaseLiteException::class)
    abstract fun clear(context: MailPBDataContext)

    fun queryArgs(): CBQueryArgs {
        // Every subclass passes these args, with a limit of 1000, to its provider's batched load.
        return CBQueryArgs().setLimit(1000)
    }
}
