// Stand-in for Tencent QCloud foundation (com.qcloud.cos:qcloud-foundation, not served): where a COS client
// gets the credentials it signs its requests with.
package com.tencent.qcloud.core.auth;

import com.tencent.qcloud.core.common.QCloudClientException;

public interface QCloudCredentialProvider {
    QCloudCredentials getCredentials() throws QCloudClientException;

    void refresh();
}
