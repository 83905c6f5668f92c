/*
 * The states a field character can mark: begin, separate and end.
 */
package org.apache.poi.xwpf.usermodel;

public enum FldCharState {
    BEGIN,
    SEPARATE,
    END
}
