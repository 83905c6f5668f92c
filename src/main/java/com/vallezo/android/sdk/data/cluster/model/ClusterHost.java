/*
 * Holds the server addresses of one cluster: seven REST base URLs and two sync hosts. Each
 * built-in factory fills them through create, which puts one base on every REST field and sets the
 * couchbase and message hosts. The addresses come from the SERVER and SYNC_SERVER system
 * properties, and every named default constant is one of those two. As a result, every factory
 * yields the same addresses unless the properties differ. The setters let a cluster bean replace
 * any field, and isValid decides whether the result can be used.
 */
package com.vallezo.android.sdk.data.cluster.model;

import org.apache.commons.lang3.StringUtils;

import java.io.Serializable;

/**
 * The server addresses of one cluster: the REST hosts the app calls and the Couchbase sync hosts.
 * The built-in clusters point at this machine: the system property "vallezo.server" gives the
 * REST base (default http://localhost:8080) and "vallezo.sync.server" the sync base (default
 * ws://localhost:4984); a cluster bean from the server may carry others.
 */
public class ClusterHost implements Serializable {
    public static final String SERVER = System.getProperty("vallezo.server", "http://localhost:8080");
    public static final String SYNC_SERVER = System.getProperty("vallezo.sync.server", "ws://localhost:4984");

    /**
     * DEFAULT_CHINESE_TEST_HOST aliases SERVER, and every default sync constant below aliases
     * SYNC_SERVER. The names mark the slot a factory fills, not a different address.
     */
    public static final String DEFAULT_CHINESE_TEST_HOST = SERVER;
    public static final String DEFAULT_CHINESE_COUCH_BASE_WSS_HOST = SYNC_SERVER;
    public static final String DEFAULT_AMERICAN_COUCH_BASE_WSS_HOST = SYNC_SERVER;
    public static final String DEFAULT_CHINESE_TEST_COUCH_BASE_WSS_HOST = SYNC_SERVER;
    public static final String DEFAULT_AMERICAN_TEST_COUCH_BASE_WSS_HOST = SYNC_SERVER;
    public static final String DEFAULT_EUR_TEST_COUCH_BASE_WSS_HOST = SYNC_SERVER;
    public static final String DEFAULT_CHINESE_MESSAGE_CB_WSS_HOST = SYNC_SERVER;
    public static final String DEFAULT_AMERICAN_MESSAGE_CB_WSS_HOST = SYNC_SERVER;
    public static final String DEFAULT_EUR_MESSAGE_CB_WSS_HOST = SYNC_SERVER;

    /**
     * All nine fields stay null until create or a setter fills them.
     */
    private String onyxHostBaseUrl;
    private String onyxCloudDataHostBaseUrl;
    private String onyxContentHostBaseUrl;
    private String onyxSend2BooxHostBaseUrl;
    private String shopBookUrl;
    private String readerHostBaseUrl;
    private String galaxyHostBaseUrl;
    private String onyxCouchbaseWSSHost;
    private String onyxMessageReplicator;

    /**
     * Leaves every field null, so isValid is false until at least the REST base and both sync
     * hosts are set.
     */
    public ClusterHost() { }

    /** Every REST host on one base, the couchbase and message hosts on one sync base. */
    private static ClusterHost create(String base, String couchbaseHost, String messageHost) {
        // Every REST field gets the same base; only the two sync fields can differ from each
        // other.
        ClusterHost host = new ClusterHost();
        host.onyxHostBaseUrl = base;
        host.onyxCloudDataHostBaseUrl = base;
        host.onyxContentHostBaseUrl = base;
        host.onyxSend2BooxHostBaseUrl = base;
        host.shopBookUrl = base;
        host.readerHostBaseUrl = base;
        host.galaxyHostBaseUrl = base;
        host.onyxCouchbaseWSSHost = couchbaseHost;
        host.onyxMessageReplicator = messageHost;
        return host;
    }

    public static ClusterHost createDefaultChineseHost() {
        return create(SERVER, DEFAULT_CHINESE_COUCH_BASE_WSS_HOST, DEFAULT_CHINESE_MESSAGE_CB_WSS_HOST);
    }

