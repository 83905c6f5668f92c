// Stand-in for Tencent QCloud foundation (com.qcloud.cos:qcloud-foundation, not served): a secret id/key pair.
package com.tencent.qcloud.core.auth;

public interface QCloudCredentials {
    String getSecretId();

    String getSecretKey();
}
