// Compile-time declaration only, never compiled into the app: the member that the maker's own build of
// POI adds to XWPFDocument and POI 5.2.5 lacks. The fork-users-compile run of pom.xml reads it so that
// org.apache.poi.convert.WordConvertFactory compiles; at run time the published class is used, and
// WordConvertFactory.setXWPFDocumentSupportedSize ends in NoSuchFieldError.
package org.apache.poi.xwpf.usermodel;

public class XWPFDocument {
    public static int DOCUMENT_MAX_SIZE;
}
