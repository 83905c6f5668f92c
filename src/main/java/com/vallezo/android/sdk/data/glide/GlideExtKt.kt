package com.vallezo.android.sdk.data.glide
