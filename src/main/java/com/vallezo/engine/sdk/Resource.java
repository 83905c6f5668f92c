/*
 * Holds a resource location as a base path and a resource path, plus a format string and a float
 * width and height. Setters return this so calls can be chained, and toJson serializes the object
 * through JsonUtils.
 */
package com.vallezo.engine.sdk;

import java.util.Objects;

public class Resource {
    private String basePath;
    private String resourcePath;
    private String format;
    private float width;
    private float height;

    public Resource() {
    }

    /**
     * Leaves format null and width and height at 0.
     */
    public Resource(String basePath, String resourcePath) {
        this.basePath = basePath;
        this.resourcePath = resourcePath;
    }

    /**
     * Float.compare makes NaN equal to NaN and tells 0.0 from -0.0, which matches the boxed Float
     * hashing in hashCode, so equal resources hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Resource resource = (Resource) o;
        return Float.compare(resource.width, width) == 0 && Float.compare(resource.height, height) == 0 && Objects.equals(basePath, resource.basePath) && Objects.equals(resourcePath, resource.resourcePath) && Objects.equals(format, resource.format);
    }

    public String getBasePath() {
        return basePath;
    }

    public String getFormat() {
        return format;
    }

    public float getHeight() {
        return height;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    public float getWidth() {
        return width;
    }

    @Override
    public int hashCode() {
        return Objects.hash(basePath, resourcePath, format, width, height);
    }

    public Resource setBasePath(String basePath) {
        this.basePath = basePath;
        return this;
    }

    public Resource setFormat(String format) {
        this.format = format;
        return this;
    }

    public Resource setHeight(float height) {
        this.height = height;
        return this;
    }

    public Resource setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
        return this;
    }

    public Resource setWidth(float width) {
        this.width = width;
        return this;
    }

    public String toJson() {
        return JsonUtils.toJson(this);
    }

    @Override
    public String toString() {
        return "Resource{" +
                "basePath='" + basePath + '\'' +
                ", resourcePath='" + resourcePath + '\'' +
                ", format='" + format + '\'' +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
