package com.vallezo.android.sdk.ui
