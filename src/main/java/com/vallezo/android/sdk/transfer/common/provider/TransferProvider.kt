/*
 * Provider for TransferRecord models that binds BaseModelProvider to the given CouchHolder under
 * the name "TRANSFER_RECORD".
 */
package com.vallezo.android.sdk.transfer.common.provider

import com.vallezo.android.sdk.data.couchbase.CouchHolder
import com.vallezo.android.sdk.reader.db.provider.BaseModelProvider
import com.vallezo.android.sdk.transfer.common.model.TransferRecord

class TransferProvider(couchHolder: CouchHolder) : BaseModelProvider<TransferRecord>(couchHolder, TransferRecord::class.java, "TRANSFER_RECORD")
