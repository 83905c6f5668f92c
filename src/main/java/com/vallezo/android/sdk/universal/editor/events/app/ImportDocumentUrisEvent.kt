/*
 * Carries a list of Uri and string pairs; as a plain class, it compares by identity.
 */
package com.vallezo.android.sdk.universal.editor.events.app

import android.net.Uri

class ImportDocumentUrisEvent (val uriList: List<Pair<Uri, String>>)
