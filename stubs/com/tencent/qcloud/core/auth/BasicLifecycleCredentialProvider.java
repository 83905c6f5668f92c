// Stand-in for Tencent QCloud foundation (com.qcloud.cos:qcloud-foundation, not served): keeps the
// credentials fetchNewCredentials() gives until they run out, then fetches new ones.
package com.tencent.qcloud.core.auth;

import com.tencent.qcloud.core.common.QCloudClientException;

public abstract class BasicLifecycleCredentialProvider implements QCloudCredentialProvider {
    private QCloudLifecycleCredentials credentials;

    protected abstract QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException;

    @Override
    public synchronized QCloudCredentials getCredentials() throws QCloudClientException {
        if (credentials == null || !credentials.isValid()) {
            credentials = fetchNewCredentials();
        }
        return credentials;
    }

    @Override
    public synchronized void refresh() {
        credentials = null;
    }
}
