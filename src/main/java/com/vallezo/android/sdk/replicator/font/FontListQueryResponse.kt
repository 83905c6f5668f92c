/*
 * Response wrapper whose payload is a FontResourceList, returned by the font list queries.
 */
package com.vallezo.android.sdk.replicator.font

import com.vallezo.android.sdk.data.common.data.ResponeData

class FontListQueryResponse : ResponeData<FontResourceList>()
