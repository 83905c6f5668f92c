/*
 * Mutable description of one download: task id, URL, name, extension, save directory, plus
 * function, intent and message strings, all defaulting to empty.
 */
package com.vallezo.galaxy.booxreader.account.data

class FileDownloadArgs {

    var taskId: String = ""

    var url: String = ""

    var name: String = ""

    var ext: String = ""

    var saveDir: String = ""

    var functionName: String = ""

    var intentName: String = ""

    var successMessage: String = ""

    var errorMessage: String = ""
}
