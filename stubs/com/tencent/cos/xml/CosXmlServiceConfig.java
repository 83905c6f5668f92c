// Stand-in for Tencent COS (com.qcloud.cos:cos-android, not served): where a COS client sends its requests:
// the region and the scheme; a bucket's host is "<bucket>.cos.<region>.myqcloud.com".
package com.tencent.cos.xml;

public class CosXmlServiceConfig {
    private final String region;
    private final boolean https;

    private CosXmlServiceConfig(Builder builder) {
        this.region = builder.region;
        this.https = builder.https;
    }

    public String getRegion() {
        return region;
    }

    public boolean isHttps() {
        return https;
    }

    public String getProtocol() {
        return https ? "https" : "http";
    }

    public String getHost(String bucket) {
        return bucket + ".cos." + region + ".myqcloud.com";
    }

    /** The URL of an object: scheme, bucket host and the key as path. */
    public String getUrl(String bucket, String key) {
        String path = key.startsWith("/") ? key : "/" + key;
        return getProtocol() + "://" + getHost(bucket) + path;
    }

    public static class Builder {
        private String region;
        private boolean https = true;

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder isHttps(boolean https) {
            this.https = https;
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
