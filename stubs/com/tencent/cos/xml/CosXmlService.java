// Stand-in for Tencent COS (com.qcloud.cos:cos-android, not served): the COS client. Sends object requests
// over OkHttp to the configured endpoint, signed with COS's HMAC-SHA1 request signature from the
// provider's credentials (plus the session token of temporary credentials).
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudCredentials;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class CosXmlService {
    private final Context context;
    private final CosXmlServiceConfig config;
    private final QCloudCredentialProvider credentialProvider;
    private final OkHttpClient httpClient = new OkHttpClient();

    public CosXmlService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentialProvider) {
        this.context = context;
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    public CosXmlServiceConfig getConfig() {
        return config;
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    /** A request for bucket/key, signed for the given HTTP method. */
    public Request.Builder newSignedRequest(String method, String bucket, String key) throws QCloudClientException {
        // The public CosXmlService signs requests inside its own transfer code and exposes no such
        // builder. This stub signs by hand and covers only the Host header and no URL parameters.
        // When the credentials carry no key time, it makes one that runs from now for 600 seconds.
        HttpUrl url = HttpUrl.get(config.getUrl(bucket, key));
        QCloudCredentials credentials = credentialProvider.getCredentials();
        String keyTime = credentials instanceof QCloudLifecycleCredentials
                ? ((QCloudLifecycleCredentials) credentials).getKeyTime()
                : (System.currentTimeMillis() / 1000) + ";" + (System.currentTimeMillis() / 1000 + 600);
        String host = url.host() + (url.port() == HttpUrl.defaultPort(url.scheme()) ? "" : ":" + url.port());
        String httpString = method.toLowerCase(Locale.ROOT) + "\n" + url.encodedPath() + "\n\nhost="
                + URLEncoder.encode(host, StandardCharsets.UTF_8) + "\n";
        String stringToSign = "sha1\n" + keyTime + "\n" + sha1Hex(httpString) + "\n";
        String signKey = hmacSha1Hex(credentials.getSecretKey(), keyTime);
        String signature = hmacSha1Hex(signKey, stringToSign);
        Request.Builder builder = new Request.Builder().url(url)
                .header("Host", host)
                .header("Authorization", "q-sign-algorithm=sha1&q-ak=" + credentials.getSecretId()
                        + "&q-sign-time=" + keyTime + "&q-key-time=" + keyTime
                        + "&q-header-list=host&q-url-param-list=&q-signature=" + signature);
        if (credentials instanceof SessionQCloudCredentials) {
            String token = ((SessionQCloudCredentials) credentials).getToken();
            if (token != null) {
                builder.header("x-cos-security-token", token);
            }
        }
        return builder;
    }

    private static String sha1Hex(String text) {
        try {
            return hex(MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hmacSha1Hex(String key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return hex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(String.format(Locale.ROOT, "%02x", b));
        }
        return builder.toString();
    }
}
