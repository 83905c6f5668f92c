// Compile-time declaration only, never compiled into the app: the maker's own build of POI makes
// XWPFTable.Border public, which the declarations of the table property fetchers name (POI 5.2.5 keeps it
// private). Read by the fork-users-compile run of pom.xml.
package org.apache.poi.xwpf.usermodel;

public class XWPFTable {
    public enum Border {}
}
