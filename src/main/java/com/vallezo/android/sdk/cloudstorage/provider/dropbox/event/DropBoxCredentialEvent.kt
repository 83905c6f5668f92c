/*
 * Wraps a possibly null Dropbox SDK credential in a mutable holder.
 */
package com.vallezo.android.sdk.cloudstorage.provider.dropbox.event

import com.dropbox.core.oauth.DbxCredential

class DropBoxCredentialEvent(var credential: DbxCredential?)
