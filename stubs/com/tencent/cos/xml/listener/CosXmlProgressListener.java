// Stand-in for Tencent COS (com.qcloud.cos:cos-android, not served): bytes transferred so far of the total.
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {
    void onProgress(long complete, long target);
}
