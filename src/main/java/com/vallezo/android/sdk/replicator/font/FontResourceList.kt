/*
 * Holds the fetched fonts; resources starts as an empty FontList rather than null.
 */
package com.vallezo.android.sdk.replicator.font

class FontResourceList {
    var resources: FontList = FontList()
}
