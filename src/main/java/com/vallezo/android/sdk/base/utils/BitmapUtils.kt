package com.vallezo.android.sdk.base.utils
