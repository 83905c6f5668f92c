/*
 * Typed response wrapper whose data field carries a CosStsBean.
 */
package com.vallezo.android.sdk.data.common.cos

import com.vallezo.android.sdk.data.common.data.ResponeData

class CosStsResponse : ResponeData<CosStsBean>()