    public static ClusterHost createDefaultAmericanHost() {
        return create(SERVER, DEFAULT_AMERICAN_COUCH_BASE_WSS_HOST, DEFAULT_AMERICAN_MESSAGE_CB_WSS_HOST);
    }

    public static ClusterHost createDefaultEURHost() {
        return create(SERVER, DEFAULT_EUR_MESSAGE_CB_WSS_HOST, DEFAULT_EUR_MESSAGE_CB_WSS_HOST);
    }

    public static ClusterHost createDefaultVietnamHost() {
        // This reuses the American sync constants, so it gives the same host as
        // createDefaultAmericanHost.
        return create(SERVER, DEFAULT_AMERICAN_COUCH_BASE_WSS_HOST, DEFAULT_AMERICAN_MESSAGE_CB_WSS_HOST);
    }

    public static ClusterHost createCouchbaseTestHost() {
        // The arguments match createChineseTestHost exactly, so both factories build equal hosts.
        return create(DEFAULT_CHINESE_TEST_HOST, DEFAULT_CHINESE_TEST_COUCH_BASE_WSS_HOST, DEFAULT_CHINESE_MESSAGE_CB_WSS_HOST);
    }

    public static ClusterHost createChineseTestHost() {
        return create(DEFAULT_CHINESE_TEST_HOST, DEFAULT_CHINESE_TEST_COUCH_BASE_WSS_HOST, DEFAULT_CHINESE_MESSAGE_CB_WSS_HOST);
    }

    public static ClusterHost createAmericanTestHost() {
        return create(SERVER, DEFAULT_AMERICAN_TEST_COUCH_BASE_WSS_HOST, DEFAULT_AMERICAN_MESSAGE_CB_WSS_HOST);
    }

    public static ClusterHost createEuropeTestHost() {
        return create(SERVER, DEFAULT_EUR_TEST_COUCH_BASE_WSS_HOST, DEFAULT_EUR_MESSAGE_CB_WSS_HOST);
    }

    /** A host is usable once its REST base and both sync hosts are given. */
    public boolean isValid() {
        // isNoneBlank fails on a null, empty or whitespace-only value. Only these three fields are
        // checked, so a host with a blank shopBookUrl or readerHostBaseUrl still counts as valid.
        return StringUtils.isNoneBlank(onyxHostBaseUrl, onyxCouchbaseWSSHost, onyxMessageReplicator);
    }

    /**
     * Each getter returns the stored value, which can be null on a host made with the no-argument
     * constructor.
     */
    public String getOnyxHostBaseUrl() { return onyxHostBaseUrl; }

    public void setOnyxHostBaseUrl(String onyxHostBaseUrl) { this.onyxHostBaseUrl = onyxHostBaseUrl; }

    public String getOnyxCloudDataHostBaseUrl() { return onyxCloudDataHostBaseUrl; }

    public void setOnyxCloudDataHostBaseUrl(String url) { this.onyxCloudDataHostBaseUrl = url; }

    public String getOnyxContentHostBaseUrl() { return onyxContentHostBaseUrl; }

    public void setOnyxContentHostBaseUrl(String url) { this.onyxContentHostBaseUrl = url; }

    public String getOnyxSend2BooxHostBaseUrl() { return onyxSend2BooxHostBaseUrl; }

    public void setOnyxSend2BooxHostBaseUrl(String url) { this.onyxSend2BooxHostBaseUrl = url; }

    public String getShopBookUrl() { return shopBookUrl; }

    public void setShopBookUrl(String shopBookUrl) { this.shopBookUrl = shopBookUrl; }

    public String getReaderHostBaseUrl() { return readerHostBaseUrl; }

    public void setReaderHostBaseUrl(String url) { this.readerHostBaseUrl = url; }

    public String getGalaxyHostBaseUrl() { return galaxyHostBaseUrl; }

    public void setGalaxyHostBaseUrl(String url) { this.galaxyHostBaseUrl = url; }

    public String getOnyxCouchbaseWSSHost() { return onyxCouchbaseWSSHost; }

    public void setOnyxCouchbaseWSSHost(String host) { this.onyxCouchbaseWSSHost = host; }

    public String getOnyxMessageReplicator() { return onyxMessageReplicator; }

    public void setOnyxMessageReplicator(String host) { this.onyxMessageReplicator = host; }
}
