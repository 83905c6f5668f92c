/*
 * Defines file extension strings grouped by media kind, plus cover and view tags, and builds a
 * default set of supported extensions. The image, music and video getters build a new array on
 * every read. defaultFilesType fills one private ordered set on its first call and returns that
 * same set after that. Lookups against these values are exact string matches, so the case of each
 * literal matters.
 */
package com.vallezo.android.sdk.data.common.data

object FileTypeConstant {
    // Image file type
    const val BMP = "bmp"
    const val JPG = "jpg"
    const val JPEG = "jpeg"
    const val GIF = "gif"
    const val PNG = "png"
    const val ICO = "ico"
    const val SVG = "svg"
    const val TIF = "tif"
    const val TIFF = "tiff"
    /**
     * HTML and HTM sit under the image heading but are not in imageFileTypes; they reach
     * defaultFilesType only through originalList.
     */
    const val HTML = "html"
    const val HTM = "htm"

    // music file type
    const val MP3 = "mp3"
    const val WMA = "wma"
    const val WAV = "wav"

    // video file type
    const val MOV = "mov"
    const val MP4 = "mp4"
    const val AVI = "avi"
    const val WMV = "wmv"
    const val RM = "rm"
    const val RMVB = "rmvb"
    const val _3GP = "3GP"
    const val FLV = "flv"
    const val MPEG = "mpeg"

    // document type
    const val DJVU = "djvu"
    const val ACSM = "acsm"
    const val APK = "apk"
    const val CBZ = "cbz"
    const val CBR = "cbr"
    const val CHM = "chm"
    const val DOC = "doc"
    const val DOCX = "docx"
    const val EBAML = "ebaml"
    const val EBA3 = "eba3"
    const val EPUB = "epub"
    const val MOBI = "mobi"
    const val PDF = "pdf"
    const val PPT = "ppt"
    const val PPS = "pps"
    const val POT = "pot"
    const val PPA = "ppa"
    const val PPTX = "pptx"
    const val PPSX = "ppsx"
    const val PPTM = "pptm"
    const val PPSM = "ppsm"
    const val POTM = "potm"
    const val POTX = "potx"
    const val PPAM = "ppam"
    const val PRC = "prc"
    const val FB2 = "fb2"
    const val RAR = "rar"
    const val RTF = "rtf"
    const val TXT = "txt"
    const val XLS = "xls"
    const val XLSX = "xlsx"
    const val ZIP = "zip"
    const val JEB = "jeb"
    const val PDB = "pdb"
    const val NOTE = "note"
    const val DEDAO = "DeDao"

    // special file type
    const val FILE_COVER = "filecover"
    const val FOLDER_COVER = "foldercover"
    /**
     * Unlike the other values, this one includes the leading dot.
     */
    const val BMP_SUFFIX = ".bmp"

    const val SHORTCUT_GRID = "shortcut_grid"
    const val SHORTCUT_LIST = "shortcut_list"
    const val DIRECTORY_GRID = "directory_grid"
    const val DIRECTORY_LIST = "directory_list"
    const val GOTO_UP = "goup"

    const val JSON = "json"
    const val TTF = "ttf"

    val defaultFilesType: Set<String>
        get() {
            // Rebuilt on every read, but used only while the backing set is still empty.
            val originalList = listOf(
                ACSM,
                APK,
                CBZ,
                CBR,
                CHM,
                DJVU,
                DOC,
                DOCX,
                EBA3,
                EBAML,
                EPUB,
                FB2,
                HTM,
                HTML,
                MOBI,
                PDB,
                PDF,
                PPT,
                PPS,
                POT,
                PPA,
                PPTX,
                PPSX,
                PPTM,
                PPSM,
                POTM,
                POTX,
                PPAM,
                PRC,
                RAR,
                RTF,
                TIFF,
                TXT,
                XLS,
                XLSX,
                ZIP,
                JEB,
                NOTE
            )
            // Fills the set once; later calls skip this branch. TIFF appears in both originalList
            // and imageFileTypes, and the LinkedHashSet keeps one copy at its first position, so
            // the set ends with 38 + 8 + 3 + 9 = 58 entries in insertion order.
            if (defaultFilesTypeSet.isEmpty()) {
                with(defaultFilesTypeSet) {
                    addAll(originalList)
                    addAll(imageFileTypes)
                    addAll(musicFileTypes)
                    addAll(videoFileTypes)
                }
            }
            // Returns the backing mutable set itself, so every caller shares one instance.
            return defaultFilesTypeSet
        }

    /**
     * A new array on each call, so a caller that changes it does not affect other callers or the
     * default set.
     */
    val imageFileTypes: Array<String>
        get() = arrayOf(BMP, JPG, JPEG, GIF, PNG, ICO, SVG, TIF, TIFF)

    val musicFileTypes: Array<String>
        get() = arrayOf(MP3, WMA, WAV)

    val videoFileTypes: Array<String>
        get() = arrayOf(MOV, MP4, AVI, WMV, RM, RMVB, _3GP, FLV, MPEG)

    /**
     * Only the defaultFilesType getter writes here; the getters above have no backing fields, so
     * declaring this after them does not change initialization.
     */
    private val defaultFilesTypeSet: MutableSet<String> = LinkedHashSet()
}
