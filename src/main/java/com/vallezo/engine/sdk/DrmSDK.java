/*
 * Contract for asking whether the file at a path is encrypted and for turning its bytes into
 * decrypted bytes.
 */
package com.vallezo.engine.sdk;

public interface DrmSDK {
    boolean isEncrypted(String path);
    byte[] decrypt(byte[] input, String path); 
}
