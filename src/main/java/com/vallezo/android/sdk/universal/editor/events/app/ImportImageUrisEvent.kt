/*
 * Carries a list of image URIs; as a plain class it compares by identity, not by contents.
 */
package com.vallezo.android.sdk.universal.editor.events.app

import android.net.Uri

class ImportImageUrisEvent(val uriList: List<Uri>)
