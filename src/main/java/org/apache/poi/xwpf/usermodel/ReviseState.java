/*
 * Enumerates four revision states: NORMAL, INSERT, DELETE and INSTR.
 */
package org.apache.poi.xwpf.usermodel;

public enum ReviseState {
    NORMAL, INSERT, DELETE, INSTR
}
