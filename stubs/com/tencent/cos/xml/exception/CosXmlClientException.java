// Stand-in for Tencent COS (com.qcloud.cos:cos-android, not served): a COS call that failed on this side
// (credentials, network, local file, cancel).
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {
    public CosXmlClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
