/*
 * Wraps Glide's RequestOptions so that every option-setting call returns GlideOptions instead of
 * the base type, keeping chained calls on this type. Most static factory methods start from a new
 * instance and apply one option. Six shortcuts for common transforms and animation settings build
 * an instance once, mark it autoClone and keep it in a public static field for reuse. Each
 * instance method delegates to the matching RequestOptions method and casts the result, which
 * holds because the base methods return this or a clone of this object.
 */
package com.vallezo.galaxy.booxreader.common.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideOptions extends RequestOptions implements Cloneable {
    /**
     * Shared instances, one per shortcut method; each stays null until its method is first called
     * and is then returned by every later call.
     */
    public static GlideOptions centerCropOptions;
    public static GlideOptions fitCenterOptions;
    public static GlideOptions centerInsideOptions;
    public static GlideOptions circleCropOptions;
    public static GlideOptions noTransformationOptions;
    public static GlideOptions noAnimationOptions;

    @CheckResult @NonNull
    public static GlideOptions bitmapTransform(@NonNull Transformation<Bitmap> transformation) {
        // Applies the transformation as a required bitmap transform on a fresh instance, so each
        // call returns a separate object the caller may change.
        return new GlideOptions().transform(transformation);
    }

    @CheckResult @NonNull public static GlideOptions centerCropTransform() {
        // Builds the shared instance only on the first call; autoClone makes any later change to
        // it act on a copy, so one caller cannot alter what other callers receive.
        if (centerCropOptions == null) {
            centerCropOptions = new GlideOptions()
                    .centerCrop()
                    .autoClone();
        }
        return centerCropOptions;
    }

    @CheckResult @NonNull
    public static GlideOptions centerInsideTransform() {
        if (centerInsideOptions == null) {
            centerInsideOptions = new GlideOptions()
                    .centerInside()
                    .autoClone();
        }
        return centerInsideOptions;
    }

    @CheckResult @NonNull
    public static GlideOptions circleCropTransform() {
        if (circleCropOptions == null) {
            circleCropOptions = new GlideOptions()
                    .circleCrop()
                    .autoClone();
        }
        return circleCropOptions;
    }

    @CheckResult @NonNull
    public static GlideOptions decodeTypeOf(@NonNull Class<?> clazz) {
        // Sets the resource class to decode into, on a new instance that no one else holds.
        return new GlideOptions().decode(clazz);
    }

    @CheckResult @NonNull
    public static GlideOptions diskCacheStrategyOf(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return new GlideOptions().diskCacheStrategy(diskCacheStrategy);
    }

    @CheckResult @NonNull
    public static GlideOptions downsampleOf(@NonNull DownsampleStrategy strategy) {
        return new GlideOptions().downsample(strategy);
    }

    @CheckResult @NonNull
    public static GlideOptions encodeFormatOf(@NonNull Bitmap.CompressFormat format) {
        return new GlideOptions().encodeFormat(format);
    }

    @CheckResult @NonNull
    public static GlideOptions encodeQualityOf(@IntRange(from = 0, to = 100) int quality) {
        // The annotation limits quality to 0 through 100; it is checked by lint, not at runtime.
        return new GlideOptions().encodeQuality(quality);
    }

    @CheckResult @NonNull
    public static GlideOptions errorOf(@Nullable Drawable errorDrawable) {
        return new GlideOptions().error(errorDrawable);
    }

    @CheckResult @NonNull
    public static GlideOptions errorOf(@DrawableRes int resourceId) {
        return new GlideOptions().error(resourceId);
    }

    @CheckResult @NonNull
    public static GlideOptions fitCenterTransform() {
        if (fitCenterOptions == null) {
            fitCenterOptions = new GlideOptions()
                    .fitCenter()
                    .autoClone();
        }
        return fitCenterOptions;
    }

    @CheckResult @NonNull
    public static GlideOptions formatOf(@NonNull DecodeFormat format) {
        return new GlideOptions().format(format);
    }

    /**
     * value is the frame time, in microseconds, handed to Glide's video frame option; the
     * annotation requires zero or more.
     */
    @CheckResult @NonNull
    public static GlideOptions frameOf(@IntRange(from = 0) long value) {
        return new GlideOptions().frame(value);
    }

    @CheckResult @NonNull
    public static GlideOptions noAnimation() {
        if (noAnimationOptions == null) {
            noAnimationOptions = new GlideOptions()
                    .dontAnimate()
                    .autoClone();
        }
        return noAnimationOptions;
    }

    @CheckResult @NonNull
    public static GlideOptions noTransformation() {
        if (noTransformationOptions == null) {
            noTransformationOptions = new GlideOptions()
                    .dontTransform()
                    .autoClone();
        }
        return noTransformationOptions;
    }

    @CheckResult @NonNull
    public static <T> GlideOptions option(@NonNull Option<T> option, @NonNull T value) {
        return new GlideOptions().set(option, value);
    }

    @CheckResult @NonNull
    public static GlideOptions overrideOf(int width, int height) {
        // Fixes the target size in pixels to width by height instead of the size measured from the
        // view.
        return new GlideOptions().override(width, height);
    }

    @CheckResult @NonNull
    public static GlideOptions overrideOf(int size) {
        // Uses one value for both sides, so overrideOf(200) asks for a 200 by 200 target.
        return new GlideOptions().override(size);
    }

    @CheckResult @NonNull
    public static GlideOptions placeholderOf(@Nullable Drawable drawable) {
        return new GlideOptions().placeholder(drawable);
    }

    @CheckResult @NonNull
    public static GlideOptions placeholderOf(@DrawableRes int resourceId) {
        return new GlideOptions().placeholder(resourceId);
    }

    @CheckResult @NonNull
    public static GlideOptions priorityOf(@NonNull Priority priority) {
        return new GlideOptions().priority(priority);
    }

    @CheckResult @NonNull
    public static GlideOptions signatureOf(@NonNull Key signature) {
        return new GlideOptions().signature(signature);
    }

    @CheckResult @NonNull
    public static GlideOptions sizeMultiplierOf(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
        // Scales the target size, so 0.5 on a 400 by 300 target loads at about 200 by 150; the
        // annotation limits it to 0 through 1.
        return new GlideOptions().sizeMultiplier(sizeMultiplier);
    }

    @CheckResult @NonNull
    public static GlideOptions skipMemoryCacheOf(boolean skip) {
        // Passing true keeps this load out of the memory cache, both for lookup and for storing
        // the result.
        return new GlideOptions().skipMemoryCache(skip);
    }

    @CheckResult @NonNull
    public static GlideOptions timeoutOf(@IntRange(from = 0) int value) {
        // value is the network timeout in milliseconds that Glide passes to its HTTP fetcher.
        return new GlideOptions().timeout(value);
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions apply(@NonNull BaseRequestOptions<?> o) {
        // Merges the given options into this instance; the cast is valid because the receiver is
        // itself a GlideOptions.
        return (GlideOptions) super.apply(o);
    }

    @Override
    @NonNull
    public GlideOptions autoClone() {
        // Locks the instance as lock does, but later changes make a clone first instead of
        // failing; the shared shortcut instances rely on this to stay unchanged.
        return (GlideOptions) super.autoClone();
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions centerCrop() {
        return (GlideOptions) super.centerCrop();
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions centerInside() {
        return (GlideOptions) super.centerInside();
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions circleCrop() {
        return (GlideOptions) super.circleCrop();
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions decode(@NonNull Class<?> clazz) {
        return (GlideOptions) super.decode(clazz);
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions disallowHardwareConfig() {
        // Stops Glide from decoding into hardware bitmaps, so the pixels stay readable and
        // drawable in software.
        return (GlideOptions) super.disallowHardwareConfig();
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        // The strategy chooses which forms of the resource, the source data or the transformed
        // result, are written to the disk cache.
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions dontAnimate() {
        return (GlideOptions) super.dontAnimate();
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions dontTransform() {
        return (GlideOptions) super.dontTransform();
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
        return (GlideOptions) super.encodeFormat(format);
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions encodeQuality(@IntRange(from = 0L, to = 100L) int value) {
        return (GlideOptions) super.encodeQuality(value);
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions fitCenter() {
        return (GlideOptions) super.fitCenter();
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions format(@NonNull DecodeFormat format) {
        return (GlideOptions) super.format(format);
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions frame(@IntRange(from = 0L) long value) {
        return (GlideOptions) super.frame(value);
    }

    @Override
    @NonNull
    public GlideOptions lock() {
        // Once locked, any further change to this instance throws IllegalStateException, so
        // callers must clone before modifying.
        return (GlideOptions) super.lock();
    }

    @Override
    @CheckResult
    public GlideOptions clone() {
        // Object.clone keeps the runtime class, so the copy is a GlideOptions and the cast cannot
        // fail; the copy is neither locked nor auto-cloning.
        return (GlideOptions) super.clone();
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions onlyRetrieveFromCache(boolean flag) {
        // When true, a resource found in neither cache makes the load fail instead of being
        // fetched from its source.
        return (GlideOptions) super.onlyRetrieveFromCache(flag);
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions optionalCenterCrop() {
        // The optional variants apply the transform only to resource types it supports and skip
        // the others, where the required forms fail on an unknown type.
        return (GlideOptions) super.optionalCenterCrop();
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions optionalCenterInside() {
        return (GlideOptions) super.optionalCenterInside();
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions optionalCircleCrop() {
        return (GlideOptions) super.optionalCircleCrop();
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions optionalFitCenter() {
        return (GlideOptions) super.optionalFitCenter();
    }

    /**
     * An error drawable is shown when the load fails, while a fallback drawable is shown when the
     * model being loaded is null.
     */
    @Override
    @CheckResult @NonNull
    public GlideOptions error(@Nullable Drawable drawable) {
        return (GlideOptions) super.error(drawable);
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions fallback(@Nullable Drawable drawable) {
        return (GlideOptions) super.fallback(drawable);
    }

    @Override
    @CheckResult @NonNull
    public <Y> GlideOptions optionalTransform(@NonNull Class<Y> clazz, @NonNull Transformation<Y> transformation) {
        return (GlideOptions) super.optionalTransform(clazz, transformation);
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideOptions) super.optionalTransform(transformation);
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions override(int width, int height) {
        return (GlideOptions) super.override(width, height);
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions override(int size) {
        return (GlideOptions) super.override(size);
    }

    /**
     * The placeholder is shown while the load is still running.
     */
    @Override
    @CheckResult @NonNull
    public GlideOptions placeholder(@Nullable Drawable drawable) {
        return (GlideOptions) super.placeholder((Drawable)drawable);
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions placeholder(@DrawableRes int resourceId) {
        return (GlideOptions) super.placeholder(resourceId);
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions error(@DrawableRes int res) {
        return (GlideOptions) super.error(res);
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions fallback(@DrawableRes int res) {
        return (GlideOptions) super.fallback(res);
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions priority(@NonNull Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    @Override
    @CheckResult @NonNull
    public <Y> GlideOptions set(@NonNull Option<Y> option, @NonNull Y value) {
        // Stores the value in this instance's option set under the given Option key, replacing any
        // earlier value for that key.
        return (GlideOptions) super.set(option, value);
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions signature(@NonNull Key signature) {
        return (GlideOptions) super.signature(signature);
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions skipMemoryCache(boolean flag) {
        return (GlideOptions) super.skipMemoryCache(flag);
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions theme(@Nullable Resources.Theme theme) {
        // The theme is used when resolving drawables given by resource ID, such as placeholders.
        return (GlideOptions) super.theme(theme);
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions timeout(@IntRange(from = 0L) int value) {
        return (GlideOptions) super.timeout(value);
    }

    @Override
    @Deprecated
    @SafeVarargs
    @CheckResult @NonNull
    @SuppressWarnings("varargs")
    public final GlideOptions transforms(@NonNull Transformation<Bitmap>... transformations) {
        return (GlideOptions) super.transforms(transformations);
    }

    @Override
    @CheckResult @NonNull
    public <Y> GlideOptions transform(@NonNull Class<Y> clazz, @NonNull Transformation<Y> transformation) {
        return (GlideOptions) super.transform(clazz, transformation);
    }

    /**
     * Several transformations are combined into one and applied in the order given.
     */
    @Override
    @SafeVarargs
    @CheckResult @NonNull
    @SuppressWarnings("varargs")
    public final GlideOptions transform(@NonNull Transformation<Bitmap>... transforms) {
        return (GlideOptions) super.transform(transforms);
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideOptions) super.transform(transformation);
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions useAnimationPool(boolean flag) {
        // When true, animated resources are loaded on Glide's separate animation executor.
        return (GlideOptions) super.useAnimationPool(flag);
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        // When true, source loads run on an executor with no limit on its thread count.
        return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }
}
