/*
 * Three image type constants with no behaviour of their own.
 */
package com.vallezo.engine.sdk;

public enum ImageType {

    JPEG,
    PNG,
    
    ORIGIN,
}
