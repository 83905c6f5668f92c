package com.vallezo.android.sdk.data.utils
