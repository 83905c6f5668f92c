// Stand-in for Tencent QCloud foundation (com.qcloud.cos:qcloud-foundation, not served): credentials that
// hold for a time window ("start;end" in epoch seconds).
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials extends QCloudCredentials {
    /** "start;end" in epoch seconds. */
    String getKeyTime();

    boolean isValid();
}
