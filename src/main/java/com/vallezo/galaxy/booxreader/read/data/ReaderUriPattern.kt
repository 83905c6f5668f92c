/*
 * A mutable URI match rule that defaults to empty strings and no packages.
 */
package com.vallezo.galaxy.booxreader.read.data

class ReaderUriPattern {
    var scheme: String = ""
    var host: String = ""
    var pathPrefix: String = ""
    var supportedPackages: Set<String> = emptySet()
}
