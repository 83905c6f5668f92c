/*
 * Error codes with an integer-ordinal lookup that falls back to UNKNOWN.
 */
package com.vallezo.engine.sdk;

public enum  HandleErrorCode{
    OK,
    FILE_NOT_EXIST,
    OPEN_FAILED,
    ZIP_NOT_RECOGNISED,
    MSDOC_CONFIG_NOT_EXIST,
    MSDOC_CONTENT_NOT_EXIST,
    MARK_DOWN_CONVERT_FAILED,
    PASSWORD_INVALID,
    UNKNOWN;

    /**
     * Ordinals 0 to 8 map to their constants; any other value, such as -1 or 12, gives UNKNOWN,
     * which itself has ordinal 8.
     */
    public static HandleErrorCode valueOf(int ordinal) {
        for(HandleErrorCode value : HandleErrorCode.values()) {
            if(value.ordinal() == ordinal) return value;
        }
        return UNKNOWN;
    }
}
