// Stand-in for Tencent QCloud foundation (com.qcloud.cos:qcloud-foundation, not served): a failure on the
// client side (credentials, network, local file).
package com.tencent.qcloud.core.common;

public class QCloudClientException extends Exception {
    public QCloudClientException(String message) {
        super(message);
    }

    public QCloudClientException(Throwable cause) {
        super(cause);
    }

    public QCloudClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
