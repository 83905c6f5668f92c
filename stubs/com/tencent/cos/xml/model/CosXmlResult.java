// Stand-in for Tencent COS (com.qcloud.cos:cos-android, not served): the answer to an object request.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public final int httpCode;
    public final String httpMessage;
    public final String accessUrl;
    public final String eTag;

    public CosXmlResult(int httpCode, String httpMessage, String accessUrl, String eTag) {
        this.httpCode = httpCode;
        this.httpMessage = httpMessage;
        this.accessUrl = accessUrl;
        this.eTag = eTag;
    }
}
