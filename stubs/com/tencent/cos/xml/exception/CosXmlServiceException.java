// Stand-in for Tencent COS (com.qcloud.cos:cos-android, not served): a COS call the server refused; carries
// the HTTP status and the body of the error answer.
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
    private final int statusCode;

    public CosXmlServiceException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
