package com.vallezo.android.sdk.data.model.v2

import java.io.Serializable

/**
 * The base of the credentials an account is signed in with.
 */
open class NeoAccountBase : Serializable
