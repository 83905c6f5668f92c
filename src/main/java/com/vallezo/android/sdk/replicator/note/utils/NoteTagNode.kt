package com.vallezo.android.sdk.replicator.note.utils
