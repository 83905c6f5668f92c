package com.vallezo.android.sdk.data.common.error
